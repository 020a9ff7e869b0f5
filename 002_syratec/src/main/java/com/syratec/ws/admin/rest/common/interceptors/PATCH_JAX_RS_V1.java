package com.syratec.ws.admin.rest.common.interceptors;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.HttpMethod;

/**
 * Binds a resource method to PATCH as JAX-RS 1.1 clients send it: a POST that carries the header
 * "X-HTTP-Method-Override: PATCH". {@link PatchJaxRsV1Interceptor} refuses such a POST without
 * that header.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@HttpMethod(HttpMethod.POST)
@Documented
public @interface PATCH_JAX_RS_V1 {
}
