package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Requests a stop on the frame given at construction when the action fires.
 */
final class StopAction implements ActionListener {
	private WavesJFrame frame;

	StopAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.requestStop();
	}
}
