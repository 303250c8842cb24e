package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to a WavesJFrame handler for the frame given at construction.
 */
final class FrameCommand5600 implements ActionListener {
	private WavesJFrame frame;

	FrameCommand5600(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.access$5600(this.frame);
	}
}
