/*
 * Reads and writes the tenant's single file export configuration through an admin session,
 * treating it as one whole object with no key. It also switches FTP uploading between paused and
 * resumed. Each method converts the checked RMI and EJB exceptions of the session call into
 * exceptions built by the VccContext. RemoteException becomes a remote error, and every other
 * checked exception becomes a server error.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NoPermissionException;

@Tested
public class FileExportConfigurationVccCrud implements ContextualVccDataCrud<FileExportConfigurationValue> {

	private static final long serialVersionUID = -7242448795241807383L;

	@Override
	public FileExportConfigurationValue makeCopyOf(final FileExportConfigurationValue original) {
		return VccCrud.makeCopyOfSerializable(original);
	}

	@Override
	public FileExportConfigurationValue readData(final CCExtendedAdminSession adminSession, final VccContext context) {
		try {
			return adminSession.getFileExportConfiguration();
		} catch (RemoteException e) {
			// The methods declare no checked exceptions, so whatever remoteError returns must be
			// unchecked to be thrown here.
			throw context.remoteError(e);
		}
	}

	@Override
	public void updateData(final FileExportConfigurationValue original, final FileExportConfigurationValue candidate, final CCExtendedAdminSession adminSession, final VccContext context) {
		try {
			// Only the candidate is sent: the original is ignored and the whole configuration is
			// written in one call.
			adminSession.setFileExportConfiguration(candidate);
		} catch (RemoteException e) {
			throw context.remoteError(e);
		} catch (RemoveException | CreateException | FinderException | NoPermissionException e) {
			throw context.serverError(e);
		}
	}

	/**
	 * Pause and resume differ only in the flag passed; neither reads the current state first, so
	 * each call always makes one session call.
	 */
	public void pauseAllUploads(final CCExtendedAdminSession adminSession, final VccContext context) {
		try {
			adminSession.setFtpUploadPaused(true);
		} catch (RemoteException e) {
			throw context.remoteError(e);
		} catch (FinderException e) {
			throw context.serverError(e);
		}
	}

	public void resumeAllUploads(final CCExtendedAdminSession adminSession, final VccContext context) {
		try {
			adminSession.setFtpUploadPaused(false);
		} catch (RemoteException e) {
			throw context.remoteError(e);
		} catch (FinderException e) {
			throw context.serverError(e);
		}
	}
}
