/*
 * Grammar property whose value must be one of a fixed list of choices; any other value is logged
 * and replaced by the first choice.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ListProperty<T> extends Property<T> {
    private static final Logger LOG = new Logger(ListProperty.class);

    private final List<T> list;

    ListProperty() {
        list = new ArrayList<>();
    }

    /**
     * The list is kept by reference, not copied, and must be non-empty when the value is absent,
     * since list.get(0) is the fallback; for example, choices [1, 10, 100] with value 5 yield 1.
     */
    ListProperty(BuiltinGrammar.PropertyType type, List<T> list, T value, boolean enabled) {
        super(type, value, enabled);
        this.list = list;
        if (!list.contains(value)) {
            LOG.info("Unsupported value: " + value);
            super.setValue(list.get(0));
        }
    }

    @Override
    public ListProperty<T> copy() {
        // The copy shares the same choices list object with the original.
        return new ListProperty<T>(getType(), list, getValue(), isEnabled());
    }

    @Override
    public void setValue(T value) {
        if (!list.contains(value)) {
            LOG.info("Unsupported value: " + value);
            value = list.get(0);
        }
        super.setValue(list.contains(value) ? value : list.get(0));
    }

    @Override
    public void accept(PropertyVisitor visitor) {
        visitor.visit(this);
    }

    public List<T> getList() {
        return Collections.unmodifiableList(list);
    }
}
