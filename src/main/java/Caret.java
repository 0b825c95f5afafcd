/*
 * The editing position is a row of the view and noInRow, where 1 is before the row's first element
 * and elements.size() is after its last. Vertical moves follow View.rows, so they cross from one
 * primitive or branch into the next. go refreshes scheme and text from the fields that View.plan
 * set on the row.
 */
import java.awt.Graphics;

class Caret
{   View view;
    Row row;
    int noInRow = 1;
    // the primitive or branch that owns the row
    Scheme scheme;
    // the primitive's text; null in comment rows
    Text text;

    Caret( View view )
    {   this.view = view;
    }

    void draw( Graphics g )
    {   View.mark( g, view.x( row, noInRow ), row.y, 2, row.h );
    }

    void moveLeft()
    {   if( noInRow > 1 ) noInRow--;
    }

    void moveRight()
    {   if( noInRow < row.elements.size() ) noInRow++;
    }

    void moveUp()
    {   int i = view.rows.indexOf( row );
        if( i > 0 ) go( ( Row )view.rows.get( i - 1 ) );
    }

    void moveDown()
    {   int i = view.rows.indexOf( row );
        if( i < view.rows.size() - 1 ) go( ( Row )view.rows.get( i + 1 ) );
    }

    // onto a row of the view, keeping noInRow but not past the row end
    void go( Row r )
    {   row = r;
        scheme = r.scheme;
        text = r.text;
        // Example: from position 6 on "ab cd", moving onto "x" (size 2) lands at 2.
        noInRow = Math.min( noInRow, r.elements.size() );
    }

    void moveToRowHome()
    {   noInRow = 1;
    }

    void moveToRowEnd()
    {   noInRow = row.elements.size();
    }

    int rowNo()
    {   return text.rows.indexOf( row );
    }

    void goTo( Scheme s )
    {   scheme = s;
        text = null;
        // Leaves text null even on a primitive's row; Editor.newLine sets it afterwards.
        row = s instanceof Sketch ? ( ( Sketch )s ).branch( 0 ).comment
                                  : ( Row )( ( PrimitiveMember )s ).text.rows.get( 0 );
        noInRow = 1;
    }
}
