/*
 * Builds the modal wizard for importing campaign dispositions from a data source, driven by one
 * shared DataImportModel. The step sequence depends on two flags. Real-time sources skip the
 * schedule step, and multiCampaign adds a campaign selection step. The panels registered here and
 * the transitions in Workflow are kept in step, and the first panel shown is the earliest one that
 * exists. Every panel except the final config panel is also registered as a validator on the
 * controller.
 */
package com.syratec.cc.ui.admin.node.campaign;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.dataimport.CampaignsPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.DataImportModel;
import com.syratec.cc.ui.admin.dataimport.DataSource;
import com.syratec.cc.ui.admin.dataimport.ImportTarget;
import com.syratec.cc.ui.admin.dataimport.KeysPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.MappingPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.NextAfterSourcePanelGetter;
import com.syratec.cc.ui.admin.dataimport.SchedulePanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.SimpleConfigPanelDescriptor;
import com.syratec.cc.ui.admin.dataimport.SourcePanelDescriptor;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.wizard.CaptionedWizard;
import com.syratec.ui.UIUtils;
import com.syratec.ui.wizard.SimpleWizardWorkflow;
import com.syratec.ui.wizard.ValidateableWizardController;
import com.syratec.util.Logger;

import java.awt.Window;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.JDialog;

/**
 * Wizard for importing campaign dispositions.
 */
public class ImportDispositionsWizard extends CaptionedWizard
{

	private static final Logger LOG = new Logger(ImportDispositionsWizard.class);

	private static final int DIALOG_MIN_WIDTH = 400;

	public ImportDispositionsWizard(Window owner, DataImportModel dataModel, Collection<String> crmFields,
									Set<DataSource> allowedSources, Collection<String> dispositions,
									boolean multiCampaign)
	{
		super(owner);

		LOG.entering("<init>", owner, dataModel, crmFields, allowedSources, dispositions, multiCampaign);

		// Real-time status comes from the set of allowed sources, and it decides both the schedule
		// step and the dialog title.
		boolean isRealTime = DataSource.isRealTime(allowedSources);

		ValidateableWizardController controller =
			new ValidateableWizardController(this, new Workflow(dataModel, isRealTime, multiCampaign));

		SchedulePanelDescriptor schedulePanelDescriptor = null;
		CampaignsPanelDescriptor campaignsPanelDescriptor = null;

		if(!isRealTime) {
			// addValidator returns the descriptor it is given, so the same object is both
			// registered and kept here for choosing the start panel.
			registerWizardPanel(schedulePanelDescriptor = controller.addValidator(new SchedulePanelDescriptor(dataModel)));
		}
		if(multiCampaign) {
			registerWizardPanel(campaignsPanelDescriptor = controller.addValidator(new CampaignsPanelDescriptor(dataModel)));
		}
		SourcePanelDescriptor sourcePanelDescriptor;
		registerWizardPanel(sourcePanelDescriptor = controller.addValidator(new SourcePanelDescriptor(dataModel, dataModel,
		                                                                                                   allowedSources)));
		// Smart mapping is enabled only for real-time imports; otherwise no options are passed.
		registerWizardPanel(controller.addValidator(new MappingPanelDescriptor(dataModel, dataModel, dataModel,
		                                                              ImportTarget.DISPOSITION, crmFields,
		                                                              dispositions, (isRealTime?
		                                                                                            EnumSet.of
		                                                                                                (MappingPanelDescriptor.Options.SMART_MAPPING):
		                                                                                            null))));
		registerWizardPanel(controller.addValidator(new KeysPanelDescriptor(dataModel, crmFields)));
		registerWizardPanel(new SimpleConfigPanelDescriptor(dataModel));
		// The start panel is schedule, then campaigns, then source. For example, real-time with
		// multiCampaign goes straight to the campaigns panel.
		setCurrentPanelByDescriptor( (schedulePanelDescriptor != null ? schedulePanelDescriptor
				: (campaignsPanelDescriptor != null ? campaignsPanelDescriptor : sourcePanelDescriptor )) );

		setController(controller);

		JDialog dialog = getDialog();
		dialog.setTitle(isRealTime ? Strings.TITLE_CAMPAIGN_DISPOSITION_UPDATE : Strings.CAPTION_SCHEDULE_EDITOR);
		// Packing first and then fixing the minimum size to the preferred size stops the dialog
		// from shrinking below its content. The next call widens it to at least DIALOG_MIN_WIDTH.
		dialog.pack();
		dialog.setMinimumSize(dialog.getPreferredSize());
		UIUtils.makePreferredWidthAtLeast(dialog, DIALOG_MIN_WIDTH);
		dialog.setLocationRelativeTo(owner);

		new WindowPersistence(dialog, ImportTarget.DISPOSITION.name(), new IPersistentItem[] {
		});
	}

	/**
	 * Declares the forward transitions between panel IDs; the same flags as the constructor decide
	 * which steps exist.
	 */
	private static class Workflow extends SimpleWizardWorkflow<DataImportModel>
	{
		public Workflow(DataImportModel dataModel, boolean isRealTime, boolean multiCampaign)
		{
			super(dataModel);

			if(!isRealTime) {
				// Schedule leads to campaigns when that step exists, otherwise straight to source.
				registerStaticStep(SchedulePanelDescriptor.ID,
				                   (multiCampaign?CampaignsPanelDescriptor.ID: SourcePanelDescriptor.ID));
			}
			if(multiCampaign) {
				registerStaticStep(CampaignsPanelDescriptor.ID, SourcePanelDescriptor.ID);
			}
			// The step after source is computed at run time by NextAfterSourcePanelGetter rather
			// than fixed.
			registerDynamicStep(SourcePanelDescriptor.ID, new NextAfterSourcePanelGetter(true));
			// Mapping and keys both end at the simple config panel.
			registerStaticStep(MappingPanelDescriptor.ID, SimpleConfigPanelDescriptor.ID);
			registerStaticStep(KeysPanelDescriptor.ID, SimpleConfigPanelDescriptor.ID);
		}
	}
}
