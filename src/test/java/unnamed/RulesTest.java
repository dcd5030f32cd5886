/*
 * Checks the grid rules in both modes by writing a position straight into GameState's static
 * arrays, playing one move with two taps, and reading the static results back. boardState holds
 * each grid's nine cells and bigBoardStatus each grid's outcome, where 1 and 2 are the players and
 * 3 is a tie; winner and screenState tell how the game ended. Every check starts from
 * Phone.newGame, and the MIDlet is started once for the class.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules both grid screens play by: against the computer (mode 2) and against a friend (3).
 */
public class RulesTest {
    // the eight lines of a grid, and of the big board
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    @BeforeClass
    public static void toVersusMenu() {
        Phone.startToMenu(true);
        Phone.toVersusMenu();
    }

    /** Player one chooses a grid on screen 1 and plays a cell of it. */
    private static void play(int grid, int cell) {
        // The first tap uses the same 3x3 cell layout to pick the grid.
        Phone.tapCell(grid);
        Phone.tapCell(cell);
    }

    @Test
    public void eachOfAGridsEightLinesWinsItForEitherPlayer() {
        for (int mode = 2; mode <= 3; mode++) {
            for (int player = 1; player <= 2; player++) {
                Phone.newGame(mode);
                // Grid g gets line g filled, so each line is tested in its own grid and grid 8
                // stays free for the move; the one move must then settle all eight grids.
                for (int grid = 0; grid < 8; grid++) {
                    for (int cell : LINES[grid]) {
                        GameState.boardState[grid][cell] = player;
                    }
                }
                play(8, 8);
                for (int grid = 0; grid < 8; grid++) {
                    assertEquals("mode " + mode + ", grid " + grid + ", player " + player, player, GameState.bigBoardStatus[grid]);
                }
            }
        }
    }

    @Test
    public void aGridFilledByAnyMoveIsATieUnlessThatMoveWonIt() {
        for (int mode = 2; mode <= 3; mode++) {
            Phone.newGame(mode);
            // After the move at cell 8 the grid reads 1 2 1 / 1 2 2 / 2 1 1, which has no line, so
            // it counts as a tie (3).
            GameState.boardState[0] = new int[] {1, 2, 1, 1, 2, 2, 2, 1, 0};
            play(0, 8);
            assertEquals("mode " + mode, 3, GameState.bigBoardStatus[0]);
            assertEquals("grid 9 is played next", 5, GameState.screenState);

            Phone.newGame(mode);
            GameState.bigBoardStatus[3] = 1;
            GameState.bigBoardStatus[6] = 1;
            // Playing cell 0 both fills the grid and completes row 0, 1, 2 for player one; with
            // grids 4 and 7 already won, this also takes big-board column 1, 4, 7.
            GameState.boardState[0] = new int[] {0, 1, 1, 2, 2, 1, 1, 2, 2};
            play(0, 0);
            assertEquals("mode " + mode + ": grid 1, full, is won", 1, GameState.bigBoardStatus[0]);
            assertEquals("grids 1, 4 and 7", 1, GameState.winner);
        }
    }

    @Test
    public void marksAndTapsLineUpWithTheBoard() {
        for (int mode = 2; mode <= 3; mode++) {
            GameState game = Phone.newGame(mode);
            GameState.boardState[0][0] = 2;
            Phone.tapCell(0);
            int top = 3 * game.textRenderer.alternateSprite.getHeight();
            int width = Resources.cellImage.getWidth();
            int height = Resources.cellImage.getHeight();

            Image screen = Image.createImage(game.getWidth(), game.getHeight());
            game.paint(screen.getGraphics());
            // The pixels just left of boardOffset and at it, in the first row's middle, must
            // differ, so the painted mark starts exactly at the board's edge.
            int[] left = new int[1], first = new int[1];
            screen.getRGB(left, 0, 1, Resources.boardOffset - 1, top + height / 2, 1, 1);
            screen.getRGB(first, 0, 1, Resources.boardOffset, top + height / 2, 1, 1);
            assertNotEquals("mode " + mode + ": the mark starts at the board's edge", left[0], first[0]);

            // The rightmost pixel of the first column, in the second row, must still select cell
            // index 3.
            Phone.tap(Resources.boardOffset + width - 1, top + height + height / 2);
            assertEquals("mode " + mode + ": the last pixel of cell 4", 1, GameState.boardState[0][3]);
        }
    }

    @Test
    public void theBigBoardsEightLinesWinForEitherPlayer() {
        for (int mode = 2; mode <= 3; mode++) {
            for (int player = 1; player <= 2; player++) {
                for (int line = 0; line < 8; line++) {
                    Phone.newGame(mode);
                    for (int grid : LINES[line]) {
                        GameState.bigBoardStatus[grid] = player;
                    }
                    int open = 0;
                    while (GameState.bigBoardStatus[open] != 0) {
                        open++;
                    }
                    play(open, 0);
                    assertEquals("mode " + mode + ", line " + line, player, GameState.winner);
                    assertEquals(6, GameState.screenState);
                }
            }
        }
    }

    @Test
    public void allGridsDecidedWithoutALineIsADrawAgainstTheComputer() {
        Phone.newGame(2);
        // Eight tied grids, with grid 8 set to tie as above, leave no line on the big board, so
        // the game ends as a draw (winner 3).
        Arrays.fill(GameState.bigBoardStatus, 3);
        GameState.bigBoardStatus[8] = 0;
        GameState.boardState[8] = new int[] {1, 2, 1, 1, 2, 2, 2, 1, 0};
        play(8, 8);
        assertEquals(6, GameState.screenState);
        assertEquals(3, GameState.winner);
    }

    @Test
    public void aMoveOnATakenCellChangesNothing() {
        for (int mode = 2; mode <= 3; mode++) {
            Phone.newGame(mode);
            GameState.boardState[0][0] = 2;
            play(0, 0);
            // Cell 0 keeps player two's mark and no move is recorded.
            assertArrayEquals(new int[] {2, 0, 0, 0, 0, 0, 0, 0, 0}, GameState.boardState[0]);
            assertEquals("the grid stays", mode, GameState.screenState);
            assertEquals(Resources.stateOne, Resources.currentState);
        }
    }
}
