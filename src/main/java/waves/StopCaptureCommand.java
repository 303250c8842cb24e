package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stops capture on the frame given at construction when the action fires.
 */
final class StopCaptureCommand implements ActionListener {
	private WavesJFrame frame;

	StopCaptureCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.stopCapture();
	}
}
