/*
 * Records each line Command sends ("> ") and receives ("< ") in one read-only text area inside a
 * scroll pane.
 */
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The commands sent to the server and its replies.
 */
class Log {

    static final JTextArea text = new JTextArea();
    private static final JScrollPane view = new JScrollPane(text);

    static {
        text.setEditable(false);
    }

    static JComponent getView() {
        return view;
    }

    static void println(String line) {
        text.append(line + "\n");
        // The caret at the end keeps the newest line in view.
        text.setCaretPosition(text.getDocument().getLength());
    }
}
