/*
 * Draws text from a single horizontal strip image of glyphs, clipping the graphics context to one
 * glyph's cell at a time. Printable ASCII characters from '!' to '~' index two parallel tables:
 * one holds each glyph's advance width and the other holds its x position in the strip. Space and
 * tab produce only an advance. drawAligned turns Graphics anchor bits into an x/y shift and then
 * calls drawString, which sends each character through drawChar and finally restores the
 * full-screen clip. The strip is loaded once by the static initializer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont
{
  static int mode = 0;

  static Image fontImage = null;

  /**
   * Advance width in pixels for characters '!' to '~', indexed by character minus '!'; it has 94
   * entries. Each entry also sets the clip width for that glyph, so a wrong value shows part of a
   * neighbouring glyph.
   */
  static byte[] charWidths = {
    5, 7, 10, 9, 15, 10, 4, 7, 7, 9, 10, 4, 6, 4, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 5,
    5, 10, 10, 10, 7, 12, 9, 9, 9, 10, 8, 8, 10, 10, 6, 7, 9, 8, 11, 10, 11, 9, 11, 9, 9, 8,
    10, 9, 14, 9, 10, 8, 6, 8, 6, 10, 9, 9, 8, 8, 7, 8, 8, 5, 8, 8, 4, 5, 8, 4, 12, 8,
    8, 8, 8, 6, 7, 5, 8, 8, 12, 8, 8, 7, 9, 6, 9, 10 };

  // Horizontal offset of each glyph inside the font strip image
  static short[] charOffsets = {
    0, 5, 12, 22, 31, 46, 56, 60, 67, 74, 83, 93, 97, 103, 107, 115, 124, 133, 142, 151, 
    160, 169, 178, 187, 196, 205, 210, 215, 225, 235, 245, 252, 264, 273, 282, 291, 301, 309, 317, 327, 
    337, 343, 350, 359, 367, 378, 388, 399, 408, 419, 428, 437, 445, 455, 464, 478, 487, 497, 505, 511, 
    519, 525, 535, 544, 553, 561, 569, 576, 584, 592, 597, 605, 613, 617, 622, 630, 634, 646, 654, 662, 
    670, 678, 684, 691, 696, 704, 712, 724, 732, 740, 747, 756, 762, 771 };

  static int spaceWidth = 4; 
  static int tabWidth = spaceWidth * 2;
  static int kerning = 1;

  /**
   * Fixed at 15 for modes 0 and 1; any other mode gives 0, which turns off the vertical shift in
   * drawAligned.
   */
  static int getLineHeight()
  {
    if ((mode == 0) || (mode == 1))
    {
      return 15;
    }

    return 0;
  }

  /**
   * Codes outside '!' to '~' other than space and tab, such as newline or non-ASCII characters,
   * measure 0 and so take no space.
   */
  static int getCharWidth(char kar)
  {
    if ((kar > 32) && (kar < 127))
    {
      return charWidths[(kar - '!')];
    }

    if (kar == ' ')
    {
      return spaceWidth;
    }

    if (kar == '\t')
    {
      return tabWidth;
    }

    return 0;
  }

  /**
   * Adds the advance of each character, which is the same advance drawString moves by, so the
   * total matches the drawn width.
   */
  static int getStringWidth(String string)
  {
    int result = 0;

    int len = string.length();

    for (int i = 0; i < len; i++)
    {
      result += getCharWidth(string.charAt(i));
    }

    return result;
  }

  public BitmapFont()
  {
  }

  // align uses the Graphics anchor bits (LEFT, RIGHT, HCENTER, TOP, BOTTOM, VCENTER)
  static void drawAligned(Graphics g, String string, int x, int y, int align)
  {
    // An hAlign or vAlign of 0 (no matching bit, or LEFT or TOP) leaves the coordinate as it is.
    // The BASELINE bit is not tested, so it also gives no vertical shift.
    int vAlign = 0; int hAlign = 0;

    // Anchor bits are checked in the order LEFT, RIGHT, HCENTER; the first bit set
    // wins.
    if ((align & Graphics.LEFT) != 0)
    {
      hAlign = 1;
    }
    else
    {
      if ((align & Graphics.RIGHT) != 0)
      {
        hAlign = 2;
      }
      else
      {
        if ((align & Graphics.HCENTER) != 0)
        {
          hAlign = 3;
        }
      }
    }

    if ((align & Graphics.TOP) != 0)
    {
      vAlign = 1;
    }
    else
    {
      if ((align & Graphics.BOTTOM) != 0)
      {
        vAlign = 2;
      }
      else
      {
        if ((align & Graphics.VCENTER) != 0)
        {
          vAlign = 3;
        }
      }
    }

    switch (hAlign)
    {
    case 2:
      x -= getStringWidth(string);
      break;
    case 3:
      // Integer division rounds down, for example a width of 51 moves x left by 25.
      x -= getStringWidth(string) / 2;
    }

    switch (vAlign)
    {
    case 2:
      y -= getLineHeight();
      break;
    case 3:
      y -= getLineHeight() / 2;
    }

    drawString(g, string, x, y);
  }

  public static void drawString(Graphics g, String string, int x, int y)
  {
    int _x = x;
    int len = string.length();

    for (int i = 0; i < len; i++)
    {
      _x += drawChar(g, string.charAt(i), _x, y);
    }

    // drawChar leaves the clip narrowed to the last glyph, so it is reset here to the whole 240 by
    // 400 screen; without this reset, later drawing would be cut off.
    g.setClip(0, 0, 240, 400);
   
  }

  // Centers the string horizontally on the 240 pixel wide screen; the x argument is ignored
  public static void drawStringCentered(Graphics g, String string, int x, int y)
  {
    int len = string.length();
    // For example, a string 60 pixels wide starts at x = 120 - 30 = 90.
    x=120 - getStringWidth(string) / 2;
    for (int i = 0; i < len; i++)
    {
      x += drawChar(g, string.charAt(i), x, y);
    }

    g.setClip(0, 0, 240, 400);
   
  }

 

  /**
   * Returns how far x should advance. For a glyph, the clip is 12 pixels high, which is shorter
   * than the 15-pixel line height.
   */
  static int drawChar(Graphics g, char kar, int x, int y)
  {
    if ((kar > 32) && (kar < 127))
    {
      g.setClip(x, y, charWidths[(kar - '!')], 12);
     
      // Shifting the strip left by the glyph's offset puts that glyph at x; the clip set above
      // hides its neighbours.
      g.drawImage(fontImage, x - charOffsets[(kar - '!')], y, Graphics.TOP | Graphics.LEFT);
      return charWidths[(kar - '!')];
    }

    return getCharWidth(kar);
  }

  static {
    try {
        // If loading fails, the exception is swallowed and fontImage stays null.
        fontImage = Image.createImage("/font_strip11.png");
    } catch (Exception e) {}
  }
}
