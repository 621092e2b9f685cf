/*
 * Runs DS2824ui end to end: it fills DS2824StandIn with known values, opens the window and finds
 * its widgets by walking the component tree. It scans, connects, lets the poll fill the labels and
 * toggles relay 5 twice. Every step touching Swing goes through onEdt, and private window state is
 * read by reflection.
 */
package DS2824Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/**
 * Drives the window as a user does, against the module stand-in, which stays up until the JVM
 * ends so that no network error closes the window.
 */
public class DS2824uiTest {

    /**
     * Relay button backgrounds the window shows for a relay that is on and one that is off.
     */
    private static final Color ON = new Color(226, 172, 163);
    private static final Color OFF = new Color(163, 187, 226);

    @Test
    public void scansConnectsPollsAndTogglesARelay() throws Throwable {
        DS2824StandIn module = DS2824StandIn.start();
        module.setAnalogue(2, 1234);
        // 70000 does not fit in 16 bits, so the counter label proves counters are not cut to a
        // short.
        module.setCounter(3, 70000, 5);

        DS2824ui.main(new String[0]);
        Container window = onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof DS2824ui && frame.isShowing()) {
                    return (Container) frame;
                }
            }
            return null;
        });
        JComboBox<?> modules = onEdt(() -> find(window, JComboBox.class, c -> true));
        AbstractButton relay5 = onEdt(() -> find(window, AbstractButton.class, b -> b.getText().equals("Relay 5")));

        // Opening the box scans, choosing the stand-in and closing it connects and starts the poll.
        Object entry = onEdt(() -> {
            modules.setPopupVisible(true);
            return modules.getItemAt(modules.getItemCount() - 1);
        });
        assertTrue(entry.toString(), entry.toString().endsWith(" 127.0.0.1:17123"));
        onEdt(() -> {
            modules.setSelectedItem(entry);
            modules.setPopupVisible(false);
            return null;
        });
        // Gives the poll timer time to fetch status, analogue and counter values before they are
        // checked.
        Thread.sleep(1000);
        onEdt(() -> {
            assertEquals(OFF, relay5.getBackground());
            assertEquals("Analogue 2 : 1234", label(window, "Analogue 2 "));
            assertEquals("Counter 3 : 70000", label(window, "Counter 3 "));
            assertEquals("Capture 3 : 5", label(window, "Capture 3 "));
            relay5.doClick();
            return null;
        });
        // Checked right after the click returns, which holds only while the click sends the
        // command on the event thread.
        assertTrue(module.isRelayOn(5));
        Thread.sleep(1000);
        // The second click only works with the nonce that the first click's reply carried.
        onEdt(() -> {
            assertEquals(ON, relay5.getBackground());
            relay5.doClick();
            return null;
        });
        assertFalse(module.isRelayOn(5));

        // Choosing the module again ends the first poll and connection before the next ones start.
        Object[] first = onEdt(() -> new Object[]{field(window, "timer1"), field(window, "module_connection")});
        onEdt(() -> {
            modules.setPopupVisible(true);
            modules.setSelectedItem(entry);
            modules.setPopupVisible(false);
            return null;
        });
        assertFalse(((Timer) first[0]).isRunning());
        assertFalse(((DS2824Connection) first[1]).connected);
        assertTrue(((DS2824Connection) field(window, "module_connection")).connected);
    }

    /**
     * Depth-first and pre-order: a matching container is returned before its children, and null
     * means no match at any depth.
     */
    private static <T extends Component> T find(Container parent, Class<T> type, Predicate<T> match) {
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getDeclaredField sees only fields declared on the window's own class, not on its
     * superclasses.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String label(Container window, String start) {
        // A NullPointerException here means no label starts with that text.
        return find(window, JLabel.class, l -> l.getText().startsWith(start)).getText();
    }

    /**
     * The FutureTask catches the step's exception, so invokeAndWait returns normally and the cause
     * is rethrown here; a failed assertion on the event thread then fails the test as itself.
     */
    private static <T> T onEdt(Callable<T> step) throws Throwable {
        FutureTask<T> task = new FutureTask<>(step);
        SwingUtilities.invokeAndWait(task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }
}
