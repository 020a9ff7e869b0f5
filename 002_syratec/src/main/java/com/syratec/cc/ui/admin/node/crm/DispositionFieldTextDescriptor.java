/*
 * Edits a disposition field where the editor holds a disposition id but the record stores the
 * matching text from idToDisposition. For example, with the map {"7" to "Busy"}, a record value
 * "Busy" shows as "7", and saving "7" writes "Busy".
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.inf.interfaces.CRMRecordValue;

import java.awt.Component;
import java.util.Map;

public class DispositionFieldTextDescriptor extends CRMFieldTextDescriptor {
    private final Map<String, String> idToDisposition;

    public DispositionFieldTextDescriptor(
            String fieldName, TypedComponent editor, CRMRecordValue crmRecord,
            Component parentComponent, Map<String, String> idToDisposition) {
        super(fieldName, editor, crmRecord, parentComponent);
        this.idToDisposition = idToDisposition;
        // Fills the editor again now that the map is set; the call made in the super constructor
        // got null and left the editor empty.
        updateEditor();
    }

    @Override
    protected String getText() throws TypeException {
        String id = super.getText();
        // An id missing from the map yields null.
        return idToDisposition.get(id);
    }

    @Override
    protected String getRecordText() {
        // also invoked from the super constructor, before the map is assigned
        if (idToDisposition == null) {
            return null;
        }
        String disposition = super.getRecordText();
        // Linear reverse lookup: when several ids map to the same text, the first in the map's
        // iteration order wins.
        for (Map.Entry<String, String> e : idToDisposition.entrySet()) {
            if (e.getValue().equals(disposition)) {
                return e.getKey();
            }
        }
        return null;
    }
}
