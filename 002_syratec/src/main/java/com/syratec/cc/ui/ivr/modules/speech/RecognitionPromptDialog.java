/*
 * A dialog that edits one RecognitionPrompt: a count combo box at the top and a compound prompt
 * panel below it. Both work on the dialog model's current value. The RecognitionModel supplies the
 * script model and the highest count for the combo, and is also passed to the compound prompt
 * panel. The window's position and size are registered with WindowPersistence.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.modules.common.CompoundPromptPanel;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.RecognitionPrompt;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class RecognitionPromptDialog extends AbstractValueDialog<RecognitionPrompt, RecognitionPromptDialogModel> {
	private static final int PREFERRED_WIDTH = 500;
	private static final int MIN_HEIGHT = 300;

	private final RecognitionModel model;

	RecognitionPromptDialog(Dialog parent, RecognitionPromptDialogModel dialogModel, RecognitionModel model) {
		super(parent, Strings.TEXT_PROMPT, dialogModel);
		this.model = model;

		init();
		setPreferredSize(new Dimension(PREFERRED_WIDTH, MIN_HEIGHT));
		setLocationRelativeTo(getParent());
		// The preferred 500 by 300 size is also the minimum and the starting size, so the dialog
		// can grow but never shrink below it.
		setMinimumSize(getPreferredSize());
		setSize(getPreferredSize());
		new WindowPersistence(this, RecognitionPromptDialog.class, new IPersistentItem[0]);
	}

	protected JPanel createContentsPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createCountPanel(), BorderLayout.NORTH);

		CompoundPromptPanel promptPanel = new CompoundPromptPanel(
				getModel().getValue().getCompoundPrompt(), 
				model.getScriptModel(),
				model);
		promptPanel.setBorder(BorderFactory.createTitledBorder(Strings.TEXT_PROMPT));
		panel.add(promptPanel, BorderLayout.CENTER);

		return panel;
	}

	private Component createCountPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.anchor = GridBagConstraints.LINE_START;
		c.insets = UIConstants.SMALL_INSETS;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		panel.add(new JLabel(Translator.label(Strings.TEXT_COUNT)), c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;

		// Offers counts 1 to getMaxCount(), or to the current count when that is higher. For
		// example, getMaxCount() of 13 gives the items 1 to 13.
		int maxCount = Math.max(model.getMaxCount(), getModel().getValue().getCount());
		final Integer[] countArray = new Integer[maxCount];
		for (int i = 0; i < maxCount; i++) {
			countArray[i] = i + 1;
		}

		final JComboBox cbCounts = new JComboBox(countArray);
		cbCounts.setSelectedItem(getModel().getValue().getCount());
		// Each selection writes the count straight into the edited value. Duplicate counts or
		// counts above maxAttempts are not checked here.
		cbCounts.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getModel().getValue().setCount((Integer) cbCounts.getSelectedItem());
				}
			});
		panel.add(cbCounts, c);

		return panel;
	}


	protected ExceptionHandler[] getHandlers() {
		return null;
	}

	protected void update() {
	}
}
