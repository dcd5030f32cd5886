/*
 * Runs a full-screen canvas for a nine-board tic-tac-toe game. It holds the board arrays that
 * every screen shares, and sends paint, key and pointer events to one screen object chosen by the
 * static screenState. initLayout builds every screen object from the current canvas size and loads
 * the scaled images. resetGame clears the boards and starts one repeating timer task. Each paint
 * draws the background sprite, then the active screen, then a centred current-player overlay, then
 * the back image in the bottom-right corner, and last the menu when screenState is 4.
 */
package unnamed;

import Midlet.ApplicationMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameState extends Canvas{
    int height;
    int width;
    private int menuItemCount = 3;
    /**
     * Paint and key dispatch use these codes: 1 is the Resources board, 2 BoardScreen, 3
     * TicTacToeBoard, 5 BirdsEyeScreen, 6 WinMessage, and 4 the menu drawn over the board.
     */
    public static int screenState = 1;
    public static int playerMode;
    public static int winner = 0;
    /**
     * Index 0 turns on the top ad slot (board cursor 0) and index 1 the bottom slot (cursor 10).
     * resetGame clears both when isAdOn is not "true".
     */
    public static boolean[] adFlags = {false, true};
    private Timer timer;
    ApplicationMidlet midlet;
    /**
     * While this is true, keys and pointer releases are ignored. sizeChanged sets it for a new
     * size and clears it once initLayout has rebuilt the screens.
     */
    private boolean layoutChanged = false;
    public static boolean inputLocked;
    /**
     * Set by BoardScreen and TicTacToeBoard when a mark was placed and the game goes on.
     * GameTimerTask then locks input for a pause and clears it.
     */
    public static boolean needsRedraw;
    public int timerPeriod = 150;
    public SoundPlayer sound;
    private MenuScreen menuScreen;
    public TextRenderer textRenderer;
    private TicTacToeBoard turnScreen;
    public BoardScreen startScreen;
    private Resources boardScreen;
    private BirdsEyeScreen pauseScreen;
    private WinMessage resultScreen;
    /**
     * boardState[b][c] is the mark in cell c of small board b, both numbered 0..8 in row-major
     * order. Resources.paintBoard draws 1 as a cross and 2 as a circle.
     */
    public static int[][] boardState = {{0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0}};
    /**
     * Uses the same [board][cell] indexing as boardState. paintBoard draws the alternate cross
     * where this is 3 and the alternate circle where it is 4.
     */
    public static int[][] boardOwners = {{0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0}};
    /**
     * A value of 1 or 2 makes paintBoard cover that small board with a big cross or circle. Any
     * nonzero value makes Resources.selectCell refuse that board.
     */
    public static int[] bigBoardStatus = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Set by Resources.selectCell to the chosen small board, which is the board cursor minus one
     * (0..8).
     */
    public static int selectedCell;
    /**
     * Frame shown by Resources.playerSprite. paint recomputes it every time.
     */
    private static int winState = 0;
    public Image birdImage;
    public Image gridImage;

    @Override
    public final void addCommand(Command cmnd) {
        super.addCommand(cmnd);
    }

    @Override
    protected final void sizeChanged(int w, int h) {
        // Compares the new size with the size initLayout last read. initLayout runs in both cases,
        // so every screen object is rebuilt even when the size is unchanged.
        if (w == width && h == height) {
            layoutChanged = false;
        } else {
            layoutChanged = true;
        }
        initLayout();
        layoutChanged = false;
    }

    public GameState(ApplicationMidlet midlet) {
        super();
        setFullScreenMode(true);
        this.midlet = midlet;
        
        // SoundPlayer is created only under this check. Every later use of sound repeats the same
        // check, because sound stays null otherwise.
        if(ApplicationMidlet.isSoundOn.equals("true")){
            sound = new SoundPlayer();
        }
        initLayout();
    }

    private void initLayout() {
        // The width and height must be stored before the screens are built, because the Resources
        // constructor copies owner.width and owner.height.
        height = getHeight();
        width = getWidth();



        // Canvases 240 pixels high or less get a 35-pixel ad margin and taller ones get 50.
        // Resources uses this margin to size the board.
        if (height <= 240) {
            MenuCanvas.adMargin = 35;
        } else {
            MenuCanvas.adMargin = 50;
        }

        menuScreen = new MenuScreen(midlet);
        // textRenderer must exist before Resources.layout runs, because layout reads
        // textRenderer.alternateSprite's height.
        textRenderer = new TextRenderer();
        turnScreen = new TicTacToeBoard(this);
        startScreen = new BoardScreen(this);
        boardScreen = new Resources(this);
        pauseScreen = new BirdsEyeScreen(this);
        resultScreen = new WinMessage(this);

        turnScreen.updateRange();
        startScreen.updateBounds();
        // layout sets boardPixels and boardSize, which loadImages below scales the board images
        // to. It must therefore run before boardScreen.loadImages.
        boardScreen.layout();

        try {
            // The grid and bird images are scaled to GameCanvas.backImage's size. If loading
            // fails, the field stays null and only a message is printed.
            gridImage = GameCanvas.scaleImage(Image.createImage("/res/game/grid.png"), GameCanvas.backImage.getWidth(), GameCanvas.backImage.getHeight());
        } catch (Exception ex) {
            System.out.println("GAME CANVAS ONE IMAGE ERROR");
        }
        try {
            birdImage = GameCanvas.scaleImage(Image.createImage("/res/game/bird.png"), GameCanvas.backImage.getWidth(), GameCanvas.backImage.getHeight());
        } catch (Exception ex) {
            System.out.println("GAME CANVAS TWO IMAGE ERROR");
        }
        boardScreen.loadImages();
        resultScreen.loadWinSprite();
        menuScreen.setSize(width, height);
    }

    public final void resetGame() {
        if (!ApplicationMidlet.isAdOn.equals("true")) {
            adFlags[0] = false;
            adFlags[1] = false;
            // The screens computed their cursor ranges from the flags in initLayout.
            turnScreen.updateRange();
            startScreen.updateBounds();
            boardScreen.layout();
        }
        
        if(ApplicationMidlet.isSoundOn.equals("true")){
            sound.play();
        }
        
        boardScreen.resetTurn();
        BoardScreen.resetTurn();
        TicTacToeBoard.resetTurn();
        winner = 0;
        inputLocked = false;
        winState = 0;
        // Clears all 81 cells and owners, and the nine big-board results.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                boardState[i][j] = 0;
                boardOwners[i][j] = 0;
            }
            bigBoardStatus[i] = 0;
        }
        // The timer is created only once. Later resets keep the running task, which first runs
        // after 1 ms and then every timerPeriod ms (150).
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTimerTask(this), 1, timerPeriod);
        }
    }

    @Override
    protected final void hideNotify() {
        super.hideNotify();
        if(ApplicationMidlet.isSoundOn.equals("true")){
            sound.pause();
        }        
    }

    @Override
    protected final void showNotify() {
        if(ApplicationMidlet.isSoundOn.equals("true")){
            sound.play();
        }
    }

    @Override
    protected final void paint(Graphics g) {
        
        GameCanvas.backgroundSprite.setFrame(0);
        GameCanvas.backgroundSprite.setTransform(Sprite.TRANS_NONE);
        GameCanvas.backgroundSprite.setPosition(0, 0);
        GameCanvas.backgroundSprite.paint(g);
        
        // Any other state, including 1 and 4, paints the board, so the menu in state 4 appears
        // over the board.
        if (screenState == 2) {
            startScreen.paint(g);
        } else if (screenState == 3) {
            turnScreen.paint(g);
        } else if (screenState == 5) {
            pauseScreen.drawScreen(g);
        } else if (screenState == 6) {
            resultScreen.paintWinMessage(g);
        } else {
            boardScreen.paintBoard(g);
        }

        // frame of the "current player" overlay shown while input is locked
        if(Resources.currentState==Resources.stateOne && inputLocked){
            winState = 1;
        }else if(Resources.currentState==Resources.stateTwo && playerMode==3 && inputLocked){
            winState = 2;
        }else if(Resources.currentState==Resources.stateTwo && playerMode==2 && inputLocked){
            winState = 3;
        } else{
            winState = 0;
        }
        Resources.playerSprite.setFrame(winState);
        // Centres the frame on the canvas. For example, a 240-wide canvas with a 240-wide frame
        // gives x = 120 - 120 = 0.
        Resources.playerSprite.setPosition(((this.width)/2)-((Resources.playerSprite.getWidth())/2), (this.height)/2-(Resources.playerSprite.getHeight())/2);
        Resources.playerSprite.paint(g);
        
        // Anchors the back image in the bottom-right corner. Resources.handlePointer hit-tests the
        // same rectangle.
        g.drawImage(GameCanvas.backImage, this.width - GameCanvas.backImage.getWidth(), this.height - GameCanvas.backImage.getHeight(), Graphics.TOP |
                Graphics.LEFT);


        // Painted last so that the menu covers everything drawn before it.
        if (screenState == 4) {

            menuScreen.paint(g);
        }

    }

    public final void requestRepaint() {

        // serviceRepaints blocks until the queued paint has finished, so the screen is current
        // when the call returns.
        repaint();
        serviceRepaints();
    }

    @Override
    protected final void keyPressed(int keyCode) {
        // Keys are dropped while the layout flag or inputLocked is set, but the repaint below
        // still happens.
        if (!layoutChanged && !inputLocked) {
            if (screenState == 2) {
                startScreen.handleKey(keyCode);
            } else if (screenState == 3) {
                turnScreen.handleKey(keyCode);
            } else if (screenState == 1) {
                boardScreen.handleKey(keyCode);
            } else if (screenState == 5) {
                pauseScreen.handleKey(keyCode);
            } else if (screenState == 6) {
                resultScreen.keyPressed(keyCode);
            } else if (screenState == 4) {

                // In the menu, -5 selects, -1 moves up and -2 moves down. Other keys do nothing.
                switch (keyCode) {
                    case -5:
                        menuScreen.select();
                        break;
                    case -1:
                        menuScreen.moveUp();
                        break;
                    case -2:
                        menuScreen.moveDown();
                        break;
                }
            }
        }
        requestRepaint();
    }

    @Override
    protected final void keyReleased(int keyCode) {
    }

    @Override
    protected final void pointerPressed(int x, int y) {
    }

    @Override
    protected final void pointerReleased(int x, int y) {
        // Unlike keyPressed, this requests no repaint after dispatching.
        if (!layoutChanged && !inputLocked) {
            if (screenState == 2) {
                startScreen.pointerPressed(x, y);
            } else if (screenState == 3) {
                turnScreen.handlePointer(x, y);
            } else if (screenState == 1) {
                boardScreen.handlePointer(x, y);
            } else if (screenState == 5) {
                pauseScreen.handlePointerPress(x, y);
            } else if (screenState == 6) {
                resultScreen.pointerPressed(x, y);
            } else if (screenState == 4) {
                menuScreen.handlePointer(x, y);
            }
        }
    }

    @Override
    protected final void pointerDragged(int x, int y) {
    }
}
