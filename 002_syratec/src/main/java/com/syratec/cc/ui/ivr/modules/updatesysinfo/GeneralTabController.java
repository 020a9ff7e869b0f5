/*
 * Builds and syncs the general tab of the system-update dialog: a system object combo, a combo of
 * SysInfo modules and the assignments table. Each combo writes a newly selected item into the
 * dialog model through an item listener. specificUpdate pushes the model's state back into the
 * widgets and reloads the table. fillPanel creates all three widgets, so it must run before
 * specificUpdate or getSpecificHandlers, which read the fields it sets.
 */
package com.syratec.cc.ui.ivr.modules.updatesysinfo;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.modules.data.SystemUpdateData;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class GeneralTabController extends BaseGeneralTabController<UpdateSysInfoDialogModel> {

    private static final Logger LOG = new Logger(GeneralTabController.class);

    private JComboBox cbSystemObjects;
    private JComboBox cbSysInfoModules;
    private AssignmentsController assignmentsController;

    public GeneralTabController(UpdateSysInfoDialogModel model) {
        super(model);
    }

    /**
     * Pairs each module-data exception type with the combo it concerns, or null when none applies.
     * The module combo field is read when this runs, so calling it before fillPanel pairs those
     * exceptions with null.
     */
    @Override
    protected ExceptionHandler[] getSpecificHandlers() {
        return new ExceptionHandler[] {
                new ModuleDataCausedExceptionHandler(SystemInfoModuleData.ReturnedValuesNotSpecifiedException.class, null),
                new ModuleDataCausedExceptionHandler(SystemUpdateData.ReferredModuleTypeMismatchException.class, cbSysInfoModules),
                new ModuleDataCausedExceptionHandler(SystemUpdateData.ReferencedModuleAbsentException.class,  cbSysInfoModules),
                new ModuleDataCausedExceptionHandler(ModuleData.VariableDoesNotExistException.class, null)
        };
    }

    @Override
    protected void specificUpdate() {
        LOG.entering("specificUpdate");

        // If this changes the selection, the combo's item listener writes the same value back into
        // the model.
        cbSystemObjects.setSelectedItem(getModel().getSystemObjectType());
        // A new combo model is built from the model's current module list on every update; the
        // selection is then restored from the model.
        cbSysInfoModules.setModel(new DefaultComboBoxModel(new Vector(getModel().getSysInfoModules())));
        cbSysInfoModules.setSelectedItem(getModel().getFoundInModule());

        // Needs fillPanel to have run, since assignmentsController is created there.
        assignmentsController.update();
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        LOG.entering("fillPanel", panel, gridBag, c);

        // One constraints object is reused for every cell, so each row resets weightx, fill and
        // gridwidth. Labels keep their natural width, and the control after each label fills the
        // rest of the row through REMAINDER.
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.FIRST_INSETS;

        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(Strings.TEXT_SYSTEM_OBJECT)), c);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        cbSystemObjects = createSystemObjectComboBox();
        panel.add(cbSystemObjects, c);

        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(Strings.TEXT_FOUND_IN_MODULE)), c);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        cbSysInfoModules = createSysInfoModuleComboBox();
        panel.add(cbSysInfoModules, c);

        // The assignments panel spans the full row and takes all the vertical weight, so it alone
        // grows when the tab is resized.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(createAssignmentsComponent(), c);
    }

    private JComboBox createSystemObjectComboBox() {
        LOG.entering("createSystemObjectComboBox");

        // Offers every SystemUpdateObject value, each shown by its translated name.
        final JComboBox comboBox = new JComboBox(SystemUpdateData.SystemUpdateObject.values());
        comboBox.setRenderer(new GettingComboBoxRenderer(new Getter<SystemUpdateData.SystemUpdateObject, String>() {

            @Override
            public String get(SystemUpdateData.SystemUpdateObject obj) {
                return IVRTranslator.translate(obj);
            }
        }));
        comboBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are acted on, so the DESELECTED event from the same change
                // is ignored.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setSystemObjectType((SystemUpdateData.SystemUpdateObject) comboBox.getSelectedItem());
                }
            }
        });
        return comboBox;
    }

    private JComboBox createSysInfoModuleComboBox() {
        LOG.entering("createSysInfoModuleComboBox");

        // The initial items come from the model and are replaced on each specificUpdate; each
        // module is shown by its module name.
        final JComboBox comboBox = new JComboBox(new Vector(getModel().getSysInfoModules()));
        comboBox.setRenderer(new GettingComboBoxRenderer(new Getter<SystemInfo, String>() {

            @Override
            public String get(SystemInfo module) {
                return module.getModuleName();
            }
        }));
        comboBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setFoundInModule((SystemInfo) comboBox.getSelectedItem());
                }
            }
        });
        return comboBox;
    }

    private Component createAssignmentsComponent() {
        LOG.entering("createAssignmentsComponent");

        // The controller is created here, so it exists only once the panel has been filled; its
        // panel gets a titled border.
        assignmentsController = new AssignmentsController(getModel());
        final JPanel panel = assignmentsController.getPanel();
        panel.setBorder(BorderFactory.createTitledBorder(Translator.label(Strings.TEXT_ASSIGNMENTS)));    
        return panel;
    }
}
