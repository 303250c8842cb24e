package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the log frequency scale of the frame given at construction when the action fires.
 */
final class LogfAction implements ActionListener {
	private WavesJFrame frame;

	LogfAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.toggleLogFScale();
	}
}
