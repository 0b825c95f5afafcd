/*
 * Checks typing, Backspace, Delete, Enter and Ctrl+Enter against the rows of DOC: "top", the
 * primitive "ab"/"cd" with the comment "note", and a nested branch "in".
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class EditTest extends Ui
{   static final String DOC = "|top\n-ab\n+cd\n#note\n[\n|in\n]\n";

    @Test public void typingInsertsLeftOfTheCaret() throws Exception
    {   AmFrame f = open( "d.sk", DOC );
        type( f, "T" );
        press( f, VK_DOWN, VK_LEFT );
        type( f, "xy" );
        // Down from position 2 in "Ttop" keeps 2 on "ab", and Left brings it to 1 before "xy" goes
        // in.
        assertEquals( "[Ttop, xyab, cd, note, in]", rows( f ) );
    }

    @Test public void backspaceDeletesLeftAndJoinsOntoTheRowAboveInsideATextOnly() throws Exception
    {   AmFrame f = open( "d.sk", DOC );
        press( f, VK_DOWN );
        type( f, "\b" );
        press( f, VK_END );
        type( f, "\b" );
        press( f, VK_DOWN, VK_HOME );
        type( f, "\b" );
        assertEquals( 2, caret( f ).noInRow );
        press( f, VK_DOWN, VK_HOME );
        type( f, "\b" );
        // Backspace at the start of "ab" changes nothing. At the start of "cd" it joins that row
        // onto "a", with the caret at 2. On the comment "note" it does nothing.
        assertEquals( "[top, acd, note, in]", rows( f ) );
    }

    @Test public void deleteCancelsASelectionDeletesRightAndJoinsTheNextRowInsideATextOnly() throws Exception
    {   AmFrame f = open( "d.sk", DOC );
        AmCanvas c = f.viewArea;
        Branch b = f.contents.main.branch( 0 );
        Cursor m = new Cursor( b, ( PrimitiveMember )b.member( 0 ) );
        c.selection = new Selection( c, m, m );
        press( f, VK_DELETE );
        assertEquals( 0, c.selection.kind() );
        press( f, VK_DOWN, VK_DELETE, VK_END, VK_DELETE, VK_END, VK_DELETE, VK_DOWN, VK_END, VK_DELETE );
        // The first Delete clears the selection, and "top" also loses its 't'. Then "ab" loses
        // 'a', End+Delete joins "cd", and Delete at the end of the last text row or of the comment
        // changes nothing.
        assertEquals( "[op, bcd, note, in]", rows( f ) );
    }

    @Test public void enterAndNewLineSplitTheRowOrAddAPrimitive() throws Exception
    {   AmFrame f = open( "d.sk", DOC );
        menu( f.menuBar.newLineItem );
        type( f, "q" );
        press( f, VK_DOWN, VK_DOWN, VK_RIGHT );
        type( f, "\n" );
        press( f, VK_DOWN, VK_DOWN );
        type( f, "\np" );
        // New line on the branch row adds an empty primitive, typed as "q", first in the body.
        // Enter at 2 splits "ab". Enter on "note" adds the primitive "p" after the first one.
        assertEquals( "[top, q, , a, b, cd, note, p, , in]", rows( f ) );
    }

    @Test public void ctrlEnterAddsAPrimitiveAfterTheEnclosingOneAndBeepsAtTopLevel() throws Exception
    {   AmFrame f = open( "d.sk", DOC );
        down( f, VK_CONTROL );
        type( f, "\n" );
        press( f, VK_DOWN );
        type( f, "\n" );
        press( f, VK_DOWN, VK_DOWN );
        type( f, "\n" );
        up( f, VK_CONTROL );
        type( f, "z" );
        // With Control held, Enter on "top" adds nothing. On "ab" it adds an empty primitive after
        // ab's. On "in" it adds the primitive that later gets "z".
        assertEquals( "[top, ab, cd, note, , , in, z, ]", rows( f ) );
    }
}
