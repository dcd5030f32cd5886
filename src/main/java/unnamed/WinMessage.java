/*
 * Draws the end-of-match screen from the shared GameState: an animated four-frame win sprite at
 * the top, text naming the winner, and an ad banner at the top or bottom as adFlags select.
 * loadWinSprite must run before paintWinMessage, which reads winSprite without a null check. Key
 * code -7, or a tap on the bottom-right back area, restarts versus mode through the midlet; key
 * code -5, or a tap on the bottom banner, opens the ad.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class WinMessage {

    /**
     * Copied once from the match in the constructor; later size changes there are not seen here.
     */
    public int width, height;

    public GameState match;

    public Sprite winSprite;

    public int[] winFrames = new int[] { 0, 1, 2, 3};

    public WinMessage(GameState match) {
        this.match = match;
        
        width = this.match.width;
        height = this.match.height;
    }

    /**
     * The image is scaled to twice the frame size and cut into a 2 by 2 grid of frames, each
     * winWidth by winHeight, filling the top half above one text line. A 240 by 320 screen with a
     * 20-pixel text sprite gives 240 by 140 frames from a 480 by 280 image. An IOException leaves
     * winSprite unset.
     */
    public final void loadWinSprite() {
        try {
            int winWidth = width,
                winHeight = (height / 2) - match.textRenderer.alternateSprite.getHeight();
            
            if (winWidth % 2 != 0) {
                winWidth = winWidth - (winWidth % 2);
            }
            
            if (winHeight % 2 != 0) {
                winHeight = winHeight - (winHeight % 2);
            }
            
            Image winImage = GameCanvas.scaleImage(Image.createImage("/res/game/win.png"), winWidth << 1, winHeight << 1);
            
            winSprite = new Sprite(winImage, winImage.getWidth() / 2, winImage.getHeight() / 2);

            winSprite.setFrameSequence(winFrames);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void paintWinMessage(Graphics g) {
        winSprite.setPosition(width / 2 - (winSprite.getWidth() / 2), 0);

        winSprite.paint(g);

        // Advances one frame per paint, cycling through the four entries of winFrames.
        winSprite.nextFrame();

        // winner 1 is player one; winner 2 names player two when playerMode is 3 and the computer
        // when it is 2; any other combination shows a draw.
        if (GameState.winner == 1) {
            match.textRenderer.drawText(g, "PLAYER ONE", width / 2, height / 2 - (match.textRenderer.alternateSprite.getHeight()), 5, 1, 0, 3);
            match.textRenderer.drawText(g, "WINS", width / 2, height / 2 + (match.textRenderer.alternateSprite.getHeight()), 5, 1, 0, 3);
        }
        else if (GameState.winner == 2 && GameState.playerMode == 3) {
            match.textRenderer.drawText(g, "PLAYER TWO", width / 2, height / 2 - (match.textRenderer.alternateSprite.getHeight()), 5, 1, 0, 3);
            match.textRenderer.drawText(g, "WINS", width / 2, height / 2 + (match.textRenderer.alternateSprite.getHeight()), 5, 1, 0, 3);
        }
        else if (GameState.winner == 2 && GameState.playerMode == 2) {
            match.textRenderer.drawText(g, "COMPUTER", width / 2, height / 2 - (match.textRenderer.alternateSprite.getHeight()), 5, 1, 0, 3);
            match.textRenderer.drawText(g, "WINS", width / 2, height / 2 + (match.textRenderer.alternateSprite.getHeight()), 5, 1, 0, 3);
        }
        else {
            match.textRenderer.drawText(g, "MATCH DRAW", width / 2, height / 2, 5, 1, 0, 3);
        }

        try {
            // At most one 2-pixel yellow stripe is drawn, the top slot taking precedence, but both
            // banner sprites are drawn when both flags are set. Any exception here, such as
            // unloaded menu images, is swallowed, so paint still returns normally.
            if (GameState.adFlags[0]) {
                g.setColor(0xFFFF00);

                g.fillRect((width - MenuCanvas.adImage.getWidth()) / 2, MenuCanvas.adMargin, MenuCanvas.adImage.getWidth(), 2);
            }
            else if (GameState.adFlags[1]) {
                g.setColor(0xFFFF00);

                g.fillRect((width - MenuCanvas.adImage.getWidth()) / 2, height - (MenuCanvas.adMargin + 2), MenuCanvas.adImage.getWidth(), 2);
            }
            
            if (GameState.adFlags[0]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setPosition((width - MenuCanvas.adSprite.getWidth()) / 2, MenuCanvas.adMargin - MenuCanvas.adSprite.getHeight());

                MenuCanvas.adSprite.paint(g);
            }
            if (GameState.adFlags[1]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setPosition((width - MenuCanvas.adSprite.getWidth()) / 2, height - MenuCanvas.adMargin);

                MenuCanvas.adSprite.paint(g);
            }
        }
        catch (Exception e) { }        
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
                startVersusMode();
            break;
            case -6:
                // DO NOTHING //
            break;
            case -5:
                // OPEN THE AD //
                openAd();
            break;
            case -4:
                // DO NOTHING //
            break;
            case -3:
                // DO NOTHING //
            break;
            case -2:
                // DO NOTHING //
            break;
            case -1:
                // DO NOTHING //
            break;
        }
    }

    private void openAd() {
        match.midlet.MC.openAdUrl();
    }

    private void startVersusMode() {
        match.midlet.StartVersusMode();
    }

    protected final void pointerPressed(int x, int y) {
        // The back area is the back button's size measured from the bottom-right corner; a tap
        // there takes precedence over the ad check.
        if (x > width - GameCanvas.backImage.getWidth() && y > height - GameCanvas.backImage.getHeight()) {
            // START AGAIN //
            startVersusMode();
        }
        else if (y >= height - MenuCanvas.adMargin && GameState.adFlags[1]) {
            // OPEN THE AD //
            openAd();
        }
    }
}
