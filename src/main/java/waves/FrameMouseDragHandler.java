package waves;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/*-------------------------------------
 Handler per eventi mouseDragged frame
-------------------------------------*/
final class FrameMouseDragHandler extends MouseMotionAdapter {

	FrameMouseDragHandler() {
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		// The drag event is not passed on, so the static handler cannot read its position.
		WavesJFrame.access$3600();
	}
}
