package com.syratec.sat.domain.retention.periods;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Reads what is stored about a domain's data retention.
 */
@Name("domainRetentionPeriodsDAO")
@Scope(ScopeType.EVENT)
@AutoCreate
public class DomainRetentionPeriodsDAO {

    /** The retention comments of the domain; fails when there is no domain of that id. */
    public String getRetentionComments(Long domainId) throws KnownException {
        // An event-scoped component, so the domain is looked up again on each call and nothing is
        // kept between requests.
        DomainLocal domain = Entity.DOMAIN.find(domainId);
        return domain.getRetentionComments();
    }
}
