/*
 * Timer task that forces an immediate repaint of its host's game canvas on each run while the host
 * lacks a timer or ad data.
 */
package unnamed;

import java.util.TimerTask;

final class AdCheckTask extends TimerTask {

    private AdHost owner;

    public AdCheckTask(AdHost h) {
        owner = h;
    }

    public final void run() {
        if (owner.timer == null || owner.adData == null) {
            System.out.println("IN GETAD");
            owner.gameCanvas.refresh();
        }
    }     
}
