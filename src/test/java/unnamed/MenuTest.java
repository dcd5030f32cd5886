/*
 * Drives the main menu of the running MIDlet, with ads on, by keys and taps sent through Phone,
 * and checks the menu's state field and the links handed to the platform. All tests share one
 * MenuCanvas that is started once in toMenu, so each test must end back on menuState. Name order
 * runs the test4 pair AdSlots before Taps and puts Exit, which ends the MIDlet, last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The main menu with ads on; the last test exits. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    private static MenuCanvas menu;

    @BeforeClass
    public static void toMenu() {
        menu = Phone.startToMenu(true);
    }

    private static void backCorner() {
        // The bottom-right pixel; on Disclaimer and Help a tap there returns to the menu.
        Phone.tap(menu.getWidth() - 1, menu.getHeight() - 1);
    }

    @Test
    public void test1KeysWrapOverTheItemsAndTheAdSlots() {
        // Counting from the links already asked for keeps request(asked + n) independent of
        // earlier tests.
        int asked = Phone.requests.size();
        Phone.keys(Phone.UP, Phone.FIRE);
        assertEquals("the top slot", "http://localhost", Phone.request(asked + 1));
        Phone.keys(Phone.UP, Phone.FIRE);
        assertEquals("the bottom slot", "http://localhost", Phone.request(asked + 2));
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.RIGHT, Phone.LEFT, Phone.LEFT, Phone.FIRE);
        assertEquals("Disclaimer", 4, menu.state);
        Phone.key(Phone.RIGHT_SOFT);

        Phone.tapMenuItem(4);
        assertEquals("a tap on About", 3, menu.state);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(menu.menuState, menu.state);
    }

    @Test
    public void test2DisclaimerHelpAndAboutReturnToTheMenu() {
        // The array maps item to state: 2 Disclaimer is 4, 3 Help is 2 and 4 About is 3; slots 0
        // and 1 are never read.
        for (int item = 2; item <= 4; item++) {
            Phone.tapMenuItem(item);
            assertEquals(new int[] {0, 0, 4, 2, 3}[item], menu.state);
            Phone.key(Phone.RIGHT_SOFT);
            assertEquals(menu.menuState, menu.state);
        }
        Phone.tapMenuItem(2);
        backCorner();
        assertEquals(menu.menuState, menu.state);
        Phone.tapMenuItem(3);
        backCorner();
        assertEquals(menu.menuState, menu.state);
        Phone.tapMenuItem(4);
        // Ten pixels above the bottom ad margin, in the middle, lands on About's button.
        Phone.tap(menu.getWidth() / 2, menu.getHeight() - MenuCanvas.adMargin - 10);
        assertEquals("About's button", menu.menuState, menu.state);
    }

    @Test
    public void test3AboutKeysMoveBetweenTheAdsAndTheButton() {
        int asked = Phone.requests.size();
        Phone.tapMenuItem(4);
        // From About's button, UP reaches the top slot and a second UP wraps to the bottom one;
        // two DOWNs then bring the selection back to the button.
        Phone.keys(Phone.UP, Phone.FIRE);
        Phone.request(asked + 1);
        Phone.keys(Phone.UP, Phone.FIRE);
        Phone.request(asked + 2);
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(menu.menuState, menu.state);
    }

    @Test
    public void test4AdSlotsShowTheBuiltInAdAndTapsOpenItsLink() {
        assertSame(GameCanvas.addImage, MenuCanvas.adImage);
        int asked = Phone.requests.size();
        // y = 1 hits the top slot and height - 1 hits the bottom one; (1, 1) on Help hits its top
        // slot too.
        Phone.tap(menu.getWidth() / 2, 1);
        assertEquals("http://localhost", Phone.request(asked + 1));
        Phone.tap(menu.getWidth() / 2, menu.getHeight() - 1);
        Phone.request(asked + 2);
        Phone.tapMenuItem(3);
        Phone.tap(1, 1);
        Phone.request(asked + 3);
        Phone.key(Phone.RIGHT_SOFT);
    }

    @Test
    public void test4TapsAboveOrBelowTheItemsSelectNothing() {
        int rows = MenuCanvas.selectorSprite.getHeight();
        // Five item rows and four gaps, each a sprite height, are centred: with height 320 and
        // rows 20, top = 160 - 90 = 70, so the items cover 70..249 and the taps at 69 and 250 miss
        // them.
        int top = menu.getHeight() / 2 - (rows * 5 + rows * 4) / 2;
        Phone.tap(menu.getWidth() / 2, top - 1);
        Phone.tap(menu.getWidth() / 2, top + 9 * rows);
        assertSame("neither Play nor Exit", menu, Phone.current());
        assertEquals(menu.menuState, menu.state);
    }

    @Test
    public void test5ExitShowsTheWrapperThenEndsTheMidlet() {
        Phone.tapMenuItem(5);
        assertSame(Phone.midlet.wrapper, Phone.current());
        // Exit first shows the wrapper and then ends the MIDlet, so waitFor polls until
        // MIDletBridge no longer reports this MIDlet.
        Phone.waitFor("the end of the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
        assertNotSame(Phone.midlet.wrapper, Phone.current());
    }
}
