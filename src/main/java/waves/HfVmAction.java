package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to hfVmUnitSelected with the stored frame, set only by the constructor.
 */
final class HfVmAction implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	HfVmAction(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * HF V/m unit 선택 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.hfVmUnitSelected(this.frame);
	}

}
