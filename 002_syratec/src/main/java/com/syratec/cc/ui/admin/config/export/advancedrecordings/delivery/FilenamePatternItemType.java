/*
 * Enumerates the five kinds of filename pattern item the dialog can edit; each carries a localized
 * label and dispatches to its own FilenamePatternItemTypeVisitor method.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.ui.i18n.admin.Strings;

/**
 * Kinds of filename pattern items, each shown with its localized name.
 */
public enum FilenamePatternItemType {
    LITERAL(Strings.TEXT_LITERAL) {
        @Override
        public void accept(FilenamePatternItemTypeVisitor visitor) {
            visitor.literal();
        }
    },

    PATH_SEPARATOR(Strings.TEXT_DIRECTORY_DELIMITER) {
        @Override
        public void accept(FilenamePatternItemTypeVisitor visitor) {
            visitor.pathSeparator();
        }
    },

    RECORDING_VAR(Strings.TEXT_RECORDING_VARIABLE) {
        @Override
        public void accept(FilenamePatternItemTypeVisitor visitor) {
            visitor.recordingVar();
        }
    },

    CONTACT_FIELD(Strings.TEXT_CRM_FIELD) {
        @Override
        public void accept(FilenamePatternItemTypeVisitor visitor) {
            visitor.contactField();
        }
    },

    CALL_VARIABLE(Strings.TEXT_CALL_VARIABLE) {
        @Override
        public void accept(FilenamePatternItemTypeVisitor visitor) {
            visitor.callVariable();
        }
    }
    ;

    /**
     * Localized label returned by toString, which is the text the type combo box shows.
     */
    private String name;

    FilenamePatternItemType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Every constant overrides this, so a new constant needs a matching callback, which every
     * visitor must then implement.
     */
    public abstract void accept(FilenamePatternItemTypeVisitor visitor);
}
