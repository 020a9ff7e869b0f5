/*
 * CDI qualifier for injecting the running service's name into fields or methods; its producer
 * throws outside any service scope.
 */
package com.syratec.service.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD, ElementType.METHOD})
@Qualifier
public @interface VccServiceName
{}
