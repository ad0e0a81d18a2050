/*
 * Checks Command's window and connection handling through the running program: a close-session
 * notice sits centred and stays until the reply and the delay have passed; the password dialog
 * cancels, refuses bad pairs and sends a good password with ESC for its space; a broken socket
 * yields an error reply, keeps the old password, and the next command reconnects.
 */
import static org.junit.Assert.*;

import java.awt.Rectangle;

import org.junit.Test;

public class CommandTest extends RunningProgram {

    @Test
    public void closeSessionShowsItsNoticeCentredThenClosesAfterTheReply() throws Exception {
        Log.text.setText("");
        click(CDcreator.mainWin, CDcreator.i18n("titleCloseSession"));
        CloseSession notice = (CloseSession) showing(CloseSession.class::isInstance);
        Rectangle main = CDcreator.mainWin.getBounds();
        // One pixel of slack allows for rounding of the centres.
        waitFor(() -> Math.abs(notice.getBounds().getCenterX() - main.getCenterX()) <= 1
            && Math.abs(notice.getBounds().getCenterY() - main.getCenterY()) <= 1);
        waitFor(() -> Log.text.getText().equals("> closeSession\n< 3 ok\n"));
        // Still showing after the reply, because run waits getDialogDelay before dispose.
        assertTrue(notice.isShowing());
        waitFor(() -> ! notice.isDisplayable());
    }

    @Test
    public void changePasswordCancelsOrRefusesBadEntriesThenSendsAGoodOneEscaped() throws Exception {
        ChangePasswordDialog cancelled = openChangePassword();
        cancelled.passwordField.setText("cancelled");
        cancelled.passwordField2.setText("cancelled");
        click(cancelled, CDcreator.i18n("cancel"));
        ChangePasswordDialog dialog = openChangePassword();
        for (String[] refused : new String[][] { { "abcd", "abc", "CPDPasswordsDiffer" },
                { "abc", "abc", "CPDPasswordTooShort" } }) {
            dialog.passwordField.setText(refused[0]);
            dialog.passwordField2.setText(refused[1]);
            assertEquals(CDcreator.i18n(refused[2]),
                answer(button(dialog, CDcreator.i18n("OK"))::doClick));
            assertTrue(dialog.isShowing());
        }
        dialog.passwordField.setText("new pass");
        dialog.passwordField2.setText("new pass");
        click(dialog, CDcreator.i18n("OK"));
        waitFor(() -> "new pass".equals(State.userPassword));
        // Cancel left ok false, so the cancelled password was never sent.
        assertFalse(Log.text.getText().contains("cancelled"));
        assertTrue(Log.text.getText().endsWith("> changePassword new\u001bpass\n< 3 ok\n"));
    }

    @Test
    public void aFailedReplyIsShownKeepsThePasswordAndTheNextCommandReconnects() throws Exception {
        new ChangePassword("first pass").run();
        // The connection breaks: the command gets no answer.
        Command.socket.close();
        // The reply text is the socket's exception message; execCommand then drops the socket, so
        // the next command opens a new one.
        assertEquals("Socket closed", answer(new ChangePassword("second pass")));
        // The password changes only after an accepted reply.
        assertEquals("first pass", State.userPassword);
        new ChangePassword("third pass").run();
        assertEquals("third pass", State.userPassword);
    }

    ChangePasswordDialog openChangePassword() throws Exception {
        click(CDcreator.mainWin, CDcreator.i18n("CPDTitle"));
        return (ChangePasswordDialog) showing(ChangePasswordDialog.class::isInstance);
    }
}
