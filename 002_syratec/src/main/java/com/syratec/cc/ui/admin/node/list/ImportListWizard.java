/*
 * Builds the wizard dialog that configures importing records into a list, either as a scheduled
 * import or as a real-time one, depending on whether the allowed data sources are real-time. The
 * constructor registers every panel descriptor against one shared DataImportModel. It wraps the
 * panels that must pass validation through a ValidateableWizardController and picks the start
 * panel. The nested Workflow decides which panel follows which by reading the same model the
 * panels edit, so choices made on earlier pages steer later navigation.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.dataimport.CRMAddPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.ConfigMode;
import com.syratec.cc.ui.admin.dataimport.ConfigModel;
import com.syratec.cc.ui.admin.dataimport.DataImportModel;
import com.syratec.cc.ui.admin.dataimport.DataSource;
import com.syratec.cc.ui.admin.dataimport.ImportAction;
import com.syratec.cc.ui.admin.dataimport.ImportTarget;
import com.syratec.cc.ui.admin.dataimport.KeysPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.ListAddPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.ListRemovePanelDescriptor;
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

public class ImportListWizard extends CaptionedWizard
{
    private static final Logger LOG = new Logger(ImportListWizard.class);

    private static final int DIALOG_MIN_WIDTH = 400;

    /**
     * Create a new instance of <code>ImportListWizard</code>.
     *
     * @param owner owner of the dialog.
     */
    public ImportListWizard(Window owner, DataImportModel dataModel, Collection<String> crmFields, Set<DataSource> allowedSources)
    {
        super(owner);
        LOG.entering("<init>", owner, dataModel, crmFields, allowedSources);

        // Real-time mode drops the schedule page, turns on smart mapping and uses the import-list
        // title. Otherwise the wizard opens on the schedule page and is captioned as a schedule
        // editor.
        boolean isRealTime = DataSource.isRealTime(allowedSources);
        ValidateableWizardController controller = new ValidateableWizardController(this, new Workflow(dataModel, isRealTime));

        // Stays null in real-time mode, in which case the mode panel below becomes the first page.
        WizardPanelDescriptor startPanelDescriptor = null;
        if (!isRealTime)
        {
            SchedulePanelDescriptor schedulePanelDescriptor = new SchedulePanelDescriptor(dataModel);
            registerWizardPanel(startPanelDescriptor = controller.addValidator(schedulePanelDescriptor));
        }

        // Like the list-add and list-remove panels, this one is registered without going through
        // controller.addValidator.
        ModePanelDescriptor modePanelDescriptor = new ModePanelDescriptor(dataModel, dataModel, ModePanelDescriptor.ObjectToUpdate.LIST);
        registerWizardPanel(modePanelDescriptor);
        if (startPanelDescriptor == null)
        {
            startPanelDescriptor = modePanelDescriptor;
        }

        registerWizardPanel(new ListAddPanelDescriptor(dataModel));
        registerWizardPanel(new ListRemovePanelDescriptor(dataModel));
        registerWizardPanel(controller.addValidator(new CRMAddPanelDescriptor(dataModel, true)));

        registerWizardPanel(controller.addValidator(new SourcePanelDescriptor(dataModel, dataModel, allowedSources)));
        // Smart mapping is requested only for real-time sources; scheduled imports pass null
        // instead of an option set.
        registerWizardPanel(controller.addValidator(new MappingPanelDescriptor(dataModel, dataModel, dataModel,
                ImportTarget.LIST, crmFields, isRealTime ? EnumSet.of(MappingPanelDescriptor.Options.SMART_MAPPING) : null)));
        registerWizardPanel(controller.addValidator(new KeysPanelDescriptor(dataModel, crmFields)));

        setCurrentPanelByDescriptor(startPanelDescriptor);

        setController(controller);
        JDialog dialog = getDialog();
        dialog.setTitle(isRealTime ? Strings.TITLE_IMPORT_LIST_WIZARD : Strings.CAPTION_SCHEDULE_EDITOR);
        dialog.pack();
        // The packed preferred size becomes the minimum size, and the preferred width is then
        // raised to at least DIALOG_MIN_WIDTH.
        dialog.setMinimumSize(dialog.getPreferredSize());
        UIUtils.makePreferredWidthAtLeast(dialog, DIALOG_MIN_WIDTH);
        dialog.setLocationRelativeTo(owner);
        WindowPersistence persistence = new WindowPersistence(dialog, ImportTarget.LIST.name());
    }

    /**
     * Navigation table for the wizard. Static steps always lead to one fixed panel ID, while
     * dynamic steps compute the next ID from the ConfigModel through a Getter.
     */
    private static class Workflow extends SimpleWizardWorkflow<DataImportModel>
    {
        public Workflow(DataImportModel model, boolean isRealTime)
        {
            super(model);

            if (!isRealTime)
            {
                // Only scheduled imports have a schedule page, and it always leads to the mode
                // page.
                registerStaticStep(SchedulePanelDescriptor.ID, ModePanelDescriptor.ID);
            }
            registerDynamicStep(ModePanelDescriptor.ID, new Getter<ConfigModel, String>()
            {
                @Override
                public String get(ConfigModel model)
                {
                    // BASIC mode skips the list-specific pages and goes straight to the source
                    // page. In any other mode, ADD_RECORDS leads to the list-add page and every
                    // other action leads to the list-remove page.
                    return model.getConfigMode() == ConfigMode.BASIC
                            ? SourcePanelDescriptor.ID
                            : model.getImportAction() == ImportAction.ADD_RECORDS
                                    ? ListAddPanelDescriptor.ID
                                    : ListRemovePanelDescriptor.ID;
                }
            });
            registerDynamicStep(ListAddPanelDescriptor.ID, new Getter<ConfigModel, String>()
            {
                @Override
                public String get(ConfigModel model)
                {
                    // The CRM-add page is inserted only when CRM updates are allowed and the
                    // action is ADD_RECORDS. For example, a non-BASIC mode with ADD_RECORDS and
                    // CRM update allowed runs Mode, ListAdd, CRMAdd, Source.
                    return model.isAllowCRMUpdate() && model.getImportAction() == ImportAction.ADD_RECORDS
                            ? CRMAddPanelDescriptor.ID
                            : SourcePanelDescriptor.ID;
                }
            });
            registerStaticStep(ListRemovePanelDescriptor.ID, SourcePanelDescriptor.ID);
            registerStaticStep(CRMAddPanelDescriptor.ID, SourcePanelDescriptor.ID);
            // What follows the source page is left to NextAfterSourcePanelGetter, constructed here
            // with false.
            registerDynamicStep(SourcePanelDescriptor.ID, new NextAfterSourcePanelGetter(false));
        }
    }
}
