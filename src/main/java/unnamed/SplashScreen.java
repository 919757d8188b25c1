package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * The splash screen: an image and a line of text. A key press hands startCommand to the
 * command listener. The MIDlet sets selectedIndex to -1: wait for a key.
 */
public class SplashScreen extends DisplayCanvas {
	public static Command startCommand = new Command("Start", Command.OK, 1);
	public int selectedIndex = -1;

	public SplashScreen(Display display) {
		super(display);
	}

	public void setSplashImage(Image image) {
		setBackgroundImage(image);
	}

	public void setSplashText(String text) {
		setText(text);
	}

	protected void keyPressed(int keyCode) {
		commandListener.commandAction(startCommand, this);
	}
}
