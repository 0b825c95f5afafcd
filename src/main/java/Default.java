/*
 * Colours and font shared by the canvas, the caret and selection marks, and View.
 */
import java.awt.Color;
import java.awt.Font;

class Default
{   static Color backgroundColor = Color.white;
    static Color caretColor = Color.black;
    static Font font = new Font( Font.MONOSPACED, Font.PLAIN, 14 );
}
