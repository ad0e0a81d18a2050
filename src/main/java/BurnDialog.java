/*
 * Builds the Swing panel shown during a burn: a centred message label, then either a progress bar
 * (with an optional buffer bar) or a scrolling table, then an optional log view, then a row of
 * buttons at the bottom. Layout changes clear the panel and re-add the parts in the same order
 * through addMain, usually followed by parent.validate so the containing Command lays them out
 * again. The details toggle is read from and saved to Config under webCDcreator.showDetails, so
 * its state carries over to later dialogs. setBuffer creates the buffer bar on demand and
 * setMessage drops it.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;

class BurnDialog extends javax.swing.JPanel {

    JLabel label;
    JProgressBar bar;
    /**
     * Null until the first setBuffer call and set back to null by setMessage; addMain shows it
     * only while it is non-null.
     */
    JProgressBar bufferBar = null;
    /**
     * When set, addMain shows this table in a scroll pane in place of both progress bars.
     */
    JTable table = null;
    Command parent;
    private JButton detailsButton;
    private JPanel buttons;
    private boolean areDetailsVisible = false;


    BurnDialog(Command parent) {
        this.parent = parent;
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        label = new JLabel();
        label.setAlignmentX(CENTER_ALIGNMENT);
        bar = new JProgressBar();
        bar.setStringPainted(true);

        areDetailsVisible = Config.getBool("webCDcreator.showDetails");
        if (areDetailsVisible) {
            prepareDetails();
            // The arrows on the button show the state: a leading << while details are shown, a
            // trailing >> while they are hidden.
            detailsButton = new JButton("<< " + i18n("details"));
        } else {
            detailsButton = new JButton(i18n("details") + " >>");
        }

        detailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Flips the state, stores it in Config, then rebuilds the whole panel so that
                // addMain adds or leaves out the log view.
                areDetailsVisible = ! areDetailsVisible;
                Config.set("webCDcreator.showDetails", areDetailsVisible);
                prepareDetails();

                removeAll();
                add(Box.createVerticalGlue());
                addMain();
                if (areDetailsVisible)
                    detailsButton.setText("<< " + i18n("details"));
                else 
                    detailsButton.setText(i18n("details") + " >>");
                add(Box.createVerticalStrut(15));
                add(buttons);

                BurnDialog.this.parent.validate();
            }
        });
        buttons = new JPanel();
        buttons.setLayout(new FlowLayout());
        buttons.setOpaque(true);
        buttons.add(detailsButton);

        add(Box.createVerticalGlue());
        addMain();
        add(Box.createVerticalStrut(15));
        add(buttons);
    }

    /**
     * Removing and re-adding the button row keeps it as the panel's last child after the new
     * button is added.
     */
    void addButton(JButton button) {
        buttons.add(button);
        remove(buttons);
        add(buttons);
        parent.validate();
    }
    
    private void addMain() {
        add(label);
        add(Box.createVerticalStrut(10));
        if (table == null) {
            add(bar);
            if (bufferBar != null) {
                add(Box.createVerticalStrut(10));
                add(bufferBar);
            }
        } else {
            JScrollPane scroll = new JScrollPane(table);
            scroll.setAlignmentX(CENTER_ALIGNMENT);
            add(scroll);
        }
	if (areDetailsVisible) {
	    add(Box.createVerticalStrut(15));
	    add(Log.getView());
	}
    }

    /**
     * Keys that start with a dot are made local to this class, so ".buffer" is looked up as
     * "BurnDialog.buffer".
     */
    static String i18n(String key) {
        if (key.startsWith(".")) {
            key = "BurnDialog" + key;
        }
        return CDcreator.i18n(key);
    }

    void prepareDetails() {
	Log.getView().setAlignmentX(CENTER_ALIGNMENT);
	Log.getView().setPreferredSize(new Dimension(400, 1600));
    }


    public void setBuffer(int value) {
        if (bufferBar == null) {
            bufferBar = new JProgressBar(0, 100);
            bufferBar.setString(i18n(".buffer"));
            bufferBar.setStringPainted(true);
            // The first buffer value rebuilds the layout so addMain places the new bar under the
            // progress bar; later calls only update its value.
            removeAll();
            add(Box.createVerticalGlue());
            addMain();
            add(Box.createVerticalStrut(15));
            add(buttons);
            parent.validate();
        }
        bufferBar.setValue(value);
    }

    public void setIndeterminate(boolean newValue) {
        bar.setIndeterminate(newValue);
        bar.setStringPainted(! newValue);
    }
    
    public void setMessage(String s) {
        label.setText(s);
        // A new message ends the buffer display: the bar is removed and nulled, so the next
        // setBuffer creates it and lays it out again.
        if (bufferBar != null) {
            remove(bufferBar);
            bufferBar = null;
            parent.validate();
        }
    }
    
    public void setRange(int min, int max) {
        bar.setMinimum(min);
        bar.setMaximum(max);
    }

    public void setProgress(int n) {
        bar.setValue(n);
        if (bufferBar != null) {
            // Once progress reaches the bar's maximum, the buffer bar is reset to 0.
            if (n == bar.getMaximum())
                bufferBar.setValue(0);
        }
        // The window title gets the whole-number percent; for example, value 50 on a 0..200 range
        // gives getPercentComplete 0.25 and a title value of 25.
        CDcreator.setTitle((int) (100 * bar.getPercentComplete()));
    }

    public void setTable(JTable table) {
        this.table = table;
        this.table.setAlignmentX(CENTER_ALIGNMENT);

        // Rebuilds the panel so addMain puts the table's scroll pane where the progress bars were.
        removeAll();
        add(Box.createVerticalGlue());
        addMain();
        add(Box.createVerticalStrut(15));
        add(buttons);
    }
}
