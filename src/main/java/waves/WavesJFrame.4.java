/*
 * A Swing frame that displays three measurement channels. loadData fills rawData channels 1 to 3
 * either from the received packet bytes in Comm.rxmsg or from synthetic test signals chosen by
 * testsel. It can then subtract a windowed DC offset from each channel and passes control to
 * elabData. The static fields hold mode flags and per-channel results that other classes share.
 * initval clears the buffers, results and labels. setpc and updateRefLevelButtons keep the toggle
 * buttons in step with the flags and the spectral threshold. Loops also check tscale_ev and stop
 * early once it is set.
 */
package waves;

import java.awt.Color;
import java.util.Date;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

public class WavesJFrame extends JFrame 
{

     
     // Controlli e componenti di impostazione
     public static PlotPanel timePlotPanel, freqPlotPanel; //pannelli dei grafici temporale e frequenziale
     static final double SQRT2 = Math.sqrt (2); // radice di 2
     /**
      * Holds four times as many samples per channel as rawData (262144 = 4 × 65536); this code
      * only zeroes it, in initval.
      */
     double timeData[][] = new double [4][262144]; // dati in ampiezza vs. tempo
     /**
      * initval sets only the first 4*PlotPanel.spectrumLength entries of each row to -65536, so
      * the last four keep their previous values.
      */
     double freqInterp[][] = new double [4][4*PlotPanel.spectrumLength + 4]; // spettro di frequenza
     /**
      * setpc replaces this with 0.1 or 0.03 when an FFT threshold is selected, and restores this
      * value when neither is.
      */
     private double noiseFloor = 0.003162278;  // attenuazione di 50 dB
     /**
      * Samples are signed 18-bit values in -131072..131071 stored as doubles; loadData writes only
      * rows 1 to 3, so row 0 is never written here.
      */
     double rawData[][] = new double [4][65536];  // buffer per i dati campionati
     /**
      * Recomputed on every loadData call; only indices 1 to 3 are used.
      */
     private double offsets[] = new double [4];  // offset dei canali
     /**
      * If both flags are true, setpc gives fullFftSelected priority.
      */
     boolean fullFftSelected, cutFftSelected;  // soglia FFT <10% o <3%
     public static double ii98[] = new double[4];  // valore del dato campionato al 98%
     public static double irss[] = new double[4];  // valore di corrente efficace del segnale
     public static double rms[] = new double[4]; // corrente efficace
     public static double fmax[] = new double[4]; // valore di frequenza in Hz della componente di picco
     public static double max[] = new double[4]; // valore di corrente della componente di picco
     public static boolean probe10H, rfprobe;
     public static boolean canc_offs; // TRUE: cancellazione automatica dell'offset
     public static byte reflev = 0; // 0: OCC; 1: POP
     public static int tscale = 2; // scala temporale
     /**
      * tscale_ev is polled inside the sample, test and offset loops so that a scale change aborts
      * filling the buffers partway through.
      */
     public static boolean stop_ev, tscale_ev; // eventi di arresto e di cambio scala
     public static double wp100, wp150 ; // potenze di banda lette dal pacchetto
     public static boolean test = false; // True for internal test
     public static int testsel;
     /**
      * A full test acquisition draws these values again; partial blocks reuse them, so each block
      * continues the same waveform.
      */
     private double phaseA = 0.0, phaseB = 0.0;
     private int testOffset = 0;
     public Date acquDate = new Date();
     
  
    private JLabel freqLabel;
    private JLabel labelK, labelN;
    JToggleButton dcToggleButton;
    public JToggleButton occToggleButton, pc10ToggleButton, popToggleButton;


    
    /**
     * Imposta i pulsanti OCC/POP secondo reflev
     */
    final void updateRefLevelButtons() 
    {
        setTriggerOff();
        // Only 0 selects OCC; any other value of reflev selects POP.
        if (reflev==0)
        {
            this.occToggleButton.setSelected(true);
            this.popToggleButton.setSelected(false);
        }
        else
        {
            this.occToggleButton.setSelected(false);
            this.popToggleButton.setSelected(true);
        }
        // The colour follows the selection just made, so the active button is shown in dark red
        // and the other in black.
        this.occToggleButton.setForeground (occToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK );
        this.popToggleButton.setForeground (popToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK );
    }  
       
   
    /**
     * Aggiorna il pulsante FFT e la soglia secondo la selezione corrente
     */
    public void setpc()
    {
        if (cutFftSelected || fullFftSelected) {
            this.pc10ToggleButton.setSelected (true);
            this.pc10ToggleButton.setForeground (Color.RED.darker());
            this.pc10ToggleButton.setIcon  (new ImageIcon(getClass().getResource("/waves/img/fft.png")));
            // fullFftSelected is tested first, so when both flags are set the button shows <10%
            // and the threshold becomes 0.1.
            if (fullFftSelected){
                this.pc10ToggleButton.setText ( " <10%");
                this.noiseFloor = 0.1;
            }
            else if (cutFftSelected) {
                this.pc10ToggleButton.setText ( " <3% ");
                this.noiseFloor = 0.03;
            }
        }
        else {
           this.pc10ToggleButton.setSelected (false);
           this.pc10ToggleButton.setForeground (Color.BLACK);
           this.pc10ToggleButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/fft2.png")));
           this.pc10ToggleButton.setText ("Fsup");
           noiseFloor = 0.003162278; // attenuazione di 50 dB
       }
    }


    
    /**
     * Resetta il display
     */
     public void initval() 
     { 
         // Row 0 of rawData is left untouched, matching loadData, which never writes it.
         for (int i=0; i<65536; i++)
         { rawData[1][i] = 0.0; rawData[2][i] = 0.0;  rawData[3][i] = 0.0; }
         
         for (int j=0; j<4; j++)
         { 
            for (int i=0; i<262144; i++) timeData[j][i] = 0.0;
            for (int i=0; i<4*PlotPanel.spectrumLength; i++) freqInterp[j][i] = -65536.0;
         }
         WavesJFrame.wp100= 0.0; WavesJFrame.wp150= 0.0;
         // Only channel index 0 of the result arrays is cleared; entries 1 to 3 keep their last
         // values.
         WavesJFrame.ii98[0] = 0.0;
         WavesJFrame.irss[0] = 0.0;
         WavesJFrame.rms[0] = 0.0;
         WavesJFrame.max[0] = 0.0;
         WavesJFrame.fmax[0] = 0.0;

         this.displayLabel.setText ("N/A"); this.fmaxLabel.setText("N/A");
         this.labelN.setText ("N/A"); this.freqLabel.setText ("N/A");

         timePlotPanel.resetZoom();
         freqPlotPanel.resetZoom();
    }
    
    
   /**
     * Prepara i dati grezzi
     */
    public void loadData (boolean generic) { // true: blocco parziale di 1024 campioni, false: acquisizione completa
        
          
        int  end; // indice dell'epilogo del pacchetto

        // Returns before stamping acquDate, so in this mode the buffers, offsets and band powers
        // stay as they were.
        if(probe10H) return; // nessuna lettura di dati in modo probe10H

        acquDate = new Date(); //  marcatore di data e ora corrente
         
        
        // Sample bytes run from index 2 to end inclusive; for a partial block, i = 2 + 7k < 7169
        // gives k = 0..1023, which is exactly 1024 samples.
        if (generic) end= 1+7*1024; else end= 1+7*65536 ; // 7 byte per campione
        offsets[1] = offsets[2] = offsets[3] = 0.0;

        // Cancella il buffer grezzo se la scala è cambiata e l'acquisizione non è ferma
        if ( (tscale_ev==true) && (stop_ev==false) ) {
            for (int j=0; j<65536; j++) {
               rawData [1][j] = 0.0;
               rawData [2][j] = 0.0;
               rawData [3][j] = 0.0; }
        }
         
        // Acquisizione dei dati grezzi
        if(test == false)
        {  // ogni campione occupa 7 byte: due byte bassi per ciascun canale,
           // i due bit alti dei tre canali nel settimo byte (valori a 18 bit con segno)
           for (int i=2; i<end && !tscale_ev; i+=7) {
              // Block n fills positions n*1024 to n*1024+1023; for example, Acqu.loadCount = 3
              // writes samples 3072..4095.
              int longIdx = (i-2)/7; if (generic) longIdx += Acqu.loadCount<<10; // blocco parziale: scostamento di 1024 campioni per blocco
              // Each channel takes its two high bits from byte i+6 and shifts them to bits 16 and
              // 17. For example, byte i+6 = 0x02 with zero low bytes gives 131072, which the sign
              // step below turns into -131072.
              rawData [1][longIdx] = (((int) Comm.rxmsg [i+6]&0x3)<<16)  + (((int) Comm.rxmsg [i+1]&0xff)<<8) + ((int) Comm.rxmsg [i]&0xff);
              rawData [2][longIdx] = (((int) Comm.rxmsg [i+6]&0xc)<<14)  + (((int) Comm.rxmsg [i+3]&0xff)<<8) + ((int) Comm.rxmsg [i+2]&0xff);
              rawData [3][longIdx] = (((int) Comm.rxmsg [i+6]&0x30)<<12) + (((int) Comm.rxmsg [i+5]&0xff)<<8) + ((int) Comm.rxmsg [i+4]&0xff);

              // Converts an 18-bit two's-complement value to its signed value; for example, 262143
              // becomes -1.
              if (rawData [1][longIdx] > 131071) rawData [1][longIdx] -= 262144;
              if (rawData [2][longIdx] > 131071) rawData [2][longIdx] -= 262144;
              if (rawData [3][longIdx] > 131071) rawData [3][longIdx] -= 262144;
              if (canc_offs) { //Offset calcolato con la finestra Blackman-Harris
                 // Adds the sample weighted by a 4-term Blackman-Harris window over the full
                 // 65536-sample span, using the buffer position longIdx. The weights average about
                 // 0.35875, so the running sum ends near 0.35875 times the DC level.
                 offsets[1] += rawData[1][longIdx] * (0.35875 - 0.48829*Math.cos(2*Math.PI*longIdx/65535) + 0.14128*Math.cos(4*Math.PI*longIdx/65535) - 0.01168*Math.cos(6*Math.PI*longIdx/65535))/65536;
                 offsets[2] += rawData[2][longIdx] * (0.35875 - 0.48829*Math.cos(2*Math.PI*longIdx/65535) + 0.14128*Math.cos(4*Math.PI*longIdx/65535) - 0.01168*Math.cos(6*Math.PI*longIdx/65535))/65536;
                 offsets[3] += rawData[3][longIdx] * (0.35875 - 0.48829*Math.cos(2*Math.PI*longIdx/65535) + 0.14128*Math.cos(4*Math.PI*longIdx/65535) - 0.01168*Math.cos(6*Math.PI*longIdx/65535))/65536;
              }
           }

           // Samples end at byte end, so the two band powers are read from the bytes that follow,
           // starting at end+1.
           if (!(generic || rfprobe) ) { // acquisizione completa: legge le potenze di banda in coda al pacchetto
              int i1=end+1;
              // Builds a little-endian 64-bit integer, least significant byte first, and stores it
              // as a double with no scaling.
              wp100 =((long)(Comm.rxmsg [i1+7]&0xff)<<56)+((long)(Comm.rxmsg [i1+6]&0xff)<<48)
                           +((long)(Comm.rxmsg [i1+5]&0xff)<<40)+((long)(Comm.rxmsg [i1+4]&0xff)<<32)
                           +((long)(Comm.rxmsg [i1+3]&0xff)<<24)+((long)(Comm.rxmsg [i1+2]&0xff)<<16)
                           +((long)(Comm.rxmsg [i1+1]&0xff)<<8) + (long)(Comm.rxmsg [i1]&0xff);
              // wp150 comes from the next eight bytes, right after wp100.
              i1+=8;
              wp150 =((long)(Comm.rxmsg [i1+7]&0xff)<<56)+((long)(Comm.rxmsg [i1+6]&0xff)<<48)
                           +((long)(Comm.rxmsg [i1+5]&0xff)<<40)+((long)(Comm.rxmsg [i1+4]&0xff)<<32)
                           +((long)(Comm.rxmsg [i1+3]&0xff)<<24)+((long)(Comm.rxmsg [i1+2]&0xff)<<16)
                           +((long)(Comm.rxmsg [i1+1]&0xff)<<8) + (long)(Comm.rxmsg [i1]&0xff);
           }
        } // end true data
        else { // dati di test generati, secondo testsel
            // New random phases and a new start offset of 0 to 99 samples are drawn only for a
            // full acquisition.
            if (!generic) { phaseA = (Math.random()-0.5)*2.0*Math.PI;
                            phaseB = (Math.random()-0.5)*2.0*Math.PI;
                            testOffset = (int) (Math.random()*100); }

            // For a partial block this is a count, not a position: the loop rebuilds everything
            // from sample 0 to the end of the current block. For example, Acqu.loadCount = 2
            // regenerates 3072 samples.
            int longIdx; if (!generic) longIdx = 65536; else longIdx = (Acqu.loadCount + 1)<<10;
            double normVal; // fattore della scala temporale
            // With tscale 2 (or any value whose low two bits are 2) the divisor 2000000/normVal is
            // 100000; with tscale 0 it is 2000000; otherwise it is 5000.
            if ((tscale&3)==2) normVal= 20.0; else
            if (tscale==0) normVal= 1.0; else normVal= 400.0;
            for (int i=0; i<longIdx && !tscale_ev; i++)
            {
               if (testsel== 1) { // sinusoide sul canale 1
                  // The peak of 30.7·√2 gives the sine an RMS value of 30.7; with normVal 20, one
                  // period lasts 12.5 samples.
                  rawData[1][i] = 30.7*SQRT2*Math.sin(16000*Math.PI*(i+testOffset)/(2000000/normVal));
                  rawData[2][i] = 0;
                  rawData[3][i] = 0;
                  }
                else if (testsel==2) { // pacchetti di sinusoide intervallati da zeri
                   // With normVal 20, the cycle is 1000 samples long and the sine is on for the
                   // first 250 of them.
                   if ((i+testOffset)%(20000/normVal) < 5000/normVal) {
                      rawData[1][i] = 200*Math.sin(10000*Math.PI*(i+testOffset/10.0)/(2000000/normVal));
                      }
                   else { rawData[1][i]=0; }
                   rawData[2][i] = 0;
                   rawData[3][i] = 0;
                 }
                else if (testsel==3) { // tutti e tre i canali a 5 kHz ma con fasi casuali
                   rawData[1][i] = 500*Math.sin(10000*Math.PI*(i+testOffset)/(2000000/normVal));
                   rawData[2][i] = 300*Math.sin(10000*Math.PI*(i+testOffset)/(2000000/normVal)+phaseA);
                   rawData[3][i] = 140*Math.sin(10000*Math.PI*(i+testOffset)/(2000000/normVal)+phaseB);
                 }
               else if (testsel==4) { // impulsi rettangolari di ampiezza 52500, altrimenti 0
                  // With normVal 20, the pulse is high for 50 samples out of every 500.
                  if ( (i+testOffset)%(10000/normVal) < 1000/normVal) {
                     rawData[1][i] = 52500;
                     }
                  else
                  { rawData[1][i] = 0; }
                  rawData[2][i] = 0;
                  rawData[3][i] = 0;
               }
               else if (testsel==5) { // cinque armoniche su tre canali
                  // The five terms are at 1, 3, 5, 7 and 9 times the base frequency, each with its
                  // own amplitude and phase.
                  rawData[1][i] = 17.98*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-99.52 )
                                + 7.72*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)-88.95 )
                                + 1.21*Math.sin( 500*Math.PI*(i+testOffset)/(2000000/normVal)-46.74 )
                                + 0.60*Math.sin( 700*Math.PI*(i+testOffset)/(2000000/normVal)-150.45 )
                                + 0.71*Math.sin( 900*Math.PI*(i+testOffset)/(2000000/normVal)-80.54 );
                  rawData[2][i] = 16.70*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)+77.48 )
                                +  6.57*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)+93.11 )
                                +  1.10*Math.sin( 500*Math.PI*(i+testOffset)/(2000000/normVal)+131.26 )
                                +  0.58*Math.sin( 700*Math.PI*(i+testOffset)/(2000000/normVal)+44.84 )
                                +  0.41*Math.sin( 900*Math.PI*(i+testOffset)/(2000000/normVal)+101.42 );
                  rawData[3][i] = 7.64*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-65.86 )
                                + 2.12*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)-140.69 )
                                + 1.25*Math.sin( 500*Math.PI*(i+testOffset)/(2000000/normVal)+175.94 )
                                + 0.33*Math.sin( 700*Math.PI*(i+testOffset)/(2000000/normVal)+148.41 )
                                + 0.13*Math.sin( 900*Math.PI*(i+testOffset)/(2000000/normVal)+83.17 );
               }
              else if (testsel==6) { // due sinusoidi
                  rawData[1][i] = 17.98*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-99.52 )
                                + 7.72*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)-88.95 );
                  rawData[2][i] = rawData[3][i] =0;
               }
              else if (testsel==7) { // cinque armoniche con rumore bianco
                  rawData[1][i] = 17.98*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-99.52 )
                                + 7.72*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)-88.95 )
                                + 1.21*Math.sin( 500*Math.PI*(i+testOffset)/(2000000/normVal)-46.74 )
                                + 0.60*Math.sin( 700*Math.PI*(i+testOffset)/(2000000/normVal)-150.45 )
                                + 0.71*Math.sin( 900*Math.PI*(i+testOffset)/(2000000/normVal)-80.54 )
                                + 3.2*(Math.random()-0.5) ;
                  rawData[2][i] = rawData[3][i] =0;
               }
               else if (testsel==8) { // componente DC aggiunta se il pulsante DC non è selezionato
                  rawData[1][i] = 80* Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-90.0 )
                                 +5* Math.sin( 3570*Math.PI*(i+testOffset)/(2000000/normVal)-90.0 );
                  // When offset cancellation is on, the windowed estimate mostly removes this
                  // constant 250 again.
                  if (!this.dcToggleButton.isSelected())
                     rawData[1][i] += 250;  // offset DC
                  rawData[2][i] = rawData[3][i] =0;
               }
               // Applies the same window as for real data, using the sample position i.
               if (canc_offs) { //Offset calcolato con la finestra Blackman-Harris
                   offsets[1] += rawData[1][i] * (0.35875 - 0.48829*Math.cos(2*Math.PI*i/65535) + 0.14128*Math.cos(4*Math.PI*i/65535) - 0.01168*Math.cos(6*Math.PI*i/65535))/65536;
                   offsets[2] += rawData[2][i] * (0.35875 - 0.48829*Math.cos(2*Math.PI*i/65535) + 0.14128*Math.cos(4*Math.PI*i/65535) - 0.01168*Math.cos(6*Math.PI*i/65535))/65536;
                   offsets[3] += rawData[3][i] * (0.35875 - 0.48829*Math.cos(2*Math.PI*i/65535) + 0.14128*Math.cos(4*Math.PI*i/65535) - 0.01168*Math.cos(6*Math.PI*i/65535))/65536; }
           } // end for
        } // fine dei dati di test
        
       // The factor is roughly 1/0.35875, which undoes the average window weight. For example, a
       // constant 250 gives a sum near 89.7, and 89.7 × 2.7875 ≈ 250.
       if (canc_offs) {
          // compensazione del guadagno della finestra
          offsets[1] *= 2.787498972738197; offsets[2] *= 2.787498972738197; offsets[3] *= 2.787498972738197;
          // The subtraction covers the whole 65536-sample buffer, even after a partial block, and
          // stops early if tscale_ev is set.
          for (int j=0; j<65536; j++) { if (tscale_ev==true) { break; }
             rawData [1][j] -= offsets[1];
             rawData [2][j] -= offsets[2];
             rawData [3][j] -= offsets[3];
          }
       }
       // Runs after the raw buffers and offsets are final, and passes the same partial or full
       // flag along.
       elabData (generic); // spettro di frequenza
    }

    
    /**
     * Declared at the end of the class but already used by initval.
     */
    private JLabel fmaxLabel, displayLabel;
    
}
