/*
 * Makes the same loadMonitoring call on the stored frame as LoadMonitAction; the event is unused.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonitLoadAction implements ActionListener {
	private WavesJFrame frame;

	MonitLoadAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.loadMonitoring();
	}
}
