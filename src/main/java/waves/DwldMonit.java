/*
 * Runnable that fills WavesJFrame.monitDat with one AcquDat per monitoring. It either downloads
 * them through Comm or, in test mode, loads fixed values while stepping the progress bar. It
 * signals progress through the static go and done flags and closes the progress dialog when
 * finished.
 */
package waves;

import javax.swing.JOptionPane;

public class DwldMonit implements Runnable {
	
	public static boolean done = false;
	public static boolean go = false;
	
	@Override
	public void run() {
		// Test mode forces three monitorings, so the zero-count exit below never triggers then.
		if (WavesJFrame.test) WavesJFrame.oneShot.Nmonit = 3;
		
		if (WavesJFrame.oneShot.Nmonit == 0) {
			WavesJFrame.wJF.progressDialog.dispose();
			return;
		};
		
    	go = true;
    	WavesJFrame.monitDat = new AcquDat[WavesJFrame.oneShot.Nmonit];
    	for (int i=0; i<WavesJFrame.monitDat.length; i++) WavesJFrame.monitDat[i] = new AcquDat();
    	if (!WavesJFrame.test) {
    		Comm.downloadMonitorings(WavesJFrame.oneShot.Nmonit);
    		done = true;
    		// Each record marked corrupted gets its own warning dialog, numbered from 1.
    		for (int i=0; i<WavesJFrame.monitDat.length; i++) {
    			if (WavesJFrame.monitDat[i].corrupted) {
    	    		JOptionPane.showMessageDialog(WavesJFrame.wJF.dwldProgressBar, "Monitoring n." + (i+1) + " contains invalid data!", "Warning", JOptionPane.WARNING_MESSAGE);
    			};
    		};
    	} else {
	  		Const.initMonitoringVal();
	    	// Steps the bar from 0 to 100 with a short pause between values.
	    	for(int i=0;i<=100;i++) {
	    		Const.pause(6);
	    		WavesJFrame.wJF.dwldProgressBar.setValue(i);
	    	};
	    	Const.pause(6);
    		done = true;
    	};
    	WavesJFrame.wJF.progressDialog.dispose();
    	go = false;
    }
}
