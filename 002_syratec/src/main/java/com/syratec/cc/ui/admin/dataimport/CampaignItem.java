package com.syratec.cc.ui.admin.dataimport;

import com.syratec.inf.interfaces.NamedIdObject;

/**
 * A campaign that an import can add its records to, with whether the user chose it.
 */
public class CampaignItem implements NamedIdObject<Long> {

    private final Long id;
    private final String name;
    /**
     * Only UI state, not part of the id or name; it starts false.
     */
    private boolean selected;

    public CampaignItem(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Default Swing renderers show toString, so the campaign appears by its name.
        return name;
    }
}
