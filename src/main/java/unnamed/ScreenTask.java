package unnamed;

import java.util.TimerTask;

/**
 * Timer task that refreshes the given canvas on each run.
 */
final class ScreenTask extends TimerTask {
    private GameCanvas screen;
    
    /**
    * Prepares the canvas refresh task
    * @param screen reference to the canvas
    */
    public ScreenTask(GameCanvas screen) {
        this.screen = screen;
    }
    
    /**
    * Refreshes the canvas
    */
    public final void run() {
        screen.refresh();
    }
}
