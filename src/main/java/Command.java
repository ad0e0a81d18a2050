import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A command to the server, run in its own thread; its window can show the command's progress.
 * Each command line gets one reply line "<status> <text>".
 */
abstract class Command extends JDialog implements Runnable {

    // One connection for all commands, opened again after a failure.
    static Socket socket;
    private static BufferedReader in;
    private static PrintWriter out;

    Object[] cancelOption = { i18n("cancel") };
    // 3 done, 1 burning, 4 refused, 0 no answer
    int status = 0;
    String reply = "";

    Command() {
        super(CDcreator.mainWin);
    }

    void execCommand(String command) {
        synchronized (Command.class) {
            Log.println("> " + command);
            try {
                if (socket == null) {
                    String[] server = Config.get("webCDcreator.server").split(":");
                    socket = new Socket(server[0], Integer.parseInt(server[1]));
                    in = new BufferedReader(new InputStreamReader(
                        socket.getInputStream(), StandardCharsets.UTF_8));
                    out = new PrintWriter(new OutputStreamWriter(
                        socket.getOutputStream(), StandardCharsets.UTF_8), true);
                }
                out.println(command);
                String line = in.readLine();
                if (line == null) {
                    throw new EOFException(i18n("noAnswer"));
                }
                Log.println("< " + line);
                String[] parts = line.split(" ", 2);
                status = Integer.parseInt(parts[0]);
                reply = parts.length > 1 ? parts[1] : "";
            } catch (IOException e) {
                Log.println("< " + e);
                status = 0;
                reply = e.getMessage();
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException ignored) {
                }
                socket = null;
            }
        }
    }

    /**
     * Lets an argument with spaces travel as one word: each space becomes ESC.
     */
    static String spaceToEsc(String s) {
        return s.replace(' ', '\u001b');
    }

    static String i18n(String key) {
        return CDcreator.i18n(key);
    }

    /**
     * Shows the content in this window, non-modal, centred on the main window. An option pane's
     * button closes it.
     */
    void showCentered(JComponent content, String title) {
        if (content instanceof JOptionPane) {
            content.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> dispose());
        }
        setTitle(title);
        setContentPane(content);
        // Placed before its window is made: a window placed only after pack may open elsewhere.
        setSize(getPreferredSize());
        setLocationRelativeTo(CDcreator.mainWin);
        pack();
        setLocationRelativeTo(CDcreator.mainWin);
        setVisible(true);
    }

    // milliseconds that the window stays after the command
    int getDialogDelay() {
        return 1000;
    }

    /**
     * The end of every command: a failed reply is shown, then the window closes.
     */
    public void run() {
        if (status != 3) {
            JOptionPane.showMessageDialog(
                CDcreator.mainWin, reply, i18n("error"), JOptionPane.ERROR_MESSAGE);
        }
        try {
            Thread.sleep(getDialogDelay());
        } catch (InterruptedException e) {
        }
        dispose();
    }
}
