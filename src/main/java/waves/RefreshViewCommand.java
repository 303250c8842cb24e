package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the view of the frame given at construction when the action fires.
 */
final class RefreshViewCommand implements ActionListener {
	private WavesJFrame frame;

	RefreshViewCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.refreshView();
	}
}
