/*
 * An immutable, serializable description of a report folder: its id, its name and the release it
 * was made for, all fixed by the constructor.
 */
package com.syratec.inf.report.interfaces;

import com.syratec.inf.ejb.Release;

import java.io.Serializable;

/**
 * A folder of reports, made for one software release.
 */
public class ReportFolderDef implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    private final String name;
    /**
     * The release is held by reference, so Release must itself be serializable for this object to
     * serialize.
     */
    private final Release release;

    public ReportFolderDef(long id, String name, Release release) {
        this.id = id;
        this.name = name;
        this.release = release;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Release getRelease() {
        return release;
    }
}
