package com.syratec.ws.ivr.view;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.CharBuffer;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ResourceSource code for managing various views and resources.
 */
public class ResourceSource
{
	private static final Logger log = LoggerFactory.getLogger(ResourceSource.class);
	
	public static final String RESOURCE_DIR_PROPERTY = "five9.ws.resourceSource.resourceDir";
	public static final String RESOURCE_GETTER_PROPERTY = "five9.ws.resourceSource.getter";

	private ResourceGetter resourceGetter;
    private ResourceGetter failsafeGetter;
	
    
    public ResourceSource() {
    	
    	// The classpath getter is always kept as a second attempt, whichever primary getter is
    	// configured.
    	this.failsafeGetter = new GetterFromResources();

		String getterName = System.getProperty(RESOURCE_GETTER_PROPERTY);
		
		// The file system getter is chosen only when the property equals its simple class name
		// exactly; any other value, or none, means classpath.
		if (GetterFromFileSystem.class.getSimpleName().equals(getterName)) {
			String templateDir = System.getProperty(RESOURCE_DIR_PROPERTY);
			setResourceGetter(new GetterFromFileSystem(templateDir));
		} 
		else 
        {
			// make getter from resources the default
			setResourceGetter(new GetterFromResources());
		}
    }

	/**
	 * Method getResourceReader Reads the source from the resource getter.
	 * 
	 * @param type
	 *            the various resource types.
	 * @param resourceId
	 *            the resource id.
	 * @return the content of the resource.
	 * 
	 * @throws IOException
	 */
	public Reader getResourceReader(final ResourceType type, final String resourceId, final Integer apiVersion)
			throws IOException
	{
		InputStream resourceStream = resourceGetter.getResource(type, resourceId, apiVersion);
		
		// Only a null stream triggers the fallback; the file system getter gives null for a file
		// that is not in its folder. An exception from the primary getter propagates.
		if( resourceStream == null )
		{
			// nothing was loaded by the default method. fall back to another method if we have it
			resourceStream = failsafeGetter.getResource(type, resourceId, apiVersion);
			
			if (resourceStream == null) 
            {
				throw new IOException("Unable to locate resource of type: " + type + " and id: " + resourceId);
            }			
		}
		
		// Reads the whole resource into memory with the platform default charset. The stream is
		// closed once read.
		StringBuffer buffer;
		try
		{
			buffer = new StringBuffer(IOUtils.toString(resourceStream));
		}
		finally
		{
			resourceStream.close();
		}
		return new StringReader(buffer.toString());
	}

	/**
	 * @return the resource getter.
	 */
	public ResourceGetter getResourceGetter()
	{
		return resourceGetter;
	}

	/**
	 * Method setResourceGetter sets the resource getter to retrieve the resource.
	 * @param getter the resource getter.
	 */
	public void setResourceGetter(ResourceGetter getter)
	{
		resourceGetter = getter;
	}

	private static class GetterFromResources implements ResourceGetter
	{
		@Override
		public InputStream getResource(ResourceType type, String name,Integer apiVersion) throws IOException
		{
			StringBuilder pathStringBuilder = new StringBuilder();
			pathStringBuilder.append(apiVersion).append('/').append(type.getName()).append('/')
					.append(name);

			// Path example: version 2, type name "xsl", name "view.xsl" gives "2/xsl/view.xsl". A
			// null version yields a "null/" prefix.
			return Thread.currentThread().getContextClassLoader().getResourceAsStream(pathStringBuilder.toString());
		}
	}

	public static class GetterFromFileSystem implements ResourceGetter
	{

		private String resourceDir;

		private GetterFromFileSystem(String resourceDir)
		{
			this.resourceDir = resourceDir;
		}

		@Override
		public InputStream getResource(ResourceType type, String name, Integer apiVersion) throws IOException
		{
			StringBuilder pathStringBuilder = new StringBuilder();
			// The API version is ignored, and normalize returns null for paths that climb above
			// the root.
			pathStringBuilder.append(resourceDir).append(File.separatorChar).append(type.getName()).append(File.separatorChar)
					.append(name);

			File file = new File(FilenameUtils.normalize(pathStringBuilder.toString()));
			return file.isFile() ? new FileInputStream(file) : null;
		}
	}

	public static class GetterFromMemory implements ResourceGetter 
	{
		private Map<String, CharBuffer> memoryStorage;
		
		public GetterFromMemory(Map<String, CharBuffer> memoryStorage)
		{
			this.memoryStorage = memoryStorage;
		}
		
		@Override
		public InputStream getResource(ResourceType type, String resourceId, Integer version) throws IOException 
		{
			// The key has no version part, so one stored copy serves every API version.
			String key = type.getName() + "/" + resourceId;
			log.info("getting resource " + key + " from memory: " + memoryStorage);
			CharBuffer sb = memoryStorage.get(key);
			if (sb != null) 
			{
				// The bytes use the platform default charset.
				return new ByteArrayInputStream(sb.toString().getBytes());
			}
			return null;
		}
	}
}
