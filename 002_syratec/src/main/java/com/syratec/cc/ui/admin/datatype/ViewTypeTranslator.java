/*
 * Maps a FieldViewType to its localized display text from Strings, one case per known view type.
 */
package com.syratec.cc.ui.admin.datatype;

import com.syratec.cc.interfaces.FieldViewType;
import com.syratec.cc.ui.i18n.common.Strings;

public class ViewTypeTranslator {
    public static String translate(FieldViewType viewType) {
        switch (viewType) {
            case BUTTONS:
                return Strings.TEXT_VIEW_TYPE_BUTTONS;
            case LIST:
                return Strings.TEXT_VIEW_TYPE_LIST;
            case COMBOBOX:
                return Strings.TEXT_VIEW_TYPE_COMBO_BOX;
            case MULTI_LINE:
                return Strings.TEXT_VIEW_TYPE_MULTILINE;
            case SINGLE_LINE:
                return Strings.TEXT_VIEW_TYPE_SINGLE_LINE;
            default:
                // Any other constant shows its toString; a null argument makes the switch throw
                // NullPointerException.
                return viewType.toString();
        }
    }
}
