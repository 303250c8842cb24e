/*
 * Keeps no state: every drag calls WavesJFrame.selectPlotOnDrag without the event, while plain
 * moves keep the adapter's empty behaviour and do nothing.
 */
package waves;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/*-------------------------------------
 Handler per eventi mouseDragged frame
-------------------------------------*/
final class MonitTableMouseMotionListener extends MouseMotionAdapter {

	MonitTableMouseMotionListener() {
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		WavesJFrame.selectPlotOnDrag();
	}
}
