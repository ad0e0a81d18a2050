/*
 * Exercises the CD layout view in the running program: transferring files and folders into the
 * selected CD folder, opening a folder by its handle, toggling a row's selection, and dropping
 * files. rows() reads every visible row as "name size|", so folders and the root show size null.
 * drop() builds a drop event with a single flavor and hands it straight to the view's drop target,
 * with no real drag.
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.Position;

import org.junit.Test;

public class LayoutTest extends RunningProgram {

    JTreeTable view = CDcreator.model.view;

    @Test
    public void transferPutsFilesAndFoldersIntoTheSelectedCDFolder() throws Exception {
        transfer("docs");
        // Row 1 is docs, the root's first child.
        Rectangle docs = view.tree.getRowBounds(1);
        // A click on the folder's handle opens it.
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view,
            MouseEvent.MOUSE_PRESSED, 0, 0, docs.x - 5, docs.y + 5, 1, false)));
        // Row 2 is now a.txt, a file, so notes.txt goes into its folder docs, after sub.
        view.setRowSelectionInterval(2, 2);
        transfer("notes.txt");
        CDcreator.model.files.clearSelection();
        // With nothing selected in the file tree, the >> button adds nothing.
        click(CDcreator.mainWin, ">>");
        assertEquals("CD null|docs null|a.txt 5|sub null|notes.txt 10|", rows());
        assertTrue(view.getPreferredSize().height >= view.getParent().getHeight());
    }

    @Test
    public void aCtrlClickTakesASelectedRowOutOfTheSelection() {
        view.setRowSelectionInterval(0, 0);
        view.changeSelection(0, 0, true, false);
        assertFalse(view.isRowSelected(0));
    }

    @Test
    public void aDropInThisEditionOnlyTellsOfTheProEdition() throws Exception {
        // With DnD off, a drop only yields the message and leaves the layout empty.
        assertEquals("Feature of the Pro Edition!", answer(() ->
            drop(DataFlavor.javaFileListFlavor, List.of(home.resolve("notes.txt").toFile()), new Point(5, 5))));
        assertEquals("CD null|", rows());
    }

    @Test
    public void behindTheGateDroppedFileListsAndUriListsGoUnderTheDropRow() throws Exception {
        // The flag is static, so finally restores it for later tests.
        CDcreator.DnD = true;
        try {
            transfer("docs");
            Rectangle docs = view.tree.getRowBounds(1);
            // A drop on the docs row puts notes.txt at the end of docs.
            drop(DataFlavor.javaFileListFlavor, List.of(home.resolve("notes.txt").toFile()),
                new Point(docs.x + 5, docs.y + 5));
            // Below the last row, the drop goes into the CD's root.
            drop(new DataFlavor("text/uri-list;class=java.io.Reader"),
                new StringReader("file:" + home + "/docs/a.txt\r\n"), new Point(5, 1000));
            assertEquals("CD null|docs null|a.txt 5|sub null|notes.txt 10|a.txt 5|", rows());
        } finally {
            CDcreator.DnD = false;
        }
    }

    void transfer(String name) throws Exception {
        CDcreator.model.files.setSelectionPath(
            CDcreator.model.files.getNextMatch(name, 0, Position.Bias.Forward));
        click(CDcreator.mainWin, ">>");
    }

    void drop(DataFlavor flavor, Object data, Point at) {
        Transferable dropped = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { flavor };
            }

            public boolean isDataFlavorSupported(DataFlavor f) {
                return f.equals(flavor);
            }

            public Object getTransferData(DataFlavor f) {
                return data;
            }
        };
        DropTarget target = view.getDropTarget();
        target.drop(new DropTargetDropEvent(target.getDropTargetContext(), at,
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            public Transferable getTransferable() {
                return dropped;
            }
        });
    }

    String rows() {
        String rows = "";
        // Only rows the tree currently shows are read; a closed folder's children are skipped.
        for (int row = 0; row < view.getRowCount(); row++) {
            rows += view.getValueAt(row, 0) + " " + view.getValueAt(row, 1) + "|";
        }
        return rows;
    }
}
