/*
 * Routes each action event to the static monitoring-save handler on WavesJFrame and ignores the
 * event's contents.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonitSaveAction implements ActionListener {

	/**
	 * Assigned only in the constructor and passed on unchanged.
	 */
	private WavesJFrame frame;

	MonitSaveAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.saveMonitoringData, passing the frame.
		WavesJFrame.saveMonitoringData(frame);

	}
}
