package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewProbeAction implements ActionListener {

	private WavesJFrame frame;

	ViewProbeAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		
		// Forwards to WavesJFrame.showProbeInfo, passing the frame stored at construction.
		WavesJFrame.showProbeInfo(frame);
		
	} // actionPerformed
} // Classe listener
