/**
 * A branch member that holds a Text; copy duplicates that text under the given parent.
 */
class PrimitiveMember extends Primitive
{   Text text = new Text();

    Scheme copy( Scheme parent )
    {   PrimitiveMember p = new PrimitiveMember();
        p.parent = parent;
        p.text = text.copy();
        return p;
    }
}
