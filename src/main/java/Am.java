/*
 * Opens a frame for the document argument, or an empty one, and a macro frame for the second
 * argument; read errors exit with status 1.
 */
import java.io.IOException;

/**
 * java Am [document] [macros]
 */
class Am
{   static AmFrame frameMacro;

    public static void main( String[] args )
    {   try
        {   new AmFrame( args.length > 0 ? args[ 0 ] : null );
            if( args.length > 1 ) frameMacro = new AmFrame( args[ 1 ] );
        }
        catch( IOException e )
        {   System.err.println( e );
            System.exit( 1 );
        }
    }
}
