/*
 * Opens a window that wraps a MatrixPane in a scroll pane, passes the frame's key events to it,
 * sizes itself with pack and exits the program when closed.
 */
package selvero.learning.archi;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class EDMFrame extends JFrame{
    MatrixPane matrixPane= new MatrixPane();
    public EDMFrame(){
        super("Программируемая логическая матрица. Учебный центр 2008. www.center.example");

        addKeyListener(matrixPane);
        JScrollPane scrollPane = new JScrollPane(matrixPane);
        getContentPane().add(scrollPane);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
    }
    

}
