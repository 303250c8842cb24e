/*
 * Action listener that calls the static WavesJFrame.hfMwcm2UnitSelected with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HfMwcm2Action implements ActionListener {

	private WavesJFrame frame;

	HfMwcm2Action(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.hfMwcm2UnitSelected, passing the frame.
		WavesJFrame.hfMwcm2UnitSelected(frame);

	}
}
