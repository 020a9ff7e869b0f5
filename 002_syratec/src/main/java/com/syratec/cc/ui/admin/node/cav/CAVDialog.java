/*
 * Builds the editing dialog for a CAVFullValue. The constructor first creates a CAVDialogModel
 * from the value, the name validator and the administrator, and passes it with the processor to
 * ItemNodeDialog. It then places and sizes the window and attaches a WindowPersistence.
 * createTabControllers takes that same model back and registers a general tab and a reporting tab,
 * so both tabs edit one shared model.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialog;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;

import java.text.MessageFormat;

/**
 * <b>CAV editing dialog.</b>
 */

class CAVDialog extends ItemNodeDialog<CAVFullValue> {
    private static final Logger LOG = new Logger(CAVDialog.class);


    protected CAVDialog(CAVFullValue value, CCAdministrator admin, Validator<String, KnownException> nameValidator,
                        ValueProcessor<CAVFullValue> processor) {
        // The model is built by a static helper because the arguments to super must be ready
        // before any instance method can run.
        super(admin.getClientFrame(),
                MessageFormat.format(Strings.CAPTION_ITEM_NODE_DIALOG_TITLE, value.getName()),
                createDialogModel(value, admin, nameValidator),
                processor);
        LOG.entering("<init>", value, admin, nameValidator, processor);
        setLocationRelativeTo(getParent());
        // The minimum size is taken from the preferred size once the base dialog exists, so the
        // window cannot be shrunk below its laid-out size.
        setMinimumSize(getPreferredSize());
        new WindowPersistence(this, CAVDialog.class);
    }

    protected void createTabControllers() {
        LOG.entering("createTabControllers");
        // The cast holds because the model given to super always comes from createDialogModel.
        final CAVDialogModel model = (CAVDialogModel)getModel();
        addTabController(new CAVGeneralTabController(model));
        addTabController(new ReportingTabController(model));
    }

    private static CAVDialogModel createDialogModel(CAVFullValue value, CCAdministrator admin, Validator<String, KnownException> nameValidator) {
        return new CAVDialogModel(value, nameValidator, admin);
    }

}
