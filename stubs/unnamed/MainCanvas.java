package unnamed;

import Midlet.ApplicationMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the ad network's wrapper screen, shown before the game starts and after it exits.
 * It shows no ad, only a blank screen, while SplashTask counts to the next step.
 */
public final class MainCanvas extends Canvas {
    public ApplicationMidlet midlet;
    int elapsedTicks = 0;
    // true: moves on to the loading screen; false: stops the midlet
    boolean loadingMode = true;
    private Timer timer;

    public MainCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
    }

    /** false when the game has exited. */
    public final void setShown(boolean shown) {
        loadingMode = shown;
        elapsedTicks = 0;
    }

    protected final void showNotify() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SplashTask(this), 100, 100);
        }
    }

    final void showNext() {
        timer.cancel();
        timer = null;
    }

    protected final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
