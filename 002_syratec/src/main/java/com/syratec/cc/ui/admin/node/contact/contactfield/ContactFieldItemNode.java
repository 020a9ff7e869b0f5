/*
 * Tree leaf for one CRM field. It picks a system or a regular icon from the field type when it is
 * built and drops the last entry of the inherited popup menu. It also tightens the base rules:
 * number fields cannot be managed, and system or permanent fields cannot be removed. Renaming is
 * refused, and edits use the node object itself.
 */
package com.syratec.cc.ui.admin.node.contact.contactfield;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.ComponentNodeBase;
import com.syratec.cc.ui.admin.node.ItemNodeBase;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.Logger;

import javax.swing.JPopupMenu;

final class ContactFieldItemNode extends ItemNodeBase<CRMFieldInfoLight, CRMFieldInfoLight> {
    private static final Logger LOG = new Logger(ContactFieldItemNode.class);

    ContactFieldItemNode(CRMFieldInfoLight nodeObject,
        ComponentNodeBase<CRMFieldInfoLight, CRMFieldInfoLight> parentNode, CCAdministrator administrator) {
        // The icon is chosen once here, so a later change of field type does not switch it.
        super(nodeObject, parentNode, administrator, nodeObject.getFieldType() == CRMFieldType.SYSTEM
            ? "resources/images/nodes/ContactField/16_system.png" : "resources/images/nodes/ContactField/16.png",
            "resources/images/nodes/ContactField/16_lock.png");
    }

    // -------------------------------------------------------------------------
    @Override
    protected JPopupMenu createPopupMenu() {
        LOG.entering("createPopupMenu", new Object[0]);
        JPopupMenu popupMenu = super.createPopupMenu();
        // Removes whichever component ends up last, so the result depends on the order in which
        // the base class builds the menu.
        popupMenu.remove(popupMenu.getComponentCount() - 1); // remove the last menu item
        return popupMenu;
    }

    // -------------------------------------------------------------------------
    @Override
    public boolean isManagable() {
        String fieldName = getNodeObject().getName();
        // A field whose name equals any entry of CRMRecordValue.NUMBER_FIELDS is never manageable,
        // whatever the base class says; the match is exact and case-sensitive.
        for (String element : CRMRecordValue.NUMBER_FIELDS) {
            if (fieldName.equals(element)) {
                return false;
            }
        }

        return super.isManagable();
    }

    // -------------------------------------------------------------------------
    @Override
    public boolean canBeRemoved() {
        // Removal needs all three conditions: the base allows it, the field is not SYSTEM, and it
        // is not permanent.
        return super.canBeRemoved() && getNodeObject().getFieldType() != CRMFieldType.SYSTEM
            && !getNodeObject().isPermanent();
    }

    // -------------------------------------------------------------------------
    @Override
    protected void rename(String newName) {
        // renaming CRM fields is not supported
        throw new UnsupportedOperationException();
    }

    @Override
    protected CRMFieldInfoLight getEditNodeObject() {
        // Returns the node object itself, not a copy.
        return getNodeObject();
    }
}
