/*
 * Shows the how-to-play text, wrapped once when the screen is built, between the menu's top and
 * bottom ad bands. It marks the ad slots that the owning MenuCanvas has turned on and sends keys
 * and taps either back to the menu or to the ad link. It relies on statics set elsewhere:
 * GameCanvas.backImage, MenuCanvas.adImage, adMargin and markerOffset.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
* Text screen showing how to play
* Marks the top and bottom ad slots and handles the back button
*/
public final class DisclaimerScreen {
    private MenuCanvas owner;
    // holds the screen's resolution
    int screenHeight;
    int screenWidth;

    private String helpText = "Nine grids of nine cells. Take a cell: the next player plays in the grid at the same place. "
            + "Three in a row win a grid. When that grid is decided, the next player picks any open grid. "
            + "Win three grids in a row. Left soft key: the whole board.";

    // small monospace font
    private Font nativeFont = Font.getFont(Font.FACE_MONOSPACE, 0, Font.SIZE_SMALL);

    // the text's lines, wrapped once to the width taken here
    private final String[] buffer;

    public DisclaimerScreen(MenuCanvas owner) {
        this.owner = owner;
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();
        // Four pixels narrower than the screen leave a two-pixel margin on each side, matching the
        // x of 2 used when drawing.
        buffer = wrapText(helpText, nativeFont, screenWidth - 4);
    }

    /**
     * Breaks text at spaces into lines no wider than width. A word wider than width gets a line
     * of its own.
     */
    static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        // With empty text the loop never runs and the result is an empty array.
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // A word starts a new line only when the current line already holds something, so a
            // word that fits nowhere is placed alone rather than dropped or split.
            if (line.length() > 0 && font.stringWidth(line + " " + word) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            // Skipping past the space moves to the next word; on the last word, end is
            // text.length(), so start becomes one past the end and the loop stops.
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        // The back image sits flush in the bottom-right corner; handlePointer tests the same
        // rectangle.
        g.drawImage(GameCanvas.backImage, screenWidth - GameCanvas.backImage.getWidth(), screenHeight - GameCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        int y = MenuCanvas.adMargin + MenuCanvas.markerOffset;
        g.setFont(nativeFont);
        for (int line = 0; line < buffer.length; line++) {
            g.drawString(buffer[line], 2, y, 0);
            y = y + nativeFont.getHeight();
        }

        // ads
        try {
            if (MenuCanvas.adImage != null && owner.adSlots[0]) {
                g.setColor(255, 255, 0);
                // Each marker is a 2-pixel yellow bar as wide as the ad image and centred; the top
                // one sits on the top margin and the bottom one ends at the bottom margin.
                g.fillRect((screenWidth - MenuCanvas.adImage.getWidth()) / 2, MenuCanvas.adMargin, MenuCanvas.adImage.getWidth(), 2);
            }
            if (MenuCanvas.adImage != null && owner.adSlots[1]) {
                g.setColor(255, 255, 0);
                g.fillRect((screenWidth - MenuCanvas.adImage.getWidth()) / 2, screenHeight - (MenuCanvas.adMargin + 2), MenuCanvas.adImage.getWidth(), 2);
            }
        } catch (Exception ex) {
        }
    }

    protected final void handleKey(int keyPressed) {
        if (keyPressed == -7) {
            owner.state = owner.menuState;
        } else if (keyPressed == -5) {
            owner.openAdUrl();
        }
    }

    protected final void handlePointer(int touchX, int touchY) {
        // the back button first, then the ad bands
        if (touchX > screenWidth - GameCanvas.backImage.getWidth() && touchY > screenHeight - GameCanvas.backImage.getHeight()) {
            owner.state = owner.menuState;
        } else if (touchY < MenuCanvas.adMargin || touchY > screenHeight - MenuCanvas.adMargin) {
            owner.openAdUrl();
        }
    }
}
