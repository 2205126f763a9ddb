import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;

/* This class creates the frame for the main window.
 */

class PlayerCharacterFrame extends JFrame {

    public PlayerCharacterFrame() {

        // The tests find the window by this exact title, so changing it breaks them.
        setTitle("Pathfinder RPG Character");
        setResizable(true);
        // Closing this window ends the whole program, not only the frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel panel = new PlayerCharacterPanel();
        add(panel);    // content pane is the default container of a frame

        // Sets the size of the window to the preferred size of its contents.
        pack();

        centerWindow(this);
    }

    // Currently leaves the window where it is.
    private void centerWindow(Window w) {
    }
}
