import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The CD layout: a tree of the files put on the CD, with their names and sizes.
 */
class CDModel extends DefaultTreeModel implements TreeTableModel {

    // the file tree whose selection transfer() takes
    JTree files;
    // the CD view, whose selected folder takes the files
    JTreeTable view;

    CDModel(JTree files) {
        super(new DefaultMutableTreeNode(CDcreator.i18n("cd")), true);
        this.files = files;
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int column) {
        return CDcreator.i18n(column == 0 ? "name" : "size");
    }

    public Class getColumnClass(int column) {
        return column == 0 ? TreeTableModel.class : Long.class;
    }

    public Object getValueAt(Object node, int column) {
        if (column == 0) {
            return node;
        }
        // Only a file has a size.
        return isLeaf(node) ? ((File) ((DefaultMutableTreeNode) node).getUserObject()).length() : null;
    }

    void transfer() {
        TreePath[] paths = files.getSelectionPaths();
        if (paths != null) {
            transfer(paths);
        }
    }

    /**
     * Puts the file of each path's last node, a folder with all its content, into the folder
     * selected in the CD view: a selected file's folder, the root when nothing is selected.
     */
    void transfer(TreePath[] paths) {
        TreePath target = view.tree.getSelectionPath();
        if (target == null) {
            target = new TreePath(root);
        } else if (isLeaf(target.getLastPathComponent())) {
            target = target.getParentPath();
        }
        DefaultMutableTreeNode folder = (DefaultMutableTreeNode) target.getLastPathComponent();
        for (TreePath path : paths) {
            SecFile file = (SecFile) ((DirTreeNode) path.getLastPathComponent()).getUserObject();
            insertNodeInto(new DirTreeNode(file), folder, folder.getChildCount());
        }
        view.tree.expandPath(target);
    }
}
