/*
 * Builds the fixed set of columns for the domains search table in display order. Every column
 * starts visible and uses the same template path, so the columns differ only in id, title and
 * whether they can be sorted. The ids must match the template file names under the path. Renaming
 * an id without renaming its template breaks that column.
 */
package com.syratec.sat.domain;

import com.syratec.sat.search.SearchColumn;

import java.util.Arrays;
import java.util.List;

/**
 * The columns of the domains search table; each column's template is {@value #PATH}/<i>id</i>.xhtml.
 * The core host columns show live statistics, which are requested only while one of them is
 * visible.
 */
final class DomainColumns {

    private static final String PATH = "/domain/columns";

    /**
     * Private so the class serves only as a holder for its static factory.
     */
    private DomainColumns() {
    }

    /**
     * A new list is built on every call, so callers never share column objects. Arrays.asList
     * returns a fixed-size list: entries can be replaced, but adding or removing one throws
     * UnsupportedOperationException. Only ID, Name, Account, Farm, Last Active Migration Batch and
     * Notes are sortable.
     */
    static List<SearchColumn> createColumns() {
        return Arrays.asList(
                column("colId", "ID", true),
                column("colName", "Name", true),
                column("colPartitionName", "Account", true),
                column("colPdcCoreHost", "PDC Core Host", false),
                column("colBdcCoreHost", "BDC Core Host", false),
                column("colMigrateToCoreHost", "Migrate To Core Host", false),
                column("colMigrationStatus", "Migration Status", false),
                column("colClusterName", "Cluster", false),
                column("colPdcProvider", "PDC Provider", false),
                column("colBdcProvider", "BDC Provider", false),
                column("colFarmName", "Farm", true),
                column("colCurrentDataCenter", "Current Data Center", false),
                column("colAllTime", "24x7", false),
                column("colImmediateCustomer", "Immediate Customer", false),
                column("colVpnCustomer", "VPN Customer", false),
                column("colSipTrunk", "SIP Trunk", false),
                column("colMplsCustomer", "MPLS Customer", false),
                column("colMainDBReplication", "Main DB Replication", false),
                column("colCustomerDBReplication", "Customer DB Replication", false),
                column("colLastActiveMigrationBatchName", "Last Active Migration Batch", true),
                column("colNotes", "Notes", true));
    }

    /**
     * Every column goes through this builder chain, so a change here, such as the initial
     * visibility, applies to all of them at once.
     */
    private static SearchColumn column(String id, String title, boolean sortable) {
        return SearchColumn.builder().id(id).title(title).visible(true).sortable(sortable).path(PATH).build();
    }
}
