package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to beattake on the stored frame, set only by the constructor.
 */
final class FrameEighthActionListener implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	FrameEighthActionListener(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * Beat take 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.beattake();
	}

}
