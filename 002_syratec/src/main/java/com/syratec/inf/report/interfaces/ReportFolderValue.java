package com.syratec.inf.report.interfaces;

import com.syratec.inf.interfaces.NamedIdValue;

/**
 * A report folder as the administrator sees it; equal by id.
 */
public class ReportFolderValue extends NamedIdValue<Long> {
    private static final long serialVersionUID = 1L;

    /**
     * The id is a Long and may therefore be null.
     */
    public ReportFolderValue(Long id, String name) {
        super(id, name);
    }
}
