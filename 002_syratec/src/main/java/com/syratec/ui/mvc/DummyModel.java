package com.syratec.ui.mvc;

/**
 * Model for a tab that keeps its data elsewhere and has nothing to save.
 */
public class DummyModel extends AbstractDialogModel {

    /**
     * Stores nothing and never throws, whatever the tab shows.
     */
    @Override
    public void save() throws ModelException {
    }
}
