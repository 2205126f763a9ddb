/*
 * Entry point that builds the character window frame and makes it visible.
 */
import javax.swing.JFrame;

public class PlayerCharacter {

	public PlayerCharacter()
	{
		
	}
	public static void main (String[] args) {
		
		JFrame frame = new PlayerCharacterFrame();
		
		frame.setVisible(true);
	}

}
