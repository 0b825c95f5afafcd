/*
 * Checks that Alt plus a name inserts the matching macro from Am.frameMacro at the caret, and that
 * copying from the macro frame works in the document. The macro document holds the branches "hi
 * greeting", "c", "two", "heads" and "e" inside one nested sketch.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MacroTest extends Ui
{   // a document with the caret at the end of its primitive, and the macro frame
    AmFrame open() throws Exception
    {   png( "i.png", 4, 4, 0 );
        AmFrame f = open( "d.sk", "|top\n-ab\n" );
        Am.frameMacro = open( "m.sk", "|macros\n[\n|hi greeting\n-hello\n+world\n|c\n-t{i.png}\n#its comment\n"
                                    + "|two\n-one\n[\n|n\n]\n|heads\n?h1\n?h2\n|e\n]\n" );
        press( f, VK_DOWN, VK_END );
        return f;
    }

    @Test public void altAndTheNamePasteTheMacroAtTheCaret() throws Exception
    {   AmFrame f = open();
        macro( f, "zz" );
        macro( f, "e" );
        // An unknown name and the empty branch "e" both leave the rows unchanged.
        assertEquals( "[top, ab, ]", rows( f ) );
        macro( f, "hi" );
        assertEquals( "[top, abhello, world, ]", rows( f ) );
        // The pasted span stays selected in the macro frame.
        assertEquals( 1, Am.frameMacro.viewArea.selection.kind() );
    }

    @Test public void membersAndHeadsGoInAsMembersAndAltXRepeatsTheSelectedBranch() throws Exception
    {   AmFrame f = open();
        macro( f, "two" );
        macro( f, "heads" );
        macro( f, "x" );
        // Body members, including the sketch with "n", and head primitives come in as members
        // after "ab"; Alt+x adds h1 and h2 again.
        assertEquals( "[top, ab, , one, , n, h1, , h2, , h1, , h2, ]", rows( f ) );
    }

    @Test public void editCopyAndPasteCarryRowsAndImages() throws Exception
    {   AmFrame f = open();
        macro( f, "c" );
        menu( Am.frameMacro.menuBar.copyItem );
        menu( f.menuBar.pasteItem );
        // Copy takes the selected rows "t{i.png}" and "its comment". Pasting appends the first to
        // "its comment", then opens a new row for the second.
        assertEquals( "[top, abt, its commentt, its comment, ]", rows( f ) );
        AmImage a = ( AmImage )( ( Row )f.contents.main.view.rows.get( 2 ) ).elements.get( 13 );
        AmImage m = ( AmImage )( ( Row )Am.frameMacro.contents.main.view.rows.get( 6 ) ).elements.get( 2 );
        // Element 13 of "its commentt{i.png}" is the image: a separate AmImage that shares the
        // macro's loaded image.
        assertTrue( a != m && a.image == m.image );
    }
}
