package com.syratec.ws.admin.rest.domainsettings.web.model;

import com.syratec.cc.interfaces.admin.TrustedOriginValue;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class AllowedSitesDomainModel implements Serializable {

    /**
     * Model to set Allowed Sites: keep the elements of getUpdatedList, add the elements of getAdded
     * and remove the elements whose ids are in getRemoved.
     */

    private static final long serialVersionUID = 5923382375159246820L;
    /**
     * Entries kept as they are, with their existing ids.
     */
    private Collection<TrustedOriginValue> updatedList;
    /**
     * New origins to add; they have no ids yet.
     */
    private Set<String> added;
    /**
     * Ids of stored entries to delete.
     */
    private Set<Long> removed;


}
