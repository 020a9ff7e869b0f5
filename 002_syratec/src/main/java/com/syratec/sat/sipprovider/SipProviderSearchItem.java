/*
 * Turns a SIP provider into a small serializable row for search results. It carries the id, name,
 * channel and calls-per-second limits, the group and the codec profile's name.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class SipProviderSearchItem implements Serializable, LongIdObject {
    private Long id;
    private String name;
    private int channels;
    private float callsPerSecond;
    private String billingGroup;
    private String codecProfileName;

    /**
     * This constructor is package-private, so rows are built only within this package. A missing
     * codec profile leaves codecProfileName null.
     */
    SipProviderSearchItem(SipProviderLocal sipProvider) {
        id = sipProvider.getId();
        name = sipProvider.getName();
        channels = sipProvider.getChannels();
        callsPerSecond = sipProvider.getCps();
        // getGrp fills billingGroup here, while SipProviderGeneralCRUDItem stores the same value
        // as carrierGroup.
        billingGroup = sipProvider.getGrp();

        CodecProfileLocal codecProfile = sipProvider.getCodecProfile();
        codecProfileName = codecProfile == null ? null : codecProfile.getName();
    };
}
