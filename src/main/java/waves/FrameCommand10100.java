package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to a WavesJFrame handler for the frame given at construction.
 */
final class FrameCommand10100 implements ActionListener {
	private WavesJFrame frame;

	FrameCommand10100(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.access$10100(this.frame);
	}
}
