/*
 * Edits one strategy in a modal tabbed dialog with a general tab and a filter tab. Both tabs share
 * one CampaignStrategyModel built from the value, its default flag and the callback.
 * createAndShowDialog registers the window with WindowSingletonManager, keyed on the strategy
 * object, or on a fixed text when there is no strategy yet. Saving first pushes the filter tab's
 * criteria into the model and then runs the base save. A ModelException from either step shows an
 * error and keeps the dialog open.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.mvc.AbstractTabbedDialog;
import com.syratec.ui.mvc.ModelException;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JDialog;

public class CampaignStrategyDialog extends AbstractTabbedDialog<CampaignStrategyModel> {

    private static final long serialVersionUID = 1L;

    /**
     * Every request for a new strategy uses this same key, unlike edits, which are keyed on their
     * own strategy object.
     */
    private static final String TEXT_NEW_STRATEGY = "NEW STRATEGY";

    public static void createAndShowDialog(final JDialog parent, final CampaignStrategy value,
                                           final boolean isDefaultStrategy, final CampaignStrategyModel.Callback callback,
                                           final CampaignStrategyFilterPanelController.Callback filterCallback) {
        Object objectForId;
        if (value == null) {
            objectForId = TEXT_NEW_STRATEGY;
        } else {
            objectForId = value;
        }
        WindowSingletonManager.getInstance().show(objectForId, new AbstractWindowHandler() {
            @Override
            public Window create() {
                CampaignStrategyModel model = new CampaignStrategyModel(value, isDefaultStrategy, callback);
                CampaignStrategyDialog dialog = new CampaignStrategyDialog(parent, model, filterCallback);
                return dialog;
            }
        });
    }

    CampaignStrategyDialog(JDialog parent, CampaignStrategyModel model, CampaignStrategyFilterPanelController.Callback callback) {
        // The title is formatted from the model's name, so the model must exist before this dialog
        // is constructed.
        super(parent, MessageFormat.format(Strings.CAPTION_STRATEGY_PROPERTIES, model.getName()), model);
        this.callback = callback;
        init();
        setModal(true);
        pack();
        setMinimumSize(new Dimension(630, 380));
        setLocationRelativeTo(parent);
    }

    private final CampaignStrategyFilterPanelController.Callback callback;
    private CampaignStrategyFilterPanelController filterController;

    /**
     * Tabs are added general first, then filter; filterController is kept so saveDialog can reach
     * the filter tab directly.
     */
    protected void createTabControllers() {
        CampaignStrategyModel model = getModel();
        addTabController(new CampaignStrategyGeneralPanelController(model));
        addTabController(filterController = new CampaignStrategyFilterPanelController(this, model, callback));
    }
    
	@Override
	protected boolean saveDialog() {
		try {
			filterController.saveChanges();
			if (super.saveDialog()) {
				return true;
			}
		} catch (ModelException e) {
			UIUtils.showErrorMessage(this, Messages.ERR_SAVING_STRATEGY, e
					.getMessage());
		}
		return false;
	}
    
    /**
     * For a new strategy, the controller drops Apply and labels the save button OK instead of
     * Save.
     */
    protected UIController getButtonController() {
    	return new ItemDlgUIController(getModel().isNewValue());
    }

	protected void doClose() {
        setVisible(false);
        dispose();
    }

    protected class ItemDlgUIController extends UIController {
        protected static final String CMD_APPLY = "cmdApply"; //$NON-NLS-1$
        protected static final String CMD_SAVE = "cmdSave"; //$NON-NLS-1$
        protected static final String CMD_CANCEL = "cmdCancel"; //$NON-NLS-1$
        /**
         * Kept only so the constructor can remove Apply after createActions has built it.
         */
        private UIControllerAction actionApply = null;
        private final boolean isNewValue;

        public ItemDlgUIController(boolean isNewValue) {
            this.isNewValue = isNewValue;
            // isNewValue is assigned before this call because createActions reads it to choose the
            // save button's label.
            createActions();
            if (isNewValue)
                removeAction(actionApply);
        }

        protected void createActions() {
            // Apply calls saveDialog and stays open whatever the outcome. The save action closes
            // only when saveDialog returns true.
            actionApply = new UIControllerAction(this, CMD_APPLY, com.syratec.cc.ui.i18n.common.Strings.ACTION_APPLY, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    saveDialog();
                }
            };
            
            new UIControllerAction(this, CMD_SAVE, isNewValue ? UIConstants.BUTTON_OK : UIConstants.BUTTON_SAVE, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (saveDialog())
                        doClose();
                }
            };

            new UIControllerAction(this, CMD_CANCEL, UIConstants.BUTTON_CANCEL) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doClose();
                }
            };
        }

    }
}
