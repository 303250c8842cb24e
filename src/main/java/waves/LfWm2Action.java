/*
 * Action listener that calls the static WavesJFrame.lfWm2UnitSelected with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LfWm2Action implements ActionListener {

	private WavesJFrame frame;

	LfWm2Action(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.lfWm2UnitSelected, passing the frame.
		WavesJFrame.lfWm2UnitSelected(frame);

	}
}
