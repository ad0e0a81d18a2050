/*
 * A tree-table of the CD contents that accepts files dropped onto it. Row selection lives in the
 * tree: the inner list selection model passes each change on to the tree and answers
 * isSelectedIndex from it. A drop is accepted as a copy and the row under it is selected. Each
 * dropped file, taken from a Java file list or a text/uri-list, is then wrapped in a DirTreeNode
 * and passed to CDcreator.model.transfer one at a time. Unless CDcreator.DnD is set, a drop only
 * shows a message.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.util.Iterator;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

class CDView extends JTreeTable {

    public CDView(TreeTableModel model) {
        super(model);
        tree.setSelectionModel(new DefaultTreeSelectionModel());
        setSelectionModel(new MyListSelectionModel());

        new DropTarget (this, new DropTargetListener() {

            public void dragEnter (DropTargetDragEvent event) {
                Version.debug("DnD", "dragEnter");
            }

            public void dragExit (DropTargetEvent event) {
                Version.debug("DnD", "dragExit");
            }

            public void dragOver (DropTargetDragEvent event) {
            }

            public void dropActionChanged (DropTargetDragEvent event) {
                Version.debug("DnD", "dropActionChanged");
            }

            public void drop (DropTargetDropEvent event) {
                // The drop is accepted as a copy before its data is read, so dropFiles may still
                // add nothing.
                event.acceptDrop(DnDConstants.ACTION_COPY);
                dropFiles(event);
            }
        });

        setTransferHandler(new TransferHandler("text"));
    }

    /**
     * Stretches the view to at least its parent's height so the table fills the visible area even
     * with few rows; getParent is called without a check, so a parent must already exist.
     */
    public Dimension getPreferredSize() {
        Dimension real = super.getPreferredSize();
        Dimension small = getParent().getSize();
        if (real.height < small.height)
            real.height = small.height;
        return real;
    }

    private void dropFiles(DropTargetDropEvent event) {
        if (! CDcreator.DnD) {
            JOptionPane.showMessageDialog(
                CDcreator.mainWin, 
                "Feature of the Pro Edition!");
            return;
        }
        
        Point loc = event.getLocation();
        // getClosestRowForLocation gives -1 when no row can be found, so the drop is ignored in
        // that case.
        int row = tree.getClosestRowForLocation(loc.x, loc.y);
        if (row < 0)
            return;
        // A drop outside the nearest row's bounds is moved to (0,0), so it targets the first row
        // rather than the closest one.
        if (! tree.getRowBounds(row).contains(loc))
            loc = new Point(0,0);
        TreePath path = tree.getClosestPathForLocation(loc.x, loc.y);
        Version.debug("DnD", "drop at " + loc + ", " + path);

        Transferable tr = event.getTransferable();
        DataFlavor flavors[] = tr.getTransferDataFlavors();

        // Indices into flavors, where -1 means the flavor is absent; if several flavors match, the
        // last one wins, and a file list takes priority over a URI list.
        int fileListFlavor = -1;
        int uriListFlavor = -1;
        for (int i = 0; i < flavors.length; i++) {
            DataFlavor df = flavors[i];
            Version.debug("DnDflavors", i + " " + 
                    df.getRepresentationClass().getName() + ", " + 
                    df.getPrimaryType() + ", " +
                    df.getSubType());
            if (df.isFlavorJavaFileListType())
                fileListFlavor = i;
            // Matches only the text/uri-list flavor whose data arrives as a Reader.
            if (df.getRepresentationClass().getName().equals("java.io.Reader") &&
                    df.getPrimaryType().equals("text") &&
                    df.getSubType().equals("uri-list"))
                uriListFlavor = i;
        }
        if (fileListFlavor >= 0) {
            try {
                java.util.List list = (java.util.List) tr.getTransferData(flavors[fileListFlavor]);
                // The drop row is selected before transfer is called; with no path, the current
                // selection is left as it is.
                if (path != null) 
                    tree.setSelectionPath(path);
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    File file = (File) it.next();
                    Version.debug("DnD", "drop " + file);
                    // Each file is passed alone as a one-element path array; an exception from any
                    // file ends the loop and is only logged.
                    TreePath[] td = new TreePath[1];
                    td[0] = new TreePath(new DirTreeNode(new SecFile(file.getPath())));
                    CDcreator.model.transfer(td);
                }
            } catch (Exception e) {
                Version.debug("DnD", e.getMessage());
            }
        } else if (uriListFlavor >= 0) {
            try {
                Reader r = (Reader) tr.getTransferData(flavors[uriListFlavor]);
                if (path != null) 
                    tree.setSelectionPath(path);
                BufferedReader br = new BufferedReader(r);
                while (true) {
                    String line = br.readLine();
                    if (line == null)
                        break;
                    // look out for a control character at the end
                    int len = line.length();
                    // Only the last character is checked, so at most one trailing control
                    // character is removed.
                    if (len > 0 && line.charAt(len - 1) < ' ')
                        line = line.substring(0, len - 1);
                    Version.debug("DnD", "<" + line + ">");
                    if (line.startsWith("file:")) {
                        TreePath[] td = new TreePath[1];
                        // The five characters of the file: prefix are cut off, so "file:/tmp/a"
                        // gives "/tmp/a"; lines with any other prefix are skipped.
                        td[0] = new TreePath(new DirTreeNode(new SecFile(line.substring(5))));
                        CDcreator.model.transfer(td);
                    }
                }
            } catch (Exception e) {
                Version.debug("DnD", e.getMessage());
            }
        } else {
            if (path != null) 
                tree.setSelectionPath(path);
            // With neither flavor present, transfer is called with no arguments after the drop row
            // is selected.
            CDcreator.model.transfer();
        }
    }

    /**
     * Selection state lives in the tree: isSelectedIndex asks only the tree, and the set, add and
     * removal calls update the tree first.
     */
    class MyListSelectionModel extends DefaultListSelectionModel 
    {
        public MyListSelectionModel() { }

        /**
         * The tree is updated before the superclass, so the superclass's listeners already see the
         * tree changed.
         */
        public void addSelectionInterval(int index0, int index1) {
            tree.addSelectionInterval(index0, index1);
            super.addSelectionInterval(index0, index1);
        }
        
        public boolean isSelectedIndex(int n) {
            return tree.isRowSelected(n);
        }
        
        public void removeIndexInterval(int index0, int index1) {
            System.out.println("removeIndexInterval(" + index0 + ", " + index1 + ")");
            tree.removeSelectionInterval(index0, index1);
            super.removeIndexInterval(index0, index1);
        }

        public void removeSelectionInterval(int index0, int index1) {
            tree.removeSelectionInterval(index0, index1);
            super.removeSelectionInterval(index0, index1);
        }

        public void setLeadSelectionIndex(int i) {
            super.setLeadSelectionIndex(i);
        }
        
        public void setSelectionInterval(int index0, int index1) {
            tree.setSelectionInterval(index0, index1);
            super.setSelectionInterval(index0, index1);
        }
    }
}
