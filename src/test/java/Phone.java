import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator with no window, as the phone does, and plays it through the
 * screens' own key, pointer and command calls.
 */
class Phone {
	/**
	 * The codes for the soft keys and the keypad; 53, 54, 56 and 35 are the character codes of
	 * '5', '6', '8' and '#'.
	 */
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, DOWN = -2;
	static final int KEY_5 = 53, KEY_6 = 54, KEY_8 = 56, HASH = 35;

	final TheArcherPrince game;

	Phone() throws Exception {
		// The system class loader lets the test's TheArcherPrince be the same class as the
		// MIDlet's, so the cast below works.
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "400", "TheArcherPrince"});
		waitFor("the MIDlet", 10000, () -> MIDletBridge.getCurrentMIDlet() instanceof TheArcherPrince);
		game = (TheArcherPrince) MIDletBridge.getCurrentMIDlet();
	}

	static Phone atMenu() throws Exception {
		Phone phone = new Phone();
		phone.waitForMenu(1);
		return phone;
	}

	static void waitFor(String what, long millis, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// The condition is checked before the deadline, so a late but true condition still passes.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(2);
		}
	}

	void waitForScreen(Displayable screen, long millis) throws InterruptedException {
		waitFor(screen.getClass().getName(), millis, () -> game.display.getCurrent() == screen);
	}

	void waitForMenu(int state) throws InterruptedException {
		// The state changes before the display shows the menu, so wait for both.
		waitFor("menu " + state, 60000, () -> game.state == state);
		waitForScreen(game.menu, 5000);
	}

	List<String> items() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < game.menu.itemCount(); i++) {
			items.add(game.menu.items[i]);
		}
		return items;
	}

	/** Moves the highlight down to the entry and selects it. */
	void pick(String item) {
		int index = items().indexOf(item);
		// Without this check a missing entry would make the DOWN loop below spin forever.
		if (index < 0) {
			fail(item + " is not in " + items());
		}
		// Selection wraps around, so pressing DOWN reaches any index.
		while (game.menu.getSelection() != index) {
			game.menu.keyPressed(DOWN);
		}
		game.menu.keyPressed(FIRE);
	}

	/** NEW GAME, then Ok on the theme page, then waits until the sight can be aimed. */
	void newGame() throws InterruptedException {
		pick("NEW GAME");
		waitForScreen(game.infoScreen, 5000);
		game.infoScreen.keyPressed(LEFT_SOFT);
		waitForScreen(game.gameCanvas, 5000);
		waitForAim();
	}

	void waitForAim() throws InterruptedException {
		// Phase 2 alone is not enough; the canvas must also accept a shot.
		waitFor("aiming", 20000, () -> game.data.phase == 2 && game.gameCanvas.shootEnabled);
	}

	boolean onTarget() {
		return game.gameCanvas.isHittingArcher() || game.gameCanvas.isHittingFlight();
	}

	/** Holds a direction key until the sight has moved far enough. */
	void hold(int key, BooleanSupplier farEnough) throws InterruptedException {
		game.gameCanvas.keyPressed(key);
		waitFor("the sight to move", 10000, farEnough);
		game.gameCanvas.keyReleased(key);
	}

	/** Aims where two of the target's poses pass, fires as soon as one is under the sight. */
	void hit(Runnable fire) throws InterruptedException {
		// From aimX 145, poses of the target pass under the sight.
		hold(KEY_6, () -> game.data.aimX >= 145);
		waitFor("the target under the sight", 10000, this::onTarget);
		fire.run();
		// Phase 5 is reached once the shot has landed, hit or miss.
		waitFor("the shot", 20000, () -> game.data.phase == 5);
	}

	/** Fires from the centre, where no pose of the target passes. */
	void miss() throws InterruptedException {
		waitForAim();
		// This shot is fired without moving the sight.
		game.gameCanvas.keyPressed(KEY_5);
		waitFor("the shot", 20000, () -> game.data.phase == 5);
	}
}
