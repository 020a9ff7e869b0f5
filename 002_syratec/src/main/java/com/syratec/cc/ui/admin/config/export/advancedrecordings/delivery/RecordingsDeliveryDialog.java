/*
 * Modal editor for a recording delivery's destination filename pattern. Its contents are the panel
 * of a RecordingsDeliveryPanelController, and it saves through a RecordingsDeliveryDialogModel.
 * The private constructor is reached only through newValue and editValue, which differ only in the
 * caption. Saving first refuses an empty pattern. It then runs MissingCavChecker, and if a call
 * variable was deleted it scrolls the controller to that item, shows an error and refuses to save.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIController;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;

public class RecordingsDeliveryDialog extends Five9Dialog2 {

    private static final long serialVersionUID = 20181126L;

    private final RecordingsDeliveryPanelController controller;
    private final RecordingsDeliveryDialogModel model;

    private RecordingsDeliveryDialog(Dialog owner, String caption, RecordingsDeliveryDialogModel model, RecordingsDeliveryPanelController controller) {
        super(owner, caption);

        this.model = model;
        this.controller = controller;

        init();
        // Preferred size is set before the minimum is copied from it, so the dialog cannot shrink
        // below 550x550.
        setPreferredSize(new Dimension(550, 550));
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(owner);

        setupWindowPersistence();
    }

    public static RecordingsDeliveryDialog newValue(Dialog owner, RecordingsDeliveryDialogModel model, RecordingsDeliveryPanelController controller) {
        return new RecordingsDeliveryDialog(owner, Strings.CAPTION_ADD_DESTINATION_FILENAME_PATTERN, model, controller);
    }

    public static RecordingsDeliveryDialog editValue(Dialog owner, RecordingsDeliveryDialogModel model, RecordingsDeliveryPanelController controller) {
        return new RecordingsDeliveryDialog(owner, Strings.CAPTION_EDIT_DESTINATION_FILENAME_PATTERN, model, controller);
    }

    private void setupWindowPersistence() {
        new WindowPersistence(this);
    }

    protected Component createContentsComponent() {
        return controller.getPanel();
    }

    protected UIController getButtonController() {
        return new Five9DlgUIController(this) {
            // The checks run in order: emptiness first, then deleted call variables. Returning
            // false refuses the save and shows a message.
            protected boolean save() {
                if (model.getFilenamePattern().getItems().isEmpty()) {
                    Five9OptionPane.showMessageDialog(RecordingsDeliveryDialog.this, Messages.INFO_CONFIGURE_FILENAME_PATTERN);
                    return false;
                }

                // accept returns the visitor passed in, so its result can be read directly after
                // the pattern has been visited.
                MissingCavChecker missingCavChecker = model.getFilenamePattern().accept(new MissingCavChecker());
                if (missingCavChecker.isFound()) {
                    int firstFoundIndex = missingCavChecker.getFirstFoundIndex();
                    controller.scrollToPatternPathItem(firstFoundIndex);
                    Five9OptionPane.showMessageDialog(RecordingsDeliveryDialog.this, Messages.ERR_MISSING_CAV_IN_DESTINATION);
                    return false;
                }
                return true;
            }
        };
    }
}
