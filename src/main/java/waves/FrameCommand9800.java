package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to a WavesJFrame handler for the frame given at construction.
 */
final class FrameCommand9800 implements ActionListener {
	private WavesJFrame frame;

	FrameCommand9800(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.access$9800(this.frame);
	}
}
