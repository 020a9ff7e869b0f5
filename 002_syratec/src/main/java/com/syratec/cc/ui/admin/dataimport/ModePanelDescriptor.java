/*
 * Builds the import wizard step where the user picks whether records are added or removed, basic
 * or advanced configuration mode, and, when E.164 numbering is on, a default country code. The
 * controls read and write the shared ConfigModel: the radio groups use Accessor inner classes, the
 * checkbox and combo write on user action, and a model listener calls update() to push model
 * changes back into every control. Changing the config mode also adjusts the key fields of the
 * separate MappingModel. The constructor must build the panel before the first update(), since
 * update() uses the radio groups it creates.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;
import com.syratec.util.Pair;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.log4j.Level;

/**
 * "type of import action" (add new records or delete from database)
 */
public class ModePanelDescriptor extends BasePanelDescriptor<ConfigModel>
{
    private static final Logger LOG = new Logger (ModePanelDescriptor.class);
    public static final String ID = ModePanelDescriptor.class.getName();

    private final MappingModel mappingModel;

    /**
     * Both radio groups are created in createPanel and are non-null once the constructor has
     * finished.
     */
    private RadioGroup <ImportAction> rgImportAction;
    private RadioGroup <ConfigMode> rgConfigMode;
    /**
     * Stays null for an ObjectToUpdate that does not allow CRM updates, such as CRM, so every use
     * checks for null first.
     */
    private JCheckBox cbAllowCRMUpdate;
    /**
     * Created only when E.164 is on, in createCountryCodePanel.
     */
    private JComboBox defLocalization = null;
	private CCAdministratorSPIImpl admin;

    public ModePanelDescriptor(ConfigModel dataModel, MappingModel mappingModel, ObjectToUpdate objectToUpdate)
    {
        super(dataModel, ID, Strings.TEXT_IMPORT_WIZARD_STEP_MODE);
        LOG.entering("<init>", dataModel, mappingModel, objectToUpdate);
        this.mappingModel = mappingModel;
		this.admin = CCAdministratorSPIImpl.getInstance();
        dataModel.addListener(new ModelListener()
        {
            @Override
            public void changed()
            {
                update();
            }
        });
        setPanelComponent(createPanel(objectToUpdate));
        update();
    }

    private void update()
    {
        LOG.entering("update");
        rgImportAction.update();
        rgConfigMode.update();
        // The checkbox mirrors the model flag but can only be changed for ADD_RECORDS. After
        // switching to REMOVE_RECORDS it keeps its last value and is greyed out.
        if (cbAllowCRMUpdate != null)
        {
            cbAllowCRMUpdate.setSelected(dataModel.isAllowCRMUpdate());
            cbAllowCRMUpdate.setEnabled(dataModel.getImportAction() == ImportAction.ADD_RECORDS);
        }
		if (admin.isE164())
		{
			CommonControls.setCountryCodeComboSelection(defLocalization, dataModel.getCountryCode());
		}
    }

    private JComponent createPanel(ObjectToUpdate objectToUpdate)
    {
        LOG.entering(Level.TRACE, "createPanel", objectToUpdate);
        JComponent panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;

        // Full-width rows stacked top to bottom: the import-action box, then the mode group with a
        // 7px top gap, then the optional country-code box, which reuses the same constraints.
        panel.add(createImportActionPanel(objectToUpdate), c);

        rgConfigMode = RadioGroup.create(new ConfigModeAccessor());
        rgConfigMode.addButton(Strings.OPTION_BASIC_MODE, ConfigMode.BASIC);
        rgConfigMode.addButton(Strings.OPTION_ADVANCED_MODE, ConfigMode.ADVANCED);
        c.insets = new Insets(7, 0, 0, 0);
        panel.add(rgConfigMode.createPanel(Strings.TEXT_MODE, 1), c);

		if (admin.isE164())
		{
			panel.add(createCountryCodePanel(objectToUpdate), c);
		}
        addTopAligner(panel);
        return panel;
    }

    private JComponent createImportActionPanel(ObjectToUpdate objectToUpdate)
    {
        LOG.entering(Level.TRACE, "createImportActionPanel", objectToUpdate);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(Strings.TEXT_TYPE_OF_UPDATE));
        GridBagConstraints c = new GridBagConstraints();

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;

        rgImportAction = RadioGroup.create(new ImportActionAccessor());
        // The radio labels come from the ObjectToUpdate, so the same panel reads as list or CRM
        // wording. The indented checkbox sits between the add and remove buttons.
        panel.add(rgImportAction.addButton(objectToUpdate.getAddRecordsActionTitle(), ImportAction.ADD_RECORDS), c);
        if (objectToUpdate.isAllowCRMUpdate())
        {
            cbAllowCRMUpdate = new JCheckBox(new AbstractAction(Strings.CHECK_ALLOW_CRM_UPDATE)
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    dataModel.setAllowCRMUpdate(cbAllowCRMUpdate.isSelected());
                }
            });
            c.insets = new Insets(0, 14, 0, 0);
            panel.add(cbAllowCRMUpdate, c);
        }

        c.insets = new Insets(0, 0, 0, 0);
        panel.add(rgImportAction.addButton(objectToUpdate.getRemoveRecordsActionTitle(), ImportAction.REMOVE_RECORDS), c);
        panel.setBorder(BorderFactory.createTitledBorder(Strings.TEXT_TYPE_OF_UPDATE));
        return panel;
    }

	private JComponent createCountryCodePanel( ObjectToUpdate objectToUpdate )
	{
		LOG.entering(Level.TRACE, "createCountryCodePanel", objectToUpdate);
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(Strings.CAPTION_PHONE_NUMBER_FORMAT));
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		try
		{
			// Any failure while building or presetting the combo is logged, not rethrown, so the
			// wizard step still opens with an empty titled box.
			defLocalization = CommonControls.createCountryCodeCombo(admin.getSession(), true);
			panel.add(defLocalization, c);
			defLocalization.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged( ItemEvent e )
				{
					updateLocalization();
				}
			});

			// When the model has no country code, whether null or empty, the domain's localization
			// for the session's local country code is used as the first selection.
			if (admin.isE164())
			{
				String cc = dataModel.getCountryCode();
				if (cc == null || cc.isEmpty())
				{
					DomainConfig dc = new DomainConfig(admin.getDomainSettings());
					cc = dc.getLocalization(admin.getSession().getNumberFormat().localCountryCode());
				}
				CommonControls.setCountryCodeComboSelection(defLocalization, cc);
			}
		}
		catch (Exception e)
		{
			LOG.error("",e);
		}

		return panel;
	}

	/**
	 * Stores the first element of the selected Pair as the model's country code. With no
	 * selection, the code is set to null.
	 */
	protected void updateLocalization()
	{
		Pair <String, String> selected = (Pair <String, String>) defLocalization.getSelectedItem();
		dataModel.setCountryCode(selected == null ? null : selected.first);
	}

    public static enum ObjectToUpdate
    {
        /**
         * LIST shows the allow-CRM-update checkbox, and CRM does not.
         */
        LIST(Strings.OPTION_ADD_RECORDS_TO_LIST, Strings.OPTION_REMOVE_RECORDS_FROM_LIST, true),
        CRM(Strings.OPTION_ADD_RECORDS_TO_CRM, Strings.OPTION_REMOVE_RECORDS_FROM_CRM, false);
        private final String addRecordsActionTitle;
        private final String removeRecordsActionTitle;
        private final boolean allowCRMUpdate;

        ObjectToUpdate(String addRecordsActionTitle, String removeRecordsActionTitle, boolean allowCRMUpdate)
        {
            this.addRecordsActionTitle = addRecordsActionTitle;
            this.removeRecordsActionTitle = removeRecordsActionTitle;
            this.allowCRMUpdate = allowCRMUpdate;
        }

        protected String getAddRecordsActionTitle()
        {
            return addRecordsActionTitle;
        }

        protected String getRemoveRecordsActionTitle()
        {
            return removeRecordsActionTitle;
        }

        protected boolean isAllowCRMUpdate()
        {
            return allowCRMUpdate;
        }
    }

    private class ImportActionAccessor implements Accessor<ImportAction>
    {
        @Override
        public void set(ImportAction value)
        {
            dataModel.setImportAction(value);
        }

        @Override
        public ImportAction get()
        {
            return dataModel.getImportAction();
        }
    }

    private class ConfigModeAccessor implements Accessor<ConfigMode>
    {
        @Override
        public ConfigMode get()
        {
            return dataModel.getConfigMode();
        }

        @Override
        public void set(ConfigMode value)
        {
            // The key fields are adjusted to the mode the model holds after the set, not to the
            // value passed in.
            dataModel.setConfigMode(value);
            DataImportUtils.adjustKeyFieldsToConfigMode(mappingModel, dataModel.getConfigMode());
        }
    }
}
