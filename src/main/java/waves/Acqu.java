/*
 * Runs the data acquisition loop on its own thread, talking to the device through Comm and writing
 * results into the static state and widgets of WavesJFrame. In device mode, each pass first
 * resends pause, mode, trigger level and resume commands when the view settings differ from the
 * values last sent. It then reads a status snapshot at most about once per second to refresh
 * temperature, GPS, battery and scale controls, and then either downloads a buffer dump or
 * reprocesses data. In test mode there is no device traffic: the loop only paces itself, mirrors
 * settings and reloads data. A stop request or any failed command ends the loop, and only a
 * failure leads to chkCommSet.
 */
package waves;

import java.awt.Color;

/**
 * procedure principale di acquisizione dati.
 */
public class Acqu implements Runnable {

    /**
     * Set by setstop from another thread and volatile so this thread sees it; it is checked after
     * each device command, so a stop takes effect between steps, not only once per pass.
     */
    private static volatile boolean stopRequested = false;
    /**
     * True only while run is executing; cleared just before run returns.
     */
    static boolean acquiring = false;
    /**
     * Holds back the settings-resend block until the first successful getShot, so no mode commands
     * go out before the device state has been read once.
     */
    private static boolean firstPass = true;
    /**
     * Counts loadData(true) calls since the last full dump or settings change; every change and
     * every full load resets it to 0, and in test mode it holds the current loop index.
     */
    static int loadCount = 0;
    /**
     * Milliseconds between the starts of two consecutive full dump reads.
     */
    static long cycleMillis = 0;

    /**
     * salva i parametri percorso video, modo, base tempi e livello di
     *
     * riferimento in modo da segnalare eventuali cambiamenti al ciclo
     *
     * principale.
     */
    @Override
    public void run() {
        // Flipped once per snapshot, so the run button alternates between RED and darker red about
        // every second.
        boolean intermittent = false;
        long timeOldGetSnap = System.currentTimeMillis();
        long timeOldReadFtdi = System.currentTimeMillis();
        acquiring = true;
        stopRequested = false;
        // These locals hold the values last sent to the device; any difference from the current
        // WavesJFrame values triggers the resend block.
        boolean running_old = true;
        int t_oldProbePN = 0;
        int t_oldtriggermode = WavesJFrame.triggermode;
        int t_oldtriggerval = WavesJFrame.triggerval;

        WavesJFrame.wJF.setProbe(true);

        if (!WavesJFrame.test) {
            firstPass = true;
            loadCount = 0;
            while (true) {
                if (stopRequested) {
                    break;
                }
                // The trigger value only counts when the trigger mode is 1: with mode 0, a changed
                // triggerval alone sends nothing.
                if (((running_old != WavesJFrame.running)
                        || (WavesJFrame.oneShot.Span != WavesJFrame.tscale)
                        || (WavesJFrame.oneShot.RefLev != WavesJFrame.reflev)
                        || (t_oldProbePN != WavesJFrame.oneShot.ProbePN)
                        || (t_oldtriggermode != WavesJFrame.triggermode)
                        || (t_oldtriggermode == 1 && t_oldtriggerval != WavesJFrame.triggerval))
                        && !firstPass) {
                    // solo se cambia il percorso video
                    // o la base tempi
                    // o il livello di riferimento
                    running_old = WavesJFrame.running;
                    t_oldtriggermode = WavesJFrame.triggermode;
                    t_oldtriggerval = WavesJFrame.triggerval;
                    loadCount = 0;
                    // Updating t_oldProbePN only here means a probe change noticed in the snapshot
                    // block forces one resend on the following pass.
                    t_oldProbePN = WavesJFrame.oneShot.ProbePN;
                    // Since << binds tighter than &, the argument is (mode<<1)&2 with bit 0 clear:
                    // mode 1 gives 2, mode 2 gives 4&2 = 0.
                    if (!Comm.sercom(true, 0,
                                    t_oldtriggermode << 1 & 2)) {
                        break; // pausa
                    }
                    if (stopRequested) {
                        break;
                    }
                    if (!Comm.setMode(WavesJFrame.tscale, WavesJFrame.reflev)) {
                        break; // setta modo
                    }
                    if (stopRequested) {
                        break;
                    }
                    Const.pause(300); // pausa
                    // The trigger level is sent only for a nonzero trigger mode, after a 300 ms
                    // wait following setMode.
                    if (t_oldtriggermode > 0 && !Comm.sendEnergy(t_oldtriggerval)) {
                        break; // setta livello trigger se il trigger e' attivo
                    }
                    if (stopRequested) {
                        break;
                    }
                    // Resumes only if acquisition was running and a probe is present; the argument
                    // sets bit 0, so mode 1 gives 3 and mode 0 gives 1.
                    if (!(!running_old || WavesJFrame.oneShot.ProbePN == 0)
                            && !Comm.sercom(true, 0,
                                    (t_oldtriggermode << 1) + 1)) {
                        break; // riprende solo se non era in pausa e c'era probe inserita
                    }
                }

                if (stopRequested) {
                    break;
                }

                // Snapshots are taken only when more than 1000 ms have passed, so the rest of the
                // loop can run many times between them.
                if (System.currentTimeMillis() - timeOldGetSnap > 1000) {
                    intermittent = !intermittent;

                    timeOldGetSnap = System.currentTimeMillis();
                    // A failed getShot ends the loop; the first success clears firstPass and
                    // unlocks the resend block.
                    if (!Comm.getShot()) {
                        break;
                    }
                    firstPass = false;

                    WavesJFrame.temperature = Const.round1(
                            Const.toDisplayTemperature(WavesJFrame.oneShot.Temper));
                    // Positive values get an explicit plus sign; zero fails both comparisons and
                    // is written as T:0.0.
                    if (WavesJFrame.temperature > 0) // se la temperatura e' negativa il segno e' automatico
                    {
                        WavesJFrame.wJF.tempMenu.setText(
                                "T:+" + WavesJFrame.temperature + WavesJFrame.unitT);
                    } else if (WavesJFrame.temperature < 0) {
                        WavesJFrame.wJF.tempMenu.setText(
                                "T:" + WavesJFrame.temperature + WavesJFrame.unitT);
                    } else {
                        WavesJFrame.wJF.tempMenu.setText("T:0.0" + WavesJFrame.unitT);
                    }

                    if (WavesJFrame.oneShot.FlagGps) {
                        if (WavesJFrame.oneShot.GpsLocked) {
                            // Latitude shows its first 7 characters plus the one at index 10;
                            // longitude drops a leading '0', taking characters 1 to 7 instead of 0
                            // to 7, and adds the one at index 11.
                            WavesJFrame.wJF.gpsMenu.setText("GPS: "
                                    + WavesJFrame.oneShot.GpsLAT.substring(0, 7)
                                    + WavesJFrame.oneShot.GpsLAT.charAt(10)
                                    + "  "
                                    + WavesJFrame.oneShot.GpsLONG.substring(
                                    WavesJFrame.oneShot.GpsLONG.charAt(0) == '0'
                                    ? 1 : 0, 8)
                                    + WavesJFrame.oneShot.GpsLONG.charAt(11));
                        } else {
                            WavesJFrame.wJF.gpsMenu.setText("GPS: N/A");
                        }
                    } else {
                        WavesJFrame.wJF.gpsMenu.setText("GPS: Off");
                    }

                    WavesJFrame.wJF.setBattery();

                    // With no scale event pending, span and reference level changed on the device
                    // itself are copied into the UI. That makes the comparison at the top of the
                    // loop equal again, so the change is not sent back to the device.
                    if (!WavesJFrame.tscale_ev) // se non ci sono eventi in corso su tscale
                    {
                        // Both adoptions require a probe, since ProbePN 0 skips them.
                        if (WavesJFrame.tscale
                                != WavesJFrame.oneShot.Span
                                &&// se c'è cambio di base dei tempi
                                WavesJFrame.oneShot.ProbePN != 0)// e c'è probe inserita
                        {
                            loadCount = 0;
                            WavesJFrame.tscale = WavesJFrame.oneShot.Span;
                            WavesJFrame.syncScaleSelection();
                            // Setting tscale_ev makes the next pass reprocess with the new scale
                            // instead of reading the device buffer.
                            WavesJFrame.tscale_ev = true;
                        }

                        if (WavesJFrame.reflev
                                != WavesJFrame.oneShot.RefLev
                                && WavesJFrame.oneShot.ProbePN != 0) {
                            loadCount = 0;
                            WavesJFrame.reflev = (byte) WavesJFrame.oneShot.RefLev;
                            WavesJFrame.wJF.updateRefLevelButtons();
                            WavesJFrame.tscale_ev = true;
                        }

                        if (t_oldProbePN != WavesJFrame.oneShot.ProbePN) {
                            loadCount = 0;
                            WavesJFrame.wJF.setProbe(true);
                            if (WavesJFrame.running) // se veniva da modo acquisizione
                            {
                                WavesJFrame.tscale_ev = true;
                            }
                        }
                    }
                } // chiude if(System.currentTimeMillis()-timeOldGetSnap>1000)

                if (stopRequested) {
                    break;
                }

                // ProbePN 0, 16647 and 17207 grey out the run button; otherwise it is black when
                // paused and blinks red while running.
                if (WavesJFrame.oneShot.ProbePN == 0
                        || WavesJFrame.oneShot.ProbePN == 16647
                        || WavesJFrame.oneShot.ProbePN == 17207) {
                    WavesJFrame.wJF.runToggleButton.setForeground(Color.GRAY);
                } else {
                    if (!WavesJFrame.running) {
                        WavesJFrame.wJF.runToggleButton.setForeground(Color.BLACK);
                    } else {
                        if (intermittent) {
                            WavesJFrame.wJF.runToggleButton.setForeground(Color.RED);
                        } else {
                            WavesJFrame.wJF.runToggleButton.setForeground(
                                    Color.RED.darker());
                        }
                    }
                }

                if (stopRequested) {
                    break;
                }

                // Tests t_oldProbePN, the last value sent, rather than the current snapshot value;
                // the same three values that grey the button block acquisition.
                if (WavesJFrame.running && t_oldProbePN != 0
                        && t_oldProbePN != 16647 && t_oldProbePN != 17207) // se siamo in modo acquisizione
                {
                    // A pending scale event is handled by elabData(false) in place of a device
                    // read.
                    if (WavesJFrame.tscale_ev) // se ci sono eventi in corso su tscale
                    {
                        WavesJFrame.wJF.elabData(false);
                    } else {
                        // After the status read, a clear bit 0 in Comm.deviceId selects a full
                        // dump in mode 1. Otherwise partial loading runs only when bit 2 is set.
                        if (!Comm.sercom(false, 0, 0)) {
                            break; // leggi stato buffer
                        }
                        if ((Comm.deviceId & 1) == 0) {
                            // Measured before the dump request, so it spans a whole cycle
                            // including the previous load.
                            cycleMillis = System.currentTimeMillis() - timeOldReadFtdi;
                            timeOldReadFtdi = System.currentTimeMillis();
                            if (!Comm.sercom(true, 7, 1)) {
                                break; // dump buffer modo 1
                            }
                            // Yellow marks a full load in progress, unless a scale event arrived
                            // meanwhile.
                            if (!WavesJFrame.tscale_ev) {
                                WavesJFrame.wJF.runToggleButton.setForeground(
                                        Color.YELLOW.brighter().brighter());
                            }
                            WavesJFrame.wJF.loadData(false);
                            loadCount = 0;

                            // Resumes with bit 0 set only if still running; for example, trigger
                            // mode 1 sends 3.
                            if (WavesJFrame.running && !Comm.sercom(true, 0,
                                    (t_oldtriggermode << 1) + 1)) {
                                break; // riprende
                            }
                        } else {
                            // Partial loads need bit 2 of deviceId, no rfview, no rfprobe and
                            // free-running trigger mode 0; each one increments loadCount.
                            if ((Comm.deviceId & 4) == 4 && !WavesJFrame.rfview
                                    && !WavesJFrame.rfprobe && WavesJFrame.triggermode == 0) // segna il progressivo da pannello di trigger a onda libera
                            {
                                // questi due comandi devono essere dati per avviare il caricamento
                                // del dump dal buffer interno al micro alla RAM del PC.
                                if (!Comm.sercom(true, 7, 2)) {
                                    break; // signal
                                }
                                if (!Comm.sercom(true, 7, 4)) {
                                    break; // signal
                                }
                                WavesJFrame.wJF.loadData(true);
                                loadCount++;
                            }
                        }
                    } // chiude else di if(WavesJFrame.tscale_ev)
                } else {
                    // se NON siamo in modo acquisizione
                    if (WavesJFrame.tscale_ev) {
                        // When not acquiring, a pending scale event reinitialises the view and
                        // reads configuration. If stop_ev is also set, both flags are just cleared
                        // without reloading.
                        if (!WavesJFrame.stop_ev) {
                            WavesJFrame.wJF.initval();
                            WavesJFrame.tscale_ev = false;
                            WavesJFrame.wJF.elabData(false); // legge configurazione ma non dati
                        } else {
                            WavesJFrame.stop_ev = false;
                            WavesJFrame.tscale_ev = false;
                        }
                    } else {
                        WavesJFrame.stop_ev = false;
                    }
                    // A 50 ms pause keeps the idle path from spinning at full speed.
                    Const.pause(50);
                }
            } //chiude while(true)
        } else {
            // modo test: nessuna comunicazione con il dispositivo
            while (!stopRequested) {
                // Test mode tracks the probe by ProbeSN. A change copies the snapshot's span and
                // reference level into the UI; otherwise the UI settings are written into the
                // snapshot.
                if (t_oldProbePN != WavesJFrame.oneShot.ProbeSN) {
                    WavesJFrame.tscale = WavesJFrame.oneShot.Span;
                    WavesJFrame.reflev = (byte) WavesJFrame.oneShot.RefLev;
                    WavesJFrame.wJF.setProbe(true);
                    t_oldProbePN = WavesJFrame.oneShot.ProbeSN;
                } else {
                    WavesJFrame.oneShot.Span = WavesJFrame.tscale;
                    WavesJFrame.oneShot.RefLev = WavesJFrame.reflev;
                    // The filter flag is on when bit 2 of tscale is set or tscale is 1; for
                    // example tscale 5 or 1 gives true and 2 gives false.
                    if (((WavesJFrame.tscale & 4) != 0 || WavesJFrame.tscale == 1)) {
                        WavesJFrame.oneShot.FlagFilter = true;
                    } else {
                        WavesJFrame.oneShot.FlagFilter = false;
                    }
                }

                if (WavesJFrame.running) // se siamo in modo acquisizione
                {
                    // The pacing depends on the low two bits of tscale: 2 waits up to 9 × 100 ms,
                    // odd values do up to 64 partial loads about 100 ms apart, and 0 waits up to 4
                    // × 100 ms.
                    if ((WavesJFrame.tscale & 3) == 2) {
                        WavesJFrame.wJF.runToggleButton.setForeground(Color.RED.darker());
                        for (int i = 0; i < 9; i++) {
                            Const.pause(100);
                            if (!WavesJFrame.running || stopRequested
                                    || WavesJFrame.tscale_ev) {
                                break;
                            }
                        }
                    } else if ((WavesJFrame.tscale & 1) == 1) {
                        for (int i = 0; i < 64; i++) {
                            loadCount = i;
                            if (!WavesJFrame.running || stopRequested
                                    || WavesJFrame.tscale_ev) {
                                break;
                            }
                            WavesJFrame.wJF.loadData(true);
                            if (!WavesJFrame.running || stopRequested
                                    || WavesJFrame.tscale_ev) {
                                break;
                            }
                            // The button is bright red for indices 10–19, 30–39 and 50–59, so it
                            // blinks in one-second bands.
                            if ((i >= 10 && i <= 19)
                                    || (i >= 30 && i <= 39)
                                    || (i >= 50 && i <= 59)) {
                                WavesJFrame.wJF.runToggleButton.setForeground(Color.RED);
                            } else {
                                WavesJFrame.wJF.runToggleButton.setForeground(
                                        Color.RED.darker());
                            }
                            Const.pause(100);
                            // This check also leaves if tscale becomes even during the loads.
                            if (!WavesJFrame.running || stopRequested
                                    || WavesJFrame.tscale_ev
                                    || (WavesJFrame.tscale & 1) != 1) {
                                break;
                            }
                        }
                    } else {
                        WavesJFrame.wJF.runToggleButton.setForeground(Color.RED.darker());
                        for (int i = 0; i < 4; i++) {
                            Const.pause(100);
                            if (!WavesJFrame.running || stopRequested
                                    || WavesJFrame.tscale_ev) {
                                break;
                            }
                        }
                    }
                } else // se siamo in modo pausa
                {
                    WavesJFrame.wJF.runToggleButton.setForeground(Color.BLACK);
                    Const.pause(100);
                }

                // Yellow marks the full load that follows, shown only if nothing interrupted the
                // wait.
                if (WavesJFrame.running && !stopRequested
                        && !WavesJFrame.tscale_ev) {
                    WavesJFrame.wJF.runToggleButton.setForeground(
                            Color.YELLOW.brighter().brighter());
                }

                if (WavesJFrame.running) // se siamo in modo acquisizione
                {
                    WavesJFrame.wJF.loadData(false);
                } else if (WavesJFrame.tscale_ev && !WavesJFrame.stop_ev) {
                    WavesJFrame.wJF.initval();
                } else if (WavesJFrame.tscale_ev && WavesJFrame.stop_ev) {
                    WavesJFrame.stop_ev = false;
                }

                WavesJFrame.temperature = Const.round1(
                        Const.toDisplayTemperature(WavesJFrame.oneShot.Temper));
                if (WavesJFrame.temperature > 0) // se la temperatura e' negativa il segno e' automatico
                {
                    WavesJFrame.wJF.tempMenu.setText(
                            "T:+" + WavesJFrame.temperature + WavesJFrame.unitT);
                } else if (WavesJFrame.temperature < 0) {
                    WavesJFrame.wJF.tempMenu.setText("T:" + WavesJFrame.temperature + WavesJFrame.unitT);
                } else {
                    WavesJFrame.wJF.tempMenu.setText("T:0.0" + WavesJFrame.unitT);
                }

                // Test mode formats both coordinates through Const.formatGpsCoordinate, unlike the
                // device loop.
                if (WavesJFrame.oneShot.FlagGps) {
                    if (WavesJFrame.oneShot.GpsLocked) {
                        WavesJFrame.wJF.gpsMenu.setText("GPS: "
                                + Const.formatGpsCoordinate(
                                        WavesJFrame.oneShot.GpsLAT) + " "
                                + Const.formatGpsCoordinate(
                                        WavesJFrame.oneShot.GpsLONG));

                    } else {
                        WavesJFrame.wJF.gpsMenu.setText("GPS: N/A");
                    }
                } else {
                    WavesJFrame.wJF.gpsMenu.setText("GPS: Off");
                }

                WavesJFrame.wJF.setBattery();

                WavesJFrame.wJF.runToggleButton.setForeground(Color.RED.darker());

                // Cleared on every test pass, so a pending event only cuts short the current wait.
                WavesJFrame.tscale_ev = false;


                if (stopRequested) {
                    break;
                }
            }
        }
        // chkCommSet runs only when the loop ended on a failed command; in test mode the loop ends
        // only on a stop request.
        acquiring = false;
        if (!stopRequested) {
            WavesJFrame.wJF.chkCommSet();
        }
    }

    /**
     * Only sets the flag; run notices it at its next check and then returns without calling
     * chkCommSet.
     */
    public void setstop() {
        // richiede l'arresto del ciclo di acquisizione
        stopRequested = true;
    }
}
