package com.syratec.cc.ui.common;

import java.util.Locale;

import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;

/**
 * Titles of the system contact fields and texts of contact field errors.
 */
public final class CRMFieldTranslator {

    private static final CRMFieldTranslator INSTANCE = new CRMFieldTranslator();

    private CRMFieldTranslator() {
    }

    public static CRMFieldTranslator getInstance() {
        return INSTANCE;
    }

    /**
     * The title shown for a system field's name: words split at underscores and before digits,
     * each capitalized, so "first_name" becomes "First Name" and "number1" becomes "Number 1".
     */
    public String getFieldTitle(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            return "";
        }
        // Underscores become spaces and a space goes between a letter and a following digit; trim
        // drops spaces from leading or trailing underscores, so "_id_" gives "Id".
        String spaced = fieldName.replace('_', ' ').replaceAll("(?<=[A-Za-z])(?=\\d)", " ").trim();
        StringBuilder title = new StringBuilder(spaced.length());
        boolean startOfWord = true;
        for (char ch : spaced.toCharArray()) {
            title.append(startOfWord ? Character.toUpperCase(ch) : ch);
            // Only a space starts a new word, so "firstName" gives "FirstName" and "a__b" gives "A
            // B".
            startOfWord = ch == ' ';
        }
        return title.toString();
    }

    /** Whether the name is the name or the title of a system field, ignoring case. */
    public boolean fieldTitleExists(String name) {
        if (name == null) {
            return false;
        }
        // Locale.ROOT keeps the comparison independent of the user's locale, such as the Turkish
        // dotless i.
        String wanted = name.trim().toLowerCase(Locale.ROOT);
        for (CRMFieldInfoLight field : AdminObjectUtils.getObjectsCache().getCRMFields().getValues()) {
            // Only system fields count; a custom field with the same name does not match.
            if (field.getFieldType() == CRMFieldType.SYSTEM && (wanted.equals(field.getName().toLowerCase(Locale.ROOT))
                    || wanted.equals(getFieldTitle(field.getName()).toLowerCase(Locale.ROOT)))) {
                return true;
            }
        }
        return false;
    }

    /** The text of an error about contact fields or their values. */
    public String translate(Exception error) {
        return ExceptionsTranslator.translate(error).getMessage();
    }
}
