/*
 * Builds the agent UI tab of the user profile dialog. It holds a checkbox that limits the user to
 * listed fields, an embedded field view editor, options for seeing other users' CRM sessions and
 * for CRM lookup, and a read-only view of the lookup criteria with an Edit button. Checkbox
 * actions write straight into the UserProfileDialogModel. update() reads every value back, enables
 * the lookup controls only when lookup is allowed, and re-renders the criteria text. The Edit
 * action opens a modal CriteriaDialog over the model's CriteriaManager and refreshes the tab only
 * when that dialog reports a save.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.RelatedFieldType;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.crm.CompareOperatorTranslator;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaManager;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.admin.crm.CriteriaValueTranslator;
import com.syratec.cc.ui.admin.fieldview.FieldViewController;
import com.syratec.cc.ui.common.criteria.Utils;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EnumSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Level;

final class AgentUITabController extends AbstractTabController<UserProfileDialogModel> {
    private static final Logger LOG = new Logger(AgentUITabController.class);
    /**
     * These three translators turn criteria fields, compare operators and values into display text
     * for Utils.getConditionView in update().
     */
    private final NameGetter<CriteriaField> CRITERIA_GETTER = NameGetter.create();
    private final CompareOperatorTranslator OPERATOR_GETTER = new CompareOperatorTranslator();
    private final Getter<CriteriaValue, String> VALUE_GETTER;

    private final JCheckBox cbUserFieldViews;
    private final FieldViewController fieldViewController;
    private final JCheckBox cbShowOtherSessions;
    private final JCheckBox cbCanPerformCRMLookup;
    private final JTextField tfCRMLookupCriteria;
    private final JLabel lbCRMCriteria;
    private final Action editCRMLookupCriteriaAction;
    private final TypeSettings typeSettings;

    AgentUITabController(
            final UserProfileDialogModel model,
            final Dialog parent,
            TypeSettings typeSettings) {
        super(Strings.CAPTION_AGENT_UI, model);
        LOG.entering("<init>", model, parent);
        this.typeSettings = typeSettings;

        AdminObjectsCache cache = model.getObjectsCache();

        // Built here rather than at the field because it needs the model's disposition storage and
        // the number format from typeSettings.
        VALUE_GETTER = new CriteriaValueTranslator(model.getObjectsCache().
                getDispositions(), typeSettings.getNumberFormat());

        // The field view editor offers only CRM related fields and edits the model's field views
        // model directly.
        fieldViewController = new FieldViewController(
                parent,
                cache.getCRMFields(),
                cache.getCavs(),
                EnumSet.of(RelatedFieldType.CRM),
                Strings.TEXT_DATA_FIELDS,
                model.getFieldViewsModel(),
                typeSettings);

        // Swing has already toggled the box when the action runs, so isSelected() gives the new
        // state to store in the model.
        cbUserFieldViews = new JCheckBox(new AbstractAction(Strings.TEXT_LIMIT_USER_TO_LISTED_FIELDS) {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.setUseFieldViews(cbUserFieldViews.isSelected());
            }
        });

        cbShowOtherSessions = new JCheckBox(new AbstractAction(Strings.OPTION_SHOW_OTHER_USER_CRM_SESSIONS) {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.setCanSeeOtherSessions(cbShowOtherSessions.isSelected());
            }
        });

        cbCanPerformCRMLookup = new JCheckBox(new AbstractAction(Strings.OPTION_USERSCAN_PERFORM_LOOKUP) {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.setCanPerformCRMLookup(cbCanPerformCRMLookup.isSelected());
            }
        });

        lbCRMCriteria = new JLabel(Strings.TEXT_CRM_LOOKUP_CONDITION);

        tfCRMLookupCriteria = new JTextField();
        // Read-only, so the criteria text changes only through the Edit dialog and update().
        tfCRMLookupCriteria.setEditable(false);

        editCRMLookupCriteriaAction = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_EDIT) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The profile dialog is passed on so it owns the modal criteria dialog.
                editCRMCriteria(parent);
            }
        };

        setPanel(createPanel());
        // Copies the model's current state into the controls built just above.
        update();
    }

    @Override
    public WindowListener getWindowListener() {
        return new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Releases the embedded field view controller when the profile dialog closes.
                destroy();
            }
        };
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // This tab supplies no exception handlers.
        return null;
    }

    @Override
    protected void update() {
        LOG.entering(Level.TRACE, "update");
        cbUserFieldViews.setSelected(getModel().getUseFieldViews());
        cbShowOtherSessions.setSelected(getModel().getCanSeeOtherSessions());
        cbCanPerformCRMLookup.setSelected(getModel().getCanPerformCRMLookup());
        // The label, text field and Edit action follow the CRM lookup flag, so criteria can be
        // edited only while lookup is allowed.
        lbCRMCriteria.setEnabled(getModel().getCanPerformCRMLookup());
        tfCRMLookupCriteria.setEnabled(getModel().getCanPerformCRMLookup());
        editCRMLookupCriteriaAction.setEnabled(getModel().getCanPerformCRMLookup());
        fieldViewController.setEnabled(getModel().getUseFieldViews());
        CriteriaManager manager = getModel().getCriteriaManager();
        // Renders the manager's condition expression and conditions as one line of text, for
        // example a single condition becomes field, operator and value names joined.
        tfCRMLookupCriteria.setText(Utils.getConditionView(manager.
                getConditionExpression(),
                manager.getCriteriaConditions(),
                CRITERIA_GETTER,
                OPERATOR_GETTER,
                VALUE_GETTER));
    }

    private void destroy() {
        LOG.entering("destroy");
        fieldViewController.destroy();
    }

    private JPanel createPanel() {
        LOG.entering("createPanel");

        JPanel bottomPanel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.WEST;

        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each checkbox and the label
        // take a row of their own.
        c.gridwidth = 0;
        bottomPanel.add(cbShowOtherSessions, c);
        bottomPanel.add(cbCanPerformCRMLookup, c);
        c.gridwidth = 0;
        bottomPanel.add(lbCRMCriteria, c);
        // The text field and the Edit button share the last row. The field takes all extra width
        // (weightx 1) and the button keeps its natural size.
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        bottomPanel.add(tfCRMLookupCriteria, c);
        c.weightx = 0;
        bottomPanel.add(new JButton(editCRMLookupCriteriaAction), c);

        JPanel panel = new JPanel(new BorderLayout());
        // The field view editor sits in the centre and takes the extra space. The options panel
        // stays at the bottom.
        panel.add(cbUserFieldViews, BorderLayout.PAGE_START);
        panel.add(fieldViewController.getComponent(), BorderLayout.CENTER);
        panel.add(bottomPanel, BorderLayout.PAGE_END);
        return panel;
    }

    private void editCRMCriteria(final Dialog parent) {
        LOG.entering("editCRMCriteria", parent);
        // execute() blocks until the modal dialog closes and returns true only on save. On cancel
        // the shown text is left as it was.
        if (CriteriaDialog.execute(parent,
                getModel().getCriteriaManager(),
                getModel().getObjectsCache().getDispositions(),
                getModel().getObjectsCache().getCRMFields(),
                typeSettings)) {
            update();
        }
    }
}
