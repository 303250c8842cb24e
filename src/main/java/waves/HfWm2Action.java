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

		// Forwards to WavesJFrame.magnitudeSqrtUnitSelected, passing the frame.
		WavesJFrame.magnitudeSqrtUnitSelected(frame);

	}
}
