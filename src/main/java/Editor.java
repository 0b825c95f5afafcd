/*
 * Applies edits at the caret: inserting and deleting elements, splitting and joining text rows,
 * and inserting members into the caret's branch. It changes only the model; callers then re-plan
 * the view and repaint.
 */
import java.util.List;

class Editor
{   Caret caret;
    SketchyText sketchyText;

    Editor( SketchyText sketchyText )
    {   this.sketchyText = sketchyText;
        View view = sketchyText.main.view;
        caret = new Caret( view );
        caret.go( ( Row )view.rows.get( 0 ) );
    }

    /**
     * The symbol goes in at index noInRow and the caret moves past it. For example, "ab" at
     * position 2 with 'x' becomes a, x, b, with the caret at 3.
     */
    void insertCharAtCaretLeft( char k )
    {   caret.row.elements.add( caret.noInRow++, new Symbol( k ) );
    }

    /**
     * Decrements first, so the element left of the caret is the one removed; it is meant for
     * noInRow above 1, because index 0 holds the row-start mark.
     */
    void deleteElementAtCaretLeft()
    {   caret.row.elements.remove( --caret.noInRow );
    }

    void deleteElementAtCaretRight()
    {   caret.row.elements.remove( caret.noInRow );
    }

    // the caret row onto the row above it, the caret at the seam
    void joinRowAtCaret()
    {   caret.row = ( Row )caret.text.rows.get( caret.rowNo() - 1 );
        // caret.row is already the upper row here, so joinRowAtCaretNext finds the original row at
        // rowNo()+1. Example: "a" and "cd" become "acd", with the caret at 2, the seam.
        caret.noInRow = caret.row.elements.size();
        joinRowAtCaretNext();
    }

    void joinRowAtCaretNext()
    {   Row next = ( Row )caret.text.rows.remove( caret.rowNo() + 1 );
        // Starting at index 1 skips the next row's start mark.
        caret.row.elements.addAll( next.elements.subList( 1, next.elements.size() ) );
    }

    // in a text, splits the row at the caret; elsewhere adds a new empty primitive
    void newLine()
    {   if( caret.text != null )
        {   Row r = new Row();
            List rest = caret.row.elements.subList( caret.noInRow, caret.row.elements.size() );
            r.elements.addAll( rest );
            // rest is a view of the caret row, so clearing it cuts off the elements that were just
            // copied into r.
            rest.clear();
            caret.text.rows.add( caret.rowNo() + 1, r );
            caret.row = r;
            caret.noInRow = 1;
        }
        else
        {   PrimitiveMember p = new PrimitiveMember();
            insertMember( p );
            // goTo clears text, so it is set again here; without it the next newLine would add
            // another primitive instead of splitting a row.
            caret.text = p.text;
        }
    }

    // puts m into the caret's branch right after caret.scheme (first in the body when caret.scheme
    // is the branch), the caret onto m
    void insertMember( Scheme m )
    {   Branch b = ( Branch )( caret.scheme instanceof Branch ? caret.scheme : caret.scheme.parent );
        // When caret.scheme is the branch itself or one of its head members, indexOf gives -1, so
        // m goes first in the body.
        b.body.add( b.body.indexOf( caret.scheme ) + 1, m );
        m.parent = b;
        caret.goTo( m );
    }
}
