/*
 * Forwards each action event to the static WavesJFrame.selectFullFft, passing the frame stored at
 * construction.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Cut10pcAction implements ActionListener {
	private WavesJFrame frame;

	Cut10pcAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.selectFullFft(this.frame);
	}
}
