package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the settings of the frame given at construction when the action fires.
 */
final class ShowSettingsCommand implements ActionListener {
	private WavesJFrame frame;

	ShowSettingsCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.showSettings();
	}
}
