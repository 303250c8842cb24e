package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the frame to updateProgramPanels; the frame reference is fixed once constructed.
 */
final class ProgramEnableAction implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	ProgramEnableAction(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * Program panel 활성화 갱신 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.updateProgramPanels(this.frame);
	}

}
