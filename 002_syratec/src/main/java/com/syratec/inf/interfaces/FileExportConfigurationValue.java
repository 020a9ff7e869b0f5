/*
 * Holds, in two final fields set once through the Lombok-generated all-arguments constructor, a
 * DiffCollection of FTP destinations and a DiffCollection of export rules; equality, hashing and
 * the string form are generated from both fields.
 */
package com.syratec.inf.interfaces;

import com.syratec.util.DiffCollection;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.io.Serializable;

/**
 * Value that contains destinations and export rules
 */
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public final class FileExportConfigurationValue implements Serializable {
    private static final long serialVersionUID = 201901181208L;

    @Getter
    private final DiffCollection<FTPDestinationValue> destinations;

    @Getter
    private final DiffCollection<FileExportRuleValue> rules;
}
