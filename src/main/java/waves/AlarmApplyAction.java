package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the static method applyThreshold with the frame supplied to the constructor.
 */
final class AlarmApplyAction implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	AlarmApplyAction(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * Alarm threshold 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.applyThreshold(this.frame);
	}

}
