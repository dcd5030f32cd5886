/*
 * Draws and drives the board screen of a nine-board tic-tac-toe game. It sizes the board from the
 * canvas and loads the scaled board, cursor and mark images into static fields. It paints the nine
 * small boards with their marks and the big marks over boards already won, and moves a cursor over
 * the boards and the optional ad slots. GameState builds it, calls layout before loadImages, and
 * routes events here when screenState is 1. Choosing an open board stores its index in
 * GameState.selectedCell and switches screenState to the screen for the current playerMode.
 */
package unnamed;

import Midlet.ApplicationMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Resources {

    private int canvasWidth;
    private int canvasHeight;
    private GameState owner;

    /**
     * The values 1..9 pick a small board in row-major order. 0 is the top ad slot and cellTotal +
     * 1 (10) is the bottom one; each is reachable only when its adFlags entry is set.
     */
    private int cursor = 1;
    private int cursorMin;
    private int cursorMax;

    private int cellTotal = 9;
    
    private int boardSize;
    private int cellSize;
    
    private static int boardPixels;
    /**
     * This is the pixels the width loses when it is rounded down to a multiple of 3. Board drawing
     * starts this far from the left edge.
     */
    public static int boardOffset = 0;
    
    public static Image boardImage;
    public static Image cellImage;
    public static Image crossCell;
    public static Image crossFull;
    public static Image circleCell;
    public static Image circleFull;
    
    public static Image crossAltCell;
    public static Image crossAltFull;
    public static Image circleAltCell;
    public static Image circleAltFull;
    
    public static Sprite cursorSprite;
    public static Sprite playerSprite;
    
    /**
     * paintBoard calls nextFrame once per paint, so the cursor highlight cycles 0, 1, 2, 1 and
     * then repeats.
     */
    private int[] cursorFrames = {0, 1, 2, 1};
    
    public static int stateOne = 1;
    public static int stateTwo = 2;

    /**
     * Picks the label above the board. GameState.paint also reads it to choose the player overlay
     * frame.
     */
    public static int currentState = stateOne;
    

    /**
     * The canvas size is copied once here, so a size change needs a new instance.
     * GameState.initLayout creates one each time.
     */
    public Resources(GameState owner) {
        this.owner = owner;
        canvasWidth = this.owner.width;
        canvasHeight = this.owner.height;        
    }

    public final void layout() {
        // With both ads on, the cursor range is 0..10. With both off it is 1..9.
        if (GameState.adFlags[0]) {
            cursorMin = 0;
        } else {
            cursorMin = 1;
        }
        if (GameState.adFlags[1]) {
            cursorMax = cellTotal + 1;
        } else {
            cursorMax = cellTotal;
        }

        // The board height is the canvas height minus the ad margin and three text rows, rounded
        // down to a multiple of 3. For example, 240 - 35 - 3*16 = 157 becomes 156.
        boardSize = (canvasHeight - MenuCanvas.adMargin - 3*owner.textRenderer.alternateSprite.getHeight());
        if (boardSize % 3 != 0) {
            boardSize -= boardSize % 3;
        }

        cellSize = boardSize / 3;

        if (cellSize % 3 != 0) {
            cellSize -= cellSize % 3;
        }

        // For example, a width of 241 gives boardPixels 240 and boardOffset 1.
        if (canvasWidth % 3 != 0) {
            boardPixels = canvasWidth - (canvasWidth % 3);
            boardOffset = canvasWidth % 3;
        } else {
            boardPixels = canvasWidth;
            boardOffset = 0;
        }
    }

    public final void resetTurn() {
        cursor = 1;
        currentState = stateOne;
    }

    public final void loadImages() {
        try {
            // The board fills boardPixels by boardSize. cellImage is one third of that in each
            // direction, which is one small board.
            boardImage = GameCanvas.scaleImage(Image.createImage("/res/game/board.png"), boardPixels, boardSize);
            cellImage = GameCanvas.scaleImage(Image.createImage("/res/game/board1.png"), boardImage.getWidth() / 3, boardImage.getHeight() / 3);
            Image shineImage = GameCanvas.scaleImage(Image.createImage("/res/game/shine.png"), boardImage.getWidth(), boardImage.getHeight() / 3);
            // The shine image is as wide as the board and one small board tall. Cutting it into
            // three frames makes each cursor frame exactly one small-board cell.
            cursorSprite = new Sprite(shineImage, shineImage.getWidth() / 3, shineImage.getHeight());
            cursorSprite.setFrameSequence(cursorFrames);
            
            int width2 = canvasWidth;
            // Each player-overlay frame is the canvas width by half the height less one text row,
            // with both rounded down to even numbers.
            int height = canvasHeight/2-owner.textRenderer.alternateSprite.getHeight();
            if (width2 % 2 != 0) {
                width2 -= (width2 % 2);
            }

            if (height % 2 != 0) {
                height -= (height % 2);
            }
            
            Image playerSpriteImage = GameCanvas.scaleImage(Image.createImage("/res/game/currentplayer.png"),
                    width2 << 1, height << 1);
            
            // The image is scaled to twice the frame size in each direction, so it splits into a
            // 2x2 grid of four frames, indices 0..3. These match the values of GameState.winState.
            playerSprite = new Sprite(playerSpriteImage, playerSpriteImage.getWidth()/2, playerSpriteImage.getHeight()/2);
            
            // The full marks are the size of one small board, used for won-board overlays. The
            // cell variants below are a third of that, which is one cell inside a small board.
            crossFull = GameCanvas.scaleImage(Image.createImage("/res/game/cross.png"), cursorSprite.getWidth(),
                    cursorSprite.getHeight());
            circleFull = GameCanvas.scaleImage(Image.createImage("/res/game/circle.png"), cursorSprite.getWidth(),
                    cursorSprite.getHeight());
            crossAltFull = GameCanvas.scaleImage(Image.createImage("/res/game/cross1.png"), cursorSprite.getWidth(),
                    cursorSprite.getHeight());
            circleAltFull = GameCanvas.scaleImage(Image.createImage("/res/game/circle1.png"), cursorSprite.getWidth(),
                    cursorSprite.getHeight());
            
            crossCell = GameCanvas.scaleImage(crossFull, crossFull.getWidth() / 3,
                    crossFull.getHeight() / 3);
            circleCell = GameCanvas.scaleImage(circleFull, circleFull.getWidth() / 3,
                    circleFull.getHeight() / 3);
            crossAltCell = GameCanvas.scaleImage(crossAltFull, crossAltFull.getWidth() / 3,
                    crossAltFull.getHeight() / 3);
            circleAltCell = GameCanvas.scaleImage(circleAltFull, circleAltFull.getWidth() / 3,
                    circleAltFull.getHeight() / 3);
            
            
        } catch (Exception ex) {
            // Every image is loaded in one try block, so the first failure skips the rest and
            // leaves those static images null.
            System.out.println("BORAD LOAD IMAGE ERROR");
        }
    }

    public final void paintBoard(Graphics g) {
        
        // In state one the label reads PLAYER ONE. Otherwise it depends on playerMode: 3 shows
        // PLAYER TWO and 2 shows COMPUTER. Any other mode shows no label.
        if(currentState==stateOne){
            owner.textRenderer.drawText(g, "PLAYER ONE", canvasWidth / 2, owner.textRenderer.alternateSprite.getHeight(), 5, 1, 0,
            3);
        }else if(GameState.playerMode==3){
            owner.textRenderer.drawText(g, "PLAYER TWO", canvasWidth / 2, owner.textRenderer.alternateSprite.getHeight(), 5, 1, 0,
            3);
        }else if(GameState.playerMode==2){
            owner.textRenderer.drawText(g, "COMPUTER", canvasWidth / 2, owner.textRenderer.alternateSprite.getHeight(), 5, 1, 0,
            3);
        }  
        
        // The board top sits three text rows down, leaving room for the label above it. Every
        // drawing and hit-test loop below uses this same y origin.
        g.drawImage(boardImage, boardOffset, 3*owner.textRenderer.alternateSprite.getHeight(), Graphics.TOP | Graphics.LEFT);
        
        int x = boardOffset;
        int y = 3*owner.textRenderer.alternateSprite.getHeight();
        
        int cellIndex=1;
        
        // Walks the nine small boards in row-major order. cellIndex matches cursor numbering, so
        // the highlight lands on the selected board.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                
                g.drawImage(cellImage, x, y, Graphics.TOP | Graphics.LEFT);
                if(cellIndex==cursor){
                    cursorSprite.setPosition(x, y);                    
                    cursorSprite.paint(g);
                    // The animation advances only while the cursor is on a board, not on an ad
                    // slot.
                    cursorSprite.nextFrame();
                }
                cellIndex++;
                x+=cellImage.getWidth();
            }
            x = boardOffset;
            y+=cellImage.getHeight();
        }
        
        // marks inside each of the nine small boards
        int rx = boardOffset;
        int gx = boardOffset;
        int ry = 3*owner.textRenderer.alternateSprite.getHeight();
        int gy = 3*owner.textRenderer.alternateSprite.getHeight();
        
        // i and j are the big row and column; k and l are the row and column inside a small board.
        // For example, i=1, j=2, k=0, l=1 reads boardState[5][1] and draws it one small cell right
        // and one small cell down from board 5's top-left corner.
        for(int i=0;i<3;i++){
            for(int j=0;j<3;j++){
                for(int k=0;k<3;k++){
                    for(int l=0;l<3;l++){
                        if(GameState.boardState[(j+i*3)][l+(k*3)]==1 && GameState.boardOwners[(j+i*3)]
                                [l+(k*3)]==0){
                            g.drawImage(crossCell, gx, gy, Graphics.TOP | Graphics.LEFT);
                        }else if(GameState.boardState[(j+i*3)][l+(k*3)]==1 && GameState.boardOwners[(j+i*3)]
                                [l+(k*3)]==3){
                            g.drawImage(crossAltCell, gx, gy, Graphics.TOP | Graphics.LEFT);                            
                        }
                        if(GameState.boardState[(j+i*3)][l+(k*3)]==2 && GameState.boardOwners[(j+i*3)]
                                [l+(k*3)]==0){
                            g.drawImage(circleCell, gx, gy, Graphics.TOP | Graphics.LEFT);
                        }else if(GameState.boardState[(j+i*3)][l+(k*3)]==2 && GameState.boardOwners[(j+i*3)]
                                [l+(k*3)]==4){
                            g.drawImage(circleAltCell, gx, gy, Graphics.TOP | Graphics.LEFT);                            
                        }
                        gx+=crossCell.getWidth();
                        
                    }
                    gx = rx;
                    gy+=crossCell.getHeight();
                }
                gy=ry;
                // After a small board's nine cells are drawn, gy returns to that board row's top,
                // and rx moves one full board to the right.
                rx+=crossFull.getWidth();
                gx = rx;
            }
            // Moves the board-row origin down one full board and puts gy at it in a single
            // assignment.
            gy=ry+=crossFull.getHeight();
            rx = boardOffset;
            gx = boardOffset;
        }
        
        // big marks over small boards that have been won
        int bs_x = boardOffset;
        int bs_y = 3*owner.textRenderer.alternateSprite.getHeight();
        
        for(int i=0;i<3;i++){
            for(int j=0;j<3;j++){
                if(GameState.bigBoardStatus[j+(i*3)]==1){
                    g.drawImage(crossAltFull, bs_x, bs_y, Graphics.TOP | Graphics.LEFT);
                }
                if(GameState.bigBoardStatus[j+(i*3)]==2){
                    g.drawImage(circleAltFull, bs_x, bs_y, Graphics.TOP | Graphics.LEFT);
                }                
                bs_x+=cellImage.getWidth();
            }
            bs_x=boardOffset;
            bs_y+=cellImage.getHeight();
        }           

    try{   
        
        // A 2-pixel yellow bar marks the ad slot the cursor is on: below the top margin for cursor
        // 0, or above the bottom margin for cursor 10.
        if (cursor == 0 && GameState.adFlags[0]) {
            g.setColor(255, 255, 0);
            g.fillRect((canvasWidth - MenuCanvas.adImage.getWidth()) / 2, MenuCanvas.adMargin, MenuCanvas.adImage.getWidth(), 2);
        } else if (cursor == cellTotal + 1 && GameState.adFlags[1]) {
            g.setColor(255, 255, 0);
            g.fillRect((canvasWidth - MenuCanvas.adImage.getWidth()) / 2, canvasHeight
                    - (MenuCanvas.adMargin + 2), MenuCanvas.adImage.getWidth(), 2);
        }
        if (GameState.adFlags[0]) {
            MenuCanvas.adSprite.setFrame(0);
            MenuCanvas.adSprite.setPosition((canvasWidth - MenuCanvas.adSprite.getWidth()) / 2, MenuCanvas.adMargin - MenuCanvas.adSprite.getHeight());
            MenuCanvas.adSprite.paint(g);
        }
        if (GameState.adFlags[1]) {
            MenuCanvas.adSprite.setFrame(0);
            MenuCanvas.adSprite.setPosition((canvasWidth - MenuCanvas.adSprite.getWidth()) / 2, canvasHeight
                    - MenuCanvas.adMargin);
            MenuCanvas.adSprite.paint(g);
        }
        
    }catch (Exception ex){
        
    }
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case -5:
                selectCell();
                break;
            // The -6 key is accepted but does nothing.
            case -6:
                break;
            case -7:
                startVersus();
                break;
            // Left and right step by one, and up and down by three. Leaving the range wraps to the
            // opposite end, not to the same column. For example, cursor 8 moving down gives 11,
            // which is above the maximum of 9, so the cursor becomes cursorMin.
            case -3:
                cursor--;
                if (cursor < cursorMin) {
                    cursor = cursorMax;
                }
                break;
            case -4:
                cursor++;
                if (cursor > cursorMax) {
                    cursor = cursorMin;
                }
                break;
            case -1:
                cursor -= 3;
                if (cursor < cursorMin) {
                    cursor = cursorMax;
                }
                break;
            case -2:
                cursor += 3;
                if (cursor > cursorMax) {
                    cursor = cursorMin;
                }
                break;
        }
    }

    private void selectCell() {
        // The ad slots open the ad and never touch the game state.
        if (cursor == 0 && GameState.adFlags[0]) {
            owner.midlet.MC.openAdUrl();
            return;
        }
        if (cursor == cellTotal + 1 && GameState.adFlags[1]) {
            owner.midlet.MC.openAdUrl();
            return;
        }
         
        GameState.selectedCell = cursor-1; 
        
        // A board already won (nonzero bigBoardStatus) is ignored, and the screen does not change.
        // For an open board, playerMode 2 switches to screen 2 and playerMode 3 to screen 3.
        if(GameState.playerMode==2 && GameState.bigBoardStatus[GameState.selectedCell]==0){
            GameState.screenState = 2;
        }else if(GameState.playerMode==3 && GameState.bigBoardStatus[GameState.selectedCell]==0){
            GameState.screenState = 3;
        }
        
    }

    private void startVersus() {
        // Sound is paused before handing control to the midlet's versus mode, using the same
        // isSoundOn check that guards every use of sound.
        if(ApplicationMidlet.isSoundOn.equals("true")){
            owner.sound.pause();
        }
        owner.midlet.StartVersusMode();

    }

    protected final void handlePointer(int x, int y) {

        // A tap inside the back-image corner drawn by GameState.paint leaves this screen.
        if (x > (canvasWidth - GameCanvas.backImage.getWidth()) && y > (canvasHeight - GameCanvas.backImage.getHeight())) {
            startVersus();
            return;
        } else {

            // Taps in the bottom or top margin go to the ad slot when that ad is on. This is done
            // by setting cursor and reusing selectCell.
            if (y >= (canvasHeight - MenuCanvas.adMargin) && GameState.adFlags[1]) {
                cursor = cellTotal + 1;
                selectCell();
                return;

            }
            if (y <= (MenuCanvas.adMargin) && GameState.adFlags[0]) {
                cursor = 0;
                selectCell();
                return;

            }

            int xRun = boardOffset;
            int yRun = 3*owner.textRenderer.alternateSprite.getHeight();
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    // A board takes its first pixel and not the next board's.
                    if (x >= (xRun) && x < (xRun + cellImage.getWidth()) && y >= (yRun) && y < (yRun + cellImage.getHeight())) {
                        // Converts the row and column to cursor numbering. For example, i=2, j=0
                        // gives cursor 7, which is small board 6.
                        cursor = (j + 1) + (3 * i);
                        selectCell();
                    }
                    xRun += cellImage.getWidth();
                }
                xRun = boardOffset;
                yRun += cellImage.getHeight();
            }
        }
    }
}
