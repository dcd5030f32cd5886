/*
 * Runs one side of a nine-grid tic-tac-toe: it draws the grid picked by GameState.selectedCell,
 * moves a cursor over its nine cells and up to two extra slots, and writes marks into
 * GameState.boardState (1 for the player, 2 for the computer). Resources.currentState switches
 * between stateOne and stateTwo after each accepted mark, and select (player) and computerMove
 * (computer) both end in placeMark. placeMark sends play to the grid whose index matches the cell
 * just taken, rescores all nine grids into bigBoardStatus, and calls checkWinner to look for three
 * decided grids in a line. updateBounds must run before key navigation so the static cursor limits
 * match the drawn slots.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

//Implements the Main gameplay screen
public final class BoardScreen
{
     private int width;
     private int height;
     private GameState game;
     /**
      * Cursor position shared by all instances: 1 to 9 are the board cells in row-major order
      * (cell index is cursor - 1), 0 is the top slot and cellCount + 1 is the bottom slot.
      */
     static private int cursor = 1;
     /**
      * minCursor and maxCursor are written only by updateBounds; until it runs both are 0.
      */
     static private int minCursor;
     static private int maxCursor;
     static private int cellCount = 9;
     /**
      * Value of the target cell as it was just before placeMark wrote to it; checkWinner reads it
      * afterwards.
      */
     static private int lastCell;
     
     public BoardScreen(GameState game)
     {
         // The screen size is copied once here, so later size changes in game are not seen by
         // paint or pointerPressed.
         this.game = game;      	
         this.width = this.game.getWidth();
         this.height = this.game.getHeight();
     }
       
     /**
      * Sets the cursor range from the slot flags. With both slots enabled the range is 0 to 10;
      * with neither it is 1 to 9. Call it again whenever game.adFlags changes, or handleKey
      * will wrap onto a slot that is not drawn.
      */
     public final void updateBounds()
     {
         if(game.adFlags[0])
         {
             minCursor = 0;			
         }			
         else
         {
             minCursor = 1;
         }
     
         if(game.adFlags[1])
         {
             maxCursor = cellCount + 1;
         }
         else 
         {
             maxCursor = cellCount;
         }   
     }
     
     /**
      * Puts the turn back to the player, so the next fire key or tap on a cell is accepted as a
      * move.
      */
     public static void resetTurn()
     {
         //Reset the turn
         Resources.currentState = Resources.stateOne;
     }
     
     /**
      * Draws in this order: header, title, 3x3 board of the current grid, slot highlight, slot
      * sprites, bottom bar. The board starts at x boardOffset and three alternate-font rows down.
      * Each cell steps by cellImage's size.
      */
     public final void paint(Graphics g)     
     {		
          // Any state other than stateOne is labelled as the computer's turn.
          if(Resources.currentState == Resources.stateOne)
          {
              //Paint header: centered, top anchored, alternate font
              game.textRenderer.drawText(g, "PLAYER ONE", width / 2, 0 , 5, 1, Sprite.TRANS_NONE, 3);
              // The grid number is shown one-based: selectedCell 0 reads "GRID 1".
              game.textRenderer.drawText(g, "GRID " + (GameState.selectedCell + 1), width / 2, 2 * game.textRenderer.alternateSprite.getHeight(), 5, 1, Sprite.TRANS_NONE, 3);        
          }
          else
          {
              //Paint header: centered, top anchored, alternate font
              game.textRenderer.drawText(g, "COMPUTER", width / 2, 0 , 5, 1, Sprite.TRANS_NONE, 3);
              game.textRenderer.drawText(g, "GRID " + (GameState.selectedCell + 1), width / 2, 2 * game.textRenderer.alternateSprite.getHeight(), 5, 1, Sprite.TRANS_NONE, 3); 
          }
        		
          //Paint Title
          g.drawImage(Resources.boardImage, Resources.boardOffset, 3 * game.textRenderer.alternateSprite.getHeight(), Graphics.TOP | Graphics.LEFT);
    
          //Paint Board    
          int dx = Resources.boardOffset;
          // The board starts at the same point as the title image, so the marks and cursor drawn
          // below land on top of it.
          int dy = 3 * game.textRenderer.alternateSprite.getHeight();
    
          for (int i = 0; i < 3; i++)             
          {                 
               for (int j = 0; j < 3; j++)                 
               {                     
                   //Draw Xs and Os                     
                   if (GameState.boardState[GameState.selectedCell][j + i * 3] == 1)                     
                       g.drawImage(Resources.crossFull, dx, dy, Graphics.TOP | Graphics.LEFT);    
                   
                   // Cell values other than 1 and 2 draw nothing, leaving the board image visible.
                   if (GameState.boardState[GameState.selectedCell][j + i * 3] == 2)                     
                       g.drawImage(Resources.circleFull, dx, dy, Graphics.TOP | Graphics.LEFT);    
                    
                   //Paint cursor
                   if (cursor - 1 == j + i * 3)                 
                   {
                       // Cells are matched row-major, so cursor 5 gives index 4, found at i = 1, j
                       // = 1, the centre cell; cursor 0 or cellCount + 1 matches no cell, so no
                       // board cursor is drawn then.
                       Resources.cursorSprite.setPosition(dx, dy);
                       Resources.cursorSprite.paint(g);
                       // The cursor animation advances one frame per paint call, so it moves only
                       // while the screen is repainted.
                       Resources.cursorSprite.nextFrame();
                   }                     
    
                   dx += Resources.cellImage.getWidth();                             
               }                      
                
               // After each row x returns to the left edge and y drops by one cell height.
               dx = Resources.boardOffset;                 
               dy += Resources.cellImage.getHeight();    
           }    
           
           // Anything thrown while drawing the slots is swallowed, which skips the rest of the
           // slot drawing but still lets the bottom-left image be drawn.
           try 
           {    
               // A yellow 2-pixel bar marks the selected slot; it is drawn only when that slot is
               // enabled, matching the bounds set by updateBounds.
               if (cursor == 0 && game.adFlags[0])
               {                     
                   g.setColor(255, 255,0);    
                   g.fillRect((width - MenuCanvas.adImage.getWidth()) / 2, MenuCanvas.adMargin, MenuCanvas.adImage.getWidth(), 2);                 
               }    
               
               else if (cursor == cellCount + 1 && game.adFlags[1])    
               {                     
                   g.setColor(255, 255, 0);    
                   // The bottom bar ends at height - adMargin, right on top of the bottom slot
                   // sprite.
                   g.fillRect((width - MenuCanvas.adImage.getWidth()) / 2, height - (MenuCanvas.adMargin + 2), MenuCanvas.adImage.getWidth(), 2);                 
               }    
    
               if (game.adFlags[0])    
               {    
                   MenuCanvas.adSprite.setFrame(0);    
                   // The top sprite ends exactly at adMargin, so the highlight bar at y = adMargin
                   // sits just below it.
                   MenuCanvas.adSprite.setPosition((width - MenuCanvas.adSprite.getWidth()) / 2, MenuCanvas.adMargin - MenuCanvas.adSprite.getHeight());    
                   MenuCanvas.adSprite.paint(g);    
               }    
    
               if (game.adFlags[1])    
               {    
                   MenuCanvas.adSprite.setFrame(0);    
                   // The bottom sprite starts at height - adMargin, the same line the bottom band
                   // in pointerPressed uses.
                   MenuCanvas.adSprite.setPosition((width - MenuCanvas.adSprite.getWidth()) / 2, height - MenuCanvas.adMargin);    
                   MenuCanvas.adSprite.paint(g);    
               }    
           }    
           catch (Exception e) {}    
           
           // Anchored at the bottom-left corner using game.height, not the width and height cached
           // in this object.
           g.drawImage(game.birdImage, 0, game.height - game.birdImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }    
     
     public final void handleKey(int keyState)
     {
        //Handle key input
        
        switch(keyState)
        {
        // Left from the first position wraps to the last. With both slots on, 0 goes to 10.
        case -3: //Left
            if (--cursor < minCursor)                 
                cursor = maxCursor;             
            break;        
        case -4: //Right
            if (++cursor > maxCursor)                 
                cursor = minCursor;             
            break;        
        case -2: //Down
            // Down moves one row (3 cells), and overflow jumps to minCursor rather than the same
            // column. With both slots on (max 10), 7 + 3 = 10 lands on the bottom slot, while 8 +
            // 3 = 11 wraps to 0; with none (max 9), 7 + 3 = 10 wraps to 1.
            if ((cursor += 3) > maxCursor)                 
                cursor = minCursor;             
            break;        
        case -1: //Up
            // Up overflow jumps to maxCursor: with no slots, 2 - 3 = -1 goes to 9.
            if ((cursor -= 3) < minCursor)                 
                cursor = maxCursor;             
            break;        
        case -5: //Fire
            select();             
            break;        
        case -6: //Left soft key
            // Both the left soft key and the bottom-left tap in pointerPressed set screenState 5.
            GameState.screenState = 5;             
            break;        
        case -7: //Right soft key
            startVersus();             
            break; 
        default:
            break;
        }
     }
     
     private void select()    
     {        
         // A slot is acted on only while its flag in game.adFlags is set; with the flag off the
         // position falls through to the cell branch.
         if (cursor == 0 && game.adFlags[0])
         {            
             game.midlet.MC.openAdUrl();     
         }        
         else if (cursor == cellCount + 1 && game.adFlags[1])
         {            
             game.midlet.MC.openAdUrl();     
         }        
         else 
         {            
             // Fire on a cell does nothing during the computer's turn, so only the player's moves
             // come through here.
             if (Resources.currentState == Resources.stateOne)            
             {               
                 // Clearing first leaves only the new move highlighted by placeMark.
                 clearBoard();
                 placeMark();
             }        
          }    
     }    
    
     /**
      * Resets the move highlights for all 9 grids of 9 cells. The boardState array is not touched.
      */
     private static void clearBoard()    
     {        
         for (int i = 0; i < 9; i++)        
         {          
             for (int j = 0; j < 9; j++)            
                 GameState.boardOwners[i][j] = 0;        
         }    
     }    
    
     /**
      * Acts only on the computer's turn. Level 1 first picks a random grid that has no winner and
      * then a cell in it. Any other level keeps selectedCell and picks only a free cell there.
      */
     public final void computerMove(int level)
     { 
         // Nothing happens unless it is the computer's turn, so a call after the player's move has
         // switched state is the one that plays.
         if (Resources.currentState == Resources.stateTwo)    
         {              
             clearBoard();   
             if (level == 1)
             {
                 // chooseGrid changes selectedCell before picking a cell, so level 1 ignores the
                 // grid the player sent it to.
                 chooseGrid();
             }
             else
             {
                 chooseCell();
             }
    
             placeMark();    
         }    
     } 
    
     /**
      * Repeats until it draws a grid with bigBoardStatus equal to 0. randomInt(1, 9) always returns 1
      * to 9, so the while test never ends the loop by itself.
      */
     private void chooseGrid()    
     {        
         int _cursor;
         
         do
         {
            _cursor = randomInt(1, 9);
         
            if (_cursor > 0 && _cursor < 10)
            {
                // Grid indices are zero-based, so a draw of 4 tests bigBoardStatus[3]; only a grid
                // with status 0 (no win or tie yet) is accepted.
                if (GameState.bigBoardStatus[_cursor - 1] == 0)            
                {                
                    GameState.selectedCell = _cursor - 1;
                    chooseCell();                    
                    break;            
                }
            }
         }        
         while (_cursor > 0 && _cursor < 10);     
    }
    
    /**
     * Repeats until it draws an empty cell in selectedCell, then leaves that cell in cursor for
     * placeMark to use.
     */
    private void chooseCell()    
    {        
        int _cursor;        

        do        
        {            
            _cursor = randomInt(1, 9);

            if (_cursor > 0 && _cursor < 10)
            {
                // The one-based draw is kept as the cursor value, which placeMark turns back into
                // index _cursor - 1.
                if (GameState.boardState[GameState.selectedCell][_cursor - 1] == 0)            
                {                
                    cursor = _cursor;                  
                    break;           
                }
            }
        }        
        while (_cursor > 0 && _cursor < 10);    
    }

    private static int randomInt(int min, int max)
    {
         Random rnd = new Random();
         // The absolute value of nextInt is folded into the range by modulo: for randomInt(1, 9) a
         // raw value of -22 gives 22 % 9 = 4, so the result is 5.
         return min + Math.abs(rnd.nextInt()) % (max - min + 1);
    }

    private void placeMark()    
    {        
         // Read before any write, so it is 0 when the move went into an empty cell and the old
         // mark otherwise.
         lastCell = GameState.boardState[GameState.selectedCell][cursor - 1];
        
         //Player turn
         if (Resources.currentState == Resources.stateOne && GameState.boardState[GameState.selectedCell][cursor - 1] == 0)            
         {                 
             // The boardOwners array is cleared before every move, so only the most recent move carries
             // 3 (player) or 4 (computer).
             GameState.boardOwners[GameState.selectedCell][cursor - 1] = 3;  
             // The player's mark; the branch runs only when the chosen cell is empty, so an
             // occupied cell changes nothing and the turn stays with the player.
             GameState.boardState[GameState.selectedCell][cursor - 1] = 1;   
             GameState.screenState = 5;   
             // The next move is forced into the grid with the same index as the cell just taken:
             // taking cursor 3 (top-right cell) sends play to grid index 2, shown as "GRID 3".
             GameState.selectedCell = cursor - 1;
             Resources.currentState = Resources.stateTwo;
         }        
         
         //Computer turn
         else if (Resources.currentState == Resources.stateTwo && GameState.boardState[GameState.selectedCell][cursor - 1] == 0)            
         {             
             // Computer mark 2 and highlight 4, then the same redirection of selectedCell and a
             // switch back to stateOne.
             GameState.boardOwners[GameState.selectedCell][cursor - 1] = 4;  
             GameState.boardState[GameState.selectedCell][cursor - 1] = 2;
             GameState.screenState = 5;
             GameState.selectedCell = cursor - 1;
             Resources.currentState = Resources.stateOne;
         }
         
         //Check for winning grid
        for (int i = 0; i < 9; i++)
        {
             //Player
             //Winner horizontal
             if (GameState.boardState[i][0] == 1 && GameState.boardState[i][1] == 1 && GameState.boardState[i][2] == 1)                
             {                    
                 // All nine grids are rescored after every move, even when no mark was placed. The
                 // eight triples cover three rows, three columns and two diagonals; player lines
                 // are tried first, and a grid matching none keeps its previous status.
                 GameState.bigBoardStatus[i] = 1;                
             }                
             else if (GameState.boardState[i][0] == 1 && GameState.boardState[i][3] == 1 && GameState.boardState[i][6] == 1)                
             {                    
                 GameState.bigBoardStatus[i] = 1;                
             }                
             else if (GameState.boardState[i][0] == 1 && GameState.boardState[i][4] == 1 && GameState.boardState[i][8] == 1)                
             {                    
                 GameState.bigBoardStatus[i] = 1;                
             }                
             else if (GameState.boardState[i][1] == 1 && GameState.boardState[i][4] == 1 && GameState.boardState[i][7] == 1)                
             {                    
                 GameState.bigBoardStatus[i] = 1;                
             }                
             else if (GameState.boardState[i][2] == 1 && GameState.boardState[i][4] == 1 && GameState.boardState[i][6] == 1)                
             {                    
                 GameState.bigBoardStatus[i] = 1;                
             }                
             else if (GameState.boardState[i][2] == 1 && GameState.boardState[i][5] == 1 && GameState.boardState[i][8] == 1)                
             {                    
                 GameState.bigBoardStatus[i] = 1;                
             }                
             else if (GameState.boardState[i][3] == 1 && GameState.boardState[i][4] == 1 && GameState.boardState[i][5] == 1)                
             {                    
                 GameState.bigBoardStatus[i] = 1;                
             }               
             else if (GameState.boardState[i][6] == 1 && GameState.boardState[i][7] == 1 && GameState.boardState[i][8] == 1)                
             {                    
                 GameState.bigBoardStatus[i] = 1;                
             }    
               
             //Computer    
             else if (GameState.boardState[i][0] == 2 && GameState.boardState[i][1] == 2 && GameState.boardState[i][2] == 2)                
             {                    
                 // Computer lines are reached only when no player line matched, so a grid holding
                 // lines for both sides scores 1.
                 GameState.bigBoardStatus[i] = 2;                
             }                
             else if (GameState.boardState[i][0] == 2 && GameState.boardState[i][3] == 2 && GameState.boardState[i][6] == 2)                
             {                    
                 GameState.bigBoardStatus[i] = 2;                
             }                
             else if (GameState.boardState[i][0] == 2 && GameState.boardState[i][4] == 2 && GameState.boardState[i][8] == 2)                
             {                    
                 GameState.bigBoardStatus[i] = 2;                
             }                
             else if (GameState.boardState[i][1] == 2 && GameState.boardState[i][4] == 2 && GameState.boardState[i][7] == 2)                
             {                    
                 GameState.bigBoardStatus[i] = 2;                
             }                
             else if (GameState.boardState[i][2] == 2 && GameState.boardState[i][4] == 2 && GameState.boardState[i][6] == 2)                
             {                   
                 GameState.bigBoardStatus[i] = 2;                
             }                
             else if (GameState.boardState[i][2] == 2 && GameState.boardState[i][5] == 2 && GameState.boardState[i][8] == 2)                
             {                    
                 GameState.bigBoardStatus[i] = 2;                
             }                
             else if (GameState.boardState[i][3] == 2 && GameState.boardState[i][4] == 2 && GameState.boardState[i][5] == 2)                
             {                    
                 GameState.bigBoardStatus[i] = 2;                
             }                
             else if (GameState.boardState[i][6] == 2 && GameState.boardState[i][7] == 2 && GameState.boardState[i][8] == 2)                
             {                    
                 GameState.bigBoardStatus[i] = 2;                
             }               
             // A full grid without a line is a tie, whichever move filled it.
             else if (isFull(i))
             {
                 GameState.bigBoardStatus[i] = 3;
             }
         }
                 
        //Check winner
        checkWinner();
    }    
    
    /**
     * A grid counts as full when none of its nine cells is 0; marks 1 and 2 both count as filled.
     */
    static boolean isFull(int grid)
    {
        for (int i = 0; i < 9; i++)
        {
            if (GameState.boardState[grid][i] == 0)
                return false;
        }
        return true;
    }

    //Check for winner    
    public static void checkWinner()    
    {        
        // Counts free cells in selectedCell. placeMark has already moved selectedCell to the next
        // target grid, so this checks the grid the next move goes to, not the grid just played.
        int emptySpaces = 0;        
        for (int i = 0; i < 9; i++)        
        {            
            if (GameState.boardState[GameState.selectedCell][i] == 0)            
                emptySpaces++;        
        }        
        
        // Any decided grid (1, 2 or 3) at the next target sets screenState 1; a later big-board
        // line can still replace it with 6.
        if (GameState.bigBoardStatus[GameState.selectedCell] != 0)        
        {            
            GameState.screenState = 1;         
        }       
        
        // A full grid is stamped 3 only when it has no winner, so a win of 1 or 2 found above
        // stays.
        if (emptySpaces == 0 && GameState.bigBoardStatus[GameState.selectedCell] == 0)        
        {           
            GameState.bigBoardStatus[GameState.selectedCell] = 3;
            GameState.screenState = 1;         
        }        
        
        // The big board uses the same eight triples over grid statuses; a tied grid (3) counts for
        // neither side. The first line found sets winner and ends the check.
        if (GameState.bigBoardStatus[0] == 1 && GameState.bigBoardStatus[1] == 1 && GameState.bigBoardStatus[2] == 1)
        {
            GameState.winner = 1;           
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[0] == 1 && GameState.bigBoardStatus[3] == 1 && GameState.bigBoardStatus[6] == 1)
        {
            GameState.winner = 1;           
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[0] == 1 && GameState.bigBoardStatus[4] == 1 && GameState.bigBoardStatus[8] == 1)
        {
            GameState.winner = 1;           
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[1] == 1 && GameState.bigBoardStatus[4] == 1 && GameState.bigBoardStatus[7] == 1)
        {
            GameState.winner = 1;          
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[2] == 1 && GameState.bigBoardStatus[4] == 1 && GameState.bigBoardStatus[6] == 1)
        {
            GameState.winner = 1;        
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[2] == 1 && GameState.bigBoardStatus[5] == 1 && GameState.bigBoardStatus[8] == 1)
        {
            GameState.winner = 1;           
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[3] == 1 && GameState.bigBoardStatus[4] == 1 && GameState.bigBoardStatus[5] == 1)
        {
            GameState.winner = 1;            
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[6] == 1 && GameState.bigBoardStatus[7] == 1 && GameState.bigBoardStatus[8] == 1)
        {
            GameState.winner = 1;           
            GameState.screenState = 6; 
            return;
        }    

        // Computer lines on the big board are tested only when no player line was found.
        if (GameState.bigBoardStatus[0] == 2 && GameState.bigBoardStatus[1] == 2 && GameState.bigBoardStatus[2] == 2)
        {
            GameState.winner = 2;            
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[0] == 2 && GameState.bigBoardStatus[3] == 2 && GameState.bigBoardStatus[6] == 2)
        {
            GameState.winner = 2;            
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[0] == 2 && GameState.bigBoardStatus[4] == 2 && GameState.bigBoardStatus[8] == 2)
        {
            GameState.winner = 2;            
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[1] == 2 && GameState.bigBoardStatus[4] == 2 && GameState.bigBoardStatus[7] == 2)
        {
            GameState.winner = 2;            
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[2] == 2 && GameState.bigBoardStatus[4] == 2 && GameState.bigBoardStatus[6] == 2)
        {
            GameState.winner = 2;            
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[2] == 2 && GameState.bigBoardStatus[5] == 2 && GameState.bigBoardStatus[8] == 2)
        {
            GameState.winner = 2;
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[3] == 2 && GameState.bigBoardStatus[4] == 2 && GameState.bigBoardStatus[5] == 2)
        {
            GameState.winner = 2;           
            GameState.screenState = 6; 
            return;
        }
        else if (GameState.bigBoardStatus[6] == 2 && GameState.bigBoardStatus[7] == 2 && GameState.bigBoardStatus[8] == 2)
        {
            GameState.winner = 2;            
            GameState.screenState = 6; 
            return;
        }

        // With no line for either side, the game is a draw once no grid has status 0: for example
        // statuses 1, 2, 3, 1, 2, 2, 1, 3, 3 with no line of three give winner 3.
        int openGrids = 0;
        for (int i = 0; i < 9; i++)
        {
            if (GameState.bigBoardStatus[i] == 0)
                openGrids++;
        }

        if (openGrids == 0)
        {
            GameState.screenState = 6;
            GameState.winner = 3;
            return;
        }

        // A redraw is requested only when the move went into an empty cell; ended games return
        // earlier and never reach this.
        if(lastCell == 0)
        {
            GameState.needsRedraw = true;
        }
    }
     
    private void startVersus()    
    {        
        // Shared by the right soft key and the bottom-right tap.
        game.midlet.StartVersusMode();
    }    
    
    protected final void pointerPressed(int x, int y)    
    {        
        // Tap regions are tested in order: the two bottom corners the size of backImage come
        // first, so they win over the bottom slot band and the board.
        if (x > width - GameCanvas.backImage.getWidth() && y > height - GameCanvas.backImage.getHeight())
        {            
            startVersus();     
        }        
        else if (x < GameCanvas.backImage.getWidth() && y > height - GameCanvas.backImage.getHeight())
        {            
            GameState.screenState = 5;  
        }        
        else if (y >= height - MenuCanvas.adMargin && game.adFlags[1])
        {            
            // A tap in the bottom margin band acts as if the cursor were on the bottom slot; with
            // that slot off, the tap falls through to the top-band and board tests.
            cursor = cellCount + 1;             
            select();    
        }        
        else if (y <= MenuCanvas.adMargin && game.adFlags[0])
        {           
            // Same for the top band, using y <= adMargin.
            cursor = 0;            
            select();    
        }        
        else    
        {             
            int dx = Resources.boardOffset;     
            int dy = 3 * game.textRenderer.alternateSprite.getHeight();
            
            for (int i = 0; i < 3; i++)       
            {              
                for (int j = 0; j < 3; j++)               
                {                    
                    // A cell takes its first pixel and not the next cell's.
                    // Taps on the board are ignored outside the player's turn.
                    if (x >= dx && x < dx + Resources.cellImage.getWidth() && y >= dy && y < dy + Resources.cellImage.getHeight())   
                        if (Resources.currentState == Resources.stateOne)                    
                        {                         
                            // The tapped cell becomes the one-based cursor: row 2, column 0 gives
                            // 0 + 1 + 6 = 7, and select then places the mark there.
                            cursor = j + 1 + i * 3;                        
                            select();                    
                        }               
                    // The grid walk matches paint exactly, so tap areas line up with the drawn
                    // cells.
                    dx += Resources.cellImage.getWidth();            
                }           
                dx = Resources.boardOffset;           
                dy += Resources.cellImage.getHeight();       
            }    
        }    
    } 
}
