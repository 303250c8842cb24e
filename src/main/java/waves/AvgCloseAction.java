package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to the frame instance passed in, which owns the averaging dialog.
 */
final class AvgCloseAction implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;

	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	AvgCloseAction(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * Avg dialog 닫기 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.closeAvgDialog(this.frame);
	}

}
