/**
 * A position used as one end of a Selection: the enclosing scheme, the member, and optionally a
 * row and a position inside the member's text. For a sketch member, scheme is the sketch's parent
 * branch; the move methods need the member to be a PrimitiveMember.
 */
class Cursor
{   // the branch the position is in
    Scheme scheme;
    Scheme member;
    // null: the member as a whole
    Row row;
    int noInRow;

    Cursor( Branch b, PrimitiveMember p )
    {   scheme = b;
        member = p;
    }

    Cursor( Sketch s )
    {   scheme = s.parent;
        member = s;
    }

    Text text()
    {   return ( ( PrimitiveMember )member ).text;
    }

    void moveToPrimitiveText()
    {   row = ( Row )text().rows.get( 0 );
        noInRow = 1;
    }

    void moveToPrimitiveTextEnd()
    {   row = ( Row )text().rows.lastElement();
        noInRow = row.elements.size();
    }

    void moveToPrimitiveComment()
    {   row = text().comment;
        noInRow = row.elements.size();
    }
}
