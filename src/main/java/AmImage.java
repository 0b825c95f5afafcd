/*
 * Pairs an AWT image with the location it was loaded from, an icon flag that turns drawing into a
 * no-op, and a vertical alignment code that always starts as bottom.
 */
import java.awt.Graphics;
import java.awt.Image;

class AmImage
{   boolean icon;
    String location;
    Image image;

    int align;
    static final int ALIGN_BOTTOM = 0;
    static final int ALIGN_MIDDLE = 1;
    static final int ALIGN_TOP = 2;

    AmImage( Image image, String location )
    {   this.image = image;
        this.location = location;
        this.icon = false;
        align = ALIGN_BOTTOM;
    }

    /**
     * The prefix test is case-sensitive and needs the colon, so "HTTP:" and "https:" locations
     * both return false.
     */
    public boolean isURLlocation()
    {   return location.startsWith( "http:" );
    }

    public void draw( Graphics g, int x, int y )
    {   if( !icon )
            g.drawImage( image, x, y, null );
    }

    public int width()
    {   return image.getWidth( null );
    }

    public int height()
    {   return image.getHeight( null );
    }

    /**
     * The copy shares the same Image object and keeps the icon flag, but its align comes from the
     * constructor, so it is reset to bottom.
     */
    public AmImage makeCopy()
    {   AmImage copy = new AmImage( image, location );
        copy.icon = icon;
        return copy;
    }
}
