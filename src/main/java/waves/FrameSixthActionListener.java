package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the instance method exponentialDecay on the frame supplied to the constructor.
 */
final class FrameSixthActionListener implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	FrameSixthActionListener(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * Exponential decay 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.exponentialDecay();
	}

}
