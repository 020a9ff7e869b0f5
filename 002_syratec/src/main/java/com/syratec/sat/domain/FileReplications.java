package com.syratec.sat.domain;

import java.io.Serializable;
import java.util.Objects;

/**
 * What the file replications table of the domain page shows: the replication whose statistic
 * details are open, if any.
 */
public class FileReplications implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long selectedId;

    public Long getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * A null id never counts as selected, even while nothing is selected, because
     * Objects.equals(null, null) alone would be true.
     */
    public boolean isSelected(Long fileReplicationId) {
        return selectedId != null && Objects.equals(selectedId, fileReplicationId);
    }

    /** Opens the details of the replication, or closes them when they are open. */
    public void toggle(Long fileReplicationId) {
        // Only one replication is open at a time: another id replaces the open one, and a null id
        // closes it.
        selectedId = isSelected(fileReplicationId) ? null : fileReplicationId;
    }
}
