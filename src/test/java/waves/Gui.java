package waves;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Test helper: builds the real main frame once per test JVM, as main and MainFrameStarter do, and
 * answers the modal dialogs the program opens, as a user would. Each answer is taken from a queue:
 * a button text for a message or confirm dialog, a File to approve a file chooser, or CANCEL.
 * With the queue empty a message is answered with OK (or No) and a chooser is cancelled, so no
 * test can hang on a dialog. The texts of all answered messages are kept in {@link #messages}.
 */
final class Gui {

    static final Object CANCEL = new Object();
    static final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    private static final ConcurrentLinkedQueue<Object> answers = new ConcurrentLinkedQueue<>();
    private static Thread answerer;

    private Gui() {
    }

    /** Starts the program once, in test mode or with no meter, and waits until it settled. */
    static synchronized WavesJFrame start(boolean testMode) throws Exception {
        if (WavesJFrame.wJF == null) {
            startAnswering();
            if (testMode) {
                WavesJFrame.test = true;
                WavesJFrame.testsel = 1;
            }
            EventQueue.invokeAndWait(new MainFrameStarter());
            long end = System.currentTimeMillis() + 20000;
            while (testMode ? WavesJFrame.oneShot.ProbePN == 0 || WavesJFrame.rms[0] == 0
                    : !WavesJFrame.wJF.isShowing()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the program did not start");
                }
                Thread.sleep(50);
            }
            Thread.sleep(500);
            edt(() -> { });
        }
        return WavesJFrame.wJF;
    }

    /** Queues answers for the next dialogs, in order. */
    static void answer(Object... next) {
        Collections.addAll(answers, next);
    }

    /** Runs code on the event dispatch thread and waits for it, as a click does. */
    static void edt(Runnable code) throws Exception {
        EventQueue.invokeAndWait(code);
    }

    /** Clicks a button or menu item as a user does, firing its real listeners. */
    static void click(AbstractButton button) throws Exception {
        edt(button::doClick);
    }

    /** Waits until a condition holds, or fails after the given time. */
    static void waitFor(String what, long millis, java.util.function.BooleanSupplier condition)
            throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static void startAnswering() {
        answerer = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(30);
                    EventQueue.invokeAndWait(Gui::answerShowingDialog);
                } catch (Exception ex) {
                    return;
                }
            }
        }, "dialog answerer");
        answerer.setDaemon(true);
        answerer.start();
    }

    private static void answerShowingDialog() {
        for (Window window : Window.getWindows()) {
            if (!(window instanceof JDialog) || !window.isShowing() || !((JDialog) window).isModal()) {
                continue;
            }
            JOptionPane pane = find(window, JOptionPane.class);
            JFileChooser chooser = find(window, JFileChooser.class);
            if (pane != null) {
                messages.add(String.valueOf(pane.getMessage()));
                Object next = answers.poll();
                String text = next instanceof String ? (String) next : null;
                AbstractButton button = button(window, text);
                if (button == null) {
                    button = button(window, "OK");
                }
                if (button == null) {
                    button = button(window, "No");
                }
                button.doClick();
                return;
            }
            if (chooser != null) {
                Object next = answers.poll();
                if (next instanceof File) {
                    chooser.setSelectedFile((File) next);
                    chooser.approveSelection();
                } else {
                    chooser.cancelSelection();
                }
                return;
            }
        }
    }

    private static AbstractButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text != null
                    && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton found = button((Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A private widget of the frame, reached as the user reaches it on screen. */
    @SuppressWarnings("unchecked")
    static <T> T field(String name) {
        try {
            java.lang.reflect.Field field = WavesJFrame.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(WavesJFrame.wJF);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
