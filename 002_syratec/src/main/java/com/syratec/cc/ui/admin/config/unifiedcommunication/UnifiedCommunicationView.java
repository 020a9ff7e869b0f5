/*
 * Wraps a given content panel and adds a Save button at the bottom right. Clicking Save runs the
 * supplied callback; any exception it throws is logged and shown as an error dialog on the parent
 * frame instead of leaving the event handler.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class UnifiedCommunicationView extends JPanel {
	private final static Logger LOG = Logger.getLogger(UnifiedCommunicationView.class);
	private final JFrame parent;
	private final JPanel mainPanel;
	private final Action saveAction ;
	JButton saveButton;

	public UnifiedCommunicationView(JFrame parent, JPanel mainPanel, Action saveAction) {
		super(new BorderLayout());
		this.parent = parent;
		this.mainPanel = mainPanel;
		this.saveAction = saveAction;
		construct();
	}

	private void construct() {
		JPanel parametersPanel = new JPanel(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		// The content panel takes all spare space, and REMAINDER puts each added component on its
		// own row.
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = UIConstants.FIRST_INSETS;
		c.gridwidth = GridBagConstraints.REMAINDER;
		parametersPanel.add(mainPanel, c);

		// The button row keeps its natural height and sits in the lower right corner.
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = UIConstants.LAST_INSETS;
		parametersPanel.add(constructActionPanel(), c);

		add(parametersPanel, BorderLayout.CENTER);
	}

	private JPanel constructActionPanel() {
		JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

		saveButton = new JButton(Strings.TEXT_SAVE);
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					saveAction.run();
				} catch (Exception e) {
					LOG.error("Exception occured while saving Unified Communication Settings", e);
					// The error dialog shows only the exception's message; the full stack trace
					// goes to the log.
					UIUtils.displayError(parent, com.syratec.cc.ui.i18n.admin.Strings.TEXT_UNIFIED_COMMUNICATION_SETTINGS_SAVE, e.getMessage());
				}
			}
		});
		sbuttonPanel.add(saveButton);
		return sbuttonPanel;
	}

	/**
	 * Save callback; unlike Runnable, it may throw checked exceptions, which the button handler
	 * catches.
	 */
	public interface Action {
		void run() throws Exception;
	}
}
