/*
 * Toggles sound from the main menu twice, once without a paused game and once with a paused game
 * offering RESUME.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundTest {

	Phone phone;

	/**
	 * Picks the sound entry, then checks the flag in memory, the relabelled last menu entry and
	 * the stored copy.
	 */
	void flip(String label, boolean on, String newLabel) throws InterruptedException {
		phone.pick(label);
		phone.waitForMenu(1);
		assertEquals(on, phone.game.data.soundOn);
		assertEquals(newLabel, phone.items().get(phone.items().size() - 1));
		GameData saved = new GameData();
		saved.load();
		assertEquals(on, saved.soundOn);
	}

	@Test
	public void soundEntryFlipsTheSettingWithAndWithoutResume() throws Exception {
		phone = Phone.atMenu();
		flip("SOUND ON", true, "SOUND Off");

		phone.newGame();
		phone.game.gameCanvas.keyPressed(Phone.HASH);
		phone.waitForMenu(1);
		assertEquals("RESUME", phone.items().get(0));
		flip("SOUND Off", false, "SOUND ON");
	}
}
