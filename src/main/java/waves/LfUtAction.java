/*
 * Action listener that calls the static WavesJFrame.lfUtUnitSelected with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LfUtAction implements ActionListener {

	private WavesJFrame frame;

	LfUtAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.lfUtUnitSelected, passing the frame.
		WavesJFrame.lfUtUnitSelected(frame);

	}
}
