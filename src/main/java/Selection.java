/*
 * A range between two Cursors in one branch: either a span of text inside one primitive (kind 1)
 * or a run of whole members (kind 4). rows, from and to, or members, give the selected part, and
 * both copying and drawing read it through them.
 */
import java.awt.Graphics;
import java.util.List;
import java.util.Vector;

class Selection
{   AmCanvas c;
    Cursor start, end;

    Selection( AmCanvas c, Cursor start, Cursor end )
    {   this.c = c;
        this.start = start;
        this.end = end;
    }

    // 0 nothing, 1 a span inside one primitive, 4 the members start..end of one branch
    int kind()
    {   if( start == null ) return 0;
        // A member-level end (row null) makes the kind 4, even when both ends name the same
        // member.
        return start.member == end.member && end.row != null ? 1 : 4;
    }

    void cancel()
    {   start = null;
        end = null;
    }

    // kind 1: the primitive's text rows and comment row from the start's row to the end's row
    List rows()
    {   Text t = end.text();
        Vector all = new Vector( t.rows );
        all.add( t.comment );
        // The comment row is appended so that it can be selected after the text rows; a start
        // without a row begins at the first text row.
        return all.subList( start.row == null ? 0 : all.indexOf( start.row ), all.indexOf( end.row ) + 1 );
    }

    // kind 1: the first and the last selected position of a row of rows()
    int from( Row r )
    {   return r == start.row ? start.noInRow : 1;
    }

    int to( Row r )
    {   return r == end.row ? end.noInRow : r.elements.size();
    }

    // kind 4
    List members()
    {   Branch b = ( Branch )start.scheme;
        Vector v = b.head.contains( start.member ) ? b.head : b.body;
        // The end is inclusive; start must come no later than end in the same list.
        return v.subList( v.indexOf( start.member ), v.indexOf( end.member ) + 1 );
    }

    void draw( Graphics g )
    {   int k = kind();
        if( k == 0 ) return;
        View v = c.frame.contents.main.view;
        List selected = k == 1 ? rows() : members();
        for( Object o : v.rows )
        {   Row r = ( Row )o;
            boolean in = k == 1 && selected.contains( r );
            // Walks up from the row's owner, so the rows of a selected sketch's nested branches
            // are marked too.
            for( Scheme s = r.scheme; k == 4 && s != null; s = s.parent ) in |= selected.contains( s );
            // Kind 4 marks the whole row, from position 1 to size.
            int a = k == 1 ? from( r ) : 1, b = k == 1 ? to( r ) : r.elements.size();
            if( in ) View.mark( g, v.x( r, a ), r.y, v.x( r, b ) - v.x( r, a ), r.h );
        }
    }
}
