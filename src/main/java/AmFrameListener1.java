/*
 * Reacts only to resizing of the frame: when the frame has contents, the main sketch is
 * invalidated over the vertical span now visible in the view area, so it is redrawn at the new
 * size.
 */
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class AmFrameListener1 implements ComponentListener
{   AmFrame frame;

    AmFrameListener1( AmFrame frame )
    {   this.frame = frame;
    }

    public void componentHidden( ComponentEvent e ) {}

    public void componentMoved( ComponentEvent e ) {}

    public void componentResized( ComponentEvent e )
    {   if( frame.contents != null )
        {   AmCanvas v = frame.viewArea;
            frame.contents.main.invalidate( -v.start.y, v.getSize().height - v.start.y );
        }
    }

    public void componentShown(ComponentEvent e) {}
}
