/*
 * Action listener that calls the static WavesJFrame.exportImages with the frame given at
 * construction, ignoring the event.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportImageApplyAction implements ActionListener {

	/**
	 * Assigned only by the constructor.
	 */
	private WavesJFrame frame;

	ExportImageApplyAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.exportImages, passing the frame.
		WavesJFrame.exportImages(frame);

	}
}
