/*
 * Mutable, serializable record for one export pattern: an id, a flag word, the owning rule id, the
 * FTP destination id and the pattern as XML text, with Lombok-generated accessors and field-wise
 * equality.
 */
package com.syratec.inf.interfaces;

import lombok.Data;

import java.io.Serializable;

/**
 * Value object for file export pattern
 */
@Data
public class FileExportPatternValue implements IdObject<Long>, Serializable {

    private static final long serialVersionUID = 201812081509L;

    private Long id;
    private long flags;
    private Long fileExportRuleId;
    private Long ftpDestinationId;
    private String patternXml;

    public FileExportPatternValue() {
    }

    /**
     * Leaves id and fileExportRuleId null; they can only be filled in later through the generated
     * setters.
     */
    public FileExportPatternValue(long flags, String patternXml, Long ftpDestinationId) {
        this.flags = flags;
        this.patternXml = patternXml;
        this.ftpDestinationId = ftpDestinationId;
    }
}
