/*
 * Turns keyboard events on one canvas into editor actions. keyPressed handles navigation (arrows,
 * Ctrl word jumps, Home/End, paging by shifting the canvas offset start.y) and Delete; keyTyped
 * inserts characters, new lines and backspaces. The ctrl, shift and alt flags are kept in step
 * across pressed and released events. Characters typed while Alt is held gather in altSeq, and on
 * Alt release processMacro finds a matching branch in the macro frame, copies it there and pastes
 * it here. Most edits end by replanning the main view, setting c.own and repainting.
 */
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AmKeyListener extends KeyAdapter
{   public boolean ctrl = false;
    boolean shift = false;
    boolean alt = false;
    /**
     * Replaced with a new buffer on every Alt press and read as the macro name when Alt is
     * released.
     */
    StringBuffer altSeq;

    AmCanvas c;

    /**
     * Direction codes understood only by moveCaret.
     */
    private final static int LEFT = 0;
    private final static int RIGHT = 1;
    private final static int UP = 2;
    private final static int DOWN = 3;

    AmKeyListener( AmCanvas c )
    {   this.c = c;
    }

    /**
     * Erases the caret by drawing it in the background colour, moves it one step, then draws it in
     * the caret colour. If c.caretToScreen() returns true, the whole canvas is repainted with own
     * set.
     */
    private void moveCaret( int d )
    {   Editor editor = c.frame.contents.editor;
        Graphics g = c.getGraphics();
        // The translation applies the canvas offset, so the caret is drawn where the scrolled view
        // shows it.
        g.translate( c.start.x, c.start.y );
        g.setColor( Default.backgroundColor );
        editor.caret.draw( g );
        switch( d )
        {
        case LEFT: editor.caret.moveLeft();
            break;
        case RIGHT: editor.caret.moveRight();
            break;
        case UP: editor.caret.moveUp();
            break;
        case DOWN: editor.caret.moveDown();
            break;
        }
        g.setColor( Default.caretColor );
        editor.caret.draw( g );
        g.dispose();
        if( c.caretToScreen() )
        {   c.own = true;
            c.repaint();
        }
    }

    public void keyPressed( KeyEvent e )
    {   if( c.frame.contents == null ) return;
        if( c.frame.contents.editor == null ) return;

        Editor editor = c.frame.contents.editor;
        // This graphics context is released in the finally block, which also covers the early
        // returns inside the switch.
        Graphics g = c.getGraphics();
        g.translate( c.start.x, c.start.y );

        try
        {
        if( KeyEvent.getKeyText( e.getKeyCode() ).compareTo( "Ctrl" ) == 0 ) ctrl = true;
        if( KeyEvent.getKeyText( e.getKeyCode() ).compareTo( "Shift" ) == 0 ) shift = true;
        // Alt starts a fresh name buffer and consumes the key, so no navigation happens for it.
        if( KeyEvent.getKeyText( e.getKeyCode() ).compareTo( "Alt" ) == 0 )
        {   alt = true; altSeq = new StringBuffer( 10 ); return;
        }

        // While Alt is held, other keys do nothing here; their characters reach keyTyped and are
        // added to altSeq.
        if( alt ) return;

        switch( e.getKeyCode() )
        {
        case KeyEvent.VK_UP: moveCaret( UP );
            break;
        case KeyEvent.VK_DOWN: moveCaret( DOWN );
            break;

        // Ctrl+Right jumps a word. Positions run up to elements.size(), which is the row end;
        // reaching it moves the caret down a row and stops. Each step calls getElement(noInRow)
        // before reading row.im or row.sy. An image is stepped over as one word. Otherwise
        // non-whitespace is skipped, then whitespace, stopping before the next word or image.
        // Example: with the caret before "ab  cd", it passes a, b and both spaces and stops before
        // c.
        case KeyEvent.VK_RIGHT:
            {   if( ctrl )
                {   if( editor.caret.noInRow == editor.caret.row.elements.size() )
                    {   moveCaret( DOWN ); return;
                    }
                    editor.caret.row.getElement( editor.caret.noInRow );
                    if( editor.caret.row.im != null )
                    {   moveCaret( RIGHT );
                        if( editor.caret.noInRow == editor.caret.row.elements.size() )
                        {   moveCaret( DOWN ); return;
                        }
                        editor.caret.row.getElement( editor.caret.noInRow );

                        if( editor.caret.row.im != null ) return;
                        if( !Character.isWhitespace( editor.caret.row.sy.c ) ) return;
                    }
                    if( !Character.isWhitespace( editor.caret.row.sy.c ) )
                    {   moveCaret( RIGHT );
                        if( editor.caret.noInRow == editor.caret.row.elements.size() )
                        {   moveCaret( DOWN ); return;
                        }
                        editor.caret.row.getElement( editor.caret.noInRow );

                        if( editor.caret.noInRow == editor.caret.row.elements.size() )
                        {   moveCaret( DOWN ); return;
                        }
                    }
                    while( editor.caret.noInRow < editor.caret.row.elements.size() )
                    {   if( editor.caret.row.im != null ) return;
                        if( Character.isWhitespace( editor.caret.row.sy.c ) ) break;
                        moveCaret( RIGHT );
                        if( editor.caret.noInRow == editor.caret.row.elements.size() )
                        {   moveCaret( DOWN ); return;
                        }
                        editor.caret.row.getElement( editor.caret.noInRow );
                    }
                    while( editor.caret.noInRow < editor.caret.row.elements.size() )
                    {   if( editor.caret.row.im != null ) return;
                        if( !Character.isWhitespace( editor.caret.row.sy.c ) ) return;
                        moveCaret( RIGHT );
                        if( editor.caret.noInRow == editor.caret.row.elements.size() )
                        {   moveCaret( DOWN ); return;
                        }
                        editor.caret.row.getElement( editor.caret.noInRow );
                    }
                }
                // Without Ctrl this is a plain one-step move.
                if( !ctrl ) moveCaret( RIGHT );
            }
            break;

        // Ctrl+Left mirrors the jump. At position 1, the row start, it goes up a row. Otherwise it
        // steps left once, skips whitespace leftwards, then walks back through the word. On
        // meeting whitespace or an image it steps right once, so the caret ends at the word's
        // first character.
        case KeyEvent.VK_LEFT:
            {   if( ctrl )
                {   if( editor.caret.noInRow == 1 ) { moveCaret( UP ); return; }
                    moveCaret( LEFT );
                    editor.caret.row.getElement( editor.caret.noInRow );
                    if( editor.caret.row.im != null ) return;
                    while( editor.caret.noInRow >= 1 )
                    {   if( editor.caret.row.im != null ) return;
                        if( Character.isWhitespace( editor.caret.row.sy.c ) )
                        {   if( editor.caret.noInRow == 1 ) { moveCaret( UP ); return; }
                            moveCaret( LEFT );
                            editor.caret.row.getElement( editor.caret.noInRow );
                        }
                        else break;
                    }
                    editor.caret.row.getElement( editor.caret.noInRow );
                    while( editor.caret.noInRow >= 1 )
                    {   if( editor.caret.row.im != null ) { moveCaret( RIGHT ); return; }
                        if( Character.isWhitespace( editor.caret.row.sy.c ) ) { moveCaret( RIGHT ); return; }
                        if( editor.caret.noInRow == 1 ) return;
                        moveCaret( LEFT );
                        editor.caret.row.getElement( editor.caret.noInRow );
                    }
                }
                if( !ctrl ) moveCaret( LEFT );
            }
            break;

        // Unlike moveCaret, Home and End draw the caret before and after the move with the
        // context's current colour, and call neither the background/caret colour pair nor
        // caretToScreen.
        case KeyEvent.VK_HOME:
            editor.caret.draw( g );
            editor.caret.moveToRowHome();
            editor.caret.draw( g );
            break;

        case KeyEvent.VK_END:
            editor.caret.draw( g );
            editor.caret.moveToRowEnd();
            editor.caret.draw( g );
            break;

        // Page up does nothing when the vertical scrollbar is at 0. Otherwise start.y grows by the
        // height less 20 pixels, leaving 20 pixels of overlap, and is capped at 0. Example: height
        // 400 and start.y -500 give -120, while start.y -300 gives 80, which is capped to 0.
        case KeyEvent.VK_PAGE_UP :
                {   if( c.sbv.getValue() == 0 ) return;
                    int H = c.getSize().height;
                    c.start.y = c.start.y + H - 2 * 10;
                    if( c.start.y > 0 ) c.start.y = 0;
                    c.caretToScreen = false;
                    // The range from -start.y to height - start.y is the document span now
                    // visible. Example: start.y -120 with height 400 invalidates 120 to 520.
                    c.frame.contents.main.invalidate( -c.start.y, c.getSize().height - c.start.y );
                    c.own = true;
                    c.repaint();
                }
            break;

        // Page down does nothing once the scrollbar value reaches maximum minus visible amount.
        // Example: view height 1000 and canvas height 400 give a limit of 620. From start.y -500,
        // the tentative y is -880, so start.y becomes -620. From 0, y is -380, which is within the
        // limit, so start.y becomes -380.
        case KeyEvent.VK_PAGE_DOWN :
                {   int H = c.getSize().height;
                    if( c.sbv.getValue() >=
                                       c.sbv.getMaximum() - c.sbv.getVisibleAmount() )
                        return;
                    int y = c.start.y - H + 2 * 10;
                    int maxH = c.frame.contents.main.view.getHeight();
                    // clamp to the bottom of the view
                    if( y * -1 > maxH - H + 2 * 10 )
                        c.start.y = -1 * ( maxH - H + 2 * 10 );
                    else c.start.y -= H - 2 * 10;
                    c.caretToScreen = false;
                    c.frame.contents.main.invalidate( -c.start.y, c.getSize().height - c.start.y );
                    c.own = true;
                    c.repaint();
                }
            break;

        case KeyEvent.VK_DELETE:
            // Any selection whose kind() is not 0 is drawn once more and cancelled before the
            // deletion.
            if( c.selection.kind() != 0 )
            {   c.selection.draw( g ); c.selection.cancel();
            }
            processDelete( editor );
            break;
        }
        }
        finally
        {   g.dispose();
        }
    }

    public void keyReleased( KeyEvent e )
    {   if( KeyEvent.getKeyText( e.getKeyCode() ).compareTo( "Ctrl" ) == 0 ) ctrl = false;
        if( KeyEvent.getKeyText( e.getKeyCode() ).compareTo( "Shift" ) == 0 ) shift = false;
        // Releasing Alt is what triggers the macro, using the name gathered since Alt was pressed.
        if( KeyEvent.getKeyText( e.getKeyCode() ).compareTo( "Alt" ) == 0 )
        {   alt = false; processMacro();
        }
    }

    public void keyTyped( KeyEvent e )
    {   if( c.frame.contents == null ) return;
        if( c.frame.contents.editor == null ) return;
        Editor editor = c.frame.contents.editor;
        char k = e.getKeyChar();
        // The AltGr test keeps characters typed with AltGr from being swallowed as Ctrl shortcuts.
        // Any other Ctrl character except Enter falls through and is ignored.
        if( ctrl && !e.isAltGraphDown() )
        {   if( k == KeyEvent.VK_ENTER )
            {   Caret caret = editor.caret;
                Scheme s;
                // Ctrl+Enter works on the scheme enclosing the caret: a Branch's parent, or the
                // caret's own scheme. A top-level scheme with no parent only beeps.
                if( caret.scheme instanceof Branch )
                    s = caret.scheme.parent;
                else s = caret.scheme;
                if( s.parent == null )
                {   Toolkit.getDefaultToolkit().beep(); return;
                }
                // The caret is moved onto that scheme first, so the menu's new-line action inserts
                // after the enclosing scheme rather than inside it.
                caret.goTo( s );
                editor.sketchyText.frame.menuBar.newLineListener.actionPerformed( null );
                c.frame.contents.main.view.plan( 10, 10 );

                c.own = true;
                c.repaint();
            }
        }
        else
        if( k == '\n' )
        {   editor.sketchyText.frame.menuBar.newLineListener.actionPerformed( null );
            c.frame.contents.main.view.plan( 10, 10 );

            c.own = true;
            c.repaint();
        }
        else if( k == '\b' )
        {
            if( c.selection.kind() != 0 ) c.selection.cancel();
            if( editor.caret.noInRow != 1 )
                editor.deleteElementAtCaretLeft();
            else
            {   if( editor.caret.text == null || editor.caret.rowNo() <= 0 ) ;
                else
                {   if( c.selection.kind() != 0 &&
                            ( c.selection.start.row == editor.caret.row ||
                              c.selection.end.row == editor.caret.row ) )
                        c.selection.cancel();
                    editor.joinRowAtCaret();
                }
            }
            c.frame.contents.main.view.plan( 10, 10 );

            c.own = true;
            c.repaint();
        }
        else if( k == KeyEvent.VK_DELETE )
        {
        }
        else
        {   if( alt && !e.isAltGraphDown() ) altSeq.append( k );
            else
            if( k == 19 ) // Ctrl+S
            {
            }
            else
            {   editor.insertCharAtCaretLeft( k );
                c.frame.contents.main.view.plan( 10, 10 );

                c.own = true;
                c.repaint();
            }
        }
    }

    // runs the macro whose name was typed while Alt was held down
    private void processMacro()
    {   if( c.frame.contents == null ) return;
        // An empty name, from pressing and releasing Alt alone, runs nothing.
        String name = new String( altSeq );
        if( name.length() == 0 ) return;

        if( Am.frameMacro == null ) return;
        AmCanvas macroCanvas = Am.frameMacro.viewArea;
        Sketch macroSketch = Am.frameMacro.contents.main;
        // Candidate macros are the branches of every Sketch member inside the last branch of the
        // macro frame's main sketch. The first match is pasted and the method returns.
        Branch b = macroSketch.branch( macroSketch.body.size() - 1 );
        for( int i = 0; i < b.body.size(); i++ )
        {   Object member = b.member( i );
            if( member instanceof Sketch )
            {   Sketch s = ( Sketch )member;
                for( int j = 0; j < s.body.size(); j++ )
                {   Branch br = s.branch( j );
                    found:
                    {   // "x" also matches the branch currently selected in the macro frame
                        // The name "x" also matches a branch when the macro canvas holds a kind-4
                        // selection starting at exactly that branch.
                        if( name.equals( "x" ) )
                        {   Selection selection = macroCanvas.selection;
                            switch( selection.kind() )
                            {
                            case 4:
                                if( selection.start.scheme instanceof Branch &&
                                    selection.start.scheme == br )
                                    break found;
                            }
                        }
                        // Otherwise the macro's name is its comment up to the first space, or the
                        // whole comment if it has no space. Example: the comment "dup copy line"
                        // is named "dup".
                        String comment = br.comment.toString();
                        int nameEnd = comment.indexOf( " " );
                        if( nameEnd < 0 ) nameEnd = comment.length();
                        if( name.compareTo( comment.substring( 0, nameEnd ) ) != 0 ) continue;
                    }
                    // A matching branch with neither head nor body ends the search without pasting
                    // anything.
                    if( br.body.size() == 0 && br.head.size() == 0 ) return;
                    Cursor start = null;
                    Cursor end = null;
                    // A single head primitive is selected from itself to its comment. Several
                    // heads are selected from the first to the last.
                    if( br.head.size() == 1 )
                    {   start = new Cursor( br, br.primitiveHead( 0 ) );
                        end = new Cursor( br, br.primitiveHead( 0 ) );
                        end.moveToPrimitiveComment();
                    }
                    else
                    if( br.head.size() > 1 )
                    {   start = new Cursor( br, br.primitiveHead( 0 ) );
                        end = new Cursor( br, br.primitiveHead( br.head.size() - 1 ) );
                    }
                    else
                    if( br.body.size() == 1 )
                    {   member = br.member( 0 );
                        if( member instanceof Primitive )
                        {   PrimitiveMember p = ( PrimitiveMember )member;
                            start = new Cursor( br, p );
                            end = new Cursor( br, p );
                            if( p.text.comment.elements.size() == 1 )
                            {   end.moveToPrimitiveTextEnd();
                            }
                            else
                            {   end.moveToPrimitiveComment();
                            }
                        }
                        else  
                        {   start = new Cursor( ( Sketch )member );
                            end = new Cursor( ( Sketch )member );
                        }
                    }
                    else
                    {   Object first = br.member( 0 );
                        Object last = br.member( br.body.size() - 1 );
                        if( first instanceof Primitive )
                        {   start = new Cursor( br, ( PrimitiveMember )first );
                            start.moveToPrimitiveText();
                        }
                        else start = new Cursor( ( Sketch )first );
                        if( last instanceof Primitive )
                        {   end = new Cursor( br, ( PrimitiveMember )last );
                            end.moveToPrimitiveText();
                        }
                        else end = new Cursor( ( Sketch )last );
                    }
                    // This replaces the macro canvas's own selection, which the macro frame's copy
                    // action then takes to the clipboard before this frame's paste action inserts
                    // it at this caret.
                    macroCanvas.selection = new Selection( macroCanvas, start, end );

                    macroCanvas.frame.contents.editor.sketchyText.frame.menuBar.
                        copyListener.actionPerformed( null );
                    c.frame.contents.editor.sketchyText.frame.menuBar.
                        pasteListener.actionPerformed( null );
                    c.own = true;
                    c.repaint( c.X, c.Y, c.W, c.H );
                    return;
                }
            }
        }
    }

    private void processDelete( Editor editor )
    {   Row row = editor.caret.row;
        // Delete removes the element right of the caret. At the row end it joins the next row,
        // unless the caret is on the last row. Example: with 5 rows and rowNo 4, nothing happens.
        // It also does nothing when the caret has no text.
        if( editor.caret.noInRow < editor.caret.row.elements.size() )
            editor.deleteElementAtCaretRight();
        else
        {   if( editor.caret.text == null ||
                editor.caret.rowNo() >= editor.caret.text.rows.size() - 1 ) ;
            else editor.joinRowAtCaretNext();
        }
        c.frame.contents.main.view.plan( 10, 10 );
        c.own = true;
        c.repaint();
    }
}
