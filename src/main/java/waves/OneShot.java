package waves;

import java.io.Serializable;
import java.util.Date;

/*--------------------------------------------------------------
 Creazione classe della struttura dati one_shot acquisizioni
--------------------------------------------------------------*/
public class OneShot implements Serializable, Cloneable {

	/**
	 * Field values are filled in from outside; nothing in this class checks or limits them.
	 */
	public float Ex; // asse X
	public float Ey; // asse Y
	public float Ez; // asse Z
	public float Eavg; // average
	public float Emax;
	public float Temper; // temperatura sonda
	public float Wp10;
	public float Ib50;
	public float Espt;
	public float SptSum;
	public float AlarmThresh; // soglia allarme
	public float AlarmThreshE; // soglia allarme, livello E
	public float AlarmThreshH; // soglia allarme, livello H
	public float AlarmThreshRF; // soglia allarme, livello RF
	public int AlarmFlag; // soglia allarme, flag alarm
	public int SpatialCnt; // spatial average counter points
	public int ShiftFlag;
	public boolean BackLightStat; // backlight status
	public boolean BuzzerStat; // attivazione buzzer

	/**
	 * Every Date field starts at the moment of construction, so an unfilled record shows that time
	 * and never null.
	 */
	public Date DateMax = new Date(); // timestamp del max assoluto della acquisizione
	public Date RTC_Counter = new Date(); // indicazione temporale istantanea

	public int ProbePN; // pn sonda
	public int ProbeSN; // sn sonda
	public Date ProbeProdDate = new Date(); // prod date sonda
	public Date ProbeTestDate = new Date(); // test date sonda
	public int Index;
	public boolean FlagGps; // flag gps
	public boolean GpsLocked; // flag validita gps
	public String GpsLAT = ""; // stringa lat gps
	public String GpsLONG = ""; // stringa lon gps
	public String GpsDATE = ""; // stringa date gps
	public String GpsTIME = ""; // stringa time gps
	public Date GpsDate = new Date(); // gps date

	public int CurrentUnit; // unità di misura corrente
	public int FlagAcq;
	public int BattLevel;
	public int Tavg;
	public int AvgGood;
	public int Tsample;
	public Date StartDate = new Date();
	public Date StopDate = new Date();
	public int FlagAcqPrg;
	public int WaitBeforeAcq;
	/**
	 * Only the two low bits are read: 00 is 400kHz, 10 is 20kHz, and any other value shows as
	 * 1kHz.
	 */
	public int Span; // 00->400kHz, 01->1kHz, 10->20kHz
	public int RefLev; // 0->occ, 1->pop
	public int Nshot;
	public int Nmonit;
	public boolean FlagFilter;
	public int InfoSnap;
	public int GainX;
	public int GainY;
	public int GainZ;
	public float Kcorr;
	public float Emin;
	public int FwVer;
	public int MeterSN;
	public Date MeterProdDate = new Date();
	public Date MeterTestDate = new Date();
	public float Tcor;
	public int tempCF;

	public OneShot() { // costruttore

	}

	/**
	 * This is a shallow clone, so the copy shares its Date objects with the original and changing
	 * one's Date in place changes both.
	 */
	public OneShot copy() { // genera un nuovo oggetto uguale a this
		OneShot item;
		try {
			item = (OneShot) this.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this branch is not reached in practice, but
			// callers still have to allow for a null result.
			return null;
		}
		return item;
	}

}
