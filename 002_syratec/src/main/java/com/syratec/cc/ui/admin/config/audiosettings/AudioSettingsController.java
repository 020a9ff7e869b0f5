/*
 * Swing tab that edits the softphone default audio flags: an override checkbox, plus AGC and AEC
 * checkboxes that are enabled only while override is ticked. createPanel builds the layout and
 * then calls load, which reads flags from the administrator into the model, records them as the
 * saved baseline and pushes them into the checkboxes. The checkbox listeners write each change
 * straight into the model. Save warns when anything differs from the baseline, resets the baseline
 * and sends the packed flags back to the administrator.
 */
package com.syratec.cc.ui.admin.config.audiosettings;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class AudioSettingsController extends AbstractTabController<AudioSettingsConfigModel>
{
	private static final Logger LOG = Logger.getLogger(AudioSettingsController.class);

	private final CCAdministrator admin;

	private JCheckBox cbOverrideAgentLevelSettings;
	private JCheckBox cbDefaultAgcSetting;
	private JCheckBox cbDefaultAecSetting;

	public AudioSettingsController(CCAdministrator admin, AudioSettingsConfigModel model)
	{
		super(Strings.CAPTION_SOUND_SETTINGS, model);

		this.admin = admin;
		// createPanel must run after admin is set, because its final load call reads flags from
		// admin.
		setPanel(createPanel());
	}
	
	public JPanel createPanel()
	{
		JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		JButton button = new JButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_SAVE);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				try
				{
					// Any failure while saving is logged and shown in an error dialog on the
					// client frame instead of propagating out of the listener.
					save();
				}
				catch(Exception e)
				{
					AudioSettingsController.LOG.error("Exception occured while saving Freedom web settings", e);
					UIUtils.displayError(AudioSettingsController.this.admin.getClientFrame(), Strings.TEXT_WEB_SAVE, e.getMessage());
				}
			}
		});
		sbuttonPanel.add(button);

		JPanel parametersPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.FIRST_INSETS;
		c.gridwidth = GridBagConstraints.REMAINDER;
		parametersPanel.add(createAecAgcPanel(), c);
		// The leftover vertical space goes to the button row, and the SOUTHEAST anchor pins Save
		// to the bottom-right corner.
		c.weighty = 1.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = UIConstants.LAST_INSETS;
		parametersPanel.add(sbuttonPanel, c);

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(parametersPanel, BorderLayout.CENTER);

		// Called only after createAecAgcPanel has created the checkboxes, because update
		// dereferences them.
		load();

		return panel;
	}

	public ExceptionHandler[] getHandlers()
	{
		return null;
	}

	private void save() throws Exception
	{
		AudioSettingsConfigModel model = getModel();
		// The check has to run before model.save, since model.save replaces the baseline that the
		// check compares against.
		if (model.areSettingsChanged()) {
			Five9OptionPane.showMessageDialog(this.getPanel(), Messages.MSG_AUDIO_SETTINGS_CHANGES_APPLY);
		}
		model.save();
		// Bit positions 0, 1 and 2 hold override, AGC and AEC, as packed by getFlags.
		this.admin.setSoftphoneDefaultFlags(model.getFlags());
	}

	private void load()
	{
		AudioSettingsConfigModel model = getModel();

		model.setFlags(this.admin.getSoftphoneDefaultFlags());
		// Marks the loaded values as the baseline, so areSettingsChanged stays false until the
		// user edits something.
		model.save(); //save current state as updated state		
		update();
	}

	protected void update()
	{
		AudioSettingsConfigModel model = getModel();

		cbOverrideAgentLevelSettings.setSelected(model.isOverride());
		cbDefaultAgcSetting.setSelected(model.isAgc());
		cbDefaultAecSetting.setSelected(model.isAec());
		// Called directly because setSelected with an unchanged value fires no change event, so
		// the enabled state and the override value in the model would otherwise stay stale.
		cbOverrideChanged();
	}

	private JPanel createAecAgcPanel()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;

		c.insets = UIConstants.FIRST_INSETS;
		panel.add(new TitledLinePane(Strings.TEXT_DEFAULT_AUDIO_SETTINGS, Color.BLACK), c);

		// Cloned because the insets are changed below, and changing them in place would alter the
		// shared constant.
		c.insets = (Insets)UIConstants.INDENTED_INSETS.clone();
		cbOverrideAgentLevelSettings = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_OVERRIDE_USER_LEVEL_SETTINGS);
		cbOverrideAgentLevelSettings.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e)
			{
				cbOverrideChanged();
			}
		});
		panel.add(cbOverrideAgentLevelSettings, c);
		c.insets = (Insets)UIConstants.INDENTED_SMALL_INSETS.clone();
		// Doubling the left inset makes the AGC and AEC boxes appear nested under the override
		// box.
		c.insets.left = (2 * c.insets.left);

		cbDefaultAgcSetting = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_ENABLE_AGC);
		cbDefaultAgcSetting.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e)
			{
				cbAgcSettingChanged();
			}
		});
		panel.add(cbDefaultAgcSetting, c);

		// GridBagLayout copies constraints, including insets, when a component is added, so this
		// extra bottom space applies only to the AEC box.
		c.insets.bottom = 2;
		cbDefaultAecSetting = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_ENABLE_AEC);
		cbDefaultAecSetting.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e)
			{
				cbAecSettingChanged();
			}
		});
		
		panel.add(cbDefaultAecSetting, c);
		
		return panel;
	}

	void cbOverrideChanged()
	{
		// Turning off override only disables the two boxes; their model values are kept and are
		// still packed into the flags.
		cbDefaultAgcSetting.setEnabled(cbOverrideAgentLevelSettings.isSelected());
		cbDefaultAecSetting.setEnabled(cbOverrideAgentLevelSettings.isSelected());
		getModel().setOverride(cbOverrideAgentLevelSettings.isSelected());
	}

	void cbAecSettingChanged()
	{
		getModel().setAec(cbDefaultAecSetting.isSelected());
	}

	void cbAgcSettingChanged()
	{
		getModel().setAgc(cbDefaultAgcSetting.isSelected());
	}
}
