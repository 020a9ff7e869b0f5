/*
 * Builds the editing dialog for a CAV group in the same way as the CAV dialog: a
 * CAVGroupDialogModel is created and passed to ItemNodeDialog with the processor. The window is
 * given a fixed 400 by 500 preferred size, which also becomes its minimum and initial size, and it
 * is registered with WindowPersistence. Only one tab, a GeneralTabController, shows the shared
 * model.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.interfaces.CAVGroupFullValue;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialog;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;

import java.awt.Dimension;
import java.text.MessageFormat;

/**
 * <b>CAV Group editing dialog.</b>
 */

class CAVGroupDialog extends ItemNodeDialog<CAVGroupFullValue> {

    private static final Logger LOG = new Logger(CAVGroupDialog.class);
    /**
     * Static because it is called inside the super call's arguments, before the instance exists.
     */
    private static CAVGroupDialogModel createDialogModel(CAVGroupFullValue value, CCAdministrator admin, Validator<String, KnownException> nameValidator) {
        return new CAVGroupDialogModel(value, nameValidator, admin);
    }


    /**
     * Width and height in pixels, used together as the preferred, minimum and starting size.
     */
    private static final int PREFERRED_WIDTH = 400;
    private static final int MIN_HEIGHT = 500;

    protected CAVGroupDialog(CAVGroupFullValue value, CCAdministrator admin, Validator<String, KnownException> nameValidator, ValueProcessor<CAVGroupFullValue> processor) {
        super(admin.getClientFrame(),
                MessageFormat.format(Strings.CAPTION_ITEM_NODE_DIALOG_TITLE, value.getName()),
                createDialogModel(value, admin, nameValidator),
                processor);
        LOG.entering("<init>", value, admin, nameValidator, processor);
        // The preferred size must be set first, because the minimum size and the starting size
        // both copy it.
        setPreferredSize(new Dimension(PREFERRED_WIDTH, MIN_HEIGHT));
        setLocationRelativeTo(getParent());
        setMinimumSize(getPreferredSize());
        setSize(getPreferredSize());
        new WindowPersistence(this, CAVGroupDialog.class);
    }

    protected void createTabControllers() {
        LOG.entering("createTabControllers");
        final CAVGroupDialogModel model = (CAVGroupDialogModel) getModel();
        addTabController(new GeneralTabController(model));
    }

}
