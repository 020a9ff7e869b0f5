/*
 * Opens an edit dialog for one CRM field, titled with the field's name and backed by a
 * ContactFieldDialogModel that gets the name validator and the administrator. It shows one general
 * tab bound to that model.
 */
package com.syratec.cc.ui.admin.node.contact.contactfield;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialog;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.KnownException;

import java.text.MessageFormat;

final class ContactFieldDialog extends ItemNodeDialog<CRMFieldInfoLight> {
    ContactFieldDialog(CRMFieldInfoLight value, CCAdministrator admin,
        Validator<String, KnownException> nameValidator,
        ItemNodeDialog.ValueProcessor<CRMFieldInfoLight> processor) {
        super(admin.getClientFrame(),
            MessageFormat.format(Strings.CAPTION_ITEM_NODE_DIALOG_TITLE, value.getName()),
            new ContactFieldDialogModel(value, nameValidator, admin), processor);

        setLocationRelativeTo(getParent());
        // The size computed here becomes the minimum, so the dialog cannot shrink below its
        // starting layout.
        setMinimumSize(getPreferredSize());
    }

    @Override
    protected void createTabControllers() {
        // The cast relies on getModel returning the ContactFieldDialogModel passed to the super
        // constructor.
        addTabController(new GeneralTabController((ContactFieldDialogModel) getModel()));
    }
}
