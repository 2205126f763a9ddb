import javax.swing.SwingUtilities;

public class PlayerCharacterv2 {

    public PlayerCharacterv2() {
        /*
         * Create and display the form. The main() method runs in the main
         * thread, and invokeLater() schedules a job for the event-dispatching
         * thread which creates and shows the application GUI.
         */
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new GUIView();
            }
        });
    }

    /**
     * main returns at once. The window, once shown, keeps the JVM running until it is closed.
     */
    public static void main(String args[]) {
        new PlayerCharacterv2();
    }
}
