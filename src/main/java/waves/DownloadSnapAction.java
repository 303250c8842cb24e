/*
 * Forwards each action event to the static WavesJFrame.downloadSnapshots, passing the frame given
 * to the constructor; the event is ignored.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadSnapAction implements ActionListener {
	private WavesJFrame frame;

	DownloadSnapAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.downloadSnapshots(this.frame);
	}
}
