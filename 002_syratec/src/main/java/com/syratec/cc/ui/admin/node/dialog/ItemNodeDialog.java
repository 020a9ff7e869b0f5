package com.syratec.cc.ui.admin.node.dialog;

import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIController;
import com.syratec.ui.mvc.AbstractTabbedDialog;
import com.syratec.util.Logger;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Abstract class for all object editing dialogs in CC Administrator.
 * Contains Apply button for already existing items.
 */
public abstract class ItemNodeDialog<T extends NamedIdObject<Long>> extends AbstractTabbedDialog<ItemNodeDialogModel<T>> {

    private static final Logger LOG = new Logger(ItemNodeDialog.class);

    private final DialogButtonController controller = new DialogButtonController();
    private final ValueProcessor<T> processor;

    protected ItemNodeDialog(Frame parent, String title, ItemNodeDialogModel<T> model,
                             ValueProcessor<T> processor) {
        super(parent, title, model);
        LOG.entering("<init>", parent, title, model, processor);
        this.processor = processor;
        // The model listens to the window so it subscribes to storage changes on open and
        // unsubscribes on close.
        addWindowListener(model);
        init();
    }

    protected UIController getButtonController() {
        return controller;
    }

    private class DialogButtonController extends Five9Dialog2.Five9DlgUIController {

        private DialogButtonController() {
            super(ItemNodeDialog.this);
        }

        @Override
        protected void createActions() {
            // Apply is created before the inherited actions so that it comes first in the action
            // order.
            if (!getModel().isNewItem()) {
                new UIControllerAction(this, "CMD_APPLY", Strings.ACTION_APPLY, true) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        apply();
                    }
                };
            }
            super.createActions();
            changeActionTitle("CommandOK", UIConstants.BUTTON_SAVE);
        }

        /**
         * Invoked when the 'Apply' or 'Save' button is called.
         */
        private boolean apply() {
            LOG.entering("apply");

            // If saveDialog fails, nothing is stored and the dialog stays open.
            if (!saveDialog()) {
                return false;
            }

            T newValue = getModel().getNewValue();

            // An existing item with no changes is treated as saved without calling the processor.
            if (getModel().isNewItem() || getModel().isValueChanged()) {
                try {
                    return processor.saveValue(newValue);
                } catch (NameUniquenessException nuException) {
                    Five9OptionPane.showWarningDialog(ItemNodeDialog.this, MessageFormat.format(
                            MessageConstants.MSG_OBJECT_ALREADY_EXISTS, newValue.getName()), true);
                    return false;
                }
            }
            return true;
        }

        protected boolean save() {
            LOG.entering("save");
            return apply();
        }

    }

    /**
     * Helper interface for saving changed item data.
     *
     * @param <T> the type of value that will be processed
     */
    public interface ValueProcessor<T> {

        /**
         * Save and assign new value
         *
         * @param newValue new value
         * @return if value is saved
         * @throws NameUniquenessException if passed value name has not unique name
         */
        boolean saveValue(T newValue) throws NameUniquenessException;
    }
}
