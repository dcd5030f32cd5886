/*
 * Runs the main menu canvas, which shows two help pages first and then a two-item game menu framed
 * by optional top and bottom ad buttons. introStep counts the help pages, and every key or tap
 * before step 2 only advances it. After that, selectedIndex moves through 0 (first ad), 1 to
 * itemCount (labels) and itemCount + 1 (second ad), kept within minIndex and maxIndex. Fire or a
 * tap either opens the ad link or sets GameState.playerMode and asks the midlet for the game
 * screen. The layout size comes from updateLayout and setupLayout, paint picks an upright or
 * rotated path from layoutMode, and setupLayout starts a Timer that runs a TickTask every 200 ms.
 */
package unnamed;

import Midlet.ApplicationMidlet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MainMenuCanvas
        extends Canvas {

    // Layout direction constants.
    private int layoutLandscape = 1;
    private int layoutPortrait = 2;
    private int layoutFixed = 3;
    /**
     * layoutMode chooses both the width and height mapping in updateLayout and the drawing path in
     * paint.
     */
    private int layoutMode = layoutFixed;
    /**
     * setupLayout creates the timer only while this field is null, so repeated calls keep a single
     * timer.
     */
    private Timer repaintTimer;
    private int canvasHeight;
    private int canvasWidth;
    /**
     * layoutHeight and layoutWidth hold the canvas size after the orientation rule in
     * updateLayout. They are used to scale images and to place menuTop.
     */
    private int layoutHeight;
    private int layoutWidth;
    /**
     * setupLayout replaces this value with textRenderer.largeRows, and does the same for the
     * static itemGap. The tap mapping in pointerReleased relies on both being set.
     */
    private int itemHeight = 30;
    private static int itemGap = 10;
    /**
     * Values 0 and 1 index the help pages in helpImages, and 2 or more means the menu is shown.
     * The field is static, so its value carries over to any new instance.
     */
    public static int introStep = 0;
    private static int arrowGap = 10;
    private int itemCount = 2;
    /**
     * Evaluated at construction, when canvasHeight is still 0, so this start value is only a
     * placeholder; setupLayout recomputes menuTop from layoutHeight.
     */
    private int menuTop = canvasHeight / 2 - (itemHeight * itemCount + itemGap * (itemCount - 1)) / 2;
    /**
     * Starts on the first label. Index 0 is the first ad button and itemCount + 1 is the second.
     */
    private int selectedIndex = 1;
    // Per-side ad button state.
    private boolean[] arrowEnabled = {true, true};
    private Image[] helpImages = new Image[2];
    public int frameCount = 8;
    /**
     * paint reads this as the selector sprite's frame. Nothing in this class changes it.
     */
    public int spriteFrame = 0;
    /**
     * minIndex and maxIndex are the wrap bounds for selectedIndex, set in setupLayout. They are 0
     * to 3 with both ads on and 1 to 2 with both off.
     */
    private int minIndex;
    private int maxIndex;
    private ApplicationMidlet midlet;
    private TextRenderer textRenderer;
    private String[][] menuLabels = {{"V/S Computer", "V/S Friend"}};
    private static Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * edgeMargin is the distance from the screen edge to the ad buttons, and also the depth of
     * each ad tap strip. setupLayout sets it to 35 or 50.
     */
    private static int edgeMargin = 0;

    /**
     * Refreshes every size-dependent value in order: the raw size, then the layout size, then
     * images scaled to it, then menu positions, then an immediate redraw. updateLayout has to run
     * before the images are scaled, because scaling uses layoutWidth and layoutHeight.
     */
    public final void sizeChanged(int width, int height) {
        canvasHeight = getHeight();
        canvasWidth = getWidth();
        updateLayout();
        if (layoutMode == layoutFixed) {
            try {
                // Only the fixed layout rescales the shared background here. A failed load keeps
                // the previous image and sprite.
                GameCanvas.backgroundImage = GameCanvas.scaleImage(Image.createImage("/res/common/background.png"), layoutWidth, layoutHeight);
                GameCanvas.backgroundSprite = new Sprite(GameCanvas.backgroundImage);
            } catch (IOException e) {
            }
        }
        loadHelpImages();
        setupLayout();
        requestRedraw();
    }

    /**
     * setupLayout is not called here, so menuTop, edgeMargin, minIndex and maxIndex keep their
     * start values until it runs. textRenderer is created last, and setupLayout needs it to exist.
     */
    public MainMenuCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        canvasHeight = getHeight();
        canvasWidth = getWidth();
        // updateLayout must come before loadHelpImages, which scales the pages to layoutWidth and
        // layoutHeight.
        updateLayout();
        loadHelpImages();
        textRenderer = new TextRenderer();
    }

    /**
     * Loads /res/game/help1.png and help2.png into slots 0 and 1, scaled to the layout size. A
     * failed load prints the trace and leaves that slot unchanged, which is null on the first
     * load.
     */
    private void loadHelpImages() {
        for (int i = 0; i < 2; i++) {
            try {
                helpImages[i] = GameCanvas.scaleImage(Image.createImage(new StringBuffer().append("/res/game/help")
                        .append(i + 1).append(".png").toString()), layoutWidth, layoutHeight);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the raw canvas size to a layout size. Landscape makes the width the larger side,
     * portrait makes the height the larger side, and fixed keeps the size as it is. For example, a
     * canvas 240 wide and 320 tall in landscape gives layoutWidth 320 and layoutHeight 240.
     */
    private void updateLayout() {
        if (layoutMode == layoutLandscape) {
            if (canvasHeight < canvasWidth) {
                layoutHeight = canvasHeight;
                layoutWidth = canvasWidth;
            } else {
                layoutHeight = canvasWidth;
                layoutWidth = canvasHeight;
            }
        } else if (layoutMode == layoutPortrait) {
            if (canvasHeight < canvasWidth) {
                layoutHeight = canvasWidth;
                layoutWidth = canvasHeight;
            } else {
                layoutHeight = canvasHeight;
                layoutWidth = canvasWidth;
            }
        } else if (layoutMode == layoutFixed) {
            layoutHeight = canvasHeight;
            layoutWidth = canvasWidth;
        }
    }

    /**
     * Must run after textRenderer exists, since the item sizes come from its largeRows.
     */
    public final void setupLayout() {
        // Screens at most 240 pixels tall get the smaller 35-pixel margin.
        if (layoutHeight <= 240) {
            edgeMargin = 35;
        } else {
            edgeMargin = 50;
        }
        itemGap = textRenderer.largeRows;
        itemHeight = textRenderer.largeRows;
        // Centres the label block vertically. For example, with largeRows 20 and layoutHeight 320,
        // the block is 20*2 + 20*1 = 60 tall, so menuTop is 160 - 30 = 130.
        menuTop = layoutHeight / 2 - (itemHeight * itemCount + itemGap * (itemCount - 1)) / 2;
        // This only clears the flags. Nothing here sets them back to true, so once ads are off
        // both buttons stay off.
        if (!ApplicationMidlet.isAdOn.equals("true")) {
            arrowEnabled[0] = false;
            arrowEnabled[1] = false;
        }
        // With the first ad off, selection cannot go below the first label. With the second ad
        // off, it cannot go past the last label.
        if (arrowEnabled[0]) {
            minIndex = 0;
        } else {
            minIndex = 1;
        }
        if (arrowEnabled[1]) {
            maxIndex = itemCount + 1;
        } else {
            maxIndex = itemCount;
        }
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            // The task starts after 200 ms and repeats every 200 ms on the Timer's own thread.
            repaintTimer.schedule(new TickTask(this), 200L, 200L);
        }
    }

    /**
     * Draws the ad buttons for the menu turned by Sprite.TRANS_ROT90 (transform 5), where they sit
     * at the right and left edges instead of top and bottom. A yellow vertical bar, as tall as the
     * ad image is wide, marks the selected one: index 0 at the right edge and index itemCount + 1
     * at the left. Exceptions are swallowed so the menu text still draws.
     */
    private void drawSideArrows(Graphics graphics) {
        try {
            if (selectedIndex == 0) {
                if (arrowEnabled[0]) {
                    graphics.setColor(255, 255, 0);
                    graphics.fillRect(canvasWidth - (edgeMargin + 2), (canvasHeight - MenuCanvas.adImage.getWidth()) / 2, 2, MenuCanvas.adImage.getWidth());
                }
            }
            if (selectedIndex == itemCount + 1) {
                if (arrowEnabled[1]) {
                    graphics.setColor(255, 255, 0);
                    graphics.fillRect(edgeMargin, (canvasHeight - MenuCanvas.adImage.getWidth()) / 2, 2, MenuCanvas.adImage.getWidth());
                }
            }
            if (arrowEnabled[0]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setTransform(5);
                MenuCanvas.adSprite.setPosition(canvasWidth - edgeMargin, (canvasHeight - MenuCanvas.adSprite.getHeight()) / 2);
                MenuCanvas.adSprite.paint(graphics);
            }
            if (arrowEnabled[0]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setTransform(5);
                MenuCanvas.adSprite.setPosition(edgeMargin - MenuCanvas.adSprite.getWidth(), (canvasHeight - MenuCanvas.adSprite.getHeight()) / 2);
                MenuCanvas.adSprite.paint(graphics);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Counterpart of drawSideArrows for the Sprite.TRANS_ROT270 turn (transform 6). Here index
     * itemCount + 1 is marked at the right edge and index 0 at the left.
     */
    private void drawSideArrowsFlipped(Graphics graphics) {
        try {
            if (selectedIndex == itemCount + 1) {
                if (arrowEnabled[1]) {
                    graphics.setColor(255, 255, 0);
                    graphics.fillRect(canvasWidth - (edgeMargin + 2), (canvasHeight - MenuCanvas.adImage.getWidth()) / 2, 2, MenuCanvas.adImage.getWidth());
                }
            }
            if (selectedIndex == 0) {
                if (arrowEnabled[0]) {
                    graphics.setColor(255, 255, 0);
                    graphics.fillRect(edgeMargin, (canvasHeight - MenuCanvas.adImage.getWidth()) / 2, 2, MenuCanvas.adImage.getWidth());
                }
            }
            if (arrowEnabled[0]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setTransform(6);
                MenuCanvas.adSprite.setPosition(edgeMargin - MenuCanvas.adSprite.getWidth(), (canvasHeight - MenuCanvas.adSprite.getHeight()) / 2);
                MenuCanvas.adSprite.paint(graphics);
            }
            if (arrowEnabled[1]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setTransform(6);
                MenuCanvas.adSprite.setPosition(canvasWidth - edgeMargin, (canvasHeight - MenuCanvas.adSprite.getHeight()) / 2);
                MenuCanvas.adSprite.paint(graphics);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Clears to white, then picks one of three paths. Landscape mode with a tall canvas and
     * portrait mode with a wide canvas draw a rotated menu inline; every other case uses
     * drawHelpOrMenu. The rotated paths draw the menu at once and do not show the help pages.
     */
    public final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, canvasWidth, canvasHeight);
        graphics.setClip(0, 0, canvasWidth, canvasHeight);
        graphics.setColor(255, 255, 255);
        Graphics canvasGraphics = graphics;
        MainMenuCanvas self = this;
        if (layoutMode == self.layoutLandscape) {
            Graphics menuGraphics = canvasGraphics;
            MainMenuCanvas menuSelf = self;
            if (self.canvasHeight >= menuSelf.canvasWidth) {
                Graphics sideGraphics = menuGraphics;
                MainMenuCanvas sideSelf = menuSelf;
                // The background is turned by TRANS_ROT90 to match the rotated text.
                paintBackground(sideGraphics, 5);
                sideSelf.drawSideArrows(sideGraphics);
                Graphics textGraphics = sideGraphics;
                MainMenuCanvas textSelf = sideSelf;
                // In this path menuTop is measured from the right edge, so the labels run leftward
                // at x = canvasWidth - itemOffset.
                int itemOffset = sideSelf.menuTop;
                for (int index = 0; index < textSelf.itemCount; index++) {
                    if (textSelf.selectedIndex == index + 1) {
                        textSelf.textRenderer.drawText(textGraphics, textSelf.menuLabels[0][index], textSelf.canvasWidth - itemOffset, textSelf.canvasHeight / 2, 3, 6, 5, 2);
                        MenuCanvas.selectorSprite.setFrame(textSelf.spriteFrame);
                        MenuCanvas.selectorSprite.setTransform(5);
                        // The selector goes just past the label's far end. For example, with
                        // canvasHeight 320, a 10-character label and largeCols 8, its y is (320 +
                        // 80) / 2 + 10 = 210.
                        MenuCanvas.selectorSprite.setPosition(textSelf.canvasWidth - itemOffset - textSelf.textRenderer.largeCols, (textSelf.canvasHeight + textSelf.menuLabels[0][index].length() * textSelf.textRenderer.largeCols) / 2 + arrowGap);
                        MenuCanvas.selectorSprite.paint(textGraphics);
                    } else {
                        textSelf.textRenderer.drawText(textGraphics, textSelf.menuLabels[0][index], textSelf.canvasWidth - itemOffset, textSelf.canvasHeight / 2, 3, 6, 5, 3);
                    }
                    textGraphics.setFont(menuFont);
                    textGraphics.setColor(255, 255, 255);
                    // Steps by one row height plus the gap, the same pitch the upright menu uses.
                    itemOffset = itemOffset + itemGap + textSelf.textRenderer.largeRows;
                }
            } else {
                menuSelf.drawHelpOrMenu(menuGraphics);
            }
        } else if (self.layoutMode == self.layoutPortrait) {
            Graphics menuGraphics = canvasGraphics;
            MainMenuCanvas menuSelf = self;
            if (self.canvasHeight >= menuSelf.canvasWidth) {
                menuSelf.drawHelpOrMenu(menuGraphics);
            } else {
                Graphics sideGraphics = menuGraphics;
                MainMenuCanvas sideSelf = menuSelf;
                paintBackground(sideGraphics, 6);
                sideSelf.drawSideArrowsFlipped(sideGraphics);
                Graphics textGraphics = sideGraphics;
                MainMenuCanvas textSelf = sideSelf;
                // Here the labels run rightward from x = menuTop.
                int itemOffset = sideSelf.menuTop;
                for (int index = 0; index < textSelf.itemCount; index++) {
                    if (textSelf.selectedIndex == index + 1) {
                        textSelf.textRenderer.drawText(textGraphics, textSelf.menuLabels[0][index], itemOffset, textSelf.canvasHeight / 2, 3, 6, 6, 2);
                        MenuCanvas.selectorSprite.setFrame(textSelf.spriteFrame);
                        MenuCanvas.selectorSprite.setTransform(6);
                        // The selector goes before the label's start. With canvasHeight 320, 10
                        // characters and largeCols 8, its y is (320 - 80) / 2 - 10 - 8 = 102.
                        MenuCanvas.selectorSprite.setPosition(itemOffset, (textSelf.canvasHeight - textSelf.menuLabels[0][index].length() * textSelf.textRenderer.largeCols) / 2 - arrowGap - textSelf.textRenderer.largeCols);
                        MenuCanvas.selectorSprite.paint(textGraphics);
                    } else {
                        textSelf.textRenderer.drawText(textGraphics, textSelf.menuLabels[0][index], itemOffset, textSelf.canvasHeight / 2, 3, 6, 6, 3);
                    }
                    textGraphics.setFont(menuFont);
                    textGraphics.setColor(255, 255, 255);
                    itemOffset = itemOffset + itemGap + textSelf.textRenderer.largeRows;
                }
            }
        } else if (self.layoutMode == self.layoutFixed) {
            self.drawHelpOrMenu(canvasGraphics);
        }
    }

    /**
     * Draws the upright screen: the background, then either the current help page or, from
     * introStep 2, the ad buttons, the labels and the back image.
     */
    private void drawHelpOrMenu(Graphics graphics) {
        paintBackground(graphics, 0);
        if (introStep >= 2) {
            Graphics arrowGraphics = graphics;
            MainMenuCanvas self = this;
            try {
                // A centred 2-pixel yellow bar marks the selected ad: index 0 at y edgeMargin
                // below the top ad, and index itemCount + 1 just above the bottom ad.
                if (self.selectedIndex == 0) {
                    if (self.arrowEnabled[0]) {
                        arrowGraphics.setColor(255, 255, 0);
                        arrowGraphics.fillRect((self.canvasWidth - MenuCanvas.adImage.getWidth()) / 2, edgeMargin, MenuCanvas.adImage.getWidth(), 2);
                    }
                }
                if (self.selectedIndex == self.itemCount + 1) {
                    if (self.arrowEnabled[1]) {
                        arrowGraphics.setColor(255, 255, 0);
                        arrowGraphics.fillRect((self.canvasWidth - MenuCanvas.adImage.getWidth()) / 2, self.canvasHeight - (edgeMargin + 2), MenuCanvas.adImage.getWidth(), 2);
                    }
                }
                // The top ad sprite ends at edgeMargin and the bottom one starts edgeMargin above
                // the bottom edge. These match the tap strips in pointerReleased.
                if (self.arrowEnabled[0]) {
                    MenuCanvas.adSprite.setFrame(0);
                    MenuCanvas.adSprite.setPosition((self.canvasWidth - MenuCanvas.adSprite.getWidth()) / 2, edgeMargin - MenuCanvas.adSprite.getHeight());
                    MenuCanvas.adSprite.paint(arrowGraphics);
                }
                if (self.arrowEnabled[1]) {
                    MenuCanvas.adSprite.setFrame(0);
                    MenuCanvas.adSprite.setPosition((self.canvasWidth - MenuCanvas.adSprite.getWidth()) / 2, self.canvasHeight - edgeMargin);
                    MenuCanvas.adSprite.paint(arrowGraphics);
                }
            } catch (Exception exception) {
            }
            Graphics menuGraphics = graphics;
            MainMenuCanvas menu = this;
            int itemY = menuTop;
            for (int index = 0; index < menu.itemCount; index++) {
                if (menu.selectedIndex == index + 1) {
                    menu.textRenderer.drawText(menuGraphics, menu.menuLabels[0][index], menu.canvasWidth / 2, itemY, 5, 1, 0, 2);
                    MenuCanvas.selectorSprite.setFrame(menu.spriteFrame);
                    MenuCanvas.selectorSprite.setTransform(0);
                    // The selector sits arrowGap past the label's right end. For example, with
                    // canvasWidth 240, the 12-character "V/S Computer" and largeCols 8, its x is
                    // (240 + 96) / 2 + 10 = 178.
                    MenuCanvas.selectorSprite.setPosition((menu.canvasWidth + menu.menuLabels[0][index].length() * menu.textRenderer.largeCols) / 2 + arrowGap, itemY);
                    MenuCanvas.selectorSprite.paint(menuGraphics);
                } else {
                    menu.textRenderer.drawText(menuGraphics, menu.menuLabels[0][index], menu.canvasWidth / 2, itemY, 5, 1, 0, 3);
                }
                menuGraphics.setFont(menuFont);
                menuGraphics.setColor(255, 255, 255);
                itemY = itemY + itemGap + menu.textRenderer.largeRows;
            }
            Graphics backGraphics = graphics;
            MainMenuCanvas backSelf = this;
            // The back image is anchored at the bottom-right, and pointerReleased uses the same
            // box for openStartMenu.
            backGraphics.drawImage(GameCanvas.backImage, backSelf.canvasWidth - GameCanvas.backImage.getWidth(), backSelf.canvasHeight - GameCanvas.backImage.getHeight(), 20);
        } else {
            Graphics helpGraphics = graphics;
            MainMenuCanvas helpSelf = this;
            // Anchor 3 is HCENTER | VCENTER, which centres the page. introStep is 0 or 1 here,
            // matching the two help slots.
            helpGraphics.drawImage(helpSelf.helpImages[introStep], helpSelf.canvasWidth / 2, helpSelf.canvasHeight / 2, 3);
        }
    }

    /**
     * The background sprite is shared, so its frame, transform and position are set on every call
     * rather than relying on the last caller's values.
     */
    private static void paintBackground(Graphics graphics, int transform) {
        GameCanvas.backgroundSprite.setFrame(0);
        GameCanvas.backgroundSprite.setTransform(transform);
        GameCanvas.backgroundSprite.setPosition(0, 0);
        GameCanvas.backgroundSprite.paint(graphics);
    }

    /**
     * serviceRepaints blocks until the queued paint has run, so the screen is current when this
     * returns.
     */
    public final void requestRedraw() {
        repaint();
        serviceRepaints();
    }

    /**
     * Every key, including ignored ones, ends in an immediate redraw.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            default:
                break;

            // -7 opens the start menu, or turns one page while the help pages are showing.
            case -7:
                openStartMenu();
                break;

            case -5:
                // On fire, indexes 0 and 3 open the ad link and 1 and 2 start a game. Index 3
                // equals itemCount + 1 only while itemCount is 2.
                if (introStep >= 2) {
                    if (selectedIndex == 0) {
                        openAdLink();
                    } else if (selectedIndex == 1) {
                        startSelectedGame();
                    } else if (selectedIndex == 2) {
                        startSelectedGame();
                    } else if (selectedIndex == 3) {
                        openAdLink();
                    }
                } else {
                    introStep++;
                }
                break;

            // -2 and -3 move forward and wrap from maxIndex to minIndex; -1 and -4 move back and
            // wrap the other way. With both ads on, moving forward from 3 gives 4, which wraps to
            // 0.
            case -2:
                if (introStep >= 2) {
                    selectedIndex++;
                    if (selectedIndex > maxIndex) {
                        selectedIndex = minIndex;
                    }
                } else {
                    introStep++;
                }
                break;

            case -1:
                if (introStep >= 2) {
                    selectedIndex--;
                    if (selectedIndex < minIndex) {
                        selectedIndex = maxIndex;
                    }
                } else {
                    introStep++;
                }
                break;

            case -3:
                if (introStep >= 2) {
                    selectedIndex++;
                    if (selectedIndex > maxIndex) {
                        selectedIndex = minIndex;
                    }
                } else {
                    introStep++;
                }
                break;

            case -4:
                if (introStep >= 2) {
                    selectedIndex--;
                    if (selectedIndex < minIndex) {
                        selectedIndex = maxIndex;
                    }
                } else {
                    introStep++;
                }
                break;
        }
        requestRedraw();
    }

    /**
     * Doubles as a page turn before the menu is reached.
     */
    private void openStartMenu() {
        if (introStep >= 2) {
            midlet.StartMenuScreen();
        } else {
            introStep++;
        }
    }

    /**
     * Does nothing unless isAdOn is "true". Any exception from platformRequest is ignored, so the
     * menu stays where it is.
     */
    private void openAdLink() {
        if (ApplicationMidlet.isAdOn.equals("true")) {
            try {
                midlet.platformRequest(MenuCanvas.adUrl);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Index 2 sets playerMode 3 and index 1 sets mode 2; any other index keeps the current mode.
     * BirdsEyeScreen.returnToGrid later maps mode 2 to screen 2 and other modes to screen 3.
     */
    private void startSelectedGame() {
        if (selectedIndex == 2) {
            GameState.playerMode = 3;
        } else if (selectedIndex == 1) {
            GameState.playerMode = 2;
        }
        midlet.StartGameScreen();
    }

    /**
     * Taps act only on release. Press and drag only redraw.
     */
    protected final void pointerPressed(int x, int y) {
        requestRedraw();
    }

    /**
     * Checks in order: the top ad strip, the back image corner, the bottom ad strip, then the
     * label area, so a point in two regions goes to the earlier one. Each hit sets selectedIndex
     * and reuses keyPressed(-5), which redraws before this method redraws again.
     */
    protected final void pointerReleased(int x, int y) {
        if (introStep >= 2) {
            if (y < edgeMargin && arrowEnabled[0]) {
                selectedIndex = 0;
                keyPressed(-5);
            } else {
                if (x > canvasWidth - GameCanvas.backImage.getWidth() && y > canvasHeight - GameCanvas.backImage.getHeight()) {
                    openStartMenu();
                } else if (y >= canvasHeight - edgeMargin && arrowEnabled[1]) {
                    selectedIndex = itemCount + 1;
                    keyPressed(-5);
                } else {
                    // The hit box is centred on the screen and as wide as the second label, and
                    // that width is used for both rows. Its height is the full label block
                    // starting at menuTop.
                    if (x > (canvasWidth - menuLabels[0][1].length() * textRenderer.largeCols) / 2 && x < (canvasWidth + menuLabels[0][1].length() * textRenderer.largeCols) / 2
                            && y >= menuTop && y < menuTop + itemHeight * itemCount + itemGap * (itemCount - 1)) {
                        // Maps a tap to a row from the menu's top edge. For example, with menuTop
                        // 100, itemHeight 20 and itemGap 20, a tap at y 145 gives (45 / 40) + 1 =
                        // 2, the second label. Taps above or below the labels select nothing.
                        selectedIndex = (y - menuTop) / (itemHeight + itemGap) + 1;
                        keyPressed(-5);
                    }
                }
            }
        } else {
            // While the help pages are showing, any release turns one page.
            introStep++;
        }
        requestRedraw();
    }

    protected final void pointerDragged(int x, int y) {
        requestRedraw();
    }
}
