/*
 * A primitive's text rows plus one comment row. A Text starts with one empty row, which copy drops
 * before it copies the rows.
 */
import java.util.Vector;

class Text
{   Vector rows = new Vector();
    Row comment = new Row();

    Text()
    {   rows.add( new Row() );
    }

    Text copy()
    {   Text t = new Text();
        t.rows.clear();
        for( Object r : rows ) t.rows.add( ( ( Row )r ).copy() );
        t.comment = comment.copy();
        return t;
    }
}
