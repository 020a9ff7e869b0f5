package com.syratec.ws.admin.rest.security.model;

import com.syratec.inf.acct.interfaces.TenantFeature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation, that marks resources, which require cases (or necessary or dnf) validation by permissions.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SatPermissions {
  /**
   * Retained at runtime and placed on types so it can be read by reflection; both arrays default
   * to empty.
   */
  int[] value() default {};
  TenantFeature[] features() default {};
}
