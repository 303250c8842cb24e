/*
 * Each time the action fires, passes the frame stored at construction to the static
 * WavesJFrame.triggerManAction; the event is unused.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TriggerManAction implements ActionListener {
	private WavesJFrame frame;

	TriggerManAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.triggerManAction(this.frame);
	}
}
