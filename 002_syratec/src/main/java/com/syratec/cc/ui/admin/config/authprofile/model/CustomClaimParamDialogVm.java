/*
 * Backs the dialog that edits a single custom claim. It keeps the claim type and value being typed
 * and notifies listeners only when one of them actually changes. When a result is requested,
 * createNewValue runs the shared JWT custom-claim validator against the other claim types already
 * present. Each validation failure is turned into the matching JwtClaimException, which the dialog
 * can show.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.cc.conf.auth.validation.AuthProfileValidator;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.ui.admin.config.authprofile.model.error.JwtClaimException;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Business model for the dialog used to set up one custom claim in a table.
 */
public final class CustomClaimParamDialogVm
		extends AbstractValueDialogModel<CustomClaimParam> {
	private static final Logger LOG = new Logger(CustomClaimParamDialogVm.class);

	/**
	 * Holds the types of the other claims in the table, used to detect duplicates.
	 */
	private final Set<String> existingClaimTypes;

	private String claimType = "";
	private String value     = "";

	public CustomClaimParamDialogVm(CustomClaimParam       parameter,
	                                Collection<String> existingClaimTypes) {
		super(parameter);
		LOG.entering("<init>", new Object[] {parameter, existingClaimTypes});
		
		// The caller's collection is copied into a new set, so the removal on the next line leaves
		// it untouched. Removing the edited claim's own name means saving it under an unchanged
		// type is not reported as already existing.
		this.existingClaimTypes = new HashSet<String>(existingClaimTypes);
		this.existingClaimTypes.remove(parameter.getName());
		this.claimType = parameter.getName();
		// Going through setValue, instead of assigning directly, notifies listeners unless the
		// incoming value equals the empty default.
		setValue(parameter.getValue());
	}

	@Override
	protected CustomClaimParam createNewValue() throws ModelException {
		LOG.entering("createNewValue", new Object[0]);
		try {
			AuthProfileValidator.JwtCustomClaimsValidator.validate(claimType, value, existingClaimTypes);
		} catch (AuthProfileValidationException.Jwt.CustomClaimTypeEmptyException ignored) {
			throw JwtClaimException.emptyClaimTypeException();
		} catch (AuthProfileValidationException.Jwt.CustomClaimValueEmptyException ignored) {
			throw JwtClaimException.emptyClaimValueException();
		} catch (AuthProfileValidationException.Jwt.CustomClaimTypeNameIsRegisteredException ignored) {
			throw JwtClaimException.claimTypeNameIsReservedException(claimType);
		} catch (AuthProfileValidationException.Jwt.CustomClaimTypeAlreadyExistsException ignored) {
			throw JwtClaimException.claimTypeAlreadyExistsException(claimType);
		} catch (AuthProfileValidationException.Jwt.JwtFlowValidationException ignored) {
			throw JwtClaimException.unknownError();
		}
		return new CustomClaimParam(claimType, value);
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		LOG.entering("setValue", new Object[0]);
		
		// An equal value returns early, so listeners hear nothing for a no-op edit.
		if (value.equals(this.value)) return;
		
		this.value = value;
		notifyListeners();
	}

	public String getClaimType() {
		return this.claimType;
	}

	public void setClaimType(String claimType) {
		LOG.entering("setClaimType", new Object[0]);
		
		// As with the value, an unchanged claim type skips notification.
		if (this.claimType.equals(claimType)) return;

		this.claimType = claimType;
		notifyListeners();
	}
}
