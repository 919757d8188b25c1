package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * The splash screen: an image and a line of text. A key press, or selectedIndex ms after it
 * is shown (-1: wait for a key), hands startCommand to the command listener.
 */
public class HttpConnection2 extends DisplayCanvas {
	public static Command startCommand = new Command("Start", Command.OK, 1);
	public int selectedIndex = -1;

	public HttpConnection2(Display display) {
		super(display);
	}

	public void setSplashImage(Image image) {
		setBackgroundImage(image);
	}

	public void setSplashText(String text) {
		setText(text);
	}

	public void showNotify() {
		super.showNotify();
		if (selectedIndex >= 0) {
			new Thread() {
				public void run() {
					try {
						Thread.sleep(selectedIndex);
					} catch (InterruptedException e) {
					}
					handStart();
				}
			}.start();
		}
	}

	protected void keyPressed(int keyCode) {
		handStart();
	}

	protected void pointerPressed(int x, int y) {
		handStart();
	}

	private void handStart() {
		commandListener.commandAction(startCommand, this);
	}
}
