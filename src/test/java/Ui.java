/*
 * Shared test support: documents and PNGs written into a temporary folder, frames opened from
 * them, and helpers that send input. After each action the helpers wait, polling every 10 ms for
 * up to 3 seconds per frame, until own is cleared on every frame, that is until the requested
 * paint has run; every frame is taken to be an AmFrame.
 */
import static java.awt.event.KeyEvent.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Opens real frames and sends them key events through the canvas's AmKeyListener on the event thread.
 */
class Ui
{   @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After public void close()
    {   for( Frame f : Frame.getFrames() ) f.dispose();
        Am.frameMacro = null;
    }

    String file( String name, String text ) throws Exception
    {   File f = new File( tmp.getRoot(), name );
        Files.writeString( f.toPath(), text );
        return f.getPath();
    }

    void png( String name, int w, int h, int rgb ) throws Exception
    {   BufferedImage i = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
        // A solid colour, so tests can check single pixels against rgb.
        for( int x = 0; x < w; x++ ) for( int y = 0; y < h; y++ ) i.setRGB( x, y, rgb );
        ImageIO.write( i, "png", new File( tmp.getRoot(), name ) );
    }

    AmFrame open( String name, String text ) throws Exception
    {   AmFrame f = new AmFrame( file( name, text ) );
        painted();
        return f;
    }

    // waits for the paints that the program asked for
    static void painted() throws Exception
    {   for( Frame f : Frame.getFrames() )
            for( int i = 0; i < 300 && f.isShowing() && ( ( AmFrame )f ).viewArea.own; i++ ) Thread.sleep( 10 );
    }

    static void send( AmFrame f, int id, int code, char c ) throws Exception
    {   AmKeyListener l = ( AmKeyListener )f.viewArea.getKeyListeners()[ 0 ];
        KeyEvent e = new KeyEvent( f.viewArea, id, 0, 0, code, c );
        // invokeAndWait runs the handler on the event thread and returns only after it has
        // finished.
        EventQueue.invokeAndWait( () ->
        {   if( id == KEY_PRESSED ) l.keyPressed( e );
            else if( id == KEY_RELEASED ) l.keyReleased( e );
            else l.keyTyped( e );
        } );
        painted();
    }

    static void down( AmFrame f, int code ) throws Exception
    {   send( f, KEY_PRESSED, code, CHAR_UNDEFINED );
    }

    static void up( AmFrame f, int code ) throws Exception
    {   send( f, KEY_RELEASED, code, CHAR_UNDEFINED );
    }

    static void press( AmFrame f, int... codes ) throws Exception
    {   for( int code : codes )
        {   down( f, code );
            up( f, code );
        }
    }

    /**
     * Each character becomes a KEY_TYPED event with VK_UNDEFINED, so "\b" and "\n" arrive as typed
     * backspace and newline characters.
     */
    static void type( AmFrame f, String s ) throws Exception
    {   for( char c : s.toCharArray() ) send( f, KEY_TYPED, VK_UNDEFINED, c );
    }

    static void macro( AmFrame f, String name ) throws Exception
    {   down( f, VK_ALT );
        type( f, name );
        up( f, VK_ALT );
    }

    static void menu( MenuItem i ) throws Exception
    {   EventQueue.invokeAndWait( () -> i.getActionListeners()[ 0 ].actionPerformed( null ) );
        painted();
    }

    static Caret caret( AmFrame f )
    {   return f.contents.editor.caret;
    }

    // the rows of the view, top to bottom, as text
    static String rows( AmFrame f )
    {   return f.contents.main.view.rows.toString();
    }

    // what paint draws, as an image
    static BufferedImage shot( AmFrame f ) throws Exception
    {   BufferedImage i = new BufferedImage( 600, 400, BufferedImage.TYPE_INT_RGB );
        Graphics g = i.getGraphics();
        // Fills with the graphics' starting colour, which the tests read as white (-1), before
        // paint draws on it.
        g.fillRect( 0, 0, 600, 400 );
        EventQueue.invokeAndWait( () -> f.viewArea.paint( g ) );
        return i;
    }
}
