/*
 * Builds the document tree from a file's lines, or from "|" and "-" for an empty document, then
 * lays it out and creates the editor. Lines are read in order, with s, b and p as the current
 * sketch, branch and primitive; '[' and ']' open and close a nested sketch through parent links.
 * Image locations in braces are read as URLs or relative to the file's folder, and any failure
 * ends construction with an IOException.
 */
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import javax.imageio.ImageIO;

/**
 * Reads a document: one line each, its first character saying what the line is (see README).
 */
class SketchyText
{   AmFrame frame;
    Sketch main = new Sketch();
    Editor editor;

    SketchyText( AmFrame frame, String file ) throws IOException
    {   this.frame = frame;
        File folder = file == null ? null : new File( file ).getAbsoluteFile().getParentFile();
        Sketch s = main;
        Branch b = null;
        PrimitiveMember p = null;
        for( String line : file == null ? Arrays.asList( "|", "-" ) : Files.readAllLines( Paths.get( file ) ) )
        {   if( line.isEmpty() ) continue;
            // Every line's text is parsed, and its images read, before its first character is
            // looked at.
            Row r = row( line.substring( 1 ), folder );
            switch( line.charAt( 0 ) )
            {
            case '|': b = new Branch();
                b.parent = s;
                b.comment = r;
                s.body.add( b );
                break;
            case '?':
            case '-': p = new PrimitiveMember();
                p.parent = b;
                // Replaces the empty first row that a new Text starts with.
                p.text.rows.set( 0, r );
                ( line.charAt( 0 ) == '?' ? b.head : b.body ).add( p );
                break;
            case '+': p.text.rows.add( r );
                break;
            case '#': p.text.comment = r;
                break;
            case '[': s = new Sketch();
                s.parent = b;
                b.body.add( s );
                break;
            // Goes back to the branch that holds the sketch, and to that branch's sketch.
            case ']': b = ( Branch )s.parent;
                s = ( Sketch )b.parent;
                break;
            }
        }
        main.view = new View( main, frame.viewArea );
        main.view.plan( 10, 10 );
        // Comes last, because the caret starts on the view's first planned row.
        editor = new Editor( this );
    }

    // the row of a line's text, where {location} is an image
    private Row row( String t, File folder ) throws IOException
    {   Row r = new Row();
        for( int i = 0; i < t.length(); i++ )
        {   int j = t.indexOf( '}', i );
            // A '{' with no later '}' stays an ordinary symbol.
            if( t.charAt( i ) != '{' || j < 0 )
            {   r.elements.add( new Symbol( t.charAt( i ) ) );
                continue;
            }
            AmImage a = new AmImage( null, t.substring( i + 1, j ) );
            try
            {   a.image = a.isURLlocation() ? ImageIO.read( new URL( a.location ) )
                                            : ImageIO.read( new File( folder, a.location ) );
            }
            catch( IOException e )
            {   throw new IOException( a.location + ": " + e.getMessage() );
            }
            if( a.image == null ) throw new IOException( a.location + ": not an image" );
            r.elements.add( a );
            // Jumps to the '}', and the loop's increment moves past it. For example, "t{i.png}"
            // gives the symbol t and then one image.
            i = j;
        }
        return r;
    }
}
