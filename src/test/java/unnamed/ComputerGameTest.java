/*
 * Plays against the computer (newGame(2)), starting from the versus menu that is reached once
 * before all the tests. Some tests plant marks straight into the GameState statics before tapping,
 * so that one move sets up the case being tested. boardState is indexed [grid][cell], and a mark's
 * cell index picks the grid for the next move.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ComputerGameTest {
    @BeforeClass
    public static void toVersusMenu() {
        Phone.startToMenu(true);
        Phone.toVersusMenu();
    }

    private static int marksOf(int player) {
        int count = 0;
        for (int grid = 0; grid < 9; grid++) {
            for (int cell = 0; cell < 9; cell++) {
                count += GameState.boardState[grid][cell] == player ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void computerAnswersInTheGridTheMarkSentItTo() {
        Phone.newGame(2);
        assertEquals(1, GameState.screenState);
        // On screen 1 a tap picks a grid. Marking cell 2 then sends the computer to grid index 2.
        Phone.tapCell(4);
        assertEquals("the chosen grid is played", 2, GameState.screenState);
        Phone.tapCell(2);
        assertEquals(1, GameState.boardState[4][2]);
        assertEquals("the whole board shows the mark", 5, GameState.screenState);

        // Frame 3 of the player sprite is the computer's frame. A LEFT_SOFT press during the lock
        // must leave the whole-board view (5) in place.
        Phone.waitFor("the COMPUTER frame", () -> GameState.inputLocked && Resources.playerSprite.getFrame() == 3);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals("keys wait while input is locked", 5, GameState.screenState);

        Phone.waitFor("the computer's mark", () -> marksOf(2) == 1);
        // selectedCell now holds the computer's cell, which is used to find its mark in grid 2.
        int cell = GameState.selectedCell;
        assertEquals("the computer plays in grid 3", 2, GameState.boardState[2][cell]);
        assertEquals(Resources.stateOne, Resources.currentState);
        Phone.waitFor("the PLAYER ONE frame", () -> Resources.playerSprite.getFrame() == 1);
        Phone.waitForUnlock();
        assertEquals(1, marksOf(1));
        assertEquals(1, marksOf(2));
    }

    @Test
    public void theBottomLeftButtonTogglesGridAndWholeBoard() {
        GameState game = Phone.newGame(2);
        Phone.tapCell(0);
        // The bottom-left corner tap toggles between the grid (2) and the whole board (5).
        Phone.tap(1, game.getHeight() - 1);
        assertEquals(5, GameState.screenState);
        Phone.tap(1, game.getHeight() - 1);
        assertEquals(2, GameState.screenState);
    }

    @Test
    public void computerChoosesAnOpenGridWhenSentToADecidedOne() {
        Phone.newGame(2);
        // The planted top row means grid 3 is recorded as won by player one (status 1) once the
        // player sends the computer there, which returns the game to grid choice (screen 1).
        GameState.boardState[3] = new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0};
        Phone.tapCell(0);
        Phone.tapCell(3);
        assertEquals(1, GameState.bigBoardStatus[3]);
        assertEquals("grid 4 is decided", 1, GameState.screenState);

        Phone.waitFor("the computer's mark", () -> marksOf(2) == 1);
        for (int grid = 0; grid < 9; grid++) {
            for (int cell = 0; cell < 9; cell++) {
                if (GameState.boardState[grid][cell] == 2) {
                    assertEquals("an open grid", 0, GameState.bigBoardStatus[grid]);
                }
            }
        }
    }

    @Test
    public void threeGridsInARowForTheComputerEndTheGame() {
        Phone.newGame(2);
        GameState.bigBoardStatus[0] = 2;
        GameState.bigBoardStatus[1] = 2;
        // either free cell completes a line for the computer
        GameState.boardState[2] = new int[] {2, 2, 0, 1, 2, 1, 1, 1, 0};
        Phone.tapCell(4);
        Phone.tapCell(2);
        Phone.waitFor("the win screen", () -> GameState.screenState == 6);
        assertEquals(2, GameState.winner);
        // playerMode is still 2 at the end, which is what makes the winner read COMPUTER.
        assertEquals("the winner is COMPUTER", 2, GameState.playerMode);
    }
}
