/*
 * Runs unit-level checks on one game that is started once for the whole class. They cover storing
 * game data, wrapping text, random ranges, hit tests on the target image, menu capacity and
 * wrap-around, and menu command navigation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

	/**
	 * These are static so every test shares the single emulator that start() opens.
	 */
	static Phone phone;
	static TheArcherPrince game;

	@BeforeClass
	public static void start() throws Exception {
		phone = Phone.atMenu();
		game = phone.game;
	}

	@Test
	public void gameDataRoundTripsThroughTheStore() {
		GameData data = new GameData();
		data.soundOn = true;
		data.currentLevel = 3;
		data.canResume = true;
		data.arrowsLeft = 7;
		data.flightShown = true;
		data.currentScore = 2190;
		data.aimX = 150;
		data.save();

		GameData loaded = new GameData();
		loaded.load();
		assertTrue(loaded.soundOn);
		assertEquals(3, loaded.currentLevel);
		assertTrue(loaded.canResume);
		assertEquals(7, loaded.arrowsLeft);
		assertTrue(loaded.flightShown);
		assertEquals(2190, loaded.currentScore);
		assertEquals(150, loaded.aimX);
	}

	@Test
	public void aStoreWithFewerThanThreeRecordsStartsFresh() throws Exception {
		// Deleting the store named Arjun makes load begin with no records at all.
		RecordStore.deleteRecordStore("Arjun");
		GameData data = new GameData();
		data.canResume = true;
		data.load();
		assertFalse(data.canResume);
		RecordStore store = RecordStore.openRecordStore("Arjun", false);
		// After the load the store holds five records, and the canResume set before the load has
		// been cleared.
		assertEquals(5, store.getNumRecords());
		store.closeRecordStore();
	}

	@Test
	public void textWrapsAtWordsWithinTheWidthAndAtNewlines() {
		InfoForm page = game.infoScreen;
		String text = "The game consists of 5 levels and you have only 10 arrows to hit the target.";
		page.setText(text + "\nEnd");
		// The width limit is the screen width less the width of one M and a 100 pixel margin.
		int maxWidth = page.screenWidth - page.font.stringWidth("M") - 100;
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < 8; i++) {
			assertEquals("", page.lines[i]);
		}
		// The last line holds the text after the newline, so it is checked on its own below.
		for (int i = 8; i < page.lineCount - 1; i++) {
			assertTrue(page.lines[i], page.font.stringWidth(page.lines[i].trim()) <= maxWidth);
			assertFalse(page.lines[i], page.lines[i].startsWith(" "));
			joined.append(page.lines[i]);
		}
		assertTrue(page.lineCount > 10);
		assertEquals(text, joined.toString());
		// The line after the newline ends with one added space.
		assertEquals("End ", page.lines[page.lineCount - 1]);
		assertEquals(page.lineCount, page.totalLines);
	}

	@Test
	public void randomRangeCoversBothEnds() {
		RandomGenerator random = new RandomGenerator();
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 300; i++) {
			int n = random.nextInRange(1, 3);
			assertTrue(n >= 1 && n <= 3);
			seen.add(n);
		}
		// 300 draws from 1 to 3 should show all three values, which shows both ends of the range
		// are included.
		assertEquals(3, seen.size());
	}

	@Test
	public void theSightHitsOnlyWhereItCoversAPose() throws Exception {
		GameCanvas canvas = game.gameCanvas;
		GameData data = game.data;
		// The hit tests read canvas.target, so the image is loaded from the classpath first.
		canvas.target = Image.createImage("/target.png");
		data.pose = 0;

		// the archer's pose 0 is hit at 103..105 across and 166 down
		data.sightX = 100;
		data.sightY = 150;
		assertTrue(canvas.isHittingArcher());
		assertFalse(canvas.isHittingFlight());
		data.sightX = 106;
		assertFalse(canvas.isHittingArcher());
		data.sightX = 100;
		data.sightY = 167;
		assertFalse(canvas.isHittingArcher());

		// the flying pose 0 is hit from 125 to 132 across and from 281 to 288 down
		data.sightX = 110;
		data.sightY = 270;
		assertTrue(canvas.isHittingFlight());
		assertFalse(canvas.isHittingArcher());
		data.sightX = 126;
		assertFalse(canvas.isHittingFlight());

		// with no sight image every shot is a miss
		data.sightX = 110;
		canvas.target = null;
		assertFalse(canvas.isHittingFlight());
	}

	@Test
	public void aFullMenuDropsAnItem() {
		// Fills a new menu to maxItems, then deletes the first entry so every later entry shifts
		// down by one.
		MenuList menu = new MenuList(game, "Menu", null, null);
		for (int i = 0; i < menu.maxItems; i++) {
			menu.appendItem("ITEM " + i, null);
		}
		menu.deleteItem(0);
		assertEquals(menu.maxItems - 1, menu.itemCount());
		assertEquals("ITEM 1", menu.items[0]);
		// ITEM 19 at index 18 shows the shift reaches the twentieth entry.
		assertEquals("ITEM 19", menu.items[18]);
	}

	@Test
	public void menuSelectionWrapsAround() {
		MenuList menu = game.menu;
		menu.selectItem(0, true);
		// Key code -1 from the first entry wraps to the last, and DOWN from the last wraps back to
		// 0.
		menu.keyPressed(-1);
		assertEquals(menu.itemCount() - 1, menu.getSelection());
		menu.keyPressed(Phone.DOWN);
		assertEquals(0, menu.getSelection());
	}

	@Test
	public void okDirectlyUnderTheMainMenuStaysAndBackGoesUp() throws Exception {
		// State 12 is the INFO menu, one level under the main menu at state 1. Ok there leaves the
		// state as it is, while back returns to 1.
		game.navigate(12);
		game.commandAction(game.menu.okCommand, game.menu);
		assertEquals(12, game.state);
		game.commandAction(game.menu.backCommand, game.menu);
		assertEquals(1, game.state);
	}
}
