package unnamed;

import java.util.TimerTask;

final class AdsRefreshTask extends TimerTask {
    private MenuCanvas menu;

    /**
    * Sets up a task that repaints the menu and ticks its selector animation
    * @param menu reference to the menu canvas
    */
    public AdsRefreshTask(MenuCanvas menu) {
        this.menu = menu;
    }

    public final void run() {
        menu.refreshScreen();
        if (menu.selectorFrame < menu.spriteSize - 1) {
            menu.selectorFrame++;
        } else { menu.selectorFrame = 0; }
    }
}
