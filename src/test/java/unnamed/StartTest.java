/*
 * Follows a fresh start: the blank ad splash comes first, then the loading screen, where a FIRE
 * before the bar is full is ignored, then the main menu, which FIRE opens once loading is done and
 * which must be the midlet's MC.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashThenLoadingScreenThenMenuOnFire() {
        Phone.start(true);
        Phone.waitFor("the ad splash", () -> Phone.current() != null);
        assertTrue("the ad splash comes first", Phone.current() instanceof MainCanvas);
        Phone.waitFor("the loading screen", () -> Phone.current() instanceof GameCanvas);

        Phone.key(Phone.FIRE);
        assertTrue("fire before the bar is full is ignored", Phone.current() instanceof GameCanvas);

        Phone.waitFor("the main menu", () -> {
            Phone.key(Phone.FIRE);
            return Phone.current() instanceof MenuCanvas;
        });
        assertSame(Phone.midlet.MC, Phone.current());
    }
}
