/*
 * Page tab of a module dialog for visual prompts: it stacks a header prompt table above a body
 * prompt table, each editing one of the model's visual prompt copies through a callback. The
 * callbacks are taken from the model before the panel is built, since both tables are created from
 * them. Edits go straight into the model, so update() only logs.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class PageTabController extends AbstractTabController<ModuleDialogModel<?, ?>> {
	private static final Logger LOG = Logger.getLogger(PageTabController.class);
	private static final String CLASSNAME = PageTabController.class.getSimpleName();

	private final CompoundPromptCalback pageCallback;
	private final CompoundPromptCalback headerCallback;

	public PageTabController(final ModuleDialogModel<?, ?> model) {
		super(Strings.TITLE_PAGE, model);
		Log.entering(LOG, CLASSNAME, "<init>", model);
		
		this.pageCallback = model.getVivrPromptCallback();
		this.headerCallback = model.getVivrHeaderCallback();

		setPanel(createPanel());

		update();
	}

	@Override
	public ExceptionHandler[]  getHandlers() {
		// No exception handlers are registered for this tab.
		return null;
	}

	@Override
	protected void update() {
		Log.entering(LOG, CLASSNAME, "update");
	}

	private JPanel createPanel() {
		Log.entering(LOG, CLASSNAME, "createPanel");

		JPanel panel = new JPanel(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		// Every component takes a full row through REMAINDER; labels get no vertical weight and
		// tables weight 1, so extra height is split evenly between the two tables.
		c.weighty = 0;
		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;        

		panel.setBorder(new EmptyBorder(UIConstants.INSETS));

		PromptTableController promptController = new PromptTableController(getModel().getScriptModel(), pageCallback, PromptInteractionType.VIVR);
		// Both tables use the VIVR interaction type; the header table uses the longer constructor
		// with three extra flags.
		PromptTableController headerController = new PromptTableController(getModel().getScriptModel(), headerCallback, false, false, true, PromptInteractionType.VIVR);

		JLabel headerLabel = new JLabel(Strings.LABEL_HEADER_VIVR);
		headerLabel.setBorder(new EmptyBorder(UIConstants.BLOCK_MEMBER_INSETS));
		
        JLabel bodyLabel = new JLabel(Strings.LABEL_BODY_VIVR);
        bodyLabel.setBorder(new EmptyBorder(UIConstants.BLOCK_MEMBER_INSETS));		
		
		c.insets = new Insets(0, 0, 0, 0);
		c.weighty = 0;
		panel.add(headerLabel, c);
		c.weighty = 1;
		panel.add(headerController.getPanel(), c);
		
		c.weighty = 0;
		panel.add(bodyLabel, c);
		c.weighty = 1;        
		panel.add(promptController.getPanel(), c);

		return panel;
	}
}
