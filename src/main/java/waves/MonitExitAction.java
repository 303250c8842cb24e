/*
 * Stateless listener with an empty constructor; each action event calls the static
 * WavesJFrame.closeMonitoringDialog.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonitExitAction implements ActionListener {

	MonitExitAction() {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		WavesJFrame.closeMonitoringDialog();

	}
}
