/*
 * Splash screen canvas that rescales its image resources to the screen. A timer runs every 500 ms,
 * and each paint draws a logo, a growing red progress bar and the ad text; from the seventh frame
 * the main image covers them and the timer is cancelled. The layout (left, right or default)
 * decides whether shortSide and longSide map to height or width and whether sprites are rotated.
 * frameCount and barLevel advance on each paint. Once the main image has been shown, a tap or key
 * code -5 hands control to the midlet's menu screen. scaleImage is a static fixed-point bilinear
 * scaler that WinMessage also calls.
 */
package unnamed;

import Midlet.ApplicationMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas {

    private TextRenderer textRenderer;
    /**
     * Non-null only between startTimer and stopTimer; startTimer checks it, so a second call does
     * not schedule a second task.
     */
    private Timer timer;

    /**
     * Only layout selects the branch in updateLayout and paint; the other three fields are tags
     * compared against it.
     */
    private int layoutLeft = 1,
                layoutRight = 2,
                layoutDefault = 3,
                layout = layoutDefault;

    /**
     * Images and sprites are static, so every instance shares them and each loadImages run
     * overwrites them; backImage is read by WinMessage.
     */
    private static Image logoImage;
    public static Image addImage,
                        backgroundImage;
    private static Image mainImage;
    public static Image backImage;

    private static Sprite logoSprite;
    public static Sprite backgroundSprite;
    private static Sprite mainSprite;

    /**
     * Screen size in pixels, refreshed in the constructor and in sizeChanged; public static, so
     * other classes read it without an instance.
     */
    public static int canvasHeight;
    /**
     * Set by updateLayout and used as the reference sizes for scaling and placement; which of
     * width and height each one holds depends on the layout.
     */
    private static int shortSide;
    public static int canvasWidth;
    private static int longSide;

    private static int initialFlag = 1, counter = 0;

    /**
     * barLevel climbs from 0 to 20 by barStep, and each unit draws 5 pixels, so a full bar is 100
     * pixels, the size of its outline. barOffset is half that length, which centres the bar;
     * frameCount counts painted frames and gates the main image and input.
     */
    private int barOffset = 50,
                barLevel = 0,
                frameCount = 0,
                barX = 80,
                barStep = 4;

    private ApplicationMidlet midlet;

    /**
     * Rereads the size with getHeight and getWidth instead of using the arguments; in the default
     * layout updateLayout also rescales every image to the new size.
     */
    protected final void sizeChanged(int w, int h) {
        canvasHeight = getHeight();
        canvasWidth = getWidth();
        updateLayout();
    }

    public GameCanvas(ApplicationMidlet m) {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Set before the size is read, since full-screen mode changes the usable canvas area.
        setFullScreenMode(true);
        canvasHeight = getHeight();
        canvasWidth = getWidth();

        // Must run before any image loading, because loadImages scales to shortSide and longSide.
        updateLayout();

        textRenderer = new TextRenderer();

        midlet = m;

        // The default layout already loaded its images inside updateLayout, so this loads them
        // only for the left and right layouts.
        if (layout != layoutDefault) {
            loadImages();
        }
        startTimer();
    }

    /**
     * Loads each resource and rescales it to the current sides; on a 320 by 240 default screen the
     * logo becomes 170 by 21, main and background 320 by 240, the back button 35 by 35 and the ad
     * strip 320 by 35. Any exception prints a message and leaves the images not yet reached with
     * their previous values, null on the first run.
     */
    private static void loadImages() {
        try {
            int addHeight;

            // The ad strip and back button are 35 pixels tall when the short side is at most 240
            // pixels and 50 pixels otherwise.
            if (shortSide <= 240) {
                addHeight = 35;
            }
            else {
                addHeight = 50;
            }

            logoImage = scaleImage(Image.createImage("/res/loading/logo.png"), (int) (longSide * 0.5333333333333333), (int) (shortSide * 0.09));

            mainImage = scaleImage(Image.createImage("/res/loading/main.png"), longSide, shortSide);

            backImage = scaleImage(Image.createImage("/res/common/back.png"), addHeight, addHeight);

            addImage = scaleImage(Image.createImage("/res/common/add.png"), longSide, addHeight);

            backgroundImage = scaleImage(Image.createImage("/res/common/background.png"), longSide, shortSide);

            logoSprite = new Sprite(logoImage);

            new Sprite(addImage);

            backgroundSprite = new Sprite(backgroundImage);

            mainSprite = new Sprite(mainImage);

            new Sprite(backImage);

        } catch (Exception e) {
            System.out.println("LOADING IMAGE ERROR");
        } 
    }

    private void updateLayout() {
        if (layout == layoutLeft) {
            // Left layout: shortSide takes the smaller dimension and longSide the larger.
            if (canvasHeight >= canvasWidth) {
                shortSide = canvasWidth;
                longSide = canvasHeight;
            }
            else {
                shortSide = canvasHeight;
                longSide = canvasWidth;
            }
        }
        else if (layout == layoutRight) {
            // Right layout makes the opposite assignment to the left layout, so on a portrait
            // screen shortSide holds the height.
            if (canvasHeight >= canvasWidth) {
                shortSide = canvasHeight;
                longSide = canvasWidth;
            }
            else {
                shortSide = canvasWidth;
                longSide = canvasHeight;
            }
        }
        else if (layout == layoutDefault) {
            // Default layout uses height and width directly, then reloads the images, so every
            // call in this layout rescales all of them.
            shortSide = canvasHeight;
            longSide = canvasWidth;
            loadImages();
        }
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // First run after 10 ms, then every 500 ms, each time with a ScreenTask that holds
            // this canvas.
            timer.schedule(new ScreenTask(this), 10, 500);
        }
    }

    private void stopTimer() {
        // Runs only after frameCount passes 5, on the paint that shows the main image, so the
        // splash screen gets its bar frames before the timer stops.
        if (frameCount > 5 && timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void paint(Graphics g) {

        // Each paint clears the whole canvas to white, because the frame is drawn from scratch
        // every time.
        g.setColor(0xFFFFFF);

        g.fillRect(0, 0, canvasWidth, canvasHeight);

        // Left layout on a portrait screen rotates everything 90 degrees, and the bar grows along
        // the y axis.
        if (layout == layoutLeft) {
            if (canvasHeight >= canvasWidth) {
                logoSprite.setFrame(0);
                logoSprite.setTransform(Sprite.TRANS_ROT90);
                logoSprite.setPosition((shortSide * 3 / 4) - logoSprite.getWidth(), (longSide - logoSprite.getHeight()) / 2);
                logoSprite.paint(g);

                g.setColor(0xFF0000);

                // Bar height is barLevel * 5, reaching 100 pixels at barLevel 20 and filling the
                // 100-pixel outline drawn next.
                g.fillRect(barX - 5, (longSide / 2 - barOffset), 5, (barLevel * 5));

                g.setColor(0x000000);

                g.drawRect(barX - 5, (longSide / 2 - barOffset), 5, 100);

                g.setColor(0xFF0000);

                textRenderer.drawText(g, AdConfig.adText, barX, longSide / 2, 4, 6, 5, 1);

                // Each paint draws the current level and then raises it. Frames 0 to 4 draw 0, 4,
                // 8, 12 and 16 and end at 20, and frame 5 draws the full bar. From frame 6 the
                // main image covers the screen and stopTimer runs.
                if (frameCount < 6) {
                    if (barLevel < 20) {
                        barLevel = barLevel + barStep;
                    }
                }
                else if (frameCount > 5) {
                    mainSprite.setFrame(0);
                    mainSprite.setTransform(Sprite.TRANS_ROT90);
                    mainSprite.setPosition(0, 0);
                        
                    mainSprite.paint(g);

                    stopTimer();
                }

                // Incremented after drawing, so the value tested above is the index of the frame
                // being painted.
                frameCount++;
            }
            else {
                drawBottomBar(g);
            }
        }
        else if (layout == layoutRight) {
            // Right layout rotates the splash 270 degrees on landscape screens; a portrait screen
            // falls back to the unrotated bottom bar.
            if (canvasHeight >= canvasWidth) {
                drawBottomBar(g);
            }
            else {
                logoSprite.setFrame(0);
                logoSprite.setTransform(Sprite.TRANS_ROT270);
                logoSprite.setPosition((shortSide) / 4, (longSide - logoSprite.getHeight()) / 2);
                logoSprite.paint(g);

                g.setColor(0xFF0000);
                
                // The bar is filled red, then its top (20 - barLevel) * 5 pixels are painted
                // white, so the red grows upward: at barLevel 8 white covers 60 pixels and 40 red
                // pixels show at the bottom.
                g.fillRect(shortSide - barX - 10, (longSide / 2 - barOffset), 5, 100);

                g.setColor(0xFFFFFF);

                g.fillRect(shortSide - barX - 10, (longSide / 2 - barOffset), 5, (20 - barLevel) * 5);

                g.setColor(0x000000);

                g.drawRect(shortSide - barX - 10, (longSide / 2 - barOffset), 5, 100);

                g.setColor(0xFF0000);

                textRenderer.drawText(g, AdConfig.adText, shortSide - barX, longSide / 2 , 3, 6, 6, 1);

                if (frameCount < 6) {
                    if (barLevel < 20) {
                        barLevel = barLevel + barStep;
                    }
                }
                else if (frameCount > 5) {
                    mainSprite.setFrame(0);
                    mainSprite.setTransform(Sprite.TRANS_ROT270);
                    mainSprite.setPosition(0, 0);

                    mainSprite.paint(g);

                    stopTimer();
                }

                frameCount++;
            }
        }
        else if (layout == layoutDefault) {
            drawBottomBar(g);
        }
    }

    /**
     * Draws the unrotated splash: the logo is centred horizontally a quarter of the way down, and
     * a 100 by 5 bar sits barX = 80 pixels above the bottom, with the ad text 10 pixels lower.
     * Progress, the main image and the timer stop follow the same frame rules as in paint.
     */
    private void drawBottomBar(Graphics g) {
        logoSprite.setFrame(0);
        logoSprite.setTransform(Sprite.TRANS_NONE);
        logoSprite.setPosition((longSide - logoSprite.getWidth()) / 2, shortSide / 4);
        logoSprite.paint(g);

        g.setColor(0xFF0000);

        // The bar starts barOffset = 50 pixels left of centre, so its 100-pixel length is centred,
        // and its fill width barLevel * 5 grows left to right.
        g.fillRect((longSide / 2 - barOffset), shortSide - barX, (barLevel * 5), 5);

        g.setColor(0x000000);

        g.drawRect((longSide / 2 - barOffset), shortSide - barX, 100, 5);

        g.setColor(0xFF0000);

        textRenderer.drawText(g, AdConfig.adText, longSide / 2, shortSide - barX + 10, 5, 1, 0, 1);

        if (frameCount < 6) {
            if (barLevel < 20) {
                barLevel = barLevel + barStep;
            }
        }
        else if (frameCount > 5) {
            mainSprite.setFrame(0);
            mainSprite.setTransform(Sprite.TRANS_NONE);
            mainSprite.setPosition(0, 0);

            mainSprite.paint(g);

            stopTimer();
        }

        frameCount++;
    }

    protected final void pointerReleased(int x, int y) {
        // frameCount exceeds 6 only after the paint of frame 6 has drawn the main image, so taps
        // during the progress bar are ignored.
        if (frameCount > 6) {
            midlet.StartMenuScreen();
        }
    }

    protected final void keyPressed(int keyCode) {
        // Only key code -5 is handled, and only under the same frame condition as a tap.
        switch (keyCode) {
                        case -5:
                            if (frameCount > 6) {
                                midlet.StartMenuScreen();
                            }
                            break;
                        default:
                            break;
        }
    }

    /**
     * serviceRepaints blocks until the queued paint has run, so a caller such as AdCheckTask
     * returns only after the frame is drawn.
     */
    public final void refresh() {
        repaint();
        serviceRepaints();
    }

    /**
     * Bilinear scaling in 4-bit fixed point: coordinates are in sixteenths of a source pixel, and
     * each output pixel blends up to four neighbours weighted by alpha, so transparent pixels do
     * not darken edges.
     */
    public static Image scaleImage(Image img, int w, int h) {
        int[] pixels = new int[img.getHeight() * img.getWidth()];
        img.getRGB(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        
        int[] tmpPixels = new int[w * h];
        
        int xParts = img.getWidth();
        
        // Entry i is the source x of output column i's centre in sixteenths, shifted back half a
        // pixel: 16 * ((i + 0.5) * srcW / w - 0.5). From source width 2 to w 4 this gives -4,
        // clamped to 0, then 4, 12, and 20, clamped to 16.
        int[] xValueCache = new int[w];
        // Upper bound is the last source column, so no read goes past the right edge.
        int maxXValue = (xParts - 1) << 4;
        
        for (int i = 0; i < w; i ++) {
            xValueCache[i] = (((i << 1) + 1) * xParts << 3) / w - 8;
            
            if (xValueCache[i] < 0) {
                xValueCache[i] = 0;
            }
            else if (xValueCache[i] > maxXValue) {
                xValueCache[i] = maxXValue;
            }
        }
        
        int yParts = img.getHeight();
        
        int[] yValueCache = new int[h];
        int maxYValue = (yParts - 1) << 4;
        
        for (int i = 0; i < h; i ++) {
            yValueCache[i] = (((i << 1) + 1) * yParts << 3) / h - 8;
            if (yValueCache[i] < 0) {
                yValueCache[i] = 0;
            }
            else if (yValueCache[i] > maxYValue) {
                yValueCache[i] = maxYValue;
            }
        }
        
        int xPart1;
        int xPart2;
        
        int yPart1;
        int yPart2;
        
        int[] xWeight = new int[2];
        int[] yWeight = new int[2];
        
        int yValue;
        int xValue;
        
        int totalWeight;
        
        for (int y = 0; y < h; y++) {
            yValue = yValueCache[y];
            
            // High bits pick the upper source row and the low 4 bits its fraction; the two weights
            // sum to 16. With a zero fraction the second row equals the first and is skipped, so a
            // value clamped to the last row never reads one row further.
            yPart1 = yValue >>> 4;
            yWeight[1] = yValue & 0xF;
            yWeight[0] = 16 - yWeight[1];
            yPart2 = (yWeight[1] == 0) ? yPart1 : yPart1 + 1;
            
            for (int x = 0; x < w; x++) {
                xValue = xValueCache[x];
                
                xPart1 = xValue >>> 4;
                xWeight[1] = xValue & 0xF;
                xWeight[0] = 16 - xWeight[1];
                xPart2 = (xWeight[1] == 0) ? xPart1 : xPart1 + 1;
                
                int xIndex, yIndex;
                
                int alphaAcc = 0, redAcc = 0;
                int greenAcc = 0, blueAcc = 0;
                int checkLevelAlpha = 0;
                int argb;
                
                int weight;
                
                // Per-axis weights sum to 16 and zero-weight samples are skipped, so totalWeight
                // ends at 256 for every output pixel.
                totalWeight = 0;
                
                for (int i = 0; i < 2; i ++) {
                    yIndex = (i == 0) ? yPart1 : yPart2;
                    
                    if (yWeight[i] == 0) {
                        continue;
                    }
                    
                    for (int j = 0; j < 2; j ++) {
                        xIndex = (j == 0) ? xPart1 : xPart2;
                        
                        if (xWeight[j] == 0) {
                            continue;
                        }
                        
                        weight = xWeight[j] * yWeight[i];
                       
                        totalWeight = totalWeight + weight;
                        
                        argb = pixels[xIndex + yIndex * img.getWidth()];

                        checkLevelAlpha = argb >>> 24;
                        
                        // Fully transparent samples add nothing to alpha or colour, so their RGB
                        // never bleeds into the result.
                        if (checkLevelAlpha != 0) {
                            checkLevelAlpha = checkLevelAlpha * weight;
                            
                            alphaAcc += checkLevelAlpha;
                            
                            int redTmpValue = (argb >>> 16) & 0xFF;
                            int greenTmpValue = (argb >>> 8) & 0xFF;
                            int blueTmpValue = argb & 0xFF;
                            
                            // Colours are accumulated premultiplied by alpha times weight; the
                            // largest possible sum, 255 * 255 * 256, fits in an int.
                            redAcc += checkLevelAlpha * redTmpValue;
                            greenAcc += checkLevelAlpha * greenTmpValue;
                            blueAcc += checkLevelAlpha * blueTmpValue;
                            
                        }
                    }
                }
                
                // Alpha is the weighted mean over totalWeight, and each colour is divided by the
                // summed alpha weight to undo the premultiplication. If every sample was
                // transparent, all accumulators stay 0 and the pixel is transparent black.
                if (alphaAcc > 0) {
                    checkLevelAlpha = alphaAcc / totalWeight;
                    redAcc = redAcc /alphaAcc;
                    greenAcc = greenAcc / alphaAcc;
                    blueAcc = blueAcc / alphaAcc;
                }
                
                tmpPixels[x + y * w] = checkLevelAlpha << 24 | redAcc << 16 | greenAcc << 8 | blueAcc;
            }
        }
        // true keeps the computed alpha channel in the new image.
        return Image.createRGBImage(tmpPixels, w, h, true);
    }
}
