package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to a WavesJFrame handler for the given frame.
 */
final class FrameCommand700 implements ActionListener {
	private WavesJFrame frame;

	FrameCommand700(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.access$700(this.frame);
	}
}
