package com.syratec.ui.mvc;

import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;

/**
 * Controller that adds its components to a panel owned by someone else, under an optional title
 * line; the components are indented below a title.
 */
public abstract class AbstractPanelFillerController<TModel> implements ModelListener {

    /** How far the components are moved right below a title line. */
    protected static final int TITLE_INDENT = 15;

    private final String title;
    private final TModel model;
    private boolean filled;

    protected AbstractPanelFillerController(TModel model) {
        this(null, model);
    }

    protected AbstractPanelFillerController(String title, TModel model) {
        this.title = title;
        this.model = model;
        // Listens from construction on; changed ignores everything until fillPanel has set filled.
        if (model instanceof Model) {
            ((Model) model).addListener(this);
        }
    }

    public TModel getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Adds the title line, if any, and then this controller's components to a GridBagLayout panel.
     */
    public void fillPanel(JPanel panel) {
        fillPanel(panel, 0);
    }

    /**
     * As fillPanel(panel), with everything moved right by indent pixels.
     */
    public void fillPanel(JPanel panel, int indent) {
        if (title != null) {
            GridBagConstraints c = new GridBagConstraints();
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            // Cloned because the indent below changes the insets, and the shared constant must not
            // change.
            c.insets = (java.awt.Insets) UIConstants.FIRST_INSETS.clone();
            c.insets.left += indent;
            panel.add(new TitledLinePane(title), c);
            // Components go below the title, indented a further 15; for example, an indent of 10
            // puts the title at 10 and the components at 25.
            indent += TITLE_INDENT;
        }
        fillUntitledPanel(panel, indent);
        filled = true;
        // Refreshed once straight away, because changes made before filling were skipped.
        update();
    }

    /**
     * Refreshes the components, once they have been added to a panel.
     */
    @Override
    public void changed() {
        if (filled) {
            update();
        }
    }

    protected abstract void fillUntitledPanel(JPanel panel, int indent);

    public abstract void update();

    public abstract ExceptionHandler[] getHandlers();
}
