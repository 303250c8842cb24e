/*
 * Action listener that calls the static WavesJFrame.showGpsDialog with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GpsInfoAction implements ActionListener {

	private WavesJFrame frame;

	GpsInfoAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.showGpsDialog, passing the frame.
		WavesJFrame.showGpsDialog(frame);

	}
}
