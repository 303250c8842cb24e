/*
 * Each time the action fires, passes the frame stored at construction to the static
 * WavesJFrame.takeSnapshot; the event is unused.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TakeSnapAction implements ActionListener {
	private WavesJFrame frame;

	TakeSnapAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.takeSnapshot(this.frame);
	}
}
