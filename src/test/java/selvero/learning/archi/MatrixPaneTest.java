/*
 * Builds a 2-2-1 matrix with the N key before each test, then steers the pane by keys and mouse
 * events and reads back its cursor (row, col), its links and the output for its pattern. Rows hold
 * the inputs first and the outputs after them, and columns are the AND terms.
 */
package selvero.learning.archi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

import org.junit.Before;
import org.junit.Test;

/**
 * The pane as EDMFrame joins it: inside a JScrollPane, fed the key events the frame passes on.
 */
public class MatrixPaneTest
{
    MatrixPane pane=new MatrixPane();

    @Before
    public void newMatrix()
    {
        new JScrollPane(pane);
        key(KeyEvent.VK_N);
    }

    void key(int code)
    {
        key(code, 0);
    }

    void key(int code, int modifiers)
    {
        pane.keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    void press(int x, int y)
    {
        pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
    }

    void doubleClick(MatrixPane p, int x, int y)
    {
        p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 2, false));
    }

    String shown()
    {
        // Evaluates the matrix on the pane's whole pattern, which the 0 and 1 keys change.
        return pane.matrix.getResult(String.copyValueOf(pane.pattern));
    }

    @Test
    public void spaceLinksAndInputsSetTheResult()
    {
        assertEquals(2, pane.matrix.in);
        assertEquals(2, pane.matrix.and);
        assertEquals(1, pane.matrix.out);
        int[] seen=new int[4];
        for(int i=0; i<4; ++i)
        {
            seen[i]=pane.matrix.ia[0][0];
            key(KeyEvent.VK_SPACE);
        }
        // seen holds the link before each SPACE, so it steps 0, 1, 2, 0 and is 1 after the fourth
        // press, linking input a plainly for the steps below.
        assertArrayEquals(new int[]{0, 1, 2, 0}, seen);
        // a AND NOT b into the output.
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_SPACE);
        key(KeyEvent.VK_SPACE);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_SPACE);
        assertEquals(1, pane.matrix.ao[0][0]);
        assertEquals("0", shown());
        // Back on row 0, key 1 sets a, so the output turns on; setting b to 1 turns it off and 0
        // turns it on again.
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_1);
        assertEquals("1", shown());
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_1);
        assertEquals("0", shown());
        key(KeyEvent.VK_0);
        assertEquals("1", shown());
        // On an output row, 1 sets nothing.
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_1);
        // The pattern's last two characters stay 1 and 0; SPACE then unlinks the AND from the
        // output.
        assertEquals("10", String.copyValueOf(pane.pattern).substring(36));
        key(KeyEvent.VK_SPACE);
        assertEquals("0", shown());
    }

    @Test
    public void arrowsWrap()
    {
        // Three rows and two columns, so each arrow wraps from one end to the other.
        key(KeyEvent.VK_UP);
        assertEquals(2, pane.row);
        key(KeyEvent.VK_DOWN);
        assertEquals(0, pane.row);
        key(KeyEvent.VK_LEFT);
        assertEquals(1, pane.col);
        key(KeyEvent.VK_RIGHT);
        assertEquals(0, pane.col);
    }

    @Test
    public void shiftArrowsInsertAndKeepLinks()
    {
        pane.matrix.ia[0][0]=1;
        pane.matrix.ia[1][1]=2;
        pane.matrix.ao[1][0]=1;
        // Shift-LEFT inserts an empty AND column at the cursor, moving a's link from index 0 to 1;
        // Shift-RIGHT inserts after the cursor and moves onto the new column, pushing a's link to
        // 2 and b's to 3.
        key(KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(3, pane.matrix.and);
        assertEquals(0, pane.col);
        assertArrayEquals(new int[]{0, 1, 0}, pane.matrix.ia[0]);
        key(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(4, pane.matrix.and);
        assertEquals(1, pane.col);
        assertArrayEquals(new int[]{0, 0, 1, 0}, pane.matrix.ia[0]);
        assertArrayEquals(new int[]{0, 0, 0, 2}, pane.matrix.ia[1]);
        // Input rows behave the same way: the old rows move down, and b's row ends at 3.
        key(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(3, pane.matrix.in);
        assertEquals(0, pane.row);
        assertArrayEquals(new int[]{0, 0, 1, 0}, pane.matrix.ia[1]);
        key(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(4, pane.matrix.in);
        assertEquals(1, pane.row);
        assertArrayEquals(new int[]{0, 0, 0, 2}, pane.matrix.ia[3]);
        // Two UPs from row 1 wrap to row 4, the only output; Shift-DOWN adds an empty output at
        // row 5, while the link set on AND 1 has followed its column to index 3.
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(2, pane.matrix.out);
        assertEquals(5, pane.row);
        assertEquals(1, pane.matrix.ao[3][0]);
        assertEquals(0, pane.matrix.ao[3][1]);
    }

    @Test
    public void deleteAndEndKeepTheSelectionInRange()
    {
        // DELETE removes the AND column under the cursor and END the row under it, input or
        // output; in each case here the cursor steps back one place.
        key(KeyEvent.VK_LEFT);
        key(KeyEvent.VK_DELETE);
        assertEquals(1, pane.matrix.and);
        assertEquals(0, pane.col);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_END);
        assertEquals(1, pane.matrix.in);
        assertEquals(0, pane.row);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK);
        key(KeyEvent.VK_END);
        assertEquals(1, pane.matrix.out);
        assertEquals(1, pane.row);
        // The last of each kind stays.
        key(KeyEvent.VK_DELETE);
        key(KeyEvent.VK_END);
        assertEquals(1, pane.matrix.and);
        assertEquals(1, pane.matrix.out);
    }

    @Test
    public void pressPicksRowAndColumn()
    {
        // 2-2-1: inputs are 50 high, then a 50 gap, then a 40-high output; ANDs are 40 wide from x=50.
        press(100, 60);
        // x=100 lies in the second AND (90 to 130), and y=60 in the second input (50 to 100).
        assertEquals(1, pane.row);
        assertEquals(1, pane.col);
        press(10, 120);
        assertEquals(1, pane.row);
        assertEquals(0, pane.col);
        press(170, 189);
        assertEquals(2, pane.row);
        assertEquals(1, pane.col);
        // This point on the output row's lower edge leaves row and column as the previous press
        // set them.
        press(60, 190);
        assertEquals(2, pane.row);
        assertEquals(1, pane.col);
        key(KeyEvent.VK_F3);
        press(30, 5);
        assertEquals(0, pane.row);
        assertEquals(0, pane.col);
    }

    @Test
    public void doubleClickCyclesTheLinkAndWaitsForAMatrix()
    {
        // A pane that never got N has no matrix; the double click on it only has to pass without
        // an exception.
        doubleClick(new MatrixPane(), 400, 300);
        // This point is in the output row under the second AND, so each double click there flips
        // ao[1][0].
        press(100, 160);
        doubleClick(pane, 100, 160);
        assertEquals(1, pane.matrix.ao[1][0]);
        doubleClick(pane, 100, 160);
        assertEquals(0, pane.matrix.ao[1][0]);
    }
}
