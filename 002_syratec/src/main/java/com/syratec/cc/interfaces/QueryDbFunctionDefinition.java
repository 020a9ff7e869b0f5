/*
 * Describes one callable query function: its name, the alias class expected for each argument, the
 * CRM data type it yields, and an optional validator. The validator is null when the
 * three-argument constructor is used. Instances come only from the package-private constructors,
 * as in the static table in QueryStaticDefinitions.
 */
package com.syratec.cc.interfaces;

import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CRMFieldDataType;

public class QueryDbFunctionDefinition {
    private final String name;
    /**
     * Expected class of each argument by position; an empty array means the function takes no
     * arguments.
     */
    private final Class[] parameterTypes;
    private final CRMFieldDataType returnDataType;
    private final Validator<String, Exception> validator;

    QueryDbFunctionDefinition(String name, Class[] parameterTypes, CRMFieldDataType returnDataType) {
        this(name, parameterTypes, returnDataType, null);
    }

    QueryDbFunctionDefinition(String name, Class[] parameterTypes, CRMFieldDataType returnDataType, Validator<String, Exception> validator) {
        this.name = name;
        this.parameterTypes = parameterTypes;
        this.returnDataType = returnDataType;
        this.validator = validator;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this definition.
     */
    public Class[] getParameterTypes() {
        return parameterTypes;
    }

    public CRMFieldDataType getReturnDataType() {
        return returnDataType;
    }

    public Validator<String, Exception> getValidator() {
        return validator;
    }
}
