package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the Y trace on the frame given at construction when the action fires.
 */
final class YToggleAction implements ActionListener {
	private WavesJFrame frame;

	YToggleAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.toggleYTrace();
	}
}
