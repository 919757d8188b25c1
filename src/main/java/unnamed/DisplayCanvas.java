/*
 * Abstract canvas that paints a backdrop theme, then an optional image and text centred on the
 * clip area. When it is shown, it records the display's current screen. showPending later switches
 * to a pending screen, with an alert if one is set, or otherwise back to that recorded screen.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class DisplayCanvas extends Canvas {
   private String text;
   private Image backgroundImage;
   public Display display;
   public Backdrop theme;
   public CommandListener commandListener;
   private Displayable previousDisplayable;
   private Alert alert;
   private Displayable nextDisplayable;
   /**
    * One shared default font, used by every instance unless font is replaced.
    */
   private static Font defaultFont = Font.getFont(Font.FONT_STATIC_TEXT);
   public Font font;

  
   public DisplayCanvas(Display display) throws IllegalArgumentException {
      this(display, null);
   }

   public DisplayCanvas(Display display, Backdrop backdrop) {
    // Assigned before the null check, so font is set even on the path that throws.
    this.font = defaultFont;
    if (display == null) {
         throw new IllegalArgumentException("Display parameter cannot be null.");
      } else {
         this.display = display;
         this.initTheme(display, backdrop);
      }
   }

   //sets the text drawn at the centre of the canvas
   public final void setText(String text) {
      this.text = text;
      this.repaint();
   }

   //for setting of background image
   public final void setBackgroundImage(Image image) {
      this.backgroundImage = image;
      this.repaint();
   }

   public void setCommandListener(CommandListener listener) {
      super.setCommandListener(listener);
      // Keeps a reference as well, because Displayable in MIDP offers no getter for its listener.
      this.commandListener = listener;
   }

   public void paint(Graphics g) {
      this.theme.paint(g, true);
      g.setColor(this.theme.getColor(Display.COLOR_FOREGROUND));
      g.setFont(this.font);
      // Centre of the clip, not of the whole canvas. For example, clip x 0 and width 240 give 120.
      int centerX = g.getClipWidth() / 2 + g.getClipX();
      int centerY = g.getClipHeight() / 2 + g.getClipY();
      if (this.backgroundImage != null) {
         // The image is drawn before the text, so the text appears over it.
         g.drawImage(this.backgroundImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
      }

      if (this.text != null) {
         // The BASELINE anchor puts the text's baseline at the centre, so the text sits just above
         // the middle.
         g.drawString(this.text, centerX, centerY, Graphics.HCENTER | Graphics.BASELINE);
      }

   }

   public void sizeChanged(int width, int height) {
      this.repaint();
   }

   /**
    * A pending next screen takes precedence. Otherwise the remembered previous screen is shown,
    * and with neither, nothing changes.
    */
   public final void showPending() {
      if (this.nextDisplayable != null) {
         setCurrentWithAlert(this.display, this.alert, this.nextDisplayable);
      } else if (this.previousDisplayable != null) {
         this.display.setCurrent(this.previousDisplayable);
      }

   }

   /**
    * Does nothing for a null displayable. An alert, when given, is shown first and is followed by
    * displayable.
    */
   public static void setCurrentWithAlert(Display display, Alert alert, Displayable displayable) {
      if (displayable != null) {
         if (alert != null) {
            display.setCurrent(alert, displayable);
         } else {
            display.setCurrent(displayable);
         }
      }

   }

   public void showNotify() {
      // Records whatever getCurrent returns when this canvas is notified of being shown, for
      // showPending to return to.
      this.previousDisplayable = this.display.getCurrent();
      super.showNotify();
   }

   private void initTheme(Display display, Backdrop backdrop) {
      if (backdrop != null) {
         this.theme = backdrop;
      } else {
         // With no backdrop given, falls back to the instance PlainBackdrop.getInstance supplies
         // for this display.
         this.theme = PlainBackdrop.getInstance(display);
      }

   }
}
