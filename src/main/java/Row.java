/*
 * A row holds Symbols and AmImages after a null row-start mark at index 0, so caret positions
 * count from 1. View.plan stores the row's owner and its place in the row.
 */
import java.util.Vector;

class Row
{   Vector elements = new Vector();
    // what getElement read: the image or the symbol right of the position
    AmImage im;
    Symbol sy;
    // set by View.plan: the owner, the text (null in comment rows) and the place
    Scheme scheme;
    Text text;
    int x, y, h;

    Row()
    {   elements.add( null ); // the row-start mark
    }

    void getElement( int i )
    {   Object o = elements.get( i );
        im = o instanceof AmImage ? ( AmImage )o : null;
        sy = o instanceof Symbol ? ( Symbol )o : null;
    }

    /**
     * Images are duplicated and symbols are shared.
     */
    static Object copy( Object element )
    {   return element instanceof AmImage ? ( ( AmImage )element ).makeCopy() : element;
    }

    Row copy()
    {   Row r = new Row();
        // Starts at 1 because the new Row already has its own mark.
        for( int i = 1; i < elements.size(); i++ ) r.elements.add( copy( elements.get( i ) ) );
        return r;
    }

    public String toString()
    {   StringBuffer b = new StringBuffer();
        for( Object o : elements )
            if( o instanceof Symbol ) b.append( ( ( Symbol )o ).c );
        return b.toString();
    }
}
