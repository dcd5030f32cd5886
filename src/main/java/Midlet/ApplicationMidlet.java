package Midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdHost;
import unnamed.GameCanvas;
import unnamed.GameState;
import unnamed.MainCanvas;
import unnamed.MainMenuCanvas;
import unnamed.MenuCanvas;

/**
 * The start of the game. Each screen is made once, the first time it is shown. The loading screen
 * comes first, because its statics (images, canvas size) are read by all the others.
 */
public class ApplicationMidlet extends MIDlet {

    /** "true" or "false", from the descriptor attributes of the same names; "true" when absent. */
    public static String isAdOn = "true";
    public static String isSoundOn = "true";

    public MenuCanvas MC;
    public MainCanvas wrapper;

    private GameCanvas loadingScreen;
    private MainMenuCanvas versusScreen;
    private GameState gameScreen;

    protected void startApp() {
        if (getAppProperty("isAdOn") != null) {
            isAdOn = getAppProperty("isAdOn");
        }
        if (getAppProperty("isSoundOn") != null) {
            isSoundOn = getAppProperty("isSoundOn");
        }
        if (isAdOn.equals("true")) {
            // the start-up ad splash, which moves on to the loading screen
            if (wrapper == null) {
                wrapper = new MainCanvas(this);
            }
            Display.getDisplay(this).setCurrent(wrapper);
        } else {
            StartLoadingScreen();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void StartLoadingScreen() {
        if (loadingScreen == null) {
            loadingScreen = new GameCanvas(this);
            if (isAdOn.equals("true")) {
                new AdHost(this, loadingScreen);
            }
        }
        Display.getDisplay(this).setCurrent(loadingScreen);
    }

    public void StartMenuScreen() {
        if (MC == null) {
            MC = new MenuCanvas(this);
        }
        MC.initMenuLayout();
        Display.getDisplay(this).setCurrent(MC);
    }

    public void StartVersusMode() {
        if (versusScreen == null) {
            versusScreen = new MainMenuCanvas(this);
        }
        versusScreen.setupLayout();
        Display.getDisplay(this).setCurrent(versusScreen);
    }

    public void StartGameScreen() {
        if (gameScreen == null) {
            gameScreen = new GameState(this);
        }
        GameState.screenState = 1;
        gameScreen.resetGame();
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    public void midpStop() {
        notifyDestroyed();
    }
}
