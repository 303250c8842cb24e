/*
 * Checks the static helpers of Const against hand-worked values: snapshot unit conversion,
 * temperature display, rounding, hex padding, GPS coordinate and time parsing, and probe lookups
 * by code. Two tests change global state, the WavesJFrame.unit4T field and the default time zone.
 * Each puts it back in a finally block, so later tests see the original value.
 */
package waves;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;
import org.junit.Test;

/** The rules of Const the meter, probe and GPS jobs rest on. */
public class ConstTest {

    @Test(timeout = 10000)
    public void snapshotUnitsAndTemperatureConvert() {
        // A snapshot value is shown in the meter unit it was stored with; A/m depends on the probe family.
        assertEquals(0.1, Const.convertForSnapshot(37.7, 0x5004, 1), 1e-9);
        // A/m divides by a factor that depends on the family: 37.7 / 377 = 0.1 above, while here
        // 2.513274 / 1.256637 = 2.0.
        assertEquals(2.0, Const.convertForSnapshot(2.513274, 0x6001, 1), 1e-9);
        // Index 2 squares and divides, 61.4² / 377 = 10.0, and index 3 is a tenth of that, 1.0.
        assertEquals(10.0, Const.convertForSnapshot(61.4, 0x8014, 2), 1e-3);
        assertEquals(1.0, Const.convertForSnapshot(61.4, 0x8014, 3), 1e-3);
        // Index 5 is a thousandth of index 4, so 5000 becomes 5.0, while index 4 leaves 12.5
        // unchanged.
        assertEquals(5.0, Const.convertForSnapshot(5000, 0x6001, 5), 1e-9);
        assertEquals(12.5, Const.convertForSnapshot(12.5, 0x6001, 4), 1e-9);
        assertEquals(Arrays.asList("V/m", "A/m", "W/m²", "mW/cm²", "uT", "mT"), Arrays.asList(Const.unitNameFromIndex(0),
                Const.unitNameFromIndex(1), Const.unitNameFromIndex(2), Const.unitNameFromIndex(3),
                Const.unitNameFromIndex(4), Const.unitNameFromIndex(5)));
        byte unit = WavesJFrame.unit4T;
        try {
            // Unit 0 passes the temperature through; unit 1 applies C × 9/5 + 32, so 20 gives 68
            // and -3.5 gives 25.7.
            WavesJFrame.unit4T = 0;
            assertEquals(21.0f, Const.toDisplayTemperature(21.0f), 0f);
            WavesJFrame.unit4T = 1;
            assertEquals(68.0f, Const.toDisplayTemperature(20f), 1e-4f);
            assertEquals("25.7", String.valueOf(Const.round1(Const.toDisplayTemperature(-3.5f))));
        } finally {
            WavesJFrame.unit4T = unit;
        }
    }

    @Test(timeout = 10000)
    public void roundingAndPadding() {
        assertEquals("21.0", String.valueOf(Const.round1(21.04)));
        assertEquals("-3.5", String.valueOf(Const.round1(-3.46)));
        // round1 rounds to one decimal and prints no negative zero: -0.04 becomes 0.0.
        assertEquals("0.0", String.valueOf(Const.round1(-0.04)));
        assertEquals("1.23", String.valueOf(Const.round2(1.234)));
        assertEquals("1.23", String.valueOf(Const.round2(1.23f)));
        // padToThree upper-cases its input and left-pads it with zeros to three characters;
        // padToFour pads to four and leaves a longer string such as 65536 as it is.
        assertEquals(Arrays.asList("12D", "01E", "2AD"),
                Arrays.asList(Const.padToThree("12D"), Const.padToThree("1E"), Const.padToThree("2aD")));
        assertEquals(Arrays.asList("0042", "0005", "65536"),
                Arrays.asList(Const.padToFour("42"), Const.padToFour("5"), Const.padToFour("65536")));
    }

    @Test(timeout = 10000)
    public void gpsCoordinatesAndDates() {
        // The input is degrees then minutes: 54.09313 minutes is 54' plus 0.09313 × 60 = 5.588".
        // Longitude has three degree digits, and trailing NUL characters are dropped.
        assertEquals("42°54'05.588\"N", Const.formatGpsCoordinate("4254.09313N"));
        assertEquals("12°43'35.353\"E", Const.formatGpsCoordinate("01243.58922E\0\0"));
        assertEquals("N/A", Const.formatGpsCoordinate(" N/A "));
        // Decimal degrees are the degrees plus minutes / 60: 42 + 54.09313 / 60 = 42.901552, and
        // the result is negated for W.
        assertEquals(42.901552, Const.toDegrees("4254.09313N"), 1e-6);
        assertEquals(-12.726487, Const.toDegrees("01243.58922W"), 1e-6);
        TimeZone zone = TimeZone.getDefault();
        try {
            // The GPS time is UTC; the program's default-zone formatters must print it as such in any zone.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
            assertEquals("28/06/10 12:33:05", format.format(Const.parseGpsDateTime("280610", "123305", 0)));
            // The third argument moves the time on: 2000 carries 23:59:59 past midnight to
            // 00:00:01 on the next day.
            assertEquals("29/06/10 00:00:01", format.format(Const.parseGpsDateTime("280610", "235959", 2000)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test(timeout = 10000)
    public void probeIdentityLookups() {
        // An RF electric probe 0x8014 has the key "1E", padded to the known code "01E".
        String code = Const.padToThree(Integer.toHexString(0x8014 >> 4 & 0xFF) + (char) ('A' + (0x8014 & 0xF)));
        assertEquals("01E", Const.probeModelName(code));
        assertEquals("Electric Field HF", Const.probeType(code));
        assertEquals("100KHz - 6GHz", Const.probeFrequencyRange(code));
        // The model name maps back to the same code, and a code with no entry gives "Unknown".
        assertEquals(code, Const.probeCodeFromModel(Const.probeModelName(code)));
        assertEquals("Unknown", Const.probeModelName("FFP"));
    }
}
