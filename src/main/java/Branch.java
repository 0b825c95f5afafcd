/*
 * A branch node holds a comment row plus head and body members, each a PrimitiveMember or a
 * Sketch. copy rebuilds the whole subtree and parents the copies to the new branch.
 */
import java.util.Vector;

class Branch extends Scheme
{   Row comment = new Row();
    Vector head = new Vector();
    Vector body = new Vector();

    Object member( int i )
    {   return body.get( i );
    }

    PrimitiveMember primitiveHead( int i )
    {   return ( PrimitiveMember )head.get( i );
    }

    Scheme copy( Scheme parent )
    {   Branch b = new Branch();
        b.parent = parent;
        b.comment = comment.copy();
        for( Object m : head ) b.head.add( ( ( Scheme )m ).copy( b ) );
        for( Object m : body ) b.body.add( ( ( Scheme )m ).copy( b ) );
        return b;
    }
}
