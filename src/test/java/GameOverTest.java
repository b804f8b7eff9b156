/*
 * Plays one hit and then misses every arrow, and checks the losing page, the kept best score, a
 * fresh next game and the high score page.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class GameOverTest {

	@Test
	public void theLastMissShowsTheLosingPageAndKeepsTheHighScore() throws Exception {
		Phone phone = Phone.atMenu();
		TheArcherPrince game = phone.game;
		GameData data = game.data;

		phone.newGame();
		phone.hit(() -> game.gameCanvas.keyPressed(Phone.KEY_5));
		// The hit leaves all 10 arrows, so the ten misses count them down from 9 to 0, and the
		// last one ends the game.
		for (int arrows = 9; arrows >= 0; arrows--) {
			phone.miss();
			assertEquals(arrows, data.arrowsLeft);
		}
		phone.waitForScreen(game.infoScreen, 10000);
		assertEquals("SCORE  1100", game.infoScreen.title);
		// firstLine above 3 shows the page scrolls on its own before the menu comes back.
		Phone.waitFor("the losing page to scroll", 10000, () -> game.infoScreen.firstLine > 3);
		phone.waitForMenu(1);
		assertEquals(Arrays.asList("NEW GAME", "INFO", "SOUND ON"), phone.items());
		assertEquals(1100, data.bestScore);

		// the next game's theme page leads into play on its own
		phone.pick("NEW GAME");
		phone.waitForScreen(game.infoScreen, 5000);
		phone.waitForScreen(game.gameCanvas, 60000);
		phone.waitForAim();
		assertEquals(10, data.arrowsLeft);

		game.gameCanvas.keyPressed(Phone.HASH);
		phone.waitForMenu(1);
		phone.pick("INFO");
		phone.waitForMenu(12);
		phone.pick("HIGH SCORE");
		phone.waitForScreen(game.infoScreen, 5000);
		assertEquals("SCORE1100 ", game.infoScreen.lines[8]);
	}
}
