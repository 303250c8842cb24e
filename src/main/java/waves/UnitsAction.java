/*
 * Calls changeUnit on the frame given at construction each time the action fires, an instance call
 * rather than a static one.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnitsAction implements ActionListener {
	private WavesJFrame frame;

	UnitsAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.changeUnit();
	}
}
