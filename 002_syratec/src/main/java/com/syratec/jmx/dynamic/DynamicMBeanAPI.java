/*
 * Wraps any object in a DynamicMBean whose attributes and operations come from its annotated
 * public methods, and registers it with the platform MBean server. The AnnotatedMBean constructor
 * scans the methods once, fills the getter, setter and operation tables and builds the MBeanInfo.
 * After that, every JMX read, write or invoke looks up a method in those tables and calls it
 * reflectively on the wrapped object. Failures inside the object come back as MBeanException, and
 * reflection failures come back as ReflectionException.
 */
package com.syratec.jmx.dynamic;

import java.lang.annotation.Annotation;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.jmx.dynamic.annotations.MBeanAttribute;
import com.syratec.jmx.dynamic.annotations.MBeanOperation;
import com.syratec.jmx.dynamic.annotations.MBeanParameter;

/**
 * Publishes objects as MBeans in the platform MBean server, built from their annotations:
 * {@link MBeanAttribute} getters and setters become attributes, {@link MBeanOperation} methods
 * become operations.
 */
public final class DynamicMBeanAPI {

    /**
     * A single instance, bound to the JVM's platform MBean server when the class loads.
     */
    private static final DynamicMBeanAPI INSTANCE = new DynamicMBeanAPI(ManagementFactory.getPlatformMBeanServer());

    private final MBeanServer server;

    private DynamicMBeanAPI(MBeanServer server) {
        this.server = server;
    }

    public static DynamicMBeanAPI get() {
        return INSTANCE;
    }

    /**
     * @return the name the MBean was registered under
     */
    public ObjectName registerMBean(Object instance, ObjectName name) throws JMException {
        // Returns the server's ObjectName for the new MBean rather than the name passed in.
        return server.registerMBean(new AnnotatedMBean(instance), name).getObjectName();
    }

    public void unregisterMBean(ObjectName name) throws JMException {
        server.unregisterMBean(name);
    }

    /**
     * The MBean view of one annotated object.
     */
    private static final class AnnotatedMBean implements DynamicMBean {

        private final Object target;
        /**
         * Getters and setters are keyed by the attribute name, which is the method name without
         * its get, is or set prefix.
         */
        private final Map<String, Method> getters = new LinkedHashMap<String, Method>();
        private final Map<String, Method> setters = new LinkedHashMap<String, Method>();
        /**
         * Its keys are the full set of attributes, and its insertion order gives the attribute
         * order in the MBeanInfo.
         */
        private final Map<String, String> attributeDescriptions = new LinkedHashMap<String, String>();
        private final List<Method> operations = new ArrayList<Method>();
        private final MBeanInfo info;

        AnnotatedMBean(Object target) {
            this.target = target;
            Class<?> cls = target.getClass();
            // getMethods returns public methods only, inherited ones included, so non-public
            // annotated methods are ignored.
            for (Method method : cls.getMethods()) {
                MBeanAttribute attribute = method.getAnnotation(MBeanAttribute.class);
                if (attribute != null) {
                    addAttribute(method, attribute);
                }
                // This check is separate from the attribute check, so one method can be both an
                // attribute accessor and an operation.
                if (method.getAnnotation(MBeanOperation.class) != null) {
                    operations.add(method);
                }
            }
            this.info = buildInfo(cls);
        }

        private void addAttribute(Method method, MBeanAttribute attribute) {
            String name = method.getName();
            String attributeName;
            // For example, getCount() and isActive() become getters of Count and Active, and
            // setCount(x) becomes the setter of Count. Any other annotated method, such as a get
            // method with one parameter, throws.
            if (name.startsWith("get") && method.getParameterCount() == 0) {
                attributeName = name.substring(3);
                getters.put(attributeName, method);
            } else if (name.startsWith("is") && method.getParameterCount() == 0) {
                attributeName = name.substring(2);
                getters.put(attributeName, method);
            } else if (name.startsWith("set") && method.getParameterCount() == 1) {
                attributeName = name.substring(3);
                setters.put(attributeName, method);
            } else {
                throw new IllegalArgumentException("not a getter or setter: " + method);
            }
            // A non-empty description replaces any earlier one. An empty one is stored only when
            // the attribute has no entry yet, so every attribute gets a key even if its
            // description stays empty.
            if (!attribute.description().isEmpty() || !attributeDescriptions.containsKey(attributeName)) {
                attributeDescriptions.put(attributeName, attribute.description());
            }
        }

        private MBeanInfo buildInfo(Class<?> cls) {
            List<MBeanAttributeInfo> attributes = new ArrayList<MBeanAttributeInfo>();
            for (Map.Entry<String, String> entry : attributeDescriptions.entrySet()) {
                String name = entry.getKey();
                Method getter = getters.get(name);
                Method setter = setters.get(name);
                // Every key here was put into the getter or the setter map first, so at least one
                // of the two is non-null. The type comes from the getter's return type, else from
                // the setter's only parameter.
                Class<?> type = getter != null ? getter.getReturnType() : setter.getParameterTypes()[0];
                // The attribute is readable if it has a getter and writable if it has a setter,
                // and it is flagged as an is-getter when the getter's name starts with is.
                attributes.add(new MBeanAttributeInfo(name, type.getName(), entry.getValue(), getter != null,
                        setter != null, getter != null && getter.getName().startsWith("is")));
            }
            List<MBeanOperationInfo> operationInfos = new ArrayList<MBeanOperationInfo>();
            for (Method method : operations) {
                MBeanOperation operation = method.getAnnotation(MBeanOperation.class);
                operationInfos.add(new MBeanOperationInfo(method.getName(), operation.description(),
                        parameters(method), method.getReturnType().getName(), operation.impactType().getJmxImpact()));
            }
            // Without an @MBean annotation on the class, the MBean description is empty.
            MBean mbean = cls.getAnnotation(MBean.class);
            return new MBeanInfo(cls.getName(), mbean == null ? "" : mbean.description(),
                    attributes.toArray(new MBeanAttributeInfo[0]), null,
                    operationInfos.toArray(new MBeanOperationInfo[0]), null);
        }

        private static MBeanParameterInfo[] parameters(Method method) {
            Class<?>[] types = method.getParameterTypes();
            Annotation[][] annotations = method.getParameterAnnotations();
            MBeanParameterInfo[] result = new MBeanParameterInfo[types.length];
            for (int i = 0; i < types.length; i++) {
                // Parameters without @MBeanParameter are named by position, p1, p2 and so on.
                String name = "p" + (i + 1);
                String description = "";
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof MBeanParameter) {
                        name = ((MBeanParameter) annotation).name();
                        description = ((MBeanParameter) annotation).description();
                    }
                }
                result[i] = new MBeanParameterInfo(name, types[i].getName(), description);
            }
            return result;
        }

        @Override
        public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException,
                ReflectionException {
            // Attributes with only a setter have no entry here, so reading them throws
            // AttributeNotFoundException.
            Method getter = getters.get(attribute);
            if (getter == null) {
                throw new AttributeNotFoundException(attribute);
            }
            return call(getter);
        }

        @Override
        public void setAttribute(Attribute attribute) throws AttributeNotFoundException,
                InvalidAttributeValueException, MBeanException, ReflectionException {
            Method setter = setters.get(attribute.getName());
            if (setter == null) {
                throw new AttributeNotFoundException(attribute.getName());
            }
            call(setter, attribute.getValue());
        }

        @Override
        public AttributeList getAttributes(String[] attributes) {
            AttributeList list = new AttributeList();
            for (String name : attributes) {
                try {
                    // Attributes that fail to read are left out of the result list, so the list
                    // can be shorter than the request.
                    list.add(new Attribute(name, getAttribute(name)));
                } catch (JMException e) {
                    // left out, as the DynamicMBean contract asks
                }
            }
            return list;
        }

        @Override
        public AttributeList setAttributes(AttributeList attributes) {
            AttributeList list = new AttributeList();
            // Only attributes that were set without an error are returned.
            for (Attribute attribute : attributes.asList()) {
                try {
                    setAttribute(attribute);
                    list.add(attribute);
                } catch (JMException e) {
                    // left out, as the DynamicMBean contract asks
                }
            }
            return list;
        }

        @Override
        public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException,
                ReflectionException {
            for (Method method : operations) {
                // Overloads are told apart by comparing each parameter's Class.getName() with the
                // signature strings, for example "int" or "java.lang.String". The first match in
                // the order getMethods returned wins.
                if (method.getName().equals(actionName) && matches(method.getParameterTypes(), signature)) {
                    // A null params array becomes an empty array before the call.
                    return call(method, params == null ? new Object[0] : params);
                }
            }
            throw new ReflectionException(new NoSuchMethodException(actionName), "no operation " + actionName);
        }

        private static boolean matches(Class<?>[] types, String[] signature) {
            // A null signature counts as an empty one and matches only methods without parameters.
            int n = signature == null ? 0 : signature.length;
            if (types.length != n) {
                return false;
            }
            for (int i = 0; i < n; i++) {
                if (!types[i].getName().equals(signature[i])) {
                    return false;
                }
            }
            return true;
        }

        private Object call(Method method, Object... args) throws MBeanException, ReflectionException {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // A thrown Error or other non-Exception cause is wrapped in a plain Exception,
                // because MBeanException carries only Exceptions.
                throw new MBeanException(cause instanceof Exception ? (Exception) cause : new Exception(cause),
                        method.getName() + " failed");
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // Raised when the method can't be reached or the arguments don't fit its parameter
                // types.
                throw new ReflectionException(e, method.getName());
            }
        }

        @Override
        public MBeanInfo getMBeanInfo() {
            return info;
        }
    }
}
