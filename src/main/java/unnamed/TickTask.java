package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {
    private MainMenuCanvas game;
    
    /**
    * Sets up a task that ticks the animation
    * @param game reference to the main menu canvas
    */
    public TickTask(MainMenuCanvas game) {
        this.game = game;
    }
    
    /**
    * Updates animation frame
    */
    public final void run() {
        game.requestRedraw();
        // Wraps spriteFrame back to 0 after the last frame, so with frameCount 4 it cycles
        // 0,1,2,3,0.
        if (game.spriteFrame < game.frameCount - 1) {
            game.spriteFrame++;
        } else { game.spriteFrame = 0; }
    }
}
