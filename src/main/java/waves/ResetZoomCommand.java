package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Resets zoom on the frame given at construction when the action fires.
 */
final class ResetZoomCommand implements ActionListener {
	private WavesJFrame frame;

	ResetZoomCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.resetZoom();
	}
}
