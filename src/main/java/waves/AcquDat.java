package waves;

import java.io.Serializable;
import java.util.Date;

/**
 * classe AcquDat: dati di acquisizione, struttura dati di scambio tra le varie
 * procedure.
 *
 */
public class AcquDat implements Serializable {

    /**
     * Every per-sample array is allocated with this length when the object is built; changing it
     * later does not resize them.
     */
    public int nSample = 24576;		// numero di campioni (memoria)
    public int tSample;			// numero di campioni visibili nella finestra
    public int keybStop;		// stop con tastiera
    public Date acquDate = new Date();	// data di acquisizione
    public boolean flagFilter;	// indica se il filtro su span di 1 provoca media
    //  su due campioni (Span=1)
    //  o interpolazione lineare (Span=4)
    public boolean flagGps;		// flag incollamento dati GPS all'acquisizione
    // check necessario in fase di visualizzazione
    public boolean gpsLocked;	// flag GPS "agganciato"
    public String gpsLAT;		// latitudine
    public String gpsLONG;		// longitudine
    public String gpsDATE;		// data UTC
    public String gpsTIME;		// tempo UTC
    public Date gpsDate = new Date();		// data UTC
    public int tavg;			// tempo di media
    public int checkSumACQ;		// codice di correzione degli errori
    public int pN;				// part number (sensore)
    public int sN;				// serial number (sensore)
    public Date prodDate = new Date();	// data di fabbricazione del sensore
    public Date testDate = new Date();	// data di collaudo
    public int index;			// per uso interno
    /**
     * Meaningful only when flagFilter is true.
     */
    public int span;			// span di riferimento /multiplo di 8/16).
    // Da utilizzare solo se flagFilter è true
    public int reflev;			// livello di riferimento
    /**
     * Marks a record that must not be written.
     */
    public boolean corrupted;	// flag record non scrivibile
    public float median;
    public float min;
    public float max;
    public float rmsmax;
    public float[] iso;
    public float[] rms;
    /**
     * These initialisers run before the constructor body, so all six arrays share nSample length.
     */
    public float[] x = new float[nSample];
    public float[] y = new float[nSample];
    public float[] z = new float[nSample];
    public float[] t;
    public float[] idx;

    public AcquDat() {
        iso = new float[nSample];
        rms = new float[nSample];
        t = new float[nSample];
        idx = new float[nSample];
    }
}
