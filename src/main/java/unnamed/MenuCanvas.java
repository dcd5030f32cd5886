/*
 * Full-screen canvas that draws the main menu and three sub-screens, with ad banners placed above
 * and below the menu or rotated to its sides, and turns key and touch input into menu actions. The
 * constructor measures the screen, sizes the ad area, builds the sub-screens and the ads manager,
 * and loads the selector and background images. initMenuLayout, called from sizeChanged, sets the
 * ad margin, the ad sprite, the item metrics and the selectable range, and starts a refresh timer.
 * The state field decides which screen paints and gets input. selectedIndex runs from 0 (top ad
 * slot) through 1..itemCount (menu items) to itemCount+1 (bottom ad slot), and the static ad
 * fields are shared with other classes.
 */
package unnamed;

import Midlet.ApplicationMidlet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuCanvas extends Canvas implements MenuListener {

	/**
	 * The four state values (1 menu, 2 disclaimer, 3 help, 4 ads screen) are compared with == in
	 * paint and in the input handlers.
	 */
	int menuState = 1;
	private int disclaimerState = 2;
	private int helpState = 3;
	private int adsState = 4;

	/**
	 * Left and right modes rotate the whole menu by 90 or 270 degrees in one orientation, while
	 * auto always draws it upright; layoutMode is not reassigned in this class.
	 */
	private int layoutLeft = 1;
	private int layoutRight = 2;
	private int layoutAuto = 3;
	private int layoutMode = layoutAuto;
	private Timer timer;

	int state = menuState;

	// general
	private int screenHeight, screenWidth; // screen height and width
	/**
	 * Size of the drawing area in the menu's own orientation; updateLayout swaps width and height
	 * for the rotated layouts.
	 */
	private int adHeight, adWidth;

	// menu items
	private int itemSize = 30;
	private static int itemSpacing = 10;
	public static int markerOffset = 5;

	private int itemCount = 5;
	/**
	 * Worked out while screenHeight is still 0, so with the defaults it is 0 - (150 + 40) / 2 =
	 * -95; initMenuLayout recomputes it from adHeight.
	 */
	private int firstItemOffset = (screenHeight / 2)
			- ((itemSize * itemCount) + itemSpacing * (itemCount - 1)) / 2;
	/**
	 * Starts on the first menu item; 0 and itemCount+1 stand for the top and bottom ad slots.
	 */
	private int selectedIndex = 1;

	/**
	 * A false slot is neither drawn nor selectable; initMenuLayout clears both when ads are off.
	 */
	public boolean[] adSlots = { true, true }; // 0 - top ad slot, 1 - bottom ad
												// slot
	public static String adUrl = "";
	public static Image adImage = null;
	private static Image animationImage;
	public static Sprite adSprite = null;
	public static Sprite selectorSprite;
	/**
	 * Number of frames in the selector strip; loadImages scales anim.png to spriteSize * largeRows
	 * pixels wide so each frame is largeRows square.
	 */
	public int spriteSize = 8;
	public int selectorFrame = 0;

	private AdsManager adsManager = null;

	/**
	 * Bounds for wrapping selectedIndex; they include the ad slots only when those slots are
	 * enabled.
	 */
	private int firstSelectable;

	private int lastSelectable;

	ApplicationMidlet midlet;

	// menu screens
	private final DisclaimerScreen disclaimerScreen;
	private final HelpScreen helpScreen;
	private final HelpScreen2 adsScreen;

	private TextRenderer textRenderer;

	// menu items text
	private String[][] menuItems = { { "Play", "Disclaimer", "Help", "About",
			"Exit" } };

	private static Font menuFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	/**
	 * Pushes the new size to all three sub-screens, recomputes the ad area, reloads the scaled
	 * images in auto mode, then redoes the layout before repainting, because both the layout and
	 * the images depend on the size.
	 */
	public final void sizeChanged(int width, int height) {
		disclaimerScreen.screenHeight = adsScreen.screenHeight = helpScreen.screenHeight = screenHeight = getHeight();
		disclaimerScreen.screenWidth = adsScreen.screenWidth = helpScreen.screenWidth = screenWidth = getWidth();

		updateLayout();

		// image reloader
		if (layoutMode == layoutAuto) {
			loadImages();
		}

		initMenuLayout();
		refreshScreen();

	}

	/**
	 * Full-screen mode is set before getHeight and getWidth so the sizes cover the whole display.
	 * textRenderer must exist before loadImages, which scales by its row height.
	 */
	public MenuCanvas(ApplicationMidlet midlet) {
		setFullScreenMode(true);

		this.midlet = midlet;
		// screen sizes
		screenHeight = getHeight();
		screenWidth = getWidth();

		updateLayout();

		// menu texts
		textRenderer = new TextRenderer();

		disclaimerScreen = new DisclaimerScreen(this);

		helpScreen = new HelpScreen(this);

		adsScreen = new HelpScreen2(this);

		// Ad loader
		if (ApplicationMidlet.isAdOn.equals("true")) {
			// Only created when ads are on; startAds checks the same flag, so a null manager is
			// never used.
			adsManager = new AdsManager(this.midlet, AdConfig.publisherId,
					adWidth, adHeight, this, AdConfig.zoneId, "false");
		}

		startAds();

		loadImages();
	}

	/**
	 * Example in left mode on a 240-wide, 320-high portrait screen: the height is not less than
	 * the width, so adHeight becomes 240 and adWidth 320, giving a landscape area for the rotated
	 * drawing.
	 */
	private void updateLayout()
	{
		if (layoutMode == layoutLeft) {
			if (screenHeight < screenWidth) {
				adHeight = screenHeight;
				adWidth = screenWidth;
			} else {
				adHeight = screenWidth;
				adWidth = screenHeight;
			}
		} else if (layoutMode == layoutRight) {
			if (screenHeight < screenWidth) {
				adHeight = screenWidth;
				adWidth = screenHeight;
			} else {
				adHeight = screenHeight;
				adWidth = screenWidth;
			}
		} else if (layoutMode == layoutAuto) {
			adHeight = screenHeight;
			adWidth = screenWidth;
		}
	}
	
	public static int adMargin = 0;

	/**
	 * Example: adHeight 320 with largeRows 20 gives adMargin 50 and firstItemOffset 160 - (100 +
	 * 80) / 2 = 70.
	 */
	public final void initMenuLayout() {
		// definiowanie miejsca reklamy gorna dolna
		if (adHeight <= 240)
			adMargin = 35;
		else
			adMargin = 50;

		adImage = GameCanvas.addImage;
		adUrl = "http://" + AdConfig.host;

		adSprite = new Sprite(adImage);

		// item size and spacing follow the text renderer's row height
		itemSpacing = textRenderer.largeRows;
		itemSize = textRenderer.largeRows;

		firstItemOffset = (adHeight / 2)
				- ((itemSize * itemCount) + itemSpacing * (itemCount - 1)) / 2;

		// no ad slots when ads are off
		if (!ApplicationMidlet.isAdOn.equals("true")) {
			adSlots[0] = false;
			adSlots[1] = false;
		}

		// determine items selections by valid ad slots
		firstSelectable = adSlots[0] ? 0 : 1;
		// With both slots on, the selection wraps over 0..6; with ads off it wraps over 1..5.
		lastSelectable = adSlots[1] ? itemCount + 1 : itemCount;

		// The help screen gets its own range the same way, from its own slots and item count.
		helpScreen.firstSelectable = helpScreen.slots[0] ? 0 : 1;
		helpScreen.lastSelectable = helpScreen.slots[1] ? helpScreen.itemCount + 1
				: helpScreen.itemCount;

		// periodic task every 200 ms
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new AdsRefreshTask(this), 200, 200);
		}

	}

	// inicjalizacja obrazkow menu
	private void loadImages() {
		// Failures are printed and swallowed, so the previous images stay in use.
		try {
			animationImage = GameCanvas.scaleImage(Image
					.createImage("/res/menu/anim.png"), spriteSize
					* textRenderer.largeRows, textRenderer.largeRows);
			selectorSprite = new Sprite(animationImage, textRenderer.largeRows,
					textRenderer.largeRows);

			GameCanvas.backgroundImage = GameCanvas.scaleImage(Image
					.createImage("/res/common/background.png"), adWidth,
					adHeight);
			GameCanvas.backgroundSprite = new Sprite(
					GameCanvas.backgroundImage);

		} catch (Exception e) {
			System.out.println("MENU CANVAS");
		}
	}

	// load ads
	public final void startAds() {
		if (ApplicationMidlet.isAdOn.equals("true")) {
			adsManager.load();
		}
	}

	// paint left and right position ads
	private void paintSideAds(Graphics g) {
		try {
			// The 2-pixel yellow bar marks a selected ad; because the banner is turned 90 degrees,
			// its length is the image width.
			if (selectedIndex == 0 && adSlots[0]) {
				g.setColor(255, 255, 0);
				g.fillRect(screenWidth - (adMargin + 2),
						(screenHeight - adImage.getWidth()) / 2, 2, adImage.getWidth());
			}
			if (selectedIndex == itemCount + 1 && adSlots[1]) {
				g.setColor(255, 255, 0);
				g.fillRect(adMargin, (screenHeight - adImage.getWidth()) / 2,
						2, adImage.getWidth());
			}

			if (adSlots[0]) {
				adSprite.setFrame(0);
				// At 90 degrees the top slot sits at the right edge and the bottom slot at the
				// left edge, each showing adMargin pixels of the banner.
				adSprite.setTransform(Sprite.TRANS_ROT90);
				adSprite.setPosition(screenWidth - adMargin,
						(screenHeight - adSprite.getHeight()) / 2);
				adSprite.paint(g);
			}

			if (adSlots[1]) {
				adSprite.setFrame(0);
				adSprite.setTransform(Sprite.TRANS_ROT90);
				adSprite.setPosition(-adSprite.getWidth() + adMargin,
						(screenHeight - adSprite.getHeight()) / 2);
				adSprite.paint(g);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Mirror of paintSideAds for the 270-degree layout: slot 0 goes to the left edge and slot 1 to
	 * the right.
	 */
	private void paintSideAdsMirrored(Graphics g) {
		try {
			if (selectedIndex == itemCount + 1 && adSlots[1]) {
				g.setColor(255, 255, 0);
				g.fillRect(screenWidth - (adMargin + 2),
						(screenHeight - adImage.getWidth()) / 2, 2, adImage.getWidth());
			}
			if (selectedIndex == 0 && adSlots[0]) {
				g.setColor(255, 255, 0);
				g.fillRect(adMargin, (screenHeight - adImage.getWidth()) / 2, 2,
						adImage.getWidth());
			}

			if (adSlots[0]) {
				adSprite.setFrame(0);
				adSprite.setTransform(Sprite.TRANS_ROT270);

				adSprite.setPosition(-adSprite.getWidth() + adMargin,
						(screenHeight - adSprite.getHeight()) / 2);
				adSprite.paint(g);
			}

			if (adSlots[1]) {
				adSprite.setFrame(0);
				adSprite.setTransform(Sprite.TRANS_ROT270);

				adSprite.setPosition(screenWidth - adMargin,
						(screenHeight - adSprite.getHeight()) / 2);
				adSprite.paint(g);
			}
		} catch (Exception e) {

		}
	}

	// ad image and link received
	public final void adsReceived(Vector vector) {
		// Element 0 is the banner image and element 1 its link; when the image is null, the
		// default image and host link are used instead.
		adImage = (Image) vector.elementAt(0);
		adUrl = (String) vector.elementAt(1);

		if (adImage == null) {
			adImage = GameCanvas.addImage;
			adUrl = "http://" + AdConfig.host;
		}
		// The Sprite is rebuilt so that it draws the new image.
		adSprite = new Sprite(adImage);

		refreshScreen();
	}

	// w przypadku bledu sciagania reklamy, odpala sie ta 'pusta' metoda
	public final void adsReceivedError(int i) {
	}

	// RYSOWANIE GRAFIKI
	public final void paint(Graphics g) {
		// white background, clipped to the screen
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);

		g.setClip(0, 0, screenWidth, screenHeight);

		g.setColor(255, 255, 255);

		if (layoutMode == layoutLeft) {
			if (screenHeight < screenWidth) {
				// top bottom layout
				paintTopBottomAds(g);
			} else {
				paintBackground(g, Sprite.TRANS_ROT90);
				paintSideAds(g);

				if (state == menuState) {
					// In this rotated layout, itemY moves along x from the right edge, so each
					// item is drawn at screenWidth - itemY.
					int itemY = firstItemOffset;

					// 3 warunek - ilosc pozycji w menu
					for (int i = 0; i < itemCount; i++) {
						// 4 warunek - ktora pozycja w menu czarna a ktora
						// bedzie biala
						if (selectedIndex == (i + 1)) {
							// close font color
							textRenderer.drawText(g, menuItems[0][i], screenWidth - itemY,
									screenHeight / 2, 3, 6,
									Sprite.TRANS_ROT90,
									2);

							selectorSprite.setFrame(selectorFrame);
							selectorSprite
									.setTransform(Sprite.TRANS_ROT90);
							// Places the selector just past the end of the centred text, offset by
							// markerOffset.
							selectorSprite
									.setPosition(
											screenWidth
													- itemY
													- textRenderer.largeCols,
											(screenHeight + menuItems[0][i]
													.length()
													* textRenderer.largeCols) / 2
													+ markerOffset);
							selectorSprite.paint(g);
						} else {
							// open font color
							textRenderer.drawText(g, menuItems[0][i], screenWidth - itemY,
									screenHeight / 2, 3, 6,
									Sprite.TRANS_ROT90,
									3);
						}
						g.setFont(menuFont);
						g.setColor(255, 255, 255);
						// Each row steps by itemSpacing + largeRows; after initMenuLayout both
						// equal largeRows, so the step matches itemSize + itemSpacing, the divisor
						// in pointerReleased.
						itemY += (itemSpacing + textRenderer.largeRows);
					}
					// wywolanie osobnych menu
				} else if (state == disclaimerState) {
					disclaimerScreen.paint(g);

				} else if (state == helpState) {
					helpScreen.paint(g);
				} else if (state == adsState) {
					adsScreen.drawText(g);
				}
			}

		} else if (layoutMode == layoutRight) {
			if (screenHeight < screenWidth) {
				paintBackground(g, Sprite.TRANS_ROT270); // menu images

				paintSideAdsMirrored(g); // ads images

				if (state == menuState) {
					int itemY = firstItemOffset;

					for (int i = 0; i < itemCount; i++) {
						if (selectedIndex == (i + 1)) {

							textRenderer.drawText(g, menuItems[0][i], itemY,
									screenHeight / 2, 3, 6,
									Sprite.TRANS_ROT270,
									2);

							selectorSprite.setFrame(selectorFrame);
							selectorSprite
									.setTransform(Sprite.TRANS_ROT270);
							// In the mirrored layout the selector goes before the start of the
							// text, one column plus markerOffset earlier.
							selectorSprite.setPosition(itemY,
									(screenHeight
											- menuItems[0][i].length()
											* textRenderer.largeCols) / 2
											- markerOffset
											- textRenderer.largeCols);
							selectorSprite.paint(g);
						} else {
							// open font color
							textRenderer.drawText(g, menuItems[0][i], itemY,
									screenHeight / 2, 3, 6,
									Sprite.TRANS_ROT270,
									3);
						}
						g.setFont(menuFont);
						g.setColor(255, 255, 255);
						itemY += (itemSpacing + textRenderer.largeRows);
					}
				} else if (state == disclaimerState) {
					disclaimerScreen.paint(g);
				} else if (state == helpState) {
					helpScreen.paint(g);
				} else if (state == adsState) {
					adsScreen.drawText(g);
				}
			} else {
				paintTopBottomAds(g);
			}

		} else if (layoutMode == layoutAuto) {
			paintTopBottomAds(g);
		}
	}

	// rysowanie ukladu z gora iu dolu imaginami

	private void paintTopBottomAds(Graphics g) {

		// Upright layout, used for auto mode and for the orientation that the rotated modes do not
		// handle.
		paintBackground(g, 0);

		// top ad
		try {
			if (selectedIndex == 0 && adSlots[0]) {
				g.setColor(255, 255, 0);
				// Highlight bars sit just under the top banner and just above the bottom one.
				g.fillRect((screenWidth - adImage.getWidth()) / 2, adMargin, adImage.getWidth(),
						2);
			}
			if (selectedIndex == itemCount + 1 && adSlots[1]) {
				g.setColor(255, 255, 0);
				g.fillRect((screenWidth - adImage.getWidth()) / 2, screenHeight
						- (adMargin + 2), adImage.getWidth(), 2);
			}

			if (adSlots[0]) {
				adSprite.setFrame(0);
				// Only adMargin pixels of each banner show: the top one ends at y = adMargin and
				// the bottom one starts at screenHeight - adMargin.
				adSprite.setPosition((screenWidth - adSprite.getWidth()) / 2,
						-adSprite.getHeight() + adMargin);
				adSprite.paint(g);
			}

			if (adSlots[1]) {
				adSprite.setFrame(0);
				adSprite.setPosition((screenWidth - adSprite.getWidth()) / 2,
						screenHeight - adMargin);
				adSprite.paint(g);
			}
		} catch (Exception e) {

		}

		if (state == menuState) {
			int itemY = firstItemOffset;

			for (int i = 0; i < itemCount; i++) {
				if (selectedIndex == (i + 1)) {
					textRenderer.drawText(g, menuItems[0][i], screenWidth / 2, itemY,
							5, 1, 0, 2);

					selectorSprite.setFrame(selectorFrame);
					selectorSprite.setTransform(Sprite.TRANS_NONE);
					selectorSprite
							.setPosition(
									(screenWidth + menuItems[0][i].length()
											* textRenderer.largeCols) / 2
											+ markerOffset, itemY);
					selectorSprite.paint(g);

				} else {
					textRenderer.drawText(g, menuItems[0][i], screenWidth / 2, itemY,
							5, 1, 0, 3);
				}
				g.setFont(menuFont);
				g.setColor(255, 255, 255);
				itemY += (itemSpacing + textRenderer.largeRows);
			}
		}

		else if (state == disclaimerState) {
			disclaimerScreen.paint(g);

		} else if (state == helpState) {
			helpScreen.paint(g);
		} else if (state == adsState) {
			adsScreen.drawText(g);
		}
	}

	private static void paintBackground(Graphics g, int transform) {
		// tlo menu

		GameCanvas.backgroundSprite.setFrame(0);
		GameCanvas.backgroundSprite.setTransform(transform);
		GameCanvas.backgroundSprite.setPosition(0, 0);
		GameCanvas.backgroundSprite.paint(g);
	}

	// REFRESH EKRANU PO KLIKNIECIU
	public final void refreshScreen() {
		// serviceRepaints waits until the pending paint is done, so the screen matches the state
		// when this returns.
		repaint();
		serviceRepaints();
	}

	// PRZYCIKISI KOMENDY KLAWISZY
	protected final void keyPressed(int keyCode) {

		if (state == menuState) {
			// -1 and -4 move back and -2 and -3 move forward, wrapping between firstSelectable and
			// lastSelectable; for example, moving back from 0 with the top slot on gives
			// lastSelectable.
			switch (keyCode) {
			case -4:
				selectedIndex--;
				if (selectedIndex < firstSelectable)
					selectedIndex = lastSelectable;
				break;
			case -3:
				selectedIndex++;
				if (selectedIndex > lastSelectable)
					selectedIndex = firstSelectable;
				break;

			case -1:
				selectedIndex--;
				if (selectedIndex < firstSelectable)
					selectedIndex = lastSelectable;
				break;
			case -2:
				selectedIndex++;
				if (selectedIndex > lastSelectable)
					selectedIndex = firstSelectable;
				break;
			// -5 activates: 0 and 6 open the ad link, 1 starts play, 2 shows the ads screen, 3 the
			// disclaimer, 4 help, and 5 exits.
			case -5:
				if (selectedIndex == 0) {
					openAdUrl();

				} else if (selectedIndex == 1) {

					// MAIN MENU BUTTONS
					// PLAY GAME BUTTON:
					MainMenuCanvas.introStep = 0;
					midlet.StartVersusMode();

				} else if (selectedIndex == 2) {
					state = adsState;
				} else if (selectedIndex == 3) {
					state = disclaimerState;
				} else if (selectedIndex == 4) {
					state = helpState;
				} else if (selectedIndex == 5) {

					if (ApplicationMidlet.isAdOn.equals("true")) {
						// WRAPPED MIDLET
						midlet.wrapper.setShown(false);
						Display.getDisplay(midlet).setCurrent(midlet.wrapper);
					} else {
						// ONEJAR
						midlet.midpStop();
					}

				} else if (selectedIndex == 6) {
					// ALTERNATING ADS
					openAdUrl();
				}
				break;
			}
		} else if (state == disclaimerState) {
			// Outside the menu, keys go to the current sub-screen, which can change the state.
			disclaimerScreen.handleKey(keyCode);
		} else if (state == helpState) {
			helpScreen.handleKey(keyCode);
		} else if (state == adsState) {
			adsScreen.handleKey(keyCode);
		}

		refreshScreen();
	}

	// PRZEKIEROWANIE DO STRONY PRZY KLIKNIECIU
	public final void openAdUrl() {
		// Opens the current ad link only when ads are on; request errors are ignored.
		if (ApplicationMidlet.isAdOn.equals("true")) {
			try {
				midlet.platformRequest(adUrl);
			} catch (Exception e) {
			}
		}
	}

	// DOTYKLILOWE PRZYCISKI
	protected final void pointerPressed(int x, int y) {
		// Only the help screen changes its selection on press; the disclaimer ignores it and the
		// ads screen just logs the touched margin.
		if (state != menuState) {
			if (state == disclaimerState) {
			} else if (state == helpState) {
				// pick the help screen item by the touched height
				if (y < adMargin) {
					helpScreen.selectedIndex = 0;
				} else if (y >= helpScreen.screenHeight - adMargin) {
					helpScreen.selectedIndex = 2;
				} else if (y >= helpScreen.screenHeight - adMargin
						- (helpScreen.buttonImage.getHeight() + 5)
						&& y < helpScreen.screenHeight - adMargin) {
					helpScreen.selectedIndex = 1;
				}
			} else if (state == adsState) {
				if (y < adMargin) {
					System.out.println("Top ADS");
				} else if (y >= adsScreen.screenHeight - adMargin) {
					System.out.println("Bottum ADS");
				}
			}
		}
		refreshScreen();
	}

	protected final void pointerReleased(int x, int y) {
		// Touches are turned into a selection and then passed to keyPressed(-5), so taps use the
		// same activation path as keys.
		if (state == menuState) {
			// czesc z ekranem menu dotykowym
			if (y < adMargin && adSlots[0]) {
				selectedIndex = 0;
				this.keyPressed(-5);
			} else if (y >= (screenHeight - adMargin) && adSlots[1]) {
				selectedIndex = itemCount + 1;
				this.keyPressed(-5);
			} // X is limited to the width of the item menuItems[0][1], Y to the items
			else if (x > (screenWidth - menuItems[0][1].length()
					* textRenderer.largeCols) / 2
					&& x < (screenWidth + menuItems[0][1].length()
							* textRenderer.largeCols) / 2
					&& y >= firstItemOffset && y < firstItemOffset + itemSize * itemCount + itemSpacing * (itemCount - 1)) {
				selectedIndex = ((y - firstItemOffset) / (itemSize + itemSpacing)) + 1;
				this.keyPressed(-5);
			}
		} else if (state == disclaimerState) {
			disclaimerScreen.handlePointer(x, y);
		} else if (state == helpState) {
			helpScreen.handlePointer(x, y);
		} else if (state == adsState) {
			adsScreen.handlePointer(x, y);
		}
		refreshScreen();
	}

	/**
	 * Dragging changes no state and only repaints.
	 */
	protected final void pointerDragged(int x, int y) {
		refreshScreen();
	}
}
