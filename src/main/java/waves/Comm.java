/*
 * Drives a device over a USB serial adapter through the JD2XX library, using two kinds of framing.
 * Most calls go through sercom, which wraps a command number and an optional argument byte in a
 * parity-checked frame, retries, and checks the reply. The command methods first ask for the
 * device address with plain command 6, then send a payload one byte per extended command 5, and
 * close with extended command 6. They then read a checksummed reply from the shared rxmsg buffer
 * and decode little-endian fields into WavesJFrame's snapShot, monitDat and oneShot objects. A
 * second group writes raw command pairs, with keys and data scrambled by encode, and verifies each
 * write by reading the data back through decode. All state is static: port must be opened by
 * openFTDI before any transfer, and calls share rxmsg, cmdBuf and RxLen, so they cannot overlap.
 */
package waves;

import java.io.IOException;
import java.util.Arrays;

import jd2xx.JD2XX;

public class Comm {
    /**
     * Null until openFTDI succeeds and again after closeFTDI succeeds; in test mode openFTDI
     * returns before assigning it.
     */
    private static JD2XX port;
    /**
     * Outgoing sercom frame: byte 0 holds parity, the extended flag and the command, byte 1 the
     * argument; writeFTDI also increments byte 0 in place, so the two methods share its value.
     */
    private static byte[] cmdBuf = new byte[2];
    /**
     * Receive buffer for sercom and the command methods built on it; each sercom call overwrites
     * at least its first two bytes, so a reply must be parsed before the next call. Its length
     * equals the largest expectedLen sercom can request, and downloadMonitoring fills 16 × 24576 =
     * 393216 bytes of it.
     */
    public static byte[] rxmsg = new byte[458773];
    /**
     * Scratch value for sercom's parity; only its low three bits are ever used.
     */
    private static int parity = 0;
    /**
     * Byte count of the most recent write or read; it carries no meaning between calls.
     */
    private static int RxLen;
    /**
     * Second byte of the reply to the last plain (non-extended) sercom command; each method that
     * starts with the address query stops when this is 0.
     */
    static int deviceId;
    /**
     * Reply length sercom reads after writing, chosen from the command and the argument bits
     * before the retry loop starts.
     */
    private static int expectedLen;
    /**
     * Running 24-bit sum for the bulk replies of extended command 7; methods that declare a local
     * checksum shadow this field.
     */
    private static int checksum;

    /**
     * Returns false when the driver rejects the rate; port must already be open, because it is
     * used without a null check.
     */
    public static boolean setBaud(int baud) {
        try {
            port.setBaudRate(baud);
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Opens the first adapter matching the description string, resets it, and sets the rate,
     * timeouts and latency; the returned flag is the only report of failure. fast selects 921600
     * baud, otherwise 11764706.
     */
    public static boolean openFTDI(boolean fast) {
        if (WavesJFrame.test) {
            return true;
        }

        // The JD2XX constructor needs its native library; if that library or the class cannot
        // load, the link errors below are caught and the method returns false instead of
        // propagating them.
        try {
            port = new JD2XX();
        } catch (UnsatisfiedLinkError ex) {
            return false;
        } catch (NoClassDefFoundError ex) {
            return false;
        }

        try {
            port.openByDescription("USB-OPT HSPEED CONV");
            port.resetDevice();
            if (fast) {
                port.setBaudRate(921600);
            } else {
                port.setBaudRate(11764706);
            }
            // Read and write timeouts of 1000 and 100 ms: a read that gets fewer bytes in time
            // returns a short count, which every caller compares with the length it asked for.
            // clearMonit and getShot raise the read timeout briefly and then restore these values.
            port.setTimeouts(1000, 100);
            // A latency timer of 1 keeps the delay short before small replies, such as two-byte
            // echoes, are handed to the host.
            port.setLatencyTimer(1);
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Waits for a sync byte and reads the three bytes after it; errors are swallowed, so the
     * caller gets neither a result nor a status.
     */
    public static void readFTDI() {
        try {
            byte[] RxBuf = new byte[3];
            int[] Rx = new int[3];
            // Skips bytes until the 0x55 sync byte, then reads the three bytes that follow.
            // A read that times out with no byte ends the wait.
            while (RxBuf[0] != 0x55) {
                if (port.read(RxBuf, 0, 1) != 1) {
                    return;
                }
            }
            // This read starts again at index 0, so the 0x55 sync byte is overwritten by the first
            // byte that follows it.
            port.read(RxBuf, 0, 3);
            for (int i = 0; i < 3; i++) {
                // Java bytes are signed, so adding 256 to a negative one gives its unsigned value;
                // for example, -1 becomes 255.
                if (RxBuf[i] < 0) {
                    Rx[i] = 256 + RxBuf[i];
                } else {
                    Rx[i] = RxBuf[i];
                }
            }
        } catch (IOException ex) {
        }
    }

    /**
     * Increments the first byte of the last sercom frame and sends that byte alone; a frame byte
     * of 127 wraps to -128.
     */
    public static void writeFTDI() {
        try {
            cmdBuf[0]++;
            port.write(cmdBuf, 0, 1);
        } catch (IOException ex) {
        }
    }

    /**
     * Returns false when nothing is open or when the driver fails to close; in the failure case
     * port keeps its reference.
     */
    public static boolean closeFTDI() {
        if (port == null) {
            return false;
        } else {
            try {
                port.close();
            } catch (IOException ex) {
                return false;
            }
            port = null;
            return true;
        }
    }

    /**
     * Sends one framed command and waits for a valid reply. A plain frame is one byte, and an
     * extended frame adds arg as a second byte. It makes up to three attempts, calling
     * Const.pause(2L) before each retry. An attempt counts only if the whole frame is written,
     * exactly expectedLen bytes arrive, and the reply passes the echo, checksum or parity test for
     * its kind. In test mode it returns true without I/O and leaves deviceId unchanged.
     */
    public static boolean sercom(boolean extended, int cmd, int arg) {
        if (WavesJFrame.test) {
            return true;
        }
        if (extended) {
            // Parity is the bitwise complement of the sum of the frame fields: arg split into 3, 3
            // and 2 bits, cmd split into 3 and 1 bits, plus 2 for the extended flag. For cmd 5 and
            // arg 0x55 the sum is 5+2+1+5+0+2 = 15; ~15 is -16, whose low three bits are 0.
            parity = ~((arg & 7)
                    + ((arg >> 3) & 7)
                    + ((arg >> 6) & 3)
                    + (cmd & 7)
                    + ((cmd >> 3) & 1)
                    + (extended ? 2 : 0));
        } else {
            // A plain frame carries no argument, so only the command bits count. For cmd 6 the sum
            // is 6 and ~6 is -7, whose low three bits are 1.
            parity = ~((cmd & 7) + ((cmd >> 3) & 1) + (extended ? 2 : 0));
        }
        // Parity fills bits 5 to 7 and 0x10 marks an extended frame. cmd is added unmasked, so it
        // must stay within 0..15 to keep out of those bits. Examples: cmd 5 with arg 0x55 gives
        // bytes 0x15, 0x55; plain cmd 6 gives (1 << 5) + 6 = 0x26.
        cmdBuf[0] = (byte) (((parity & 7) << 5) + (extended ? 0x10 : 0) + cmd);
        cmdBuf[1] = (byte) arg;
        // For extended command 7, arg bit 0 selects the reply that fills all of rxmsg, and bit 1
        // (with bit 0 clear) selects the 7189-byte reply; every other frame expects two bytes.
        if (extended && cmd == 7) {
            if ((arg & 1) == 1) {
                expectedLen = 458773;
            } else {
                if ((arg & 2) == 2) {
                    expectedLen = 7189;
                } else {
                    expectedLen = 2;
                }
            }
        } else {
            expectedLen = 2;
        }
        try {
            int attempt;
            for (attempt = 0; attempt < 3; attempt++) {
                if (attempt > 0) {
                    Const.pause(2L);
                }
                // The assignments keep RxLen current; a short write skips the read and counts as a
                // failed attempt.
                if ((RxLen = port.write(cmdBuf, 0, extended ? 2 : 1)) == (extended ? 2 : 1)) {
                    if ((RxLen = port.read(rxmsg, 0, expectedLen)) == expectedLen) {
                        if (extended) {
                            // An extended reply must begin by echoing both frame bytes exactly,
                            // signs included.
                            if (rxmsg[0] == cmdBuf[0] && rxmsg[1] == cmdBuf[1]) {
                                // A two-byte reply holds only the echo, so the echo check alone
                                // accepts it.
                                if (RxLen == 2) {
                                    break;
                                }
                                // A bulk reply carries a 24-bit sum of the bytes between the echo
                                // and its last three bytes, stored low byte first in those three
                                // bytes. A bulk reply that fails this test, or any longer reply
                                // not covered here, falls through to the next attempt.
                                if (cmd == 7 && (arg & 3) != 0) {
                                    checksum = 0;
                                    for (int i = 2; i < expectedLen - 3; i++) {
                                        checksum += rxmsg[i] & 0xFF;
                                    }
                                    if ((checksum & 0xFF) == (rxmsg[expectedLen - 3] & 0xFF) && ((checksum >> 8) & 0xFF) == (rxmsg[expectedLen - 2] & 0xFF) && ((checksum >> 16) & 0xFF) == (rxmsg[expectedLen - 1] & 0xFF)) {
                                        break;
                                    }
                                }
                            }
                        } else {
                            // A plain reply is checked with the same complement-of-sum rule over
                            // both received bytes, without the extended term. The masks pick the
                            // same bit groups whether the byte is signed or not, and the result's
                            // low three bits must equal bits 5 to 7 of the first byte.
                            parity = ~((rxmsg[1] & 7) + ((rxmsg[1] >> 3) & 7) + ((rxmsg[1] >> 6) & 3) + (rxmsg[0] & 7) + ((rxmsg[0] >> 3) & 1));
                            if ((parity & 7) == ((rxmsg[0] >> 5) & 7)) {
                                break;
                            }
                        }
                    }
                }
            }
            // attempt reaches 3 only when no attempt broke out of the loop, that is, when all
            // three replies failed.
            if (attempt == 3) {
                return false;
            }
        } catch (IOException ex) {
            return false;
        }
        // Only plain replies set deviceId, from the second reply byte as a value from 0 to 255;
        // the address query sercom(false, 6, 0) relies on this.
        if (!extended) {
            deviceId = rxmsg[1] & 0xFF;
        }
        return true;
    }

    /**
     * Reads 1024 records of 256 bytes after a command sequence and decodes the first
     * snapShot.length of them into WavesJFrame.snapShot. It returns false when storage is null or
     * empty, a command fails, the lead byte is not 0x55, a read is short, or a decoded record
     * fails its checksum. In that last case the failing record and all earlier ones are already
     * overwritten. Records past the array's length are read but not decoded or checked.
     */
    public static boolean downloadSnapShot() {
        if (WavesJFrame.snapShot == null) {
            return false;
        }
        if (WavesJFrame.snapShot.length == 0) {
            return false;
        }
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        // The four payload bytes are a 0x55 header, the command byte 0xF1, and the two-byte sum
        // 0x55 + 0xF1 = 0x146, sent low byte first as 0x46, 0x01; extended command 6 then closes
        // the request.
        if (sercom(true, 5, 0x55) // initiate upload snapshot data
                && sercom(true, 5, 0xF1)
                && sercom(true, 5, 0x46)
                && sercom(true, 5, 0x01) && sercom(true, 6, 0)) {
            try {
                // sercom has already consumed the echo of the closing command, so this read sees
                // the first byte of the data stream.
                if ((RxLen = port.read(rxmsg, 0, 1)) == 1) {
                    if (rxmsg[0] == (byte) 0x55) {

                        // Records are read even past snapShot.length, so the stream is consumed in
                        // step with the 1024 records the loop expects.
                        for (int rec = 0; rec < 1024; rec++) {
                            if ((RxLen = port.read(rxmsg, 0, 256)) == 256) {
                                if (rec < WavesJFrame.snapShot.length) {
                                    // Each float is four bytes, least significant first, assembled
                                    // into an int and reinterpreted as a float. Multiplying the
                                    // top byte by 0x1000000 may overflow into the int's sign bit,
                                    // which is where the float's sign belongs. For example, bytes
                                    // 00 00 80 3F give 0x3F800000, which is 1.0f. The first 14
                                    // floats sit at offsets 0, 4, ..., 52.
                                    WavesJFrame.snapShot[rec].Ex = Float.intBitsToFloat((rxmsg[0 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[0 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[0 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[0 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].Ey = Float.intBitsToFloat((rxmsg[1 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[1 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[1 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[1 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].Ez = Float.intBitsToFloat((rxmsg[2 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[2 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[2 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[2 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].Eavg = Float.intBitsToFloat((rxmsg[3 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[3 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[3 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[3 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].Emax = Float.intBitsToFloat((rxmsg[4 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[4 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[4 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[4 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].Temper = Float.intBitsToFloat((rxmsg[5 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[5 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[5 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[5 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].Wp10 = Float.intBitsToFloat((rxmsg[6 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[6 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[6 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[6 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].Ib50 = Float.intBitsToFloat((rxmsg[7 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[7 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[7 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[7 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].Espt = Float.intBitsToFloat((rxmsg[8 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[8 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[8 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[8 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].SptSum = Float.intBitsToFloat((rxmsg[9 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[9 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[9 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[9 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].AlarmThresh = Float.intBitsToFloat((rxmsg[10 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[10 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[10 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[10 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].AlarmThreshE = Float.intBitsToFloat((rxmsg[11 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[11 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[11 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[11 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].AlarmThreshH = Float.intBitsToFloat((rxmsg[12 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[12 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[12 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[12 * 4 + 0] & 0xFF));
                                    WavesJFrame.snapShot[rec].AlarmThreshRF = Float.intBitsToFloat((rxmsg[13 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[13 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[13 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[13 * 4 + 0] & 0xFF));
                                    // From byte 56 on, most fields are 16-bit unsigned values, low
                                    // byte first; for example, bytes 34 12 give 0x1234 = 4660.
                                    WavesJFrame.snapShot[rec].AlarmFlag = (rxmsg[14 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 0] & 0xFF);
                                    WavesJFrame.snapShot[rec].SpatialCnt = (rxmsg[14 * 4 + 3] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 2] & 0xFF);
                                    WavesJFrame.snapShot[rec].ShiftFlag = (rxmsg[14 * 4 + 5] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 4] & 0xFF);
                                    // Flag fields are 16-bit words where any nonzero value counts
                                    // as true.
                                    WavesJFrame.snapShot[rec].BackLightStat = ((((rxmsg[14 * 4 + 7] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 6] & 0xFF)) != 0) ? true : false);
                                    WavesJFrame.snapShot[rec].BuzzerStat = ((((rxmsg[14 * 4 + 9] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 8] & 0xFF)) != 0) ? true : false);
                                    // Date fields are 32-bit counts of seconds, multiplied by
                                    // 1000L into the milliseconds Date.setTime takes; the long
                                    // literal makes that product long arithmetic.
                                    WavesJFrame.snapShot[rec].DateMax.setTime(1000L * ((rxmsg[14 * 4 + 13] & 0xFF) * 0x1000000 + (rxmsg[14 * 4 + 12] & 0xFF) * 0x10000 + (rxmsg[14 * 4 + 11] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 10] & 0xFF)));
                                    WavesJFrame.snapShot[rec].RTC_Counter.setTime(1000L * ((rxmsg[14 * 4 + 17] & 0xFF) * 0x1000000 + (rxmsg[14 * 4 + 16] & 0xFF) * 0x10000 + (rxmsg[14 * 4 + 15] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 14] & 0xFF)));
                                    WavesJFrame.snapShot[rec].ProbePN = (rxmsg[14 * 4 + 19] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 18] & 0xFF);
                                    WavesJFrame.snapShot[rec].ProbeSN = (rxmsg[14 * 4 + 21] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 20] & 0xFF);
                                    WavesJFrame.snapShot[rec].ProbeProdDate.setTime(1000L * ((rxmsg[14 * 4 + 25] & 0xFF) * 0x1000000 + (rxmsg[14 * 4 + 24] & 0xFF) * 0x10000 + (rxmsg[14 * 4 + 23] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 22] & 0xFF)));
                                    WavesJFrame.snapShot[rec].ProbeTestDate.setTime(1000L * ((rxmsg[14 * 4 + 29] & 0xFF) * 0x1000000 + (rxmsg[14 * 4 + 28] & 0xFF) * 0x10000 + (rxmsg[14 * 4 + 27] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 26] & 0xFF)));
                                    WavesJFrame.snapShot[rec].Index = (rxmsg[14 * 4 + 31] & 0xFF) * 0x100 + (rxmsg[14 * 4 + 30] & 0xFF);
                                    // From here the offsets are written as plain numbers; bytes 88
                                    // to 91 follow Index at 86 and 87.
                                    WavesJFrame.snapShot[rec].FlagGps = ((((rxmsg[89] & 0xFF) * 0x100 + (rxmsg[88] & 0xFF)) != 0) ? true : false);
                                    WavesJFrame.snapShot[rec].GpsLocked = ((((rxmsg[91] & 0xFF) * 0x100 + (rxmsg[90] & 0xFF)) != 0) ? true : false);
                                    // GPS text is copied from fixed-width fields: 11 bytes from
                                    // 92, 12 from 104, then 6 from 116 and 6 from 122. new String
                                    // uses the platform charset and keeps any padding bytes.
                                    byte[] gpsLat = new byte[11];
                                    for (int k = 0; k < 11; k++) {
                                        gpsLat[k] = rxmsg[92 + k];
                                    }
                                    WavesJFrame.snapShot[rec].GpsLAT = new String(gpsLat);
                                    // The latitude text counts only if its first '.' is at index
                                    // 4, as in 4530.12345; any other position, or no '.' at all
                                    // (-1), clears GpsLocked.
                                    if (WavesJFrame.snapShot[rec].GpsLAT.indexOf('.') != 4) {
                                        WavesJFrame.snapShot[rec].GpsLocked = false;
                                    }
                                    byte[] gpsLong = new byte[12];
                                    for (int k = 0; k < 12; k++) {
                                        gpsLong[k] = rxmsg[104 + k];
                                    }
                                    WavesJFrame.snapShot[rec].GpsLONG = new String(gpsLong);
                                    // The longitude needs its first '.' at index 5, one place
                                    // later than the latitude, as in 01234.5678E.
                                    if (WavesJFrame.snapShot[rec].GpsLONG.indexOf('.') != 5) {
                                        WavesJFrame.snapShot[rec].GpsLocked = false;
                                    }
                                    byte[] gpsDATE = new byte[6];
                                    for (int k = 0; k < 6; k++) {
                                        gpsDATE[k] = rxmsg[116 + k];
                                    }
                                    WavesJFrame.snapShot[rec].GpsDATE = new String(gpsDATE);
                                    byte[] gpsTIME = new byte[6];
                                    for (int k = 0; k < 6; k++) {
                                        gpsTIME[k] = rxmsg[122 + k];
                                    }
                                    WavesJFrame.snapShot[rec].GpsTIME = new String(gpsTIME);
                                    // Bytes 128 to 131 hold another count of seconds, scaled to
                                    // milliseconds like the other dates.
                                    WavesJFrame.snapShot[rec].GpsDate.setTime(1000L * ((rxmsg[131] & 0xFF) * 0x1000000 + (rxmsg[130] & 0xFF) * 0x10000 + (rxmsg[129] & 0xFF) * 0x100 + (rxmsg[128] & 0xFF)));
                                    WavesJFrame.snapShot[rec].CurrentUnit = (rxmsg[133] & 0xFF) * 0x100 + (rxmsg[132] & 0xFF);
                                    WavesJFrame.snapShot[rec].FlagAcq = (rxmsg[135] & 0xFF) * 0x100 + (rxmsg[134] & 0xFF);
                                    WavesJFrame.snapShot[rec].BattLevel = (rxmsg[137] & 0xFF) * 0x100 + (rxmsg[136] & 0xFF);
                                    WavesJFrame.snapShot[rec].Tavg = (rxmsg[139] & 0xFF) * 0x100 + (rxmsg[138] & 0xFF);
                                    WavesJFrame.snapShot[rec].AvgGood = (rxmsg[141] & 0xFF) * 0x100 + (rxmsg[140] & 0xFF);
                                    WavesJFrame.snapShot[rec].Tsample = (rxmsg[143] & 0xFF) * 0x100 + (rxmsg[142] & 0xFF);
                                    WavesJFrame.snapShot[rec].StartDate.setTime(1000L * ((rxmsg[147] & 0xFF) * 0x1000000 + (rxmsg[146] & 0xFF) * 0x10000 + (rxmsg[145] & 0xFF) * 0x100 + (rxmsg[144] & 0xFF)));
                                    WavesJFrame.snapShot[rec].StopDate.setTime(1000L * ((rxmsg[151] & 0xFF) * 0x1000000 + (rxmsg[150] & 0xFF) * 0x10000 + (rxmsg[149] & 0xFF) * 0x100 + (rxmsg[148] & 0xFF)));
                                    WavesJFrame.snapShot[rec].FlagAcqPrg = (rxmsg[153] & 0xFF) * 0x100 + (rxmsg[152] & 0xFF);
                                    WavesJFrame.snapShot[rec].WaitBeforeAcq = (rxmsg[155] & 0xFF) * 0x100 + (rxmsg[154] & 0xFF);
                                    WavesJFrame.snapShot[rec].Span = (rxmsg[157] & 0xFF) * 0x100 + (rxmsg[156] & 0xFF);
                                    WavesJFrame.snapShot[rec].RefLev = (rxmsg[159] & 0xFF) * 0x100 + (rxmsg[158] & 0xFF);
                                    WavesJFrame.snapShot[rec].Nshot = (rxmsg[161] & 0xFF) * 0x100 + (rxmsg[160] & 0xFF);
                                    WavesJFrame.snapShot[rec].Nmonit = (rxmsg[163] & 0xFF) * 0x100 + (rxmsg[162] & 0xFF);
                                    WavesJFrame.snapShot[rec].FlagFilter = ((((rxmsg[165] & 0xFF) * 0x100 + (rxmsg[164] & 0xFF)) != 0) ? true : false);
                                    WavesJFrame.snapShot[rec].InfoSnap = (rxmsg[167] & 0xFF) * 0x100 + (rxmsg[166] & 0xFF);
                                    WavesJFrame.snapShot[rec].GainX = (rxmsg[169] & 0xFF) * 0x100 + (rxmsg[168] & 0xFF);
                                    WavesJFrame.snapShot[rec].GainY = (rxmsg[171] & 0xFF) * 0x100 + (rxmsg[170] & 0xFF);
                                    WavesJFrame.snapShot[rec].GainZ = (rxmsg[173] & 0xFF) * 0x100 + (rxmsg[172] & 0xFF);
                                    WavesJFrame.snapShot[rec].Kcorr = Float.intBitsToFloat((rxmsg[177] & 0xFF) * 0x1000000 + (rxmsg[176] & 0xFF) * 0x10000 + (rxmsg[175] & 0xFF) * 0x100 + (rxmsg[174] & 0xFF));
                                    WavesJFrame.snapShot[rec].Emin = Float.intBitsToFloat((rxmsg[181] & 0xFF) * 0x1000000 + (rxmsg[180] & 0xFF) * 0x10000 + (rxmsg[179] & 0xFF) * 0x100 + (rxmsg[178] & 0xFF));
                                    WavesJFrame.snapShot[rec].FwVer = (rxmsg[183] & 0xFF) * 0x100 + (rxmsg[182] & 0xFF);
                                    WavesJFrame.snapShot[rec].MeterSN = (rxmsg[185] & 0xFF) * 0x100 + (rxmsg[184] & 0xFF);
                                    WavesJFrame.snapShot[rec].MeterProdDate.setTime(1000L * ((rxmsg[189] & 0xFF) * 0x1000000 + (rxmsg[188] & 0xFF) * 0x10000 + (rxmsg[187] & 0xFF) * 0x100 + (rxmsg[186] & 0xFF)));
                                    WavesJFrame.snapShot[rec].MeterTestDate.setTime(1000L * ((rxmsg[193] & 0xFF) * 0x1000000 + (rxmsg[192] & 0xFF) * 0x10000 + (rxmsg[191] & 0xFF) * 0x100 + (rxmsg[190] & 0xFF)));
                                    // Bytes 194 to 203 are not decoded; tempCF comes from 204 and
                                    // 205.
                                    WavesJFrame.snapShot[rec].tempCF = (rxmsg[205] & 0xFF) * 0x100 + (rxmsg[204] & 0xFF);

// PROVIO AL CALCOLO DEL CHECKSUM
                                    int checksum = 0;
                                    // The record checksum is a 16-bit sum of bytes 0 to 253,
                                    // stored low byte first in bytes 254 and 255. It is tested
                                    // only after decoding, so a bad record has already been copied
                                    // into snapShot.
                                    for (int k = 0; k < 254; k++) {
                                        checksum += (rxmsg[k] & 0xFF);
                                    }
                                    if ((checksum & 0xFF) != (rxmsg[254] & 0xFF)) {
                                        return false;
                                    } else {
                                        if (((checksum >> 8) & 0xFF) != (rxmsg[255] & 0xFF)) {
                                            return false;
                                        }
                                    }
                                }
                                // Progress is the share of records done, rounded: after record 0
                                // it is 100 × 1 / 1024 + 0.5 ≈ 0.6, shown as 0; after record 511
                                // it is 50. It also advances for records that are not decoded.
                                WavesJFrame.wJF.dwldProgressBar.setValue((int) (100.0 * (rec + 1) / 1024 + 0.5));
                            } else {
                                return false;
                            }
                        }
                        // Reached only after all 1024 records arrived in full and every decoded
                        // one passed its checksum.
                        return true;
                    }
                }
                return false;
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Downloads monitorings 0 to n - 1 in order, setting the progress bar to 0 before and 100
     * after. n must not exceed monitDat.length, since each index is used on that array. Failures
     * are not reported to the caller.
     */
    public static void downloadMonitorings(int n) {
        WavesJFrame.wJF.dwldProgressBar.setValue(0);
        for (int idx = 0; idx < n; idx++) {
            // up to three attempts per monitoring, then reset it
            if (!downloadMonitoring(idx, n)) {
                // Each retry repeats the whole request, including the address query.
                Const.pause(100L);
                if (!downloadMonitoring(idx, n)) {
                    Const.pause(100L);
                    if (!downloadMonitoring(idx, n)) {
                        // Const.initMon(idx) runs only after the third failed attempt for that
                        // index.
                        Const.initMon(idx);
                    }
                }
            }
        }
        WavesJFrame.wJF.dwldProgressBar.setValue(100);
        Const.pause(100L);
    }

    /**
     * Requests monitoring idx, decodes its 128-byte header into monitDat[idx], reads the sample
     * data, and derives the magnitude, a rolling RMS and min, max and median values. n only scales
     * the progress bar. A checksum mismatch marks the entry corrupted but still returns true;
     * false means a failed command, a missing 0x55 lead byte, or a short read.
     */
    public static boolean downloadMonitoring(int idx, int n) {
        // The request byte is idx + 128 cast to byte: idx 0 gives -128, which goes out as 0x80.
        byte idxPlus128 = (byte) (idx + 128);
        // For idx 0 the request sum is 85 + 128 = 213, sent as 0xD5 and then 0x00.
        int checksum = 85 + (idxPlus128 & 255); //sent with 85 header and transmitted with checksum
        if (WavesJFrame.monitDat == null) {
            return false;
        }
        if (WavesJFrame.monitDat.length == 0) {
            return false;
        }
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        if (sercom(true, 5, 0x55) // initiate upload of monitoring data
                && sercom(true, 5, idxPlus128)
                && sercom(true, 5, checksum & 0xFF)
                && sercom(true, 5, (checksum >> 8) & 0xFF)
                && sercom(true, 6, 0)) {
            try {
                // As in downloadSnapShot, sercom has consumed the echo, so this is the lead byte
                // of the data stream.
                if ((RxLen = port.read(rxmsg, 0, 1)) == 1) {
                    if (rxmsg[0] == (byte) 0x55) {
                        if ((RxLen = port.read(rxmsg, 0, 128)) == 128) {
                            // Header fields are little-endian 16-bit values and 32-bit counts of
                            // seconds, laid out like the snapshot fields but at their own offsets.
                            WavesJFrame.monitDat[idx].nSample = (rxmsg[1] & 0xFF) * 0x100 + (rxmsg[0] & 0xFF);
                            WavesJFrame.monitDat[idx].tSample = (rxmsg[3] & 0xFF) * 0x100 + (rxmsg[2] & 0xFF);
                            WavesJFrame.monitDat[idx].keybStop = (rxmsg[5] & 0xFF) * 0x100 + (rxmsg[4] & 0xFF);
                            WavesJFrame.monitDat[idx].acquDate.setTime(1000L * ((rxmsg[9] & 0xFF) * 0x1000000 + (rxmsg[8] & 0xFF) * 0x10000 + (rxmsg[7] & 0xFF) * 0x100 + (rxmsg[6] & 0xFF)));
                            WavesJFrame.monitDat[idx].flagFilter = (((rxmsg[11] & 0xFF) * 0x100 + (rxmsg[10] & 0xFF)) != 0);
                            WavesJFrame.monitDat[idx].flagGps = (((rxmsg[13] & 0xFF) * 0x100 + (rxmsg[12] & 0xFF)) != 0);
                            WavesJFrame.monitDat[idx].gpsLocked = (((rxmsg[15] & 0xFF) * 0x100 + (rxmsg[14] & 0xFF)) != 0);
                            // The GPS texts occupy bytes 16..26, 28..39, 40..45 and 46..51, and
                            // the latitude and longitude pass the same decimal-point test as in
                            // snapshots.
                            byte[] gpsLat = new byte[11];
                            for (int k = 0; k < 11; k++) {
                                gpsLat[k] = rxmsg[16 + k];
                            }
                            WavesJFrame.monitDat[idx].gpsLAT = new String(gpsLat);
                            if (WavesJFrame.monitDat[idx].gpsLAT.indexOf('.') != 4) {
                                WavesJFrame.monitDat[idx].gpsLocked = false;
                            }
                            byte[] gpsLong = new byte[12];
                            for (int k = 0; k < 12; k++) {
                                gpsLong[k] = rxmsg[28 + k];
                            }
                            WavesJFrame.monitDat[idx].gpsLONG = new String(gpsLong);
                            if (WavesJFrame.monitDat[idx].gpsLONG.indexOf('.') != 5) {
                                WavesJFrame.monitDat[idx].gpsLocked = false;
                            }
                            byte[] gpsDATE = new byte[6];
                            for (int k = 0; k < 6; k++) {
                                gpsDATE[k] = rxmsg[40 + k];
                            }
                            WavesJFrame.monitDat[idx].gpsDATE = new String(gpsDATE);
                            byte[] gpsTIME = new byte[6];
                            for (int k = 0; k < 6; k++) {
                                gpsTIME[k] = rxmsg[46 + k];
                            }
                            WavesJFrame.monitDat[idx].gpsTIME = new String(gpsTIME);
                            WavesJFrame.monitDat[idx].gpsDate.setTime(1000L * ((rxmsg[55] & 0xFF) * 0x1000000 + (rxmsg[54] & 0xFF) * 0x10000 + (rxmsg[53] & 0xFF) * 0x100 + (rxmsg[52] & 0xFF)));
                            WavesJFrame.monitDat[idx].tavg = (rxmsg[57] & 0xFF) * 0x100 + (rxmsg[56] & 0xFF);
                            // checkSumACQ keeps all 32 bits; it is compared later with the sum of
                            // the sample bytes.
                            WavesJFrame.monitDat[idx].checkSumACQ = (rxmsg[61] & 0xFF) * 0x1000000 + (rxmsg[60] & 0xFF) * 0x10000 + (rxmsg[59] & 0xFF) * 0x100 + (rxmsg[58] & 0xFF);
                            WavesJFrame.monitDat[idx].pN = (rxmsg[63] & 0xFF) * 0x100 + (rxmsg[62] & 0xFF);
                            WavesJFrame.monitDat[idx].sN = (rxmsg[65] & 0xFF) * 0x100 + (rxmsg[64] & 0xFF);
                            WavesJFrame.monitDat[idx].prodDate.setTime(1000L * ((rxmsg[69] & 0xFF) * 0x1000000 + (rxmsg[68] & 0xFF) * 0x10000 + (rxmsg[67] & 0xFF) * 0x100 + (rxmsg[66] & 0xFF)));
                            WavesJFrame.monitDat[idx].testDate.setTime(1000L * ((rxmsg[73] & 0xFF) * 0x1000000 + (rxmsg[72] & 0xFF) * 0x10000 + (rxmsg[71] & 0xFF) * 0x100 + (rxmsg[70] & 0xFF)));
                            WavesJFrame.monitDat[idx].span = (rxmsg[75] & 0xFF) * 0x100 + (rxmsg[74] & 0xFF);
                            WavesJFrame.monitDat[idx].reflev = (rxmsg[77] & 0xFF) * 0x100 + (rxmsg[76] & 0xFF);
                            WavesJFrame.monitDat[idx].index = (rxmsg[79] & 0xFF) * 0x100 + (rxmsg[78] & 0xFF);
// PROVIO AL CALCOLO DEL CHECKSUM
                            checksum = 0;
                            for (int k = 0; k < 126; k++) {
                                checksum += (rxmsg[k] & 0xFF);
                            }
                            if ((checksum & 0xFF) != (rxmsg[126] & 0xFF)) {
                                WavesJFrame.monitDat[idx].corrupted = true;
                            }
                            if (((checksum >> 8) & 0xFF) != (rxmsg[127] & 0xFF)) {
                                WavesJFrame.monitDat[idx].corrupted = true;
                            }
// IF NO DATA FORCING TO #1, BUT KEEPING CORRUPTED FLAG
                            if (WavesJFrame.monitDat[idx].nSample == 0) {
                                WavesJFrame.monitDat[idx].corrupted = true;
                                // nSample 1 keeps the later copyOf lengths and the index nSample -
                                // 1 in range; with 0, the sorted copies would be empty and reading
                                // element -1 would throw.
                                WavesJFrame.monitDat[idx].nSample = 1;
                            }
                            // Samples are packed 16 per 256-byte block, so nBlock rounds up:
                            // nSample 40 gives 40 / 16 = 2 with remainder 8, so 3 blocks.
                            int nBlock = WavesJFrame.monitDat[idx].nSample / 16;
                            if ((WavesJFrame.monitDat[idx].nSample % 16) != 0) {
                                nBlock++;
                            }
                            int chk = 0;
                            // All 16 chunks of 24576 bytes are read whatever nSample is. They fill
                            // rxmsg from 0 to 393215 and overwrite the header, which has already
                            // been decoded. Progress counts 16 steps per monitoring: with n = 2,
                            // idx 1 and blck 15 give 100 × 32 / 32 = 100.
                            for (int blck = 0; blck < 16; blck++) {
                                if ((RxLen = port.read(rxmsg, 24576 * blck, 24576)) == 24576) {
                                    WavesJFrame.wJF.dwldProgressBar.setValue((int) (100.0 * ((idx << 4) + blck + 1) / (n << 4) + 0.5));
                                } else {
                                    return false;
                                }
                            }
                            // The sample checksum is a plain int sum of the first nBlock × 256
                            // bytes, which includes any padding samples past nSample; for nBlock 3
                            // it sums 768 bytes.
                            for (int blck = 0; blck < nBlock; blck++) {
                                for (int b = 0; b < 256; b++) {
                                    chk += rxmsg[b + (blck << 8)] & 0xFF;
                                }
                            }
                            if (chk != WavesJFrame.monitDat[idx].checkSumACQ) {
                                WavesJFrame.monitDat[idx].corrupted = true;
                            }
                            double somma = 0.0;
                            // The RMS window length in samples is tavg / tSample, with a minimum
                            // of one; an empty slot's tSample 0 gives one.
                            int delay = WavesJFrame.monitDat[idx].tSample == 0 ? 0 : WavesJFrame.monitDat[idx].tavg / WavesJFrame.monitDat[idx].tSample;
                            if (delay == 0) {
                                delay = 1;
                            }
                            // Each 16-byte sample holds x, y and z as little-endian floats at
                            // offsets 0, 4 and 8, then two 16-bit values at 12 and 14. Sample s of
                            // block b starts at b × 256 + s × 16 and is stored at index b × 16 +
                            // s. All nBlock × 16 slots are filled, so the arrays must hold at
                            // least that many.
                            for (int blck = 0; blck < nBlock; blck++) {
                                for (int i = 0; i < 16; i++) {
                                    int j = (blck << 8) + (i << 4);
                                    WavesJFrame.monitDat[idx].x[i + (blck << 4)] = Float.intBitsToFloat((rxmsg[j + 3] & 0xFF) * 0x1000000 + (rxmsg[j + 2] & 0xFF) * 0x10000 + (rxmsg[j + 1] & 0xFF) * 0x100 + (rxmsg[j] & 0xFF));
                                    WavesJFrame.monitDat[idx].y[i + (blck << 4)] = Float.intBitsToFloat((rxmsg[j + 7] & 0xFF) * 0x1000000 + (rxmsg[j + 6] & 0xFF) * 0x10000 + (rxmsg[j + 5] & 0xFF) * 0x100 + (rxmsg[j + 4] & 0xFF));
                                    WavesJFrame.monitDat[idx].z[i + (blck << 4)] = Float.intBitsToFloat((rxmsg[j + 11] & 0xFF) * 0x1000000 + (rxmsg[j + 10] & 0xFF) * 0x10000 + (rxmsg[j + 9] & 0xFF) * 0x100 + (rxmsg[j + 8] & 0xFF));
                                    // The short cast makes t signed: bytes 18 FC give 0xFC18 =
                                    // -1000, so t is -10.0.
                                    WavesJFrame.monitDat[idx].t[i + (blck << 4)] = ((short) ((rxmsg[j + 13] & 0xFF) * 0x100 + (rxmsg[j + 12] & 0xFF))) / 100.0F;
                                    // With no short cast idx stays unsigned: the same bytes give
                                    // 64536 / 100 = 645.36.
                                    WavesJFrame.monitDat[idx].idx[i + (blck << 4)] = ((rxmsg[j + 15] & 0xFF) * 0x100 + (rxmsg[j + 14] & 0xFF)) / 100.0F;
// useful auxiliary values
                                    WavesJFrame.monitDat[idx].iso[i + (blck << 4)] = (float) Math.sqrt(WavesJFrame.monitDat[idx].x[i + (blck << 4)] * WavesJFrame.monitDat[idx].x[i + (blck << 4)] + WavesJFrame.monitDat[idx].y[i + (blck << 4)] * WavesJFrame.monitDat[idx].y[i + (blck << 4)] + WavesJFrame.monitDat[idx].z[i + (blck << 4)] * WavesJFrame.monitDat[idx].z[i + (blck << 4)]);
// Rms
                                    somma += WavesJFrame.monitDat[idx].iso[i + (blck << 4)] * WavesJFrame.monitDat[idx].iso[i + (blck << 4)];
                                    // somma is a running sum of iso squared. Once index k reaches
                                    // delay, the square from k - delay is taken out, leaving
                                    // exactly samples k - delay + 1 to k, and rms is the square
                                    // root of their mean. With delay 4, index 4 drops sample 0 and
                                    // averages samples 1 to 4.
                                    if ((i + (blck << 4)) >= delay) {
                                        somma -= WavesJFrame.monitDat[idx].iso[i + (blck << 4) - delay] * WavesJFrame.monitDat[idx].iso[i + (blck << 4) - delay];
                                        WavesJFrame.monitDat[idx].rms[i + (blck << 4)] = (float) Math.sqrt(somma / delay);
                                    } else {
                                        // Indexes below delay have no full window and get -1 as a
                                        // marker. Real RMS values are at least 0, so the marker
                                        // does not affect the maximum unless no index has a full
                                        // window.
                                        WavesJFrame.monitDat[idx].rms[i + (blck << 4)] = -1.0F;
                                    }
                                }
                            }
//Finding max Rms value
                            float[] rmsClone = Arrays.copyOf(WavesJFrame.monitDat[idx].rms, WavesJFrame.monitDat[idx].nSample);
                            // Only the first nSample values are copied and sorted, so padding
                            // samples in the last block stay out of every statistic, and the
                            // largest value ends up last.
                            Arrays.sort(rmsClone);
                            WavesJFrame.monitDat[idx].rmsmax = rmsClone[WavesJFrame.monitDat[idx].nSample - 1];
// Statistics on Iso
                            float[] isoClone = Arrays.copyOf(WavesJFrame.monitDat[idx].iso, WavesJFrame.monitDat[idx].nSample);
                            Arrays.sort(isoClone);
                            // min and max are the first and last elements of the sorted iso copy.
                            WavesJFrame.monitDat[idx].min = isoClone[0];
                            WavesJFrame.monitDat[idx].max = isoClone[WavesJFrame.monitDat[idx].nSample - 1];
                            // Median: for odd nSample the middle element, for even nSample the
                            // mean of the two middle ones; nSample 5 takes sorted element 2, and
                            // nSample 4 averages elements 1 and 2.
                            if ((WavesJFrame.monitDat[idx].nSample % 2) == 1) {
                                WavesJFrame.monitDat[idx].median = isoClone[WavesJFrame.monitDat[idx].nSample / 2];
                            } else {
                                WavesJFrame.monitDat[idx].median = 0.5F * (isoClone[(WavesJFrame.monitDat[idx].nSample / 2) - 1] + isoClone[WavesJFrame.monitDat[idx].nSample / 2]);
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            } catch (IOException ex) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sends the low 32 bits of date as four bytes, low byte first, after a 0x55 header and the
     * byte 0x30, followed by the 16-bit sum of all six. The sum starts at 0x85, which is 0x55 +
     * 0x30. Success needs the 4-byte reply 0x55, 0x30 followed by a valid checkChecksum.
     */
    public static boolean setClock(long date) {
        int checksum = 0x85 + (int) (date & 255) + (int) ((date >> 8) & 255) + (int) ((date >> 16) & 255) + (int) ((date >> 24) & 255);
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        if (sercom(true, 5, 0x55)
                && sercom(true, 5, 0x30)
                && sercom(true, 5, (byte) (date & 255))
                && sercom(true, 5, (byte) ((date >> 8) & 255))
                && sercom(true, 5, (byte) ((date >> 16) & 255))
                && sercom(true, 5, (byte) ((date >> 24) & 255))
                && sercom(true, 5, checksum & 255)
                && sercom(true, 5, (checksum >> 8) & 255)
                && sercom(true, 6, 0)) {
            try {
                if ((RxLen = port.read(rxmsg, 0, 4)) == 4) {
                    // The reply is 0x55, the command byte, and their 16-bit sum, low byte first:
                    // 55 30 85 00 passes.
                    if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0x30 && checkChecksum(4)) {
                        return true;
                    }
                }
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Sends the fixed request 0x55, 0x40, 0x95, 0x00, where 0x95 = 0x55 + 0x40 is the low byte of
     * the sum and 0x00 its high byte; the 4-byte reply must echo 0x40.
     */
    public static boolean clearSnap() {
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        // (byte) 0x95 reaches sercom as the int -107. Its (byte) cast sends 0x95 again, and its
        // parity masks give the same bit groups for either form.
        if (sercom(true, 5, 0x55)
                && sercom(true, 5, (byte) 0x40)
                && sercom(true, 5, (byte) 0x95)
                && sercom(true, 5, 0)
                && sercom(true, 6, 0)) {
            try {
                if ((RxLen = port.read(rxmsg, 0, 4)) == 4) {
                    if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0x40 && checkChecksum(4)) {
                        return true;
                    }
                }
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same pattern as clearSnap with command byte 0x41 and sum byte 0x55 + 0x41 = 0x96.
     */
    public static boolean clearMonit() {
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        if (sercom(true, 5, 0x55)
                && sercom(true, 5, (byte) 0x41)
                && sercom(true, 5, (byte) 0x96)
                && sercom(true, 5, 0)
                && sercom(true, 6, 0)) {
            try {
                port.setTimeouts(5000, 100); // longer read timeout while clearing
                RxLen = port.read(rxmsg, 0, 4);
                // Restores the timeouts openFTDI set, so later reads return to the 1000 ms limit.
                port.setTimeouts(1000, 100);
                if (RxLen == 4) {
                    if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0x41 && checkChecksum(4)) {
                        return true;
                    }
                }
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same pattern with command byte 0x70 and sum byte 0x55 + 0x70 = 0xC5.
     */
    public static boolean takeSnap() {
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        if (sercom(true, 5, 0x55)
                && sercom(true, 5, (byte) 0x70)
                && sercom(true, 5, (byte) 0xC5)
                && sercom(true, 5, 0)
                && sercom(true, 6, 0)) {
            try {
                if ((RxLen = port.read(rxmsg, 0, 4)) == 4) {
                    if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0x70 && checkChecksum(4)) {
                        return true;
                    }
                }
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same pattern with command byte 0x71 and sum byte 0x55 + 0x71 = 0xC6.
     */
    public static boolean startMonit() {
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        if (sercom(true, 5, 0x55)
                && sercom(true, 5, (byte) 0x71)
                && sercom(true, 5, (byte) 0xC6)
                && sercom(true, 5, 0)
                && sercom(true, 6, 0)) {
            try {
                if ((RxLen = port.read(rxmsg, 0, 4)) == 4) {
                    if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0x71 && checkChecksum(4)) {
                        return true;
                    }
                }
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same pattern with command byte 0x72 and sum byte 0x55 + 0x72 = 0xC7.
     */
    public static boolean stopMonit() {
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        if (sercom(true, 5, 0x55)
                && sercom(true, 5, (byte) 0x72)
                && sercom(true, 5, (byte) 0xC7)
                && sercom(true, 5, 0)
                && sercom(true, 6, 0)) {
            try {
                if ((RxLen = port.read(rxmsg, 0, 4)) == 4) {
                    if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0x72 && checkChecksum(4)) {
                        return true;
                    }
                }
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds a 16-byte message: 0x55, 0x60, then the IEEE bits of E, H and RF, each low byte
     * first, then the 16-bit sum of bytes 0 to 13, low byte first. Each byte goes out as its own
     * extended command 5 before the closing command 6. A failure at any point returns false
     * without undoing the bytes already sent.
     */
    public static boolean setThreshold(float E, float H, float RF) {
        byte[] txBuf;
        int checksum = 0;
        int bits;
        txBuf = new byte[16];
        txBuf[0] = (byte) 0x55;  // header
        txBuf[1] = (byte) 0x60;
        bits = Float.floatToIntBits(E); // float->bit conversion
        txBuf[2] = (byte) bits;
        txBuf[3] = (byte) (bits >> 8);
        txBuf[4] = (byte) (bits >> 16);
        txBuf[5] = (byte) (bits >> 24);
        bits = Float.floatToIntBits(H); // float->bit conversion
        txBuf[6] = (byte) bits;
        txBuf[7] = (byte) (bits >> 8);
        txBuf[8] = (byte) (bits >> 16);
        txBuf[9] = (byte) (bits >> 24);
        bits = Float.floatToIntBits(RF); // float->bit conversion
        txBuf[10] = (byte) bits;
        txBuf[11] = (byte) (bits >> 8);
        txBuf[12] = (byte) (bits >> 16);
        txBuf[13] = (byte) (bits >> 24);
        // The sum is at most 14 × 255 = 3570, so it fits easily; only its low 16 bits are sent.
        for (int i = 0; i < 14; i++) {
            checksum += txBuf[i] & 0xFF;
        }
        txBuf[14] = (byte) checksum;
        txBuf[15] = (byte) (checksum >> 8);
        // The address query runs after the buffer is built but before any byte is sent.
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        for (int i = 0; i < 16; i++) {
            if (!sercom(true, 5, txBuf[i] & 0xFF)) {
                return false;
            }
        }
        if (!sercom(true, 6, 0)) {
            return false;
        }
        try {
            if ((RxLen = port.read(rxmsg, 0, 4)) == 4) {
                if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0x60 && checkChecksum(4)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Uses the same scheme with 18 bytes: 0x55, 0x62, span and refLev as 16-bit little-endian
     * values, one flag byte followed by a 0 pad, the low 32 bits of startDate and stopDate, and
     * the sum of bytes 0 to 15.
     */
    public static boolean setMonitoring(int span, int refLev, boolean flagFil, long startDate, long stopDate) {
        byte[] txBuf;
        int checksum = 0;
        txBuf = new byte[18];
        txBuf[0] = (byte) 0x55;  // header
        txBuf[1] = (byte) 0x62;
        txBuf[2] = (byte) span;
        txBuf[3] = (byte) (span >> 8);
        txBuf[4] = (byte) refLev;
        txBuf[5] = (byte) (refLev >> 8);
        txBuf[6] = (byte) (flagFil ? 1 : 0);
        txBuf[7] = (byte) 0;
        // Only the low 32 bits of each date are sent; higher bits of the long are dropped.
        txBuf[8] = (byte) (startDate & 255);
        txBuf[9] = (byte) ((startDate >> 8) & 255);
        txBuf[10] = (byte) ((startDate >> 16) & 255);
        txBuf[11] = (byte) ((startDate >> 24) & 255);
        txBuf[12] = (byte) (stopDate & 255);
        txBuf[13] = (byte) ((stopDate >> 8) & 255);
        txBuf[14] = (byte) ((stopDate >> 16) & 255);
        txBuf[15] = (byte) ((stopDate >> 24) & 255);
        for (int i = 0; i < 16; i++) {
            checksum += txBuf[i] & 0xFF;
        }
        txBuf[16] = (byte) checksum;
        txBuf[17] = (byte) (checksum >> 8);
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        for (int i = 0; i < 18; i++) {
            if (!sercom(true, 5, txBuf[i] & 0xFF)) {
                return false;
            }
        }
        if (!sercom(true, 6, 0)) {
            return false;
        }
        try {
            if ((RxLen = port.read(rxmsg, 0, 4)) == 4) {
                if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0x62 && checkChecksum(4)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Sends six bytes: 0x55, 0x61, r as a 16-bit little-endian value, then the sum. For r = 300
     * (0x012C) the bytes are 55 61 2C 01, and the sum 85 + 97 + 44 + 1 = 227 = 0xE3 is sent as E3
     * 00.
     */
    public static boolean setRMS(int r) {
        byte[] txBuf;
        int checksum = 0;
        txBuf = new byte[6];
        txBuf[0] = (byte) 0x55;  // header
        txBuf[1] = (byte) 0x61;
        txBuf[2] = (byte) r;
        txBuf[3] = (byte) (r >> 8);
        for (int i = 0; i < 4; i++) {
            checksum += (txBuf[i] & 0xFF);
        }
        txBuf[4] = (byte) checksum;
        txBuf[5] = (byte) (checksum >> 8);
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (!sercom(true, 5, txBuf[i] & 0xFF)) {
                return false;
            }
        }
        if (!sercom(true, 6, 0)) {
            return false;
        }
        try {
            if ((RxLen = port.read(rxmsg, 0, 4)) == 4) {
                if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0x61 && checkChecksum(4)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * The mode byte is 0x50, plus mode's low three bits shifted left by one, plus bit 0 of
     * options. Mode 3 with options 1 gives 0x50 + 6 + 1 = 0x57, and the sum 0x55 + 0x57 = 0xAC is
     * sent as AC 00.
     */
    public static boolean setMode(int mode, byte options) {
        byte modeM80 = (byte) (0x50 + ((mode << 1) & 0x0E) + (options & 1));
        int checksum = 0x55 + (modeM80 & 255); //sent with 55 header and transmitted with checksum
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        if (sercom(true, 5, 0x55)
                && sercom(true, 5, modeM80)
                && sercom(true, 5, checksum & 0xFF)
                && sercom(true, 5, (checksum >> 8) & 0xFF)
                && sercom(true, 6, 0)) {
            try {
                if ((RxLen = port.read(rxmsg, 0, 4)) == 4) {
                    // modeM80 lies between 0x50 and 0x5F, so as a signed byte it equals the masked
                    // reply byte it is compared with.
                    if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == modeM80 && checkChecksum(4)) {
                        return true;
                    }
                }
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Computes 0.25 × energyMJ² / Kcorr², rounds it by adding 0.5 and truncating, and sends the
     * low 32 bits as extended commands 1 to 4, byte 0 first. energyMJ 10 with Kcorr 1 gives 25,
     * sent as 25, 0, 0, 0. Kcorr comes from WavesJFrame.oneShot, which getShot fills; only the
     * echoes are checked, and deviceId is not queried.
     */
    static boolean sendEnergy(int energyMJ) {
        long energyU = (long) (0.25F * energyMJ * energyMJ / (WavesJFrame.oneShot.Kcorr * WavesJFrame.oneShot.Kcorr) + 0.5);
        for (int i = 0; i < 4; i++) {
            if (!sercom(true, i + 1, ((int) (energyU >> (i * 8))) & 255)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests one acquisition with 0x55, 0x00 and the sum bytes 0x55, 0x00, then reads a 260-byte
     * reply within a 3000 ms read timeout. Its fields sit two bytes later than the same fields in
     * a snapshot record; for example, Temper is at 22 instead of 20 and Kcorr at 176 instead of
     * 174. In test mode Const.initOneShotVal() runs instead of any I/O.
     */
    public static boolean getShot() { // for sync mode acquisition
        if (WavesJFrame.test) {
            Const.initOneShotVal();
            return true;
        }
        if (!sercom(false, 6, 0)) {
            return false; // get Secom Address
        }
        if (deviceId == 0) {
            return false;
        }
        if (sercom(true, 5, 0x55)) {
            if (sercom(true, 5, 0)
                    && sercom(true, 5, 0x55)
                    && sercom(true, 5, 0)
                    && sercom(true, 6, 0)) {
                try {
                    port.setTimeouts(3000, 100); // 3 seconds
                    RxLen = port.read(rxmsg, 0, 260);
                    // Restores the 1000 ms read timeout before the reply is checked.
                    port.setTimeouts(1000, 100);
                    if (RxLen == 260) {
                        // The reply must start with 0x55, 0x00, and checkChecksum(RxLen) tests the
                        // sum of bytes 0 to 257 against bytes 258 and 259.
                        if ((rxmsg[0] & 0xFF) == 0x55 && (rxmsg[1] & 0xFF) == 0 && checkChecksum(RxLen)) {
                            WavesJFrame.oneShot.Temper = Float.intBitsToFloat((rxmsg[25] & 0xFF) * 0x1000000 + (rxmsg[24] & 0xFF) * 0x10000 + (rxmsg[23] & 0xFF) * 0x100 + (rxmsg[22] & 0xFF));
                            WavesJFrame.oneShot.tempCF = (rxmsg[51 * 4 + 3] & 0xFF) * 0x100 + (rxmsg[51 * 4 + 2] & 0xFF);
                            WavesJFrame.oneShot.AlarmThreshE = Float.intBitsToFloat((rxmsg[49] & 0xFF) * 0x1000000 + (rxmsg[48] & 0xFF) * 0x10000 + (rxmsg[47] & 0xFF) * 0x100 + (rxmsg[46] & 0xFF));
                            WavesJFrame.oneShot.AlarmThreshH = Float.intBitsToFloat((rxmsg[53] & 0xFF) * 0x1000000 + (rxmsg[52] & 0xFF) * 0x10000 + (rxmsg[51] & 0xFF) * 0x100 + (rxmsg[50] & 0xFF));
                            WavesJFrame.oneShot.AlarmThreshRF = Float.intBitsToFloat((rxmsg[57] & 0xFF) * 0x1000000 + (rxmsg[56] & 0xFF) * 0x10000 + (rxmsg[55] & 0xFF) * 0x100 + (rxmsg[54] & 0xFF));
                            WavesJFrame.oneShot.ProbePN = (rxmsg[77] & 0xFF) * 0x100 + (rxmsg[76] & 0xFF);
                            WavesJFrame.oneShot.ProbeSN = (rxmsg[79] & 0xFF) * 0x100 + (rxmsg[78] & 0xFF);
                            WavesJFrame.oneShot.ProbeProdDate.setTime(1000L * ((rxmsg[19 * 4 + 7] & 0xFF) * 0x1000000 + (rxmsg[19 * 4 + 6] & 0xFF) * 0x10000 + (rxmsg[19 * 4 + 5] & 0xFF) * 0x100 + (rxmsg[19 * 4 + 4] & 0xFF)));
                            WavesJFrame.oneShot.ProbeTestDate.setTime(1000L * ((rxmsg[19 * 4 + 11] & 0xFF) * 0x1000000 + (rxmsg[19 * 4 + 10] & 0xFF) * 0x10000 + (rxmsg[19 * 4 + 9] & 0xFF) * 0x100 + (rxmsg[19 * 4 + 8] & 0xFF)));
                            WavesJFrame.oneShot.FlagGps = (((rxmsg[91] & 0xFF) * 0x100 + (rxmsg[90] & 0xFF)) != 0);
                            WavesJFrame.oneShot.GpsLocked = (((rxmsg[23 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[23 * 4 + 0] & 0xFF)) != 0);
                            WavesJFrame.oneShot.BattLevel = (rxmsg[34 * 4 + 3] & 0xFF) * 0x100 + (rxmsg[34 * 4 + 2] & 0xFF);
                            WavesJFrame.oneShot.Tavg = (rxmsg[34 * 4 + 5] & 0xFF) * 0x100 + (rxmsg[34 * 4 + 4] & 0xFF);
                            // Span, RefLev and Nmonit take a single byte each here, while snapshot
                            // records read them as 16-bit values.
                            WavesJFrame.oneShot.Span = rxmsg[39 * 4 + 2] & 0xFF;
                            WavesJFrame.oneShot.RefLev = rxmsg[40 * 4] & 0xFF;
                            WavesJFrame.oneShot.Nmonit = rxmsg[41 * 4] & 0xFF;
                            WavesJFrame.oneShot.FlagFilter = ((rxmsg[41 * 4 + 2] & 0xFF) != 0);
                            WavesJFrame.oneShot.InfoSnap = (rxmsg[42 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[42 * 4] & 0xFF);
                            WavesJFrame.oneShot.Kcorr = Float.intBitsToFloat((rxmsg[44 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[44 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[44 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[44 * 4 + 0] & 0xFF));
                            WavesJFrame.oneShot.Emin = Float.intBitsToFloat((rxmsg[45 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[45 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[45 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[45 * 4 + 0] & 0xFF));
                            WavesJFrame.oneShot.FwVer = (rxmsg[46 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[46 * 4] & 0xFF);
                            WavesJFrame.oneShot.MeterSN = (rxmsg[46 * 4 + 3] & 0xFF) * 0x100 + (rxmsg[46 * 4 + 2] & 0xFF);
                            WavesJFrame.oneShot.MeterProdDate.setTime(1000L * ((rxmsg[47 * 4 + 3] & 0xFF) * 0x1000000 + (rxmsg[47 * 4 + 2] & 0xFF) * 0x10000 + (rxmsg[47 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[47 * 4 + 0] & 0xFF)));

                            WavesJFrame.oneShot.Tsample = (rxmsg[36 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[36 * 4 + 0] & 0xFF);
                            WavesJFrame.oneShot.StartDate.setTime(1000L * ((rxmsg[149] & 0xFF) * 0x1000000 + (rxmsg[148] & 0xFF) * 0x10000 + (rxmsg[147] & 0xFF) * 0x100 + (rxmsg[146] & 0xFF)));
                            WavesJFrame.oneShot.StopDate.setTime(1000L * ((rxmsg[153] & 0xFF) * 0x1000000 + (rxmsg[152] & 0xFF) * 0x10000 + (rxmsg[151] & 0xFF) * 0x100 + (rxmsg[150] & 0xFF)));
                            WavesJFrame.oneShot.FlagAcqPrg = (rxmsg[38 * 4 + 3] & 0xFF) * 0x100 + (rxmsg[38 * 4 + 2] & 0xFF);
                            WavesJFrame.oneShot.WaitBeforeAcq = (rxmsg[39 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[39 * 4] & 0xFF);

                            // A nonzero tempCF sets unit4T to 1 and a Fahrenheit label; zero sets
                            // unit4T to 0 and Celsius.
                            if (WavesJFrame.oneShot.tempCF != 0) {
                                WavesJFrame.unit4T = 1;
                                WavesJFrame.unitT = "°F";
                            } else {
                                WavesJFrame.unit4T = 0;
                                WavesJFrame.unitT = "°C";
                            }
                            // GPS text is decoded only when both flags are set; otherwise GpsLAT
                            // and the other strings keep their previous values.
                            if (WavesJFrame.oneShot.FlagGps && WavesJFrame.oneShot.GpsLocked) {
                                byte[] gpsLat = new byte[11];
                                // Copying stops at the first zero byte; the rest of the array
                                // stays zero and ends up in the String as NUL characters, after
                                // the copied prefix that the decimal-point test examines.
                                for (int k = 0; k < 11 && (rxmsg[92 + 2 + k]) != 0; k++) {
                                    gpsLat[k] = rxmsg[92 + 2 + k];
                                }
                                WavesJFrame.oneShot.GpsLAT = new String(gpsLat);
                                if (WavesJFrame.oneShot.GpsLAT.indexOf('.') != 4) {
                                    WavesJFrame.oneShot.GpsLocked = false;
                                }
                                byte[] gpsLong = new byte[12];
                                for (int k = 0; k < 12 && (rxmsg[26 * 4 + 2 + k]) != 0; k++) {
                                    gpsLong[k] = rxmsg[26 * 4 + 2 + k];
                                }
                                WavesJFrame.oneShot.GpsLONG = new String(gpsLong);
                                if (WavesJFrame.oneShot.GpsLONG.indexOf('.') != 5) {
                                    WavesJFrame.oneShot.GpsLocked = false;
                                }
                                byte[] gpsDATE = new byte[6];
                                for (int k = 0; k < 6; k++) {
                                    gpsDATE[k] = rxmsg[29 * 4 + 2 + k];
                                }
                                WavesJFrame.oneShot.GpsDATE = new String(gpsDATE);
                                byte[] gpsTIME = new byte[6];
                                for (int k = 0; k < 6; k++) {
                                    gpsTIME[k] = rxmsg[122 + 2 + k];
                                }
                                WavesJFrame.oneShot.GpsTIME = new String(gpsTIME);
                            }
                            // FlagAcq, at bytes 136 and 137, is set even when the GPS text was
                            // skipped.
                            WavesJFrame.oneShot.FlagAcq = (rxmsg[34 * 4 + 1] & 0xFF) * 0x100 + (rxmsg[34 * 4] & 0xFF);
                            return true;
                        }
                    }
                } catch (IOException ex) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Checks a reply of len bytes at the start of rxmsg: the 16-bit sum of every byte before the
     * last two must equal those two, low byte first. A len under 3 or beyond the buffer returns
     * false. For 55 40 95 00 the sum 0x95 matches.
     */
    private static boolean checkChecksum(int len) {
        int checksum = 0;
        if (len < 3 || len > rxmsg.length) {
            return false;
        }
        for (int i = 0; i < len - 2; i++) {
            checksum += (rxmsg[i] & 0xFF);
        }
        if ((checksum & 0xFF) != (rxmsg[len - 2] & 0xFF)) {
            return false;
        }
        if (((checksum >> 8) & 0xFF) != (rxmsg[len - 1] & 0xFF)) {
            return false;
        }
        return true;
    }

    /**
     * Sends the raw command pair 7 and 0xF8 (-8), which are bitwise complements (7 + 248 = 255),
     * like every raw command pair below. It then reads eight bytes as a little-endian 64-bit
     * value; a short write or read returns 0.
     */
    static long readSerial() {
        byte[] cmd = new byte[2];
        byte[] rxBuf = new byte[8];
        cmd[0] = 7;
        cmd[1] = -8;
        try {
            if (port.write(cmd, 0, 2) != 2) {
                return 0;
            }
            if (port.read(rxBuf, 0, 8) != 8) {
                return 0;
            }
        } catch (IOException ex) {
        }
        // Each byte is masked and widened to long before shifting, so a high top byte cannot
        // sign-extend into the others; bytes 01 00 00 00 00 00 00 00 give 1.
        return ((long) (rxBuf[7] & 255) << 56)
                + ((long) (rxBuf[6] & 255) << 48)
                + ((long) (rxBuf[5] & 255) << 40)
                + ((long) (rxBuf[4] & 255) << 32)
                + ((long) (rxBuf[3] & 255) << 24)
                + ((long) (rxBuf[2] & 255) << 16)
                + ((long) (rxBuf[1] & 255) << 8)
                + (long) (rxBuf[0] & 255);
    }

    /**
     * Writes a table of 32 24-bit entries under a 24-bit key, waits for a one-byte answer of 1,
     * then asks for the table back and compares it. The 101-byte write holds two command bytes,
     * three key bytes encoded with mask 79 and rotation 1, and 32 three-byte entries encoded with
     * mask 202 and rotation 2. table needs at least 32 entries, and only the low 24 bits of each
     * are sent and checked.
     */
    static boolean writeKeyedTable(int unique, int[] table) {
        byte[] packet = new byte[101];
        byte[] answer = new byte[101];
        packet[0] = 5;
        packet[1] = (byte) 250;
        packet[2] = encode((byte) (unique), (byte) 79, (byte) 1);
        packet[3] = encode((byte) (unique >> 8), (byte) 79, (byte) 1);
        packet[4] = encode((byte) (unique >> 16), (byte) 79, (byte) 1);
        for (int i = 0; i < 32; i++) {
            // Entry i fills bytes 5 + 3i to 7 + 3i, low byte first; entry 31 ends at byte 100, the
            // last byte of the packet.
            packet[5 + i * 3] = encode((byte) (table[i]), (byte) 202, (byte) 2);
            packet[6 + i * 3] = encode((byte) (table[i] >> 8), (byte) 202, (byte) 2);
            packet[7 + i * 3] = encode((byte) (table[i] >> 16), (byte) 202, (byte) 2);
        }
        try {
            if (port.write(packet, 0, 101) != 101) {
                return false;
            }
            if (port.read(answer, 0, 1) != 1) {
                return false;
            }
            if (answer[0] != 1) {
                return false;
            }
        } catch (IOException ex) {
            return false;
        }
        // The read-back request reuses packet and sends only its first five bytes: the command
        // pair 3 and 252 and the key encoded with mask 85 and rotation 2.
        packet[0] = 3;
        packet[1] = (byte) 252;
        packet[2] = encode((byte) (unique), (byte) 85, (byte) 2);
        packet[3] = encode((byte) (unique >> 8), (byte) 85, (byte) 2);
        packet[4] = encode((byte) (unique >> 16), (byte) 85, (byte) 2);
        try {
            if (port.write(packet, 0, 5) != 5) {
                return false;
            }
            if (port.read(answer, 0, 96) != 96) {
                return false;
            }
        } catch (IOException ex) {
            return false;
        }
        // Read-back bytes pass through decode before they are compared with the plain table
        // values.
        for (int i = 0; i < 96; i++) {
            answer[i] = decode(answer[i]);
        }
        for (int i = 0; i < 32; i++) {
            // The read-back triples come low byte first, as the write sent each entry.
            if ((table[i] & 0xFFFFFF) != ((answer[2 + 3 * i] & 0xFF) << 16) + ((answer[1 + 3 * i] & 0xFF) << 8) + (answer[0 + 3 * i] & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the command pair 12, 243 and the encoded low byte of unique; only 3 of the 10 array
     * bytes are written. It returns true only for a one-byte answer of 1.
     */
    static boolean selectMonitor(int unique) {
        byte[] setupPacket = new byte[10];
        byte[] answer = new byte[1];
        setupPacket[0] = (byte) 12;
        setupPacket[1] = (byte) 243;
        setupPacket[2] = encode((byte) (unique), (byte) 79, (byte) 1);
        try {
            if (port.write(setupPacket, 0, 3) != 3) {
                return false;
            }
            if (port.read(answer, 0, 1) != 1) {
                return false;
            }
            if (answer[0] == 1) {
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Writes one 4096-byte block under an 8-bit key and block number, then reads it back and
     * compares it byte by byte. The command pair, the encoded key and the block number fill bytes
     * 0 to 3, and the block, encoded with mask 202 and rotation 2, fills bytes 4 to 4099; the full
     * 5000-byte array is written. block must have at least 4096 bytes.
     */
    static boolean writeBlock(int unique, int blkNum, byte[] block) {
        byte[] packet = new byte[5000];
        byte[] answer = new byte[4096];
        packet[0] = 14;
        packet[1] = (byte) 241;
        packet[2] = encode((byte) (unique), (byte) 79, (byte) 1);
        packet[3] = encode((byte) (blkNum), (byte) 79, (byte) 1);
        for (int i = 0; i < 4096; i++) {
            packet[4 + i] = encode(block[i], (byte) 202, (byte) 2);
        }
        try {
            if (port.write(packet, 0, 5000) != 5000) {
                return false;
            }
            if (port.read(answer, 0, 1) != 1) {
                return false;
            }
            if (answer[0] != 1) {
                return false;
            }
        } catch (IOException ex) {
            return false;
        }
        // The read-back request reuses the first four bytes of packet, with the command pair 10,
        // 245 and the key and block number encoded with mask 85 and rotation 2.
        packet[0] = 10;
        packet[1] = (byte) 245;
        packet[2] = encode((byte) (unique), (byte) 85, (byte) 2);
        packet[3] = encode((byte) (blkNum), (byte) 85, (byte) 2);
        try {
            if (port.write(packet, 0, 2 + 2) != 2 + 2) {
                return false;
            }
            if (port.read(answer, 0, 4096) != 4096) {
                return false;
            }
            for (int i = 0; i < 4096; i++) {
                answer[i] = decode(answer[i]);
            }
        } catch (IOException ex) {
            return false;
        }
        // Any decoded byte that differs fails the whole write; the caller learns only that a
        // mismatch occurred, not where.
        for (int i = 0; i < 4096; i++) {
            if (block[i] != answer[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the command pair 9, 246 and expects a single byte 1 within the read timeout.
     */
    static boolean pingDevice() { // return false if not connected
        byte[] setupPacket = new byte[2];
        byte[] answer = new byte[2];
        setupPacket[0] = (byte) 9;
        setupPacket[1] = (byte) 246;
        try {
            if (port.write(setupPacket, 0, 2) != 2) {
                return false;
            }
            if (port.read(answer, 0, 1) != 1) {
                return false;
            }
            if (answer[0] == 1) {
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Rotates the byte right by rot bits, then XORs it with mask; masking with 255 first stops
     * sign bits from entering the rotation. For in 0x01, rot 1 and mask 79 (0x4F), the rotation
     * gives 0x80 and the XOR gives 0xCF.
     */
    private static byte encode(byte in, byte mask, byte rot) { // 0 < rot < 8
        return (byte) ((byte) (((in & 255) << (8 - rot)) | ((in & 255) >> rot)) ^ mask);
    }

    /**
     * XORs with 0xAC, then rotates left by three bits, masking with 255 so that the right shift
     * brings in zeros. For in 0xAD the XOR gives 0x01, and the rotation gives 0x08.
     */
    private static byte decode(byte in) {
        in ^= (byte) 172; // mask for right rotation
        return (byte) (((in & 255) << 3) | ((in & 255) >> 5));
    }
}
