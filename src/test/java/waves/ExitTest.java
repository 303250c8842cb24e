/*
 * Runs the program in a separate JVM and checks that it ends with exit status 0, both after Exit
 * is chosen from the menu and after the window is closed. runChild starts the nested Child class
 * with the same Java home and class path. Child opens the window in test mode, disposes the
 * start-up message, then takes the way out it was given.
 */
package waves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.junit.Test;

/** Job 12: Exit ends the program. It calls System.exit, so the program runs in a child JVM. */
public class ExitTest {

    @Test(timeout = 60000)
    public void exitFromTheMenuEndsTheProgram() throws Exception {
        assertEquals(0, runChild("menu"));
    }

    @Test(timeout = 60000)
    public void closingTheWindowEndsTheProgram() throws Exception {
        assertEquals(0, runChild("close"));
    }

    private static int runChild(String how) throws Exception {
        // inheritIO lets the child's output appear with the test's own output.
        Process child = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
                + "java", "-cp", System.getProperty("java.class.path"), Child.class.getName(), how).inheritIO().start();
        try {
            // The parent waits 45 seconds, longer than the child's own 20-second fallback, and
            // destroyForcibly in finally ends a child that is still alive.
            assertTrue("the program did not exit", child.waitFor(45, TimeUnit.SECONDS));
            return child.exitValue();
        } finally {
            child.destroyForcibly();
        }
    }

    /** Starts the program in test mode, answers its start-up message, then exits as asked. */
    public static final class Child {
        public static void main(String[] args) throws Exception {
            WavesJFrame.main(new String[] {"test"});
            Gui.waitFor("the start-up message", 20000, () -> startupMessage() != null);
            EventQueue.invokeAndWait(() -> startupMessage().dispose());
            WavesJFrame frame = WavesJFrame.wJF;
            // Any argument other than "menu" sends WINDOW_CLOSING to the frame, the event a close
            // box sends.
            EventQueue.invokeLater("menu".equals(args[0])
                    ? NoMeterTest.menuItem(frame.getJMenuBar(), "Exit")::doClick
                    : () -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
            Thread.sleep(20000);
            // Status 3 tells runChild that the program was still running 20 seconds after the exit
            // request.
            System.exit(3); // still running: Exit did not end the program
        }

        private static JDialog startupMessage() {
            for (Window window : Window.getWindows()) {
                // The start-up message is the showing JDialog that contains a JOptionPane.
                if (window instanceof JDialog && window.isShowing() && Gui.find((JDialog) window, JOptionPane.class) != null) {
                    return (JDialog) window;
                }
            }
            return null;
        }
    }
}
