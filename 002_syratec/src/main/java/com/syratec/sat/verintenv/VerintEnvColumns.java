/*
 * Builds the fixed column list of the Verint environments search table.
 */
package com.syratec.sat.verintenv;

import com.syratec.sat.search.SearchColumn;

import java.util.Arrays;
import java.util.List;

/**
 * The columns of the Verint environments search table; each column's template is
 * {@value #PATH}/<i>id</i>.xhtml.
 */
final class VerintEnvColumns {

    private static final String PATH = "/verintenv/columns";

    private VerintEnvColumns() {
    }

    static List<SearchColumn> createColumns() {
        // Each column's id selects its template under PATH, and the order of the list is the order
        // of the columns in the table.
        return Arrays.asList(
                column("id", "ID"),
                column("name", "Name"),
                column("otgId", "OTG ID"),
                column("enabled", "Enabled"),
                column("enterpriseManagementUrl", "Enterprise Management URL"));
    }

    private static SearchColumn column(String id, String title) {
        // Every column is built the same way: visible, sortable and under one template path, so
        // only the id and title differ.
        return SearchColumn.builder().id(id).title(title).visible(true).sortable(true).path(PATH).build();
    }
}
