/*
 * Each time the action fires, passes the frame stored at construction to the static
 * WavesJFrame.saveSnapshots; the event is unused.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SnapSaveAction implements ActionListener {
	private WavesJFrame frame;

	SnapSaveAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.saveSnapshots(this.frame);
	}
}
