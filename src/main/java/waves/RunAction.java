/*
 * Forwards every fired action to the static WavesJFrame.runAction with the frame stored at
 * construction.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunAction implements ActionListener {
	private WavesJFrame frame;

	RunAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.runAction(this.frame);
	}
}
