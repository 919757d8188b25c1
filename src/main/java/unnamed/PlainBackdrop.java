/*
 * Supplies a backdrop with no image that takes its colors from a Display, one shared instance per
 * Display.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlainBackdrop extends Backdrop
{
	private static Hashtable instances = new Hashtable(1);
	
	private Display display;
	
	public static PlainBackdrop getInstance(Display display) {
		if (display == null) {
			throw new IllegalArgumentException("Display parameter cannot be null");
		}
		PlainBackdrop backdrop;
		// Instances are cached by Display in the static table, so repeated calls with the same
		// Display return the same object, and it is never removed.
		if ((backdrop = (PlainBackdrop)instances.get(display)) == null)
		{
			backdrop = new PlainBackdrop(display);
			instances.put(display, backdrop);
		}
		return backdrop;
	}
	
	private PlainBackdrop(Display display) {
		this.display = display;
	}
	
	public Image getImage() {
		return null;
	}
	
	public int getAlignment() {
		// Never used for drawing because getImage returns null.
		return Graphics.TOP | Graphics.LEFT;
	}
	
	public int getColor(int colorSpecifier) {
		// Each call asks the display, so colors follow its current values.
		return this.display.getColor(colorSpecifier);
	}
	
	public boolean isTiled() {
		return false;
	}
	
	/**
	 * Not opaque, so paint always fills the clip with the display's COLOR_BACKGROUND.
	 */
	public boolean isOpaque() {
		return false;
	}
}
