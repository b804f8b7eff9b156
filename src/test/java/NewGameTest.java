/*
 * Plays a game that hits on every aimed shot except one low miss, and follows it through the
 * stages to the winning page and the new best score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class NewGameTest {

	@Test
	public void hitsScoreAndLeadThroughTheStagesToTheWinningPage() throws Exception {
		Phone phone = Phone.atMenu();
		TheArcherPrince game = phone.game;
		GameData data = game.data;

		phone.newGame();
		assertEquals("THEME", game.infoScreen.title);
		assertSame(game.menu.gameCommand, game.infoScreen.leftCommand);
		assertEquals(10, data.arrowsLeft);
		assertFalse("no flying target in stage 2", data.flightShown);

		phone.hit(() -> game.gameCanvas.keyPressed(Phone.KEY_5));
		// Each hit scores 1000 plus 10 per arrow left: 1000 + 10 * 10 = 1100 here, and later 1000
		// + 10 * 9 = 1090.
		assertEquals(1000 + 10 * 10, data.currentScore);
		assertEquals(3, data.stage);
		phone.waitForAim();
		assertTrue("the flying target from stage 3", data.flightShown);

		// a shot aimed below where the arrow starts its flight, fired with the left soft key
		phone.hold(Phone.KEY_8, () -> data.sightY >= 360);
		game.gameCanvas.keyPressed(Phone.LEFT_SOFT);
		Phone.waitFor("the low shot to land", 10000, () -> data.phase == 5);
		assertEquals(9, data.arrowsLeft);
		assertEquals(1100, data.currentScore);
		phone.waitForAim();
		// After the miss, the next aim starts with the sight back at 175 down.
		assertEquals(175, data.sightY);

		// the bottom-left touch area shoots too
		phone.hit(() -> game.gameCanvas.pointerPressed(30, 385));
		assertEquals(1100 + 1090, data.currentScore);
		phone.waitForAim();
		phone.hit(() -> game.gameCanvas.keyPressed(Phone.KEY_5));
		phone.waitForAim();
		phone.hit(() -> game.gameCanvas.keyPressed(Phone.KEY_5));
		// Three more hits from stage 3 bring the stage to 6, and the winning page follows.
		assertEquals(6, data.stage);
		assertEquals(1100 + 3 * 1090, data.currentScore);

		phone.waitForScreen(game.infoScreen, 10000);
		// The winning title is in mixed case, unlike the losing page's "SCORE  1100".
		assertEquals("Score  " + data.currentScore, game.infoScreen.title);
		phone.waitForMenu(1);
		assertEquals(Arrays.asList("NEW GAME", "INFO", "SOUND ON"), phone.items());
		assertEquals(data.currentScore, data.bestScore);
	}
}
