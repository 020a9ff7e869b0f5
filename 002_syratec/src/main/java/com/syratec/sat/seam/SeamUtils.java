package com.syratec.sat.seam;

import com.syratec.sat.AdvancedDataModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import org.jboss.seam.Component;
import org.jboss.seam.annotations.Name;

/**
 * Access to Seam components from code that is no component itself.
 */
public final class SeamUtils {

    private SeamUtils() {
    }

    /** The component of the class (which carries @Name), created when there is none yet. */
    public static <T> T getComponent(Class<T> cls) {
        Name name = cls.getAnnotation(Name.class);
        // Only classes annotated @Name are components; any other class fails here with its name in
        // the message.
        if (name == null) {
            throw new IllegalArgumentException(cls.getName() + " is no Seam component");
        }
        // The cast checks the returned instance against the requested class.
        return cls.cast(Component.getInstance(cls));
    }

    /** The named component or context variable, created when there is none yet. */
    public static Object getComponent(String name) {
        return Component.getInstance(name);
    }

    public static LoggedInUser getLoggedInUser() {
        return getComponent(LoggedInUser.class);
    }

    /** The loaded rows of the model whose ids the selector holds, in the model's order. */
    public static <T, K> List<T> getSelectedItems(Selector<K> selector, AdvancedDataModel<T, K> model, Function<Object, K> idGetter) {
        // Only loaded rows can come back: a ticked id whose row is not among the model's items is
        // left out.
        Collection<K> selected = selector.getSelected();
        List<T> result = new ArrayList<>();
        for (T item : model.getItems()) {
            if (selected.contains(idGetter.apply(item))) {
                result.add(item);
            }
        }
        return result;
    }
}
