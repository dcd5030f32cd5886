package unnamed;

import java.util.TimerTask;

/**
 * Counts timer ticks on the splash screen, moves on after 30, and repaints on every tick.
 */
final class SplashTask extends TimerTask {
    // main logic object
    private MainCanvas owner;
    
    public SplashTask(MainCanvas owner) { this.owner = owner; }
    
    
    public final void run() {
        owner.elapsedTicks++;
        
        // move on after 30 ticks
        if (owner.elapsedTicks >= 30) {
            // loadingMode chooses between opening the loading screen and stopping the midlet.
            if (owner.loadingMode) {
                owner.midlet.StartLoadingScreen();
            } else {
                owner.midlet.midpStop();
            }
            
            // Stops the timer, so the splash moves on only once.
            owner.showNext();
        }
        
        // redraw
        owner.repaint();
        owner.serviceRepaints();
    }
}
