package waves;

/**
 * Runnable that builds the main frame and stores it in the shared static field before showing it.
 */
final class MainFrameStarter implements Runnable {

	/**
	 *기본 생성자.
	 */
	MainFrameStarter() {
		super();
	}

	/**
	 * Main 프레임이 스레드에서 보이도록 설정한다.
	 */
	@Override
	public final void run() {
		WavesJFrame.wJF = new WavesJFrame();
		// A null argument centres the window on the screen; this must precede setVisible so it
		// never flashes elsewhere.
		WavesJFrame.wJF.setLocationRelativeTo(null);
		WavesJFrame.wJF.setVisible(true);
	}
}
