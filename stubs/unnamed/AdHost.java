package unnamed;

import Midlet.ApplicationMidlet;

import java.util.Timer;
import java.util.Vector;

/**
 * Stand-in for the ad network's loader on the loading screen. It repaints the loading screen
 * until its AdsManager answers (with no ad), then stops.
 */
public final class AdHost implements MenuListener {
    GameCanvas gameCanvas;
    Timer timer;
    Vector adData;

    public AdHost(ApplicationMidlet midlet, GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
        timer = new Timer();
        timer.schedule(new AdCheckTask(this), 500, 500);
        new AdsManager(midlet, AdConfig.publisherId, gameCanvas.getWidth(), gameCanvas.getHeight(), this, AdConfig.zoneId, "false").load();
    }

    public final void adsReceived(Vector ads) {
        adData = ads;
        timer.cancel();
    }

    public final void adsReceivedError(int error) {
    }
}
