/*
 * Drives a 2-1-2 LogicalMatrix with synthetic mouse events and checks the truth table its links
 * give, through getResult and through what a double click prints.
 */
package selvero.learning.archi;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LogicalMatrixTest
{
    // 2 inputs, 1 output, 2 ANDs: inputs 50 high, the first AND 40 wide from x=50, the OR row at y=170.
    LogicalMatrix lm=new LogicalMatrix(2, 1, 2);

    void mouse(int id, int x, int y, int clicks)
    {
        lm.dispatchEvent(new MouseEvent(lm, id, 0, 0, x, y, clicks, false));
    }

    void pressAt(int x, int y)
    {
        mouse(MouseEvent.MOUSE_MOVED, x, y, 0);
        mouse(MouseEvent.MOUSE_PRESSED, x, y, 1);
    }

    @Test
    public void pressesLinkAnInputFunction()
    {
        // Pressing a's cell, then b's cell twice, under the first AND, then the output row yields
        // a AND NOT b, as the asserts below show.
        pressAt(60, 8);
        pressAt(75, 85);
        pressAt(75, 85);
        pressAt(80, 160);
        assertEquals("1", lm.getResult("10"));
        assertEquals("0", lm.getResult("11"));
        assertEquals("0", lm.getResult("00"));
        // A second press on a's cell gives it the negated link, so the product becomes NOT a AND
        // NOT b.
        pressAt(60, 8);
        assertEquals("0", lm.getResult("10"));
        assertEquals("1", lm.getResult("00"));
    }

    @Test
    public void doubleClickPrintsThePaddedTable()
    {
        pressAt(60, 8);
        pressAt(80, 160);
        PrintStream out=System.out;
        ByteArrayOutputStream bytes=new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes));
        try
        {
            mouse(MouseEvent.MOUSE_CLICKED, 80, 160, 2);
        }
        finally
        {
            // Restored in finally so a failing click cannot leave later tests printing into the
            // buffer.
            System.setOut(out);
        }
        assertEquals("00->0,01->0,10->1,11->1,", bytes.toString().replace(System.lineSeparator(), ","));
    }
}
