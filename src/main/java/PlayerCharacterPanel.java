/*
 * Builds a character form as one vertical column, with each label directly above its text field.
 * The fields cover name, race, class and the six ability scores. BoxLayout on the Y axis stacks
 * components in the order add is called, so reordering the add calls reorders the form. Name, race
 * and class fields are 20 columns wide and the ability fields 2. No listeners are attached, and
 * the fields are private.
 */
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

class PlayerCharacterPanel extends JPanel {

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
	
	private JButton calculateButton;
	private JButton exitButton;

	private double latitude = 0.0;
	private double longitude = 0.0;
	private String pointName = "";
	
	private JMenuItem newMI, openMI, saveAsMI, printMI, exitMI, aboutMI;
	
	private JFileChooser fc;

	public PlayerCharacterPanel()
	{
		// BoxLayout must target this same panel, and laying out a different container with it
		// raises an AWTError.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		characterNameLabel = new JLabel("Character Name");
		add(characterNameLabel);
		
		characterNameTextField = new JTextField(20);
		add(characterNameTextField);
		
		raceLabel = new JLabel("Race");
		add(raceLabel);
		
		raceTextField = new JTextField(20);
		add(raceTextField);
		
		classLabel = new JLabel("Class");
		add(classLabel);
		
		classTextField = new JTextField(20);
		add(classTextField);
		
		strLabel = new JLabel("STR");
		add(strLabel);
		
		strTextField = new JTextField(2);
		add(strTextField);
		
		dexLabel = new JLabel("DEX");
		add(dexLabel);
		
		dexTextField = new JTextField(2);
		add(dexTextField);
		
		conLabel = new JLabel("CON");
		add(conLabel);
		
		conTextField = new JTextField(2);
		add(conTextField);
		
		intLabel = new JLabel("INT");
		add(intLabel);
		
		intTextField = new JTextField(2);
		add(intTextField);
		
		wisLabel = new JLabel("WIS");
		add(wisLabel);
		
		wisTextField = new JTextField(2);
		add(wisTextField);
		
		chaLabel = new JLabel("CHA");
		add(chaLabel);
		
		chaTextField = new JTextField(2);
		add(chaTextField);
	}
}
