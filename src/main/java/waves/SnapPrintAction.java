/*
 * Each time the action fires, passes the frame stored at construction to the static
 * WavesJFrame.printSnapshots; the event is unused.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SnapPrintAction implements ActionListener {
	private WavesJFrame frame;

	SnapPrintAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.printSnapshots(this.frame);
	}
}
