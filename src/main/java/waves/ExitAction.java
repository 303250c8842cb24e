package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the frame through exitApplication, the same path as the window close button.
 */
final class ExitAction implements ActionListener {
	private WavesJFrame frame;

	ExitAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.exitApplication();
	}
}
