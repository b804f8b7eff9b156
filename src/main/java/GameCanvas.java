/*
 * Runs an archery game on a full-screen MIDP canvas. A thread started in the constructor loops in
 * run(), moving the shared GameData through its phase value (intro, aiming, bow draw, arrow
 * flight, result) and calling repaint(), while paint() draws whatever that phase shows. Key and
 * pointer handlers set direction flags and the shooting flag in GameData, which the loop reads on
 * its next pass. Hits are found by testing the sight rectangle against per-pose coordinate tables
 * for two moving figures. pauseGame releases images and hideNotify stops the loop; showNotify
 * reloads the images and wakes the loop thread.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {

	/**
	 * Fixed layout size used to place the buttons and the end-of-round text; the real canvas size
	 * is not consulted for these.
	 */
	int viewWidth = 240;
	int viewHeight = 400;
	/**
	 * Read once while the fields are initialised, which is before the constructor switches to full
	 * screen; it bounds aimX in run() and places the arrow count and the right soft key label.
	 */
	int canvasWidth = getWidth();
	/**
	 * Fixed at 400; bounds sightY in run() and puts the soft key labels at y 395.
	 */
	int canvasHeight = 400;
	/**
	 * Counted up by paint once per phase-5 frame while bonusRound is set and the shot is a hit;
	 * drawEndMessage shows the arrow and score lines while it is at most 10 and switches to the
	 * info screen after that.
	 */
	int bonusTicks = 0;
	public Image tub1;
	/**
	 * drawTubs draws tub1 when this is 1 and tub2 when it is 2, advancing it each time; from 3 on
	 * only the background is drawn.
	 */
	int introStage = 1;
	/**
	 * Time on the result screen: zeroed when the arrow is released in phase 3, advanced on every
	 * second phase-5 pass, and compared with 10 and 20 by paint and switchToAim to decide when to
	 * leave the result.
	 */
	short stageTicks = 0;
	/**
	 * Zeroed by initGameState and on each bow-draw pass, incremented by paint on each phase-5
	 * frame.
	 */
	short frameTicks = 0;
	public Image background;
	/**
	 * Set on the Graphics in drawEndMessage and used there to measure the string that positions
	 * its lines.
	 */
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	Display display;
	public Image tub2;
	/**
	 * Set by run() while a hit is still on the result screen with stageTicks between 11 and 19,
	 * cleared on each bow-draw pass and on result passes where stage is past 5 or the score is at
	 * least 5000; paint then shows the message in place of the blast.
	 */
	public boolean nearMiss=false;
	public int counter = 0;
	TheArcherPrince midlet;
	RandomGenerator random;
	/**
	 * Sized 17 but only indices 0..15 are loaded, drawn and cleared, one per value of
	 * gameState.pose.
	 */
	public Image archerImages[]=new Image[17];
	public Image flightImages[] = new Image[17];
	public Image leftButton;
	public Image rightButton;
	/**
	 * Bow image positions: index 0 for bowPose 1, index 1 for bowPose 2 and index 2 for bowPose 3
	 * and 4.
	 */
	int[] dhanushX = new int[] {82, 84, 83};
	int[] dhanushY = new int[] {223, 224, 225};
	/**
	 * Only element 2 changes here: resetState sets it to 51 and each bow-draw pass in run() lowers
	 * it by 2.
	 */
	byte[] handOffsets = new byte[] {108, 101, 87};
	/**
	 * Draw positions of the archer figure for each of the 16 poses; paint and drawStage index them
	 * with gameState.pose, which run() cycles 0..15 while aiming.
	 */
	int[] archerX = new int[] {95, 75, 53, 41, 36, 42, 55, 70, 95, 120, 144, 163, 175, 168, 149, 125};
	int[] archerY = new int[] {148, 151, 174, 180, 208, 236, 259, 275, 290, 283, 265, 242, 218, 195, 170, 153};
	/**
	 * Same for the flying figure, drawn only while gameState.flightShown is set.
	 */
	int[] flightX = new int[] {61, 90, 115, 150, 165, 144, 112, 81, 52, 32, 20, 16, 21, 30, 34, 43};
	int[] flightY = new int[] {275, 260, 229, 197, 171, 150, 136, 140, 146, 155, 156, 166, 185, 208, 235, 256};
	/**
	 * Offsets from archerX and archerY to the spot isHittingArcher tests for each pose.
	 */
	byte[] archerBoxW = new byte[] {3, 3, 3, 9, 13, 18, 24, 33, 34, 30, 20, 8, 4, 3, 4, 4};
	byte[] archerBoxH = new byte[] {12, 18, 24, 33, 37, 33, 29, 20, 5, 3, 4, 4, 2, 4, 4, 9};
	byte[] archerSlackW = new byte[] {7, 7, 7, 7, 6, 6, 6, 7, 7, 7, 8, 8, 7, 6, 7, 7};
	byte[] archerSlackH = new byte[] {7, 7, 7, 7, 6, 7, 7, 6, 6, 8, 8, 7, 6, 7, 6, 6};
	/**
	 * Per-pose offset and extra span for isHittingFlight: the sight must cover from
	 * flightX+flightBoxW to that plus flightBoxPadW, and likewise vertically.
	 */
	byte[] flightBoxW = new byte[] {64, 59, 43, 25, 4, 4, 5, 5, 5, 5, 9, 15, 19, 28, 47, 59};
	byte[] flightBoxH = new byte[] {6, 4, 5, 4, 5, 6, 9, 14, 20, 29, 46, 60, 64, 58, 44, 25};
	byte[] flightBoxPadW = new byte[] {7, 6, 7, 7, 6, 6, 6, 7, 7, 7, 7, 7, 7, 6, 7, 7};
	byte[] flightBoxPadH = new byte[] {7, 7, 6, 7, 6, 7, 7, 6, 6, 7, 7, 7, 6, 7, 6, 6};
	
	/**
	 * Commands fired by the left (star or -6) and right (#) keys; setCommand fills them and
	 * removeCommand clears them.
	 */
	Command leftCommand, rightCommand;
        /**
         * When set, their labels are drawn at the bottom corners at the end of every paint.
         */
        Command leftSoftKey, rightSoftKey;
	CommandListener commandListener;

	/**
	 * running gates the loop in run(); shootEnabled, set while aiming and cleared once the bow
	 * draw starts, lets key 5 start a shot; animating gates the pose cycle and the figure drawing.
	 */
	public boolean ready, animating = true, shootEnabled, fired, running, gameOver;
	/**
	 * bonusRound marks a hit that ends the game with a win, lost a miss with no arrows left;
	 * drawEndMessage picks its text from them.
	 */
	boolean bonusRound = false, lost, finalStage;
	GameData gameState;
	Thread thread;

	/**
	 * Top-left origin of the bar drawScoreBar paints; drawEndMessage sets it before each call.
	 */
	int scoreBarX, scoreBarY;

	public Image arrow, arrowHit, blast1, blast2, blast3;

	public Image scoreBoard, spareImage, target, roof, innerBackground, dhanushPose2, dhanushPose, dhanushPose1;
	boolean showSearchMessage;
        
        short difficulty = 2;
        
        int idleTicks = 0;
        /**
         * Only its parity is used, to advance stageTicks on every second phase-5 pass.
         */
        int pauseTicks = 0;                

	/**
	 * The loop thread is started here, but running is still false, so after setting
	 * showSearchMessage it blocks in wait() until showNotify sets running and notifies. thread is
	 * assigned before start(), so the loop's thread == me test holds from the first pass.
	 */
	public GameCanvas(TheArcherPrince midlet, GameData data, Display display) {

		System.out.println("in GameCanvas Form");
		try {
			this.midlet = midlet;
			this.display = display;
			gameState = data;
			try {
				// A failure to enter full screen is only logged; construction continues.
				setFullScreenMode(true);
			} catch(Exception ex) {
				ex.printStackTrace();
			} 
			random = new RandomGenerator();
			if(thread == null) {
				thread = new Thread(this);
				thread.start();
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}

	}

	public void setCommandListener(CommandListener listener) {
		commandListener = listener;
	}

	/**
	 * Called from paint in phase 2. Each call queues another repaint, so paint keeps being
	 * requested while that phase is on screen; any drawing exception, such as a background
	 * released by pauseGame, is dropped.
	 */
	public void drawTubs(Graphics g) {
		try {
			g.drawImage(background, 0, 0, 0);
			switch(introStage) {
			case 1:
				g.drawImage(tub1, 0, 53, Graphics.TOP | Graphics.LEFT);

				introStage++;
				break;

			case 2:
				g.drawImage(tub2, 0, 52, Graphics.TOP | Graphics.LEFT);

                                introStage++;
				break;
			default:
				break;

			}
			repaint();
		} catch(Exception ex) { }  
	}

	/**
	 * Starts a fresh bow draw for the shot key: bowPose 1 and drawTicks 0 make drawArcher begin
	 * from its first pose, and arrowY 400 puts the arrow at the bottom of the 400-pixel layout
	 * before run() lifts it.
	 */
	public void resetState() {
		gameState.bowPose = 1;
		gameState.drawTicks = 0;
		gameState.hits = 0;
		gameState.arrowY = 400;
		handOffsets[2] = 51;

	} 

	/**
	 * Any key release clears all four direction flags, not just the one that key set.
	 */
	public void keyReleased(int keyCode) {
		gameState.rightHeld = false;
		gameState.leftHeld = false;
		gameState.downHeld = false;
		gameState.upHeld = false;

	}

	/**
	 * Restarts the loop thread if the field was cleared, drops the menu commands from both soft
	 * key slots, and gives the canvas shoot and pause only while aiming (phase 2); the other
	 * listed phases clear them. showNotify calls this each time the canvas is shown.
	 */
	public void updateCommands() {

		if(thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		removeCommand(midlet.menu.playCommand);
		removeCommand(midlet.menu.helpCommand);
		removeCommand(midlet.menu.aboutCommand);
		removeCommand(midlet.menu.highScoreCommand);
		removeCommand(midlet.menu.resumeCommand);
		removeCommand(midlet.menu.newGameCommand);
		gameState.exiting = false;
		switch(gameState.phase) {
		case 2:
			setCommand(midlet.pauseCommand, 1);
			setCommand(midlet.shootCommand, 0);
			break;

		case 1:
		case 3:
		case 4:
		case 5:
			removeCommand(midlet.shootCommand);
			removeCommand(midlet.pauseCommand);
			break;

		}

	}

	/**
	 * The sight's x is aimX plus a random sightOffset. A fixed offset of 3 is used while
	 * shooting.
	 */
	public void updateTargetOffset() {
        byte next = (byte) random.nextInRange(1, 3);
        if (!gameState.shooting) {
            gameState.sightOffset = next;
        } else {
            gameState.sightOffset = 3;
        }        
		// Example: aimX 115 with a random offset of 2 gives sightX 117; while shooting it is 118.
		gameState.sightX = gameState.sightOffset + gameState.aimX;

	}

	// position 0 is the left soft key, anything else the right one
	public void setCommand(Command command, int position) {
		if(position == 0) {
			leftCommand = command; 
		} else {
			rightCommand = command;
		}
	} 

	/**
	 * Matching is by reference and only one slot is cleared: if the same command sits in both, the
	 * left one goes and the right one stays.
	 */
	public void removeCommand(Command command) {
		if(leftCommand == command) {
			leftCommand = null;
		} else if(rightCommand == command) {
			rightCommand = null;
		} 
	}

	/**
	 * Touch regions are mapped onto key codes on a 240x400 layout. Bottom corners act as the soft
	 * keys, -6 and #. The top and bottom pads map to up and down, and the side pads map to left
	 * and right.
	 */
	public void pointerPressed(int x, int y) {

		// Regions are tested one after another and do not overlap, so a single press triggers at
		// most one key; coordinates are not scaled to the real canvas size.
		if(x >= 0 && x <= 70 && y >= 370 && y <= 400) {
			keyPressed(-6);
		}
		if(x >= 170 && x <= 240 && y >= 370 && y <= 400) {
			keyPressed(Canvas.KEY_POUND);
		}
		if(x >= 107 && x <= 132 && y >= 105 && y <= 138) {
			keyPressed(-1);
		}
		if(x >= 107 && x <= 132 && y >= 317 && y <= 350) {
			keyPressed(-2);
		}
		if(x >= 0 && x <= 30 && y >= 220 && y <= 245) {
			keyPressed(-3);
		}
		if(x >= 210 && x <= 240 && y >= 220 && y <= 245) {
			keyPressed(-4);
		}
		repaint();

	}

	/**
	 * A flag is cleared only when the pointer comes up inside the same pad that set it;
	 * keyReleased and initGameState also clear the flags.
	 */
	public void pointerReleased(int x, int y) {

		if(x >= 0 && x <= 30 && y >= 220 && y <= 245) {
			gameState.leftHeld = false;
		}
		if(x >= 210 && x <= 240 && y >= 220 && y <= 245) {
			gameState.rightHeld = false;
		}
		if(x >= 107 && x <= 132 && y >= 105 && y <= 138) {
			gameState.upHeld = false;
		}
		if(x >= 107 && x <= 132 && y >= 317 && y <= 350) {
			gameState.downHeld = false;
		}
		repaint();

	}

	/**
	 * Keys * or -6, and #, fire the soft key commands. 4/6/2/8 and the arrow codes hold direction
	 * flags. Key 5 shoots only while shootEnabled is set and resets the draw state first.
	 */
	public void keyPressed(int keyCode) {
		// A soft key does nothing unless a command is in that slot and a listener is set.
		if(keyCode == Canvas.KEY_STAR || keyCode == -6) {
			if(leftCommand != null && commandListener != null) {
				commandListener.commandAction(leftCommand, this);
			}
		} else if(keyCode == Canvas.KEY_POUND) {
			if(rightCommand != null && commandListener != null) {
				commandListener.commandAction(rightCommand, this);
			}
		}
		// Direction keys only set flags; run() moves the sight by 5 pixels per aiming pass while a
		// flag stays set.
		if(keyCode == Canvas.KEY_NUM4 || keyCode == -3) {
			gameState.leftHeld = true;
		} else if(keyCode == Canvas.KEY_NUM6 || keyCode == -4) {
			gameState.rightHeld = true;
		} else if(keyCode == Canvas.KEY_NUM2 || keyCode == -1) {
			gameState.upHeld = true;
		} else if(keyCode == Canvas.KEY_NUM8 || keyCode == -2) {
			gameState.downHeld = true;
		}
		// shootEnabled is true only from the first aiming pass until the bow draw starts, so this
		// fires only while aiming. addBonus scores at once, using the pose and sight as they are
		// at the key press; run() then sees shooting and moves to phase 3.
		if(keyCode == Canvas.KEY_NUM5 && shootEnabled) {
			gameState.shooting = true;
			resetState();
			addBonus();
		}
	}

	public void returnToMenu() {
		midlet.showMainMenu();
	}

	/**
	 * Opens or creates the record store named "Arjun" and writes a one-byte resume flag through
	 * gameState.writeRecord with the argument 3; canResume is cleared before the flag is chosen.
	 * Any exception from the store is ignored.
	 */
	public void saveProgress() {
		gameState.exiting = true;
		gameState.canResume = false;
		byte b[] = new byte[1];
		try {
			gameState.newStore = false;
			RecordStore recordStore = RecordStore.openRecordStore("Arjun", true);
			if(gameState.canResume) {
				b[0] = 1;
			} else {
				b[0] = 0;
			}
			gameState.writeRecord(recordStore, b, 3);
			recordStore.closeRecordStore();
		} catch(Exception ex) {
		}

	}

	/**
	 * Scores a hit. Stages 1..5 add arrowsLeft*10+1000, so 10 arrows left gives 1100. Stage 6 only sets
	 * the bonus flags. stage is advanced on every hit, and bestScore keeps the highest currentScore
	 * seen.
	 */
	public void addBonus() {
		// Example: at stage 3 with 7 arrows left and 2100 points, a hit adds 70+1000 to make 3170.
		// A stage outside 1..6 still advances stage without scoring.
		if(gameState.arrowsLeft >= 0 && (isHittingArcher() || isHittingFlight())) {
			switch(gameState.stage) {
			case 1:
                                gameState.currentScore = gameState.currentScore + gameState.arrowsLeft * 10 + 1000;
				break;

			case 2:
                                gameState.currentScore = gameState.currentScore + gameState.arrowsLeft * 10 + 1000;
				break;

			case 3:
                                gameState.currentScore = gameState.currentScore + gameState.arrowsLeft * 10 + 1000;
				break;

			case 4:
                                gameState.currentScore = gameState.currentScore + gameState.arrowsLeft * 10 + 1000;
				break;

			case 5:
                                gameState.currentScore = gameState.currentScore + gameState.arrowsLeft * 10 + 1000;
				break;
			case 6:
				bonusRound = true;
				finalStage = true;
				break;
			default:
				break;
			}
			// Because initGameState starts stage at 2, four hits take it to 6, where paint and run
			// treat the game as won; at most 1100 per hit means four hits give at most 4400, below
			// the 5000 score limit.
			gameState.stage++;
			if(gameState.bestScore < gameState.currentScore) {
				gameState.bestScore = gameState.currentScore;
			}
		}
	}

	/**
	 * Drops the references to most game images and asks for a collection so their memory can be
	 * reclaimed; showNotify reloads each one released here, scoreBoard only while spareImage is
	 * null. spareImage and the bow pose images are not touched.
	 */
	public void pauseGame() {
		int i = 0;
		leftButton = null;
		rightButton = null;
		for(i = 0; i < 16; i++) {
			flightImages[i] = null;
			archerImages[i] = null;
		}

		target = null;
		roof = null;
		innerBackground = null;
		blast3 = null;
		blast2 = null;
		scoreBoard = null;
		arrowHit = null;
		arrow = null;
		blast1 = null;
		background = null;
		tub1 = null;
		tub2 = null;
		System.gc();
	}

	/**
	 * Stops the loop: on its next pass run() finds running false and waits until showNotify. Also
	 * marks exiting and repaints the menu canvas.
	 */
	public void hideNotify() {
		running = false;
		gameState.exiting = true;
		midlet.menu.repaint();

	}

	/**
	 * Images released by pauseGame are reloaded here. The button images are reloaded every
	 * time. After that the loop thread is resumed by setting running and calling notify under the
	 * same lock it waits on.
	 */
	public void showNotify() {
		// A failure here skips the rest of this first block, but the second block still tries the
		// figure and effect images.
		try {
			leftButton = Image.createImage("/leftbutton.png");
			rightButton = Image.createImage("/rightbutton.png");
			if(background == null) {
				background = Image.createImage("/Game-screen.jpg");
			}

			if(tub1 == null) {
				tub1 = Image.createImage("/tub1.png");
			}
			if(tub2 == null) {
				tub2 = Image.createImage("/tub2.png");
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Figures are read from f1.png..f16.png and 1.png..16.png, so array index i holds file
			// i+1.
			for(int i = 0; i < 16; i++) {
				if(flightImages[i] == null) {
					flightImages[i] = Image.createImage("/f" + (i + 1) + ".png");
				}
				if(archerImages[i] == null) {
					archerImages[i] = Image.createImage("/" + (i + 1) + ".png");
				}
			}

			if(target == null) {
				target = Image.createImage("/target.png");
			}
			if(arrow == null) {
				arrow = Image.createImage("/arrow.png");
			}
			if(arrowHit == null) {
				arrowHit = Image.createImage("/arrow2.png");
			}
			if(spareImage == null && scoreBoard == null) {
				scoreBoard = Image.createImage("/scoreBord.png");
			}
			if(blast1 == null) {
				blast1 = Image.createImage("/blast1.png");
			}
			if(blast2 == null) {
				blast2 = Image.createImage("/blast2.png");
			}
			if(blast3 == null) {
				blast3 = Image.createImage("/blast3.png");
			}
			if(innerBackground == null) {
				innerBackground = Image.createImage("/Inner-BG.jpg");
			}
			
			if(roof == null) {
				roof = Image.createImage("/Roof.jpg");
			}
		} catch(Exception ex) {
			ex.printStackTrace();
                        System.out.println("error in creatint g");
		}
		try {
			// running is set before notifying so the woken loop does not wait again; notify() must
			// hold this object's lock, the same monitor run() waits on.
			running = true;
			synchronized(this) {
				notify();
			}
		} catch(Exception ex) {
		}
		// ready is set and exiting cleared even if some images failed to load.
		ready = true;
		gameState.exiting = false;
		updateCommands();

	} 

	/**
	 * Puts GameData into the start state of a new game: phase 1 intro with introTicks 1, ten
	 * arrows, zero score, stage 2, aim at x 115 and sight at y 175, pose 0 and the flying figure
	 * hidden. The loop picks these up on its next pass.
	 */
	public void initGameState() {
		gameState.rightHeld = false;
		gameState.leftHeld = false;
		gameState.downHeld = false;
		gameState.upHeld = false;
		gameState.flagI = false;
		gameState.flagJ = false;
		gameState.drawingBow = false;
		gameState.arrowFlying = false;
		gameState.shooting = false;
		gameState.inIntro = true;
		gameState.sightX = 0;
		gameState.sightY = 175;
		gameState.arrowY = 400;
		gameState.introTicks = 1;
		gameState.drawTicks = 0;
		gameState.sightOffset = 0;
		gameState.bowPose = 1;
		gameState.pose = 0;
		gameState.poseNumber = 1;
		gameState.aimX = 115;
        gameState.arrowsLeft = 10;
		gameState.canResume = true;
		gameState.hits = 0;
		gameState.stage = 2;
		gameState.currentScore = 0;
		gameState.phase = 1;
		this.shootEnabled = false;
		gameState.flightShown = false;
		frameTicks = 0;
	}

	/**
	 * Draws a 34-pixel light band 20 pixels below scoreBarY and an orange bar inset 2 pixels
	 * inside it. Example: drawEndMessage on a 240-wide canvas sets scoreBarY to 120, so the band
	 * spans y 140 to 174.
	 */
	public void drawScoreBar(Graphics g) {
		g.setColor(255, 255, 128);
		g.fillRect(scoreBarX, scoreBarY + 20, getWidth(), 34);
		g.setColor(195,107,21);
		g.fillRect(scoreBarX + 2, scoreBarY + 22, getWidth() - 4, 30);

	} 

	/**
	 * Draws the archer for the current bow stage in bowPose. Each stage moves the arrow and loads
	 * its pose image, which is set to null again after drawing.
	 */
	public void drawArcher(Graphics g) {

		try {
			if(innerBackground!=null) {
				g.drawImage(innerBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			} 
			// Outside a shot only the intro pose is drawn, and only while inIntro; Arjun1.png is
			// decoded again on every such paint.
			if(!gameState.shooting) {
				if(gameState.inIntro) { 
					try {
						System.out.println("00000000000000000000000000");

						g.drawImage(Image.createImage("/Arjun1.png"), 77, 211, Graphics.TOP | Graphics.LEFT);

						if(arrow != null) {
							g.drawImage(arrow, 114, 191, Graphics.TOP | Graphics.LEFT);
						}
						if(dhanushPose == null) {
							dhanushPose = Image.createImage("/dhanush0.png");
						}
						if(dhanushPose != null) {
							g.drawImage(dhanushPose, 82, 224, Graphics.TOP | Graphics.LEFT);
						}
					} catch(Exception ex) {
						ex.printStackTrace();
						System.out.println(" error in showMan first");
					}
				}
			} else if(gameState.shooting) {
				System.out.println("param.switchi==" + gameState.bowPose);
				// bowPose moves from 1 to 2 once drawTicks exceeds 10 and from 2 to 3 once it
				// exceeds 20; the arrow is drawn at y 208, 194, 178 and 203 for poses 1 to 4.
				switch(gameState.bowPose) {
				case 1:
					System.out.println("case 11111111111111111111111111111111");
					try {
						if(dhanushPose1 == null) {
							dhanushPose1 = Image.createImage("/dhanush0.png");
						}
						g.drawImage(Image.createImage("/Arjun1.png"), 77, 211, Graphics.TOP | Graphics.LEFT);
						if(dhanushPose1 != null) {
							g.drawImage(dhanushPose1, dhanushX[0], dhanushY[0], Graphics.TOP | Graphics.LEFT);
						}
						// Clearing the bow image after each draw makes the next paint load it
						// again.
						dhanushPose1 = null;
						g.drawImage(arrow, 114, 208, Graphics.TOP | Graphics.LEFT);
						if(gameState.drawTicks > 10) {
							gameState.bowPose++;
						}
					} catch(Exception ex) {
					}
					break;
				case 2:
					System.out.println("case 22222222222222222222222222222");
					try {
						if(dhanushPose2 == null) {
							dhanushPose2 = Image.createImage("/dhanush1.png");
						}
						g.drawImage(Image.createImage("/Arjun2.png"), 77, 211, Graphics.TOP | Graphics.LEFT);
						if(dhanushPose2 != null) {
							g.drawImage(dhanushPose2, dhanushX[1], dhanushY[1], Graphics.TOP | Graphics.LEFT);
						}
						if(arrow != null) {
							g.drawImage(arrow, 114, 194, Graphics.TOP | Graphics.LEFT);
						}
						if(gameState.drawTicks > 20) {
							gameState.bowPose++;
						}
						dhanushPose2 = null;
					} catch(Exception ex) {
					}
					break;
				case 3:
					System.out.println("case 33333333333333333333333333");
					try {
						if(dhanushPose == null) {
							dhanushPose = Image.createImage("/dhanush2.png");
						}
						g.drawImage(Image.createImage("/Arjun3.png"), 77, 211, Graphics.TOP | Graphics.LEFT);

						if(gameState.drawTicks > 8) {
							g.drawImage(dhanushPose, dhanushX[2], dhanushY[2], Graphics.TOP | Graphics.LEFT);
						}
						if(arrow !=null) {
							g.drawImage(arrow, 114, 178, Graphics.TOP | Graphics.LEFT);
						}
						dhanushPose = null;
					} catch(Exception ex) {
					}
					break;
				case 4:
					System.out.println("case 44444444444444444444444444444");

					try {
						if(dhanushPose == null) {
							dhanushPose = Image.createImage("/dhanush2.png");
						}
						g.drawImage(Image.createImage("/Arjun3.png"), 77, 211, Graphics.TOP | Graphics.LEFT);
						if(gameState.drawTicks > 8) {
							g.drawImage(dhanushPose, dhanushX[2], dhanushY[2], Graphics.TOP | Graphics.LEFT);
						}
						if(arrow !=null) {
							g.drawImage(arrow, 114, 203, Graphics.TOP | Graphics.LEFT);
						}
						dhanushPose = null;
					} catch(Exception ex) {
					}
					break;
				}

			}

		} catch(Exception ex) { ex.printStackTrace(); System.out.println("error in  out showMan");  }
	}

	/**
	 * Cases fall through with no break, so point 1 draws all three blast images stacked, point 2
	 * the last two, point 3 only blast3 and point 4 nothing. Each larger image is shifted up and
	 * left: with sightX 100 and arrowY 170 they land at (101,174), (98,171) and (96,169).
	 */
	public void drawBlast(Graphics g, int point) {
		switch(point) {
		case 1:
			if(blast1 != null) {
				g.drawImage(blast1, gameState.sightX + 1, gameState.arrowY + 4, 0);
			}

		case 2:
			if(blast2 != null) {
				g.drawImage(blast2, gameState.sightX - 3 + 1, gameState.arrowY - 3 + 4, 0);
			}

		case 3:
			if(blast3 != null) {
				g.drawImage(blast3, gameState.sightX - 5 + 1, gameState.arrowY - 5 + 4, 0);
			}

		case 4:
		default:
			break;
		}
	}

	/**
	 * Draws the result text over the score bar, chosen by arrowsLeft, the current hit tests, lost,
	 * bonusRound and nearMiss. Where the round is over it fills the info screen with the score and
	 * a closing text and makes it current; gameOver is set at that point so this is done once.
	 */
	public void drawEndMessage(Graphics g) {
		try {
			scoreBarX = 0;
			scoreBarY = getWidth() / 2;
			drawScoreBar(g);
			g.setColor(250,210,130);
			g.setFont(font);
			// With arrows left, a miss shows the loss text when lost is false; a hit shows the
			// running score during a winning round or the near-miss text otherwise.
			if(gameState.arrowsLeft > 0) {
				if(!isHittingArcher() && !isHittingFlight()) {
					if(!lost && !isHittingArcher() && !isHittingFlight()) {
						BitmapFont.drawAligned(g, "              You Lost!", 40, 150, Graphics.TOP | Graphics.LEFT);

					} else {
						if(lost) {   
							BitmapFont.drawAligned(g, "            You Lost!", 40, 150, Graphics.TOP | Graphics.LEFT);
						}
                        			if(gameState.arrowsLeft <= 0 && !gameOver) {
                        				try {
                        					midlet.infoScreen.setTitle("SCORE  " + gameState.currentScore);
                        					midlet.infoScreen.setText("Voyage to find out the second Prince is still incomplete.  The real Prince is confident that someday he will definitely unearth those skills and capabilities in you that the real archer, Prince posses himself. Your ecstasy while playing this game makes him believe that you have that flair in you which can bring out the real Prince.  So lets try hard and harder to succeed and match up to the potential of Prince.");
                        					midlet.infoScreen.active = false;
                        					midlet.infoScreen.tickerVisible = false;
                        					midlet.infoScreen.hasIcon = false;
                        					gameOver = true;
                        					midlet.inHighScore = false;
                        					midlet.infoScreen.removeCommand(midlet.menu.highScoreCommand);
                        					midlet.infoScreen.removeCommand(midlet.menu.resumeCommand);
                        					midlet.infoScreen.removeCommand(midlet.menu.continueCommand);
                        					midlet.infoScreen.paint(g);
                        					display.setCurrent(midlet.infoScreen);
                        				} catch(Exception ex) {
                        					ex.printStackTrace();
                        					System.out.println("setMessage");
                        				}
                        			}
					} 
				} else {
					if(bonusRound) {
						if(bonusTicks <= 10) {
							// x is centred on the width of a fixed three-letter string rather than
							// on the text drawn, and y is derived from the canvas width.
							BitmapFont.drawAligned(g, "Arrow " + gameState.arrowsLeft, (viewWidth - font.stringWidth("rhj")) / 2, getWidth() / 2 + 5, 0);
							BitmapFont.drawAligned(g, "Score " + gameState.currentScore, (viewWidth - font.stringWidth("rhj: " + gameState.currentScore)) / 2, getWidth() / 2 + 20, 0);
						}
						// After ten counted frames the win screen replaces this canvas; gameOver
						// keeps later paints from doing it again.
						if(bonusTicks > 10 && !gameOver) {
							midlet.infoScreen.tickerVisible = false;
							midlet.infoScreen.setTitle("Score  " + gameState.currentScore);
							midlet.infoScreen.setText("One who imperturbably concentrates in his goal is capable to prove himself in every challenge thereby finds within his soul The Real Prince. Here you have shown the real Prince in you.");
							midlet.infoScreen.removeCommand(midlet.menu.highScoreCommand);
							midlet.infoScreen.removeCommand(midlet.menu.resumeCommand);
							midlet.infoScreen.removeCommand(midlet.menu.continueCommand);
							midlet.infoScreen.active = false;
							midlet.infoScreen.hasIcon = false;
							gameOver = true;

							midlet.inHighScore = false;
							midlet.infoScreen.paint(g);
							display.setCurrent(midlet.infoScreen);
						}
					} else if(nearMiss)
					{
						BitmapFont.drawAligned(g, "   You were Close!", 70, 150, Graphics.TOP | Graphics.LEFT);
					}
				}
			} else {

				// With no arrows left the game ends here once gameOver is false: a miss or a
				// non-winning hit goes to the closing text, a winning hit to the win text after
				// the bonusTicks delay.
				if(!isHittingArcher() && !isHittingFlight()) {
					if(lost) {

						BitmapFont.drawAligned(g, "               You Lost!", 40, 150, Graphics.TOP | Graphics.LEFT);
					}
                                        if(gameState.arrowsLeft <= 0 && !gameOver) { 
                                                try {
                                                        midlet.infoScreen.setTitle("SCORE  " + gameState.currentScore);

                                                        midlet.infoScreen.setText("Voyage to find out the second Prince is still incomplete.  The real Prince is confident that someday he will definitely unearth those skills and capabilities in you that the real archer, Prince posses himself. Your ecstasy while playing this game makes him believe that you have that flair in you which can bring out the real Prince. So lets try hard and harder to succeed and match up to the potential of Prince.");

                                                        midlet.infoScreen.active = false;
                                                        midlet.infoScreen.tickerVisible = false;
                                                        midlet.infoScreen.hasIcon = false;
                                                        gameOver = true;
                                                        midlet.inHighScore = false;
                                                        midlet.infoScreen.removeCommand(midlet.menu.highScoreCommand);
                                                        midlet.infoScreen.removeCommand(midlet.menu.resumeCommand);
                                                        midlet.infoScreen.removeCommand(midlet.menu.continueCommand);
                                                        midlet.infoScreen.paint(g);
                                                        display.setCurrent(midlet.infoScreen);
                                                } catch(Exception ex) {
                                                }
                                        }
				} else {
					if(bonusRound) { 
						if(bonusTicks <= 10) {
							BitmapFont.drawAligned(g, "ARROW" + gameState.arrowsLeft, (viewWidth - font.stringWidth("rhj")) / 2, getWidth() / 2 + 5, 0);
							BitmapFont.drawAligned(g, "SCORE " + gameState.currentScore, (viewWidth - font.stringWidth("rhj: " + gameState.currentScore)) / 2, getWidth() / 2 + 20, 0);
						}
						if(bonusTicks > 10 && !gameOver) {
							midlet.infoScreen.tickerVisible = false;
							midlet.infoScreen.setTitle("SCORE  " + gameState.currentScore);
							midlet.infoScreen.setText("");
							midlet.infoScreen.setText("One who imperturbably concentrates in his goal is capable to prove himself in every challenge thereby finds within his soul The Real Prince. Here you have shown the real Prince in you.");
							
							midlet.infoScreen.removeCommand(midlet.menu.highScoreCommand);
							midlet.infoScreen.removeCommand(midlet.menu.resumeCommand);
							midlet.infoScreen.removeCommand(midlet.menu.continueCommand);
							midlet.infoScreen.active = false;
							midlet.infoScreen.hasIcon = false;
							gameOver = true;
							midlet.inHighScore = false;
							midlet.infoScreen.paint(g);
							display.setCurrent(midlet.infoScreen);
						}
					} else if(!gameOver) {
						if(nearMiss)
						{
							BitmapFont.drawAligned(g, "  You were Close! ", 70, 150, Graphics.TOP | Graphics.LEFT);
						}
						try {
							midlet.infoScreen.setTitle("SCORE  " + gameState.currentScore);
							midlet.infoScreen.setText("");
							midlet.infoScreen.setText("Voyage to find out the second Prince is still incomplete.  The real Prince is confident that someday he will definitely unearth those skills and capabilities in you that the real archer, Prince posses himself. Your ecstasy while playing this game makes him believe that you have that flair in you which can bring out the real Prince.  So lets try hard and harder to succeed and match up to the potential of Prince.");
							midlet.infoScreen.active = false;
							midlet.infoScreen.tickerVisible = false;
							midlet.infoScreen.hasIcon = false;
							gameOver = true;
							midlet.inHighScore = false;
							midlet.infoScreen.removeCommand(midlet.menu.highScoreCommand);
							midlet.infoScreen.paint(g);
							display.setCurrent(midlet.infoScreen);
						} catch(Exception ex) {
							ex.printStackTrace();
							System.out.println("setMessage");
						}
					}
				}
			}
		} catch(Exception ex) {
		}
	} 

	/**
	 * Stages 1 and 2 show only the archer figure, stages 3 to 5 add the flying figure, and from
	 * stage 6 nothing is drawn. Exceptions from drawStage, such as a button image released by
	 * pauseGame, are dropped.
	 */
	public void drawArcherPose(Graphics g) {
		try {
			if(gameState.stage < 3) {
				drawStage(null, null, archerImages, g);

			} else if(gameState.stage < 6) {
				drawStage(null, flightImages, archerImages, g);
			} 
		} catch(Exception ex) {
		}
	}
    
	/**
	 * Only archerPose2 and archerFlightPose1 are read. The flying pose is drawn only when flightShown is
	 * set and the passed array is not null. An out-of-range pose value is caught here.
	 */
	public void drawStage(Image archerPose1[], Image archerFlightPose1[], Image archerPose2[], Graphics g) {
		if(animating) {
			try {
				if(archerImages[gameState.pose] != null) {
					g.drawImage(archerPose2[gameState.pose], archerX[gameState.pose], archerY[gameState.pose], 0);
				}
                                // If flightShown is set while a null array is passed, this test
                                // throws and the catch below absorbs it.
                                if (gameState.flightShown && archerFlightPose1[gameState.pose] != null) {
                                    g.drawImage(flightImages[gameState.pose], flightX[gameState.pose], flightY[gameState.pose], 0);
                                }
			} catch(Exception ex) {
				ex.printStackTrace();
				System.out.println("Error in rotete" + gameState.pose);
			}
		}
		
                // The button images sit on the bottom 35 pixels, left at x 0 and right at x 120 of
                // the 240 layout; a null image throws out of this method to drawArcherPose, and
                // the commands below are then not set.
                g.setColor(255, 255, 255);

                g.drawImage(leftButton, 0, viewHeight - 35, 0);
                g.drawString("Shoot", 5, viewHeight - 20, 0);	
		
                g.drawImage(rightButton, viewWidth - 120, viewHeight - 35, 0);
                g.drawString("Pause", viewWidth - 56, viewHeight - 20, 0);
		// Re-installing shoot and pause on every aiming frame keeps the soft keys bound while the
		// figures are drawn.
		setCommand(midlet.shootCommand, 0);
		setCommand(midlet.pauseCommand, 1);

	}

	/**
	 * Draws according to the same phase as run(). Soft key labels are drawn last, whether
	 * or not the phase drawing threw.
	 */
	public void paint(Graphics g) {
		try {
			switch(gameState.phase) {
			case 1:
				// Phase 1 draws only while inIntro; showSearchMessage is set at the start of
				// run(), and the score board image is decoded on every such frame.
				if(gameState.inIntro) {
					midlet.infoScreen.tickerVisible = false;
					drawArcher(g);
					if(showSearchMessage) {
						g.setColor(255, 255, 255);
						System.out.println("stringFlag" + showSearchMessage);
						g.drawImage(Image.createImage("/scoreBord.png"), 30, 2, Graphics.TOP | Graphics.LEFT);
						BitmapFont.drawAligned(g, "Search for another Prince", 38, 8, Graphics.TOP | Graphics.LEFT);
					}
				}
				break;

			case 2:
				// Aiming: background and tubs, the moving figures, then the sight clipped to the
				// 240x400 layout, and the score and arrow counts.
				drawTubs(g);
				drawArcherPose(g);
                                if(target == null) {
                                        target = Image.createImage("/target.png");
                                }
                                if(target!=null){
                                        g.setClip(0,0,240,400);
					g.drawImage(target, gameState.sightX, gameState.sightY, Graphics.TOP | Graphics.LEFT);
                                } 
				g.setColor(0,0,0); 
				BitmapFont.drawAligned(g, "SCORE " + gameState.currentScore, 10, 42, 0);
				BitmapFont.drawAligned(g, "ARROW " + gameState.arrowsLeft, canvasWidth - 83, 42, 0);
				break;

			case 3:
				drawArcher(g);
				break;

			case 4:
				// The roof is drawn after the archer, so it covers it where they overlap, and the
				// figures go on top at their current pose. While the arrow is still below the
				// sight the plain arrow is drawn; once it stops, the hit image is drawn 4 pixels
				// lower if a figure is covered.
				drawArcher(g);
                                

                                if(roof != null){
                                    g.drawImage(roof,0,0,0);
                                } 

				if(archerImages[gameState.pose]!=null) g.drawImage(archerImages[gameState.pose], archerX[gameState.pose], archerY[gameState.pose], 0);
				if(gameState.flightShown && flightImages[gameState.pose]!=null) g.drawImage(flightImages[gameState.pose], flightX[gameState.pose], flightY[gameState.pose], 0);
				if(gameState.arrowFlying) g.drawImage(arrow, gameState.sightX - 1, gameState.arrowY, 0);
				else if(!isHittingArcher() && !isHittingFlight()) g.drawImage(arrow, gameState.sightX - 1, gameState.arrowY, 0);
				else g.drawImage(arrowHit, gameState.sightX - 1, gameState.arrowY + 4, 0);

				break;

			case 5: 
                                if(roof != null){
                                    g.drawImage(roof,0,0,0);
                                } 
				if(archerImages[gameState.pose]!=null) g.drawImage(archerImages[gameState.pose], archerX[gameState.pose], archerY[gameState.pose], 0);
				if(gameState.flightShown && flightImages[gameState.pose]!=null) g.drawImage(flightImages[gameState.pose], flightX[gameState.pose], flightY[gameState.pose], 0);
			   if(!isHittingArcher() && !isHittingFlight()) g.drawImage(arrow, gameState.sightX - 1, gameState.arrowY, 0);
			   else g.drawImage(arrowHit, gameState.sightX - 1, gameState.arrowY + 4, 0);
			             
				// A miss with arrows left shows the message until stageTicks reaches 20 and then
				// calls switchToAim, which acts only once stageTicks passes 20; a miss with none
				// left shows the loss for 10 ticks, then saves and leaves through
				// midlet.navigate(1).
				if(!isHittingArcher() && !isHittingFlight())
				{
					if(gameState.arrowsLeft > 0) { // arrow remaining
						System.out.println("end " + stageTicks);
						if(stageTicks < 20)	{
							lost = false;
							drawEndMessage(g);
						} else {
							switchToAim();
						}
					} else {
						if(stageTicks < 10) { 
							lost = true;
							drawEndMessage(g);
						} else {
							saveProgress();
							midlet.navigate(1);
						}
					}

				}

				// The stage tested here was already advanced by addBonus at the key press, so a
				// hit on the last target reads 6. While stage is at most 5 the blast is drawn
				// until nearMiss is set, then the message, and aiming resumes if arrows remain.
				if(isHittingArcher() || isHittingFlight()) {
					if(gameState.stage <= 5) {
						if(!nearMiss) {
							drawBlast(g, 1);
						} else {
							if(stageTicks < 20) {
								bonusRound = false;
								drawEndMessage(g);
							}
							if(gameState.arrowsLeft > 0) {
								switchToAim();
							}
						}
					}
					// A winning hit (stage past 5 or at least 5000 points) shows the blast and end
					// text for 20 ticks, then saves and navigates away; drawEndMessage may already
					// have switched to the info screen once bonusTicks passed 10.
					if(gameState.stage > 5 || gameState.currentScore >= 5000) {
						if(stageTicks < 20) {
							if(!nearMiss )drawBlast(g, 1);
                                                        bonusRound = true;
							drawEndMessage(g);
						} else {
							saveProgress();
							midlet.navigate(1);
                                                        
						}
					}
				}
				frameTicks++;
				if(bonusRound && (isHittingArcher() || isHittingFlight())) {
					bonusTicks++;
				}
				fired = false;
				break;
			}

		} catch(Exception ex) {
			ex.printStackTrace();
			System.out.println("Error on paint");
		} 
		if(leftSoftKey != null) {
	  	    g.drawString(leftSoftKey.getLabel(), 1, canvasHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
		}

	  	if(rightSoftKey != null) {
	        	g.drawString(rightSoftKey.getLabel(), canvasWidth - 1, canvasHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
	    	}

	}

	/**
	 * Returns to aiming only once stageTicks exceeds 20, so paint may call it on every result
	 * frame; stageTicks is not cleared here but when the next arrow is released. The flying figure
	 * appears from stage 3 on, and aim and sight go back to x 115, y 175.
	 */
	public void switchToAim() {
		if(stageTicks > 20) {
			animating = true;
			gameState.phase = 2;
			gameState.shooting = false;
			if(gameState.stage > 2) {
				gameState.flightShown = true;
			}
			gameState.aimX = 115;
			gameState.sightY = 175;
		}
	}

	/**
	 * Game loop, driven by gameState.phase. Phase 1 is the intro, 2 is aiming,
	 * 3 is drawing the bow, 4 is the arrow flying and 5 is the result. The loop ends only once the
	 * thread field no longer refers to this thread. When running is false it blocks in wait()
	 * until showNotify calls notify().
	 */
	public void run() {
		try {
			Thread me = Thread.currentThread();
			showSearchMessage = true;
			// Each pass waits on this object's monitor at least once, so showNotify's notify() can
			// cut a timed wait short as well as end an indefinite one.
			while(thread == me) {
				if(running) {
					switch(gameState.phase) {
					case 1:

						scoreBarX = 0;
						scoreBarY = 0;
						removeCommand(midlet.shootCommand);
						removeCommand(midlet.pauseCommand);
						gameState.phase = 1;
						// The intro lasts until introTicks reaches 10. At about 100 ms per pass, plus
						// the 5 ms wait at the end, that is roughly a second before aiming starts.
						if(gameState.introTicks > 0 && gameState.introTicks < 10) {
							gameState.inIntro = true;
						} else if(gameState.introTicks >= 10) {
							gameState.inIntro = false;
							gameState.phase = 2;
						}
						if(gameState.inIntro && gameState.introTicks < 10) {
							gameState.introTicks++;
						}
						synchronized(this) {
							gameState.frameDelay = 100;
							this.wait(100); 
						}
						break;

					case 2:
						try {
							shootEnabled = true;
							// The shot key set shooting since the last pass; the phase changes
							// before the sight or pose moves, so they stay as they were when
							// addBonus tested the hit.
							if(gameState.shooting == true) {
								gameState.phase = 3;
								break;
							}
							setCommand(midlet.shootCommand, 0);
							setCommand(midlet.pauseCommand, 1);
							updateTargetOffset();
							if(animating && !gameState.shooting) {
								// pose cycles 0..15 and poseNumber 1..16, one step per pass: pose
								// 15 wraps to 0 and poseNumber to 1.
								if(gameState.pose < 15) {
									gameState.pose++;
									gameState.poseNumber++;
								} else {
									gameState.pose = 0;
									gameState.poseNumber = 1;
								}
							}
							if(!gameState.shooting) {
								// Each bound is tested before the 5-pixel step, so values can end
								// one step past it: from 115 with a width of 240, aimX stays
								// between 5 and 245, and sightY from 175 stays between 5 and 405.
								// Down wins over up; left and right together cancel.
								if(gameState.rightHeld && gameState.aimX <= canvasWidth) {
									gameState.aimX += 5;
								}
								if(gameState.leftHeld && gameState.aimX >= 10) {
									gameState.aimX -= 5;
								}
								if(gameState.downHeld && gameState.sightY <= canvasHeight) {
									gameState.sightY += 5;
								} else if(gameState.upHeld && gameState.sightY >= 10) {
									gameState.sightY -= 5;
								}
							}
							// Pass length depends on stage: 50 ms at stage 1, 100 at 2 and 3, 75
							// at 4 and 5, plus the 5 ms wait after the switch; from stage 6 only
							// that 5 ms remains.
							if(gameState.stage == 1) {
								synchronized(this) {
									gameState.frameDelay = 50;
									this.wait(50); 
								}
								break;
							}
							if(gameState.stage == 2 || gameState.stage == 3) {
								synchronized(this) {
									gameState.frameDelay = 100;
									this.wait(100); 
								}
								break;
							}
							if(gameState.stage == 4 || gameState.stage == 5) {
								synchronized(this) {
									gameState.frameDelay = 75;
									this.wait(75); 
								}
								break;
							}
						} catch(Exception ex) {
						}
						break;

					case 3:
						try {
							System.out.println("maxx=====" + canvasWidth + "maxy========" + canvasHeight);

							// arrowY drops 2 per draw pass
							// and then 1 per flight pass until it reaches sightY.
							gameState.arrowY -= 2;
							frameTicks = 0;
							nearMiss = false;
							shootEnabled = false;
							gameState.shooting = true;
							removeCommand(midlet.shootCommand);
							removeCommand(midlet.pauseCommand);

							if(gameState.shooting && gameState.arrowsLeft >= 0) {  

								if(gameState.drawingBow) { 
									removeCommand(midlet.shootCommand);
									removeCommand(midlet.pauseCommand);
								}
								// drawTicks counts the bow draw up to 30. drawArcher switches poses at
								// drawTicks 10 and 20. After drawTicks passes 26 the arrow is released,
								// and an arrow is charged only on a miss.
								if(gameState.drawTicks < 30) {   
									gameState.drawTicks++;
									handOffsets[2] -= 2;
									gameState.drawingBow = true;
								} else {
									gameState.drawingBow = false;
								}
								if(gameState.shooting) {
									if(gameState.drawTicks > 26) {
										// Example: from resetState's drawTicks 0, the 27th pass
										// brings it to 27 and enters phase 4, with arrowY reduced
										// from 400 to 346.
										gameState.phase = 4;
										stageTicks = 0;
										if(gameState.shooting && gameState.arrowsLeft > 0) {
											// The hit test uses the sight and pose unchanged since
											// the key press, so a shot that scored in addBonus
											// costs no arrow.
											if(!isHittingArcher() && !isHittingFlight()) gameState.arrowsLeft--;
										}
									}
									synchronized(this) {
										repaint();
										gameState.frameDelay = 3;
										this.wait(3); 
									}
								}

							}
						} catch(Exception ex) {
						}
						System.out.println("param.y=============" + gameState.arrowY);
						break;

					case 4:
						try {
							gameState.arrowY--;
                                                        
							// y grows downward, so arrowFlying stays true while the arrow is still
							// below the sight; with arrowY 346 and sightY 175 the flight takes 171
							// passes.
							if(gameState.arrowY > gameState.sightY) {
								gameState.arrowFlying = true;
							} else {
								gameState.arrowFlying = false;
							}
							// The soft keys get shoot and pause back during the flight; phase 5
							// removes them again.
							setCommand(midlet.shootCommand, 0);
							setCommand(midlet.pauseCommand, 1);
							// The flight ends once the arrow reaches or passes the sight's y.
							if(gameState.arrowY <= gameState.sightY) {
								gameState.phase = 5;
							}
						} catch(Exception ex) {
						}
						System.out.println("param.scoreBarY=============" + gameState.arrowY);
						break;

					case 5:
						try {
							removeCommand(midlet.shootCommand);
							removeCommand(midlet.pauseCommand);
							// bonusRound and lost are recomputed on every result pass from the hit
							// tests, stage and score.
							if(isHittingArcher() || isHittingFlight()) { 
								if(gameState.stage <= 5) {
									bonusRound = false;
								}
								if(gameState.stage > 5 || gameState.currentScore >= 5000) { 
									bonusRound = true;
								}
							} else  { 
								if(gameState.arrowsLeft > 0) {
									lost = false;
								} else {
									lost = true;
								}
							}
							
							if(gameState.shooting) { 
								synchronized(this) {
									gameState.frameDelay = 5;
									this.wait(5);
                                                                        // stage message time advances every second pass
                                                                        if(pauseTicks % 2 == 0)
                                                                            stageTicks++;
                                                                        pauseTicks ++;
								}
							}
                                                        else {
                                                          // pauseTicks restarts only when a result pass runs
                                                          // with shooting cleared.
                                                          pauseTicks = 0;  
                                                        } 
							// Example: stageTicks 11 to 19 on a hit sets nearMiss, which lets
							// paint show the message in place of the blast; a winning hit clears
							// it again on the next line.
							if(isHittingArcher() || isHittingFlight()){      
								if(stageTicks > 10 && stageTicks < 20)nearMiss = true;
							}
                                                        
							 if(gameState.stage > 5 || gameState.currentScore >= 5000)	nearMiss = false;
						} catch(Exception ex) {
						}
						break;
					}
                                        
					// Every running pass ends by queueing a repaint and waiting 5 ms, so phases
					// without their own wait still yield.
					try {
						synchronized(this) {
							repaint(); 
							gameState.frameDelay = 5;
							this.wait(5);
						}
					} catch(InterruptedException ex) {
					}
				} else {
					// Testing running again while holding the lock means a showNotify that set it
					// earlier is not waited through, and one that sets it later must take this
					// lock to notify, which it gets only once wait() has released it.
					synchronized(this) {
						if(!running) this.wait(); 
					}
				}
				// Also repaints after waking from the paused wait.
				repaint();
			}
		} catch(Exception ex) {
		}

	} 

	/**
	 * Returns true as soon as either test below passes; paint and run call it together with
	 * isHittingFlight on every result frame.
	 */
	public boolean isHittingArcher() {
		try {
			// Two tests against the archer pose at index pose. The first asks whether the sight
			// image, spanning sightX..sightX+width by sightY..sightY+height, covers the point
			// archerX+archerBoxW+5..7, archerY+archerBoxH+6. Example: at pose 0 that point is
			// about 95+3+5=103 across and 148+12+6=166 down. The second test is a 2-pixel window
			// just past archerX+archerBoxW, archerY+archerBoxH. Any exception, such as a null
			// target image, is treated as a miss.
			if(gameState.sightX <= archerX[gameState.pose] + archerBoxW[gameState.pose] + 7 && gameState.sightX + target.getWidth() >= archerX[gameState.pose] + archerBoxW[gameState.pose] + 5 && gameState.sightY <= archerY[gameState.pose] + archerBoxH[gameState.pose] + 6 && gameState.sightY + target.getHeight() >= archerY[gameState.pose] + archerBoxH[gameState.pose] + 6)
				return true;
			if(gameState.sightX > archerX[gameState.pose] + archerBoxW[gameState.pose] && gameState.sightX <= archerX[gameState.pose] + archerBoxW[gameState.pose] + 2 && gameState.sightY > archerY[gameState.pose] + archerBoxH[gameState.pose] && gameState.sightY < archerY[gameState.pose] + archerBoxH[gameState.pose] + 2)
				return true;
		} catch(Exception ex) {
		}
		return false;
	}

	/**
	 * Like isHittingArcher, it reads gameState.pose to pick the figure's position, so the result
	 * follows the pose at which aiming stopped.
	 */
	public boolean isHittingFlight() {
		try {
			// Hit when the sight rectangle spans the point flightX+flightBoxW, flightY+flightBoxH,
			// widened by the pad values on the right and bottom. Example: at pose 0 the sight
			// must reach from at most 61+64=125 to at least 125+7=132 across. Exceptions count as
			// a miss.
			if(gameState.sightX <= flightX[gameState.pose] + flightBoxW[gameState.pose] && gameState.sightX + target.getWidth() >= flightX[gameState.pose] + flightBoxW[gameState.pose] + flightBoxPadW[gameState.pose] && gameState.sightY <= flightY[gameState.pose] + flightBoxH[gameState.pose] && gameState.sightY + target.getHeight() >= flightY[gameState.pose] + flightBoxH[gameState.pose] + flightBoxPadH[gameState.pose])
				return true;
		} catch(Exception ex) {
		}
		return false;
	}

}
