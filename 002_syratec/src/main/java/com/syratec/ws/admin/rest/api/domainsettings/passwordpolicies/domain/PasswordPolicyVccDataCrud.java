/*
 * Reads and writes the domain password policy through a remote admin session. Reads return the
 * session's policy. Updates first run the domain validator and throw if it found errors, and only
 * then send the candidate policy to the session. Remote failures are turned into the context's
 * remote error, and a domain config exception is turned into a not-supported error.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;

import javax.inject.Inject;

import lombok.Builder;

@Tested
public class PasswordPolicyVccDataCrud
	implements ContextualVccDataCrud<PwdPolicy>
{
	private static final long serialVersionUID = -7242448795241807383L;

	/**
	 * Marked transient, so Java serialization skips it and a deserialized instance holds null
	 * here.
	 */
	private final transient PasswordPolicyDomainValidator domainValidator;

	@Inject
	@Builder
	public PasswordPolicyVccDataCrud(PasswordPolicyDomainValidator domainValidator) {
		this.domainValidator = domainValidator;
	}

	@NotTested
	@Override
	public PwdPolicy makeCopyOf(PwdPolicy original) {
		return VccCrud.makeCopyOfSerializable(original);
	}

	@Override
	public PwdPolicy readData(
		CCExtendedAdminSession adminSession,
		VccContext context
	) {
		try {
			return adminSession.getPasswordPolicy();
		} catch (RemoteException e) {
			// Converts the checked RemoteException into the context's unchecked error.
			throw context.remoteError(e);
		}
	}

	@Override
	public void updateData(
		PwdPolicy original,
		PwdPolicy candidate,
		CCExtendedAdminSession adminSession,
		VccContext context
	) {
		// Validation runs before the remote call, so a rejected change never reaches the session.
		this.domainValidator.validateForUpdate(original, candidate, context)
			.throwIfErrorsDetected();
		try {
			adminSession.setDomainPasswordPolicy(candidate);
		} catch (RemoteException e) {
			throw context.remoteError(e);
		} catch (PhoenixDomainConfigException e) {
			// A domain config failure is reported as not supported, not as a remote error.
			throw context.notSupported();
		}
	}
}
