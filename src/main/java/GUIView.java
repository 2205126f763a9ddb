/*
 * Builds the Swing window for a character sheet. The window has an Edit/View/Help menu bar, a
 * center panel and a status strip along the bottom. The constructor creates the panels, frame and
 * menu bar, then packs and shows the window. MenuActionListener tells menu items apart by
 * comparing references, and it reports what it did through StatusPanel. In CenterPanel, one
 * calculator state (myNumStr, operator, operand, total) is shared by button clicks in
 * actionPerformed and typed keys in keyTyped. Both paths use doOperation to combine the shown
 * number with the running total.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.DefaultEditorKit;

/**
 * Creating an instance does all the work, because the constructor builds and shows the window, so
 * Swing requires it to run on the event-dispatch thread.
 */
class GUIView {
    private JFrame frame;

    private JPanel framePanel;

    private CenterPanel centerPanel;

    private StatusPanel statusPanel;

    private JMenuItem copyMI;

    private JMenuItem pasteMI;

    private JMenuItem exitMI;

    private JMenuItem aboutMI;

    public GUIView() {
        // If the system look and feel can't be loaded, the exception is swallowed and Swing keeps
        // its default look. It is set before any component exists so that every component picks it
        // up.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) { }
        
        /* Create the panels. */
        framePanel = new JPanel();
        centerPanel = new CenterPanel();
        // statusPanel must exist before any menu event arrives, since MenuActionListener writes to
        // it.
        statusPanel = new StatusPanel();

        /* Define the framePanel for the frame. */
        framePanel.setOpaque(true);
        framePanel.setLayout(new BorderLayout());
        framePanel.add(centerPanel, BorderLayout.CENTER);
        framePanel.add(statusPanel, BorderLayout.SOUTH);

        /* Create and set up the window. */
        frame = new JFrame("Pathfinder RPG Character");
        // Closing the window ends the whole JVM, just as the Exit menu item does.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        /* Create a menu bar. */
        frame.setJMenuBar(createMenuBar());

        /* Set the content pane. */
        frame.setContentPane(framePanel);

        /*
         * Display the window. Setting pack() before any other method
         * causes the size to be set based on the calculated preferred sizes.
         */

        frame.pack();
        frame.setLocation(200, 200);
        frame.setResizable(true);
        frame.setVisible(true);
    }

    public JMenuBar createMenuBar() {
        // One listener serves every menu item and matches the event source against the item fields
        // assigned below. Calling this method again would replace those fields, and items from an
        // earlier bar would then match nothing.
        ActionListener menuListener = new MenuActionListener();
        JMenuBar menuBar  = new JMenuBar();

        // edit menu
        JMenu menu = new JMenu("Edit");
        menu.setMnemonic(KeyEvent.VK_E);
        menuBar.add(menu);

        copyMI = new JMenuItem("Copy");
        copyMI.addActionListener(menuListener);
        // The accelerators use KeyStroke's text form, where "ctrl C" means Control plus C.
        copyMI.setAccelerator(KeyStroke.getKeyStroke("ctrl C"));
        menu.add(copyMI); 

        pasteMI = new JMenuItem("Paste");
        pasteMI.addActionListener(menuListener);
        pasteMI.setAccelerator(KeyStroke.getKeyStroke("ctrl V"));
        menu.add(pasteMI); 

        exitMI = new JMenuItem("Exit");
        exitMI.addActionListener(menuListener);
        // Exit has no accelerator and is reached only through the menu.
        menu.add(exitMI); 

        // The View menu is added with no items.
        menu = new JMenu("View");  
        menu.setMnemonic(KeyEvent.VK_V);
        menuBar.add(menu);

        menu = new JMenu("Help");  
        menu.setMnemonic(KeyEvent.VK_H);
        menuBar.add(menu);

        aboutMI = new JMenuItem("About"); 
        aboutMI.setAccelerator(KeyStroke.getKeyStroke("ctrl A"));
        aboutMI.addActionListener(menuListener);
        menu.add(aboutMI);

        return menuBar;
    }

    class MenuActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            // Sources are compared by reference, so only the exact items stored by createMenuBar
            // are recognised.
            if (source == exitMI) { 
                System.exit(0); 
            } else if (source == aboutMI) { 
                statusPanel.setStatus("All Systems Nominal"); 
                JOptionPane.showMessageDialog(framePanel, 
                    "Template by Jordan Example 2010.10.26",
                    "About", JOptionPane.INFORMATION_MESSAGE); 
            } else if (source == copyMI) { 
                // The editor-kit action works on a text component. Because the source here is a
                // menu item, it uses the text component that has focus. The status text is set
                // afterwards whether or not anything was copied.
                new DefaultEditorKit.CopyAction().actionPerformed(e);
                statusPanel.setStatus("Copy MI selected."); 
            } else if (source == pasteMI) {
                new DefaultEditorKit.PasteAction().actionPerformed(e);
                statusPanel.setStatus("Paste MI selected.");
            }
        }
    }

    /**
     * Holds both the character fields and a calculator in one GridBagLayout grid. It listens to
     * its own buttons and to typed keys from itself and from the display.
     */
    class CenterPanel extends JPanel implements ActionListener, KeyListener {
        /**
         * After the constructor runs, numBtn[i] is the button labelled with digit i.
         */
        private JButton[] numBtn = new JButton[10];
        private JButton divideBtn;
        private JButton clearBtn;
        private JButton timesBtn;
        private JButton equalsBtn;
        private JButton minusBtn;
        private JButton pointBtn;
        private JButton plusBtn;
        private JTextField totalTF;
        private JTextField characterNameTextField,
            raceTextField,
            classTextField,
            strTextField,
            dexTextField,
            conTextField,
            intTextField,
            wisTextField,
            chaTextField;
        
        private JLabel characterNameLabel,
            raceLabel,
            classLabel,
            strLabel,
            dexLabel,
            conLabel,
            intLabel,
            wisLabel,
            chaLabel;
        
        /* Calculator variables. */
        private String myNumStr = "";
        /**
         * '0' means no operator has been chosen yet and '=' marks a finished result. doOperation
         * applies neither of them.
         */
        private char operator = '0';
        private int operand = 1;   // 1 = first operand, 2 = second operand
        /**
         * Running result: it is replaced by the shown value when operand is 1 and combined with it
         * when operand is 2.
         */
        private double total = 0;

        public CenterPanel() {
        
            /* Define layout for center panel. */
            setLayout(new GridBagLayout());
            setFocusable(true);  // needed to get keyboard events.
            requestFocus();      // needed to get keyboard events.
            addKeyListener(this);
            
            /* PlayerCharacter Layout */
            characterNameTextField = new JTextField(30);
            characterNameTextField.setHorizontalAlignment(SwingConstants.RIGHT);
            // Each label sits one row above its field. Every item spans five columns so it lines
            // up with the five calculator button columns. Name, class and race take rows 1–6 and
            // the six ability pairs take rows 7–18.
            add(characterNameTextField, getConstraints(1, 2, 5, 1, 
                GridBagConstraints.WEST));
            characterNameLabel = new JLabel("Name");
            add(characterNameLabel, getConstraints(1, 1, 5, 1,
                GridBagConstraints.WEST));
            
            classTextField = new JTextField(30);
            classTextField.setHorizontalAlignment(SwingConstants.LEFT);
            add(classTextField, getConstraints(1, 4, 5, 1, 
                GridBagConstraints.WEST));
            
            classLabel = new JLabel("Class");
            add(classLabel, getConstraints(1, 3, 5, 1,
                GridBagConstraints.WEST));
            
            raceLabel = new JLabel("Race");
            add(raceLabel, getConstraints(1, 5, 5, 1,
                GridBagConstraints.WEST));
            
            raceTextField = new JTextField(30);
            raceTextField.setHorizontalAlignment(SwingConstants.LEFT);
            add(raceTextField, getConstraints(1, 6, 5, 1, 
                GridBagConstraints.WEST));
            
            strLabel = new JLabel("STR");
            add(strLabel, getConstraints(1, 7, 5, 1,
                GridBagConstraints.WEST));
            
            strTextField = new JTextField(2);
            strTextField.setHorizontalAlignment(SwingConstants.LEFT);
            add(strTextField, getConstraints(1, 8, 5, 1, 
                GridBagConstraints.WEST));
            
            dexLabel = new JLabel("DEX");
            add(dexLabel, getConstraints(1, 9, 5, 1,
                GridBagConstraints.WEST));
            
            dexTextField = new JTextField(2);
            dexTextField.setHorizontalAlignment(SwingConstants.LEFT);
            add(dexTextField, getConstraints(1, 10, 5, 1, 
                GridBagConstraints.WEST));
            
            conLabel = new JLabel("CON");
            add(conLabel, getConstraints(1, 11, 5, 1,
                GridBagConstraints.WEST));
            
            conTextField = new JTextField(2);
            conTextField.setHorizontalAlignment(SwingConstants.LEFT);
            add(conTextField, getConstraints(1, 12, 5, 1, 
                GridBagConstraints.WEST));
            
            intLabel = new JLabel("INT");
            add(intLabel, getConstraints(1, 13, 5, 1,
                GridBagConstraints.WEST));
            
            intTextField = new JTextField(2);
            intTextField.setHorizontalAlignment(SwingConstants.LEFT);
            add(intTextField, getConstraints(1, 14, 5, 1, 
                GridBagConstraints.WEST));
            
            wisLabel = new JLabel("WIS");
            add(wisLabel, getConstraints(1, 15, 5, 1,
                GridBagConstraints.WEST));
            
            wisTextField = new JTextField(2);
            wisTextField.setHorizontalAlignment(SwingConstants.LEFT);
            add(wisTextField, getConstraints(1, 16, 5, 1, 
                GridBagConstraints.WEST));
            
            chaLabel = new JLabel("CHA");
            add(chaLabel, getConstraints(1, 17, 5, 1,
                GridBagConstraints.WEST));
            
            chaTextField = new JTextField(2);
            chaTextField.setHorizontalAlignment(SwingConstants.LEFT);
            add(chaTextField, getConstraints(1, 18, 5, 1, 
                GridBagConstraints.WEST));
            /* end PlayerCharacter Layout */

            /* Calculator Layout: the display, then up to five buttons a row. */
            totalTF = new JTextField(30);
            totalTF.setEditable(false);  // keys typed here are the calculator's
            // The display also takes focus after Clear, so keys typed then still reach keyTyped.
            totalTF.addKeyListener(this);
            add(totalTF, getConstraints(1, 19, 5, 1, GridBagConstraints.WEST));

            // The order of characters fixes each button's index, which the digit copy and the
            // named button fields below rely on.
            String labels = "0123456789/C*=-.+";
            JButton[] buttons = new JButton[labels.length()];
            for (int i = 0; i < buttons.length; i++) {
                buttons[i] = new JButton(labels.substring(i, i + 1));
                buttons[i].setFocusable(false);  // keeps the keys with the calculator
                buttons[i].addActionListener(this);
                // Buttons fill five per row starting at row 20. For example, index 13 '=' lands at
                // column 1 + 13 % 5 = 4 and row 20 + 13 / 5 = 22. Index 16 '+' ends up at column 2
                // of row 23.
                add(buttons[i], getConstraints(1 + i % 5, 20 + i / 5, 1, 1,
                    GridBagConstraints.WEST));
            }
            // Copies indices 0–9, the digit buttons. The assignments below pick the rest by
            // position, for example buttons[11] is 'C'.
            System.arraycopy(buttons, 0, numBtn, 0, numBtn.length);
            divideBtn = buttons[10];
            clearBtn = buttons[11];
            timesBtn = buttons[12];
            equalsBtn = buttons[13];
            minusBtn = buttons[14];
            pointBtn = buttons[15];
            plusBtn = buttons[16];

        }

        /**
         * Digit and point buttons append to the number being entered. An operator button first
         * closes the current operand through doOperation and then records itself, so each operator
         * takes effect only when the next operator or '=' arrives.
         */
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            System.out.println("action=" + e.getActionCommand());

            // A digit click matches at most one button, and it matches none of the later checks.
            for (int i = 0; i <= 9; i++) {
                if (source == numBtn[i]) {
                    myNumStr += i;
                    totalTF.setText(myNumStr);
                    break;
                }
            }
            
            if (source == clearBtn) {
                total = 0;
                myNumStr = "";
                totalTF.setText(myNumStr);
                // Focus moves to the display so later keystrokes reach keyTyped. The buttons never
                // take focus themselves.
                totalTF.requestFocus();
                operator = '0';
                operand = 1;
            }

            if (source == pointBtn) {
                myNumStr += ".";
                totalTF.setText(myNumStr);
            } else if (source == plusBtn) {
                doOperation();
                operator = '+';
            } else if (source == minusBtn) {
                doOperation();
                operator = '-';
            } else if (source == timesBtn) {
                doOperation();
                operator = '*';
            } else if (source == divideBtn) {
                doOperation();
                operator = '/';
            } else if (source == equalsBtn) {
                doOperation();
                // %f prints six decimals, so 15 shows as 15.000000. The next digit starts a fresh
                // number because myNumStr is empty, while the next operator reads this text back
                // as the first operand.
                totalTF.setText(String.format("%f", total));
                operator = '=';
                operand = 1;
            }
        }

        /**
         * Reads the value from the display rather than from myNumStr. Trace for typing 12 + 3 =:
         * '+' sets total to 12 and operand to 2, then '=' applies '+' to give 15. Division uses
         * double arithmetic, so dividing by zero yields Infinity or NaN rather than an exception.
         */
        private void doOperation() {
            if (operand == 1) {
                // Double.parseDouble throws NumberFormatException when the display is empty, for
                // example when an operator comes right after Clear.
                total = Double.parseDouble(totalTF.getText());
            } else if (operand == 2) {
                if (operator == '+') {
                    total += Double.parseDouble(totalTF.getText());
                } else if (operator == '-') {
                    total -= Double.parseDouble(totalTF.getText());
                } else if (operator == '*') {
                    total *= Double.parseDouble(totalTF.getText());
                } else if (operator == '/') {
                    total /= Double.parseDouble(totalTF.getText());
                }
            } 
            myNumStr = "";
            // From here on, each operation combines with total until '=' or Clear sets operand
            // back to 1.
            operand = 2;
        }

        /**
         * Repeats the button logic for typed characters using the same shared state, so changes to
         * one path should be matched in the other. keyTyped receives characters, so Enter arrives
         * as '\n'.
         */
        public void keyTyped(KeyEvent e) {
            char c = e.getKeyChar();
            String s = Character.toString(c);

            if (s.matches("[0-9.]")) {  // number or decimal
                myNumStr += s;
                totalTF.setText(myNumStr);
            } else if (s.matches("[-+*/]")) {  // an operator
                doOperation();
                // Stores the typed character itself, one of + - * /, which are the cases
                // doOperation handles.
                operator = c;
            } else if (s.matches("[=\n]")) {  // equals or carriage return
                doOperation();
                totalTF.setText(String.format("%f", total));
                operator = '=';
                operand = 1;
            }
        }

        /**
         * Only prints the key's name to standard output and changes no calculator state.
         */
        public void keyPressed(KeyEvent e) {
            String name = KeyEvent.getKeyText(e.getKeyCode());
            System.out.println("key code= " + name);
        }

        public void keyReleased(KeyEvent e) {
            // nobody home
        }

        /**
         * Builds fresh constraints for each component. fill BOTH stretches the component over its
         * whole cell.
         */
        private GridBagConstraints getConstraints(int gridx, int gridy, 
                     int gridwidth, int gridheight, int anchor) {
            GridBagConstraints c = new GridBagConstraints();
            c.insets = new Insets(2, 2, 2, 2);  // padding: top, left, bottom, right
            c.ipadx = 0;  // horizontal padding
            c.ipady = 0;  // vertical padding
            c.gridx = gridx;
            c.gridy = gridy;
            c.gridwidth = gridwidth;
            c.gridheight = gridheight;
            c.anchor = anchor;
            c.fill = GridBagConstraints.BOTH;
            return c;
        }
    }   

    /**
     * Strip along the bottom of the window. setStatus replaces the text of its single label.
     */
    class StatusPanel extends JPanel {
        private JLabel statusLbl;

        public StatusPanel() {
            setLayout(new FlowLayout(FlowLayout.LEFT)); 
            setBackground(Color.LIGHT_GRAY);
            statusLbl = new JLabel("Status bar");
            add(statusLbl);
        }

        public void setStatus(String s) {
            statusLbl.setText(s);
        }
    }

}
