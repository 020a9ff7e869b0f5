/*
 * Checks that the arguments table built by FunctionArgumentsController for a function condition
 * offers, in a row's field combo box, the candidate fields of that row's own argument index. The
 * test makes a function CriteriaField whose parameter map holds an empty list at index 0 and two
 * number fields at index 1, wraps it in a ConditionDialogModel, and reads the combo's items on the
 * event thread before asserting on them from the test thread.
 */
package com.syratec.cc.ui.admin.crm.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.cc.interfaces.QueryCrmNumberFieldAlias;
import com.syratec.cc.interfaces.QueryDbFunctionAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.tables.BaseCellEditor;
import com.syratec.util.CompareOperator;
import com.syratec.util.SetterGetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The arguments table of a function condition in the condition dialog. */
class FunctionArgumentsTest {

    /**
     * Builds a candidate argument field from a CRM number alias with the given id, typed PHONE and
     * with no compare operators.
     */
    private static CriteriaField number(long id, String name) {
        return new CriteriaField(new QueryCrmNumberFieldAlias(id), name, CRMFieldDataType.PHONE, new CompareOperator[0]);
    }

    @Test
    void argumentRowOffersItsOwnFieldsWhenAnEarlierArgumentHasNone() throws Exception {
        // The first argument has no candidate fields and so no row; the only row is argument 1.
        final Map<Long, List<CriteriaField>> params = new LinkedHashMap<Long, List<CriteriaField>>();
        // A LinkedHashMap keeps index 0 ahead of index 1 in iteration, so the argument with no
        // fields comes first, as the test needs.
        params.put(0L, Collections.<CriteriaField> emptyList());
        params.put(1L, Arrays.asList(number(1, "number1"), number(2, "number2")));
        // The anonymous subclass overrides getParams and isFunction so that the controller treats
        // the field as a function with the map above; the alias's own argument list is left empty.
        CriteriaField function = new CriteriaField(new QueryDbFunctionAlias("f", new ArrayList<QueryCrmNumberFieldAlias>()),
                "Function", CRMFieldDataType.NUMBER, new CompareOperator[] { CompareOperator.EQUALS }) {
            @Override
            public Map<Long, List<CriteriaField>> getParams() {
                return params;
            }

            @Override
            public boolean isFunction() {
                return true;
            }
        };
        final ConditionDialogModel model = new ConditionDialogModel(new CriteriaConditionBase<CriteriaField, CompareOperator, CriteriaValue>(
                function, CompareOperator.EQUALS, new CriteriaValue(new QueryScalar(CRMFieldDataType.NUMBER, "1"), "1")), null);
        final List<Object> offered = new ArrayList<Object>();
        // The table and its editors are Swing components, so they are built and queried on the
        // event thread; invokeAndWait returns only once the items are in offered.
        SwingUtilities.invokeAndWait(() -> {
            JTable table = new FunctionArgumentsController(model, new SetterGetter<FunctionArgument, String>() {
                @Override
                public String get(FunctionArgument obj) {
                    // The getter shows an argument by the name of its chosen field; the setter
                    // does nothing because the test only reads.
                    return obj.getValue().getName();
                }

                @Override
                public void set(FunctionArgument obj, String value) {
                }
            }).getTable();
            table.setRowSelectionInterval(0, 0);
            // Column 2 of the selected row holds the combo editor; the cast to BaseCellEditor
            // reaches the component whose items are the offered fields.
            JComboBox<?> combo = (JComboBox<?>) ((BaseCellEditor<?, ?>) table.getCellEditor(0, 2)).getComponent();
            for (int i = 0; i < combo.getItemCount(); i++) {
                offered.add(combo.getItemAt(i));
            }
        });
        assertEquals(Arrays.asList("number1", "number2"), offered);
    }
}
