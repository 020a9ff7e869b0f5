package com.syratec.ws.admin.rest.common.interceptors;

import java.lang.annotation.Annotation;

/**
 * Looks up class-level annotations through the class hierarchy.
 */
public final class AnnotationUtils {

    private AnnotationUtils() {
    }

    /**
     * Returns the annotation of the given type on the class, else on its interfaces, else on its
     * superclasses (and their interfaces), nearest first; null when none has it.
     */
    public static <A extends Annotation> A findAnnotation(Class<?> type, Class<A> annotationType) {
        // Interfaces have a null superclass, so the recursion ends at null or at Object.
        if (type == null || type == Object.class) {
            return null;
        }
        // getAnnotation already sees @Inherited annotations from superclasses.
        A annotation = type.getAnnotation(annotationType);
        if (annotation != null) {
            return annotation;
        }
        // Interfaces, and their super-interfaces depth first in declaration order, are searched
        // before the superclass.
        for (Class<?> anInterface : type.getInterfaces()) {
            annotation = findAnnotation(anInterface, annotationType);
            if (annotation != null) {
                return annotation;
            }
        }
        return findAnnotation(type.getSuperclass(), annotationType);
    }
}
