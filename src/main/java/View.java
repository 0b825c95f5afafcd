/*
 * Lays the main sketch out as a flat list of placed rows and draws them. plan walks each branch's
 * comment row, then its head and body members, indenting nested sketches by 20 and stacking each
 * primitive's text rows above its comment row. A row's height comes from the font or from its
 * tallest image. Caret moves, selection marks and the tests all read this list, so it must be
 * re-planned after each edit.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

class View
{   Sketch main;
    FontMetrics fm;
    // every row in the order shown, top to bottom
    Vector rows = new Vector();
    int height;

    View( Sketch main, Component c )
    {   this.main = main;
        fm = c.getFontMetrics( Default.font );
    }

    void plan( int x, int y )
    {   rows.clear();
        height = plan( main, x, y );
        // A fresh plan marks the whole height for redraw.
        main.invalidate( 0, height );
    }

    int getHeight()
    {   return height;
    }

    // lays the rows of s out from ( x, y ) and gives the y below them
    private int plan( Sketch s, int x, int y )
    {   for( Object o : s.body )
        {   Branch b = ( Branch )o;
            y = place( b.comment, b, null, x, y );
            Vector members = new Vector( b.head );
            // Head members are laid out before body members.
            members.addAll( b.body );
            for( Object m : members )
                if( m instanceof Sketch ) y = plan( ( Sketch )m, x + 20, y );
                else
                {   PrimitiveMember p = ( PrimitiveMember )m;
                    for( Object r : p.text.rows ) y = place( ( Row )r, p, p.text, x, y );
                    y = place( p.text.comment, p, null, x, y );
                }
        }
        return y;
    }

    private int place( Row r, Scheme s, Text t, int x, int y )
    {   r.scheme = s;
        r.text = t;
        r.x = x;
        r.y = y;
        r.h = fm.getHeight();
        for( Object o : r.elements )
            if( o instanceof AmImage ) r.h = Math.max( r.h, ( ( AmImage )o ).height() );
        rows.add( r );
        return y + r.h;
    }

    int width( Object element )
    {   if( element instanceof AmImage ) return ( ( AmImage )element ).width();
        return fm.charWidth( ( ( Symbol )element ).c );
    }

    // x of caret position pos in row r
    int x( Row r, int pos )
    {   int x = r.x;
        // Sums the widths of elements 1 to pos−1. With 8-pixel characters, position 3 in "ab" is
        // at r.x + 16.
        for( int i = 1; i < pos; i++ ) x += width( r.elements.get( i ) );
        return x;
    }

    // draws the rows that reach into the band from..to
    void draw( Graphics g, int from, int to )
    {   g.setFont( Default.font );
        g.setColor( Color.black );
        for( Object o : rows )
        {   Row r = ( Row )o;
            // Rows that are only partly inside the band are still drawn whole.
            if( r.y + r.h < from || r.y > to ) continue;
            int x = r.x;
            for( int i = 1; i < r.elements.size(); i++ )
            {   Object e = r.elements.get( i );
                if( e instanceof AmImage )
                {   AmImage a = ( AmImage )e;
                    // Example: a 40-high image in a 60-high row leaves free = 20, which gives an
                    // offset of 0, 10 or 20 for top, middle or any other alignment.
                    int free = r.h - a.height();
                    a.draw( g, x, r.y + ( a.align == AmImage.ALIGN_TOP ? 0 :
                                          a.align == AmImage.ALIGN_MIDDLE ? free / 2 : free ) );
                }
                else g.drawString( String.valueOf( ( ( Symbol )e ).c ), x, r.y + r.h - fm.getDescent() );
                x += width( e );
            }
        }
    }

    // fills the rectangle in XOR mode, so marking it twice erases the mark
    static void mark( Graphics g, int x, int y, int w, int h )
    {   g.setColor( Default.caretColor );
        g.setXORMode( Default.backgroundColor );
        g.fillRect( x, y, w, h );
        // Returns to normal painting so that later drawing is not XORed.
        g.setPaintMode();
    }
}
