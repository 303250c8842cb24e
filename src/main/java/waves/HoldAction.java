package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles hold on the frame given at construction when the action fires.
 */
final class HoldAction implements ActionListener {
	private WavesJFrame frame;

	HoldAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.toggleHold();
	}
}
