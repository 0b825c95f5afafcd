/*
 * Drives a real frame with key events and checks several things: where the caret ends up, that its
 * old mark is erased, how Page Up, Page Down and the scrollbar move the offset, and that a resize
 * widens the redraw band. LONG makes 81 rows: one branch comment plus 40 one-row primitives with
 * their comments, enough to scroll.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.AdjustmentEvent;
import org.junit.Test;

public class CaretTest extends Ui
{   static final String LONG = "|b\n" + "-r\n".repeat( 40 );

    @Test public void arrowsMoveInsideTheRowAndAlongTheRowsShown() throws Exception
    {   AmFrame f = open( "d.sk", "|top\n-ab cd\n+x\n#note\n[\n|in\n]\n" );
        Caret c = caret( f );
        // Down from "top" lands at 1, End gives 6 (five symbols plus the mark), and Right stays
        // there. Down to "x" clamps to 2, which "note" and "in" keep; Home and Left then stay at
        // 1.
        press( f, VK_DOWN, VK_END, VK_RIGHT );
        assertEquals( "ab cd6", c.row + "" + c.noInRow );
        press( f, VK_DOWN );
        assertEquals( "x2", c.row + "" + c.noInRow );
        press( f, VK_DOWN, VK_DOWN );
        assertEquals( "in2", c.row + "" + c.noInRow );
        press( f, VK_UP, VK_HOME, VK_LEFT );
        assertEquals( "note1", c.row + "" + c.noInRow );
    }

    // whether the screen shows the caret at position pos of its row
    boolean shown( AmFrame f, int pos ) throws Exception
    {   Thread.sleep( 200 );
        Row r = caret( f ).row;
        Point p = f.viewArea.getLocationOnScreen();
        // The caret is a 2-pixel black XOR bar, so a black pixel at the position's x means the
        // caret is there.
        return new Robot().getPixelColor( p.x + f.contents.main.view.x( r, pos ), p.y + r.y + 2 ).equals( Color.black );
    }

    @Test public void theCaretShowsOnlyAtItsNewPlace() throws Exception
    {   AmFrame f = open( "d.sk", "| a \n" );
        press( f, VK_RIGHT );
        // The old position must read as background again, which needs the earlier mark XORed away.
        assertTrue( shown( f, 2 ) && !shown( f, 1 ) );
        press( f, VK_END );
        assertTrue( shown( f, 4 ) && !shown( f, 2 ) );
    }

    @Test public void ctrlArrowsJumpByWordsStopAtImagesAndChangeRowAtTheEnds() throws Exception
    {   png( "i.png", 5, 5, 0 );
        AmFrame f = open( "d.sk", "|w\n-ab  cd{i.png}e\n" );
        Caret c = caret( f );
        String at = "";
        press( f, VK_DOWN );
        down( f, VK_CONTROL );
        for( int k : new int[]{ VK_RIGHT, VK_LEFT, VK_LEFT, VK_DOWN, VK_RIGHT, VK_RIGHT, VK_RIGHT, VK_RIGHT } )
        {   press( f, k );
            at += c.view.rows.indexOf( c.row ) + ":" + c.noInRow + " ";
        }
        // Control stays held for every key. Word jumps stop at 5 before "cd", at both sides of the
        // image (7 and 8), and at the row ends, where they go on into the previous or next row.
        assertEquals( "1:5 1:1 0:1 1:1 1:5 1:7 1:8 2:1 ", at );
    }

    @Test public void pagesAndTheScrollBarScroll() throws Exception
    {   AmFrame f = open( "d.sk", LONG );
        AmCanvas c = f.viewArea;
        // One page is the canvas height less 2 × 10 of margin.
        int h = c.getSize().height - 2 * 10;
        press( f, VK_PAGE_DOWN );
        assertEquals( -h + " " + h, c.start.y + " " + c.sbv.getValue() );
        press( f, VK_PAGE_DOWN, VK_PAGE_DOWN, VK_PAGE_DOWN, VK_PAGE_DOWN, VK_PAGE_DOWN );
        // Paging down stops where the last row meets the bottom.
        assertEquals( h - f.contents.main.view.getHeight(), c.start.y );
        press( f, VK_PAGE_UP, VK_PAGE_UP, VK_PAGE_UP, VK_PAGE_UP, VK_PAGE_UP );
        assertEquals( 0, c.start.y );
        AdjustmentEvent e = new AdjustmentEvent( c.sbv, 0, AdjustmentEvent.TRACK, 300 );
        EventQueue.invokeAndWait( () -> c.sbv.getAdjustmentListeners()[ 0 ].adjustmentValueChanged( e ) );
        assertEquals( -300, c.start.y );
        press( f, VK_DOWN );
        // After the scrollbar move the caret row lies above the view, so the next key brings it to
        // the top edge.
        assertEquals( -caret( f ).row.y, c.start.y );
    }

    @Test public void aResizeRedrawsTheRowsNowVisible() throws Exception
    {   AmFrame f = open( "d.sk", LONG );
        press( f, VK_PAGE_DOWN );
        EventQueue.invokeAndWait( () -> f.setSize( 500, 300 ) );
        Thread.sleep( 300 );
        AmCanvas c = f.viewArea;
        // After the resize, the band covers exactly the visible content.
        assertEquals( -c.start.y + " " + ( c.getSize().height - c.start.y ),
                      f.contents.main.from + " " + f.contents.main.to );
    }
}
