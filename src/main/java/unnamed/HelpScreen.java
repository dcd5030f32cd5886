package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The about screen: a short text and one button back to the menu, between the two ad slots.
 * Selection index 0 is the top ad, 1 the button and 2 the bottom ad.
 */
public final class HelpScreen {
    private MenuCanvas owner;
    int screenHeight;
    int screenWidth;

    // the menu's ad slots
    boolean[] slots;
    int itemCount = 1;
    int selectedIndex = 1;
    int firstSelectable;
    int lastSelectable;
    Image buttonImage;

    private String aboutText = "Nine-grid tic-tac-toe, for one player against the computer or for two players on one phone.";

    private Font nativeFont = Font.getFont(Font.FACE_MONOSPACE, 0, Font.SIZE_SMALL);

    // the text's lines, wrapped once to the width taken here
    private final String[] buffer;

    public HelpScreen(MenuCanvas owner) {
        this.owner = owner;
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();
        slots = owner.adSlots;
        buttonImage = GameCanvas.backImage;
        buffer = DisclaimerScreen.wrapText(aboutText, nativeFont, screenWidth - 4);
    }

    // the button sits centred just above the bottom ad margin
    private int buttonX() {
        return (screenWidth - buttonImage.getWidth()) / 2;
    }

    private int buttonY() {
        return screenHeight - MenuCanvas.adMargin - buttonImage.getHeight() - 5;
    }

    final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.setFont(nativeFont);
        int y = MenuCanvas.adMargin + MenuCanvas.markerOffset;
        for (int line = 0; line < buffer.length; line++) {
            g.drawString(buffer[line], 2, y, 0);
            y = y + nativeFont.getHeight();
        }
        g.drawImage(buttonImage, buttonX(), buttonY(), Graphics.TOP | Graphics.LEFT);

        // a yellow mark on the selected item
        g.setColor(255, 255, 0);
        if (selectedIndex == 1) {
            g.drawRect(buttonX() - 1, buttonY() - 1, buttonImage.getWidth() + 1, buttonImage.getHeight() + 1);
        } else if (selectedIndex == 0) {
            g.fillRect(0, MenuCanvas.adMargin, screenWidth, 2);
        } else {
            g.fillRect(0, screenHeight - (MenuCanvas.adMargin + 2), screenWidth, 2);
        }
    }

    protected final void handleKey(int keyPressed) {
        if (keyPressed == -1 || keyPressed == -3) {
            if (--selectedIndex < firstSelectable) {
                selectedIndex = lastSelectable;
            }
        } else if (keyPressed == -2 || keyPressed == -4) {
            if (++selectedIndex > lastSelectable) {
                selectedIndex = firstSelectable;
            }
        } else if (keyPressed == -5) {
            select();
        } else if (keyPressed == -7) {
            owner.state = owner.menuState;
        }
    }

    private void select() {
        if (selectedIndex == 1) {
            owner.state = owner.menuState;
        } else {
            owner.openAdUrl();
        }
    }

    /**
     * Acts on the item that MenuCanvas.pointerPressed selected, when the tap lies on it.
     */
    protected final void handlePointer(int touchX, int touchY) {
        if (selectedIndex == 0 && slots[0] && touchY < MenuCanvas.adMargin) {
            select();
        } else if (selectedIndex == 2 && slots[1] && touchY >= screenHeight - MenuCanvas.adMargin) {
            select();
        } else if (selectedIndex == 1 && touchX >= buttonX() && touchX < buttonX() + buttonImage.getWidth()
                && touchY >= buttonY() && touchY < buttonY() + buttonImage.getHeight()) {
            select();
        }
    }
}
