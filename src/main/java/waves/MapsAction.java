package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stateless handler delegating to the static showGpsLocation of WavesJFrame; one instance can be
 * shared.
 */
final class MapsAction implements ActionListener {

	/**
	 * 기본 생성자.
	 */
	MapsAction() {
		super();
	}

	/**
	 * GPS 위치 지도 표시 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.showGpsLocation();
	}

}
