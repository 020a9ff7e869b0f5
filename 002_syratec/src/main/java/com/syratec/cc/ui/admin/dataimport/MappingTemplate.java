/*
 * Immutable summary of one saved template: its name, data source, import target and header flag,
 * as built by MappingStorage.loadMappingTemplate. Delimiter, disposition and mapping items are not
 * carried.
 */
package com.syratec.cc.ui.admin.dataimport;

public class MappingTemplate {

    private final String name;
    private final DataSource dataSource;
    private final ImportTarget importTarget;
    private final boolean hasHeader;

    public MappingTemplate(final String name, final DataSource dataSource, final ImportTarget importTarget, final boolean hasHeader) {
        this.name = name;
        this.dataSource = dataSource;
        this.importTarget = importTarget;
        this.hasHeader = hasHeader;
    }

    public String getName() {
        return name;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public ImportTarget getImportTarget() {
        return importTarget;
    }

    public boolean hasHeader() {
        return hasHeader;
    }
}
