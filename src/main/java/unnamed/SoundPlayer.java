package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's music in a loop. Where the runtime has no audio, play and pause do nothing.
 */
public final class SoundPlayer {
    private Player player;

    public SoundPlayer() {
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/music.wav"), "audio/x-wav");
        } catch (Exception e) {
            System.out.println("NO SOUND");
        }
    }

    public final void play() {
        try {
            player.setLoopCount(-1);
            player.start();
        } catch (Exception e) {
        }
    }

    public final void pause() {
        try {
            player.stop();
        } catch (Exception e) {
        }
    }
}
