/**
 * Supplies the session-burn steps of a Burn. execBurnCommand sends burnSession, and execOptions
 * sends one set command for each enabled option. When Mode.makeISOImage is true,
 * execFileSystemOptions runs first, so volume ID, Joliet, Rock Ridge, HFS, boot image and write
 * protection come before the recording settings. Text values are escaped with spaceToEsc before
 * they are appended.
 */
public class BurnSession extends Burn {

    protected void execBurnCommand() {
        execCommand("burnSession");
    }

    protected void execFileSystemOptions() {
        if (Options.volumeID.length() > 0) {
            execCommand("setVolumeID " + spaceToEsc(Options.volumeID));
        }
        if (Options.joliet) {
            execCommand("setJoliet");
        }
        if (Options.rockRidge) {
            execCommand("setRockRidge");
        }
        if (Options.HFS) {
            execCommand("setHFS");
        }
        // bootImage is tested against null, while the other text options are skipped when they are
        // empty.
        if (Options.bootImage != null) {
            execCommand("setBootImage " + spaceToEsc(Options.bootImage));
        }
        if (Options.writeProtection.length() > 0) {
            execCommand("setWriteProtection " + spaceToEsc(Options.writeProtection));
        }
    }

    protected void execOptions() {
        if (Mode.makeISOImage()) {
            execFileSystemOptions();
        }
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
        if (Options.copies > 1) {
            execCommand("setCopies " + Options.copies);
        }
        if (Options.DAO) {
            execCommand("setDAO");
        }
        if (Options.DVDVideo) {
            execCommand("setDVDVideo");
        }
        if (Options.hideContents) {
            execCommand("setHideContents");
        }
        execCommand("setMedium " + spaceToEsc(Mode.medium));





        if (Options.overburn) {
            execCommand("setOverburn");
        }
        execSetProjectInfo();
        // The reject options depend on CDcreator.writeProtection here as well; without it, both
        // flags are ignored.
        if (CDcreator.writeProtection) {
            if (Options.rejectEmptyCD) 
                execCommand("setRejectEmptyCD");
            if (Options.rejectWithoutUserID) 
                execCommand("setRejectWithoutUserID");
        }
        // Verification is never requested for an audio CD, even when doVerify is true.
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
