/*
 * Holds the ordered list of predefined set values for a data type and notifies listeners after
 * each change. At construction it loads SET and MULTISET restriction values and sorts them by
 * SetItem.ORDER_COMPARATOR. The panel controller adds, removes, reorders and enables items through
 * package-private methods. The list is turned back into restriction values whose order ids match
 * list positions. Ids of loaded values are remembered, so a new item never takes an id that was
 * loaded.
 */
package com.syratec.cc.ui.admin.datatype;

import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.datatype.common.validator.NumberValidator;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypeExceptionTranslator;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class PredefinedValuesModel extends AbstractModel {
    private final static Logger LOG = new Logger(PredefinedValuesModel.class);
    private final boolean isEditable;
    private final ArrayList<SetItem> setValues = new ArrayList<SetItem>();
    /**
     * Ids seen at load time; the list never shrinks, so getNewId skips these ids even after their
     * items are removed.
     */
    private final ArrayList<Long> ids = new ArrayList<Long>();

    public PredefinedValuesModel(boolean isEditable, Collection<CRMFieldRestrictionValue> restrictions) {
        this.isEditable = isEditable;
        init(restrictions);
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Read-only view, so changes go through the package-private mutators, which notify listeners.
     */
    public Collection<SetItem> getSetValues() {
        return Collections.unmodifiableCollection(setValues);
    }

    /**
     * Linear scan with an exact, case-sensitive match on each item's value.
     */
    boolean hasValue(String item) {
        for (SetItem v : setValues)
            if (v.getValue().equals(item))
                return true;
        return false;
    }

    SetItem addSetValue(String value) {
        LOG.entering("addSetValue", new Object[]{value});
        SetItem item = createNewPredefinedItem(value);
        setValues.add(item);
        notifyListeners();
        return item;
    }

    void removeSetValue(SetItem value) {
        LOG.entering("removeSetValue", new Object[]{value});
        setValues.remove(value);
        notifyListeners();
    }

    void removeSetValues(Collection<SetItem> values) {
        LOG.entering("removeSetValues", new Object[]{values});
        setValues.removeAll(values);
        notifyListeners();
    }

    void upSetValue(SetItem value) {
        LOG.entering("upSetValue", new Object[]{value});
        int index = setValues.indexOf(value);
        // An index of -1 (absent) or 0 (already first) leaves the list unchanged; otherwise, for
        // example, [A,B,C] with C at index 2 becomes [A,C,B].
        if (index < 1) {
            return;
        }
        setValues.add(index - 1, setValues.remove(index));
        notifyListeners();
    }

    void downSetValue(SetItem value) {
        LOG.entering("downSetValue", new Object[]{value});
        int index = setValues.indexOf(value);
        // Absent items and the last item are left alone: with 3 items, index 2 exceeds 1; moving A
        // at index 0 in [A,B,C] gives [B,A,C].
        if (index == -1 || index > setValues.size() - 2) {
            return;
        }
        setValues.add(index + 1, setValues.remove(index));
        notifyListeners();
    }

    void setItemEnabled(SetItem item, boolean enabled) {
        LOG.entering("setItemEnabled", new Object[]{item, enabled});
        // Only a real change is written and announced.
        if (item.isEnabled() != enabled) {
            item.setEnabled(enabled);
            notifyListeners();
        }
    }

    void removeAllValues() {
        setValues.clear();
    }

    Collection<CRMFieldRestrictionValue> getSetRestrictions(boolean isMultiSet) {
        // Renumbers order ids to current list positions before the DB values are read, so each
        // item carries its present position.
        for (int j = 0; j < setValues.size(); j++) {
            SetItem item = setValues.get((j));
            item.setOrderId(j);
        }

        Collection<CRMFieldRestrictionValue> newItems = new ArrayList<CRMFieldRestrictionValue>();
        for (SetItem item : this.setValues) {
            // isMultiSet picks multiset rather than set restriction values for every item.
            newItems.add(isMultiSet ? CRMFieldRestrictionValue.createMultiset(item.getDBValue())
                    : CRMFieldRestrictionValue.createSet(item.getDBValue()));
        }
        return newItems;
    }

    /**
     * Counts only enabled items, so a list holding nothing but disabled values also counts as
     * empty.
     */
    boolean isEmpty() {
        for (SetItem item : setValues) {
            if (item.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses each value as a double and checks it with a NumberValidator built from total and
     * after. The first failing item throws: an unparsable value gives the invalid-value message,
     * and a value that parsed but failed validation also gets the translated reason appended.
     */
    void validateSetValues(int total, int after) throws TypeException {
        NumberValidator validator = new NumberValidator(total, after);
        for (SetItem item : setValues) {
            try {
                validator.validate(Double.valueOf(item.getValue()));
            } catch (NumberFormatException e) {
                throw new TypeException(MessageFormat.format(Messages.WAR_PREDEFINED_VALUE_INVALID, item));
            } catch (ValidateException e) {
                throw new TypeException(MessageFormat.format(Messages.WAR_PREDEFINED_VALUE_INVALID, item) + TypeExceptionTranslator.translate(e));
            }
        }
    }

    private void init(Collection<CRMFieldRestrictionValue> restrictions) {
        for (CRMFieldRestrictionValue v : restrictions) {
            // Other restriction types are ignored; an entry that SetItem.createFromDB rejects is
            // logged and skipped rather than failing the load.
            if (v.getRestrictionType() == CRMFieldRestrictionType.SET
                    || v.getRestrictionType() == CRMFieldRestrictionType.MULTISET) {
                try {
                    SetItem i = SetItem.createFromDB(v.getValue());
                    setValues.add(i);
                    ids.add(i.getId());
                } catch (IllegalArgumentException e) {
                    LOG.warn(e.getMessage());
                    LOG.trace("", e);
                }
            }
        }
        // Sorted after loading, so list position follows the stored order.
        Collections.sort(setValues, SetItem.ORDER_COMPARATOR);
    }

    private SetItem createNewPredefinedItem(String value) {
        // A new item gets the next free id and an order id equal to the current count, which
        // places it last.
        return new SetItem(getNewId(), setValues.size(), value);
    }

    /**
     * One more than the highest id present or loaded from storage, 0 when there are none; ids of
     * removed stored values are not reused.
     */
    private long getNewId() {
        long maxId = -1;
        for (Long id : ids)
            if (id > maxId)
                maxId = id;
        for (SetItem i : setValues)
            if (i.getId() > maxId)
                maxId = i.getId();
        return maxId + 1;
    }
}
