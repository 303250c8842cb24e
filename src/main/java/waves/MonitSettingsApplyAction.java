package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the given frame; a null outer frame would throw on the first click.
 */
final class MonitSettingsApplyAction implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	MonitSettingsApplyAction(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * Monitoring settings 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.applyMonitoringSettings(this.frame);
	}

}
