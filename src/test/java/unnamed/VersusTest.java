/*
 * Walks Play through the two help pages, the versus menu's ad slot and both of its modes, and back
 * out to the main menu, where Play must start the help pages over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class VersusTest {

    @Test
    public void helpPagesThenComputerOrFriendAndBackToTheMainMenu() {
        Phone.startToMenu(true);
        Phone.tapMenuItem(1);
        MainMenuCanvas versus = Phone.screen(MainMenuCanvas.class);
        assertEquals(0, MainMenuCanvas.introStep);
        Phone.key(Phone.FIRE);
        assertEquals(1, MainMenuCanvas.introStep);
        Phone.tap(versus.getWidth() / 2, versus.getHeight() / 2);
        assertEquals(2, MainMenuCanvas.introStep);

        int asked = Phone.requests.size();
        int rows = MenuCanvas.selectorSprite.getHeight();
        // Two mode rows and one gap are centred: with height 320 and rows 20, top = 160 - 30 =
        // 130, so the rows cover 130..189 and the taps at 89 and 190 fall outside them.
        int top = versus.getHeight() / 2 - (rows * 2 + rows) / 2;
        Phone.tap(versus.getWidth() / 2, top - 2 * rows - 1);
        Phone.tap(versus.getWidth() / 2, top + 3 * rows);
        assertSame("taps beside the rows select nothing", versus, Phone.current());
        assertEquals("nor the ad", asked, Phone.requests.size());
        // UP reaches the top ad slot, and DOWN from it comes back to V/S Computer.
        Phone.keys(Phone.UP, Phone.FIRE);
        assertEquals("the top slot", "http://localhost", Phone.request(asked + 1));
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.screen(GameState.class);
        assertEquals("V/S Computer", 2, GameState.playerMode);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.screen(MainMenuCanvas.class);
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.screen(GameState.class);
        assertEquals("V/S Friend", 3, GameState.playerMode);
        Phone.key(Phone.RIGHT_SOFT);

        Phone.screen(MainMenuCanvas.class);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.screen(MenuCanvas.class);
        Phone.tapMenuItem(1);
        Phone.screen(MainMenuCanvas.class);
        assertEquals("the help pages again", 0, MainMenuCanvas.introStep);
    }
}
