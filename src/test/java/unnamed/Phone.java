package unnamed;

import static org.junit.Assert.fail;

import Midlet.ApplicationMidlet;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the real MIDlet in MicroEmulator's headless host, once per test JVM, and works it the way
 * the phone does: keys and taps go through the display's event queue.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

    static ApplicationMidlet midlet;
    // the links the MIDlet asked the platform to open
    static final Vector<String> requests = new Vector<String>();

    static void start(boolean adOn) {
        ApplicationMidlet.isAdOn = String.valueOf(adOn);
        Message.addListener((level, title, text, throwable) -> {
            if (text.startsWith(REQUEST)) {
                requests.add(text.substring(REQUEST.length()));
            }
        });
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Midlet.ApplicationMidlet"});
        midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and goes through the loading screen to the main menu. */
    static MenuCanvas startToMenu(boolean adOn) {
        start(adOn);
        screen(GameCanvas.class);
        waitFor("the main menu", () -> {
            key(FIRE);
            return current() instanceof MenuCanvas;
        });
        return midlet.MC;
    }

    /** Taps menu item k (1 Play .. 5 Exit) of the main menu. */
    static void tapMenuItem(int k) {
        int rows = MenuCanvas.selectorSprite.getHeight();
        int height = current().getHeight();
        int top = height / 2 - (rows * 5 + rows * 4) / 2;
        tap(current().getWidth() / 2, top + (k - 1) * 2 * rows + rows / 2);
    }

    /** From the main menu: Play, then past the two help pages. */
    static MainMenuCanvas toVersusMenu() {
        tapMenuItem(1);
        screen(MainMenuCanvas.class);
        keys(FIRE, FIRE);
        return (MainMenuCanvas) current();
    }

    /** From a game or the versus menu: a new game in mode 2 (computer) or 3 (friend). */
    static GameState newGame(int mode) {
        waitForUnlock();
        if (current() instanceof GameState) {
            key(RIGHT_SOFT);
        }
        screen(MainMenuCanvas.class);
        int rows = MenuCanvas.selectorSprite.getHeight();
        int top = current().getHeight() / 2 - (rows * 2 + rows) / 2;
        tap(current().getWidth() / 2, top + (mode - 2) * 2 * rows + rows / 2);
        return screen(GameState.class);
    }

    /** Taps cell or grid i (0..8, row by row) of the board on screens 1, 2 and 3. */
    static void tapCell(int i) {
        int width = Resources.cellImage.getWidth();
        int height = Resources.cellImage.getHeight();
        int top = 3 * ((GameState) current()).textRenderer.alternateSprite.getHeight();
        tap(Resources.boardOffset + (i % 3) * width + width / 2, top + (i / 3) * height + height / 2);
    }

    static void waitForUnlock() {
        waitFor("the pause after a move", () -> !GameState.needsRedraw && !GameState.inputLocked);
    }

    /** Waits until a screen of this class is shown, and returns it. */
    static <T> T screen(Class<T> type) {
        waitFor("a " + type.getSimpleName(), () -> type.isInstance(current()));
        return type.cast(current());
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
        sync();
    }

    static void keys(int... codes) {
        for (int code : codes) {
            key(code);
        }
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sync();
    }

    /**
     * Returns once every event queued before it, and the events those queued in turn (a new
     * screen is shown by one), have been handled; at once when the MIDlet has ended.
     */
    static void sync() {
        for (int round = 0; round < 3 && MIDletBridge.getMIDletContext(midlet) != null; round++) {
            CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(midlet).callSerially(done::countDown);
            try {
                done.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the n-th link the MIDlet asked the platform to open, and returns it. */
    static String request(int n) {
        waitFor("link " + n, () -> requests.size() >= n);
        return requests.get(n - 1);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
