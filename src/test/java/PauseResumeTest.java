/*
 * Pauses a game after one hit and one miss, and checks that the stored data keeps the score, the
 * arrow count and the resume flag. It then resumes and plays on from the same counts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PauseResumeTest {

	@Test
	public void pauseSavesTheGameAndResumeGoesOnWithIt() throws Exception {
		Phone phone = Phone.atMenu();
		TheArcherPrince game = phone.game;
		GameData data = game.data;

		phone.newGame();
		phone.hit(() -> game.gameCanvas.keyPressed(Phone.KEY_5));
		phone.miss();
		phone.waitForAim();
		// The hash key pauses back to the main menu, which now lists RESUME first.
		game.gameCanvas.keyPressed(Phone.HASH);
		phone.waitForMenu(1);
		assertEquals(Arrays.asList("RESUME", "NEW GAME", "INFO", "SOUND ON"), phone.items());
		GameData saved = new GameData();
		saved.load();
		assertTrue(saved.canResume);
		assertEquals(1100, saved.currentScore);
		assertEquals(9, saved.arrowsLeft);

		phone.pick("RESUME");
		phone.waitForScreen(game.gameCanvas, 5000);
		assertEquals(1100, data.currentScore);
		assertEquals(9, data.arrowsLeft);
		phone.miss();
		assertEquals(8, data.arrowsLeft);
	}
}
