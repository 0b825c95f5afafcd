/*
 * Draws the main sketch's view, the caret and the selection, shifted by the start offset, and
 * keeps the vertical scrollbar in step. A paint the program asked for (own set) first scrolls the
 * caret's row into view and resets the scrollbar range. A scrollbar move sets start directly and
 * invalidates the newly visible band, which View.draw then repaints.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class AmCanvas extends Canvas implements AdjustmentListener
{   AmFrame frame;
    // scroll offset, content to screen
    Point start = new Point();
    Scrollbar sbv = new Scrollbar();
    Selection selection = new Selection( this, null, null );
    // set for a paint that the program asked for
    boolean own = true;
    boolean caretToScreen = true;
    // the drawing area, kept by paint
    int X, Y, W, H;

    AmCanvas( AmFrame frame )
    {   this.frame = frame;
        setBackground( Default.backgroundColor );
        sbv.addAdjustmentListener( this );
    }

    public void paint( Graphics g )
    {   Sketch main = frame.contents.main;
        W = getSize().width;
        H = getSize().height;
        if( own )
        {   if( caretToScreen ) caretToScreen();
            // The scrollbar value is the content y at the top edge, so it is the negated offset;
            // the maximum adds 2 × 10 pixels of margin to the planned height.
            sbv.setValues( -start.y, H, 0, main.view.getHeight() + 2 * 10 );
            own = false;
            caretToScreen = true;
        }
        g.translate( start.x, start.y );
        main.view.draw( g, main.from, main.to );
        frame.contents.editor.caret.draw( g );
        selection.draw( g );
    }

    // scrolls just enough that the caret's row is inside the canvas; says whether it had to
    boolean caretToScreen()
    {   Row r = frame.contents.editor.caret.row;
        int h = getSize().height, y = start.y;
        // Example: canvas 400 high, row at y 500 with h 17, start.y 0: the bottom test sets
        // start.y = 400 − 517 = −117, so the row ends at the canvas bottom.
        if( r.y + start.y < 0 ) start.y = -r.y;
        else if( r.y + r.h + start.y > h ) start.y = h - r.y - r.h;
        if( start.y == y ) return false;
        frame.contents.main.invalidate( -start.y, h - start.y );
        return true;
    }

    public void adjustmentValueChanged( AdjustmentEvent e )
    {   start.y = -e.getValue();
        frame.contents.main.invalidate( -start.y, getSize().height - start.y );
        repaint();
    }
}
