/**
 * The program's own label, named without an import.
 */
class JLabel extends javax.swing.JLabel {

    JLabel() {
    }

    JLabel(String text) {
        super(text);
    }
}
