/*
 * A dialog that asks for a new password twice. apply shows an error and returns false when the two
 * fields differ or the password is shorter than four characters, and otherwise returns true.
 * getPassword returns the text of the first field.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class ChangePasswordDialog extends Dialog {


    JPanel inputPanel;
    JTextField passwordField;
    JTextField passwordField2;

    public ChangePasswordDialog() {
        super("CPDTitle");

        JPanel mainPan = new JPanel() {
            public Insets getInsets() {return new Insets(10, 10, 10, 10);}
        };
        mainPan.setLayout(new BoxLayout(mainPan, BoxLayout.Y_AXIS));

        inputPanel = createInputGroup();
        mainPan.add(inputPanel);

        getContentPane().add(mainPan, BorderLayout.CENTER);
        getContentPane().add(createControlPanel(i18n("OK")), BorderLayout.SOUTH);
        pack();
    }


    /**
     * The checks run in order, mismatch first and then length, so "ab" against "abc" reports a
     * mismatch, and "abc" entered twice reports that the password is too short.
     */
    protected boolean apply() {

        String password = passwordField.getText();

        if (! password.equals(passwordField2.getText())) {
            JOptionPane.showMessageDialog(
                CDcreator.mainWin,
                i18n("CPDPasswordsDiffer"),
                i18n("error"),
                JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // The length counts characters, so any four characters pass, spaces included.
        if (password.length()<4) {
            JOptionPane.showMessageDialog(
                CDcreator.mainWin,
                i18n("CPDPasswordTooShort"),
                i18n("error"),
                JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }


    protected JPanel createInputGroup() {

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(3, 40, 5, 5));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);

        passwordField = new JPasswordField("");
        passwordField.setColumns(15);
        // tab is set before the first createLabelItemBox call and keeps its value for the second.
        tab = 100;
        panel.add(createLabelItemBox(
            new JLabel(i18n("CPDPassword")),
            passwordField
        ));

        panel.add(Box.createVerticalStrut(10));

        passwordField2 = new JPasswordField("");
        passwordField2.setColumns(15);
        panel.add(createLabelItemBox(
            new JLabel(i18n("CPDRepeat")),
            passwordField2
        ));

        return panel;
    }


    /**
     * Reads the field at call time, so it returns whatever text is there when it is called.
     */
    String getPassword() {
        return passwordField.getText();
    }

}
