/*
 * A test base that, once per test run, builds a temporary home folder holding sample files and a
 * properties file that names a free local port. It then starts the stub server in
 * stubs/BurnServer.java on that port, waits until the server accepts connections, and launches the
 * program. Before each test the tree is reset to an empty "CD" root. The helpers poll for showing
 * windows, find buttons by their text, click them on the event thread, and read and close modal
 * messages while an action runs on a thread of its own.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;

/**
 * Starts the server's stand-in and the program once, in a new home folder of a few files.
 */
abstract class RunningProgram {

    static Path home;

    static {
        try {
            home = Files.createTempDirectory("cdcreator");
            // This is set before CDcreator.main runs, so user.home already points at this folder
            // when the program starts.
            System.setProperty("user.home", home.toString());
            Files.createDirectories(home.resolve("docs/sub"));
            Files.writeString(home.resolve("docs/a.txt"), "hello");
            Files.writeString(home.resolve("docs/sub/b c.txt"), "bytes of b");
            Files.writeString(home.resolve("notes.txt"), "some notes");
            int port;
            // Binding port 0 lets the system pick a free port. The socket is closed again so that
            // the server process can bind that port itself.
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            Files.writeString(home.resolve(".cdcreator.properties"), "webCDcreator.server=localhost:" + port);
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/BurnServer.java", "" + port).start();
            // Destroys the server process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Polls until a connection succeeds, which shows the server is listening.
            waitFor(() -> {
                try {
                    new Socket("localhost", port).close();
                    return true;
                } catch (IOException e) {
                    return false;
                }
            });
            CDcreator.main(new String[0]);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void emptyCD() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The root is replaced on the event thread, which drops whatever tree an earlier test
            // left behind.
            CDcreator.model.setRoot(new DefaultMutableTreeNode("CD"));
            CDcreator.model.view.tree.clearSelection();
        });
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 300 times, 100 ms apart, so it waits about 30 seconds before the final
        // check decides.
        for (int i = 0; i < 300 && ! condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (! condition.getAsBoolean()) {
            throw new AssertionError("waited in vain");
        }
    }

    static Window showing(Predicate<Window> which) throws InterruptedException {
        Window[] found = { null };
        waitFor(() -> {
            // When several windows match, the last one in getWindows order is kept.
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && which.test(w)) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Searches depth first and returns null when no button matches. A matching button directly in
     * c wins over an earlier match found inside a nested container.
     */
    static AbstractButton button(Container c, String text) {
        AbstractButton found = null;
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && ((AbstractButton) child).getText().contains(text)) {
                return (AbstractButton) child;
            }
            if (found == null && child instanceof Container) {
                found = button((Container) child, text);
            }
        }
        return found;
    }

    static void click(Container c, String text) throws Exception {
        // A modal dialog that the click opens handles the events after it.
        SwingUtilities.invokeLater(button(c, text)::doClick);
        // Returns once the queue reaches this empty task, meaning the click has run or its modal
        // dialog is dispatching events.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Runs the action, which shows a modal message, in a thread of its own; closes the message and
     * returns it.
     */
    static String answer(Runnable action) throws InterruptedException {
        Thread acting = new Thread(action);
        acting.start();
        // Only a dialog whose first content component is a JOptionPane counts as a message.
        JDialog shown = (JDialog) showing(w -> w instanceof JDialog
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
        String message = String.valueOf(((JOptionPane) shown.getContentPane().getComponent(0)).getMessage());
        while (acting.isAlive()) {
            // Closed again: a message closed before its caller began to wait holds the caller.
            SwingUtilities.invokeLater(shown::dispose);
            // Waits at most 100 ms, then disposes the dialog again until the action's thread ends.
            acting.join(100);
        }
        return message;
    }
}
