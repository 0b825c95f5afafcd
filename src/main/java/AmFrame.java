/*
 * Builds a document window with the canvas in the centre, its scrollbar at the right, the Edit
 * menu and the listeners; closing any window ends the whole program.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

class AmFrame extends Frame
{   SketchyText contents;
    AmCanvas viewArea;
    AmMenuBar menuBar;

    AmFrame( String file ) throws IOException
    {   super( file == null ? "new sketch" : file );
        // The canvas must exist before SketchyText, whose View takes its font metrics from it.
        viewArea = new AmCanvas( this );
        contents = new SketchyText( this, file );
        add( viewArea, BorderLayout.CENTER );
        add( viewArea.sbv, BorderLayout.EAST );
        setMenuBar( menuBar = new AmMenuBar( this ) );
        addComponentListener( new AmFrameListener1( this ) );
        viewArea.addKeyListener( new AmKeyListener( viewArea ) );
        addWindowListener( new WindowAdapter()
        {   public void windowClosing( WindowEvent e )
            {   System.exit( 0 );
            }
        } );
        setSize( 600, 400 );
        setVisible( true );
        // Focus goes to the canvas so that its key listener receives typing.
        viewArea.requestFocus();
    }
}
