/*
 * Keeps no state: every press, whatever the button or position, calls
 * WavesJFrame.selectPlotOnMouse, and the event is not passed on to it.
 */
package waves;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*--------------------------------------
 Handler per eventi mousePressed frame
--------------------------------------*/
final class MonitTableMouseListener extends MouseAdapter {

	MonitTableMouseListener() {
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		WavesJFrame.selectPlotOnMouse();
	}
}
