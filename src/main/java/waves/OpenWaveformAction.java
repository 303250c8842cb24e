/*
 * Each time the action fires, hands the frame stored at construction to the static
 * WavesJFrame.openWaveformFile; the event is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenWaveformAction implements ActionListener {
	private WavesJFrame frame;

	OpenWaveformAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.openWaveformFile(this.frame);
	}
}
