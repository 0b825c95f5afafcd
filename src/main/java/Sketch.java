/*
 * A list of branches. The main sketch also owns the View and the band from..to that the next paint
 * redraws; copy copies the branches but not the view.
 */
import java.util.Vector;

class Sketch extends Scheme
{   Vector body = new Vector();
    View view;
    // the band of content y that the next paint draws rows of
    int from, to;

    Branch branch( int i )
    {   return ( Branch )body.get( i );
    }

    void invalidate( int from, int to )
    {   this.from = from;
        this.to = to;
    }

    Scheme copy( Scheme parent )
    {   Sketch s = new Sketch();
        s.parent = parent;
        for( Object b : body ) s.body.add( ( ( Branch )b ).copy( s ) );
        return s;
    }
}
