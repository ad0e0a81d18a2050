/**
 * The program's own panel, named without an import.
 */
class JPanel extends javax.swing.JPanel {
}
