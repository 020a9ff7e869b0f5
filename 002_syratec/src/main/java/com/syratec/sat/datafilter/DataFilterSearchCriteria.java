/*
 * Serializable, mutable bean of optional lookup values for data filters: an id, a name, an entity
 * name, creator and modifier user names, and From/To date pairs for creation and modification
 * time, all exposed through Lombok accessors.
 */
package com.syratec.sat.datafilter;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class DataFilterSearchCriteria implements Serializable {
    private Long id;
    private String name;
    private String ejbName;
    private String createdByUserName;
    private String modifiedByUserName;
    private Date createdAtFrom;
    private Date createdAtTo;
    private Date modifiedAtFrom;
    private Date modifiedAtTo;
}
