package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to a WavesJFrame handler for the frame given at construction.
 */
final class FrameCommand7500 implements ActionListener {
	private WavesJFrame frame;

	FrameCommand7500(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.access$7500(this.frame);
	}
}
