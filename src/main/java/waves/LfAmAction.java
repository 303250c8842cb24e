/*
 * Action listener that calls the static WavesJFrame.lfAmUnitSelected with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LfAmAction implements ActionListener {

	private WavesJFrame frame;

	LfAmAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.lfAmUnitSelected, passing the frame.
		WavesJFrame.lfAmUnitSelected(frame);

	}
}
