package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds the owning frame so its own monitoring settings dialog is the one closed.
 */
final class MonitSettingsCloseAction implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	MonitSettingsCloseAction(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}
	
	/**
	 * Monitoring settings dialog 닫기 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.closeMonitSettingsDialog(this.frame);
	}

}
