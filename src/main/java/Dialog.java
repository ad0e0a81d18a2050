import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * A modal dialog with OK and Cancel. After setVisible(true) returns, ok tells whether OK closed
 * it.
 */
abstract class Dialog extends JDialog {

    // width of the label in a label-item box
    int tab;
    boolean ok = false;

    Dialog(String titleKey) {
        super(CDcreator.mainWin, CDcreator.i18n(titleKey), true);
    }

    static String i18n(String key) {
        return CDcreator.i18n(key);
    }

    /**
     * Checks the input; false keeps the dialog open.
     */
    protected abstract boolean apply();

    Component createLabelItemBox(JLabel label, Component item) {
        Box box = Box.createHorizontalBox();
        label.setPreferredSize(new Dimension(tab, label.getPreferredSize().height));
        box.add(label);
        box.add(item);
        return box;
    }

    JPanel createControlPanel(String okText) {
        JPanel panel = new JPanel();
        JButton okButton = new JButton(okText);
        okButton.addActionListener(e -> {
            if (apply()) {
                ok = true;
                dispose();
            }
        });
        JButton cancelButton = new JButton(i18n("cancel"));
        cancelButton.addActionListener(e -> dispose());
        panel.add(okButton);
        panel.add(cancelButton);
        getRootPane().setDefaultButton(okButton);
        return panel;
    }
}
