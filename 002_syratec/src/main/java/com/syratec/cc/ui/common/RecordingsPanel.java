/*
 * Builds the recordings screen: a checkbox and a count label at the top, the table in a scroll
 * pane, and the action buttons with a player at the bottom. The checkbox state is stored in user
 * preferences under a node derived from the given package name, and each change saves it and
 * reloads. Reloading goes through refresh, which fetches the total count and a page of recordings
 * in a SwingWorker and applies both on the event thread. The constructor loads nothing, so the
 * table stays as given until refresh runs.
 */
package com.syratec.cc.ui.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import com.syratec.cc.interfaces.RecordingValue;
import com.syratec.cc.rec.RecordingField;
import com.syratec.cc.ui.RecordingTable;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.vm.common.Selector;
import com.syratec.ui.Player;

/**
 * A user's call recordings: the table, the player, the actions of the controller, and whether
 * recordings already uploaded to external storage are shown too (remembered between runs).
 */
public class RecordingsPanel extends JPanel {

    /** Reads the recordings from the server. */
    public interface Callback {
        List<RecordingValue> getCallRecordings(Selector<RecordingField> selector, boolean showUploaded) throws Exception;

        long getCallRecordingsCount(boolean showUploaded) throws Exception;
    }

    /**
     * At most this many recordings are fetched per refresh, while the count label can show a
     * larger total.
     */
    private static final int PAGE_SIZE = 500;
    private static final String PREF_SHOW_UPLOADED = "recordingsShowUploaded";

    private final RecordingTable table;
    private final Callback callback;
    private final Preferences prefs;
    private final JCheckBox showUploaded = new JCheckBox(Strings.TEXT_SHOW_UPLOADED_RECORDINGS);
    private final JLabel countLabel = new JLabel();
    private final Player player = new Player();

    public RecordingsPanel(RecordingTable table, final RecordingsController controller, Callback callback,
            String prefsPackage) {
        super(new BorderLayout(0, 5));
        this.table = table;
        this.callback = callback;
        // Dots in the package name become path separators, so x.y.z becomes the node x/y/z under
        // the user root and each package passed in keeps its own setting.
        this.prefs = Preferences.userRoot().node(prefsPackage.replace('.', '/'));
        // Defaults to false when the preference was never stored.
        showUploaded.setSelected(prefs.getBoolean(PREF_SHOW_UPLOADED, false));
        showUploaded.addActionListener(e -> {
            // The choice is stored before reloading, so it is kept even if the reload fails.
            prefs.putBoolean(PREF_SHOW_UPLOADED, showUploaded.isSelected());
            refresh();
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING, 3, 0));
        // Play is given this panel's own player, so the recording loads into the one shown at the
        // bottom.
        buttons.add(button(Strings.ACTION_PLAY, () -> controller.play(player)));
        buttons.add(button(Strings.ACTION_SAVE, controller::save));
        buttons.add(button(Strings.ACTION_DELETE, controller::remove));
        buttons.add(button(Strings.ACTION_REFRESH, this::refresh));
        JPanel north = new JPanel(new BorderLayout());
        north.add(showUploaded, BorderLayout.WEST);
        north.add(countLabel, BorderLayout.EAST);
        JPanel south = new JPanel(new BorderLayout());
        south.add(buttons, BorderLayout.WEST);
        south.add(player, BorderLayout.EAST);
        add(north, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    /**
     * Wraps a Runnable as a click listener; the action event itself is ignored.
     */
    private static JButton button(String text, Runnable action) {
        JButton button = new JButton(text);
        button.addActionListener(e -> action.run());
        return button;
    }

    /** Reads the newest recordings and their count again. */
    public void refresh() {
        // Read here on the event thread, so the worker uses the value at the time of the call and
        // does not touch Swing from the background.
        final boolean uploaded = showUploaded.isSelected();
        new SwingWorker<List<RecordingValue>, Void>() {
            // Set by the background task and read in done, which runs after it finishes.
            private long count;

            @Override
            protected List<RecordingValue> doInBackground() throws Exception {
                count = callback.getCallRecordingsCount(uploaded);
                // The count is fetched separately and first, so it can differ from the rows if
                // recordings change between the two calls.
                return callback.getCallRecordings(Selector.newInstance(PAGE_SIZE, RecordingField.CREATED, false), uploaded);
            }

            @Override
            protected void done() {
                try {
                    // If either call failed, get() throws and neither the table nor the count
                    // label changes, leaving the previous values shown.
                    table.setRecordings(get());
                    countLabel.setText(String.valueOf(count));
                } catch (Exception e) {
                    Utils.displayError(RecordingsPanel.this, Strings.TEXT_LOADING_RECORDINGS, e, false);
                }
            }
        }.execute();
    }
}
