/*
 * Runnable that allocates one OneShot per snapshot, then downloads them or loads test values. It
 * sets done from the download result and closes the progress dialog.
 */
package waves;

public class DwldSnap implements Runnable {

	public static boolean done = false;
	public static boolean go = false;	
	
	public void run() {	
    	// Only the low 12 bits of InfoSnap give the snapshot count; zero means nothing to fetch.
    	if ((WavesJFrame.oneShot.InfoSnap & 0xFFF) == 0) {
    		WavesJFrame.wJF.progressDialog.dispose();
    		return;
    	};
    	
    	go = true;
    	WavesJFrame.snapShot = new OneShot[WavesJFrame.oneShot.InfoSnap & 0xFFF];
    	for (int i=0; i<WavesJFrame.snapShot.length; i++) WavesJFrame.snapShot[i] = new OneShot();
    	if (!WavesJFrame.test) {
    		done = Comm.downloadSnapShot();
    	} else {
	  		Const.initSnapShotVal();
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
