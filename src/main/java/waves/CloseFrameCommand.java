package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the frame through closeFrame, the same path as the window close button.
 */
final class CloseFrameCommand implements ActionListener {
	private WavesJFrame frame;

	CloseFrameCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.closeFrame();
	}
}
