/*
 * Action listener that calls the static WavesJFrame.lfVmUnitSelected with the frame given at
 * construction; the event itself is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LfVmAction implements ActionListener {

	private WavesJFrame frame;

	LfVmAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.lfVmUnitSelected, passing the frame.
		WavesJFrame.lfVmUnitSelected(frame);

	}
}
