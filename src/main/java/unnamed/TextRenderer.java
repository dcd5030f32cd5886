/*
 * Draws strings with three bitmap fonts whose sheets hold 4 rows of 26 glyphs. The constructor
 * scales each sheet to the smaller screen side, trimmed to whole-pixel cells, and slices it into a
 * Sprite with one frame per glyph. drawText first calls placeForward or placeBackward to turn the
 * alignment codes into originX and originY, then paints each character at a fixed step from that
 * origin, using its position in charset as the frame. The large and alternate fonts share one cell
 * size, so largeCols and largeRows serve both.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer 
{    //Variables    
    private int smallRows = 8;           //Cell height of the small font    
    private int smallCols = 6;           //Cell width of the small font    
    /**
     * Public so other code can measure text; the starting values are replaced in the constructor.
     */
    public int largeRows = 8;
    public int largeCols = 6;
    //Rows of characters in the font bitmaps    
    private int heightUnits = 4;    
    //Columns of characters in the font bitmaps    
    private int widthUnits = 26;
    
    private Sprite smallSprite; 
    private Sprite largeSprite;    
    /**
     * Public because callers such as the board screen lay out rows by its frame height.
     */
    public Sprite alternateSprite;
    
    //Fonts
    private static Image smallImage;           //Bitmap font    
    /**
     * The images are static and shared, while the sprites belong to each instance.
     */
    private static Image largeImage;
    private static Image alternateImage;
    
    //Set of characters in the font    
    private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'"; 
    
    //Origin of the text being drawn
    private int originX;
    /**
     * Written by placeForward or placeBackward on each drawText call and read straight after, so
     * one call's origin stays until the next call with a known alignment replaces it.
     */
    private int originY;

    public TextRenderer()    
    {   
        try 
        {
            int min;
            // Scaling follows the smaller screen side, so landscape and portrait screens of the
            // same size get the same fonts.
            if(GameCanvas.canvasHeight < GameCanvas.canvasWidth) 
            {
                min = GameCanvas.canvasHeight;
            }
            else 
            {
                min = GameCanvas.canvasWidth;
            }

            //Scale the font bitmaps to the screen size
            int width = (int)(min * 0.1 / 3.0 * widthUnits);
            
            // Rounding down to a multiple of 26 keeps each glyph cell a whole number of pixels.
            // For min = 176: 176 * 0.1 / 3 * 26 = 152.5, cast to 152, trimmed to 130, giving
            // 5-pixel cells; the height 23 trims to 20, also 5 per row.
            if(width % widthUnits != 0)
               width -= width % widthUnits;  
            
            int height = (int)(min * 0.1 / 3.0 * heightUnits);
            
            if(height % heightUnits != 0)
               height -= height % heightUnits;  
               
            smallImage = GameCanvas.scaleImage(Image.createImage("/res/fonts/Text.png"), width, height);   
            
            // The large cell is min * 0.1 / 2 + 3 pixels before trimming: min = 240 gives 15, so
            // the sheet is 390 by 60.
            width = (int)((min * 0.1 / 2.0 + 3.0) * widthUnits);
            
            if(width % widthUnits != 0)
               width -= width % widthUnits;  
                    
            height = (int)((min * 0.1 / 2.0 + 3.0) * heightUnits);
            
            if(height % heightUnits != 0)
               height -= height % heightUnits;     
            
            largeImage = GameCanvas.scaleImage(Image.createImage("/res/fonts/Text1.png"), width, height);
            // The alternate sheet gets the large size, which is why it is sliced with largeCols
            // and largeRows below.
            alternateImage = GameCanvas.scaleImage(Image.createImage("/res/fonts/Text2.png"), width, height);
        } 
        catch(Exception e) {  }    
        
        //Get Height and Width of Cell     
        smallCols = smallImage.getWidth() / widthUnits;     
        // Cell size is read back from the scaled images, not from the computed width and height.
        // If loading threw and was swallowed above, an image that is still null makes these calls
        // throw a NullPointerException.
        smallRows = smallImage.getHeight() / heightUnits;     
        smallSprite = new Sprite(smallImage, smallCols, smallRows); 
        largeCols = largeImage.getWidth() / widthUnits;     
        largeRows = largeImage.getHeight() / heightUnits;    
        largeSprite = new Sprite(largeImage, largeCols, largeRows);
        alternateSprite = new Sprite(alternateImage, largeCols, largeRows);    
    }    
    
    //Function for drawing text with the bitmap fonts    
    //tag: horizontal alignment (3 left, 4 right, 5 center)
    //tab: vertical anchor (1 top, 2 bottom, 6 center)
    //fontSize: 1 small, 2 large, 3 alternate
    public final void drawText(Graphics g, String text, int x, int y, int tag, int tab, int direction, int fontSize)    
    {        
        //Horizontal text        
        if (direction == Sprite.TRANS_NONE)        
        {
            if (fontSize == 1)
            {
                // Placement uses the small cell size only for font 1; any other fontSize is placed
                // with the large size. Centring "PLAYER ONE" (10 chars) at x = 120 with 15-pixel
                // cells gives originX = 120 - 75 = 45.
                placeForward(text.length(), x, y, tag, tab, smallCols, smallRows);            
            }
            else
            {
                placeForward(text.length(), x, y, tag, tab, largeCols, largeRows);  
            }
        }       
        else if (direction == Sprite.TRANS_ROT270 || direction == Sprite.TRANS_ROT90)        
        {
            // Only the two quarter turns use vertical placement; other transforms keep the origin
            // left by the previous call.
            if (fontSize == 1)
            {            
                placeBackward(text.length(), x, y, tag, tab, smallCols, smallRows);            
            }
            else
            {
                placeBackward(text.length(), x, y, tag, tab, largeCols, largeRows);  
            }
        }      
        
        // Only sizes 1, 2 and 3 draw anything; another value positions the text but paints
        // nothing.
        if(fontSize == 1)
        {   
             for (int i = 0; i < text.length(); i++)        
             {//After getting position calculated, step through every character        
        
                  // indexOf gives the first match, so a character listed twice in charset always
                  // uses its first frame. A character not in charset gives -1, which setFrame
                  // rejects with an IndexOutOfBoundsException.
                  int count = charset.indexOf(text.charAt(i));
            
                  if (direction == Sprite.TRANS_NONE)
                  {
                      //Draw normal text                    
                      smallSprite.setRefPixelPosition(originX + i * smallCols, originY);                
                  }
                  else if (direction == Sprite.TRANS_ROT90) 
                  {
                      //Vertical text                    
                      smallSprite.setRefPixelPosition(originX, originY + i * smallCols);                
                  }
                  else if (direction == Sprite.TRANS_ROT270) 
                  {
                      //Vertical text                    
                      smallSprite.setRefPixelPosition(originX, originY + (text.length() - i) * smallCols);                
                  }      
                
                  // The frame and transform are set for each character because the sprite is
                  // shared by every call.
                  smallSprite.setFrame(count);
                  smallSprite.setTransform(direction);
                  //Paint text!               
                  smallSprite.paint(g);         
            }
        }
        else if(fontSize == 2)
        {
             // Same steps as the small font but stepping by the large cell width.
             for (int i = 0; i < text.length(); i++)        
             {          
                  int count = charset.indexOf(text.charAt(i));
            
                  if (direction == Sprite.TRANS_NONE)
                  {
                     //Draw normal text                    
                     largeSprite.setRefPixelPosition(originX + i * largeCols, originY);                
                  }
                  else if (direction == Sprite.TRANS_ROT90) 
                  {
                     //Vertical text                    
                     largeSprite.setRefPixelPosition(originX, originY + i * largeCols);                
                  }
                  else if (direction == Sprite.TRANS_ROT270) 
                  {
                     //Vertical text                    
                     largeSprite.setRefPixelPosition(originX, originY + (text.length() - i) * largeCols);                
                  }  
                
                  largeSprite.setFrame(count);
                  largeSprite.setTransform(direction);
                  //Paint text!               
                  largeSprite.paint(g);
            }    
        }
        // The alternate font reuses largeCols for spacing since its sheet is scaled to the large
        // size.
        if(fontSize == 3)
        {
             for (int i = 0; i < text.length(); i++)        
             {          
                  int count = charset.indexOf(text.charAt(i));
            
                  if (direction == Sprite.TRANS_NONE)
                  {
                      //Draw normal text                    
                      alternateSprite.setRefPixelPosition(originX + i * largeCols, originY);                
                  }
                  else if (direction == Sprite.TRANS_ROT90) 
                  {
                      //Vertical text                    
                      alternateSprite.setRefPixelPosition(originX, originY + i * largeCols);                
                  }
                  else if (direction == Sprite.TRANS_ROT270) 
                  {
                      //Vertical text                    
                      alternateSprite.setRefPixelPosition(originX, originY + (text.length() - i) * largeCols);                
                  }  
                
                  alternateSprite.setFrame(count);
                  alternateSprite.setTransform(direction);
                  //Paint text!               
                  alternateSprite.paint(g);         
               }
        }
    }    
    
    //Position for screen adjustment    
    private void placeForward(int length, int x, int y, int tag, int tab, int widthUnits, int heightUnits)    
    {        
        //Align Top        
        if (tab == 1)            
            originY = y;        
        //Bottom
        else if (tab == 2)            
            originY = y - heightUnits;        
        //Center
        else if (tab == 6)            
            originY = y - heightUnits / 2;    
        
        //Normal         
        if (tag == 3)            
            originX = x;        
        //Right        
        else if (tag == 4)            
            originX = x - (length * widthUnits);        
        //Center        
        else if (tag == 5)            
            originX = x - (length * widthUnits) / 2;    
    }    
    
    //Position for screen adjustment (same style except for vertical text)    
    private void placeBackward(int length, int x, int y, int tag, int tab, int widthUnits, int heightUnits)    
    {  
        // For vertical text the parameters named widthUnits and heightUnits hold the cell width
        // and height; the string runs down the screen, so its height is length * cell width. With
        // 5 characters of 15-pixel cells, bottom alignment puts originY 75 above y.
        if (tab == 1)            
            originY = y;        
         //Swap width and height for vertical text     
        else if (tab == 2)            
            originY = y - length * widthUnits;        
           //Swap width and height for vertical text     
        else if (tab == 6)            
            originY = y - length * widthUnits / 2;      
        
        // Across the screen vertical text is one cell height wide, so right and centre alignment
        // shift by the full or half cell height.
        if (tag == 3)            
            originX = x;        
        else if (tag == 4)            
            originX = x - heightUnits;        
        else if (tag == 5)            
            originX = x - heightUnits / 2;    
    } 
}
