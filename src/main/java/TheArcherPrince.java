/*
 * Runs the game as a MIDlet: it loads saved data, builds the splash, menu, game canvas and info
 * screens, and routes every command through navigate using numeric screen ids. A child screen's id
 * is its parent's id times ten plus the chosen entry's index, and going back divides the current
 * id by ten, so the menu tree lives in these numbers. Saved settings in GameData decide which menu
 * rows appear and are saved again whenever sound is toggled, the game is paused, or the app is
 * destroyed. Background music uses four players, each of which stops the other three before it
 * starts.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class TheArcherPrince extends MIDlet implements CommandListener {

	public Display display;
	GameCanvas gameCanvas;
	SplashCanvas splash;
	GameData data;
	/**
	 * Id of the screen now shown; commandAction derives both child ids (state * 10 + index) and
	 * parent ids (state / 10) from it.
	 */
	int state;
	MenuList menu;
	
	
	Command shootCommand = new Command("shoot", Command.CANCEL,2);
	Command backCommand = new Command("Back", Command.EXIT,1);
	Command exitCommand = new Command("Exit", Command.EXIT,1);
	Command okCommand = new Command("ok", Command.OK,0);
	Command skipCommand = new Command("Skip", Command.CANCEL, 2);
	Command pauseCommand = new Command("Pause", Command.EXIT, 1);
	
	boolean firstRun = true;
	/**
	 * Index of the chosen menu row, shifted by one on the main menu when RESUME is absent so ids
	 * stay the same.
	 */
	int selectedIndex;
	/**
	 * Set only while the high-score screen is shown and cleared by the other info screens.
	 */
	boolean inHighScore = false;
	InfoForm infoScreen;
	
	String soundFiles[] = {"welcome.mid","level.mid","hit.mid","stage.mid"}; 
	Player players[] = new Player[soundFiles.length];
	/**
	 * One player per music track; a non-null field means that track is playing or was started.
	 */
	Player welcomePlayer,levelPlayer, stagePlayer,hitPlayer;
    
	/**
	 * Loads saved data before building the canvas so the canvas and first menu see stored
	 * settings; any construction failure is printed and leaves later screens unbuilt.
	 */
	public TheArcherPrince() {
		try {
			display = Display.getDisplay(this);
			
			data = new GameData();
			data.load();
			
			splash = new SplashCanvas(this);
			
			menu = new MenuList(this, "Menu", null, null);
			menu.setCommandListener(this);
			
			gameCanvas =new GameCanvas(this, data, display);
			gameCanvas.setCommandListener(this);
			infoScreen = new InfoForm (this, "");
			infoScreen.setCommandListener(this);			
			infoScreen.setSoftKey(menu.okCommand, 0);
			infoScreen.removeCommand(menu.gameCommand);
			
			// The app starts on the splash screen with state 0.
			navigate(0);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" error in Arjun--");
		}
	}
	
	public void showMainMenu() {
		navigate(1);
	}
	
	/**
	 * Clears the shared list and fills it for the given menu id: 1 main menu, 12 info, 13 sound,
	 * 121 help; other ids leave the list empty.
	 */
	void buildMenu(int whichScreen) {
		int size = menu.itemCount();
		// Deleting index 0 size times removes every item, since each delete shifts the rest up.
		for (int i = 0; i < size; i++){
			menu.deleteItem(0);
		}
		System.gc();
		
		switch (whichScreen) {
		case 1:
			menu.setTitle("Arjun");
			try{
				menu.removeCommand(menu.backCommand);
				// RESUME is the first row only when a resumable game exists, which is why
				// commandAction shifts indices when it is absent.
				if (data.canResume) {
					menu.appendItem("RESUME", null);	
				}
				menu.appendItem("NEW GAME", null);
				menu.appendItem("INFO", null);
				// The label names the action, not the current setting: with sound off the row
				// reads SOUND ON.
				if (!data.soundOn ) {
					menu.appendItem("SOUND ON", null);
				}else{
					menu.appendItem("SOUND Off", null);
				}
				menu.setSoftKey(menu.selectCommand, 0);
				menu.setSoftKey(menu.exitCommand, 1);
			}catch (Exception e) {
			}
			break;
		case 12:
			menu.setTitle("INFO");
			menu.appendItem("HIGH SCORE", null);
			menu.appendItem("HELP", null);
			menu.appendItem("ABOUT US", null);
			menu.appendItem("DISCLAIMER", null);
			menu.removeCommand(menu.exitCommand);
			menu.setSoftKey(menu.backCommand, 1);
			break;
		case 13:
			menu.setTitle("SOUND");
			try{
				menu.appendItem("ON", null);
				menu.appendItem("OFF", null);
				menu.removeCommand(menu.exitCommand);
				menu.setSoftKey(menu.backCommand, 1);
		    }catch (Exception ex) {
			}
			break;
		case 121:
			menu.setTitle("HELP");
			menu.appendItem("THEME", null);
			menu.appendItem("TO PLAY", null);
			menu.appendItem("SCORING", null);
			menu.removeCommand(menu.exitCommand);
			menu.setSoftKey(menu.backCommand, 1);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Shows the screen for an id and records it in state. Menu ids rebuild the shared list; ids 10
	 * and 11 start play; the 12x and 121x ids fill the shared info screen with text and soft keys.
	 */
	public void navigate(int whichScreen) {
		switch (whichScreen) {
		case 0:
			display.setCurrent(splash);
			state = 0;
			break;
		case 1:
		case 12:
		case 13:
		case 121:
			// the sound entry returns to the main menu
			if(whichScreen == 13)
				whichScreen /=10;
				buildMenu(whichScreen);
			
				gameCanvas.pauseGame();
			
			// The main menu and menus with ids below 100 show with the first row selected; the
			// help menu (121) shows without changing the selection.
			if ((whichScreen == 1) || (whichScreen == 131)){
				menu.selectItem(0, true);
				display.setCurrent(menu);
			}else if((whichScreen/100) == 0){
				display.setCurrent(menu);
				menu.selectItem(0, true);
			}else{
				display.setCurrent(menu);
			}
			// After the sound entry state is 1, not 13, so the next selection is read as a
			// main-menu choice.
			state = whichScreen;
			break;
	    
		// Resume: the saved state is loaded again just before the canvas is shown, so play
		// continues from the last save.
		case 10:
				refresh();
				
				gameCanvas.updateCommands();
				data.load();
				menu.release();
				display.setCurrent(gameCanvas);
				gameCanvas.setCommandListener(this);
				
				state=10;
				
			break;
		// New game: the canvas is reset and the theme text is shown with the game command as soft
		// key; that command's branch in commandAction starts play.
		case 11:
			refresh();
			gameCanvas.initGameState();
			gameCanvas.gameOver = false;
			infoScreen.centerText=true;  
			infoScreen.showNav = true;
			infoScreen.icon = null;
			infoScreen.setSoftKey(menu.gameCommand, 0);
			infoScreen.removeCommand(menu.okCommand);
			infoScreen.removeCommand(menu.backCommand);			
			infoScreen.setTitle("THEME");
			infoScreen.setText("Somehow Prince from the lands of Indraprastha and Hastinapura found his way to the Mordern world which is also known as Kalyug. He is head over heels to find another prince in the present Kalyug. So play smartly and carefully, and prove yourself worthy of Prince expectations and bring out the best archer in you.");
			infoScreen.scrollable=true;
			gameCanvas.resetState();
			infoScreen.showOk=true;
			infoScreen.showBack=false;
			inHighScore=false;
			menu.release();
			display.setCurrent(infoScreen);
			state=11;
			break;
		// Shows the best score appended to the label with no space: a bestScore of 1500 reads
		// SCORE1500. Back returns to id 12, the info menu.
		case 120:
			inHighScore = true;

			infoScreen.removeCommand(menu.gameCommand);
			infoScreen.removeCommand(menu.selectCommand);
			infoScreen.setTitle("HIGH SCORE");
			infoScreen.setText("SCORE"+data.bestScore);
			
			infoScreen.showOk=false;
			infoScreen.showBack=true;
			gameCanvas.gameOver = false;
			display.setCurrent(infoScreen);
			infoScreen.setSoftKey(menu.okCommand, 0);
			state = 120;
			break;
			
		case 122:
			infoScreen.removeCommand(menu.gameCommand);
			infoScreen.removeCommand(menu.selectCommand);
			infoScreen.setTitle("ABOUT US");
			infoScreen.setText("Copyright 2013. Sample Games Ltd, Sample City.\n\nDivision of \nSample Academy, \nSample City \nFor more details please contact us \nat contact@sample-games.example \n The Archer Prince"+"  Version : 1.0.0");
			gameCanvas.gameOver = false;
			inHighScore=false;
			infoScreen.showOk=false;
			infoScreen.showBack=true;
	        infoScreen.setSoftKey(menu.okCommand, 0);
			display.setCurrent(infoScreen);
			state=122;
			break;
		case 123:
			infoScreen.removeCommand(menu.gameCommand);
			infoScreen.removeCommand(menu.selectCommand);
			infoScreen.setTitle("DISCLAIMER");
			infoScreen.setText("By running this application, you do acknowledge that you have read and accepted this disclaimer. Developed with the sole aim to entertain, our gaming applications are exclusively inventive and creative endeavors of ours. Any resemblance with our applications should be considered as merely coincidental and unintentional.");
			infoScreen.showOk=false;
        	infoScreen.setSoftKey(menu.okCommand, 0);
			infoScreen.showBack=true;
			inHighScore = false;
			gameCanvas.gameOver = false;
			display.setCurrent(infoScreen);
			state=123;
			break;
		// The help screens under 121 set showBack so back returns to the help menu via id / 10.
		case 1210:
			
			infoScreen.removeCommand(menu.gameCommand);
			infoScreen.removeCommand(menu.selectCommand);
			infoScreen.setTitle("THEME");
			infoScreen.setText("Somehow Prince from the lands of Indraprastha and Hastinapura found his way to the Mordern world which is also known as Kalyug. He is head over heels to find another Prince in the present Kalyug. So play smartly and carefully, and prove yourself worthy of Prince expectations and bring out the best archer in you.");
			inHighScore = false;
			gameCanvas.gameOver = false;
			infoScreen.showOk=false;
			infoScreen.showBack=true;
        	infoScreen.setSoftKey(menu.okCommand, 0);
			display.setCurrent(infoScreen);
			state=1210;
			break;
		case 1211:
			infoScreen.removeCommand(menu.gameCommand);
			infoScreen.removeCommand(menu.selectCommand);
			infoScreen.setTitle("TO PLAY");
			infoScreen.setText("One of the most righteous warriors of Kurukshetra war had pierced the eye of a rotating wooden fish by looking at its reflection in water. Your aim is to target the eye of a virtual fish. " +
					"The game consists of 5 levels and you have only 10 arrows to " +
					"hit the target. The game gets over if the number of arrows finishes.   " +
					"\n\n" +
					"Privacy Policy \n" +
					"what information do we collect? We collect information from you when you complete your game we take your name for displaying score by your name.\n" +
					"What do we use information for? \n" +
					"We use information only for saving the score of user by his name. \n" +
					"How do we protect your information? \n" +
					"Even though we only take user\u2019s name then too we take variety of measures to protect the information of user. \n" +
					"Do we use cookies? \n" +
					"No, we do not use cookies\n" +
					"Do we disclose information to outside parties? \n" +
					"No we don\u2019t sell, trade or otherwise transfer to outside parties your personally identifiable information.\n" +
					"This does not include trusted third parties who assist us in operating our website, conducting our business, or serving you so long as those parties agree to keep this information confidential.We may also release your information when we believe such a release is appropriate to comply with the law, enforce our company policies, and protect ours or others rights, property or safety.\n" +
					"However non personally identifiable visitor information may be provided to other parties for marketing, advertising or other uses.\n" +
					"Third Party Links\n" +
					"Occasionally, at our discretion, we may include, advertise or offer third party products or services in our apps/ games. These parties have separate and independent privacy policies. We therefore have no responsibility or liability for the content and activities of these parties. Nonetheless, we seek to protect integrity of our site and welcome any feedback about these parties.\n" +
					"Online (game/ app) privacy policy only\n" +
					"This privacy policy applies only to information collected through our games/apps and not to information collected offline or through any other source.\n" +
					"\n" +
					"Terms and Conditions.\n" +
					"Please also visit our terms and conditions section establishing the use, disclaimers and limitations of liability governing the use of our website at www.sample-games.example  \n" +
					"Your consent\n" +
					" By downloading our app/ game on your handset you consent to our Privacy Policy.\n" +
					"Changes to our privacy policy.\n" +
					"If we decide to change our privacy policy, we will post those changes on these pages.\n" +
					"These policies were last modified on 8/03/13\n" +
					"Contacting Us\n" +
					"If there are any questions regarding privacy policies you may contact us using the information below.\n" +
					"Sample Games Ltd \n" +
					"1st floor 1 Sample Street, Sample City.\n" +
					"Cont: +00- 000-0000000, 000\n" +
					"Email: info@sample-games.example\n" +
					"Web: www.sample-games.example");
			inHighScore = false;
			gameCanvas.gameOver = false;
			infoScreen.showOk=false;
			infoScreen.showBack=true;
        	infoScreen.setSoftKey(menu.okCommand, 0);
			display.setCurrent(infoScreen);
			state=1211;
			break;
		case 1212:
			infoScreen.removeCommand(menu.gameCommand);
			infoScreen.removeCommand(menu.selectCommand);
			infoScreen.setTitle("SCORING");
			infoScreen.setText("You get 1000 points on finishing every level. And what more! The remaining number of arrows will be multiplied by 10 and number will be added to your score.");
			gameCanvas.gameOver = false;
			infoScreen.showOk=false;
			inHighScore =false;
			infoScreen.showBack=true;
        	infoScreen.setSoftKey(menu.okCommand, 0);
			display.setCurrent(infoScreen);
			state=1213;
			break;
			
		case 1213:
			infoScreen.removeCommand(menu.gameCommand);
			infoScreen.removeCommand(menu.selectCommand);
			infoScreen.setTitle("KEYS");
			infoScreen.setText("To change the direction of your aim, press Key 2,4,6,8 or Up/Down/Left/Right arrow keys." +
					"Press Key 5/Ok to fire.");
			gameCanvas.gameOver = false;
			inHighScore =false;
			infoScreen.showOk=false;
			infoScreen.showBack=true;
        	infoScreen.setSoftKey(menu.okCommand, 0);
			display.setCurrent(infoScreen);
			state=1212;
			break;
		
		default:
			break;
		}
	}
	
	public void refresh() {
	}
	
	public void startApp() {
		
	}
	public void destroyApp(boolean unconditional){
		data.exiting = true;
		data.save();
		notifyDestroyed();
	}
	public void pauseApp() {

	}
	/**
	 * Dispatches soft-key and list commands. Selections become child ids, back and ok become
	 * parent ids, and the shoot, game and pause commands act on the canvas and saved data.
	 */
	public void commandAction(Command c, Displayable d) {
		if ((c == List.SELECT_COMMAND) || (c == menu.selectCommand)) {
			// State below 10 means the main menu, whose row indices depend on whether RESUME is
			// listed.
			if ((state/10) == 0) {
				selectedIndex = menu.getSelection();
				
				// The sound row is index 3 with RESUME and index 2 without it; choosing it flips
				// soundOn and saves at once.
				if ((selectedIndex == 3) && data.canResume) {
					if (data.soundOn) {
						data.soundOn = false;
						data.save();
					} else {
						data.soundOn = true;
						data.save();
					}
				} else if ((selectedIndex == 2) && !data.canResume) {
					if (data.soundOn) {
						data.soundOn = false;
						data.save();
					} else {
						data.soundOn = true;
						data.save();
					}
				}

				// Without RESUME every row sits one index higher: choosing NEW GAME at index 0
				// becomes 1, giving id 11, the same as with RESUME; the sound row 2 becomes 3,
				// giving id 13, which navigate turns back into the main menu.
				if (! (data.canResume))
					selectedIndex += 1;
			} else if ((state/100) == 0) {
				selectedIndex = menu.getSelection();
			} else {
				selectedIndex = menu.getSelection();
			}
			// the next screen id is the current id followed by the chosen entry
			navigate(((state * 10) + selectedIndex));
		} else if (c == menu.gameCommand){
			// The game command resets the canvas, swaps the menu's soft keys to shoot and menu,
			// and shows the canvas without going through navigate, so state keeps the id of the
			// screen it came from.
			gameCanvas.initGameState();
			gameCanvas.resetState();
			menu.setSoftKey(menu.shootCommand, 0);
			menu.setSoftKey(menu.menuCommand,1);
			display.setCurrent(gameCanvas);

		}else if ((c == menu.backCommand) || (c == backCommand) || (c == menu.okCommand)) {
				// Ok only goes up when the parent is deeper than the main menu: from 120 it
				// returns to 12, but from 11 (11 / 10 = 1) it does nothing.
				if (c == menu.okCommand) {
					if (state/10 > 1){
					navigate(state/10);
					}
				}else{
				navigate(state/10);
				}
				// After any back or ok the menu shows its first row selected.
				this.menu.selectItem(0, true);
		
		} else if(c == menu.exitCommand){
				// Exit goes through destroyApp so the exiting flag and data are saved first.
				destroyApp(true);
		} else if((c == menu.shootCommand) || (c == shootCommand)){
			// Shooting only counts while the canvas allows it. GameData saves the shooting
			// flag.
			if(gameCanvas.shootEnabled){
				data.shooting = true;
				gameCanvas.resetState();
				gameCanvas.addBonus();
			}
		}else if((c == menu.menuCommand) || (c == pauseCommand)){
			// Pausing marks the data as exiting and saves it after the canvas returns to the menu,
			// so the stored state reflects the paused game.
			data.exiting = true;
			gameCanvas.returnToMenu();
			data.save();
		}
	}

	/**
	 * Starts one looping track by index: 1 welcome, 2 level, 3 stage, 4 hit. The other three are
	 * stopped first, and a track whose player already exists is not restarted, so repeated calls
	 * keep it playing without a restart.
	 */
	public void playSound(int index) {

			try {
				if (!data.soundOn) {
					switch (index) {
					case 1:
				    	// Stopping the others first keeps at most one of the four tracks playing
				    	// when the players start normally.
				    	stopSound(2);
						stopSound(3);
						stopSound(4);
						// The welcome track has its own catch so its failure is printed; the other
						// tracks fail silently through the outer catch.
						if(welcomePlayer == null) {
							System.out.println("11111111 asound condition");
							try {
								welcomePlayer = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/welcome.mid")), "audio/midi");
								// A loop count of -1 repeats the track indefinitely until
								// stopSound.
								welcomePlayer.setLoopCount(-1);
								welcomePlayer.start();
							} catch (Exception ex) {
								ex.printStackTrace();
								System.out.println("5555555555555");
							}

						}
						break;
					case 2:
						stopSound(1);
						stopSound(3);
						stopSound(4);
						if(levelPlayer == null) {
							levelPlayer = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/level.mid")), "audio/midi");
							levelPlayer.setLoopCount(-1);
							levelPlayer.start();
						}
						break;
					case 3:
						stopSound(1);
						stopSound(2);
						stopSound(4);
						if(stagePlayer == null) {
							stagePlayer = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/stage.mid")), "audio/midi");
							stagePlayer.setLoopCount(-1);
							stagePlayer.start();
						}
						break;
					case 4:
						stopSound(1);
						stopSound(2);
						stopSound(3);
						if(hitPlayer == null) {
							hitPlayer = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/hit.mid")), "audio/midi");
							hitPlayer.setLoopCount(-1);
							hitPlayer.start();
						}
						break;

					default:
						break;
					}
				}
			} catch (Exception e) {
			}
	}
	
	/**
	 * Stops and releases the player for an index (same numbering as playSound) and nulls its field
	 * so the next playSound creates a fresh one; an index with no player does nothing.
	 */
	public void stopSound(int index) {
		try {
			switch (index) {
    
			case 1:
				
				if(welcomePlayer != null) {
					// The player is stopped, then its resources are released, then it is closed,
					// before the reference is dropped.
					welcomePlayer.stop();
					welcomePlayer.deallocate();
					welcomePlayer.close();
					welcomePlayer = null;
					System.gc();
				}
				break;
			case 2:
				if(levelPlayer != null) {
					levelPlayer.stop();
					levelPlayer.deallocate();
					levelPlayer.close();
					levelPlayer = null;
					System.gc();
				}
				break;
			case 3:
				
				if(stagePlayer != null) {
					stagePlayer.stop();
					stagePlayer.deallocate();
					stagePlayer.close();
					stagePlayer = null;
					System.gc();
				}
				break;
			case 4:
				
				if(hitPlayer != null) {
					hitPlayer.stop();
					hitPlayer.deallocate();
					hitPlayer.close();
					hitPlayer = null;
					System.gc();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}
	}
	  
}
