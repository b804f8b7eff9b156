/*
 * Walks the INFO menu (state 12) and its HELP submenu (state 121), opening each page and checking
 * that the left soft key, the back command or the right soft key returns to the parent menu each
 * time.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class InfoTest {

	Phone phone;
	TheArcherPrince game;

	/**
	 * Selects an entry, waits up to 5 seconds for the shared info page, then checks that its title
	 * matches.
	 */
	void open(String item, String title) throws InterruptedException {
		phone.pick(item);
		phone.waitForScreen(game.infoScreen, 5000);
		assertEquals(title, game.infoScreen.title);
	}

	@Test
	public void infoPagesOpenAndGoBackToTheirParent() throws Exception {
		phone = Phone.atMenu();
		game = phone.game;
		phone.pick("INFO");
		phone.waitForMenu(12);
		assertEquals(Arrays.asList("HIGH SCORE", "HELP", "ABOUT US", "DISCLAIMER"), phone.items());

		open("HIGH SCORE", "HIGH SCORE");
		assertEquals("SCORE" + game.data.bestScore + " ", game.infoScreen.lines[8]);
		game.infoScreen.keyPressed(Phone.LEFT_SOFT);
		phone.waitForMenu(12);

		phone.pick("HELP");
		phone.waitForMenu(121);
		assertEquals(Arrays.asList("THEME", "TO PLAY", "SCORING"), phone.items());
		String[] titles = {"THEME", "TO PLAY", "SCORING"};
		for (String title : titles) {
			open(title, title);
			game.infoScreen.keyPressed(Phone.LEFT_SOFT);
			phone.waitForMenu(121);
		}
		game.menu.keyPressed(Phone.RIGHT_SOFT);
		phone.waitForMenu(12);

		open("ABOUT US", "ABOUT US");
		// Goes back through the command handler directly instead of through a key press.
		game.commandAction(game.backCommand, game.infoScreen);
		phone.waitForMenu(12);
		open("DISCLAIMER", "DISCLAIMER");
		game.infoScreen.keyPressed(Phone.LEFT_SOFT);
		phone.waitForMenu(12);
		game.menu.keyPressed(Phone.RIGHT_SOFT);
		phone.waitForMenu(1);
	}
}
