/*
 * Action listener that calls the static WavesJFrame.exportMonitData with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonitExportAction implements ActionListener {

	private WavesJFrame frame;

	MonitExportAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.exportMonitData, passing the frame.
		WavesJFrame.exportMonitData(frame);

	}
}
