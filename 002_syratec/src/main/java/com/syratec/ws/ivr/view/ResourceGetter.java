package com.syratec.ws.ivr.view;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface provides means for getting either template or session data for particular session.
 * 
 */
public interface ResourceGetter
{
	/**
	 * 
	 * @param type
	 *            type of resource
	 * @param resourceId
	 *            resource id
	 * @param apiVersion
	 * @return InputStream from resource successfully loaded otherwise null
	 * @throws IOException
	 */
	public InputStream getResource(ResourceType type, String resourceId, Integer apiVersion) throws IOException;
}
