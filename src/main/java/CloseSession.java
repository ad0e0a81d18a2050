/*
 * Shows an information pane with the cancel option, then sends closeSession and runs Command's
 * finishing steps; getDialogDelay returns 2000.
 */
import javax.swing.JOptionPane;

public class CloseSession extends Command {

    int getDialogDelay() {
        return 2000;
    }

    public void run() {
        JOptionPane pane = new JOptionPane(
                i18n("closeSession"), JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, cancelOption);
        showCentered(pane, i18n("titleCloseSession"));

        execCommand("closeSession");
        super.run();
    }
}
