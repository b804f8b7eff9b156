/*
 * A full-screen canvas menu that shows a window of up to visibleCount rows from a 20-slot item
 * array over a background image. The selected row is marked by a selector image, a blinking target
 * and an arrow. keyPressed moves the selection with wraparound, and adjustMenu keeps
 * firstVisible..lastVisible around it. The left soft key does not act at once: it sets the
 * animation that paint drives through updateAnimation, which fires the left command after the
 * arrow slide ends. A thread repaints about every 100 ms while running, which is what advances
 * that animation. showNotify loads the images and resets the animation state; release drops them
 * and ends the thread loop.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class MenuList extends Canvas implements Runnable {
    /**
     * Fixed screen size; the clip rectangles and touch strips use the same 240 by 400 area.
     */
    public int screenWidth=240;

    public Image backgroundImage, menuImage;

    public int screenHeight=400;
   public int  maxItems	=20;
    int itemCount = 0;

    /**
     * Menu title; items are drawn only while it is set.
     */

    String title;


    int selectedIndex = 0;

    String[] items = new String[maxItems];
    int firstVisible = 0;
    int lastVisible = firstVisible;
   /**
    * Rows start at x 40 and y 150 (400 / 5 + 70), and each row is fontHeight + rowGap below the
    * last.
    */
   public int itemX=screenWidth/6;
    public int itemY = (screenHeight/5)+70; 
    public int rowGap = 18;

    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  int fontHeight = font.getHeight();

    /**
     * Largest number of rows the firstVisible..lastVisible window may span.
     */
    int visibleCount = 15;

    
    public Image leftButtonImage, rightButtonImage;

    
    public Command shootCommand = new Command("Shoot", Command.OK, 1);
    public Command pauseCommand = new Command("Pause", Command.EXIT, 2);

    public Command menuCommand =
            new Command("Menu", Command.OK, 1);
    public Command exitCommand =
    new Command("Exit", Command.EXIT, 2);
  public Command backCommand =
    new Command("Back", Command.OK, 2);
    
    public Command selectCommand =
             new Command("Select",Command.CANCEL, 2);  
    public Command skipCommand =
                new Command("Skip",Command.OK, 2);  

    
    
    public Command okCommand =
            new Command("ok", Command.OK, 1);
    // left key of the NEW GAME theme page; it starts play
    public Command gameCommand =
            new Command("Play", Command.OK, 1);
    // the in-game soft keys drawn as Shoot and Pause
    public Command playCommand = shootCommand;
    /**
     * helpCommand is the same object as menuCommand, just as playCommand is shootCommand, so a
     * listener comparing references cannot tell them apart.
     */
    public Command helpCommand = menuCommand;
    public Command aboutCommand = new Command("About Us", Command.SCREEN, 2);
    public Command highScoreCommand = new Command("High Score", Command.SCREEN, 2);
    public Command resumeCommand = new Command("Resume", Command.SCREEN, 2);
    public Command newGameCommand = new Command("New Game", Command.SCREEN, 2);
    public Command continueCommand = new Command("Continue", Command.SCREEN, 2);

    Command leftCommand;
    Command rightCommand;


    Thread thread;
    boolean repaintPending;

    /**
     * The target image
     */
    public Image targetImage;
    public Image targetImageAlt;

    boolean 	selectPressed=false;
    /**
     * Lets the first target image blink on the selected row; addItem sets it, and arming the left
     * key clears it.
     */
    boolean 	itemsReady=true;
    boolean 	active=false;
    boolean 	running=true;
    boolean 	upPressed;
    boolean 	downPressed;
    boolean 	slideEnded;
    /**
     * Set while a left-key action waits for the arrow slide. keyPressed ignores every key until
     * phase 5 clears it.
     */
    boolean 	actionPending;
    int 		bobOffset;
    /**
     * Phases 0 to 3 bob the selected label between +2 and −2 pixels, phase 4 slides the arrow
     * across, and phase 5 fires the pending left command.
     */
    int			bobPhase;
    /**
     * Arrow x position; -250 is the reset value, and arming the left key starts it at -200.
     */
    int 		slideX=-250;
    int			slideHold=0;
    public Image arrowImage;
    public Image arrowImageAlt;

    Image selectorImage;
    public Image spareImage;

    /**
     * Scrolls the window up when the selection is above it and down when below. Otherwise, if the
     * window is short of visibleCount rows, it widens upward by one. Then the window is clamped to
     * the items. With 20 items and window 0..14, moving to 15 gives 1..15, and wrapping up from 0
     * to 19 gives 5..19.
     */
    private void adjustMenu()
    {
        try
        {

            if(selectedIndex < firstVisible){
                firstVisible = selectedIndex;
                lastVisible = firstVisible + visibleCount - 1;
            }
            else if(selectedIndex > lastVisible){
                lastVisible = selectedIndex;
                firstVisible = lastVisible - visibleCount + 1;
            }
            else if(lastVisible - firstVisible < visibleCount - 1){
                // After deleteItem shrinks the list, this widening step plus the clamps below
                // rebuild a window that fits.
                firstVisible--;
            }

            if(lastVisible >= itemCount){
                lastVisible = itemCount - 1;
            }

            if(firstVisible < 0){
                firstVisible = 0;
            }
        }
        catch(Exception e){
            System.out.println("error in adjustMenu");
        }
    }

    int scrollStep = 1;


    public MenuList(TheArcherPrince m, String title, Image icon, Image selectedIcon) {
    	System.out.println("in AMenu Form");

        this.game = m;
        this.title = title;

         this.setFullScreenMode(true);

    }

    boolean blinkPhaseA=true;
    boolean blinkPhaseB=false;
    int titleAnchor = Graphics.TOP | Graphics.LEFT;
    /**
     * paint calls this once per paint for the selected row, so the animation advances at the
     * repaint rate, and only while that row is in the window. An up or down press restarts the bob
     * cycle and moves the arrow back off-screen.
     */
    public void updateAnimation()
    {
        if(upPressed)
        {
            upPressed=false;
            bobOffset=0;
    		bobPhase=0;
    		slideX=-250;
    		slideEnded=false;
        }
        if(downPressed)
        {

            downPressed=false;
            bobOffset=0;
    		bobPhase=0;
    		slideX=-250;
    		slideEnded=false;
        }
    	switch (bobPhase)
    	{
    		// The offset climbs to 2, falls to -2 and returns to 0, with one extra tick at each
    		// end while the phase changes.
    		case 0:
    			if(bobOffset < 2)
    			{
    				bobOffset++;
    				break;
    			}
    			bobPhase++;
    			break;

    		case 1:
    			if(bobOffset > 0)
    			{
    				bobOffset--;
    				break;
    			}
    			bobPhase++;
    			break;
    		case 2:
    			if(bobOffset > -2)
    			{
    				bobOffset--;
    				break;
    			}
    			bobPhase++;
    			break;

    		case 3:
    			if(bobOffset < 0)
    			{
    				bobOffset++;
    				break;
    			}
    			bobPhase=0;
    			break;

    		// The arrow moves 15 pixels per tick until it reaches its stop at the width minus the
    		// arrow width minus 15, which is 195 for a 30-pixel arrow on 240. After that slideHold
    		// counts ticks, and the phase moves to 5 on the eleventh tick.
    		case 4:
    			if(slideX < (this.getWidth() - arrowImage.getWidth() - 15))
    			{
    				slideX+= 15;
    				slideHold=0;
    			}else
    			{
    				slideEnded=true;
    				if(slideHold >= 10)
    				{
    					bobPhase++;
    				}
    				slideHold++;

    			}
    			// Ticks where slideX is a multiple of 10 flip slideEnded; paint hides the selected
    			// label while it is set, so the label flashes during the slide.
    			if((slideX % 10) ==0)
    			{
    				if(slideEnded)
    				{
    					slideEnded=false;
    					break;
    				}
    				slideEnded=true;
    				break;

    			}

    			break;
    		case 5:

    			// Fires the left command only if both the command and the listener are set, and
    			// only then does it go back to phase 0 with the arrow reset.
    			if(actionPending)
    			{
    				actionPending=false;
    				if(leftCommand != null && commandListener!= null)
    				{
    				commandListener.commandAction(this.leftCommand, this);
    		         active=true;
    		         slideX=-250;
    		         bobPhase= 0;
    				}
    			}
    			slideEnded=false;
    			break;
    	}
    }

    /**
     * The two bottom strips act as the soft keys. The four 33-pixel bands from y 137 select
     * firstVisible to firstVisible + 3 when that item exists, then act as the left key; a tap at y
     * 180 selects firstVisible + 1.
     */
    public void pointerPressed(int x, int y) {
    	// touch areas of the left and right soft keys
    	if (x >= 0 && x <= 70 && y >= 370 && y <= 400) {
            keyPressed(-6);
        }
    	if (x >= 170 && x <= 240 && y >= 370 && y <= 400) {
            keyPressed(-7);
        }
    	// touch areas of the first four shown rows that hold an item
    	 if (x >= 50 && x <= 200 && y >= 137  && y <= 169 && firstVisible < itemCount) {
    		 selectedIndex =firstVisible;
             keyPressed(-6);
         }
   if (x >= 50 && x <= 200 && y>=170  && y <= 202 && firstVisible + 1 < itemCount) {
   selectedIndex =firstVisible + 1;
   keyPressed(-6);
  }
  if (x >= 50 && x <= 200 && y >= 203  && y <= 235 && firstVisible + 2 < itemCount) {
selectedIndex = firstVisible + 2;
    keyPressed(-6);
 }
  if (x >= 50 && x <= 200 && y >= 236  && y <= 268 && firstVisible + 3 < itemCount) {
selectedIndex = firstVisible + 3;
    keyPressed(-6);
 }

    }
    public void keyPressed(int keyCode)
    {
        int gameAction;

     try

      {
          // Keys are ignored while the arrow slide for a left-key action is running.
          if( actionPending)
        	  return;

          gameAction = getGameAction(keyCode);

    	  switch(gameAction)
			  {
			  	case Canvas.UP:
			    upPressed=true;

                 System.out.println("keypress"+keyCode);
			    if(itemCount <= 0)
			          break;

			    // Java's % keeps the sign, so from 0 with 5 items the first step gives -1 and the
			    // second gives (−1 + 5) % 5 = 4, which wraps to the last item.
			    selectedIndex = (selectedIndex - 1) % itemCount;
			    selectedIndex = (selectedIndex + itemCount) % itemCount;

			    adjustMenu();
			  repaint();

			   break;
			  case Canvas.DOWN:

                 System.out.println("keypress"+keyCode);
			    downPressed=true;
			    if(itemCount <= 0)
			          break;
			      selectedIndex = (selectedIndex + 1) % itemCount;
			      adjustMenu();


 repaint();
			    break;
			  case Canvas.FIRE:
				  	selectPressed=true;
					 // FIRE sends List.SELECT_COMMAND to commandListener, and to fallbackListener
					 // only when commandListener is unset.
					 if(this.commandListener!= null)
					   {
					   this.commandListener.commandAction(List.SELECT_COMMAND, this);
					   break;
					   }
				if(this.fallbackListener!= null)
					   {
						   this.fallbackListener.commandAction(List.SELECT_COMMAND, this);
					   }
			    break;


			}


// This switch on the raw key code runs after the game-action switch, so one key press can be
// handled by both.
switch(keyCode){


case -7 :			case Canvas.KEY_POUND:        
                     System.out.println("keypress"+keyCode);
				// The right key cancels any bob or slide and fires its command at once.
				downPressed=false;                      
				upPressed=false;                                        
				bobOffset =0;                           
				bobPhase=0;                             
				slideX=-250;                            
				slideEnded=false;                                                              	             
	             if (this.rightCommand!= null && this.commandListener != null)
	             {		
		            	 this.commandListener.commandAction(this.rightCommand, this);
		         }
	          break;

// The left key does not fire at once. It starts the arrow slide on the selected row when paint shows
// that row, and the command fires later from updateAnimation in phase 5.
case -6		: case Canvas.KEY_STAR:
	             System.out.println("keypress"+keyCode);	             
				// The action is armed only when a title is set and the selection is a real item
				// inside the window, since updateAnimation runs only while paint draws that row.
				if(!actionPending && title != null && selectedIndex >= firstVisible && selectedIndex <= lastVisible && selectedIndex < itemCount)
				{
					actionPending	=true;
				bobPhase= 4;
				itemsReady=false;
				slideX=-200;
				}
				
	             break;

}

      }
      catch (Exception e)
    {
    	e.printStackTrace();
    	System.out.println("error in key press ");
    }


    }

    CommandListener fallbackListener;


    public void paint(Graphics g)
    {
    
    	try{

                    game.refresh();

    		g.setClip(0,0,240 ,400);
   		int yScreenOffset=0;
        g.setColor(250, 210, 130);
            g.fillRect(0, 0, getWidth(), screenHeight);
            drawBackground(g);

		g.setColor(128, 128, 128);
	if(title != null)
{
			if(itemCount > 0){

       int row = 0;
                    // row counts drawn rows from 0, so item i is drawn at itemY + row *
                    // (fontHeight + rowGap); with a 15-pixel font the third shown row is at y 216.
                    for(int i = firstVisible; i <= lastVisible; i++)
                    {

                        int xPos;

                        if(selectedIndex == i){

							updateAnimation();

							g.setClip(0,0,240 ,400);
								xPos = (screenWidth - BitmapFont.getStringWidth(items[i])) / 2;
                                int yOffset = itemY + row * (fontHeight + rowGap);

                                if(selectorImage != null)
                                {
        		    						g.drawImage(selectorImage, 30, yScreenOffset + yOffset-12, Graphics.TOP | Graphics.LEFT);
        								}
								// The two target images alternate on each paint. Once itemsReady
								// is cleared, at most one more alternate image is drawn and then
								// neither shows.
								if((blinkPhaseA) && (itemsReady))
								{
									if(targetImage != null)
									g.drawImage(targetImage, 37, yScreenOffset + yOffset, Graphics.TOP | Graphics.LEFT);

									blinkPhaseA=false;
									blinkPhaseB=true;
								}else if(blinkPhaseB)
								{
									if(targetImageAlt != null)
                                       g.drawImage(targetImageAlt, 37, yScreenOffset + yOffset, Graphics.TOP | Graphics.LEFT);

									blinkPhaseA=true;
									blinkPhaseB=false;
								}
								// The arrow image switches to its alternate once the arrow reaches
								// the stop where phase 4 halts it.
								if ((arrowImage!=null) && (slideX < ( this.getWidth() - arrowImage.getWidth()-15)))

								g.drawImage(arrowImage,slideX, yScreenOffset + yOffset-15, 0);

								else
								{
									if(arrowImageAlt != null)
										g.drawImage(arrowImageAlt,slideX, yScreenOffset + yOffset-15, 0);
								}
							if(!slideEnded)
								BitmapFont.drawStringCentered(g, items[i], 38+56, itemY + row * (fontHeight + rowGap)+bobOffset);
                         }
						 else
						 {
BitmapFont.drawStringCentered(g, items[i], 38+56, itemY + row * (fontHeight + rowGap));
		}
		g.setClip(0,0, 240 ,400);
		row++;}
}
else
		{
	int xPos = (screenWidth - g.getFont().stringWidth(title)) / 2;
   BitmapFont.drawAligned(g,"",xPos+1, itemY+yScreenOffset,titleAnchor);

		}
}

        g.setColor(255,255,255);
g.setClip(0,0,screenWidth,screenHeight);
    try{

	// The left key is always labelled Select, whatever the command is.
	if (this.leftCommand!= null)
            {
                					if(leftButtonImage != null)
		    						g.drawImage(leftButtonImage, 0,(screenHeight - 35), 0);
                                    g.drawString("Select", 2, (screenHeight - 20), 0);
            }
        if (this.rightCommand != null)
            {
                // The label is compared with "Back" by reference; any other result draws Exit.
                if(rightCommand.getLabel() =="Back")
                {
		    				if(rightButtonImage != null)
		    						g.drawImage(rightButtonImage, (screenWidth -120), (screenHeight - 35), 0);
                            g.drawString("Back", (screenWidth - 44), (screenHeight - 20), 0);
	  		}else
				{
					if(rightButtonImage != null)
						g.drawImage(rightButtonImage, (screenWidth -120), (screenHeight - 35), 0);
    					g.drawString("Exit", (screenWidth - 37), (screenHeight - 20), 0);
				}
				 // Drawing a right soft key re-enables the info screen's one-time left-command
				 // firing.
				 game.infoScreen.commandFired=0;
            }
g.setClip(0,0, 240 ,400);

}catch(Exception e)
{e.printStackTrace();
System.out.println("error in a menu paint commands ");}
}catch(Exception re)
{
	
	System.out.println("error in a menu paint ");

}
}

    public void drawBackground(Graphics g) {  if(menuImage!=null)
    	g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void removeCommand(Command cmd)
    {
        try
        {

            if(cmd == leftCommand){
                leftCommand = null;
            }
            else if(cmd == rightCommand){
                rightCommand = null;
            }
        }
    catch(Exception e)
    {e.printStackTrace();
    }

    }

    public void setSoftKey(Command cmd, int priority) {


        if(priority == 0)
            leftCommand = cmd;
        else
            rightCommand = cmd;

    }


    
    /**
     * The image argument is not used.
     */
    public void appendItem(String item, Image image)
    {
        addItem(item);
    }
    public void addItem(String item)
    {
        itemsReady=true;
        items[itemCount] = item;
        itemCount++;
  // The window grows by one row per added item until it spans visibleCount rows: the first item
  // leaves it at 0..0 and the second makes it 0..1.
  int visible = lastVisible - firstVisible;

        if(visible < visibleCount - 1){
                // the new item still fits without scrolling
                if(lastVisible < itemCount - 1){
                    lastVisible++;
                }
}
     }

      public void setTitle(String str)
    {
    	title = str;

    }

         public int getSelection()
    {
        return selectedIndex;
    }

    /**
     * Only sets the index; the selected flag is ignored and the window is not moved.
     */
    public void selectItem(int index, boolean selected)
    {
       selectedIndex = index;
    }

    CommandListener commandListener;

    public void setCommandListener(CommandListener cl)
    {
    	this.commandListener=cl;

    }

    public int itemCount()
    {
        return itemCount;
    }

    public void deleteItem(int index)
    {
        if((index >= itemCount) || (itemCount <= 0)){

            return;
        }

        for(int i = index; i < itemCount - 1; i++){
            items[i] = items[i + 1];
        }

        items[itemCount - 1] = null;
        itemCount--;

        // Adjust selected index if necessary
        if((selectedIndex >= itemCount) && (selectedIndex != 0) && (lastVisible == selectedIndex)){
            selectedIndex--;
        }

        adjustMenu();

        repaint();
    	

    }
    public void run()
    {
    	try{

	        Thread me = Thread.currentThread();

	        while(me == thread) 
	        {
	            if(running) 
	            {
	                
	            	// Repainting here is what drives updateAnimation through paint.
	            	repaint();
	            	
	                synchronized(this) 
	                {
	                    this.wait(100);
	                }
	
	              	if (repaintPending)
	                    repaintPending = false;
	            } else
	            {
	                synchronized(this)
	                {
	                    this.wait();
	                }
	            }
	        }
    	}catch(Exception re)
    	{
    	re.printStackTrace();
    	System.out.println("error in run ");
    	}
    }
    /**
     * Resets the animation and clears active but leaves running and thread, so the repaint loop
     * keeps going.
     */
    public void hideNotify() 
    {  	upPressed=false;
 		bobOffset =0;
		bobPhase=0;
		slideX=-250;
		slideEnded=false;
    	active=false;   	
    }
    /**
     * Setting thread to null ends run at its next loop check; showNotify reloads the images and
     * starts a new thread.
     */
    public void release()
    {
    	selectorImage= null;
    	backgroundImage= null;
    	arrowImage= null;
    	targetImage= null;
    	targetImageAlt =null;
    	menuImage=null;	
    	running=false;
    	rightButtonImage = null;
        leftButtonImage = null;
       thread =null;
    	System.gc();
    	
    }
   public void showNotify()
    {

  try
        {
    		  running = true;
    		  downPressed=false;
    		  upPressed=false;
    		  bobOffset =0;
    		  bobPhase=0;
    		  slideX=-250;
    		  slideEnded=false;
              actionPending=false;
              active=true;

                    if (thread == null) 
                    {
                     thread = new Thread(this);
                     thread.start();
                    }

      // The selector image is loaded only once; the other images are reloaded on every showing.
      if(this.selectorImage == null )   
		   selectorImage = Image.createImage("/menu/aeroback.png");
                     
         exitImage = Image.createImage("/button/exit.png");            
                       
          	            leftButtonImage = Image.createImage("/leftbutton.png");
                        rightButtonImage = Image.createImage("/rightbutton.png");

            backgroundImage = Image.createImage("/menu/aeroback.png");
			arrowImage = Image.createImage("/menu/Arrow.png");
			arrowImageAlt = Image.createImage("/menu/Arrow1.png");
			targetImage = Image.createImage("/menu/target.png");
			targetImageAlt = Image.createImage("/menu/target1.png");
			menuImage= Image.createImage("/menu/Menu.jpg");

        } catch (Exception e) {e.printStackTrace();
        System.out.println("error in show window menu ");
        }

        }


 TheArcherPrince game;


public Image exitImage;
}
