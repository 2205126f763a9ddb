/*
 * Tests two Swing character-sheet programs end to end. Each test runs a program's main method and
 * finds its showing frame by title. It then walks the component tree to reach fields, labels, menu
 * items and buttons by their visible text. Lookups rest on all, a recursive search of child
 * components, and on below, which picks the nearest text field under a component in the same
 * parent. Swing state is read or changed on the event dispatch thread through invokeAndWait, and
 * closeWindows disposes every window after each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/* Starts both programs as their main methods do, on a real display (Xvfb where there is
 * none), and reaches their parts as a user would: windows, labels, buttons and menu texts. */
class CharacterSheetTest {

    @Test
    void playerCharacterOpensTheForm() throws Exception {
        PlayerCharacter.main(new String[0]);
        JFrame frame = showingFrame();
        // Takes the first PlayerCharacterPanel found anywhere in the frame; if there is none,
        // get(0) throws and the test fails.
        Container panel = all(frame, PlayerCharacterPanel.class).get(0);
        // The three leading labels differ between the two programs in both wording and order.
        assertNineFields(panel, "Character Name", "Race", "Class");
    }

    @Test
    void playerCharacterv2OpensFormStatusBarAndMenus() throws Exception {
        JFrame frame = startV2();
        assertNineFields(frame, "Name", "Class", "Race");
        assertEquals("Status bar", status(frame));
        StringBuilder menus = new StringBuilder();
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            // Menu items live in each menu's popup menu, not among the menu's children. Each menu
            // therefore adds its text and then a list rendering, so a menu with no items gives
            // "View[]".
            menus.append(menu.getText()).append(all(menu.getPopupMenu(), JMenuItem.class)
                .stream().map(JMenuItem::getText).toList());
        }
        assertEquals("Edit[Copy, Paste, Exit]View[]Help[About]", menus.toString());
    }

    @Test
    void aboutSetsTheStatusAndShowsTheDialog() throws Exception {
        JFrame frame = startV2();
        SwingUtilities.invokeLater(menuItem(frame, "About")::doClick);  // the dialog is modal
        JDialog dialog = null;
        // Checks every window, then sleeps 50 ms after each miss, for at most 100 rounds (about
        // five seconds). If no dialog shows, dialog stays null and the search below it throws.
        for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog shown && w.isShowing()) {
                    dialog = shown;
                }
            }
        }
        assertEquals("Template by Jordan Example 2010.10.26",
            all(dialog, JOptionPane.class).get(0).getMessage());
        // Disposing the modal dialog lets the pending doClick return, so the status text set by
        // About can be checked.
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertEquals("All Systems Nominal", status(frame));
    }

    @Test
    void calculatorKeysComputeAndOtherKeysChangeNothing() throws Exception {
        Container panel = all(startV2(), GUIView.CenterPanel.class).get(0);
        // The calculator's display is the field directly below the field under the "CHA" label, in
        // the same parent.
        JTextField display = below(panel, fieldBelow(panel, "CHA"));  // the calculator's
        type(panel, "12+3=");
        // String.format uses the default locale, so with a dot separator this expects "15.000000".
        assertEquals(String.format("%f", 15.0), display.getText());
        // "x" is not a calculator key, so the display must keep the last result.
        type(panel, "x");
        assertEquals(String.format("%f", 15.0), display.getText());
    }

    @Test
    void calculatorButtonsComputeAndClear() throws Exception {
        Container panel = all(startV2(), GUIView.CenterPanel.class).get(0);
        JTextField display = below(panel, fieldBelow(panel, "CHA"));  // the calculator's
        click(panel, "7*6=");
        assertEquals(String.format("%f", 42.0), display.getText());
        click(panel, "/2=");  // an operator goes on from the result shown
        assertEquals(String.format("%f", 21.0), display.getText());
        click(panel, "9");    // a digit starts a new number
        assertEquals("9", display.getText());
        click(panel, "C");
        assertEquals("", display.getText());
        type(display, "5*4=");  // C leaves the focus in the display: its keys are the calculator's
        assertEquals(String.format("%f", 20.0), display.getText());
    }

    @Test
    void copyAndPasteMoveTheSelectedText() throws Exception {
        JFrame frame = startV2();
        JTextField name = fieldBelow(frame, "Name");
        JTextField race = fieldBelow(frame, "Race");
        // focus waits until the name field actually owns the focus before its text is set and
        // selected.
        focus(name);
        SwingUtilities.invokeAndWait(() -> {
            name.setText("Valeros");
            name.selectAll();
        });
        SwingUtilities.invokeAndWait(menuItem(frame, "Copy")::doClick);
        focus(race);
        SwingUtilities.invokeAndWait(menuItem(frame, "Paste")::doClick);
        assertEquals("Valeros", race.getText());
        assertEquals("Paste MI selected.", status(frame));
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Disposes every window, hidden ones included, so the next test's title search finds only
        // its own frame.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static JFrame startV2() throws Exception {
        PlayerCharacterv2.main(new String[0]);
        // An empty task queued now runs after the GUIView task that main queued with invokeLater,
        // so the frame exists before the search.
        SwingUtilities.invokeAndWait(() -> { });  // main builds the GUIView with invokeLater
        return showingFrame();
    }

    private static JFrame showingFrame() {
        for (Frame f : Frame.getFrames()) {
            // Only showing frames count, which skips frames disposed by earlier tests.
            if (f.isShowing() && f.getTitle().equals("Pathfinder RPG Character")) {
                return (JFrame) f;
            }
        }
        // fail always throws; its generic return type lets it stand as the method's return value.
        return fail("no Pathfinder RPG Character window");
    }

    /**
     * The set drops duplicates. If two labels led to the same field, the count would fall below
     * nine.
     */
    private static void assertNineFields(Container form, String... first) {
        List<String> labels = new ArrayList<>(List.of(first));
        labels.addAll(List.of("STR", "DEX", "CON", "INT", "WIS", "CHA"));
        Set<JTextField> fields = new HashSet<>();
        for (String label : labels) {
            fields.add(fieldBelow(form, label));
        }
        assertEquals(9, fields.size());
    }

    /**
     * Searches depth first and keeps matches at every depth, with each parent listed before its
     * descendants.
     */
    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container inner) {
                found.addAll(all(inner, type));
            }
        }
        return found;
    }

    /* The text field just below the label that reads text, as the form shows it. */
    private static JTextField fieldBelow(Container form, String text) {
        return below(form, all(form, JLabel.class).stream()
            .filter(l -> text.equals(l.getText())).findFirst().orElseThrow());
    }

    /**
     * Keeps fields in the same parent whose y is strictly greater than the top component's y, then
     * picks the smallest y. For example, with fields at y 40 and 80 under a label at y 20, it
     * picks the field at 40.
     */
    private static JTextField below(Container form, Component above) {
        return all(form, JTextField.class).stream()
            .filter(f -> f.getParent() == above.getParent() && f.getY() > above.getY())
            .min(Comparator.comparingInt(JTextField::getY)).orElseThrow();
    }

    private static String status(JFrame frame) {
        // Reads the first label inside the first StatusPanel in the frame.
        return all(all(frame, GUIView.StatusPanel.class).get(0), JLabel.class).get(0).getText();
    }

    private static JMenuItem menuItem(JFrame frame, String text) {
        // Items are reached through each menu's popup menu, because the bar holds only the menus
        // themselves.
        return all(frame.getJMenuBar(), JMenu.class).stream()
            .flatMap(m -> all(m.getPopupMenu(), JMenuItem.class).stream())
            .filter(mi -> text.equals(mi.getText())).findFirst().orElseThrow();
    }

    private static void click(Container panel, String labels) throws Exception {
        // Each character is matched against a whole button label, so this works only for buttons
        // with one-character labels.
        for (char c : labels.toCharArray()) {
            JButton button = all(panel, JButton.class).stream()
                .filter(b -> b.getText().equals(String.valueOf(c))).findFirst().orElseThrow();
            SwingUtilities.invokeAndWait(button::doClick);
        }
    }

    /* Sends KEY_TYPED events straight to the component, as the focus manager hands them on. */
    private static void type(Component target, String keys) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (char c : keys.toCharArray()) {
                // redispatchEvent hands the event straight to target without retargeting it to the
                // focus owner. The panel therefore gets the keys even when it does not own the
                // focus.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(target,
                    new KeyEvent(target, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
    }

    private static void focus(Component c) throws Exception {
        SwingUtilities.invokeAndWait(c::requestFocus);
        // Focus changes arrive asynchronously, so this polls up to 100 times at 50 ms before the
        // assertion.
        for (int i = 0; i < 100 && !c.isFocusOwner(); i++) {
            Thread.sleep(50);
        }
        assertTrue(c.isFocusOwner(), "the field takes the focus");
    }
}
