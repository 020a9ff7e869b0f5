package com.syratec.cc.ui.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.RelatedField;
import com.syratec.cc.interfaces.RelatedFieldType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.IdObject;

/**
 * Helpers for the field views that say which contact fields and call variables an agent sees.
 */
public final class FieldViewUtils {

    private FieldViewUtils() {
    }

    /** One editable, full-width view per contact field, in the order of the fields. */
    public static Collection<FieldViewFullValue> createDefaultFieldViews(Collection<CRMFieldInfoLight> crmFields) {
        List<FieldViewFullValue> result = new ArrayList<FieldViewFullValue>(crmFields.size());
        // Views are numbered from 0 in the iteration order of crmFields, so a list gives stable
        // orders 0, 1, 2 and so on.
        int order = 0;
        for (CRMFieldInfoLight field : crmFields) {
            FieldViewFullValue view = new FieldViewFullValue();
            view.setRelatedField(new RelatedField(RelatedFieldType.CRM, field.getId()));
            view.setName(field.getName());
            view.setWidth(Layouter.LINE_WIDTH);
            view.setEditable(true);
            view.setOrder(order++);
            result.add(view);
        }
        return result;
    }

    /** The fields of the given type that no view shows yet. */
    public static <T extends IdObject<Long>> List<T> getUnusedFields(Collection<? extends T> fields,
            Collection<FieldViewFullValue> views, RelatedFieldType type) {
        // Only views whose related field has the requested type count. Views without a related
        // field are ignored. A field of another type with the same id therefore does not hide this
        // one.
        Set<Long> used = new HashSet<Long>();
        for (FieldViewFullValue view : views) {
            RelatedField related = view.getRelatedField();
            if (related != null && related.getType() == type) {
                used.add(related.getId());
            }
        }
        List<T> result = new ArrayList<T>();
        for (T field : fields) {
            // Matching is by id alone, so fields sharing an id are either all kept or all dropped.
            if (!used.contains(field.getId())) {
                result.add(field);
            }
        }
        return result;
    }
}
