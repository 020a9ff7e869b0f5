/*
 * Lays out the auth profile tab as a caption label above a table panel that takes all remaining
 * space. Construction goes through create, which checks the panel and runs init once, so the
 * layout is complete before the tab is returned.
 */
package com.syratec.cc.ui.admin.config.authprofile.view;

import com.syratec.i18n.Translator;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.UIConstants;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang.Validate;

public class AuthProfileTabView extends JPanel {
    private static final Logger LOG = new Logger(AuthProfileTabView.class);

    private final JPanel tablePanel;

    private AuthProfileTabView(JPanel tablePanel) {
        super(new GridBagLayout());

        this.tablePanel = tablePanel;
    }

    public static AuthProfileTabView create(JPanel tablePanel) {
        Validate.notNull(tablePanel, "tablePanel");

        AuthProfileTabView authProfileTabView = new AuthProfileTabView(tablePanel);
        authProfileTabView.init();
        return authProfileTabView;
    }

    private void init() {
        LOG.entering("init");

        // The parameter is typed JPanel but must be an ActionableTablePanel; any other panel fails
        // here with ClassCastException during create.
        ActionableTablePanel actionableTablePanel = (ActionableTablePanel) tablePanel;
        actionableTablePanel.setButtonJustify(2);

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        // Zero weights keep the caption at its natural height, and REMAINDER ends the row so the
        // table is placed beneath it.
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(7, 8, 0, 7);
        add(new JLabel(Translator.label(AuthProfileMessages.GridConfig.authRepository())), c);

        // Weights of one give all extra width and height to the table.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = UIConstants.SMALL_INSETS;
        add(actionableTablePanel, c);

        load();
    }

    private void load() {
    }
}
