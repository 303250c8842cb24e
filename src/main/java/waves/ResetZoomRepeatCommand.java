package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls resetZoom, the same method ResetZoomCommand uses, on the frame given at construction.
 */
final class ResetZoomRepeatCommand implements ActionListener {
	private WavesJFrame frame;

	ResetZoomRepeatCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.resetZoom();
	}
}
