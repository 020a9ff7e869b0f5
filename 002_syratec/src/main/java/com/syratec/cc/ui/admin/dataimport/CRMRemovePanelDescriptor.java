/*
 * Builds a wizard step holding one radio group through which the user picks how matching CRM
 * records are removed. The group reads and writes its choice through the shared config model. The
 * panel is built once in the constructor and passed to the base descriptor.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.RadioGroup;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class CRMRemovePanelDescriptor extends BasePanelDescriptor<ConfigModel> {

    private static final Logger LOG = new Logger(CRMRemovePanelDescriptor.class);
    public static final String ID = CRMRemovePanelDescriptor.class.getName();

    public CRMRemovePanelDescriptor(ConfigModel dataModel) {
        super(dataModel, ID, Strings.TEXT_IMPORT_CRM_WIZARD_STEP_CONFIG);

        LOG.entering("<init>", dataModel);

        setPanelComponent(createPanel());
    }

    private JComponent createPanel() {
        LOG.entering("createPanel");

        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        // With these constraints each added component takes a whole row and stretches both ways as
        // the panel resizes.
        c.gridwidth = GridBagConstraints.REMAINDER; // end row
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;

        // The accessor binds the group to dataModel, so picking a button writes the mode straight
        // into the model and the group reads its current value from there.
        RadioGroup<CRMRemoveMode> rgRemoveMode = new RadioGroup<CRMRemoveMode>(
                new Accessor<CRMRemoveMode>() {

                    public CRMRemoveMode get() {
                        return dataModel.getCRMRemoveMode();
                    }

                    public void set(CRMRemoveMode value) {
                        dataModel.setCRMRemoveMode(value);
                    }
                });
        // Each button is tied to one CRMRemoveMode constant, and all three constants are offered.
        rgRemoveMode.addButton(Strings.OPTION_CRM_REMOVE_ALL, CRMRemoveMode.ALL_MATCH);
        rgRemoveMode.addButton(Strings.OPTION_CRM_REMOVE_ALL_BUT_FIRST, CRMRemoveMode.ALL_BUT_FIRST_MATCH);
        rgRemoveMode.addButton(Strings.OPTION_CRM_REMOVE_SINGLE, CRMRemoveMode.SINGLE_MATCH);

        panel.add(rgRemoveMode.createPanel(Strings.TEXT_CRM_UPDATE_ACTION, 1), c);

        addTopAligner(panel);

        // Runs only after every button has been added, so the group can match the model's current
        // mode against the full set of options.
        rgRemoveMode.update();

        return panel;
    }
    
}
