/*
 * Shows a splash screen: first a logo centred on white, then a full background image, and then it
 * hands control to the game's main menu. showNotify loads the images, marks the canvas active,
 * starts a worker thread and starts sound 1. Either showNotify or the first paint may start that
 * thread. The thread waits 1.5 seconds, switches paint to the background by setting logoShown,
 * waits 4 more seconds and calls showMainMenu. hideNotify releases the images, stops the sound and
 * sets the menu's running flag.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashCanvas extends Canvas implements Runnable
{
  Image backgroundImage = null;
  Image logoImage = null;

  Image iconImage = null;

  byte phase = 0;
  int offsetX = -200;
  int offsetY = 35;
  boolean logoShown;
  boolean active;
  private boolean paused = false;
  TheArcherPrince game;
  /**
   * Works both as a guard so that only one thread is started and as the loop condition in run;
   * setting it back to null ends that loop.
   */
  private Thread splashThread;

  public SplashCanvas(TheArcherPrince myGame)
  {
    try
    {
      game = myGame;
      setFullScreenMode(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in walCome");
    }
  }

  public void paint(Graphics g)
  {try{
    // Before the timer fires, the logo is centred on white; after it
    // fires, the background is shown instead.
    if (logoShown)
    {
      if (backgroundImage != null)
      {
        g.drawImage(backgroundImage, 0, 0, 0);
      }
    }
    else
    {
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, getWidth(), getHeight());

      if (logoImage != null)
      {
        g.drawImage(logoImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
    }

    // Starting the thread from paint as well covers the case where paint runs before showNotify
    // has started one.
    if (splashThread == null)
    {
      splashThread = new Thread(this);
      splashThread.start();
    }  }
    catch(Exception e)
    {e.printStackTrace();
    System.out.println("Error in walCome paint ");
    }
  }

  public void showNotify()
  {
    try {
      // Each image is loaded only if it is null. hideNotify clears them, so they are loaded again
      // each time the canvas is shown.
      if (backgroundImage == null) {
        backgroundImage = Image.createImage("/Front.jpg");
      }

      if (logoImage == null) {
        logoImage = Image.createImage("/logo-m-appslab.png");
      }

      if (iconImage == null)
        iconImage = Image.createImage("/icon.png");
    }
    catch (Exception ex)
    {
    }

    active = true;

    if (splashThread == null)
    {
      splashThread = new Thread(this);
      splashThread.start();
    }

    game.playSound(1);
  }

  public void hideNotify()
  {backgroundImage = null;
    logoImage = null;
    iconImage = null;
    this.active = false;
    game.menu.running = true;
    game.stopSound(1);
  }


  public void run()
  {
    // The whole sequence runs only if showNotify has already set active when the thread begins;
    // otherwise run returns at once.
    if (this.active) {
        try
    {
      Thread currentThread = Thread.currentThread();

      // The loop body runs once, because it sets splashThread to null at the end, so the thread no
      // longer matches it.
      while (currentThread == this.splashThread)
      {
        try
        {
         
          Thread.sleep(1500);
        }
        catch (InterruptedException e)
        {
            System.out.println("Error in 11111 run ");
        }

        // From here on, paint draws the background instead of the logo.
        this.logoShown = true;

        repaint();

        try
        {
          repaint();
          Thread.sleep(4000);
        }
        catch (InterruptedException e)
        {
             System.out.println("Error in 0000000 run ");
        }

        this.game.showMainMenu();
        this.splashThread = null;
        System.gc();
        this.active=false;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in walCome run ");
    }
    }
  }
}
