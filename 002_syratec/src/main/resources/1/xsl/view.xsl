<?xml version="1.0" encoding="UTF-8"?>
<!--
  Page of a visual IVR session (API version 1), rendered by HtmlView from an empty <view/>
  document. All content comes from the parameters: the rendering properties of SessionView
  (session_url, style_css_url, ...) and the session settings. The page loads its style sheet and
  hands the session URL and settings to the page script through data attributes.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="html" encoding="UTF-8" indent="yes"/>

    <xsl:param name="format" select="'html'"/>
    <xsl:param name="target_domain" select="''"/>
    <xsl:param name="domain_id" select="''"/>
    <xsl:param name="campaign_id" select="''"/>
    <xsl:param name="session_url" select="''"/>
    <xsl:param name="style_css_url" select="''"/>
    <xsl:param name="style_theme" select="''"/>
    <xsl:param name="callback_url" select="''"/>
    <xsl:param name="is_e164" select="'false'"/>
    <xsl:param name="country_code" select="'1'"/>
    <xsl:param name="restart_url" select="''"/>

    <xsl:template match="/">
        <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1"/>
                <title>Visual IVR</title>
                <xsl:if test="string-length($style_css_url) &gt; 0">
                    <link rel="stylesheet" type="text/css" href="{$style_css_url}"/>
                </xsl:if>
            </head>
            <body class="{$style_theme}">
                <div id="vivr"
                     data-session-url="{$session_url}"
                     data-target-domain="{$target_domain}"
                     data-domain-id="{$domain_id}"
                     data-campaign-id="{$campaign_id}"
                     data-callback-url="{$callback_url}"
                     data-is-e164="{$is_e164}"
                     data-country-code="{$country_code}"
                     data-restart-url="{$restart_url}">
                    <noscript>
                        <p>This page needs JavaScript.</p>
                    </noscript>
                </div>
                <xsl:if test="string-length($restart_url) &gt; 0">
                    <p><a id="vivr-restart" href="{$restart_url}">Start again</a></p>
                </xsl:if>
            </body>
        </html>
    </xsl:template>
</xsl:stylesheet>
