/*
 * Each file kind supplies three things: the flag bit marking it in stored flags, the storage-layer
 * type value, and the per-file byte limit the validator enforces.
 */
package com.syratec.ws.admin.rest.emails.domain;

import com.syratec.cc.interfaces.PDEmailUploadedFileAttributes;
import com.syratec.util.FlagsUtil;

public enum EmailUploadedFileType {
	TEMPLATE {
		@Override
		public long appendFlagsTo(long originalFlags) {
			// template flag bit
			return FlagsUtil.set(originalFlags, 1, true);
		}

		@Override
		public PDEmailUploadedFileAttributes.Type getVccType() {
			return PDEmailUploadedFileAttributes.Type.TEMPLATE;
		}

		// 1048576 is 1024 × 1024 bytes. A file of exactly this size still passes the validator's
		// strict comparison.
		@Override
		public int getMaxAllowedSize() {
			// 1 MB
			return 1048576;
		}
	},

	ATTACHMENT {
		@Override
		public long appendFlagsTo(long originalFlags) {
			// attachment flag bit
			return FlagsUtil.set(originalFlags, 2, true);
		}

		@Override
		public PDEmailUploadedFileAttributes.Type getVccType() {
			return PDEmailUploadedFileAttributes.Type.ATTACHMENT;
		}

		// 5242880 is 5 × 1024 × 1024 bytes.
		@Override
		public int getMaxAllowedSize() {
			// 5 MB
			return 5242880;
		}
	};

	public abstract long appendFlagsTo(long originalFlags);
	public abstract PDEmailUploadedFileAttributes.Type getVccType();
	public abstract int getMaxAllowedSize();
}
