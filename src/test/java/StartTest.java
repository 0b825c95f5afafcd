/*
 * Starts the program through main and checks the layout and drawing of a document. Also checks the
 * empty document without arguments, the failure exits in a separate JVM, and images read from a
 * file and from a local HTTP server.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.Test;

public class StartTest extends Ui
{   @Test public void startShowsTheDocumentAndTheMacros() throws Exception
    {   Am.main( new String[]{ file( "doc.sk", "|top\n?head\n-first\n+second\n#note\n[\n|inner\n-deep\n]\n" ),
                               file( "m.sk", "|macros\n" ) } );
        Thread.sleep( 300 );
        AmFrame f = null;
        // The document frame is the showing frame that is not the macro frame.
        for( Frame w : Frame.getFrames() ) if( w.isShowing() && w != Am.frameMacro ) f = ( AmFrame )w;
        // The head primitive comes before the body one, and every primitive is followed by its
        // comment row.
        assertEquals( "[top, head, , first, second, note, inner, deep, ]", rows( f ) );
        assertEquals( "[macros]", rows( Am.frameMacro ) );
        Row inner = ( Row )f.contents.main.view.rows.get( 6 );
        assertTrue( inner.x > caret( f ).row.x );
        assertEquals( f.contents.main.view.rows.get( 0 ), caret( f ).row );
        BufferedImage s = shot( f );
        int drawn = 0;
        // -1 is opaque white; any other pixel near (10, 10) means the top row was drawn.
        for( int x = 12; x < 40; x++ ) for( int y = 10; y < 27; y++ ) drawn += s.getRGB( x, y ) == -1 ? 0 : 1;
        assertTrue( drawn > 0 );
    }

    @Test public void withoutAnArgumentAnEmptyDocumentCanBeTypedIn() throws Exception
    {   AmFrame f = new AmFrame( null );
        type( f, "b" );
        press( f, KeyEvent.VK_DOWN );
        type( f, "p" );
        // The default document is an empty branch comment and one empty primitive.
        assertEquals( "[b, p, ]", rows( f ) );
    }

    @Test public void aFileOrImageThatCantBeReadStopsTheStart() throws Exception
    {   for( String doc : new String[]{ "missing.sk", file( "bad.sk", "|b\n-{missing.png}\n" ) } )
        {   Process p = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java",
                                            "-cp", "target/classes", "Am", doc ).start();
            assertEquals( 1, p.waitFor() );
            // A missing document fails while its lines are read. A missing image fails with its
            // location prefixed. So both messages name "missing".
            assertTrue( new String( p.getErrorStream().readAllBytes() ).contains( "missing" ) );
        }
    }

    @Test public void imagesFromAFileAndFromHttpAreDrawnAtTheirSize() throws Exception
    {   png( "red.png", 30, 40, 0xff0000 );
        png( "blue.png", 20, 60, 0x0000ff );
        byte[] blue = Files.readAllBytes( new File( tmp.getRoot(), "blue.png" ).toPath() );
        // Port 0 picks a free port.
        HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
        server.createContext( "/", x ->
        {   x.sendResponseHeaders( 200, blue.length );
            x.getResponseBody().write( blue );
            x.close();
        } );
        server.start();
        AmFrame f = open( "doc.sk", "|{red.png}{http://127.0.0.1:" + server.getAddress().getPort() + "/blue.png}\n" );
        // Stopping here is enough, because the images are read while the frame is built.
        server.stop( 0 );
        Row r = caret( f ).row;
        // The row height is the taller image's 60.
        assertEquals( 60, r.h );
        BufferedImage s = shot( f );
        assertEquals( 0xff0000, s.getRGB( r.x + 29, r.y + 59 ) & 0xffffff );
        // Red fills the bottom 40 pixels of the 60-high row, so 40 pixels higher is background;
        // blue starts at x 30 and runs the full height.
        assertEquals( -1, s.getRGB( r.x + 29, r.y + 19 ) );
        assertEquals( 0x0000ff, s.getRGB( r.x + 49, r.y ) & 0xffffff );
    }
}
