package com.syratec.cc.ui.admin.scc;

import com.syratec.inf.interfaces.MediaType;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.util.SerializableObject;

import java.io.Serializable;

/**
 * Media tab model
 * Represents per media type:
 * - Media type enabled flag
 * - Max allowed integer property
 * - ACD mode flag
 */
public class MediaModel extends AbstractModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The unedited value, kept only for the isUpdated comparison.
     */
    private SccUserConfigValue original;
    /**
     * All edits go to this copy; getValue returns it.
     */
    private SccUserConfigValue updated;

    public MediaModel(SccUserConfigValue original) {
        setValue(original);
    }

    public SccUserConfigValue getValue() {
        return updated;
    }

    public void setValue(SccUserConfigValue value) {
        this.original = value;
        // Edits go to a serialized copy so original stays untouched; a null value starts from a
        // default SccUserConfigValue.
        this.updated = value == null ? new SccUserConfigValue() : SerializableObject.copy(value);
        notifyListeners();
    }

    /**
     * Checks if model is valid
     *
     * @return <code>true</code> if model is in correct state, <code>false</code> otherwise
     */
    public boolean isValid() {
        // at least one media type other than video must be enabled
        for (MediaType type : MediaType.values()) {
            // Video alone does not make a valid configuration; with nothing else enabled this
            // returns false.
            if (isMediaEnabled(type) && type != MediaType.VIDEO)
                return true;
        }

        return false;
    }

    public boolean isUpdated() {
        // True as soon as any edit makes the copy differ from original, including edits that were
        // later undone by hand only if equals says so.
        return !updated.equals(original);
    }

    /**
     * Checks if media of specified type is enabled
     *
     * @param type media type
     * @return <code>true</code> if media is enabled, <code>false</code> otherwise
     */
    public boolean isMediaEnabled(MediaType type) {
        return updated.isMediaEnabled(type);
    }

    public void setMediaEnabled(MediaType type, boolean enabled) {
        updated.setMediaEnabled(type, enabled);
        // Disabling resets max allowed to the type default and turns ACD mode off, so a disabled
        // media never keeps stale settings.
        if (!enabled) {
            updated.setMaxAllowed(type, (byte) type.getDefaultMaxValue());
            updated.setMediaAcdMode(type, false);
        }
        notifyListeners();
    }

    public Integer getMaxAllowed(MediaType type) {
        int maxAllowed = updated.getMaxAllowed(type);
        return maxAllowed;
    }

    /**
     * Sets the maximum allowed value for specified media type if that media is enabled
     *
     * @param type       media type
     * @param maxAllowed maximum allowed value
     */
    public void setMaxAllowed(MediaType type, Integer maxAllowed) {
        // Ignored while the media is disabled, so callers cannot change a disabled type's value.
        if (isMediaEnabled(type)) {
            updated.setMaxAllowed(type, maxAllowed.byteValue());
            notifyListeners();
        }
    }

    public boolean isMediaInAcdMode(MediaType type) {
        return updated.isMediaInAcdMode(type);
    }

    public void setMediaAcdMode(MediaType type, boolean on) {
        // Same guard as setMaxAllowed: ACD mode changes only for enabled media.
        if (isMediaEnabled(type)) {
            updated.setMediaAcdMode(type, on);
            notifyListeners();
        }
    }
}
