/*
 * Builds and refreshes the General tab of the iterator dialog. The tab has a data-set module combo
 * box, a panel of radio buttons choosing the record operation (with an index variable beside the
 * numbered option), and a checkbox that enables a second variable combo box. fillPanel creates
 * every widget, and specificUpdate reloads them from IteratorDialogModel. specificUpdate, like
 * getSpecificHandlers, must run after fillPanel, because it dereferences the widgets fillPanel
 * creates. Each widget's listener writes its value straight back to the model.
 */
package com.syratec.cc.ui.ivr.modules.iterator;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Iterator;
import com.syratec.ivr.modules.data.IteratorModuleData;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.TypedComboBox;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class GeneralTabController extends BaseGeneralTabController<IteratorDialogModel>
{
    private static final Logger LOG = new Logger(GeneralTabController.class);


    /**
     * Every operation from NEXT through WITH_NUMBER_SPECIFIED in enum declaration order, enabled
     * when the model offers variables.
     */
    private static final Set<Iterator.IteratorOperation> FULL_SET = EnumSet.range(
        Iterator.IteratorOperation.NEXT,
        Iterator.IteratorOperation.WITH_NUMBER_SPECIFIED);


    /**
     * The narrower range from NEXT through LAST, enabled instead of FULL_SET when the model offers
     * no variables.
     */
    private static final Set<Iterator.IteratorOperation> PART_SET = EnumSet.range(
        Iterator.IteratorOperation.NEXT,
        Iterator.IteratorOperation.LAST);


    /**
     * All widgets are created by fillPanel and its two panel builders, and they stay null until
     * then.
     */
    private TypedComboBox<Module> cbModule;
    private RadioGroup<Iterator.IteratorOperation> rgOperation;
    /**
     * cbVariable edits the model's indexInput. cbVariableTo edits indexOutput and is active only
     * while chbAllowSaveNumber is ticked.
     */
    private VariableNameComboBox cbVariable;
    private VariableNameComboBox cbVariableTo;
    private JCheckBox chbAllowSaveNumber;


    public GeneralTabController(IteratorDialogModel model)
    {
        super(model);
        LOG.entering("<init>", new Object[] { model });
    }


    /**
     * Ties IteratorDataSetIsNotSpecifiedException to the data-set combo and
     * IteratorIndexVariableNotSpecifiedException to the index-variable combo, so both combos must
     * already exist.
     */
    public ExceptionHandler[] getSpecificHandlers()
    {
        return new ExceptionHandler[] {
            new ModuleDataCausedExceptionHandler(
                IteratorModuleData.IteratorDataSetIsNotSpecifiedException.class, cbModule),
            new ModuleDataCausedExceptionHandler(
                IteratorModuleData.IteratorIndexVariableNotSpecifiedException.class, cbVariable)
        };
    }


    protected void specificUpdate()
    {
        LOG.entering("specificUpdate", new Object[0]);

        // The item list is rebuilt before the selection is set, so the current data-set module can
        // be found among the items.
        cbModule.setItems(getModel().getAvailableModules());
        Module dataSetModule = getModel().getDataSetModule();
        cbModule.setItem(dataSetModule);

        rgOperation.update();

        Collection<IVRVariable> availableVariables = getModel().getAvailableVariables();

        // The variable widgets are usable only when integer user variables exist; otherwise all
        // three are disabled and only PART_SET stays enabled.
        if (!availableVariables.isEmpty())
        {
            // The index variable matters only for WITH_NUMBER_SPECIFIED, so any other operation
            // leaves cbVariable disabled.
            boolean withNumber = getModel().getOperation() ==
                Iterator.IteratorOperation.WITH_NUMBER_SPECIFIED;

            cbVariable.setEnabled(withNumber);
            cbVariable.setVariables(availableVariables);
            cbVariable.setSelectedVariable(getModel().getVariable());

            cbVariableTo.setVariables(availableVariables);
            IVRVariable variableToAssign = getModel().getVariableToAssign();
            cbVariableTo.setSelectedVariable(variableToAssign);
            chbAllowSaveNumber.setEnabled(true);
            // The checkbox is derived from the model: it is ticked exactly when
            // getVariableToAssign returns a variable, and cbVariableTo follows it.
            chbAllowSaveNumber.setSelected(variableToAssign != null);
            cbVariableTo.setEnabled(chbAllowSaveNumber.isSelected());

            rgOperation.setEnabled(FULL_SET);
        }
        else
        {
            cbVariable.setEnabled(false);
            cbVariableTo.setEnabled(false);
            chbAllowSaveNumber.setEnabled(false);

            rgOperation.setEnabled(PART_SET);
        }
    }


    /**
     * Lays out the tab as rows: the label and data-set combo, then the CRM panel, the array panel
     * and a padding panel.
     */
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c)
    {
        LOG.entering("fillPanel", new Object[] { panel, gridBag, c });

        // RELATIVE places each component after the previous one, and the REMAINDER set below ends
        // the row, so each later component starts its own full-width row.
        c.gridx   = GridBagConstraints.RELATIVE;
        c.gridy   = GridBagConstraints.RELATIVE;
        c.weighty = 0;
        c.weightx = 0.0;

        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Strings.LABEL_MODULE_DATA_SET), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        // Entries are sorted by ModuleComparator, with ItemGetter and TypeGetter supplying each
        // module's name and translated type.
        cbModule = new TypedComboBox<Module>(
            new ModuleComparator(),
            new ItemGetter(),
            new TypeGetter());
        // A module the model rejects is only logged, and the model keeps its previous data set
        // because setDataSetModule throws before changing anything.
        cbModule.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try{
                    getModel().setDataSetModule(cbModule.getItem());
                } catch(final DataSetModuleException ex){
                    LOG.error(ex);
                }

            }
        });
        panel.add(cbModule, c);

        panel.add(getCrmPanel(), c);
        panel.add(getArrayPanel(), c);

        // padding panel
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        panel.add(new JPanel(), c);
    }


    /**
     * Orders modules by translated type name, then by module name. For example, two modules of the
     * same type named B and A sort as A, B, while a type that translates to an earlier string
     * sorts first regardless of name.
     */
    private static class ModuleComparator implements Comparator<Module>
    {
        public int compare(Module module1, Module module2)
        {
            int res =
                IVRTranslator.translateModuleType(module1).compareTo(
                    IVRTranslator.translateModuleType(module2));
            if (res == 0)
            {
                res = StrUtils.compare(module1.getModuleName(), module2.getModuleName());
            }
            return res;
        }
    }

    /**
     * Maps a module to its name for the combo box.
     */
    private static class ItemGetter implements Getter<Module, String>
    {
        public String get(Module obj) throws RuntimeException
        {
            return obj.getModuleName();
        }
    }

    /**
     * Maps a module to its translated type, the same key ModuleComparator sorts on first.
     */
    private static class TypeGetter implements Getter<Module, String>
    {
        public String get(Module obj) throws RuntimeException
        {
            return IVRTranslator.translateModuleType(obj);
        }
    }

    /**
     * Builds one row with chbAllowSaveNumber on the left, cbVariableTo filling the rest, and a
     * padding panel below.
     */
    private JPanel getArrayPanel()
    {
        LOG.entering("getArrayPanel", new Object[0]);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;

        // The 7-pixel gaps above and below apply only to the checkbox; the combo box gets
        // UIConstants.INSETS.
        c.insets = new Insets(7, 0, 7, 0);

        chbAllowSaveNumber = new JCheckBox(
            Translator.label(Strings.TEXT_SAVE_NEW_RECORDS_NUMBER_TO));
        panel.add(chbAllowSaveNumber, c);

        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;

        cbVariableTo = new VariableNameComboBox();
        cbVariableTo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // A null selection clears the model's variable to assign.
                getModel().setVariableToAssign(cbVariableTo.getSelectedVariable());
            }
        });
        panel.add(cbVariableTo, c);

        // Ticking preselects the first listed variable and unticking clears the selection with
        // index -1. specificUpdate disables the checkbox when there are no variables, so index 0
        // refers to a listed one.
        chbAllowSaveNumber.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cbVariableTo.setSelectedIndex(chbAllowSaveNumber.isSelected() ? 0 : -1);
                cbVariableTo.setEnabled(chbAllowSaveNumber.isSelected());
            }
        });

        c.weighty = 1.0;      // padding
        c.fill = GridBagConstraints.BOTH;
        panel.add(new JPanel(), c);
        return panel;
    }


    /**
     * Builds the record-selection panel: a title, one radio button per operation, and cbVariable
     * beside the numbered option.
     */
    private JPanel getCrmPanel()
    {
        LOG.entering("getCrmPanel", new Object[0]);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.insets = new Insets(7, 0, 7, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        panel.add(new JLabel(Strings.TITLE_SELECT_RECORD), c);

        // The accessor connects the radio group to the model's operation through setOperation and
        // getOperation.
        rgOperation = new RadioGroup<Iterator.IteratorOperation>(
            new Accessor<Iterator.IteratorOperation>()
            {
                public void set(Iterator.IteratorOperation operation)
                {
                    getModel().setOperation(operation);
                }

                public Iterator.IteratorOperation get()
                {
                    return getModel().getOperation();
                }
            });

        c.gridwidth = GridBagConstraints.REMAINDER;
        // Insets is mutable, so the shared constant is cloned before the 21-pixel left indent is
        // added; changing it in place would shift every other user of SMALL_INSETS.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.insets.left += 21;
        panel.add(rgOperation.addButtonWithoutBorder(
            Strings.OPTION_NEXT_RECORD,
            Iterator.IteratorOperation.NEXT),
            c);
        panel.add(rgOperation.addButtonWithoutBorder(
            Strings.OPTION_PREVIOUS_RECORD,
            Iterator.IteratorOperation.PREVIOUS),
            c);
        panel.add(rgOperation.addButtonWithoutBorder(
            Strings.OPTION_FIRST_RECORD,
            Iterator.IteratorOperation.FIRST),
            c);
        panel.add(rgOperation.addButtonWithoutBorder(
            Strings.OPTION_LAST_RECORD,
            Iterator.IteratorOperation.LAST),
            c);

        // A gridwidth of 1 keeps the numbered option's button from ending the row, so cbVariable
        // is placed beside it on the same row.
        c.gridwidth = 1;
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        panel.add(rgOperation.addButtonWithoutBorder(
            Strings.OPTION_RECORD_WITH_NUMBER_SPECIFIED_BY,
            Iterator.IteratorOperation.WITH_NUMBER_SPECIFIED),
            c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // LAST_INSETS is used here without the indent, so it is not cloned.
        c.insets = UIConstants.LAST_INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;

        cbVariable = new VariableNameComboBox();
        cbVariable.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Only the variable's name reaches the model, and setVariable notifies no
                // listeners.
                getModel().setVariable(cbVariable.getSelectedVariable());
            }
        });

        panel.add(cbVariable, c);
        return panel;
    }
}
