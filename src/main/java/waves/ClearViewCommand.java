package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the view of the frame given at construction when the action fires.
 */
final class ClearViewCommand implements ActionListener {
	private WavesJFrame frame;

	ClearViewCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.clearView();
	}
}
