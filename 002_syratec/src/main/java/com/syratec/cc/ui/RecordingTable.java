/*
 * Keeps a user's recordings in a list that the table owns and shows them through an inner table
 * model that reads that list directly. Each mutator changes the list and then fires the matching
 * model event, so the view and its row sorter stay in step with the data. Because sorting is on,
 * selected view rows are turned into model indices before the list is read. Campaign ids become
 * names through the given storage, and creation times are formatted through the user format when
 * there is one.
 */
package com.syratec.cc.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RecordingValue;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.UserFormat;

/**
 * A table of a user's call recordings: name, time, length, campaign and number.
 */
public class RecordingTable extends JTable {

    private final String userName;
    private final UserFormat userFormat;
    private final ReadOnlyObjectStorage<?> campaigns;
    private final PhoneUtils.NumberFormat numberFormat;
    private final List<RecordingValue> recordings = new ArrayList<RecordingValue>();
    private final Model model = new Model();

    public RecordingTable(String userName, UserFormat userFormat, ReadOnlyObjectStorage<?> campaigns,
            PhoneUtils.NumberFormat numberFormat) {
        this.userName = userName;
        this.userFormat = userFormat;
        this.campaigns = campaigns;
        this.numberFormat = numberFormat;
        setModel(model);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Sorting by a column header reorders only the view rows; the list keeps its order, which
        // is why view indices must be converted.
        setAutoCreateRowSorter(true);
    }

    /** The user whose recordings are shown. */
    public String getUserName() {
        return userName;
    }

    public PhoneUtils.NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public void setRecordings(Collection<? extends RecordingValue> values) {
        recordings.clear();
        recordings.addAll(values);
        // One data-changed event covers a new list of any size, whether it is shorter, longer or
        // empty.
        model.fireTableDataChanged();
    }

    /** Appends a further page of recordings. */
    public void addRecordings(Collection<? extends RecordingValue> values) {
        int first = recordings.size();
        recordings.addAll(values);
        // With an empty page the range would run backwards, so no event is fired; for example, 20
        // rows plus 10 new ones fire rows 20 to 29.
        if (recordings.size() > first) {
            model.fireTableRowsInserted(first, recordings.size() - 1);
        }
    }

    public List<RecordingValue> getRecordings() {
        // A copy, so callers cannot change rows without the model firing an event.
        return new ArrayList<RecordingValue>(recordings);
    }

    public List<RecordingValue> getSelectedRecordings() {
        List<RecordingValue> result = new ArrayList<RecordingValue>();
        for (int row : getSelectedRows()) {
            // getSelectedRows gives view indices, and with a sorter these differ from list
            // positions.
            result.add(recordings.get(convertRowIndexToModel(row)));
        }
        return result;
    }

    public void removeRecording(RecordingValue recording) {
        // indexOf matches by equals, so only the first equal recording is removed.
        int index = recordings.indexOf(recording);
        if (index >= 0) {
            recordings.remove(index);
            model.fireTableRowsDeleted(index, index);
        }
    }

    private final class Model extends AbstractTableModel {
        private final String[] columns = {Strings.TEXT_NAME, Strings.TEXT_DATE, Strings.TEXT_DURATION,
                Strings.TEXT_CAMPAIGN_NAME, Strings.TEXT_NUMBER};

        @Override
        public int getRowCount() {
            return recordings.size();
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            RecordingValue recording = recordings.get(row);
            switch (column) {
            case 0:
                return recording.getName();
            case 1:
                // Without a user format, the string form of the raw creation value is shown.
                return userFormat == null ? String.valueOf(recording.getCreated())
                        : userFormat.fmt(recording.getCreated(), UserFormatConstants.DEFAULT_EVENT_TIME_FORMAT);
            case 2:
                return recording.getDuration();
            case 3:
                Long campaignId = recording.getCampaignId();
                // A recording without a campaign, or one whose id the storage has no name for,
                // shows as empty text.
                String name = campaignId == null ? null : campaigns.getName(campaignId);
                return name == null ? "" : name;
            // Any column past 3, which with five headers can only be the number column, lands
            // here.
            default:
                return recording.getNumber();
            }
        }
    }
}
