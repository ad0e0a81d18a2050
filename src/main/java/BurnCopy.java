/**
 * Supplies the copy-specific steps of a Burn. execBurnCommand sends the single burnCopy command,
 * and execOptions sends one set command for each option that is switched on, reading the shared
 * Options, Mode and CDcreator state. Free-text values pass through spaceToEsc before they are
 * appended. The setMedium command and execSetProjectInfo run on every call.
 */
public class BurnCopy extends Burn {

    protected void execBurnCommand() {
        execCommand("burnCopy");
    }

    protected void execOptions() {
        if (Options.simulate) {
            execCommand("setLaserOff");
        }
        if (Options.acceptKey.length() > 0) {
            execCommand("setAcceptKey " + spaceToEsc(Options.acceptKey));
        }
        if (Options.blankTOC) {
            execCommand("setBlankTOC");
        }
        if (Options.closeCD) {
            execCommand("setCloseCD");
        }
        // The copy count is sent only when it is above one, so a count of 0 or 1 sends nothing.
        if (Options.copies > 1) {
            execCommand("setCopies " + Options.copies);
        }
        execCommand("setMedium " + spaceToEsc(Mode.medium));
        if (Options.overburn) {
            execCommand("setOverburn");
        }
        execSetProjectInfo();
        // The two reject settings are sent only while CDcreator.writeProtection is set; with it
        // off, both Options flags are ignored.
        if (CDcreator.writeProtection) {
            if (Options.rejectEmptyCD) {
                execCommand("setRejectEmptyCD");
            }
            if (Options.rejectWithoutUserID) {
                execCommand("setRejectWithoutUserID");
            }
        }
        // Verification is requested only when doVerify is true and the medium is not an audio CD.
        if (Options.doVerify() && ! Mode.audioCD()) {
            execCommand("setVerify");
        }
        if (Options.waitForEmptyCD) {
            execCommand("setWaitForEmptyCD");
        }
        if (Options.writer.length() > 0) {
            execCommand("setWriter " + spaceToEsc(Options.writer));
        }
    }
}
