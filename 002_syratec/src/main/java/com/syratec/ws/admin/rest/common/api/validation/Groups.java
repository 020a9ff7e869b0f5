package com.syratec.ws.admin.rest.common.api.validation;

import javax.validation.groups.Default;

/**
 * Validation group markers. The ForCreate, ForRead, ForUpdate and ForPatch groups extend Default,
 * so validating against one of them also runs the constraints that name no group. The two
 * discriminator groups do not extend Default and run only their own constraints.
 */
public class Groups {

    /**
     * Specifies, that such validations should be run, when we're creating a resource in either POST or PUT method.
     */
    public interface ForCreate extends Default {

    }

    /**
     * Specifies, that such validations should be run, when we're reading a resource in either GET method.
     */
    public interface ForRead extends Default {

    }

    /**
     * Specifies, that such validations should be run both when reading or creating a resource.
     */
    @Deprecated
    public interface ForUpdate extends Default {

    }

    /**
     * Specifies, that such validations should be run when we're creating a resource by PATCH method.
     */
    public interface ForPatch extends Default {
    }

    /**
     * Specifies, that such validations should be run, when discriminated property value is about to be checked.
     */
    public interface DiscriminatorChecksForCreate {

    }

    /**
     * Specifies, that such validations should be run, when discriminated property value is about to be checked in PATCH method.
     */
    public interface DiscriminatorChecksForPatch {

    }

}
