package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Changes the unit on the frame given at construction when the action fires.
 */
final class UnitChangeCommand implements ActionListener {
	private WavesJFrame frame;

	UnitChangeCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.changeUnit();
	}
}
