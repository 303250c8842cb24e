package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to a WavesJFrame handler for the frame given at construction.
 */
final class FrameCommand10000 implements ActionListener {
	private WavesJFrame frame;

	FrameCommand10000(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.access$10000(this.frame);
	}
}
