/*
 * Action listener that calls the static WavesJFrame.hfWm2UnitSelected with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HfWm2Action implements ActionListener {

	private WavesJFrame frame;

	HfWm2Action(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.hfWm2UnitSelected, passing the frame.
		WavesJFrame.hfWm2UnitSelected(frame);

	}
}
