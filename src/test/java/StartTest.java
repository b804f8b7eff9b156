/*
 * Starts the emulator without waiting for the menu and checks that the splash screen at state 0
 * plays its welcome music. It then checks that the main menu opens and that the player is
 * released.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashPlaysTheWelcomeMusicThenOpensTheMainMenu() throws Exception {
		Phone phone = new Phone();
		TheArcherPrince game = phone.game;
		phone.waitForScreen(game.splash, 5000);
		assertEquals(0, game.state);
		// The player is created after the splash appears, so this polls until it exists.
		Phone.waitFor("the welcome music", 5000, () -> game.welcomePlayer != null);
		assertEquals(Player.STARTED, game.welcomePlayer.getState());

		phone.waitForMenu(1);
		assertEquals(Arrays.asList("NEW GAME", "INFO", "SOUND ON"), phone.items());
		Phone.waitFor("the splash to stop its music", 5000, () -> game.welcomePlayer == null);

		// a tap on the row below the last entry selects nothing, and the menu goes on
		game.menu.pointerPressed(100, 250);
		// FIRE acts on the entry that is still selected, NEW GAME, which opens the theme page.
		game.menu.keyPressed(Phone.FIRE);
		phone.waitForScreen(game.infoScreen, 5000);
		assertEquals("THEME", game.infoScreen.title);
	}
}
