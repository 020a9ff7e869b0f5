package com.syratec.ws.service;

import com.sun.xml.ws.api.server.InstanceResolverAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JAX-WS endpoint over {@link AbstractWebServiceEndpoint} whose calls the JAX-WS runtime
 * makes through the endpoint's {@code logAccess}, as an EJB container's around-invoke would.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@InstanceResolverAnnotation(LogAccessInstanceResolver.class)
public @interface LogAccess {
}
