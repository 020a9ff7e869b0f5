/*
 * Extends the predefined-prompt dialog with a check box and combo box for attaching a module to
 * the menu prompt. Candidates are General-branch modules that are LookupCRMRecord, Query or
 * SystemInfo. Every change to either control calls updateModuleVar. It first has the model check
 * that the prompt's items use no variables of another module. On failure it warns and puts the
 * controls back on the prompt's current module. On success it sets or clears the prompt's module.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRBranchType;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ui.Five9OptionPane;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class MultiLanguageMenuChoiceDialog extends PredefinedPromptDialog
{



    private JCheckBox chkModule;
    private JComboBox cbModule;

    public MultiLanguageMenuChoiceDialog(Dialog parent, String title, MultiLanguageMenuChoiceDialogModel model)
    {
        super(parent, title, model);
    }

    /**
     * Places the check box in column 0 of a new row and the combo in the remaining columns. It
     * then runs updateModuleVar once so the combo's enabled state and the prompt's module match
     * the initial check box state.
     */
    protected void addExtendedElements(GridBagConstraints c)
    {
        MultiLanguageMenuPrompt menuPrompt = getCurrentMenuPrompt();

        chkModule = new JCheckBox(Strings.CAPTION_MENU_ITEM_MODULE);
        List<Module> modules = getModulesForChoices();
        cbModule = createModuleCombo(modules);

        c.gridy++;
        c.gridx = 0;

        // With no candidate modules the check box cannot be ticked.
        chkModule.setEnabled(!modules.isEmpty());
        // Starts ticked only when the prompt already has a module.
        chkModule.setSelected(menuPrompt != null && menuPrompt.getModule() != null);

        panel.add(chkModule, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridx++;
        c.weightx = 1;
        panel.add(cbModule, c);

        cbModule.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // A combo selection change fires a DESELECTED event for the old item and a
                // SELECTED event for the new one; reacting only to SELECTED handles each change
                // once.
                if(e.getStateChange() == ItemEvent.SELECTED)
                {
                    updateModuleVar();
                }
            }
        });
        chkModule.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                updateModuleVar();
            }
        });

        updateModuleVar();
    }

    private void updateModuleVar()
    {
        if(!validateModuleVariables())
        {
            return;
        }

        getCurrentMenuPrompt().getModule();
        // The combo is usable only while the check box is both enabled and ticked.
        cbModule.setEnabled(chkModule.isEnabled() && chkModule.isSelected());
        if(chkModule.isSelected())
        {
            Module choiceModule = (Module) cbModule.getSelectedItem();
            // With an empty combo nothing is selected, and the prompt's module is left as it was.
            if(choiceModule != null)
            {
                getCurrentMenuPrompt().setModule(choiceModule);
            }
        }
        else
        {
            if(getCurrentMenuPrompt() != null)
            {
                getCurrentMenuPrompt().setModule(null);
            }
        }
    }

    /**
     * An unticked box validates against the empty name, so any module variable used in any
     * language fails. A ticked box with nothing selected skips the check and counts as valid.
     */
    private boolean validateModuleVariables()
    {
        try
        {
            if(!chkModule.isSelected())
            {
                getDialogModel().checkVariablesFromAnotherModules("");
            }
            else if(cbModule.getSelectedItem() != null)
            {
                getDialogModel().checkVariablesFromAnotherModules(((Module) cbModule.getSelectedItem()).getModuleName());
            }
            return true;
        }
        catch(MultiLanguageMenuChoiceDialogModel.IncorrectModuleVariableUsedException e)
        {
            Five9OptionPane.showWarningDialog(MultiLanguageMenuChoiceDialog.this, e.getMessage());
            // Puts the combo back on the prompt's current module and re-ticks the box. If that
            // module is not among the candidates, indexOf gives -1, which clears the combo
            // selection.
            cbModule.setSelectedIndex(getModulesForChoices().indexOf(getCurrentMenuPrompt().getModule()));
            chkModule.setSelected(true);
            return false;
        }
    }

    private JComboBox createModuleCombo(List<Module> modules)
    {
        // The combo is built from an array, so its model starts with the first module selected
        // when the list is non-empty.
        JComboBox comboBox = new JComboBox(modules.toArray(new Module[modules.size()]));
        comboBox.setRenderer(
        new BasicComboBoxRenderer()
        {
            // Shows each module by its module name, and an empty string for the null shown when
            // nothing is selected.
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                Module choice = (Module) value;
                if(choice == null)
                {
                    return super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
                }

                String choiceName = choice.getModuleName();
                return super.getListCellRendererComponent(list, choiceName, index, isSelected, cellHasFocus);
            }
        });

        if(modules.isEmpty())
        {
            comboBox.setEnabled(false);
        }

        // Overrides the default first-item selection with the prompt's own module when that module
        // is a candidate.
        if(modules.contains(this.getCurrentMenuPrompt().getModule()))
        {
            comboBox.setSelectedIndex(modules.indexOf(this.getCurrentMenuPrompt().getModule()));
        }

        return comboBox;
    }

    /**
     * Public, and also called during validation to locate the current module's index in the combo.
     */
    public List<Module> getModulesForChoices()
    {
        List<Module> modules = new ArrayList<Module>();
        // we support only General branches
        for(Module module : this.getModel().getScriptModel().getModules(IVRBranchType.GENERAL))
        {
            if(module instanceof LookupCRMRecord
                || module instanceof Query
                || module instanceof SystemInfo)
            {
                modules.add(module);
            }
        }

        return modules;
    }

    private MultiLanguageMenuPrompt getCurrentMenuPrompt()
    {
        return (MultiLanguageMenuPrompt)this.getModel().getPrompt();
    }

    public MultiLanguageMenuChoiceDialogModel getDialogModel()
    {
        return (MultiLanguageMenuChoiceDialogModel) getModel();
    }
}
