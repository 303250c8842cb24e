/*
 * Action listener that calls the static WavesJFrame.hfAmUnitSelected with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HfAmAction implements ActionListener {

	private WavesJFrame frame;

	HfAmAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.hfAmUnitSelected, passing the frame.
		WavesJFrame.hfAmUnitSelected(frame);

	}
}
