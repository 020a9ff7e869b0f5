package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Version token for optimistic concurrency; per the schema text, null or "*" asks for an
 * unconditional update.
 */
public interface HasVersion {

	/**
	 * Shared key used as the schema name of the version field.
	 */
	String VERSION = "version";

	/**
	 * Gets the version
	 * 
	 * @return The object version
	 */
	@Schema(name = VERSION,
			description = "Holds the version of this resource. The client may specify the version of the most recent update in order to compare to the version maintained by the service for the purpose of optimistic concurrency. The update operation will be performed only if the version sent by the client matches the value maintained by the server, indicating that the entity has not been modified since it was retrieved by the client. To force an unconditional update, set version to the wildcard character (*) or null.")
	@NullOrNotBlank(groups = Groups.ForPatch.class)
	public String getVersion();

	/**
	 * Sets the version
	 * 
	 * @param version
	 *            The object revision
	 */
	public void setVersion(final String version);

	/**
	 * this interface should be implemented by objects HasVersion it does not
	 * want to disclose to the external interface.
	 */

	public interface Disabled extends HasVersion {
		/**
		 * Always returns a fixed non-blank value, so the NullOrNotBlank check on the patch group
		 * never fails.
		 */
		@Override
		public default String getVersion() {
			return "no version";
		}

		/**
		 * Ignores any version sent by the client and hides the setter from the schema.
		 */
		@Override
		@Schema(hidden = true)
		public default void setVersion(final String version) {}

	}
}
