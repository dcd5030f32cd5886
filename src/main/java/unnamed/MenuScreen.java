/*
 * Draws a pause menu with three items in a centred black band and acts on the chosen item. Width
 * and height stay 0 until setSize is called, and both paint and handlePointer lay out rows from
 * them, so setSize must run first. Only RESUME changes GameState itself; the other two items hand
 * control to the MIDlet.
 */
package unnamed;

import Midlet.ApplicationMidlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The in-game menu that GameState draws over the board in screenState 4: back to the game, to the
 * versus menu or to the main menu.
 */
public final class MenuScreen {
    private ApplicationMidlet midlet;
    private int width;
    private int height;
    private String[] items = {"RESUME", "VERSUS", "MAIN MENU"};
    private int selectedIndex = 0;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public MenuScreen(ApplicationMidlet midlet) {
        this.midlet = midlet;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // each item is two font rows high, the list centred on the screen
    private int rowHeight() {
        return 2 * font.getHeight();
    }

    private int top() {
        // For example, a font 15 pixels high gives 30-pixel rows and a 90-pixel band; on a
        // 320-pixel screen the band's top is at 115.
        return (height - items.length * rowHeight()) / 2;
    }

    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, top(), width, items.length * rowHeight());
        g.setFont(font);
        for (int i = 0; i < items.length; i++) {
            g.setColor(i == selectedIndex ? 0xFFFF00 : 0xFFFFFF);
            // The text sits half a font height into its two-row slot, which centres it vertically.
            g.drawString(items[i], width / 2, top() + i * rowHeight() + font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void moveUp() {
        if (--selectedIndex < 0) {
            selectedIndex = items.length - 1;
        }
    }

    public final void moveDown() {
        if (++selectedIndex >= items.length) {
            selectedIndex = 0;
        }
    }

    public final void select() {
        if (selectedIndex == 0) {
            GameState.screenState = 1;
        } else if (selectedIndex == 1) {
            midlet.StartVersusMode();
        } else {
            midlet.StartMenuScreen();
        }
    }

    public final void handlePointer(int x, int y) {
        if (y >= top() && y < top() + items.length * rowHeight()) {
            // The row comes from the tap's offset: y = 160 with top 115 and 30-pixel rows gives
            // (45 / 30) = 1, VERSUS. A tap both selects the item and acts on it.
            selectedIndex = (y - top()) / rowHeight();
            select();
        }
    }
}
