/*
 * Common view of placeholder enums: escaped placeholder text and its variable name.
 */
package com.syratec.ivr.modules.data.query;

public interface PlaceholderType {
    String getPlaceholder();

    String getVarName();
}
