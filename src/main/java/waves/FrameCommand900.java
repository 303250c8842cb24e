package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to a WavesJFrame handler for the given frame.
 */
final class FrameCommand900 implements ActionListener {
	private WavesJFrame frame;

	FrameCommand900(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.access$900(this.frame);
	}
}
