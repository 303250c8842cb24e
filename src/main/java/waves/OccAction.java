/*
 * Forwards every fired action to the static WavesJFrame.occAction with the frame stored at
 * construction.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OccAction implements ActionListener {
	private WavesJFrame frame;

	OccAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.occAction(this.frame);
	}
}
