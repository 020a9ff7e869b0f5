/*
 * Field separators for delimited import files; each has a fixed string except CUSTOM.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.util.StrUtils;

public enum DelimiterType
{
    COMMA(","),
    COLON(":"),
    SEMICOLON(";"),
    CUSTOM(null),;

    private final String delimiter;

    private DelimiterType(String delimiter)
    {
        this.delimiter = delimiter;
    }

    public String getDelimiter()
    {
        return delimiter;
    }

    /**
     * Matches by StrUtils.equals, e.g. ";" gives SEMICOLON and "|" falls through to CUSTOM.
     */
    public static DelimiterType getByDelimiter(String delimiter)
    {
        for (DelimiterType delimiterType : DelimiterType.values())
        {
            if (StrUtils.equals(delimiterType.getDelimiter(), delimiter))
                return delimiterType;
        }
        return CUSTOM;
    }
}
