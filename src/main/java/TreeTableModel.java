import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes have values in columns; the first column shows the tree.
 */
interface TreeTableModel extends TreeModel {

    int getColumnCount();

    String getColumnName(int column);

    Class getColumnClass(int column);

    Object getValueAt(Object node, int column);
}
