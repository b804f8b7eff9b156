/*
 * Checks that the right soft key on the main menu ends the MIDlet and stores both the exit flag
 * and the sound setting.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitSavesTheStateAndDestroysTheMidlet() throws Exception {
		Phone phone = Phone.atMenu();
		phone.pick("SOUND ON");
		phone.game.menu.keyPressed(Phone.RIGHT_SOFT);

		// Polls every 2 ms and fails after 5 seconds if the game is still the current MIDlet.
		Phone.waitFor("the MIDlet to go", 5000, () -> MIDletBridge.getCurrentMIDlet() != phone.game);
		assertNotSame(phone.game, MIDletBridge.getCurrentMIDlet());
		GameData saved = new GameData();
		saved.load();
		assertTrue(saved.exiting);
		assertTrue(saved.soundOn);
	}
}
