/*
 * Grammar property holding a selection of several values from a fixed list of choices, wrapped in
 * ListWrapper so the value is one object. Each change keeps only values found among the choices
 * and then orders the selection with ValueComparator. Internal code edits the stored wrapper
 * through super.getValue(), while getValue and getListValue hand out copies. Callers therefore
 * change the selection only via setValue or setSelected.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang.StringUtils;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class MultiListProperty<T> extends Property<MultiListProperty.ListWrapper<T>> {
    private static final Logger LOG = new Logger(MultiListProperty.class);

    private final List<T> list;
    @XmlTransient
    private final Comparator<T> COMPARATOR = new ValueComparator<T>();

    MultiListProperty() {
        list = new ArrayList<>();
    }

    /**
     * Sorts the given choices list in place and keeps a reference to it, then drops selected
     * values that are not choices. For example, choices [a, b, c] with value [c, x, a] leave [c,
     * a], which is then ordered by the comparator.
     */
    MultiListProperty(BuiltinGrammar.PropertyType type, List<T> list, List<T> value, boolean enabled) {
        super(type, new ListWrapper<T>(new ArrayList<T>(value)), enabled);
        this.list = list;
        Collections.sort(this.list, COMPARATOR);

        boolean modified = super.getValue().getList().retainAll(this.list);
        if (modified) {
            LOG.info("Unsupported values of collection: ");
        }
        //sort value
        sortValue();
    }

    private void sortValue() {
        Collections.sort(super.getValue().getList(), COMPARATOR);
    }

    @Override
    public MultiListProperty<T> copy() {
        return new MultiListProperty<T>(getType(), list, getValue().getList(), isEnabled());
    }

    @Override
    public void setValue(ListWrapper<T> value) {
        List<T> list = new ArrayList<>(value.getList());
        list.retainAll(this.list);
        super.setValue(new ListWrapper<T>(list));
        sortValue();
    }

    @Override
    public ListWrapper<T> getValue() {
        return new ListWrapper<T>(new ArrayList<>(super.getValue().getList()));
    }

    public List<T> getListValue() {
        return new ArrayList<>(super.getValue().getList());
    }

    public boolean isSelected(T address) {
        return super.getValue().getList().contains(address);
    }

    /**
     * Values outside the choices are ignored, and deselecting a value that is not selected changes
     * nothing except re-sorting.
     */
    public void setSelected(T address, boolean selected) {
        if (!list.contains(address)) {
            return;
        }
        if (selected) {
            // An already selected address is not added a second time.
            if (!isSelected(address)) {
                super.getValue().getList().add(address);
            }
        } else {
            super.getValue().getList().remove(address);
        }
        sortValue();
    }

    public List<T> getList() {
        return Collections.unmodifiableList(list);
    }

    @Override
    public String valueAsString() {
        // %2B is the percent-encoded plus sign, so a selection [a, b] becomes "a%2Bb".
        return join("%2B");
    }

    public String join(String separator) {
        List<T> list = getValue().getList();
        ArrayList<String> strings = new ArrayList<>(list.size());
        for (T t : list) {
            strings.add(t.toString());
        }
        return StringUtils.join(strings, separator);
    }

    @Override
    public void accept(PropertyVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Holds the selected values; the private no-argument constructor is for JAXB.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlRootElement
    public static class ListWrapper<T> {
        private final List<T> list;

        ListWrapper(List<T> list) {
            this.list = list;
        }

        public List<T> getList() {
            return list;
        }

        private ListWrapper() {
            list = new ArrayList<>();
        }
    }

}
