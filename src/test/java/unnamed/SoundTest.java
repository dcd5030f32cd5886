/*
 * Checks that game music loops and starts during a game, stops once the game gives way to the
 * versus menu, and starts again for the next game, by reading the calls kept in FakeAudio.calls.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest {

    /**
     * Returns the latest start or stop call, or an empty string when there is none.
     */
    private static String lastClipCall() {
        for (int i = FakeAudio.calls.size() - 1; i >= 0; i--) {
            String call = FakeAudio.calls.get(i);
            if (call.equals("start") || call.equals("stop")) {
                return call;
            }
        }
        return "";
    }

    @Test
    public void musicLoopsDuringAGameAndStopsWhenTheGameIsHidden() {
        FakeAudio.installed = true;
        Phone.startToMenu(true);
        Phone.toVersusMenu();
        Phone.newGame(2);
        assertTrue("looped", FakeAudio.calls.contains("loop"));
        Phone.waitFor("the music", () -> lastClipCall().equals("start"));
        Phone.key(Phone.RIGHT_SOFT);
        Phone.screen(MainMenuCanvas.class);
        Phone.waitFor("the music to stop", () -> lastClipCall().equals("stop"));
        Phone.newGame(3);
        Phone.waitFor("the music again", () -> lastClipCall().equals("start"));
    }
}
