package com.syratec.ha.interfaces;

import com.syratec.ha.DeploymentTarget;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

/**
 * Tells where domains run and where they will run next.
 */
public interface HAStatusLocal extends EJBLocalObject {

    /** The host the domain runs on now. */
    DomainHostLocal getDomainHostForDomain(DomainLocal domain) throws FinderException;

    /** Where the domain will run when it is next deployed. */
    DeploymentTarget getDomainNextDeployment(DomainLocal domain);
}
