/*
 * Holds the editable state of one recording delivery: the chosen destination from a fixed list of
 * choices, the delivery type and a filename pattern made of ordered items. The constructor puts a
 * default in place of each null argument. The setters and item-editing methods replace state and
 * then call notifyListeners from AbstractModel, and getPreview renders the current pattern through
 * a FilenamePatternPreview visitor. Item edits never change a pattern in place: each one copies
 * the items into a new list, edits the copy and builds a new FilenamePattern from it.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.recording.export.interfaces.DeliveryType;
import com.syratec.inf.recording.export.interfaces.FilenamePattern;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItem;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.inf.recording.export.interfaces.PathSeparator;
import com.syratec.inf.recording.export.interfaces.RecordingVar;
import com.syratec.ui.mvc.AbstractModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Model of the recordings delivery configuration dialog.
 * Model is mutable.
 */
public class RecordingsDeliveryDialogModel extends AbstractModel {
    /**
     * Built once when the class is initialized and shared by every instance; the constructor and
     * reset assign this same object, and item edits leave it unchanged because they always build
     * new patterns.
     */
    public static final FilenamePattern DEFAULT_FILENAME_PATTERN = defaultFilenamePattern();

    /**
     * Choices for the destination drop-down, copied from the constructor argument; getDestinations
     * returns this list itself, not a copy.
     */
    private final List<NamedIdObject<Long>> destinations = new ArrayList<NamedIdObject<Long>>();
    private NamedIdObject<Long> destination;
    private DeliveryType deliveryType;
    private FilenamePattern filenamePattern;

    public RecordingsDeliveryDialogModel(Collection<? extends NamedIdObject<Long>> destinations) {
        this(destinations, null, null, null);
    }

    public RecordingsDeliveryDialogModel(Collection<? extends NamedIdObject<Long>> destinations, NamedIdObject<Long> destination, DeliveryType deliveryType, FilenamePattern pattern) {
        //
        // Initialize destination drop down with all configured destinations.
        if(destinations != null) {
            this.destinations.addAll(destinations);
        }
        //
        // Set initial destination from parameter or just first if parameter value is null.
        this.destination = destination;
        if(this.destination == null) {
            // With a null or empty destinations collection the list is empty, so getNext returns
            // its default and destination stays null.
            this.destination = getNext(this.destinations.iterator(), null);
        }
        //
        // Set initial delivery type from parameter or deliver entire call by default.
        this.deliveryType = deliveryType;
        if(this.deliveryType == null) {
            this.deliveryType = DeliveryType.INDIVIDUAL_RECORDINGS_ENTIRE_CALL;
        }
        //
        // Set initial filename pattern from parameter or default.
        this.filenamePattern = pattern;
        if(this.filenamePattern == null ) {
            this.filenamePattern = DEFAULT_FILENAME_PATTERN;
        }
    }

    /**
     * Truncates the rendered text to maxLength characters: a 1500-character preview with maxLength
     * 1024 returns its first 1024 characters, while a shorter one is returned whole.
     */
    public String getPreview(int maxLength) {
        FilenamePatternPreview preview = new FilenamePatternPreview();
        filenamePattern.accept(preview);
        String result = preview.text();
        return result.substring(0, Math.min(result.length(), maxLength));
    }

    public List<NamedIdObject<Long>> getDestinations() {
        return destinations;
    }

    public NamedIdObject<Long> getDestination() {
        return destination;
    }

    public void setDestination(NamedIdObject<Long> destination) {
        // The equality check means that setting the value already held notifies no listeners, so
        // writing a value back from the view does not start another round of updates.
        if(Objects.equals(this.destination, destination)) {
            return; // nothing changed
        }
        this.destination = destination;
        notifyListeners();
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        // Delivery types are compared by identity, as enum constants are.
        if(this.deliveryType == deliveryType) {
            return; // nothing changed
        }
        this.deliveryType = deliveryType;
        notifyListeners();
    }

    public FilenamePattern getFilenamePattern() {
        return filenamePattern;
    }

    public void setFilenamePattern(FilenamePattern filenamePattern) {
        if(Objects.equals(this.filenamePattern, filenamePattern)) {
            return; // nothing changed
        }
        this.filenamePattern = filenamePattern;
        notifyListeners();
    }

    /**
     * Notifies listeners even when the pattern already is the default.
     */
    public void reset() {
        this.filenamePattern = DEFAULT_FILENAME_PATTERN;
        notifyListeners();
    }

    public void replace(FilenamePatternItem newValue, int index) {
        List<FilenamePatternItem> items = new ArrayList<FilenamePatternItem>(filenamePattern.getItems());
        // Only an index inside the list is replaced; any other index, such as -1 or size, appends
        // instead, so with 3 items index 5 adds the new item at position 3.
        if(index >= 0 && index < items.size()) {
            items.set(index, newValue);
        } else {
            items.add(newValue);
        }
        filenamePattern = buildFilenamePattern(items);
        notifyListeners();
    }

    public void add(FilenamePatternItem newValue, int index) {
        List<FilenamePatternItem> items = new ArrayList<FilenamePatternItem>(filenamePattern.getItems());
        // Unlike replace, index may equal size, which inserts at the end; indices outside 0..size
        // also append.
        if(index >= 0 && index <= items.size()) {
            items.add(index, newValue);
        } else {
            items.add(newValue);
        }
        filenamePattern = buildFilenamePattern(items);
        notifyListeners();
    }

    public void remove(int[] toRemove) {
        List<FilenamePatternItem> items = new ArrayList<FilenamePatternItem>(filenamePattern.getItems());
        // Sorts the caller's array in place.
        Arrays.sort(toRemove); // indices have to be ascending
        // Removing from the highest index down keeps lower indices valid: for [a,b,c,d] and
        // indices {0,2}, removing 2 and then 0 leaves [b,d], whereas going front to back would
        // remove a and then d.
        for(int i = toRemove.length - 1; i >= 0; --i) { // remove from-last-to-first
            int r = toRemove[i];
            if(r >= 0 && r < items.size()) {
                items.remove(toRemove[i]);
            }
        }
        filenamePattern = buildFilenamePattern(items);
        notifyListeners();
    }

    public void moveDown(int[] toMove) {
        List<FilenamePatternItem> items = new ArrayList<FilenamePatternItem>(filenamePattern.getItems());
        Arrays.sort(toMove);
        // The selection moves as a block only if a row exists below its highest index; otherwise
        // nothing changes and no listener is notified.
        if(toMove[toMove.length - 1] >= (items.size() - 1)) {
            return; // nothing to move, last item is already selected
        }
        // Swapping from the highest index down lets each item move into the slot just vacated:
        // selecting {1,2} in [a,b,c,d] swaps 2 with 3 to give [a,b,d,c], then 1 with 2 to give
        // [a,d,b,c].
        for(int i = toMove.length - 1; i >= 0; --i) { // move from-last-to-first
            Collections.swap(items, toMove[i], toMove[i] + 1);
        }
        filenamePattern = buildFilenamePattern(items);
        notifyListeners();
    }

    public void moveUp(int[] toMove) {
        Arrays.sort(toMove);
        // Checked before the items are copied; when index 0 is selected the whole block stays
        // where it is.
        if(toMove[0] <= 0) {
            return; // nothing to move, first item is already selected
        }
        List<FilenamePatternItem> items = new ArrayList<FilenamePatternItem>(filenamePattern.getItems());
        // Ascending order mirrors moveDown: selecting {1,2} in [a,b,c,d] gives [b,a,c,d] and then
        // [b,c,a,d].
        for(int i = 0; i < toMove.length; ++i) { // move from-first-to-last
            Collections.swap(items, toMove[i], toMove[i] - 1);
        }
        filenamePattern = buildFilenamePattern(items);
        notifyListeners();
    }

    //
    // Private methods
    //
    private static FilenamePattern buildFilenamePattern(List<FilenamePatternItem> items) {
        // Wraps the edited item list in a new pattern; every item-editing method ends here before
        // it notifies listeners.
        return FilenamePattern.builder()
                              .items(items)
                              .build();
    }

    private static FilenamePattern defaultFilenamePattern() {
        // A single PathSeparator instance is appended three times, once between each pair of
        // folder levels.
        PathSeparator fs = new PathSeparator();
        return FilenamePattern.builder()
                .append(new Literal("recordings"))
                .append(fs)
                .append(new RecordingVar(RecordingPathMatterId.Recording_Owner)) // Agent User Name
                .append(fs)
                .append(new RecordingVar(RecordingPathMatterId.Recording_Created_Date)) // Date
                .append(fs)
                .append(new RecordingVar(RecordingPathMatterId.Recording_Number)) // Recording Number
                .append(new Literal(" by "))
                .append(new RecordingVar(RecordingPathMatterId.Recording_AgentName)) // Agent Name
                .append(new Literal(" @ "))
                .append(new RecordingVar(RecordingPathMatterId.Recording_Created_Time)) // Time
                .append(new RecordingVar(RecordingPathMatterId.Recording__IVRModule)) // IVR Module
                .append(new Literal(".wav"))
                .build();
    }

    /**
     * Returns the iterator's first element, or defaultValue when the iterator is empty; used only
     * to pick the initial destination.
     */
    private static <T> T getNext(Iterator<? extends T> iterator, T defaultValue) {
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }
}
