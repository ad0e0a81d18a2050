/*
 * Builds the main window: a file tree rooted at the user's home folder, the CD layout view, and a
 * row of buttons. Burns, closing a session and a password change each run as a Command on a new
 * thread, so the event thread stays free while they wait for the server; transfer runs directly on
 * the event thread. model is static and shared, and main links the view back into it once both
 * exist.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * The main window: the file tree beside the CD view, and the row of commands.
 */
public class CDcreator {

    // Edition flags: features of other editions, off in this one.
    static boolean DnD = false;
    static boolean writeProtection = false;

    static JFrame mainWin;
    static CDModel model;

    private static final ResourceBundle messages = ResourceBundle.getBundle("CDcreator");

    static String i18n(String key) {
        return messages.getString(key);
    }

    static void setTitle(int percent) {
        mainWin.setTitle(i18n("title") + " " + percent + "%");
    }

    public static void main(String[] args) {
        // The true makes leaf status follow getAllowsChildren, so an empty folder still shows as a
        // folder.
        JTree files = new JTree(new DefaultTreeModel(
            new DirTreeNode(new SecFile(System.getProperty("user.home"))), true));
        model = new CDModel(files);
        CDView view = new CDView(model);
        // transfer reads the view's selection, so this link must be in place before any button is
        // used.
        model.view = view;

        JPanel buttons = new JPanel();
        addButton(buttons, "transfer", e -> model.transfer());
        addButton(buttons, "BurnSession", e -> new Thread(new BurnSession()).start());
        addButton(buttons, "BurnCopy", e -> new Thread(new BurnCopy()).start());
        addButton(buttons, "titleCloseSession", e -> new Thread(new CloseSession()).start());
        addButton(buttons, "CPDTitle", e -> changePassword());

        mainWin = new JFrame(i18n("title"));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
            new JScrollPane(files), new JScrollPane(view));
        split.setDividerLocation(250);
        mainWin.add(split);
        mainWin.add(buttons, BorderLayout.SOUTH);
        mainWin.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mainWin.setSize(800, 500);
        mainWin.setLocationRelativeTo(null);
        mainWin.setVisible(true);
    }

    private static void addButton(JPanel buttons, String key, ActionListener action) {
        JButton button = new JButton(i18n(key));
        button.addActionListener(action);
        buttons.add(button);
    }

    static void changePassword() {
        ChangePasswordDialog dialog = new ChangePasswordDialog();
        dialog.setLocationRelativeTo(mainWin);
        dialog.setVisible(true);
        // The dialog is modal, so setVisible blocks; ok is true only when apply accepted the
        // input.
        if (dialog.ok) {
            new Thread(new ChangePassword(dialog.getPassword())).start();
        }
    }
}
