/*
 * Each time the action fires, passes the frame stored at construction to the static
 * WavesJFrame.triggerOffAction; the event is unused.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TriggerOffAction implements ActionListener {
	private WavesJFrame frame;

	TriggerOffAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.triggerOffAction(this.frame);
	}
}
