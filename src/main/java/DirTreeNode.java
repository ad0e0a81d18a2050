/*
 * Wraps one SecFile as a node that allows children only for a directory, listing them sorted from
 * disk on the first getChildCount or children call; later changes on disk stay unseen.
 */
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree node of one file, shown by its name. A folder lists its children from disk when first
 * asked.
 */
class DirTreeNode extends DefaultMutableTreeNode {

    private boolean listed = false;

    DirTreeNode(SecFile file) {
        super(file, file.isDirectory());
    }

    private void list() {
        if (listed || ! getAllowsChildren()) {
            return;
        }
        // Set before adding, because add calls getChildCount, which would otherwise list again.
        listed = true;
        File[] files = ((File) getUserObject()).listFiles();
        // listFiles gives null on an I/O error; the folder then stays empty.
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                add(new DirTreeNode(new SecFile(file.getPath())));
            }
        }
    }

    public int getChildCount() {
        list();
        return super.getChildCount();
    }

    public Enumeration<TreeNode> children() {
        list();
        return super.children();
    }

    public String toString() {
        return ((File) getUserObject()).getName();
    }
}
