/*
 * Shows a compound prompt as one read-only line of text, next to an Edit button that opens the
 * compound prompt dialog. The text comes from the prompt in the holder and is rebuilt by a single
 * updater. The updater runs at construction, on each holder change and on each resize of the
 * field. A non-null result from the dialog is stored back into the holder.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.CompoundPomptDialog;
import com.syratec.cc.ui.ivr.modules.common.PromptUtils;
import com.syratec.helper.Holder;
import com.syratec.helper.Supplier;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RecognitionPromptController {
	private static final Logger LOG = new Logger(RecognitionPromptController.class);
	private final Holder<CompoundPrompt> promptHolder;
	private final Supplier<Window> windowSupplier;
	private final IVRScriptModel scriptModel;

	private final JTextField tfPrompt = new JTextField();
	private final Runnable updater;

	public RecognitionPromptController(Holder<CompoundPrompt> promptHolder, Supplier<Window> windowSupplier, final IVRScriptModel scriptModel) {
		this.promptHolder = promptHolder;
		this.windowSupplier = windowSupplier;
		this.scriptModel = scriptModel;

		// Joins the prompt items with spaces and clips the text to the field. The updater runs
		// again on resize because the clipping depends on the field's current width.
		updater = new Runnable() {
			public void run() {
				CompoundPrompt prompt = promptHolder.get();

				String promptText = PromptUtils.getPromptText(prompt.getItems(), " ");

				UIUtils.setTextClipped(tfPrompt, promptText);
			}
		};
		// Registering with the holder keeps the field in step with prompt changes made anywhere,
		// including the set in editCompoundPrompt.
		promptHolder.addListener(updater);

		tfPrompt.setColumns(30);
		// The field cannot be edited, so the prompt can only be changed through the edit dialog.
		tfPrompt.setEditable(false);
		tfPrompt.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				update();
			}
		});
		update();
	}

	public void update() {
		updater.run();
	}

	/**
	 * Builds a new panel on each call but always reuses the same tfPrompt. A Swing component has
	 * only one parent, so call this once per controller.
	 */
	public JPanel getPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.anchor = GridBagConstraints.LINE_START;
		c.insets = new Insets(0, 0, 2, 0);
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;


		panel.add(new JLabel(Translator.label(Strings.TEXT_PROMPT)), c);

		// The label row spans the full width. On the next row the field takes all spare width
		// (weightx 1), and the button keeps its natural size and ends the row.
		c.insets.top = 2;
		c.insets.bottom = 0;
		c.insets.right = 3;

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.weightx = 1;
		panel.add(tfPrompt, c);


		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0;
		UIAction editAction = new UIAction("CMD_EDIT", Strings.ACTION_EDIT) {
				public void actionPerformed(ActionEvent e) {
					editCompoundPrompt();
				}
			};


		JButton promptButton = new JButton(editAction);
		c.insets.left = 2;
		c.insets.right = 0;
		panel.add(promptButton, c);

		return panel;
	}

	private void editCompoundPrompt() {
		LOG.entering("editCompoundPrompt");
		CompoundPrompt newValue = CompoundPomptDialog.editCompoundPrompt(promptHolder.get(), windowSupplier.get(), scriptModel);

		// A null result leaves the holder, and so the displayed text, unchanged.
		if (newValue != null) {
			promptHolder.set(newValue);
		}
	}
}
