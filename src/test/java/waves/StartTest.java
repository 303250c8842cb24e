package waves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 2: the program starts in test mode, acquires and shows the readouts. */
public class StartTest {

    @Test(timeout = 60000)
    public void startsInTestModeAndShowsTheReadouts() throws Exception {
        WavesJFrame frame = Gui.start(true);
        assertTrue(frame.isShowing());
        assertTrue(Gui.messages.toString(), Gui.messages.get(0).startsWith("Press a key from 1 to 8"));
        assertEquals(30.7, WavesJFrame.rms[0], 0.5);
    }
}
