package com.syratec.sat.notifier;

import com.syratec.dccom.DCComProvider;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.util.Logger;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Tells the configuration service that a resource has changed. The resource's name comes from
 * the item's {@link FreedomResource} and its fields from the {@link FreedomField} ones; only the
 * fields whose values differ before and after the change are sent, to every data center.
 */
@Name("freedomResourceNotifier")
@Scope(ScopeType.EVENT)
public class FreedomResourceNotifier {

    private static final Logger LOG = new Logger(FreedomResourceNotifier.class);

    /** The keys of the message: the resource's name, its id and the changed fields. */
    public static final String KEY_RESOURCE = "resource";
    public static final String KEY_ID = "id";
    public static final String KEY_FIELDS = "fields";

    @In
    private DCComController dccomController;

    /**
     * Sends the fields that changed when the changed item passes the filter; nothing is sent when
     * no field changed.
     */
    public <T> void resourceUpdated(T before, T after, Predicate<? super T> filter) {
        // Only the changed item is tested against the filter; the earlier one is not.
        if (!filter.test(after)) {
            return;
        }
        // Both items are read by their own classes. A field only on the new item compares against
        // null and so counts as changed.
        Map<String, Object> oldValues = readFields(before);
        Map<String, Object> newValues = readFields(after);
        HashMap<String, Object> changed = new HashMap<>();
        // Only the new values are walked, so a field present only on the old item is never sent.
        for (Map.Entry<String, Object> entry : newValues.entrySet()) {
            // Two nulls count as equal. A value changed to null is sent as null.
            if (!Objects.equals(entry.getValue(), oldValues.get(entry.getKey()))) {
                changed.put(entry.getKey(), entry.getValue());
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        HashMap<String, Serializable> message = new HashMap<>();
        // The new item's class must carry @FreedomResource. This is checked only once something
        // changed, so an item with no changes never throws here.
        message.put(KEY_RESOURCE, resourceName(after.getClass()));
        // The id is taken from the field whose service name is "id", and is sent even when
        // unchanged. It is null when there is no such field.
        message.put(KEY_ID, (Serializable) newValues.get(KEY_ID));
        message.put(KEY_FIELDS, changed);
        LOG.debug("resource updated: " + message);
        dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL, message);
    }

    private static String resourceName(Class<?> itemClass) {
        FreedomResource resource = itemClass.getAnnotation(FreedomResource.class);
        if (resource == null) {
            throw new IllegalArgumentException(itemClass.getName() + " is not a @FreedomResource");
        }
        return resource.value();
    }

    /** The values of the item's @FreedomField fields by their service names. */
    static Map<String, Object> readFields(Object item) {
        Map<String, Object> values = new LinkedHashMap<>();
        // Walks from the item's class up to, but not including, Object. Subclass fields come
        // first. When two fields share a service name, the superclass value replaces the subclass
        // one.
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FreedomField freedomField = field.getAnnotation(FreedomField.class);
                if (freedomField != null) {
                    Object value = read(field, item);
                    // A null value is stored as null without reading its sub-field.
                    if (value != null && !freedomField.subField().isEmpty()) {
                        value = readProperty(value, freedomField.subField());
                    }
                    values.put(freedomField.value(), value);
                }
            }
        }
        return values;
    }

    private static Object read(Field field, Object item) {
        try {
            // Private fields have to be made accessible before they can be read.
            field.setAccessible(true);
            return field.get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read " + field, e);
        }
    }

    private static Object readProperty(Object bean, String property) {
        try {
            // The getter is named explicitly and no setter is given, so properties that can only
            // be read also work. A missing getter throws IllegalStateException.
            return new PropertyDescriptor(property, bean.getClass(), propertyGetter(property), null)
                    .getReadMethod().invoke(bean);
        } catch (IntrospectionException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + property + " of " + bean, e);
        }
    }

    private static String propertyGetter(String property) {
        // Example: "accountId" gives "getAccountId". Empty names never reach here, because empty
        // sub-fields are skipped.
        return "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
    }
}
