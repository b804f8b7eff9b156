/*
 * A full-screen canvas that word-wraps a block of text into lines and shows it over a background
 * image, moving it upward on its own thread. setText fills the lines array and lineCount, and
 * paint draws from firstLine, shifted up by scrollOffset, until it nears the bottom edge,
 * recording where it stopped in lastVisibleLine. showNotify resets the scroll state and starts or
 * wakes the thread, whose loop calls updateScroll about every 100 ms while autoScroll is set and
 * then repaints. hideNotify stops that loop, repaints the game's menu and sets the menu's running
 * flag. The star and pound keys, the -6 and -7 key codes and their touch strips pass the stored
 * left or right command to the command listener.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InfoForm extends Canvas implements Runnable  {


    int screenWidth;
    int screenHeight;

CommandListener commandListener ;


    /**
     * Set by paint to the index just past the last line it drew, or to firstLine when firstLine is
     * already past the text; updateScroll compares totalLines with it.
     */
    int lastVisibleLine;
    /**
     * Index of the first wrapped line that paint draws; setText resets it to 0 and updateScroll
     * moves it forward.
     */
    int firstLine= 0;
    int lineCount= 0;



    boolean running = false;
    /**
     * Pixels by which paint shifts the text up; updateScroll adds 2 per tick and removes a full
     * lineHeight each time firstLine advances.
     */
    int scrollOffset = 0;
    int totalLines;
    public boolean autoScroll;


    public boolean skipEnabled;
    public boolean showOk = true;
    public boolean showBack, centerText, showNav, scrollable, tickerVisible, hasIcon;
    public Image icon;


    /**
     * Font height plus lineSpacing, set in the constructor; a 14-pixel font gives 24.
     */
    int lineHeight;

    TheArcherPrince game;




    int textTop;
    public boolean active;
    /**
     * ensureLineCapacity grows this array five slots at a time.
     */
    String[] lines = new String[5]; // wrapped text, one entry per line
    String title;
    int lineSpacing = 10;

	Image buttonImage;
    int[] colorRgb = {255, 255, 255};
    int[] rgbBuffer = new int[3];
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    int height = 400;
 /**
  * Read when the field is initialised, before the constructor body switches the canvas to
  * full-screen mode.
  */
 int canvasWidth = this.getWidth();
	Command leftCommand;
    Command rightCommand;
    int 	rowUnit = height / 21;
   int fontHeight = font.getHeight();
    /**
     * updateScroll fires the left command only while this is 0; MenuList.paint sets it back to 0
     * whenever it draws a right soft key.
     */
    int commandFired;
    /**
     * Keeps the game-over branch of updateScroll to one run per showing; showNotify clears it.
     */
    int endFired;
    public Command backCommand;
    public boolean closed;
    Image cachedImage = null;



    public InfoForm(TheArcherPrince midlet, String title) {
    	System.out.println("in AForm Form");
        try
        {
                this.game = midlet;
                this.title = title;

                this.screenWidth = getWidth();
                this.screenHeight = 400;

                this.setFullScreenMode(true);

                lineHeight = font.getHeight() + lineSpacing;

                this.backCommand	=new Command("back",Command.EXIT, 1);

                // A failure here is printed, and the form is still built without the image.
                backgroundImage = Image.createImage("/Txt-back.jpg");
         }
         catch (Exception e ){e.printStackTrace(); }

    }

    public void setTitle(String title) {
        this.title = title;

    }


    public void paint(Graphics g) {

    	try{   g.drawImage(backgroundImage, 0, 0, 0);
        int lineY = 0;

        game.refresh();
		g.setColor(250, 210, 130);
  int align=Graphics.TOP|Graphics.LEFT;
int y=3;

        if (title != null) {

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

        }

        g.setColor(250, 210, 130);
        try{
        		// The title is centred across the screen at y 84 (3 plus 81); any exception while
        		// drawing it is swallowed so the body text still paints.
        		BitmapFont.drawAligned(g,
 title,	 
    screenWidth/2,
    y+81,
    Graphics.TOP|Graphics.HCENTER);
 
        }catch(Exception e){;}

  // Body text starts at the font height plus 11 (half of lineSpacing, plus 2, plus 4); with a
  // 14-pixel font that is y 25, which textTop also keeps.
  lineY = font.getHeight() + lineSpacing / 2 + 2;
         lineY += 4;
         textTop = lineY;
         
         
         // setText always yields at least nine lines because of its eight leading newlines, so
         // lineCount is 0 here only before any text has been wrapped.
         if (lineCount == 0) {
              g.setColor(250, 210, 130);
               int  xPos = (screenWidth - BitmapFont.getStringWidth(emptyText)) / 2+20;
              BitmapFont.drawAligned(g,emptyText, xPos, lineY,align);
             lineY += (lineSpacing / 2);
         } else if (lineCount == 1) {
             g.setColor(255, 255, 255);
             // A single line is centred at canvasWidth / 2 + 20 and y 200 instead of being
             // scrolled.
             BitmapFont.drawAligned(g,lines[0], canvasWidth / 2+20, height / 2, Graphics.TOP|Graphics.HCENTER);
         } else {
             int line = firstLine;
             
             // Subtracting scrollOffset moves every drawn line up together between the ticks where
             // updateScroll advances firstLine.
             lineY -=scrollOffset;
             
             // Drawing stops at the end of the text or when the next line's bottom would reach y
             // 370. With lineHeight 24 and a start of 25, lines sit at 25, 49 and so on up to 337,
             // which gives 14 lines.
             while ( (line < lineCount)  && ( (lineY + lineHeight) < (screenHeight-30))) {
             	// In high-score mode each pass draws the best score at the centre instead of a
             	// text line, but line still advances, so lastVisibleLine is counted the same way.
             	if(game.inHighScore==false){
                 BitmapFont.drawAligned(g,lines[line],55, lineY, Graphics.TOP|Graphics.LEFT);
             	}
             	else{
             		 String score= String.valueOf(game.data.bestScore);
             		 BitmapFont.drawAligned(g, score, canvasWidth/ 2, height / 2, 0);
             	}
                 lineY += lineHeight;
                 line++;
             }
         
         lastVisibleLine = line;
         
         
         }
         
		g.setClip(0 ,0 , 240 , 400);
		
		
/********************************** Skip *************************************************************/
 	if(skipEnabled)
 	{try{
 		// The image is loaded only once and kept on the menu object, so later paints skip the
 		// load.
 		if(game.menu.spareImage==null)
              game.menu.spareImage = Image.createImage("/button/skip.png");

		if(game.menu.spareImage != null)
     	{
     	g.setColor(255,255,255); 	
  	}
            // Skip and Ok share the bottom-left slot at y 365, so when both flags are set, Ok is
            // drawn over Skip.
            g.drawImage(buttonImage, 0, (height - 35), 0);
    	g.drawString("Skip", 10, (height - 20), 0);

 	}catch (Exception e ){  }

 	}
            /************************* Ok ***************************************************************/
            if(showOk )
            {
            	g.setColor(255, 255, 255);
            	g.drawImage(buttonImage, 0, (height - 35), 0);
            	g.drawString("Ok", 8, (height - 18), 0);
            }
             g.setFont(font);
         
       }catch (IllegalStateException e ){}

    }



    /**
     * Clears whichever slot holds c, matched by reference; a command held in neither slot is
     * ignored.
     */
    public void removeCommand(Command c) {
        if(c == leftCommand) {
            leftCommand = null;
        } else if(c == rightCommand) {
            rightCommand = null;
        }
    }

    /**
     * Priority 0 sets the left slot and any other value sets the right; keyPressed fires these
     * slots, while paint's labels come from skipEnabled and showOk.
     */
    public void setSoftKey(Command cmd, int priority) {
        if(priority == 0) {
            leftCommand = cmd;
        } else {
            rightCommand = cmd;
        }
    }

    public void setCommandListener(CommandListener l) {

        commandListener = l;
    }

    public void setText( String input ) {

        char c;
        int previousLineWidth = 0;
        int currentLineWidth = 0;
        // Width limit for a line; a 240-pixel screen and an 8-pixel "M" give 132.
        int maxWidth = screenWidth - font.stringWidth("M")-100;

        boolean spaceAtBreakPoint = false;
        int index = 0;
        firstLine = 0;

        lineCount = 0;
        lines[lineCount] = "";

       // The eight newlines become eight empty leading lines. The trailing space makes the last
       // word pass through the space branch so it is appended to the line.
       String sentence = "\n\n\n\n\n\n\n\n" + input + " ";

       char[] chars = sentence.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            c = chars[i];
            // currentLineWidth measures the word being built since the last space or break, and
            // previousLineWidth measures what is already stored in the current line.
            currentLineWidth += font.charWidth(c);

            if ((c == '\r') || (c == '\n')) {
                lines[lineCount] += new String(chars, index, i - index);
                lineCount++;
                ensureLineCapacity(lineCount);
                lines[lineCount] = "";
                currentLineWidth = previousLineWidth = 0;
                index = i + 1;
                continue;
            }

            // A space commits the word and the space to the line; the space is measured only when
            // previousLineWidth is recomputed.
            if (c == ' ') {
                spaceAtBreakPoint = true;
                lines[lineCount] += new String(chars, index, i - index) + " ";
                index = i + 1;
                previousLineWidth = font.stringWidth(lines[lineCount]);
                currentLineWidth = 0;
                continue;
            }

            // On overflow after a space, the unfinished word starts a new line. With no space, the
            // characters so far end the line and the word is split. In both cases the current
            // character begins the next segment, because index is set to i.
            if ((currentLineWidth + previousLineWidth) > maxWidth) {
                if (spaceAtBreakPoint) {
                    spaceAtBreakPoint = false;
                    lineCount++;
                    ensureLineCapacity(lineCount);
                    lines[lineCount] = new String(chars, index, i - index);
                } else {
                    lines[lineCount] += new String(chars, index, i - index);
                    lineCount++;
                    ensureLineCapacity(lineCount);
                    lines[lineCount] = "";
                }

                index = i;
                currentLineWidth = font.charWidth(c);
                previousLineWidth = font.stringWidth(lines[lineCount]);
            }

        }

        // Counts the final line, so lineCount becomes the number of lines; for input "Hi", eight
        // newlines leave lineCount 8 with "Hi " in lines[8], and this makes it 9.
        lineCount++;

        ensureLineCapacity(lineCount);

        totalLines = lineCount;

    }
    String emptyText = "No Data ";


    /**
     * Grows only when size equals the array length. setText raises the count one step at a time
     * before writing the slot, so with 5 slots, index 5 grows the array to 10 before lines[5] is
     * written.
     */
    public void ensureLineCapacity(int size){
        if (size == lines.length) {
            String[] temp = new String[lines.length + 5];
            System.arraycopy(lines, 0, temp, 0, lines.length);
            lines = null;
            lines = temp;
            System.gc();
        }
    }

    public void pointerPressed(int x, int y) {
    	// touch areas of the left and right soft keys
    	if (x >= 0 && x <= 70 && y >= 370 && y <= 400) {
            keyPressed(-6);
        }
    	if (x >= 170 && x <= 240 && y >= 370 && y <= 400) {
            keyPressed(-7);
        }
    }
    /**
     * Each key fires its command only when both the command and the listener are set; other key
     * codes do nothing.
     */
    public void keyPressed(int keyCode) {

        switch (keyCode) {
		case Canvas.KEY_STAR:
        case -6:
        	if(this.leftCommand == null )
         break;
            if( this.commandListener!= null)            this.commandListener.commandAction(this.leftCommand, this);

            break;
   		case Canvas.KEY_POUND:
        case -7:
        	if(this.rightCommand == null )
                break;
        	if( this.commandListener!= null)
        		this.commandListener.commandAction(this.rightCommand, this);
            break;
        }
    }
    public void showNotify() {
    	try{
    	  buttonImage = Image.createImage("/leftbutton.png");

    	  endFired=0;
         running = true;
         scrollOffset = 0;
         lastVisibleLine = 0;
         autoScroll = true;
         // hideNotify clears thread, so each new showing after a hide starts a fresh thread here.
         if (thread == null) {
           thread = new Thread(this);
          thread.start();
           }

         this.active = true;
         // Wakes a run loop blocked in wait() so it rechecks running and thread.
         synchronized(this) {
             this.notify();
         }
 		         
    	}catch (Exception e) {}

    	repaint();

    }

    /**
     * Setting thread to null ends run at its next check of the loop condition.
     */
    public void hideNotify() {
    	running = false;
    	active = false;
    	exiting=false;
    	thread = null;
    	autoScroll=false;
        game.menu.repaint();
        game.menu.running=true;
    }

    public boolean exiting;
    /**
     * run is synchronized, and its waits release this lock so showNotify can take it to notify.
     */
    public synchronized void run() {
    	try{
    	 Thread me = Thread.currentThread();

         while(me == thread) {

             if(running) {

                 synchronized(this) {

                     // The 100 ms wait sets the scroll and repaint rate.
                     this.wait(100);

     if(autoScroll)                  
              this.updateScroll();
  
                   repaint();
                 }

             } else {

               // While running is false the loop blocks here until a notify, such as the one in
               // showNotify.
               this.wait();

           	  }
         
         }


    	}catch (Exception e) {}

    }
    
    

    /**
     * Advances the automatic scrolling by one tick.
     */
    boolean updateScroll() {
    	// Nothing happens in high-score mode or while the form is inactive. The return value is
    	// true only on the branch where text is still within range, and run ignores it.
    	if(game.inHighScore==false&& active )
    	{
    	scrollOffset += 2;
// Once the offset reaches lineHeight − 110, the first shown line moves on by one and the offset
// drops by a full lineHeight.
if(scrollOffset >= (lineHeight-110) ){
            	firstLine++;
            	scrollOffset -= lineHeight;
        }
    	else{

        // Paint keeps lastVisibleLine at or below lineCount while firstLine is inside the text, so
        // the end handling below runs only once firstLine reaches totalLines + 2.
        if(totalLines >= (lastVisibleLine - 1)){
            return true;	
        }

        // On exit, phase is set to 1, this form takes the shoot and pause commands, and the game
        // canvas is shown.
        if(exiting == true){

            game.data.phase = 1;

            	setSoftKey(game.shootCommand, 0);
            	setSoftKey(game.pauseCommand, 1);
            	game.display.setCurrent(game.gameCanvas);
        }
            else if( (game.gameCanvas.gameOver) == false){

            // While the game is not over, the skip key is removed, Back goes on the right, and the
            // left command fires only once until commandFired is cleared again.
            this.removeCommand(game.skipCommand);
            this.setSoftKey(game.backCommand, 1);
     if( this.commandFired==0)          {
            	if(this.leftCommand != null && this.commandListener!= null)
            	this.commandListener.commandAction(leftCommand, this);
            this.commandFired++;
            
            }
            

            } else if( (game.gameCanvas.gameOver) == true && this.endFired==0){
            	this.removeCommand(game.skipCommand);
            	setSoftKey(game.backCommand, 1);
            	    // When the game is over, progress is saved and menu 1 is built and shown;
            	    // endFired stops this from repeating on later ticks.
            	    game.gameCanvas.saveProgress();
            	
            	game.buildMenu(1);
            	game.navigate(1);
            	this.endFired++;
            }
    	}
        }
        return false;
    }
  Thread thread;
  Image backgroundImage  ;
  }
