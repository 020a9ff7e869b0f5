<?xml version="1.0" encoding="UTF-8"?>
<!--
  Second step of ScriptConverter.convertTo6_1 (6.0 to 6.1 scripts): maps the 6.0 modules to the 6.1 ones.
  The 6.0 script format is not held by this project, so this step copies the document
  unchanged; the placeholder substitutions of ScriptConverter still run after it.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="xml" encoding="UTF-8" indent="no"/>

    <xsl:template match="@*|node()">
        <xsl:copy>
            <xsl:apply-templates select="@*|node()"/>
        </xsl:copy>
    </xsl:template>
</xsl:stylesheet>
