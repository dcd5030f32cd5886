package unnamed;

import Midlet.ApplicationMidlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
* Text screen showing the disclaimer
* Adds automatic scrolling if screenHeight is less than 240
* Handles touch input and bottom bar.
* Also marks the top and bottom ad slots
*/
public final class HelpScreen2 {
    // the main object is the game's main interface
    private MenuCanvas owner;
    // holds the screen's resolution
    int screenHeight;
    int screenWidth;
    
    // position and current line to be drawn
    private int y;
    private int line;
    // y scroll position
    private int offsetY = 0;
    
    // internal text buffer for the text to be processed and displayed
    private String disclaimerText = "This app is for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
        
    private String[] buffer;
    
    // small monospace font
    private Font nativeFont = Font.getFont(Font.FACE_MONOSPACE,0,Font.SIZE_SMALL);
    
    /**
    * Screen constructor
    * @param owner reference to the game object
    */
    public HelpScreen2(MenuCanvas owner) {
        this.owner = owner;
        // store current screen size
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();
        // set default offset
        offsetY = MenuCanvas.adMargin;
    }

    /**
    * Paint interface of text UI
    * @param g reference to screen rendering graphics
    */
    final void drawText(Graphics g) {
        // update internal screen size object
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();
        g.setColor(255,255,255);
        g.drawImage(GameCanvas.backImage,screenWidth - GameCanvas.backImage.getWidth(),screenHeight - GameCanvas.backImage.getHeight(),Graphics.TOP | Graphics.LEFT);
        
        // Rewraps every paint so the text follows the current screen width.
        buffer = DisclaimerScreen.wrapText(disclaimerText,nativeFont,screenWidth);
        
        // a larger display would allow for the text to be shown rather than scrolling
        if (screenHeight < 240) {
            // base background line Y offset
            y = MenuCanvas.adMargin + MenuCanvas.markerOffset - offsetY;
            // current draw line. This correlates with buffer[i]
            line = 0;
            // set text draw style
            g.setFont(nativeFont);
            // corrected clip to treat menu as dynamic
            g.setClip(0,MenuCanvas.adMargin + MenuCanvas.markerOffset,screenWidth,screenHeight - (2 * (MenuCanvas.adMargin + MenuCanvas.markerOffset)));
            // main draw loop
            while (line < buffer.length) {
                // draws the given string from the buffer array. 2 is a relative offset left
                g.drawString(buffer[line],2,y,0);
                // increase the Y by the font height (single line break)
                y = y + nativeFont.getHeight();
                // increase the current line to draw by one
                line++;
            }
            // keep scrolling while the text runs past the bottom
            if ((y + nativeFont.getHeight()) >= (screenHeight - (MenuCanvas.adMargin) + MenuCanvas.markerOffset))
                offsetY += 5;
            // once the text has scrolled past
            if ((y + nativeFont.getHeight()) < (screenHeight - (MenuCanvas.adMargin) + MenuCanvas.markerOffset))
                // restart the scroll from the bottom
                offsetY = -screenHeight + (2 * (MenuCanvas.adMargin + MenuCanvas.markerOffset));
            // reset clip to ensure entire screen gets drawn
            g.setClip(0,0,screenWidth,screenHeight);
        // larger display shows the whole text
        } else {
            // base line
            y = MenuCanvas.adMargin + MenuCanvas.markerOffset;
            // reset line draw position
            line = 0;
            // set draw style
            g.setFont(nativeFont);
            // main text drawing loop
            while (line < buffer.length) {
                g.drawString(buffer[line],2,y,0);
                // increase offset like before
                y = y + nativeFont.getHeight();
                line++;
            }
        }
        
        // ads
        try {
            // ad is enabled
            if (MenuCanvas.adImage != null && owner.adSlots[0]) {
                g.setColor(255,255,0);
                // 2px line as an indicator below the top ad
                g.fillRect((screenWidth - MenuCanvas.adImage.getWidth())/2,MenuCanvas.adMargin,MenuCanvas.adImage.getWidth(),2);
            }
            
            // ^ this but opposite end
            if (MenuCanvas.adImage != null && owner.adSlots[1]) {
                g.setColor(255,255,0);
                g.fillRect((screenWidth - MenuCanvas.adImage.getWidth())/2,screenHeight - (MenuCanvas.adMargin + 2),MenuCanvas.adImage.getWidth(),2);
            }
        } catch (Exception ex) {
        }
    }
    
    /**
    * Handles keypresses
    * @param keyPressed keys pressed 
    */
    protected final void handleKey(int keyPressed) {
        switch(keyPressed ) {
          // -7 returns to the main menu; -6, -2 and -1 are accepted and do nothing.
          case -7:
              owner.state = owner.menuState;
              break;
          case -6:
              break;
          case -5:
              // check if ad slot is avaiable
              if (ApplicationMidlet.isAdOn.equals("true")) {
                  // attempt to open ad url
                  try {
                      owner.midlet.platformRequest(MenuCanvas.adUrl);
                  } catch (Exception er) {
                      // A failing platform request is only logged; the screen stays as it is.
                      System.out.println("Add");
                  }
              }
              break;
          case -2:
              break;
          case -1:
              break;
        }
    }
    
    /**
    * Handles screen tap input
    * @param touchX x coordinate of the tap
    * @param touchY y coordinate of the tap
    */
    protected final void handlePointer(int touchX, int touchY) {
        // controls fallthrough
        // detect taps on the ad and back button
        if ((touchX > 0 && touchX < screenWidth && touchY > screenHeight - MenuCanvas.adMargin && touchY < screenHeight - GameCanvas.backImage.getHeight()) || (touchX > 0 && touchX < screenWidth - GameCanvas.backImage.getWidth() && touchY > screenHeight - MenuCanvas.adMargin && touchY < screenHeight)) {
            // Bottom ad band taps open the ad, excluding the back button corner at the bottom
            // right.
            handleKey(-5);
        } else if (touchX > 0 && touchX < screenWidth && touchY > 0 && touchY < MenuCanvas.adMargin) {
            // Taps in the top band above adMargin also open the ad.
            handleKey(-5);
        } else {
            // back button returns to the main menu
            if (touchX > screenWidth - GameCanvas.backImage.getWidth() && touchY > screenHeight - GameCanvas.backImage.getHeight()) {
                owner.state = owner.menuState;
            }
        }
    }
}
