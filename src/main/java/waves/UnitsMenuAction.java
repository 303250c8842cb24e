package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls changeUnit, the same method UnitsAction uses, on the frame given at construction.
 */
final class UnitsMenuAction implements ActionListener {
	private WavesJFrame frame;

	UnitsMenuAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.changeUnit();
	}
}
