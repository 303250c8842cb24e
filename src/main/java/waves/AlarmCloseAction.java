package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs cancelThreshold on the frame passed in; that frame must be non-null.
 */
final class AlarmCloseAction implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	AlarmCloseAction(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * Alarm dialog 닫기 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.cancelThreshold(this.frame);
	}

}
