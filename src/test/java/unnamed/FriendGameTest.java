/*
 * Plays two-player games (newGame(3)) from a versus menu reached once before all the tests.
 * Planted boardState and bigBoardStatus values set up wins, full grids and draws with just one or
 * two taps. The statuses seen are 1 for a grid won by player one, 2 for player two and 3 for a
 * full grid without a line. winner uses 3 for a draw.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

public class FriendGameTest {

    @BeforeClass
    public static void toVersusMenu() {
        Phone.startToMenu(true);
        Phone.toVersusMenu();
    }

    @Test
    public void turnsAlternateBetweenPlayerOneAndPlayerTwo() {
        Phone.newGame(3);
        Phone.tapCell(0);
        assertEquals(3, GameState.screenState);
        Phone.tapCell(4);
        assertEquals(1, GameState.boardState[0][4]);
        assertEquals(5, GameState.screenState);
        // Frame 2 is the PLAYER TWO frame. After the unlock, grid 4 must still be empty, because
        // in this mode no move is made for the second player.
        Phone.waitFor("the PLAYER TWO frame", () -> GameState.inputLocked && Resources.playerSprite.getFrame() == 2);
        Phone.waitForUnlock();
        assertArrayEquals("nobody plays for player two", new int[9], GameState.boardState[4]);

        // LEFT_SOFT leaves the whole board for grid 4, the grid that cell 4 sent play to.
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(3, GameState.screenState);
        Phone.tapCell(8);
        assertEquals(2, GameState.boardState[4][8]);
        assertEquals(8, GameState.selectedCell);
        Phone.waitFor("the PLAYER ONE frame", () -> GameState.inputLocked && Resources.playerSprite.getFrame() == 1);
        Phone.waitForUnlock();
        assertEquals(Resources.stateOne, Resources.currentState);
    }

    @Test
    public void theLeftSoftKeyTogglesGridAndWholeBoard() {
        Phone.newGame(3);
        Phone.tapCell(0);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(5, GameState.screenState);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(3, GameState.screenState);
    }

    @Test
    public void aDecidedOrFullTargetGridSendsTheNextPlayerToChooseAGrid() {
        Phone.newGame(3);
        // Grid 1 holds a top row for player one. Grid 2 is full with no line in any row, column or
        // diagonal.
        GameState.boardState[1] = new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0};
        GameState.boardState[2] = new int[] {1, 2, 1, 1, 2, 2, 2, 1, 1};
        Phone.tapCell(0);
        // Cell 1 sends play to grid 1, which is won, so the next player has to pick a grid.
        Phone.tapCell(1);
        assertEquals("grid 2 is won", 1, GameState.screenState);
        Phone.waitForUnlock();

        Phone.tapCell(1);
        assertEquals("a won grid cannot be chosen", 1, GameState.screenState);
        Phone.tapCell(3);
        assertEquals(3, GameState.screenState);
        // Player two's cell 2 points at grid 2, which gets status 3 (full), so play goes back to
        // grid choice again.
        Phone.tapCell(2);
        assertEquals(2, GameState.boardState[3][2]);
        assertEquals("grid 3 is full", 3, GameState.bigBoardStatus[2]);
        assertEquals(1, GameState.screenState);
    }

    @Test
    public void threeWonGridsInARowWinAndAllDecidedIsADraw() {
        Phone.newGame(3);
        GameState.bigBoardStatus[0] = 1;
        GameState.bigBoardStatus[1] = 1;
        GameState.boardState[2] = new int[] {1, 1, 0, 0, 0, 0, 0, 0, 0};
        // Cell 2 completes grid 2's top row. Grids 0, 1 and 2 then form a row of wins for player
        // one.
        Phone.tapCell(2);
        Phone.tapCell(2);
        assertEquals(6, GameState.screenState);
        assertEquals("PLAYER ONE wins", 1, GameState.winner);

        Phone.newGame(3);
        Arrays.fill(GameState.bigBoardStatus, 3);
        GameState.bigBoardStatus[8] = 0;
        // Player one's mark in cell 8 fills grid 8 without a line, so it becomes status 3. With
        // every grid then decided and no row of wins, the game ends in a draw.
        GameState.boardState[8] = new int[] {1, 2, 1, 1, 2, 2, 2, 1, 0};
        Phone.tapCell(8);
        Phone.tapCell(8);
        assertEquals(6, GameState.screenState);
        assertEquals("MATCH DRAW", 3, GameState.winner);
    }

    @Test
    public void leavingAGameReturnsToTheVersusMenuAndANewGameStartsClean() {
        GameState game = Phone.newGame(3);
        Phone.tapCell(0);
        Phone.tapCell(1);
        Phone.waitForUnlock();
        // The bottom-right tap leaves the game for the versus menu. The next newGame must reset
        // every board, status, winner and sprite state.
        Phone.tap(game.getWidth() - 1, game.getHeight() - 1);
        Phone.screen(MainMenuCanvas.class);

        Phone.newGame(3);
        assertEquals(1, GameState.screenState);
        assertEquals(Resources.stateOne, Resources.currentState);
        assertEquals(0, GameState.winner);
        for (int grid = 0; grid < 9; grid++) {
            assertArrayEquals(new int[9], GameState.boardState[grid]);
            assertEquals(0, GameState.bigBoardStatus[grid]);
        }
    }

    @Test
    public void keysStillWorkAfterTheCanvasSizeChanges() {
        GameState game = Phone.newGame(3);
        // Leaving full-screen mode on the display's event thread changes the canvas size. The size
        // is put back in the finally block, so later tests see the original layout even if the
        // assertion fails.
        Display.getDisplay(Phone.midlet).callSerially(() -> game.setFullScreenMode(false));
        Phone.sync();
        try {
            Phone.key(Phone.FIRE);
            assertEquals("grid 1 is chosen", 3, GameState.screenState);
        } finally {
            Display.getDisplay(Phone.midlet).callSerially(() -> game.setFullScreenMode(true));
            Phone.sync();
        }
    }
}
