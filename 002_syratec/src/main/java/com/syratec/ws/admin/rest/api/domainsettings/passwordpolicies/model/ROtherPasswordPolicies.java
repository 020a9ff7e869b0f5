/*
 * REST model for password settings that fit neither the complexity nor the lockout groups; it
 * currently carries only the self-service reset flag.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model;

import com.syratec.junit.PojoTested;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import org.codehaus.jackson.annotate.JsonProperty;

@lombok.Data
@lombok.EqualsAndHashCode
@lombok.ToString
@lombok.AllArgsConstructor(access = lombok.AccessLevel.PUBLIC)
@lombok.NoArgsConstructor
@lombok.Builder(builderClassName = "ROtherPasswordPoliciesBuilder", toBuilder = true)
@Schema(name = "OtherPasswordPolicies")
@PojoTested
public class ROtherPasswordPolicies implements RestModel
{
	/**
	 * Built with every field null. PasswordPolicyMapper compares incoming parts against it to
	 * choose create mode over patch.
	 */
	public static final ROtherPasswordPolicies RESET_REQUEST = builder().build();

	private static final long serialVersionUID = 4199169637918278316L;

	public static final String CAN_USER_RESET_PASSWORD = "canUserResetPassword";
	/**
	 * A Boolean wrapper keeps "not sent" (null) apart from false. This is what lets an empty part
	 * equal RESET_REQUEST.
	 */
	@JsonProperty(CAN_USER_RESET_PASSWORD)
	@Schema(name = CAN_USER_RESET_PASSWORD,
			description = "Enables users to reset their password from the login page and to see the security questions. If you disable this option, users must contact you to reset their password.")
	private Boolean canUserResetPassword;
}
