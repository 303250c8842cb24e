package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the frame given at construction; that frame must not be null or clicks will fail.
 */
final class AvgApplyAction implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	AvgApplyAction(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}
	
	/**
	 * RMS 설정 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.applyRmsSettings(this.frame);
	}

}
