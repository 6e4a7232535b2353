package selvero.learning.archi;

import javax.swing.JDialog;

/**
 * The form for a new matrix, the type of MatrixPane.newMatrixForm; the N key builds its matrix
 * without it.
 */
public class NewMatrixForm extends JDialog
{
}
