/*
 * Holds one canned report's id, name and description as a Serializable NamedIdObject keyed by
 * Long, and supplies the builder used to create it. Outside this package, instances come only from
 * builder(), because the constructor is package-private. With no setters, the values stay fixed
 * once built.
 */
package com.syratec.ws.admin.rest.users.mapper;

import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;

public class ReportData implements NamedIdObject<Long>, Serializable {
    private static final long serialVersionUID = 2528335955589533286L;

    private Long id;
    private String name;
    private String description;

    @Override
    public Long getId() {
        return id;
    }

    ReportData(Long id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public static ReportDataBuilder builder() {
        return new ReportDataBuilder();
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public static class ReportDataBuilder {
        private Long id;
        private String name;
        private String description;

        ReportDataBuilder() {
        }

        public ReportDataBuilder id(Long id) {
            this.id = id;
            return this;
        }

        public ReportDataBuilder name(String name) {
            this.name = name;
            return this;
        }

        public ReportDataBuilder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Each call makes a new ReportData from the builder's current values. Fields never set
         * stay null, so builder().build() gives an all-null report.
         */
        public ReportData build() {
            return new ReportData(id, name, description);
        }

        /**
         * Lists the three pending values, printing null for any not yet set.
         */
        public String toString() {
            return "ReportData.ReportDataBuilder(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ")";
        }
    }
}
