/*
 * Builds the statistics tab of the IVR script dialog: a panel with two alphabetical lists, linked
 * campaigns on top and parent scripts below, filled from IvrStatsDialogModel. The create factory
 * registers the controller as a model listener, and each changed call refreshes both lists from
 * the model. Inside the panel, the constructor has to build both sub-panels before calling update,
 * because those builders are what assign the list model fields.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.AlphabeticalListModel;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class IvrStatsTabController extends AbstractTabController<IvrStatsDialogModel> {

    private static final Logger LOG = new Logger( IvrStatsTabController.class );

    private IvrStatsTabController(Dialog parent, IvrStatsDialogModel model) {
        super(parent, model);
    }

    /**
     * Use this factory rather than the constructor, since only the factory registers the
     * controller with the model.
     */
    public static IvrStatsTabController create(Dialog window, IvrStatsDialogModel model) {
        IvrStatsTabController controller = new IvrStatsTabController(window, model);
        model.addListener(controller);

        return controller;
    }

    @Override
    protected Component doCreateUI() {
        LOG.entering("doCreateUI");
        return new IVRScriptDialogStatsPanel(getModel());
    }

    /**
     * Assumes getUI returns the panel made by doCreateUI; any other component would fail the cast.
     */
    @Override
    public void changed() {
        LOG.entering("changed");
        ((IVRScriptDialogStatsPanel) getUI()).update();
    }

    private static class IVRScriptDialogStatsPanel extends JPanel {

        /**
         * Marked transient so the model is left out when the Swing panel is serialized.
         */
        private final transient IvrStatsDialogModel model;

        private AlphabeticalListModel<String> associatedCampaigns;

        private AlphabeticalListModel<String> parentScripts;

        public IVRScriptDialogStatsPanel(IvrStatsDialogModel model) {
            this.model = model;

            setLayout(new GridBagLayout());
            setBorder(new EmptyBorder(UIConstants.INSETS));

            GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.LINE_START;
            c.fill = GridBagConstraints.BOTH;
            // REMAINDER puts each sub-panel on its own row, stretched across the full width.
            c.gridwidth = GridBagConstraints.REMAINDER;

            c.gridy = 0;
            c.weightx = 1f;
            // Both rows use weighty 0.5, so spare height is split evenly between the two lists.
            c.weighty = 0.5f;
            add(createAssociatedCampaignsPanel(), c);

            c.weighty = 0.5f;
            c.gridy++;
            add(createInvokedByScriptsPanel(), c);

            // Must run after both create calls; before them the list model fields are still null.
            update();
        }

        public void update() {
            LOG.entering("update");

            // Each list is cleared before refilling so repeated updates do not duplicate names.
            associatedCampaigns.removeAllElements();
            for (String campaign : model.getLinkedCampaigns()) {
                associatedCampaigns.addElement(campaign);
            }

            parentScripts.removeAllElements();
            for (String script : model.getLinkedScripts()) {
                parentScripts.addElement(script);
            }
        }

        /**
         * The label row keeps no weight while the list row takes all of it, so only the scrolling
         * list grows.
         */
        private JPanel createAssociatedCampaignsPanel() {
            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();

            c.anchor = GridBagConstraints.LINE_START;
            c.gridx = 0;
            c.gridy = 0;
            c.insets = UIConstants.BLOCK_BEGIN_INSETS;

            JLabel label = new JLabel(Translator.label(Strings.TEXT_IVRSCRIPT_ASSOCIATED_CAMPAIGNS));
            panel.add(label, c);

            c.fill = GridBagConstraints.BOTH;
            c.weightx = 1f;
            c.weighty = 1f;
            c.gridy++;
            // This assignment is what update relies on for the campaigns list.
            associatedCampaigns = new AlphabeticalListModel<String>();
            panel.add(UIUtils.createScrollPane(UIUtils.createList(associatedCampaigns)), c);

            return panel;
        }

        /**
         * Same layout as the campaigns panel, and it assigns the parentScripts field that update
         * fills.
         */
        private JPanel createInvokedByScriptsPanel() {
            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();

            c.anchor = GridBagConstraints.LINE_START;
            c.gridx = 0;
            c.gridy = 0;
            c.insets = UIConstants.BLOCK_BEGIN_INSETS;

            JLabel label = new JLabel(Translator.label(Strings.TEXT_IVRSCRIPT_PARENT_IVRSCRIPT));
            panel.add(label, c);

            c.fill = GridBagConstraints.BOTH;
            c.weightx = 1f;
            c.weighty = 1f;
            c.gridy++;
            parentScripts = new AlphabeticalListModel<String>();
            panel.add(UIUtils.createScrollPane(UIUtils.createList(parentScripts)), c);

            return panel;
        }

    }

}
