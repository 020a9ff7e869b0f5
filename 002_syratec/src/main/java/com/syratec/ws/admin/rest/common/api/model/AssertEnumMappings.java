package com.syratec.ws.admin.rest.common.api.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for use with {@link Enum} RObject value classes, that should be
 * mapped to SOAP domain enums, so that the mappings between them can be asserted.
 * <p>
 * Define other behavior for this annotation with {@code AssertEnumMappings(args)}
 * arguments:
 * <ul>
 * <li>{@code uniqueToDomainValues} - Assert all RObject enum values map to unique domain enum values (default true).
 * <li>{@code uniqueSelfValues} - Assert all RObject enum values map to unique representation (default true).
 * <li>{@code inverseMapping} - Assert all RObject enum values are inverse mapped (default false).
 * <li> {@code omittedInverseEnumNames} - when inverse mapping is set, omit these domain
 * enum values from the inverse resolution (default omit none).
 * <li> {@code fromDomainMethod} - override the expected name of the fromDomain method (default "fromDomain")
 * </ul>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AssertEnumMappings {

    /**
     * Must stay equal to the fromDomainMethod default, which cannot refer to this constant as
     * written.
     */
    String FROM_DOMAIN = "fromDomain";

    /**
     * Names the enum's static method that resolves a value from the domain enum.
     */
    String fromDomainMethod() default "fromDomain";

    boolean inverseMapping() default false;

    boolean uniqueSelfValues() default true;

    boolean uniqueToDomainValues() default true;

    /**
     * Only consulted when inverseMapping is true; names are domain enum constant names.
     */
    String[] omittedInverseEnumNames() default {};

}
