package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to the frame's combination routine; the frame reference is fixed once constructed.
 */
final class FrameFifthActionListener implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	FrameFifthActionListener(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * 세 개의 정현파 합성 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.applyCombination();
	}

}
