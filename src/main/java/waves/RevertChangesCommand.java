package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reverts pending changes on the frame given at construction when the action fires.
 */
final class RevertChangesCommand implements ActionListener {
	private WavesJFrame frame;

	RevertChangesCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.revertChanges();
	}
}
