/*
 * Provides Copy, Paste and New line in an Edit menu for one frame. Each action edits through the
 * frame's Selection or Editor, then calls update to re-plan and repaint.
 */
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;
import java.util.Vector;

class AmMenuBar extends MenuBar
{   // shared by all frames: a Vector of elements for each copied row, or the copied members
    static Vector clipboard = new Vector();

    AmFrame frame;
    MenuItem copyItem = new MenuItem( "Copy" );
    MenuItem pasteItem = new MenuItem( "Paste" );
    MenuItem newLineItem = new MenuItem( "New line" );

    ActionListener copyListener = e ->
    {   Selection s = frame.viewArea.selection;
        if( s.kind() == 0 ) return;
        // Each copy starts a new Vector, so a paste never sees entries from an earlier copy.
        clipboard = new Vector();
        if( s.kind() == 1 )
            for( Object o : s.rows() )
            {   Row r = ( Row )o;
                // For kind 1, each selected row's slice from(r) up to to(r) becomes its own
                // Vector; the elements themselves are duplicated only by Row.copy at paste time.
                clipboard.add( new Vector( r.elements.subList( s.from( r ), s.to( r ) ) ) );
            }
        else
            for( Object m : s.members() ) clipboard.add( ( ( Scheme )m ).copy( null ) );
        update();
    };

    ActionListener pasteListener = e ->
    {   Editor editor = frame.contents.editor;
        for( int i = 0; i < clipboard.size(); i++ )
        {   Object o = clipboard.get( i );
            // Members are copied again on every paste, so pasting twice inserts two independent
            // subtrees.
            if( o instanceof Scheme ) editor.insertMember( ( ( Scheme )o ).copy( null ) );
            else
            {   if( i > 0 ) editor.newLine();
                // Inserting at noInRow++ keeps the caret right of each pasted element, so the
                // pasted elements keep their order.
                for( Object element : ( Vector )o )
                    editor.caret.row.elements.add( editor.caret.noInRow++, Row.copy( element ) );
            }
        }
        update();
    };

    ActionListener newLineListener = e ->
    {   frame.contents.editor.newLine();
        update();
    };

    AmMenuBar( AmFrame frame )
    {   this.frame = frame;
        Menu edit = new Menu( "Edit" );
        edit.add( copyItem );
        edit.add( pasteItem );
        edit.add( newLineItem );
        copyItem.addActionListener( copyListener );
        pasteItem.addActionListener( pasteListener );
        newLineItem.addActionListener( newLineListener );
        add( edit );
    }

    // re-plans and repaints the frame
    void update()
    {   frame.contents.main.view.plan( 10, 10 );
        frame.viewArea.own = true;
        frame.viewArea.repaint();
    }
}
