package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the graph of the frame given at construction when the action fires.
 */
final class PrintAction implements ActionListener {
	private WavesJFrame frame;

	PrintAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.printGraph();
	}
}
