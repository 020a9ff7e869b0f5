/*
 * Holds a search-result column's fixed id and title, its changeable display settings, and the
 * template path built from them.
 */
package com.syratec.sat.search;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@AllArgsConstructor
@Builder
@ToString
public final class SearchColumn {
    private final String id;
    private final String title;
    @Setter
    private boolean visible;
    @Setter
    private boolean sortable;
    @Setter
    private String style;
    @Setter
    private String width;
    @Setter
    private String path;
    
    /**
     * For example, path "cols" and id "name" give "cols/name.xhtml".
     */
    public String getTemplate(){
        return path + "/" + id + ".xhtml";
    }
}
