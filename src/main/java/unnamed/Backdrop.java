package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A background that fills the clip with a color and can draw an image, either tiled or aligned.
 */
public abstract class Backdrop
{
	public abstract Image getImage();
	
	public abstract int getColor(int colorSpecifier);
	
	public abstract int getAlignment();
	
	public abstract boolean isTiled();
	
	public abstract boolean isOpaque();
	
	/**
	 * Fills the clip with the background only when the backdrop is not opaque. The image is drawn
	 * only when paintImage is true. The original color is restored; the clip is not changed.
	 */
	public final void paint(Graphics graphics, boolean paintImage)
	{
		if (graphics == null) {
			throw new IllegalArgumentException("Graphics parameter cannot be null");
		}
		int oldColor = graphics.getColor();
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		if (!isOpaque())
		{
			graphics.setColor(getColor(Display.COLOR_BACKGROUND));
			graphics.fillRect(clipX, clipY, clipWidth, clipHeight);
		}
		Image image;
		if (((image = getImage()) != null) && (paintImage))
		{
			if (isTiled())
		  {
		    int imageWidth = image.getWidth();
		    int imageHeight = image.getHeight();
		    // Tiles start at (0,0), not at the clip origin. The <= bounds add one partial tile: a
		    // clip 100 wide with a 30-wide image draws 4 columns, covering 120 pixels.
		    int columns = clipWidth / imageWidth ;
		    int rows = clipHeight / imageHeight;
		    System.out.println("CX = " + columns + "CY =" + rows);
		    for (int col = 0; col <= columns; col++)
		    {
			 	for (int row = 0; row <= rows; row++)
		      {
		        graphics.drawImage(image, col * imageWidth, row *imageHeight,Graphics.TOP | Graphics.LEFT);
		      }
		    }
		  }
		  else
		  {
		    int alignment = getAlignment();
		    int x = 0;int y = 0;
		    int right;
		    // The position is measured from (0,0) using only the clip size.
		    if ((alignment & Graphics.RIGHT) > 0) {
		      right = clipWidth;
		    } else {
		      right = 0;
		    }
		    if ((alignment & Graphics.HCENTER) > 0) {
		      x = clipWidth / 2;
		    } else {
		      x = right;
		    }
		    int bottom;
		    if ((alignment & Graphics.BOTTOM) > 0) {
		      bottom = clipHeight;
		    } else {
		      bottom = 0;
		    }
		    if ((alignment & Graphics.VCENTER) > 0) {
		      y = clipHeight / 2;
		    } else {
		      y = bottom;
		    }
		    graphics.drawImage(image, x, y, alignment);
		  }
		}
		graphics.setColor(oldColor);
	}
}
