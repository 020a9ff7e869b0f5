/*
 * Chooses the wizard step after the source step: mapping for file and FTP sources, and for manual
 * entry either the keys step or finish, which is taken only in basic mode unless forceKeyPanel is
 * set.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.ui.wizard.WizardPanelDescriptor;
import com.syratec.util.Getter;

public class NextAfterSourcePanelGetter implements Getter<DataImportModel, Object>
{
    private final boolean forceKeyPanel;

    public NextAfterSourcePanelGetter(boolean forceKeyPanel)
    {
        this.forceKeyPanel = forceKeyPanel;
    }

    @Override
    public Object get(DataImportModel model) throws RuntimeException
    {
        switch (model.getSource())
        {
            case MANUALLY:
                // Example: MANUALLY in ADVANCED mode always leads to the keys step, whatever
                // forceKeyPanel is.
                return model.getConfigMode() == ConfigMode.BASIC && !forceKeyPanel ? WizardPanelDescriptor.FINISH : KeysPanelDescriptor.ID;
            case LOCAL:
            case FTP:
                return MappingPanelDescriptor.ID;
            default:
                throw new IllegalArgumentException("unexpected DataSource value: " + model.getSource());
        }
    }
}
