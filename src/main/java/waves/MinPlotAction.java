/*
 * Stateless listener calling the static WavesJFrame.minPlotToggled on every action event, ignoring
 * it.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MinPlotAction implements ActionListener {

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WavesJFrame.minPlotToggled();
	}
}
