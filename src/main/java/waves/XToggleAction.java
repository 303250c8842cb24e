package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the X trace on the frame given at construction when triggered.
 */
final class XToggleAction implements ActionListener {
	private WavesJFrame frame;

	XToggleAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.toggleXTrace();
	}
}
