/*
 * Drives burns through the running program's buttons with the single file "b c.txt" on the CD,
 * then checks the command lines the log recorded. The setup transfers that file and clears the
 * log; the teardown restores the static options, mode and edition flag that the tests change,
 * since every test shares them. commands() keeps only sent lines and drops the getProgress
 * polling.
 */
import static org.junit.Assert.*;

import java.awt.Container;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BurnTest extends RunningProgram {

    /**
     * The file sits at the CD's root, so its CD path is "/b c.txt"; both paths carry ESC for the
     * space.
     */
    static final String FILE = "addFile /b\u001bc.txt " + home + "/docs/sub/b\u001bc.txt";

    @Before
    public void oneFileOnTheCD() throws Exception {
        SwingUtilities.invokeAndWait(() -> CDcreator.model.transfer(new TreePath[] { new TreePath(
            new DirTreeNode(new SecFile(home + "/docs/sub/b c.txt"))) }));
        // Clearing the log leaves only this test's commands for commands() to read.
        Log.text.setText("");
    }

    @After
    public void defaultOptions() {
        Options.volumeID = "";
        Options.joliet = Options.verify = Options.simulate = Options.rejectEmptyCD = false;
        CDcreator.writeProtection = false;
        Options.copies = 1;
        Mode.mode = "data";
    }

    @Test
    public void burnSessionSendsTheFileSystemOptionsFirstAndShowsTheProgress() throws Exception {
        Options.volumeID = "My CD";
        Options.joliet = Options.verify = Options.rejectEmptyCD = true;
        Options.copies = 2;
        Burn burn = run("BurnSession");
        // Expected order: volume ID, file-system option, copies, medium, the files, verify, and
        // last the burn command.
        assertEquals("setVolumeID My\u001bCD|setJoliet|setCopies 2|setMedium CD-R|" + FILE + "|setVerify|burnSession",
            commands());
        assertEquals("Writing /b c.txt", ((BurnDialog) burn.getContentPane()).label.getText());
        assertTrue(CDcreator.mainWin.getTitle().endsWith(" 100%"));
    }

    @Test
    public void burnCopySimulatedSendsNoVerifyAndRejectsBehindTheFlag() throws Exception {
        // With simulate set, doVerify is false, so setVerify is missing although verify is on.
        Options.simulate = Options.verify = Options.rejectEmptyCD = CDcreator.writeProtection = true;
        run("BurnCopy");
        assertEquals("setLaserOff|setMedium CD-R|" + FILE + "|setRejectEmptyCD|burnCopy", commands());
    }

    @Test
    public void anAudioCDGetsNoFileSystemOptionAndNoVerify() {
        Mode.mode = "audio";
        Options.joliet = Options.verify = true;
        // execOptions is called directly, with no thread or dialog.
        new BurnSession().execOptions();
        assertEquals("setMedium CD-R|" + FILE, commands());
    }

    @Test
    public void anEmptyCDIsRefusedWithTheReason() throws Exception {
        emptyCD();
        assertEquals("No files to burn.", answer(new BurnCopy()));
    }

    @Test
    public void progressPanelKeepsDetailsInTheSettingsAndRebuildsItsBars() {
        Config.set("webCDcreator.showDetails", false);
        BurnDialog panel = new BurnDialog(new BurnCopy());
        button(panel, CDcreator.i18n("details")).doClick();
        // The single shared log view moves into the newest dialog, since a Swing component has
        // only one parent.
        assertSame(new BurnDialog(new BurnCopy()), Log.getView().getParent());
        button(panel, CDcreator.i18n("details")).doClick();
        assertFalse(Config.getBool("webCDcreator.showDetails"));

        panel.setBuffer(40);
        panel.setMessage("next");
        // At 40 no buffer bar exists yet; after a reading of 10 it is in the panel.
        assertNull(panel.bufferBar);
        panel.setBuffer(10);
        assertSame(panel, panel.bufferBar.getParent());
        panel.setTable(new JTable());
        assertNull(panel.bar.getParent());
        JButton stop = new JButton("Stop");
        panel.addButton(stop);
        Container row = stop.getParent();
        assertSame(row, panel.getComponent(panel.getComponentCount() - 1));
        assertSame(stop, row.getComponent(row.getComponentCount() - 1));
    }

    Burn run(String button) throws Exception {
        click(CDcreator.mainWin, CDcreator.i18n(button));
        Burn burn = (Burn) showing(Burn.class::isInstance);
        waitFor(() -> ! burn.isDisplayable());
        return burn;
    }

    String commands() {
        return Log.text.getText().lines().filter(line -> line.startsWith("> ") && ! line.endsWith("getProgress"))
            .map(line -> line.substring(2)).collect(Collectors.joining("|"));
    }
}
