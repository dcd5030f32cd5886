package unnamed;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's ad loader. It serves no ads: load() answers on its own thread, as
 * a network call would, that it has no ad (a null image and a null link).
 */
public final class AdsManager {
    private MenuListener listener;

    public AdsManager(MIDlet midlet, String publisherId, int width, int height, MenuListener listener, String zoneId, String testMode) {
        this.listener = listener;
    }

    public final void load() {
        new Thread() {
            public void run() {
                Vector ad = new Vector();
                ad.addElement(null);
                ad.addElement(null);
                listener.adsReceived(ad);
            }
        }.start();
    }
}
