/*
 * Declares one callback per FilenamePatternItemType constant, and each constant's accept calls
 * exactly one of them.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

/**
 * Visitor over {@link FilenamePatternItemType} values.
 */
public interface FilenamePatternItemTypeVisitor {
    void literal();

    void pathSeparator();

    void recordingVar();

    void contactField();

    void callVariable();
}
