/*
 * Each time the action fires, passes the frame stored at construction to the static
 * WavesJFrame.exportSnapshots; the event is unused.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SnapExportAction implements ActionListener {
	private WavesJFrame frame;

	SnapExportAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.exportSnapshots(this.frame);
	}
}
