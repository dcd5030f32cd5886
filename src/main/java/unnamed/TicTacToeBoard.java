package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws and drives one 3x3 grid of a nine-grid game; cursor, range and lastMove are static, so all
 * instances share them.
 */
public final class TicTacToeBoard {
   
    private int width;
    private int height;
    private GameState owner;
    
    /**
     * Cursor 1..9 is a grid cell, 0 is the top ad slot and slotCount + 1 (10) the bottom one.
     */
    private static int cursor = 1;
    private static int rangeMin;
    private static int rangeMax;
    private static int slotCount = 9;
    private static int lastMove;
    
    /**
    * Initialize the board and stores dimensions
    * @param stateRef reference to the GameState
    */
    public TicTacToeBoard(GameState stateRef) {
        owner = stateRef;
        width = owner.getWidth();
        height = owner.getHeight();
    }
    
    /**
    * Updates the cursor range
    * Based on which ad slots are enabled.
    */
    public final void updateRange() {
        // An enabled top ad lets the cursor reach 0, and an enabled bottom ad lets it reach 10.
        if (GameState.adFlags[0]) rangeMin = 0; else rangeMin = 1;
        if (GameState.adFlags[1]) rangeMax = slotCount + 1; else rangeMax = slotCount;
    }
    
    /**
    * Resets which turn to first player's turn
    */
    public static void resetTurn() {
        Resources.currentState = Resources.stateOne;
    }
    
    /**
    * Board renderer
    * @param g reference to the screen's Graphic object
    */
    public final void paint(Graphics g) {
        
        // check for turn
        // draw top bar of text while in game
        if (Resources.currentState == Resources.stateOne) {
            owner.textRenderer.drawText(g,"PLAYER ONE",width/2,0,5,1,0,3);
            owner.textRenderer.drawText(g,"GRID " + (GameState.selectedCell + 1),width/2,2 * owner.textRenderer.alternateSprite.getHeight(),5,1,0,3);
        } else {
            owner.textRenderer.drawText(g,"PLAYER TWO",width/2,0,5,1,0,3);
            owner.textRenderer.drawText(g,"GRID " + (GameState.selectedCell + 1),width/2,2 * owner.textRenderer.alternateSprite.getHeight(),5,1,0,3);
        }
        
        // draw main tic-tac-toe board
        g.drawImage(Resources.boardImage,Resources.boardOffset,3 * owner.textRenderer.alternateSprite.getHeight(),Graphics.TOP | Graphics.LEFT);
        
        // loops for each cell
        int x = Resources.boardOffset;
        // Cells start three font heights down, below the two lines of player and grid text.
        int y = 3 * owner.textRenderer.alternateSprite.getHeight();
        
        // draw cell images
        for (int i = 0; i < 3; i++) {
            // 3 cells per line
            for (int j = 0; j < 3; j++) {
                // check for marks and fill in
                if (GameState.boardState[GameState.selectedCell][j + i * 3] == 1) g.drawImage(Resources.crossFull,x,y,Graphics.TOP | Graphics.LEFT);
                // Cell values are 0 for empty, 1 for player one and 2 for player two.
                if (GameState.boardState[GameState.selectedCell][j + i * 3] == 2) g.drawImage(Resources.circleFull,x,y,Graphics.TOP | Graphics.LEFT);
                // draw the cursor over the selected cell
                if (cursor - 1 == j + i * 3) {
                    Resources.cursorSprite.setPosition(x,y);
                    Resources.cursorSprite.paint(g);
                    Resources.cursorSprite.nextFrame();
                }
                // move x per cell
                x += Resources.cellImage.getWidth();
            }
            y += Resources.cellImage.getHeight();
            // Rows restart at Resources.boardOffset, as in handlePointer.
            x = Resources.boardOffset;
        }
        
        // Ad drawing failures are swallowed so the rest of the board still paints.
        try {
            //top
            if (cursor == 0 && GameState.adFlags[0]) {
                g.setColor(255,255,0);
                g.fillRect((width - MenuCanvas.adImage.getWidth())/2,MenuCanvas.adMargin,MenuCanvas.adImage.getWidth(),2);
            } else if (cursor == slotCount + 1 && GameState.adFlags[1]) {
                //bottom
                g.setColor(255,255,0);
                g.fillRect((width - MenuCanvas.adImage.getWidth())/2,height - (MenuCanvas.adMargin + 2),MenuCanvas.adImage.getWidth(),2);
            }

            // centered; top
            if (GameState.adFlags[0]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setPosition((width - MenuCanvas.adSprite.getWidth())/2,MenuCanvas.adMargin - MenuCanvas.adSprite.getHeight());
                MenuCanvas.adSprite.paint(g);
            }
            // bottom
            if (GameState.adFlags[1]) {
                MenuCanvas.adSprite.setFrame(0);
                MenuCanvas.adSprite.setPosition((width - MenuCanvas.adSprite.getWidth())/2,height - MenuCanvas.adMargin);
                MenuCanvas.adSprite.paint(g);
            }
        } catch (Exception ex) {
            
        }
        
        g.drawImage(owner.birdImage,0,owner.height - owner.birdImage.getHeight(),Graphics.TOP | Graphics.LEFT);
    }
    
    /**
    * Handles keypresses and updates internal game state accordingly
    * @param keyPressed key pressed
    */
    public final void handleKey(int keyPressed) {
        switch(keyPressed) {
          // handle arrow keys and fire keys
          case -3:
              // left
              cursor--;
              // Moving before the first slot wraps to the last, so left from cursor 1 with no top
              // ad gives 9.
              if (cursor < rangeMin) cursor = rangeMax;
              break;
          case -1:
              // up
              cursor -= 3;
              // Up from the top row wraps to rangeMax rather than to the same column.
              if (cursor < rangeMin) cursor = rangeMax;
              break;
          case -4:
              // right
              cursor++;
              if (cursor > rangeMax) cursor = rangeMin;
              break;
          case -2:
              // down
              cursor += 3;
              // Down past the end wraps to rangeMin, so down from 8 with no bottom ad gives 1.
              if (cursor > rangeMax) cursor = rangeMin;
              break;
          // place a mark on the cell or ad slots
          case -5:
              // Fire key places a mark, or opens an ad when an ad slot is focused.
              placeMark();
              break;
          case -7:
              startVersus();
              break;
          case -6:
              GameState.screenState = 5;
              break;
        }
    }
    
    /**
    * Sets mark in cell and manages game and cell states
    * Also detects winner from move
    */
    private void placeMark() {
        // check if an ad was focused. 0 = top, slotCount + 1 = bottom
        if (cursor == 0 && GameState.adFlags[0]) {
            // open the selected ad
            owner.midlet.MC.openAdUrl();
            // Returns before any board index uses cursor - 1, which would be -1 or 10 on an ad
            // slot.
            return;
        } else if (cursor == slotCount + 1 && GameState.adFlags[1]) {
            // ^ see above
            owner.midlet.MC.openAdUrl();
            return;
        }
        
        // reset draw
        for (int rowNumber = 0; rowNumber < 9; rowNumber++) {
            for (int columnNumber = 0; columnNumber < 9; columnNumber++) {
                // Clears the highlight marks on every grid so only this move stays highlighted.
                GameState.boardOwners[rowNumber][columnNumber] = 0;
            }
        }
        
        // remember what the chosen cell held before this move
        lastMove = GameState.boardState[GameState.selectedCell][cursor - 1];
        
        // check player one turns and assign it to the cell
        if (Resources.currentState == Resources.stateOne && GameState.boardState[GameState.selectedCell][cursor - 1] == 0) {
            // Mark value 3 highlights a player one move and 4 a player two move.
            GameState.boardOwners[GameState.selectedCell][cursor - 1] = 3;
            GameState.boardState[GameState.selectedCell][cursor - 1] = 1;
            // The next grid to play is the one whose index matches the chosen cell, so cell 7
            // sends play to grid 7.
            GameState.screenState = 5;
            // target the given cell
            GameState.selectedCell = (cursor - 1);
            // switch turn
            Resources.currentState = Resources.stateTwo;
        // ^ but for player two
        } else if (Resources.currentState == Resources.stateTwo && GameState.boardState[GameState.selectedCell][cursor - 1] == 0) {
            GameState.boardOwners[GameState.selectedCell][cursor - 1] = 4;
            GameState.boardState[GameState.selectedCell][cursor - 1] = 2;
            GameState.screenState = 5;
            GameState.selectedCell = (cursor - 1);
            Resources.currentState = Resources.stateOne;
        }
        
        // record each small board won by either player
        for (int rowNumber = 0; rowNumber < (3 * 3); rowNumber++) {
            // Rescans all nine grids every move; a grid already won keeps its result, since it is
            // only ever set, not cleared.
            if ((GameState.boardState[rowNumber][0] == 1) && (GameState.boardState[rowNumber][1] == 1) && (GameState.boardState[rowNumber][2] == 1)) {
                GameState.bigBoardStatus[rowNumber] = 1;
            } else if ((GameState.boardState[rowNumber][0] == 1) && (GameState.boardState[rowNumber][3] == 1) && (GameState.boardState[rowNumber][6] == 1)) {
                GameState.bigBoardStatus[rowNumber] = 1;
            } else if ((GameState.boardState[rowNumber][0] == 1) && (GameState.boardState[rowNumber][4] == 1) && (GameState.boardState[rowNumber][8] == 1)) {
                GameState.bigBoardStatus[rowNumber] = 1;
            } else if ((GameState.boardState[rowNumber][1] == 1) && (GameState.boardState[rowNumber][4] == 1) && (GameState.boardState[rowNumber][7] == 1)) {
                GameState.bigBoardStatus[rowNumber] = 1;
            } else if ((GameState.boardState[rowNumber][2] == 1) && (GameState.boardState[rowNumber][4] == 1) && (GameState.boardState[rowNumber][6] == 1)) {
                GameState.bigBoardStatus[rowNumber] = 1;
            } else if ((GameState.boardState[rowNumber][2] == 1) && (GameState.boardState[rowNumber][5] == 1) && (GameState.boardState[rowNumber][8] == 1)) {
                GameState.bigBoardStatus[rowNumber] = 1;
            } else if ((GameState.boardState[rowNumber][3] == 1) && (GameState.boardState[rowNumber][4] == 1) && (GameState.boardState[rowNumber][5] == 1)) {
                GameState.bigBoardStatus[rowNumber] = 1;
            } else if ((GameState.boardState[rowNumber][6] == 1) && (GameState.boardState[rowNumber][7] == 1) && (GameState.boardState[rowNumber][8] == 1)) {
                GameState.bigBoardStatus[rowNumber] = 1;
            } 
            else if ((GameState.boardState[rowNumber][0] == 2) && (GameState.boardState[rowNumber][1] == 2) && (GameState.boardState[rowNumber][2] == 2))
                GameState.bigBoardStatus[rowNumber] = 2;
            else if ((GameState.boardState[rowNumber][0] == 2) && (GameState.boardState[rowNumber][3] == 2) && (GameState.boardState[rowNumber][6] == 2))
                GameState.bigBoardStatus[rowNumber] = 2;
            else if ((GameState.boardState[rowNumber][0] == 2) && (GameState.boardState[rowNumber][4] == 2) && (GameState.boardState[rowNumber][8] == 2))
                GameState.bigBoardStatus[rowNumber] = 2;
            else if ((GameState.boardState[rowNumber][1] == 2) && (GameState.boardState[rowNumber][4] == 2) && (GameState.boardState[rowNumber][7] == 2))
                GameState.bigBoardStatus[rowNumber] = 2;
            else if ((GameState.boardState[rowNumber][2] == 2) && (GameState.boardState[rowNumber][4] == 2) && (GameState.boardState[rowNumber][6] == 2))
                GameState.bigBoardStatus[rowNumber] = 2;
            else if ((GameState.boardState[rowNumber][2] == 2) && (GameState.boardState[rowNumber][5] == 2) && (GameState.boardState[rowNumber][8] == 2))
                GameState.bigBoardStatus[rowNumber] = 2;
            else if ((GameState.boardState[rowNumber][3] == 2) && (GameState.boardState[rowNumber][4] == 2) && (GameState.boardState[rowNumber][5] == 2))
                GameState.bigBoardStatus[rowNumber] = 2;
            else if ((GameState.boardState[rowNumber][6] == 2) && (GameState.boardState[rowNumber][7] == 2) && (GameState.boardState[rowNumber][8] == 2))
                GameState.bigBoardStatus[rowNumber] = 2;
            // A full grid without a line is a tie, whichever move filled it.
            else if (BoardScreen.isFull(rowNumber))
                GameState.bigBoardStatus[rowNumber] = 3;
        }
        
        // count the empty cells left on the board now in play
        int emptyCells = 0;
        
        for (int rowNumber = 0; rowNumber < 9; rowNumber++) {
            if (GameState.boardState[GameState.selectedCell][rowNumber] == 0) emptyCells++;
        }
        
        // a decided or full board ends the turn; a full undecided board is a tie
        if (GameState.bigBoardStatus[GameState.selectedCell] != 0) GameState.screenState = 1;
        // A full grid without a winner becomes result 3, a tie; a win found on it above stays.
        if (emptyCells == 0 && GameState.bigBoardStatus[GameState.selectedCell] == 0) {
            GameState.bigBoardStatus[GameState.selectedCell] = 3;
            GameState.screenState = 1;
        }
        
        // check for a win
        if (GameState.bigBoardStatus[0] == 1 && GameState.bigBoardStatus[1] == 1 && GameState.bigBoardStatus[2] == 1) {
            // Result checks run for player one first, so when both hold a line across grids player
            // one wins.
            GameState.winner = 1;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[0] == 1 && GameState.bigBoardStatus[3] == 1 && GameState.bigBoardStatus[6] == 1) {
            GameState.winner = 1;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[0] == 1 && GameState.bigBoardStatus[4] == 1 && GameState.bigBoardStatus[8] == 1) {
            GameState.winner = 1;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[1] == 1 && GameState.bigBoardStatus[4] == 1 && GameState.bigBoardStatus[7] == 1) {
            GameState.winner = 1;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[2] == 1 && GameState.bigBoardStatus[4] == 1 && GameState.bigBoardStatus[6] == 1) {
            GameState.winner = 1;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[2] == 1 && GameState.bigBoardStatus[5] == 1 && GameState.bigBoardStatus[8] == 1) {
            GameState.winner = 1;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[3] == 1 && GameState.bigBoardStatus[4] == 1 && GameState.bigBoardStatus[5] == 1) {
            GameState.winner = 1;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[6] == 1 && GameState.bigBoardStatus[7] == 1 && GameState.bigBoardStatus[8] == 1) {
            GameState.winner = 1;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[0] == 2 && GameState.bigBoardStatus[1] == 2 && GameState.bigBoardStatus[2] == 2) {
            GameState.winner = 2;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[0] == 2 && GameState.bigBoardStatus[3] == 2 && GameState.bigBoardStatus[6] == 2) {
            GameState.winner = 2;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[0] == 2 && GameState.bigBoardStatus[4] == 2 && GameState.bigBoardStatus[8] == 2) {
            GameState.winner = 2;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[1] == 2 && GameState.bigBoardStatus[4] == 2 && GameState.bigBoardStatus[7] == 2) {
            GameState.winner = 2;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[2] == 2 && GameState.bigBoardStatus[4] == 2 && GameState.bigBoardStatus[6] == 2) {
            GameState.winner = 2;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[2] == 2 && GameState.bigBoardStatus[5] == 2 && GameState.bigBoardStatus[8] == 2) {
            GameState.winner = 2;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[3] == 2 && GameState.bigBoardStatus[4] == 2 && GameState.bigBoardStatus[5] == 2) {
            GameState.winner = 2;
            GameState.screenState = 6;
        } else if (GameState.bigBoardStatus[6] == 2 && GameState.bigBoardStatus[7] == 2 && GameState.bigBoardStatus[8] == 2) {
            GameState.winner = 2;
            GameState.screenState = 6;
        } else {
            // no winner: the game is a tie once every board is decided
            int openGrids = 0;
            for (int rowNumber = 0; rowNumber < 9; rowNumber++) {
                if (GameState.bigBoardStatus[rowNumber] == 0) openGrids++;
            }
            // With no grid still at result 0 and no line, the whole game is a tie, winner 3.
            if (openGrids == 0) {
                GameState.screenState = 6;
                GameState.winner = 3;
            } else if (lastMove == 0) {
                // lastMove 0 means the chosen cell was empty, so a mark was actually placed this
                // turn.
                GameState.needsRedraw = true;
            }
        }
       
        System.out.println(cursor);
    }
    
    private void startVersus() {
        owner.midlet.StartVersusMode();
    }
    
    /**
    * Handles touch input on screen
    * Replicates behaviour of keypresses as much as possible
    * @param touchX x coordinate of the touch
    * @param touchY y coordinate of the touch
    */
    protected final void handlePointer(int touchX, int touchY) {
        // Bottom-right corner area matches the -7 soft key and starts versus mode.
        if (touchX > width - GameCanvas.backImage.getWidth() && touchY > height - GameCanvas.backImage.getHeight()) {
            startVersus();
        } else if (touchX < GameCanvas.backImage.getWidth() && touchY > height - GameCanvas.backImage.getHeight()) {
            // Bottom-left corner area matches the -6 soft key.
            GameState.screenState = 5;
        } else if (touchY >= height - MenuCanvas.adMargin && GameState.adFlags[1]) {
            cursor = slotCount + 1;
            placeMark();
        } else if (touchY <= MenuCanvas.adMargin && GameState.adFlags[0]) {
            cursor = 0;
            placeMark();
        } else {
            int x1 = Resources.boardOffset;
            int y1 = 3 * owner.textRenderer.alternateSprite.getHeight();
            // loops for each cell
            // check for each cell
            for (int i = 0; i < 3; i++) {
                // 3 cells per line
                for (int j = 0; j < 3; j++) {
                    // A cell takes its first pixel and not the next cell's.
                    if (touchX >= x1 && touchX < x1 + Resources.cellImage.getWidth() && touchY >= y1 && touchY < y1 + Resources.cellImage.getHeight()) {
                        // place mark
                        cursor = (j + 1) + i * 3;
                        placeMark();
                    }
                    // move x per cell
                    x1 += Resources.cellImage.getWidth();
                }
                y1 += Resources.cellImage.getHeight();
                // Later rows restart at boardOffset, like the first row.
                x1 = Resources.boardOffset;
            }
        }
    }
}
