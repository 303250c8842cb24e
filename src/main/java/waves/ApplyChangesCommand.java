package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies pending changes on the frame given at construction when triggered.
 */
final class ApplyChangesCommand implements ActionListener {
	private WavesJFrame frame;

	ApplyChangesCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.applyChanges();
	}
}
