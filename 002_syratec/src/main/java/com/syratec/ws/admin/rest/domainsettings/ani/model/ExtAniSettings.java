/*
 * Serializable domain-side holder of ANI settings: the domain's default ANI and DID ANI strings
 * plus the ANI group settings. Lombok generates accessors and the copy builders that the mapper's
 * patch merge relies on.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.model;

import com.syratec.cc.interfaces.DomainAniGroupSettings;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
@Builder(toBuilder = true)
public class ExtAniSettings implements Serializable
{
    private static final long serialVersionUID = -5804726930604405942L;

    private DefaultAnis defaultAnis;
    private DomainAniGroupSettings aniGroupSettings;

    @Data
    @Builder(toBuilder = true)
    public static class DefaultAnis implements Serializable
    {
        private static final long serialVersionUID = -3641726726453213901L;

        private String domainAni;
        private String domainDidAni;
    }
}
