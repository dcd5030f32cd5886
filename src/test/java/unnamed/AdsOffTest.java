/*
 * Runs the MIDlet with ads turned off, from launch to exit. The tests run in name order and each
 * starts from the screen the previous one left, so the digit after "test" sets the order the
 * sequence depends on. The last test checks that no link was asked for during the whole run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The MIDlet with isAdOn "false", from the start to the exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsOffTest {

    @Test
    public void test1StartsOnTheLoadingScreen() {
        Phone.start(false);
        Phone.waitFor("the first screen", () -> Phone.current() != null);
        assertTrue(Phone.current() instanceof GameCanvas);
        assertNull("no ad splash", Phone.midlet.wrapper);
        Phone.waitFor("the main menu", () -> {
            // FIRE is sent again on each check until the menu becomes current.
            Phone.key(Phone.FIRE);
            return Phone.current() instanceof MenuCanvas;
        });
    }

    @Test
    public void test2GameCursorsWrapOverTheBoardOnly() {
        Phone.toVersusMenu();
        Phone.newGame(2);
        // UP from the starting cursor wraps to grid index 8. Against the computer, choosing a grid
        // leads to screenState 2.
        Phone.keys(Phone.UP, Phone.FIRE);
        assertEquals("grid 9", 8, GameState.selectedCell);
        assertEquals(2, GameState.screenState);
        Phone.keys(Phone.LEFT, Phone.FIRE);
        assertEquals("cell 9", 1, GameState.boardState[8][8]);

        // The same wrap in two-player mode, where the grid screen is 3.
        Phone.newGame(3);
        Phone.keys(Phone.UP, Phone.FIRE);
        assertEquals(3, GameState.screenState);
        Phone.keys(Phone.LEFT, Phone.FIRE);
        assertEquals(1, GameState.boardState[8][8]);
        // Keys sent while input is locked are ignored, so the test waits for the unlock before the
        // two RIGHT_SOFT presses that lead back to the main menu.
        Phone.waitForUnlock();
        Phone.keys(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        Phone.screen(MenuCanvas.class);
    }

    @Test
    public void test3AdsAskForNothing() {
        MenuCanvas menu = Phone.midlet.MC;
        Phone.tapMenuItem(2);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.tapMenuItem(3);
        // (1, 1) lies in the top ad band. With ads off, the tap leaves the help screen (state 2)
        // where it was.
        Phone.tap(1, 1);
        assertEquals("Help stays", 2, menu.state);
        Phone.key(Phone.RIGHT_SOFT);
    }

    @Test
    public void test4MenuWrapsOverTheItemsOnlyAndExitEndsTheMidlet() {
        // Three UPs from the current item reach the exit item. The wait ends when the bridge no
        // longer reports this MIDlet as current.
        Phone.keys(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
        Phone.waitFor("the end of the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
        assertEquals("no link was asked for", 0, Phone.requests.size());
    }
}
