package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts capture on the frame given at construction when the action fires.
 */
final class StartCaptureCommand implements ActionListener {
	private WavesJFrame frame;

	StartCaptureCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.startCapture();
	}
}
