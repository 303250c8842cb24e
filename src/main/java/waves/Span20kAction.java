/*
 * Each time the action fires, passes the frame stored at construction to the static
 * WavesJFrame.scale2Action; the event is unused.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Span20kAction implements ActionListener {
	private WavesJFrame frame;

	Span20kAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.scale2Action(this.frame);
	}
}
