<?xml version="1.0" encoding="UTF-8"?>
<!--
  Page of a visual IVR session (API version 1), rendered by HtmlView from an empty <view/>
  document. All content comes from the parameters: the rendering properties of SessionView
  (session_url, style_css_url, ...) and the session settings. The page loads its style sheet and
  hands the session URL and settings to the page script through data attributes. For the format
  json it is a JSON object of the same parameters, as strings (written unescaped, since HtmlView
  serializes as HTML).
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
        <xsl:choose>
            <xsl:when test="$format = 'json'">
                <xsl:text>{</xsl:text>
                <xsl:call-template name="member"><xsl:with-param name="name">target_domain</xsl:with-param><xsl:with-param name="value" select="$target_domain"/></xsl:call-template>
                <xsl:call-template name="member"><xsl:with-param name="name">domain_id</xsl:with-param><xsl:with-param name="value" select="$domain_id"/></xsl:call-template>
                <xsl:call-template name="member"><xsl:with-param name="name">campaign_id</xsl:with-param><xsl:with-param name="value" select="$campaign_id"/></xsl:call-template>
                <xsl:call-template name="member"><xsl:with-param name="name">session_url</xsl:with-param><xsl:with-param name="value" select="$session_url"/></xsl:call-template>
                <xsl:call-template name="member"><xsl:with-param name="name">style_css_url</xsl:with-param><xsl:with-param name="value" select="$style_css_url"/></xsl:call-template>
                <xsl:call-template name="member"><xsl:with-param name="name">style_theme</xsl:with-param><xsl:with-param name="value" select="$style_theme"/></xsl:call-template>
                <xsl:call-template name="member"><xsl:with-param name="name">callback_url</xsl:with-param><xsl:with-param name="value" select="$callback_url"/></xsl:call-template>
                <xsl:call-template name="member"><xsl:with-param name="name">is_e164</xsl:with-param><xsl:with-param name="value" select="$is_e164"/></xsl:call-template>
                <xsl:call-template name="member"><xsl:with-param name="name">country_code</xsl:with-param><xsl:with-param name="value" select="$country_code"/></xsl:call-template>
                <xsl:call-template name="member"><xsl:with-param name="name">restart_url</xsl:with-param><xsl:with-param name="value" select="$restart_url"/></xsl:call-template>
                <xsl:text>"format":"json"}</xsl:text>
            </xsl:when>
            <xsl:otherwise>
                <xsl:call-template name="page"/>
            </xsl:otherwise>
        </xsl:choose>
    </xsl:template>

    <!-- "name":"value", -->
    <xsl:template name="member">
        <xsl:param name="name"/>
        <xsl:param name="value"/>
        <xsl:value-of select="concat('&quot;', $name, '&quot;:&quot;')"/>
        <xsl:call-template name="json-chars">
            <xsl:with-param name="s" select="$value"/>
        </xsl:call-template>
        <xsl:text>",</xsl:text>
    </xsl:template>

    <!-- The string's characters, with quotes, backslashes and line ends escaped as JSON wants. -->
    <xsl:template name="json-chars">
        <xsl:param name="s"/>
        <xsl:if test="$s != ''">
            <xsl:variable name="c" select="substring($s, 1, 1)"/>
            <xsl:choose>
                <xsl:when test="$c = '&quot;' or $c = '\'">\<xsl:value-of select="$c"/></xsl:when>
                <xsl:when test="$c = '&#10;'">\n</xsl:when>
                <xsl:when test="$c = '&#13;'">\r</xsl:when>
                <xsl:when test="$c = '&#9;'">\t</xsl:when>
                <xsl:otherwise><xsl:value-of select="$c" disable-output-escaping="yes"/></xsl:otherwise>
            </xsl:choose>
            <xsl:call-template name="json-chars">
                <xsl:with-param name="s" select="substring($s, 2)"/>
            </xsl:call-template>
        </xsl:if>
    </xsl:template>

    <xsl:template name="page">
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
