package selvero.learning.archi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ElementTest
{
    Element e=new Element(2, 1);

    @Test
    public void drawsAtItsOwnCell()
    {
        BufferedImage img=new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics g=img.createGraphics();
        e.draw(g, 10);
        g.dispose();
        // The box's left edge at x=(2+1)*10 from y=10, the first input pin at row 2.
        assertTrue(img.getRGB(30, 30)!=0);
        assertTrue(img.getRGB(25, 20)!=0);
        // Nothing at the old fixed origin (10, 0).
        assertEquals(0, img.getRGB(10, 30));
        assertEquals(0, img.getRGB(5, 10));
    }

    @Test
    public void cellsPinsAndNeighbours()
    {
        assertTrue(e.contain(2, 1));
        assertTrue(e.contain(5, 4));
        assertFalse(e.contain(6, 1));
        assertFalse(e.contain(2, 5));
        assertTrue(e.isOut(2, 2));
        assertTrue(e.isOut(2, 4));
        assertTrue(e.isOut(6, 3));
        assertFalse(e.isOut(2, 3));
        // Another 4x4 element touching on the right, then one a column further, then one below.
        assertTrue(e.cross(6, 1, 4, 4));
        assertFalse(e.cross(7, 1, 4, 4));
        assertTrue(e.cross(0, 0, 4, 4));
        assertFalse(e.cross(2, 10, 4, 4));
    }
}
