/*
 * Holds the editable state of the export settings tab: FTP credentials for recordings, reports and
 * transcripts, the recording-deletion and transcript-export flags, and two ordered file-name
 * patterns, one of recording parts and one of transcript items. The constructor unpacks a
 * DomainFtpValue, the mutators edit the state, and getDomainFtpValue packs the current state into
 * a new DomainFtpValue for saving. Pattern edits, resets and time-zone changes call
 * notifyListeners so views such as the recording table can refresh. The plain credential, flag and
 * pattern-list setters do not notify.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.RecordingFileNameItem;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.interfaces.TranscriptFileNameItem;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

public class ExportTabModel extends AbstractModel {
    private final static Logger LOG = new Logger(ExportTabModel.class);

// RECORDING START

    private FTCredentials recordingFTCredentials;
    private boolean isDeleteRecordingsOnFTPUpload;
    private FTCredentials reportFTCredentials;

    /**
     * Set once from the domain value at construction; it has no setter.
     */
    private final boolean ftpCustomization;
    public FTCredentials getRecordingFTCredentials() {
        return recordingFTCredentials;
    }

    public void setRecordingFTCredentials(FTCredentials recordingFTCredentials) {
        this.recordingFTCredentials = recordingFTCredentials;
    }

    public boolean isDeleteRecordingsOnFTPUpload() {
        return isDeleteRecordingsOnFTPUpload;
    }

    public void setDeleteRecordingsOnFTPUpload(boolean isDeleteRecordingsOnFTPUpload) {
        this.isDeleteRecordingsOnFTPUpload = isDeleteRecordingsOnFTPUpload;
    }

    public FTCredentials getReportFTCredentials() {
        return reportFTCredentials;
    }

    public void setReportFTCredentials(FTCredentials reportFTCredentials) {
        this.reportFTCredentials = reportFTCredentials;
    }

    /**
     * One zone is shared by all created-date and created-time parts; createRecordingItem attaches
     * it to each such item when saving.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    /**
     * Current recording pattern in display order; the table controller shows this list and the
     * move, add, remove and replace methods edit it in place.
     */
    private final ArrayList<RecordingFileNamePart> recordingParts = new ArrayList<RecordingFileNamePart>();
    /**
     * Built once in the constructor; reset copies its part objects back into recordingParts, so
     * after a reset both lists hold the same instances.
     */
    private final List<RecordingFileNamePart> defaultParts = new ArrayList<RecordingFileNamePart>();

    public ExportTabModel(DomainFtpValue domainFtpValue, List<RecordingFileNameItem> defaultParts) {
        ftpCustomization = domainFtpValue.isFtpCustomization();
        recordingFTCredentials = domainFtpValue.getFtRecordingCredentials();
        isDeleteRecordingsOnFTPUpload = domainFtpValue.isDeleteRecordingsOnFTPUpload();
        reportFTCredentials = domainFtpValue.getFtReportCredentials();

        // Default items are wrapped in new parts using only their type and constant value, so any
        // time zone they carry is dropped.
        for (RecordingFileNameItem item : defaultParts) {
            this.defaultParts.add(new RecordingFileNamePart(item.getType(), item.getConstantValue()));
        }

        // A null saved list means no pattern was stored, so the pattern starts from the defaults;
        // an empty saved list stays an empty pattern.
        if (domainFtpValue.getFileNameParts() == null) {
            this.recordingParts.addAll(this.defaultParts);
        } else {
            // Each date or time item with a non-null zone overwrites timeZone, so the last such
            // item in the list decides; the zone is rebuilt from its ID as a fresh TimeZone.
            for (RecordingFileNameItem item : domainFtpValue.getFileNameParts()) {
                recordingParts.add(new RecordingFileNamePart(item));
                // Fill timeZone from saved data
                if (item.getType() == RecordingPathMatterId.Recording_Created_Date
                        || item.getType() == RecordingPathMatterId.Recording_Created_Time)
                    timeZone = item.getTimeZone() != null ?
                            TimeZone.getTimeZone(item.getTimeZone().getID()) :
                            timeZone;
            }
        }
        // TRANSCRIPTS
        transcriptsCredentials = domainFtpValue.getFtTranscriptsCredentials();
        isExportChatTranscripts = domainFtpValue.isExportChatTranscripts();
        isExportEmailTranscripts = domainFtpValue.isExportEmailTranscripts();
        isExportSocialTranscripts = domainFtpValue.isExportSocialTranscripts();
        transcriptsTimeZone = domainFtpValue.getTranscriptsTimeZone();
        transcriptPattern = domainFtpValue.getTranscriptPattern();
        transcriptPatternAvailable = domainFtpValue.getTranscriptPatternAvailable();
        transcriptPatternDefault = domainFtpValue.getTranscriptPatternDefault();

        // The default is copied into a new list so that later in-place edits of transcriptPattern
        // leave transcriptPatternDefault intact for resetTranscriptPattern to read.
        if (transcriptPattern == null && transcriptPatternDefault != null) {
            transcriptPattern = new ArrayList<TranscriptFileNameItem>(transcriptPatternDefault);
        }
        LOG.debug("ExportTabModel(value=)" + domainFtpValue.toString() + ", ...) transcriptPattern=" + transcriptPattern);
    }

    /**
     * Each recording part becomes a new item through createRecordingItem, while the credential
     * objects and the transcript pattern list are passed on by reference.
     */
    public DomainFtpValue getDomainFtpValue() {
        DomainFtpValue domainFtpValue = new DomainFtpValue();
        domainFtpValue.setFtRecordingCredentials(recordingFTCredentials);
        domainFtpValue.setDeleteRecordingsOnFTPUpload(isDeleteRecordingsOnFTPUpload);
        domainFtpValue.setFtReportCredentials(reportFTCredentials);
        ArrayList<RecordingFileNameItem> items = new ArrayList<RecordingFileNameItem>();
        for (RecordingFileNamePart part : recordingParts) {
            items.add(createRecordingItem(part));
        }
        domainFtpValue.setFileNameParts(items);

        // TRANSCRIPTS
        domainFtpValue.setFtTranscriptsCredentials(transcriptsCredentials);
        domainFtpValue.setExportChatTranscripts(isExportChatTranscripts);
        domainFtpValue.setExportEmailTranscripts(isExportEmailTranscripts);
        domainFtpValue.setExportSocialTranscripts(isExportSocialTranscripts);
        domainFtpValue.setTranscriptsTimeZone(transcriptsTimeZone);
        domainFtpValue.setTranscriptPattern(transcriptPattern);

        return domainFtpValue;
    }

    /**
     * Returns the live list, not a copy; the table controller reloads from it on every model
     * change.
     */
    public Collection<RecordingFileNamePart> getRecordingFileName() {
        return recordingParts;
    }

    /**
     * Finds oldValue by equals and puts newValue at the same position, or appends newValue if
     * oldValue is absent. E.g. replacing B in [A, B, C] with D gives [A, D, C].
     */
    public void replaceFileNamePart(RecordingFileNamePart oldValue,
                                    RecordingFileNamePart newValue) {
        int old = recordingParts.indexOf(oldValue);
        if (old != -1) {
            recordingParts.remove(old);
            recordingParts.add(old, newValue);
        } else
            recordingParts.add(newValue);
        notifyListeners();
    }

    /**
     * index must lie between 0 and the list size, otherwise ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void addFileNamePart(RecordingFileNamePart value, int index) {
        recordingParts.add(index, value);
        notifyListeners();
    }

    /**
     * removeAll matches by equals, so any other part equal to one in toRemove is removed as well.
     */
    public void removeFileNamePart(Collection<RecordingFileNamePart> toRemove) {
        recordingParts.removeAll(toRemove);
        notifyListeners();
    }

    /**
     * toMove must not be empty, because the first sorted element is read. Positions come from
     * indexOf, which finds the first equal part.
     */
    public void moveDown(Collection<RecordingFileNamePart> toMove) {
        ArrayList<RecordingFileNamePart> sortedByIndexItems =
                new ArrayList<RecordingFileNamePart>(toMove);
        // Descending index order moves the lowest part first, freeing the slot the part above it
        // moves into; top-first order would swap adjacent selected parts with each other. E.g.
        // with parts selected at 1 and 2 out of five, 2 moves to 3, then 1 moves to 2.
        Collections.sort(sortedByIndexItems, new Comparator<RecordingFileNamePart>() {
            @Override
            public int compare(RecordingFileNamePart o1, RecordingFileNamePart o2) {
                return recordingParts.indexOf(o2) - recordingParts.indexOf(o1);
            }
        });

        // When the lowest selected part is already last, nothing moves, which keeps the selection
        // together and keeps index + 1 in bounds.
        if (!recordingParts.get(recordingParts.size() - 1).equals(sortedByIndexItems.get(0))) {
            for (RecordingFileNamePart item : sortedByIndexItems) {
                int index = recordingParts.indexOf(item);
                Collections.swap(recordingParts, index, index + 1);
            }
        }
        notifyListeners();
    }

    public void moveUp(Collection<RecordingFileNamePart> toMove) {
        ArrayList<RecordingFileNamePart> sortedByIndexItems =
                new ArrayList<RecordingFileNamePart>(toMove);
        // Mirror of moveDown: ascending order moves the topmost part first, and nothing moves when
        // that part is already first.
        Collections.sort(sortedByIndexItems, new Comparator<RecordingFileNamePart>() {
            @Override
            public int compare(RecordingFileNamePart o1, RecordingFileNamePart o2) {
                return recordingParts.indexOf(o1) - recordingParts.indexOf(o2);
            }
        });

        if (!recordingParts.get(0).equals(sortedByIndexItems.get(0))) {
            for (RecordingFileNamePart item : sortedByIndexItems) {
                int index = recordingParts.indexOf(item);
                Collections.swap(recordingParts, index, index - 1);
            }
        }
        notifyListeners();
    }

    /**
     * Listeners are notified even when the pattern already equals the defaults.
     */
    public void reset() {
        recordingParts.clear();
        recordingParts.addAll(defaultParts);
        notifyListeners();
    }

    /**
     * Concatenates each part's preview and stops once the text is longer than maxLength, cutting
     * it to exactly maxLength characters. E.g. maxLength 10 with previews "abcdef" and "ghijkl"
     * reaches 12 characters, which are cut to "abcdefghij".
     */
    public String getPreview(int maxLength) {
        final StringBuilder text = new StringBuilder();
        for (RecordingFileNamePart p : recordingParts) {
            text.append(RecordingFileNameTranslator.getPreview(p));
            if (text.length() > maxLength) {
                text.delete(maxLength, text.length());
                break;
            }
        }
        return text.toString();
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Notifies only when tz differs from the current zone by TimeZone.equals.
     */
    public void setTimeZone(TimeZone tz) {
        if (timeZone.equals(tz))
            return;
        timeZone = tz;
        notifyListeners();
    }

    /**
     * True when at least one created-date or created-time part is present; these are the only
     * parts whose saved item carries timeZone.
     */
    public boolean isTimeZoneEnabled() {
        for (RecordingFileNamePart p : recordingParts) {
            RecordingPathMatterId type = p.getType();
            if (type == RecordingPathMatterId.Recording_Created_Date
                    || type == RecordingPathMatterId.Recording_Created_Time)
                return true;
        }
        return false;
    }

    /**
     * Date and time parts get the shared timeZone and every other type gets null, which is the
     * same test the constructor uses when reading zones back.
     */
    private RecordingFileNameItem createRecordingItem(RecordingFileNamePart part) {
        if (part.getType() == RecordingPathMatterId.Recording_Created_Date
                || part.getType() == RecordingPathMatterId.Recording_Created_Time)
            return new RecordingFileNameItem(part.getType(), part.getValue(), timeZone);
        else
            return new RecordingFileNameItem(part.getType(), part.getValue(), null);
    }

// RECORDING END
// TRANSCRIPT START

    private FTCredentials transcriptsCredentials;
    private boolean isExportChatTranscripts;
    private boolean isExportEmailTranscripts;
    private boolean isExportSocialTranscripts;
    private TimeZone transcriptsTimeZone = TimeZone.getDefault();
    /**
     * Edited in place by the transcript methods below; while it is null they return without change
     * or notification, and getTranscriptPreview falls back to the default list.
     */
    private List<TranscriptFileNameItem> transcriptPattern = null;
    private List<TranscriptFileNameItem> transcriptPatternAvailable = null;
    private List<TranscriptFileNameItem> transcriptPatternDefault = null;

    public FTCredentials getTranscriptsFTCredentials() {
        return transcriptsCredentials;
    }

    public void setTranscriptsFTCredentials(FTCredentials transcriptsCredentials) {
        this.transcriptsCredentials = transcriptsCredentials;
    }

    public boolean isExportChatTranscripts() {
        return isExportChatTranscripts;
    }

    public void setExportChatTranscripts(boolean isExportChatTranscripts) {
        this.isExportChatTranscripts = isExportChatTranscripts;
    }

    public boolean isExportEmailTranscripts() {
        return isExportEmailTranscripts;
    }

    public void setExportEmailTranscripts(boolean isExportEmailTranscripts) {
        this.isExportEmailTranscripts = isExportEmailTranscripts;
    }

    public boolean isExportSocialTranscripts() {
        return isExportSocialTranscripts;
    }

    public void setExportSocialTranscripts(boolean isExportSocialTranscripts) {
        this.isExportSocialTranscripts = isExportSocialTranscripts;
    }

    public TimeZone getTranscriptsTimeZone() {
        return transcriptsTimeZone;
    }

    /**
     * The comparison runs only when a zone is set, so a null current zone, which the constructor
     * may load, is always replaced and listeners are notified.
     */
    public void setTranscriptsTimeZone(TimeZone tz) {
        if (transcriptsTimeZone != null && transcriptsTimeZone.equals(tz))
            return;
        transcriptsTimeZone = tz;
        notifyListeners();
    }

    public List<TranscriptFileNameItem> getTranscriptPattern() {
        return transcriptPattern;
    }

    /**
     * Stores the caller's list reference without notifying; later in-place edits then change that
     * list.
     */
    public void setTranscriptPattern(List<TranscriptFileNameItem> transcriptPattern) {
        this.transcriptPattern = transcriptPattern;
    }

    public List<TranscriptFileNameItem> getTranscriptPatternAvailable() {
        return transcriptPatternAvailable;
    }

    public void setTranscriptPatternAvailable(List<TranscriptFileNameItem> transcriptPatternAvailable) {
        this.transcriptPatternAvailable = transcriptPatternAvailable;
    }

    public List<TranscriptFileNameItem> getTranscriptPatternDefault() {
        return transcriptPatternDefault;
    }

    public void setTranscriptPatternDefault(List<TranscriptFileNameItem> transcriptPatternDefault) {
        this.transcriptPatternDefault = transcriptPatternDefault;
    }

    /**
     * Uses the edited pattern, or the default when none is set, and returns null when both are
     * null. Each item adds its sample, else its display text, else its value, and the result is
     * cut to maxLength the same way as in getPreview.
     */
    public String getTranscriptPreview(int maxLength) {
        if (LOG.isDebugEnabled()) LOG.debug("getTranscriptPreview() entering");
        List<TranscriptFileNameItem> p = transcriptPattern == null ? transcriptPatternDefault : transcriptPattern;
        if (p == null) return null;

        final StringBuilder text = new StringBuilder();
        for (TranscriptFileNameItem i : p) {
            if (i.getSample() != null)
                text.append(i.getSample());
            else if (i.getDisplay() != null)
                text.append(i.getDisplay());
            else
                text.append(i.getValue());
            if (text.length() > maxLength) {
                text.delete(maxLength, text.length());
                break;
            }
        }
        if (LOG.isDebugEnabled()) LOG.debug("getTranscriptPreview() return " + text.toString());
        return text.toString();
    }

    /**
     * Refills the existing list object, so any holder of that list sees the defaults;
     * transcriptPatternDefault must be non-null here, because addAll rejects null.
     */
    public void resetTranscriptPattern() {
        if (transcriptPattern == null) return;
        transcriptPattern.clear();
        transcriptPattern.addAll(transcriptPatternDefault);
        notifyListeners();
    }

    /**
     * rows are list indices, and the sorted copy leaves the caller's array untouched. When
     * rows1[i] == i, rows 0..i are all selected and packed at the top, so that row stays. E.g.
     * rows {0, 2, 3}: 0 stays, 2 moves to 1 and 3 moves to 2.
     */
    public void moveTranscriptUp(int[] rows) {
        if (transcriptPattern == null) return;
        int[] rows1 = Arrays.copyOf(rows, rows.length);
        Arrays.sort(rows1);
        for (int i = 0; i < rows1.length; i++) {
            if (rows1[i] != i)
                Collections.swap(transcriptPattern, rows1[i], rows1[i] - 1);
        }
        notifyListeners();
    }

    /**
     * Descending order mirrors moveTranscriptUp. size - rows.length + i is the row's slot when
     * every selected row from it onward is packed at the bottom, so it stays. E.g. size 5, rows
     * {1, 4}: 4 equals 5 - 2 + 1 and stays, while 1 is not 3 and moves to 2.
     */
    public void moveTranscriptDown(int[] rows) {
        if (transcriptPattern == null) return;
        int[] rows1 = Arrays.copyOf(rows, rows.length);
        Arrays.sort(rows1);
        for (int i = rows1.length - 1; i >= 0; i--) {
            if (rows1[i] != transcriptPattern.size() - rows1.length + i)
                Collections.swap(transcriptPattern, rows1[i], rows1[i] + 1);
        }
        notifyListeners();
    }

    public void removeTranscriptItem(int[] rows) {
        if (transcriptPattern == null) return;
        int[] rows1 = Arrays.copyOf(rows, rows.length);
        Arrays.sort(rows1);
        // Removing from the highest index down keeps the positions still to be removed from
        // shifting; the int argument selects List.remove by index, not by object. E.g. rows {1, 3}
        // removes 3 first, then 1.
        for (int i = rows1.length - 1; i >= 0; i--)
            transcriptPattern.remove(rows1[i]);
        notifyListeners();
    }

    /**
     * Same replace-or-append rule as replaceFileNamePart, matching by equals.
     */
    public void replaceTranscriptFileNameItem(TranscriptFileNameItem oldValue,
                                              TranscriptFileNameItem newValue) {
        if (transcriptPattern == null) return;
        int old = transcriptPattern.indexOf(oldValue);
        if (old != -1) {
            transcriptPattern.remove(old);
            transcriptPattern.add(old, newValue);
        } else
            transcriptPattern.add(newValue);
        notifyListeners();
    }

    /**
     * index must lie between 0 and the list size, or ArrayList.add throws.
     */
    public void addTranscriptFileNameItem(TranscriptFileNameItem value, int index) {
        if (transcriptPattern == null) return;
        transcriptPattern.add(index, value);
        notifyListeners();
    }

// TRANSCRIPT END

    public boolean isFtpCustomization() {
        return ftpCustomization;
    }
}
