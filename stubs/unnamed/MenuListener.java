package unnamed;

import java.util.Vector;

/**
 * Stand-in for the ad network's callback interface: how an AdsManager hands its answer back.
 */
public interface MenuListener {

    /** Element 0 is the ad's image, element 1 its link. */
    void adsReceived(Vector ads);

    void adsReceivedError(int error);
}
