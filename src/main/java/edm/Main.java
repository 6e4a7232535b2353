package edm;

import selvero.learning.archi.EDMFrame;

public class Main {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Builds the whole window; closing it exits the program.
        EDMFrame frame=new EDMFrame();
        frame.setVisible(true);
    }

}
