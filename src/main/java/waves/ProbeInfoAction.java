/*
 * Routes each action event to the static probe-dialog handler on WavesJFrame and ignores the
 * event's contents.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProbeInfoAction implements ActionListener {

	/**
	 * Assigned only in the constructor and passed on unchanged.
	 */
	private WavesJFrame frame;

	ProbeInfoAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.showProbeDialog, passing the frame.
		WavesJFrame.showProbeDialog(frame);

	}
}
