package unnamed;

import java.util.TimerTask;

/**
 * The game's tick. After a mark is placed it keeps input locked for a pause, while GameState shows
 * the next player's frame; then, against the computer, the computer answers.
 */
final class GameTimerTask extends TimerTask {
    private GameState game;
    private int lockedTicks = 0;

    public GameTimerTask(GameState game) {
        this.game = game;
    }

    public final void run() {
        if (GameState.needsRedraw) {
            GameState.inputLocked = true;
            if (++lockedTicks >= 10) {
                lockedTicks = 0;
                GameState.needsRedraw = false;
                // On screen 1 the target grid is decided, so the computer chooses a grid first.
                if (GameState.playerMode == 2) {
                    game.startScreen.computerMove(GameState.screenState == 1 ? 1 : 2);
                }
                // The computer's mark starts the next pause at once.
                GameState.inputLocked = GameState.needsRedraw;
            }
        }
        game.requestRepaint();
    }
}
