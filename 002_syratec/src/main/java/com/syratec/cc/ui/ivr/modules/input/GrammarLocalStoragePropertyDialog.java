/*
 * Swing dialog that edits a BaseGrammarLocalStoragePropertyDialogModel: an active checkbox, then
 * four rows, each pairing a radio button for one ItemType (LOCAL, LOCAL_VAR, URL, URL_VAR) with
 * its editor. Each control writes into the model as soon as the user edits it: the radio group
 * through an Accessor on the ruleref type, the checkbox through its action, the URL field through
 * a document listener, and the three combos through item listeners that react only to selections.
 * update() goes the other way and copies model values into the controls. The constructor
 * initialises the dialog, fixes its size and position, and then shows an error if the model
 * reports a missed object.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Accessor;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public final class GrammarLocalStoragePropertyDialog
        extends AbstractPanelDialog<BaseGrammarLocalStoragePropertyDialogModel> {

    /**
     * Base content width; the constructor adds four look-and-feel gaps to it before applying it as
     * the minimum preferred width.
     */
    private static final int DIALOG_MIN_WIDTH = 300;

    /**
     * One button per ItemType is added in createContentsPanel; the accessor makes the selected
     * button mirror getRulerefType and setRulerefType.
     */
    private RadioGroup<BaseGrammarLocalStoragePropertyDialogModel.ItemType> itemTypes;
    private JCheckBox chkActive;
    private IVRVariableComboBox urlVarCombo;
    private JComboBox localItemCombo;
    private IVRVariableComboBox localItemVarCombo;
    private JTextField url;


    /**
     * Sizing runs after init() so the preferred size reflects the built contents, and
     * setMinimumSize uses that widened preferred size, so the window cannot be shrunk below its
     * initial layout.
     */
    protected GrammarLocalStoragePropertyDialog(Dialog parent, BaseGrammarLocalStoragePropertyDialogModel model) {
        super(parent, model.getResources().get(PropertyDialogStringConstantType.TITLE), model);

        init();

        UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH + UIUtils.LAF_DEPENDENT_WIDTH_GAP * 4);
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(getParent());
        new WindowPersistence(this, GrammarLocalStoragePropertyDialog.class);

        // The missed object's name is substituted into the error text with MessageFormat; the
        // dialog itself is already sized and placed at this point.
        if (model.hasError()) {
            UIUtils.displayError(this,
                    model.getResources().get(PropertyDialogStringConstantType.TITLE_MISSED_OBJECT),
                    MessageFormat.format(model.getResources().get(PropertyDialogStringConstantType.ERROR_MISSED_OBJECT),
                            getModel().getMissedObjectName()), true);
        }
    }

    /**
     * The constraints object is reused for every component, so each row resets gridwidth and
     * weightx: the radio button sits at gridx 0 with width 1 and weight 0, and its editor takes
     * the rest of the row with weight 1, so only the editor column grows when the dialog widens.
     */
    protected JPanel createContentsPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());

        final GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.SMALL_INSETS;


        // The accessor always goes through getModel(), so the group reads and writes whichever
        // model the dialog currently holds.
        itemTypes = new RadioGroup<BaseGrammarLocalStoragePropertyDialogModel.ItemType>(
                new Accessor<BaseGrammarLocalStoragePropertyDialogModel.ItemType>() {
                    public BaseGrammarLocalStoragePropertyDialogModel.ItemType get() {
                        return getModel().getRulerefType();
                    }

                    public void set(BaseGrammarLocalStoragePropertyDialogModel.ItemType value) {
                        getModel().setRulerefType(value);
                    }
                });


        chkActive = new JCheckBox();
        // The action runs after Swing has toggled the box, so isSelected already gives the new
        // state.
        chkActive.setAction(new AbstractAction(Strings.TEXT_ACTIVE) {
            public void actionPerformed(ActionEvent e) {
                getModel().setActive(chkActive.isSelected());
            }
        });

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;

        panel.add(chkActive, c);


        // Full-width separator between the active flag and the item rows, still using REMAINDER
        // and weight 1.
        panel.add(UIUtils.createLinePane(), c);


        c.gridwidth = 1;
        c.weightx = 0;

        c.gridx = 0;
        panel.add(itemTypes.addButton(getModel().getResources().get(PropertyDialogStringConstantType.LOCAL_ITEM_LABLE),
                BaseGrammarLocalStoragePropertyDialogModel.ItemType.LOCAL), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;

        c.gridx++;
        localItemCombo = new JComboBox();
        // Items are copied into a new array once, when the panel is built; later changes to the
        // model's local item list do not reach this combo.
        localItemCombo.setModel(new DefaultComboBoxModel(getModel().getLocalItems().toArray(new String[0])));
        localItemCombo.addItemListener(new GrammarComboItemListener(localItemCombo, getModel()));

        panel.add(localItemCombo, c);


        c.gridwidth = 1;
        c.weightx = 0;

        c.gridx = 0;
        panel.add(itemTypes.addButton(getModel().getResources().get(PropertyDialogStringConstantType.LOCAL_ITEM_VAR_LABLE),
                BaseGrammarLocalStoragePropertyDialogModel.ItemType.LOCAL_VAR), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;

        c.gridx++;
        localItemVarCombo = new IVRVariableComboBox();
        localItemVarCombo.setVariables(getModel().getVariables());
        localItemVarCombo.addItemListener(new GrammarVarComboItemListener(localItemVarCombo, getModel()));

        panel.add(localItemVarCombo, c);


        c.gridwidth = 1;
        c.weightx = 0;

        c.gridx = 0;
        panel.add(itemTypes.addButton(getModel().getResources().get((PropertyDialogStringConstantType.URL_LABLE)),
                BaseGrammarLocalStoragePropertyDialogModel.ItemType.URL), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;

        c.gridx++;
        url = new LimitedTextField(this);
        // Every document change, including those caused by setText in update(), is pushed to the
        // model, so the model always holds the field's current text.
        url.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel().setUrl(url.getText());
            }
        });

        panel.add(url, c);


        c.gridwidth = 1;
        c.weightx = 0;

        c.gridx = 0;
        panel.add(itemTypes.addButton(getModel().getResources().get(PropertyDialogStringConstantType.URL_VAR_LABLE),
                BaseGrammarLocalStoragePropertyDialogModel.ItemType.URL_VAR), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;

        c.gridx++;
        urlVarCombo = new IVRVariableComboBox();
        urlVarCombo.setVariables(getModel().getVariables());
        urlVarCombo.addItemListener(new UrlVarComboItemListener(urlVarCombo, getModel()));

        panel.add(urlVarCombo, c);

        // gridwidth is still REMAINDER here, so this empty panel spans the row; with weighty 1 it
        // absorbs spare height and keeps the rows pinned to the top.
        c.gridx = 0;
        c.weighty = 1;

        panel.add(new JPanel(), c);
        return panel;
    }

    protected ExceptionHandler[] getHandlers() {
        // An empty array: the dialog registers no exception handlers of its own.
        return new ExceptionHandler[0];
    }

    /**
     * Setting the controls here can fire their listeners, which write the same values straight
     * back into the model.
     */
    protected void update() {
        chkActive.setSelected(getModel().isActive());
        itemTypes.update();
        localItemCombo.setSelectedItem(getModel().getLocalItem());
        localItemVarCombo.setSelectedVariable(getModel().getLocalItemVar());
        url.setText(getModel().getUrl());
        urlVarCombo.setSelectedVariable(getModel().getUrlVar());
    }

    /**
     * Only SELECTED events reach updateModel; when a combo changes selection, the DESELECTED event
     * for the old item is ignored, so the model receives only the new value.
     */
    private abstract class BaseItemListener implements ItemListener {
        protected final BaseGrammarLocalStoragePropertyDialogModel model;

        public BaseItemListener(BaseGrammarLocalStoragePropertyDialogModel model) {
            this.model = model;
        }

        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                updateModel();
            }
        }

        protected abstract void updateModel();
    }

    private class GrammarComboItemListener extends BaseItemListener {
        private final JComboBox grammarCombo;

        public GrammarComboItemListener(JComboBox comboBox, BaseGrammarLocalStoragePropertyDialogModel model) {
            super(model);
            grammarCombo = comboBox;
        }

        protected void updateModel() {
            // The cast holds because this combo is filled only from the String array built in
            // createContentsPanel.
            model.setLocalItem((String) grammarCombo.getSelectedItem());
        }
    }

    private class GrammarVarComboItemListener extends BaseItemListener {
        private final IVRVariableComboBox varCombo;

        public GrammarVarComboItemListener(IVRVariableComboBox comboBox, BaseGrammarLocalStoragePropertyDialogModel model) {
            super(model);
            this.varCombo = comboBox;
        }

        protected void updateModel() {
            // The variable combo's current selection becomes the model's local item variable;
            // UrlVarComboItemListener below does the same for the URL variable.
            model.setLocalItemVar((IVRVariable) varCombo.getSelectedItem());
        }
    }

    private class UrlVarComboItemListener extends BaseItemListener {
        private final IVRVariableComboBox varCombo;

        public UrlVarComboItemListener(IVRVariableComboBox comboBox, BaseGrammarLocalStoragePropertyDialogModel model) {
            super(model);
            this.varCombo = comboBox;
        }

        protected void updateModel() {
            model.setUrlVar((IVRVariable) varCombo.getSelectedItem());
        }
    }

}
