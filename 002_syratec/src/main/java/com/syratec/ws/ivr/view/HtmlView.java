package com.syratec.ws.ivr.view;

import com.syratec.ws.ivr.resources.data.SessionState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Html view rendering. This is just a simple XSL transformation applied to session state markup.
 */
public class HtmlView implements StateView
{
	protected static final String UTF_8_ENCODING = "UTF-8";
	private static final Logger log = LoggerFactory.getLogger(HtmlView.class);

	private static final String VIEW_XML = "<view></view>"; // empty document

	@Override
	public String render(final SessionState state, Map<String, String> properties) throws IOException, RenderException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Long campaignId = state.getSession().getCampaignId();

		TransformerFactory tf = TransformerFactory.newInstance();
		tf.setURIResolver(new URIResolver()
		{
			@Override
			public Source resolve(String href, String base) throws TransformerException
			{
				try
				{
					return getTemplate(campaignId, href.replaceFirst("resource://", ""), 1);
				}
				catch (IOException ex)
				{
					// Returning null lets the transformer fall back to its own resolution instead
					// of failing on a missing template.
					return null;
				}
			}
		});
		try
		{
			applyViewXsl(tf, properties, state, out);
		}
		catch (TransformerException ex)
		{
			throw new RenderException(ex);
		}

		out.flush();
		// Decodes as UTF-8, the encoding the transformer is told to write.
		return out.toString(UTF_8_ENCODING);
	}

	/**
	 * Method getScriptSourceFromString takes the IVR script defined in a string (String type) and converts it to a StreamSource
	 * containing the IVR script.
	 * 
	 * @param script
	 *            the IVR script defined as a string.
	 * 
	 * @return the IVR script loaded into a StreamSource.
	 * 
	 * @throws IOException
	 */
	protected StreamSource getScriptSourceFromString(String script) throws IOException
	{
		// if we read from a String, we need to convert it into an input stream
		InputStream in = IOUtils.toInputStream(script);

		return new StreamSource(in);
	}

	/**
	 * Method applyViewXsl applies the view XSL to the script and writes the output to the output stream for reading through the web
	 * interface.
	 * 
	 * @param tf
	 *            the transformer factory.
	 * @param properties
	 *            additional properties as parameters for the transformation.
	 * @param state
	 *            the state of the session.
	 * @param outputStream
	 *            the output stream for writing the output.
	 * 
	 * @throws IOException
	 * @throws TransformerException
	 */
	protected void applyViewXsl(final TransformerFactory tf, Map<String, String> properties,
			final SessionState state, final OutputStream outputStream) throws IOException, TransformerException
	{
		Long campaignId = state.getSession().getCampaignId();
		// The top-level view template is looked up by the session's API version, unlike included
		// templates.
		Transformer viewTransformer = tf.newTransformer(getTemplate(campaignId, "view.xsl", state.getApiVersion()));
		// The source is an empty view element; all content comes from the stylesheet and its
		// parameters.
		applyXsl(new StreamResult(outputStream), viewTransformer, state.getSession().getSettings().entrySet(), properties,
				getScriptSourceFromString(VIEW_XML));
	}

	/**
	 * Method applyXsl applies the transformer to the source and writes the output to the result for reading through the web interface.
	 * 
	 * @param result
	 *            the result of the transform.
	 * @param transformer
	 *            the transformer.
	 * @param sessionSettings
	 *            the session settings.
	 * @param properties
	 *            additional properties as parameters for the transformation.
	 * @param source
	 *            the source script.
	 * 
	 * @throws TransformerException
	 */
	protected void applyXsl(StreamResult result, final Transformer transformer,
			final Set<Entry<String, String>> sessionSettings, final Map<String, String> properties, final Source source)
			throws TransformerException
	{
		transformer.setOutputProperty(OutputKeys.METHOD, getFormat());
		transformer.setOutputProperty(OutputKeys.ENCODING, UTF_8_ENCODING);

		if (log.isDebugEnabled())
		{
			log.debug("Session settings: ", sessionSettings);
		}
		if (sessionSettings != null)
		{
			// Session settings are written into the caller's properties map, overriding entries
			// with the same key. The map must be mutable, and the caller sees the merged result.
			for (Entry<String, String> setting : sessionSettings)
			{
				properties.put(setting.getKey(), setting.getValue());
			}
		}

		setTransformerParameters(transformer, properties);
		transformer.transform(source, result);
	}

	/**
	 * Gets the XSL template which is used to transform the IVR session.
	 * 
	 * @param campaignId
	 *            unique id for the campaign
	 * @param resourceId
	 *            template file name.
	 * @param apiVersion
	 *            version of the API supported.
	 * 
	 * @return the XSL template.
	 * 
	 * @throws IOException
	 */
	protected StreamSource getTemplate(Long campaignId, String resourceId, Integer apiVersion)
            throws IOException
	{
		StreamSource streamSource =
				new StreamSource(ResourceManager.instance.getResourceReader(campaignId, ResourceType.XSL_TEMPLATE,
						resourceId, apiVersion));

		return streamSource;
	}

	/**
	 * Sets the transformation parameters.
	 * 
	 * @param transformer
	 *            the transformer input parameter/stylesheet parameters
	 * @param parameters
	 *            a map of input parameters
	 * 
	 */
	protected void setTransformerParameters(final Transformer transformer, final Map<String, String> parameters)
	{
		// Every entry becomes a stylesheet parameter; a null value passes straight to
		// setParameter.
		for (Entry<String, String> param : parameters.entrySet())
		{
			transformer.setParameter(param.getKey(), param.getValue());
		}
	}

	@Override
	public String getFormat()
	{
		return ViewRender.VIEW_FORMAT_HTML;
	}

}
