/*
 * Draws a read-only bird's-eye view of the nine-block board and handles the keys and taps that
 * leave it. drawScreen paints layers from one Graphics in a fixed order: the title text, the board
 * image and nine cell tiles, each small cell's mark from GameState.boardState and boardOwners,
 * whole-block marks from bigBoardStatus, the optional ad bars and sprites, and finally the footer
 * image. All board data is read from static GameState fields, so the view shows whatever the game
 * last stored there. Keys and taps route to returnToGrid, startVersusMode or openAd, which pass
 * control back to GameState or the midlet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BirdsEyeScreen {

    /**
     * menuWidth and menuHeight are copied from the game once in the constructor, so later changes
     * to game.width or game.height are not seen here.
     */
    private int menuWidth;
    private int menuHeight;
    private GameState game;

    public BirdsEyeScreen(GameState game) {
        this.game = game;
        menuWidth = this.game.width;
        menuHeight = this.game.height;
    }

    public final void drawScreen(Graphics graphics) {
        // The title is split over two text rows. The second row starts two alternate-sprite
        // heights down, and the board begins one sprite height below that, at three heights.
        game.textRenderer.drawText(graphics, "BIRDS EYE", menuWidth / 2, 0, 5, 1, 0, 3);
        game.textRenderer.drawText(graphics, "VIEW", menuWidth / 2, 2 * game.textRenderer.alternateSprite.getHeight(), 5, 1, 0, 3);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so every image on this screen is placed by
        // its top-left corner.
        graphics.drawImage(Resources.boardImage, Resources.boardOffset, 3 * game.textRenderer.alternateSprite.getHeight(), 20);
        int cellX = Resources.boardOffset;
        int cellY = 3 * game.textRenderer.alternateSprite.getHeight();
        int counter = 1;
        // Lays nine cellImage tiles in a 3x3 grid from the board's top-left corner. x steps by the
        // tile width and is reset to boardOffset at each new row.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                graphics.drawImage(Resources.cellImage, cellX, cellY, 20);
                if (counter == 0) {
                    Resources.cursorSprite.setPosition(cellX, cellY);
                    Resources.cursorSprite.paint(graphics);
                    Resources.cursorSprite.nextFrame();
                }
                counter++;
                cellX += Resources.cellImage.getWidth();
            }
            cellX = Resources.boardOffset;
            cellY += Resources.cellImage.getHeight();
        }

        Graphics boardGraphics = graphics;
        BirdsEyeScreen boardSelf = this;
        int blockX = Resources.boardOffset;
        int blockCellX = Resources.boardOffset;
        int blockY = 3 * boardSelf.game.textRenderer.alternateSprite.getHeight();
        int cellYPos = 3 * boardSelf.game.textRenderer.alternateSprite.getHeight();
        // Walks the blocks, then the cells within each block. blockX and blockY hold the block's
        // top-left corner, while blockCellX and cellYPos move through its cells by the crossCell
        // size and then reset to the block origin. For example, if crossFull were 30 wide and
        // crossCell 10, block column 1, cell column 2 would be drawn at x boardOffset + 30 + 20.
        for (int blockRow = 0; blockRow < 3; blockRow++) {
            for (int blockCol = 0; blockCol < 3; blockCol++) {
                for (int cellRow = 0; cellRow < 3; cellRow++) {
                    for (int cellCol = 0; cellCol < 3; cellCol++) {
                        // boardState is indexed by [block][cell], both in row-major 3x3 order. For
                        // example, block row 1, block column 2, cell row 0, cell column 1 is
                        // [5][1]. Owner 1 uses variant 3 for its alternate image and owner 2 uses
                        // variant 4; other variants draw nothing.
                        if (GameState.boardState[blockCol + blockRow * 3][cellCol + cellRow * 3] == 1
                                && GameState.boardOwners[blockCol + blockRow * 3][cellCol + cellRow * 3] == 0) {
                            boardGraphics.drawImage(Resources.crossCell, blockCellX, cellYPos, 20);
                        } else if (GameState.boardState[blockCol + blockRow * 3][cellCol + cellRow * 3] == 1
                                && GameState.boardOwners[blockCol + blockRow * 3][cellCol + cellRow * 3] == 3) {
                            boardGraphics.drawImage(Resources.crossAltCell, blockCellX, cellYPos, 20);
                        }
                        if (GameState.boardState[blockCol + blockRow * 3][cellCol + cellRow * 3] == 2
                                && GameState.boardOwners[blockCol + blockRow * 3][cellCol + cellRow * 3] == 0) {
                            boardGraphics.drawImage(Resources.circleCell, blockCellX, cellYPos, 20);
                        } else if (GameState.boardState[blockCol + blockRow * 3][cellCol + cellRow * 3] == 2
                                && GameState.boardOwners[blockCol + blockRow * 3][cellCol + cellRow * 3] == 4) {
                            boardGraphics.drawImage(Resources.circleAltCell, blockCellX, cellYPos, 20);
                        }
                        blockCellX += Resources.crossCell.getWidth();
                    }
                    blockCellX = blockX;
                    cellYPos += Resources.crossCell.getHeight();
                }
                cellYPos = blockY;
                // This chained assignment advances blockX by one block width and starts the next
                // block's cells at that new x.
                blockCellX = blockX += Resources.crossFull.getWidth();
            }
            // After three blocks, moves down one block height and returns both x values to the
            // board's left edge.
            cellYPos = blockY += Resources.crossFull.getHeight();
            blockX = Resources.boardOffset;
            blockCellX = Resources.boardOffset;
        }

        Graphics marksGraphics = graphics;
        BirdsEyeScreen marksSelf = this;
        int markX = 0;
        int markY = 3 * marksSelf.game.textRenderer.alternateSprite.getHeight();
        for (int markRow = 0; markRow < 3; markRow++) {
            for (int markCol = 0; markCol < 3; markCol++) {
                // bigBoardStatus marks a whole 3x3 block as won. These marks start at x 0 rather than
                // boardOffset and step by the cell image size.
                if (GameState.bigBoardStatus[markCol + markRow * 3] == 1) {
                    // Only states 1 and 2 draw. Any other value leaves the block showing just the
                    // cell marks drawn above.
                    marksGraphics.drawImage(Resources.crossAltFull, markX, markY, 20);
                }
                if (GameState.bigBoardStatus[markCol + markRow * 3] == 2) {
                    marksGraphics.drawImage(Resources.circleAltFull, markX, markY, 20);
                }
                markX += Resources.cellImage.getWidth();
            }
            markX = 0;
            markY += Resources.cellImage.getHeight();
        }

        Graphics sideGraphics = graphics;
        BirdsEyeScreen sideSelf = this;
        // Any exception thrown while drawing the ad parts is swallowed here, so the footer below
        // is still painted.
        try {
            // A 2-pixel yellow bar, as wide as the ad image and centred, marks the top ad when
            // adFlags[0] is set, or otherwise the bottom ad when adFlags[1] is set. At most one
            // bar is drawn.
            if (GameState.adFlags[0]) {
                sideGraphics.setColor(255, 255, 0);
                sideGraphics.fillRect((sideSelf.menuWidth - MenuCanvas.adImage.getWidth()) / 2, MenuCanvas.adMargin, MenuCanvas.adImage.getWidth(), 2);
            } else if (GameState.adFlags[1]) {
                sideGraphics.setColor(255, 255, 0);
                sideGraphics.fillRect((sideSelf.menuWidth - MenuCanvas.adImage.getWidth()) / 2, sideSelf.menuHeight - (MenuCanvas.adMargin + 2), MenuCanvas.adImage.getWidth(), 2);
            }
            // The top sprite's bottom edge sits at adMargin. The bottom sprite starts adMargin
            // above the screen's bottom edge.
            if (GameState.adFlags[0]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setPosition((sideSelf.menuWidth - MenuCanvas.adSprite.getWidth()) / 2, MenuCanvas.adMargin - MenuCanvas.adSprite.getHeight());
                MenuCanvas.adSprite.paint(sideGraphics);
            }
            if (GameState.adFlags[1]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setPosition((sideSelf.menuWidth - MenuCanvas.adSprite.getWidth()) / 2, sideSelf.menuHeight - MenuCanvas.adMargin);
                MenuCanvas.adSprite.paint(sideGraphics);
            }
        } catch (Exception exception) {
        }
        Graphics footerGraphics = graphics;
        BirdsEyeScreen footerSelf = this;
        // The footer image is drawn last at the bottom-left, so it covers anything painted beneath
        // it along the bottom edge.
        footerGraphics.drawImage(footerSelf.game.gridImage, 0, footerSelf.game.height - footerSelf.game.gridImage.getHeight(), 20);
    }

    public final void handleKey(int keyCode) {
        // Only -5, -6 and -7 act on this screen. Codes -1 to -4 and all other codes are ignored.
        switch (keyCode) {
            case -1:
            case -2:
            case -3:
            case -4:
            default:
                break;

            case -6:
                returnToGrid();
                break;

            case -7:
                startVersusMode();
                break;

            case -5:
                openAd();
                break;
        }
    }

    private void openAd() {
        game.midlet.MC.openAdUrl();
    }

    /**
     * Goes back to the grid screen of the current mode: mode 2 gives 2, and any other mode gives 3.
     */
    private static void returnToGrid() {
        if (GameState.playerMode == 2) {
            GameState.screenState = 2;
        } else {
            GameState.screenState = 3;
        }
    }

    private void startVersusMode() {
        game.midlet.StartVersusMode();
    }

    /**
     * Checks the bottom-right box (backImage size) first, then the bottom-left box, then the
     * bottom ad strip, so a tap inside either corner box never reaches openAd. The corner tests
     * are strict, so a tap exactly on a box's inner border does not count.
     */
    protected final void handlePointerPress(int x, int y) {
        if (x > menuWidth - GameCanvas.backImage.getWidth()) {
            if (y > menuHeight - GameCanvas.backImage.getHeight()) {
                startVersusMode();
                return;
            }
        }
        if (x < GameCanvas.backImage.getWidth()) {
            if (y > menuHeight - GameCanvas.backImage.getHeight()) {
                returnToGrid();
                return;
            }
        }
        // The ad strip is the bottom adMargin pixels, and it responds only while the bottom ad
        // flag is set.
        if (y >= menuHeight - MenuCanvas.adMargin && GameState.adFlags[1]) {
            openAd();
        }
    }
}
