<?xml version="1.0" encoding="UTF-8"?>
<!--
  Applied by IVRSerializer to every stored IVR script before it is bound to the model.
  Scripts are brought up to date by the Java correctors of the version package, which run
  on the bound objects; this pass copies the document unchanged.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="xml" encoding="UTF-8" indent="no"/>

    <xsl:template match="@*|node()">
        <xsl:copy>
            <xsl:apply-templates select="@*|node()"/>
        </xsl:copy>
    </xsl:template>
</xsl:stylesheet>
