import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;

/* This class creates the frame for the main window.
 */

class CharacterFrame extends JFrame {

    public CharacterFrame() {

        setTitle("Pathfinder RPG Character");
        setResizable(true);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel panel = new CharacterPanel();
        add(panel);    // content pane is the default container of a frame

        // Sets the size of the window to the preferred size of its contents.
        pack();

        centerWindow(this);
    }

    // Currently leaves the window where it is.
    private void centerWindow(Window w) {
    }
}
