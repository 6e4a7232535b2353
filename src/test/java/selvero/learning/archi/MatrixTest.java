/*
 * Checks Matrix's file round trip, its refusal of bad files, the truth table it writes and the
 * formula it gives for an output. In ia[input][and] 1 links the input and 2 its negation;
 * ao[and][out] is 1 where a product feeds an output.
 */
package selvero.learning.archi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MatrixTest
{
    @Rule
    public TemporaryFolder folder=new TemporaryFolder();

    @Test
    public void saveThenLoadGivesTheSameMatrix() throws Exception
    {
        Matrix m=new Matrix(3, 2, 2);
        m.ia[0][1]=1;
        m.ia[2][0]=2;
        m.ao[1][0]=1;
        String path=folder.newFile().getPath();
        m.save(path);
        // Loading into a 1-1-1 matrix shows that load takes every size and link from the file.
        Matrix n=new Matrix(1, 1, 1);
        n.load(path);
        assertEquals(3, n.in);
        assertEquals(2, n.and);
        assertEquals(2, n.out);
        assertArrayEquals(m.ia, n.ia);
        assertArrayEquals(m.ao, n.ao);
    }

    @Test
    public void loadRefusesLargeCountsAndEmptyFiles() throws Exception
    {
        File big=folder.newFile();
        try(FileOutputStream fos=new FileOutputStream(big))
        {
            fos.write(new byte[]{2, 17, 1});
        }
        Matrix m=new Matrix(2, 2, 1);
        Exception e=assertThrows(Exception.class, () -> m.load(big.getPath()));
        assertEquals("Неверный файл", e.getMessage());
        // The refused load leaves the sizes as they were.
        assertEquals(2, m.in);
        assertEquals(2, m.and);
        assertEquals(1, m.out);
        assertThrows(Exception.class, () -> m.load(folder.newFile().getPath()));
    }

    @Test
    public void saveResultPadsEachRow()
    {
        Matrix m=new Matrix(3, 1, 1);
        m.ia[1][0]=1;
        m.ia[2][0]=2;
        m.ao[0][0]=1;
        StringWriter sw=new StringWriter();
        m.saveResult(new PrintWriter(sw));
        // The one product is b AND NOT c, so only 010 and 110 give 1; each input row is written as
        // three digits.
        assertEquals("000->0,001->0,010->1,011->0,100->0,101->0,110->1,111->0,",
            sw.toString().replace(System.lineSeparator(), ","));
    }

    @Test
    public void functionJoinsProductsWithOr()
    {
        Matrix m=new Matrix(3, 2, 1);
        m.ia[0][0]=1;
        m.ia[1][0]=2;
        m.ia[2][1]=1;
        m.ao[0][0]=1;
        m.ao[1][0]=1;
        // Inputs are named a, b, c by row, a negated input is written (-b) and products are joined
        // by +.
        assertEquals("a(-b)+c", m.getFunction(0));
    }
}
