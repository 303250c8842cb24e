package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls changeUnit, the same method UnitChangeCommand uses, on the frame given at construction.
 */
final class UnitChangeRepeatCommand implements ActionListener {
	private WavesJFrame frame;

	UnitChangeRepeatCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.changeUnit();
	}
}
