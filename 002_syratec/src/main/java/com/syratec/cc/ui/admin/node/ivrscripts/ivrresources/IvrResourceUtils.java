/*
 * Maps an IVR resource type to its user-facing strings: a long caption, a short caption, a
 * description, and the file extension paired with its explanatory text. ALPHANUM_FILE maps to the
 * reference-file strings and GRAMMAR_FILE to the grammar strings. Any other type gives null,
 * except the description, which gives an empty string.
 */
package com.syratec.cc.ui.admin.node.ivrscripts.ivrresources;

import com.syratec.cc.interfaces.IvrResourceLightValue;
import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.util.Pair;

public final class IvrResourceUtils {

    private IvrResourceUtils() {
        // no need to create instances
    }

    public static String getResourceCaption(IvrResourceLightValue value) {
        return getResourceCaption(value.getType());
    }

    public static String getResourceCaption(IvrResourceType type) {
        switch (type) {
            case ALPHANUM_FILE:
                return Strings.TEXT_REFERENCE_FILE_RESOURCE;
            case GRAMMAR_FILE:
                return Strings.TEXT_GRAMMAR_FILE_RESOURCE;
            default:
                return null;
        }
    }

    /**
     * Used for the type column of the resource table; it switches on the light value's type
     * directly, not through a type overload.
     */
    public static String getShortResourceCaption(IvrResourceLightValue value) {
        switch (value.getType()) {
            case ALPHANUM_FILE:
                return Strings.TEXT_REFERENCE_RESOURCE;
            case GRAMMAR_FILE:
                return Strings.TEXT_GRAMMAR_RESOURCE;
            default:
                return null;
        }
    }

    public static String getResourceDescription(IvrResourceType type) {
        switch (type) {
            case ALPHANUM_FILE:
                return Strings.TEXT_DESCRIPTION_REFERENCE_RESOURCE;
            case GRAMMAR_FILE:
                return Strings.TEXT_DESCRIPTION_GRAMMAR_RESOURCE;
            default:
                return "";
        }
    }

    /**
     * The pair's first element is the extension from the nt strings bundle, and the second is the
     * info text from the admin strings; callers get null for an unmapped type.
     */
    public static Pair<String, String> getResourceFileExtension(IvrResourceType type) {
        switch (type) {
            case ALPHANUM_FILE:
                return new Pair<String, String>(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_REFERENCE_EXTENSION, Strings.TEXT_REFERENCE_EXTENSION_INFO);
            case GRAMMAR_FILE:
                return new Pair<String, String>(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_GRAMMAR_EXTENSION, Strings.TEXT_GRAMMAR_EXTENSION_INFO);
            default:
                return null;
        }
    }
}
