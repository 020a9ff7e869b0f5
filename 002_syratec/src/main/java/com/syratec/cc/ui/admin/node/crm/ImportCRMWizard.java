/*
 * Builds the CRM import wizard, with every panel sharing one DataImportModel. Whether the allowed
 * sources are real-time decides the wizard's shape. Without real-time sources, a schedule panel
 * comes first and the dialog is titled as a schedule editor. With real-time sources, the wizard
 * starts on the mode panel and the mapping panel gets smart mapping. Panels passed through
 * controller.addValidator are validated by the controller. The inner Workflow maps each panel id
 * to the next one, and some of those steps are chosen from model values at run time.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.dataimport.CRMAddPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.CRMRemovePanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.ConfigMode;
import com.syratec.cc.ui.admin.dataimport.ConfigModel;
import com.syratec.cc.ui.admin.dataimport.DataImportModel;
import com.syratec.cc.ui.admin.dataimport.DataSource;
import com.syratec.cc.ui.admin.dataimport.ImportAction;
import com.syratec.cc.ui.admin.dataimport.ImportTarget;
import com.syratec.cc.ui.admin.dataimport.KeysPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.MappingPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.ModePanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.NextAfterSourcePanelGetter;
import com.syratec.cc.ui.admin.dataimport.SchedulePanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.SourcePanelDescriptor;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.wizard.CaptionedWizard;
import com.syratec.ui.UIUtils;
import com.syratec.ui.wizard.SimpleWizardWorkflow;
import com.syratec.ui.wizard.ValidateableWizardController;
import com.syratec.ui.wizard.WizardPanelDescriptor;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Window;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.JDialog;

public class ImportCRMWizard extends CaptionedWizard {

    private static final Logger LOG = new Logger(ImportCRMWizard.class);
    private static final int DIALOG_MIN_WIDTH = 400;
    
    public ImportCRMWizard(Window owner,
                           DataImportModel dataModel,
                           Collection<String> crmFields,
                           Set<DataSource> allowedSources) {
        
        super(owner);

        LOG.entering("<init>", owner, dataModel, crmFields, allowedSources);

        // Computed once so that the registered panels and the Workflow agree on whether the
        // schedule step exists.
        boolean isRealTime = DataSource.isRealTime(allowedSources);

        ValidateableWizardController controller = new ValidateableWizardController(this, new Workflow(dataModel, isRealTime));
        
        // Stays null in real-time mode; it is used below to choose the first panel.
        WizardPanelDescriptor schedulePanelDescriptor = null;
        
        if (!isRealTime) {
            
            registerWizardPanel(
                    schedulePanelDescriptor = controller.addValidator(new SchedulePanelDescriptor(dataModel)));
        }
        
        WizardPanelDescriptor modePanelDescriptor;
        
        registerWizardPanel(modePanelDescriptor = new ModePanelDescriptor(dataModel, dataModel,
                        ModePanelDescriptor.ObjectToUpdate.CRM));
        
        registerWizardPanel(controller.addValidator(new CRMAddPanelDescriptor(dataModel, false)));
        // Registered without addValidator, so the controller holds no validator for the remove
        // panel.
        registerWizardPanel(new CRMRemovePanelDescriptor(dataModel));
        registerWizardPanel(controller.addValidator(new SourcePanelDescriptor(dataModel, dataModel, allowedSources)));
        // Smart mapping is requested only for real-time sources; otherwise no options are passed.
        registerWizardPanel(controller.addValidator(
                new MappingPanelDescriptor(dataModel, dataModel, dataModel, ImportTarget.CRM, crmFields, 
                isRealTime ? EnumSet.of(MappingPanelDescriptor.Options.SMART_MAPPING) : null)));
        registerWizardPanel(controller.addValidator(new KeysPanelDescriptor(dataModel, crmFields)));

        // The first panel is the schedule panel when it exists, otherwise the mode panel.
        setCurrentPanelByDescriptor(schedulePanelDescriptor != null ? schedulePanelDescriptor : modePanelDescriptor);
        
        setController(controller);
        
        JDialog dialog = getDialog();

        dialog.setTitle(isRealTime ? Strings.TITLE_IMPORT_CRM_WIZARD : Strings.CAPTION_SCHEDULE_EDITOR);

        // The packed preferred size becomes the minimum size, and the preferred width is then
        // raised to at least 400 pixels.
        dialog.pack();
        dialog.setMinimumSize(dialog.getPreferredSize());
        UIUtils.makePreferredWidthAtLeast(dialog, DIALOG_MIN_WIDTH);
        dialog.setLocationRelativeTo(owner);
        
        // Window state is stored under the CRM import target's name.
        new WindowPersistence(dialog, ImportTarget.CRM.name());
    }

    /**
     * Defines the forward path between panels by id: fixed steps name a single successor, and
     * dynamic steps compute the successor from the model.
     */
    private static class Workflow extends SimpleWizardWorkflow<DataImportModel> {

        public Workflow(DataImportModel model, boolean isRealTime) {

            super(model);

            if (!isRealTime) {

                // The schedule to mode step exists only when the schedule panel was registered.
                registerStaticStep(SchedulePanelDescriptor.ID, ModePanelDescriptor.ID);
            }

            registerDynamicStep(ModePanelDescriptor.ID, new Getter<ConfigModel, String>() {

                public String get(ConfigModel model) {

                    // In BASIC mode the add and remove panels are skipped and the wizard goes
                    // straight to the source panel. Otherwise ADD_RECORDS leads to the add panel,
                    // and any other action leads to the remove panel.
                    return model.getConfigMode() == ConfigMode.BASIC ? SourcePanelDescriptor.ID :
                            model.getImportAction() == ImportAction.ADD_RECORDS ? CRMAddPanelDescriptor.ID : CRMRemovePanelDescriptor.ID;
                }
            });

            registerStaticStep(CRMAddPanelDescriptor.ID, SourcePanelDescriptor.ID);
            registerStaticStep(CRMRemovePanelDescriptor.ID, SourcePanelDescriptor.ID);

            // After the source panel, NextAfterSourcePanelGetter picks the next step.
            registerDynamicStep(SourcePanelDescriptor.ID, new NextAfterSourcePanelGetter(false));
        }
    }
}
