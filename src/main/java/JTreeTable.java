import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * A table whose rows are the visible rows of a tree; the tree draws the first column. A click on
 * a folder's handle in that column opens or closes it.
 */
class JTreeTable extends JTable {

    protected JTree tree;

    public JTreeTable(TreeTableModel model) {
        TreeRenderer renderer = new TreeRenderer(model);
        tree = renderer;
        setModel(new Rows(model));
        setDefaultRenderer(TreeTableModel.class, renderer);
        getTableHeader().setReorderingAllowed(false);
        setShowGrid(false);
        tree.setRowHeight(getRowHeight());
        tree.setShowsRootHandles(true);

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                Point p = e.getPoint();
                int row = rowAtPoint(p);
                if (row >= 0 && columnAtPoint(p) == 0 && p.x < tree.getRowBounds(row).x) {
                    if (tree.isExpanded(row))
                        tree.collapseRow(row);
                    else
                        tree.expandRow(row);
                }
            }
        });
    }

    class TreeRenderer extends JTree implements TableCellRenderer {

        int visibleRow;
        int rows;

        TreeRenderer(TreeTableModel model) {
            super(model);
        }

        // The tree is as high as the table and is moved up to show the painted row.
        public void setBounds(int x, int y, int w, int h) {
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        // A folder opened or closed, or the model changed. The tree also hears of changes that
        // painting makes, so the table is told only when the number of rows changed.
        public void treeDidChange() {
            super.treeDidChange();
            if (getRowCount() != rows) {
                rows = getRowCount();
                ((AbstractTableModel) JTreeTable.this.getModel()).fireTableDataChanged();
            }
        }

        public void paint(Graphics g) {
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            visibleRow = row;
            return this;
        }
    }

    class Rows extends AbstractTableModel {

        TreeTableModel model;

        Rows(TreeTableModel model) {
            this.model = model;
        }

        public int getRowCount() {
            return tree.getRowCount();
        }

        public int getColumnCount() {
            return model.getColumnCount();
        }

        public String getColumnName(int column) {
            return model.getColumnName(column);
        }

        public Class getColumnClass(int column) {
            return model.getColumnClass(column);
        }

        public Object getValueAt(int row, int column) {
            return model.getValueAt(tree.getPathForRow(row).getLastPathComponent(), column);
        }
    }
}
