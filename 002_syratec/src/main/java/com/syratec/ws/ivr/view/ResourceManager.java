package com.syratec.ws.ivr.view;

import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ResourceManager class for handling stored resources per campaign.
 *
 */
public class ResourceManager
{

    public static final ResourceManager instance = new ResourceManager();

	/**
	 * Campaigns without a registered source share the default; the map allows concurrent
	 * registration and lookup.
	 */
	private ConcurrentHashMap<Long, ResourceSource> resourceSources = new ConcurrentHashMap<Long, ResourceSource>();

	private final ResourceSource defaultResourceSource = new ResourceSource();
	
	/**
	 * Method getResourceReader Reads the source from the resource source.
	 * 
	 * @param campaignId
	 *            the unique id for the campaign.
	 * @param type
	 *            the various resource types.
	 * @param resourceId
	 *            the resource id.
	 * @return the content of the resource.
	 * 
	 * @throws IOException
	 */
	public Reader getResourceReader(final Long campaignId, final ResourceType type, final String resourceId,
                                    final Integer apiVersion ) throws IOException
    {
		// Never null: an unknown campaign resolves to the default source, so failures surface as
		// IOException from the source itself.
		return getResourceSource(campaignId).getResourceReader(type, resourceId, apiVersion);
	}

	/**
	 * Method setResourceSource sets the resource source for a campaign.
     *
	 * @param campaignId
	 *            the unique id for the campaign.
	 * @param resourceSource the resource source instance.
	 */
	public void setResourceSource(final Long campaignId, final ResourceSource resourceSource)
    {
		// ConcurrentHashMap rejects null keys and values, so a null campaign id or source throws
		// here.
		resourceSources.put(campaignId, resourceSource);
	}

    /**
     * Method getResourceSource get resources.
     *
     * @param campaignId
     *            the unique id for the campaign.
     *
     * @return ResourceSource for campaign id
     */
	public ResourceSource getResourceSource(final Long campaignId)
    {
		// A null campaign id would also throw here, because ConcurrentHashMap.get rejects null
		// keys.
		ResourceSource resourceSource = resourceSources.get(campaignId);
		
		if( resourceSource == null )
        {
			// fall back to the default resource source
			resourceSource = defaultResourceSource;
		}
		return resourceSource;
	}
}
