/*
 * Column for a property of type TValue, shown as text and edited in a combo box. The SetterGetter
 * reads and writes the property on the row object, and the Getter turns a property value into its
 * display string. The two are chained for sorting and rendering, while the editor writes the
 * chosen item back through the SetterGetter. setComboboxItems fills the editor's list of choices.
 */
package com.syratec.ui.tables;

import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;
import com.syratec.util.GetterTranslator;
import com.syratec.util.Setter;
import com.syratec.util.SetterGetter;
import com.syratec.util.TransitGetter;

import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ComboBoxColumnDescription<TObject, TValue>
    extends SimpleColumnDescription<TObject, String> {

    public ComboBoxColumnDescription(String title, SetterGetter<TObject, TValue> rowValueToColValue,
            Getter<TValue, String> colValueToString) {

        // Shown text is colValueToString applied to rowValueToColValue of the row. The renderer
        // gets its own editable combo box, separate from the editor's, which is not made editable.
        super(title, GetterTranslator.create(TransitGetter.<TObject, TValue, String>create(rowValueToColValue,
                colValueToString)), ComponentTableCellRenderer.create(createComboBox(),
                ComboBoxValueSetter.create(TransitGetter.create(rowValueToColValue, colValueToString))),
                ComboBoxCellEditor.create(rowValueToColValue, colValueToString));
    }

    public void setComboboxItems(Collection<TValue> items) {
        // The fixed editor ignores the row, so null is passed; the cast holds because the
        // constructor installed a ComboBoxCellEditor.
        BaseCellEditor<TObject, TValue> be = (BaseCellEditor<TObject, TValue>) getCellEditor(null);
        JComboBox jcb = (JComboBox) be.getComponent();
        // Replacing the model drops earlier choices and selection; a null collection throws.
        jcb.setModel(new DefaultComboBoxModel(items.toArray()));
    }

    private static JComboBox createComboBox() {

        JComboBox result = new JComboBox();
        result.setEditable(true);
        return result;
    }

    private static final class ComboBoxCellEditor<TObj, TVal>
        extends BaseCellEditor<TObj, TVal> {

        static <TObj, TVal> ComboBoxCellEditor<TObj, TVal> create(SetterGetter<TObj, TVal> rowValueToColValue,
                Getter<TVal, String> colValueToString) {

            return new ComboBoxCellEditor<TObj, TVal>(rowValueToColValue, colValueToString);
        }

        @SuppressWarnings({"unchecked"})
        ComboBoxCellEditor(SetterGetter<TObj, TVal> rowValueToColValue, Getter<TVal, String> colValueToString) {

            super(new JComboBox(), rowValueToColValue);

            JComboBox comboBox = (JComboBox) getComponent();
            // Hands the string getter to UIUtils for how this combo box displays its items.
            UIUtils.setComboBoxDisplayStringGetter(comboBox, colValueToString);
        }
    }

    private static final class ComboBoxValueSetter<TValue>
        implements Setter<JComboBox, TValue> {

        private final Getter<TValue, String> getter;

        @SuppressWarnings({"unchecked"})
        static <TValue> ComboBoxValueSetter<TValue> create(Getter<TValue, String> getter) {

            return new ComboBoxValueSetter<TValue>(getter);
        }

        ComboBoxValueSetter(Getter<TValue, String> getter) {
            this.getter = getter;
        }

        @Override
        public void set(JComboBox comboBox, TValue value)
            throws RuntimeException {

            // Selects the display string rather than the TValue; because the renderer's box is
            // editable, a string that is not among its items is still shown.
            comboBox.setSelectedItem(getter.get(value));
        }
    }

}
