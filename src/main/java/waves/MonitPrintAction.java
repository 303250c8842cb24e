/*
 * Routes each action event to the static monitoring-print handler on WavesJFrame and ignores the
 * event's contents.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonitPrintAction implements ActionListener {

	/**
	 * Assigned only in the constructor and passed on unchanged.
	 */
	private WavesJFrame frame;

	MonitPrintAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.printMonitoring, passing the frame.
		WavesJFrame.printMonitoring(frame);

	}
}
