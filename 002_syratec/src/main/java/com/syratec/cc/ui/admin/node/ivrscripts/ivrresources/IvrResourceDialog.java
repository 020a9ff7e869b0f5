/*
 * Edits one IVR resource in a dialog. The constructor copies the processor's initial value into an
 * IvrResourceDialogModel and builds a single general tab, then fills that tab from the model. On
 * apply, beforeApply copies the tab's fields into the model and checks the name through the
 * processor. doApply then saves through the processor only when the model differs from its
 * baseline. Tab selection and window state are persisted per resource name.
 */
package com.syratec.cc.ui.admin.node.ivrscripts.ivrresources;

import com.syratec.cc.interfaces.IvrResourceLightValue;
import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.ivr.IvrResourceValueHolder;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Implements New {@link IvrResourceValueHolder} IVR Resource creation / edit
 * dialog.
 * 
 */
public class IvrResourceDialog extends ItemDialog<IvrResourceLightValue, IvrResourceValueHolder> {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = new Logger(IvrResourceDialog.class);

	/**
	 * Supplies the initial value and the administrator, validates names, and performs the actual
	 * save.
	 */
	private final transient EditItemProcessor<IvrResourceValueHolder> processor;

	private final IvrResourceType type;

	private final transient IvrResourceDialogModel model;
	/**
	 * Kept so that init() can register the tab selection for persistence after the base class has
	 * set up the dialog.
	 */
	private JTabbedPane tabPane; /* for persistence */

	private transient IvrResourceGeneralTabController generalTab;

	private final transient Icon icon;

	private final transient UIUtilsCallback uiCallback;

	/**
	 * Creates an IvrResourceDialog instance
	 * 
	 * @param processor dialog processor
	 * @param type {@link IvrResourceType} used for the resource description
	 * @param icon icon shown in the general tab
	 * @param uiCallback do some UI operations with errors and validation messages.
	 */
	public IvrResourceDialog(EditItemProcessor<IvrResourceValueHolder> processor, IvrResourceType type,
			Icon icon, UIUtilsCallback uiCallback) {
		super(processor.getInitialValue(), processor.getCCAdministrator());
		this.type = type;
		this.processor = processor;
		this.icon = icon;
		this.uiCallback = uiCallback;
		// The model edits a copy, while the processor's object stays as the baseline for
		// isChanged() and for validateName's old value.
		this.model = new IvrResourceDialogModel(processor.getInitialValue());

		// update() uses generalTab, which only createTabbedPane assigns, so it must follow init().
		init();
		update();
		setPreferredSize(new Dimension(400, 500));
		setMinimumSize(getPreferredSize());
	}

	private void update() {
		generalTab.update();
	}

	@Override
	protected boolean beforeApply() {
		// Because of the short-circuit, validateName runs only when the tab save succeeds. The
		// tab's save() currently always returns true.
		return updateModelWithUIValues() && processor.validateName(model.getName(), model.getOldValue());
	}

	private boolean updateModelWithUIValues() {
		LOG.entering("doSave");
		return generalTab.save();
	}

	@Override
	protected boolean doApply() {
		// An unchanged model skips the processor and still returns true. When processor.save
		// fails, the baseline is left as it was, so a retry is still seen as a change.
		if (model.isChanged()) {
			if (processor.save(model.getValue())) {
				model.save();
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	protected void init() {
		LOG.entering("init");
		super.init();

		IPersistentItem<?> tabItem = Persistency.createPersistentItem(tabPane, "tabPanePersistence");

		// Persistence is keyed by this class and the resource name, so each resource keeps its own
		// window and tab state.
		new WindowPersistence(this, IvrResourceDialog.class, model.getName(), tabItem);
	}

	@Override
	protected JTabbedPane createTabbedPane() {
		LOG.entering("createTabbedPane");
		tabPane = new JTabbedPane();
		generalTab = new IvrResourceGeneralTabController(model,
				IvrResourceUtils.getResourceDescription(type), icon, uiCallback);
		tabPane.add(generalTab.getTitle(), generalTab.getPanel());
		return tabPane;
	}

	@VisibleForTesting
	IvrResourceDialogModel getModel() {
		return model;
	}

	@VisibleForTesting
	IvrResourceGeneralTabController getGeneralTab() {
		return generalTab;
	}
	
}
