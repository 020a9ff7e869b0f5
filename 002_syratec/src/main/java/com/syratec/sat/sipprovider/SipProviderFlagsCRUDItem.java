/*
 * Lists a provider's independent on/off options, each tied by @Flag to an index in the provider's
 * numeric flags. SipProviderGeneralCRUDItem's FlagsConverter reads and writes these fields.
 * Indexes 21 and 27 do not appear here because RedirectCallsBehavior handles them.
 */
package com.syratec.sat.sipprovider;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.flags.Flag;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class SipProviderFlagsCRUDItem {
    @Flag(25)
    private boolean enableInboundProcessing;
    @Flag(26)
    private boolean enableOutboundProcessing;
    @Flag(0)
    private boolean disabled;
    @Flag(17)
    private boolean sendEarlyMediaForInboundCalls;
    @Flag(18)
    private boolean sendRingingForInboundCalls;
    @Flag(19)
    private boolean canAnalyze;
    @Flag(20)
    private boolean addPAssertedIdentityHeader;
    /**
     * This is the only option set to true for a new provider, by SipProviderGeneralCRUDItem's
     * no-argument constructor.
     */
    @Flag(28)
    private boolean sendSbcContactsIn302MovedTemporarily;
    @Flag(22)
    private boolean addFive9SbcInfoHeader;
    @Flag(23)
    private boolean addDiversionHeaderForTransferredCalls;
    @Flag(24)
    private boolean addFive9CustomerIdHeader;

}
