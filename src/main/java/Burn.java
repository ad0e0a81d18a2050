/*
 * Runs one burn on its own thread: shows a progress dialog, sends the subclass's options and then
 * its burn command, and polls getProgress every 200 ms while the status stays 1, feeding each
 * reply to the dialog; Command.run then reports a failure and closes the window.
 * execSetProjectInfo turns the layout in CDcreator.model into addFile lines.
 */
import java.awt.Dimension;
import java.io.File;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A burn: options, layout and burn command, then the progress until the server ends it.
 */
abstract class Burn extends Command {

    protected abstract void execOptions();

    protected abstract void execBurnCommand();

    /**
     * Sends each file of the layout as "addFile <path on the CD> <local path>".
     */
    protected void execSetProjectInfo() {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) CDcreator.model.getRoot();
        for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // Only file nodes are sent; a folder reaches the CD through the paths of its files.
            if (! node.getAllowsChildren()) {
                Object[] path = node.getUserObjectPath();
                String cdPath = "";
                // Index 1 skips the root, whose user object is a label rather than a File; root,
                // docs, a.txt gives "/docs/a.txt".
                for (int i = 1; i < path.length; i++) {
                    cdPath += "/" + ((File) path[i]).getName();
                }
                execCommand("addFile " + spaceToEsc(cdPath) + " "
                    + spaceToEsc(((File) path[path.length - 1]).getPath()));
            }
        }
    }

    public void run() {
        BurnDialog panel = new BurnDialog(this);
        panel.setRange(0, 100);
        panel.setIndeterminate(true);
        setPreferredSize(new Dimension(480, 320));
        showCentered(panel, i18n(getClass().getName()));

        execOptions();
        execBurnCommand();
        String message = null;
        // A burning reply is "<percent> <buffer percent> <message>".
        while (status == 1) {
            String[] progress = reply.split(" ", 3);
            if (! progress[2].equals(message)) {
                message = progress[2];
                panel.setMessage(message);
            }
            panel.setIndeterminate(false);
            panel.setProgress(Integer.parseInt(progress[0]));
            panel.setBuffer(Integer.parseInt(progress[1]));
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            // Refreshes status and reply; a status of 3, 4 or 0 ends the loop.
            execCommand("getProgress");
        }
        super.run();
    }
}
