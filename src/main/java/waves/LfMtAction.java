/*
 * Action listener that calls the static WavesJFrame.lfMtUnitSelected with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LfMtAction implements ActionListener {

	private WavesJFrame frame;

	LfMtAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.lfMtUnitSelected, passing the frame.
		WavesJFrame.lfMtUnitSelected(frame);

	}
}
