/*
 * Retries the USB connection on its own thread until the device answers, then hands over to
 * acquisition. It waits for WavesJFrame.wJF to exist and disables the controls. Each round closes
 * and reopens the FTDI link, sends command 15 and reads a snapshot; on success it re-enables the
 * controls and calls acqSet, otherwise it waits about half a second and retries.
 */
package waves;

public class ChkComm implements Runnable {

    private static volatile boolean stopRequested = false;
    static boolean running = false;

    /**
     * verifica la connessione USB con il dispositivo e avvia l'acquisizione.
     */
    @Override
    public void run() {
        running = true;
        stopRequested = false;
        // assicura che WavesJFrame abbia terminato l'inizializzazione
        while (WavesJFrame.wJF == null) {
            Const.pause(50);
        }
        WavesJFrame.wJF.enableAll(false, false);
        if (WavesJFrame.running) {
            // tiene memoria di setting legato al precedente aggancio USB
            WavesJFrame.tscale_ev = true;
            WavesJFrame.wJF.loadData(false);
        }
        while (!stopRequested) {
            Const.pause(5);
            Comm.closeFTDI();
            // The firmware update item stays enabled only while the link opens.
            if (Comm.openFTDI(false)) {
                if (!WavesJFrame.wJF.fwUpdateMenuItem.isEnabled()) {
                    WavesJFrame.wJF.fwUpdateMenuItem.setEnabled(true);
                }
                if (stopRequested) {
                    break;
                }
                if (Comm.sercom(true, 15, 0)) {
                    if (stopRequested) {
                        break;
                    }
                    if (Comm.getShot()) {
                        if (!stopRequested) {
                            WavesJFrame.wJF.enableAll(false, true);
                            WavesJFrame.wJF.acqSet();
                        }
                        break;
                    }
                }
            } else {
                WavesJFrame.wJF.fwUpdateMenuItem.setEnabled(false);
            }
            // The half-second wait is split into 10 ms steps so a stop request is seen quickly.
            for (int i = 0; i < 50; i++) {
                Const.pause(10);
                if (stopRequested) {
                    break;
                }
            }
        } //chiude while(!stopRequested)
        running = false;
    }

    public void setstop() {
        stopRequested = true;
    }
}
