/*
 * Holds the parameter names used for view rendering and the two view format names, html and json,
 * which isKnownFormat accepts.
 */
package com.syratec.ws.ivr.view;

/**
 * ViewRender Class holding view format names and rendering parameter names.
 *
 */
public class ViewRender
{
	public static final String VIEW_FORMAT = "format";
	public static final String TARGET_DOMAIN = "target_domain";
	public static final String SESSION_URL = "session_url";
	public static final String DOMAIN_ID = "domain_id";
	public static final String CAMPAIGN_ID = "campaign_id";
	public static final String STYLE_CSS_URL = "style_css_url";
	public static final String STYLE_THEME	= "style_theme";
	public static final String CALLBACK_URL = "callback_url";
	public static final String IS_E164 = "is_e164";
	public static final String COUNTRY_CODE = "country_code";	
	public static final String RESTART_URL = "restart_url";
	
    public static final String VIEW_FORMAT_JSON = "json";
    public static final String VIEW_FORMAT_HTML = "html";
    
	/**
	 * The class has only static members, so this shared instance carries no state.
	 */
	public static final ViewRender instance = new ViewRender();
	
	/**
	 * Matching is exact and case-sensitive, so null, "HTML" or any other value gives false.
	 */
	public static boolean isKnownFormat(String value)
	{
		return VIEW_FORMAT_HTML.equals(value) || VIEW_FORMAT_JSON.equals(value);
	}
	
}
