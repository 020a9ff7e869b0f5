/*
 * Holds a SIP provider's scalar settings as a validated form object, either copied field by field
 * from SipProviderLocal or started from defaults. Flags are split into two parts: boolean options
 * in SipProviderFlagsCRUDItem, decoded through flagsConverter, and the redirect choice in
 * RedirectCallsBehavior, decoded from the same word. applyFlags merges both back into a
 * caller-supplied flags word, redirect bits last.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.flags.FlagsConverter;
import com.syratec.util.StrUtils;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(exclude = "password")
@AutoCoverage
public class SipProviderGeneralCRUDItem implements CRUDItem<Long> {

    /**
     * This converter is used both to decode flags in the entity constructor and to encode them in
     * applyFlags.
     */
    private FlagsConverter<SipProviderFlagsCRUDItem> flagsConverter = new FlagsConverter<>(SipProviderFlagsCRUDItem.class);

    private Long id;
    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String name;
    @Range(min = 0, max = 999_999_999, message = "{0} {validator.range}")
    private int channels;
    @Range(min = 0, max = 999_999_999, message = "{0} {validator.range}")
    private float callsPerSecond;
    @LengthTrim
    private String carrierGroup;
    private Long codecProfileId;
    private String codecProfileName;
    @LengthTrim
    private String login;
    /**
     * The password is left out of toString by the class annotation, and trimStringFields turns an
     * empty value into null.
     */
    @Length(max = 250, message = "{0} {validator.length}")
    private String password;
    @LengthTrim
    private String fromUser;
    @LengthTrim
    private String fromDomain;
    @LengthTrim
    private String toDomain;
    /**
     * This is a Long rather than an int like the other ranged fields, so a missing delay can stay
     * null.
     */
    @Range(min = 0, max = 999_999_999, message = "{0} {validator.range}")
    private Long inboundDelay;
    @Range(min = 0, max = 999_999_999, message = "{0} {validator.range}")
    private int pingInterval;
    @LengthTrim
    private String pingMethod;
    @Length(max = 10240, message = "{0} {validator.length}")
    private String inboundProcessingScript;
    @Length(max = 10240, message = "{0} {validator.length}")
    private String outboundProcessingScript;
    @NotNull(message = "{0} {validator.notNull}")
    private SipProviderFlagsCRUDItem flags;

    @NotNull(message = "{0} {validator.notNull}")
    private RedirectCallsBehavior redirectCallsBehavior;

    public SipProviderGeneralCRUDItem() {
        flags = new SipProviderFlagsCRUDItem();
        flags.setSendSbcContactsIn302MovedTemporarily(true);

        redirectCallsBehavior = RedirectCallsBehavior.INTERNAL_BACKBONE;
    }

    public SipProviderGeneralCRUDItem(SipProviderLocal localItem) {
        id = localItem.getId();
        entityVersion = localItem.getEntityVersion();
        name = localItem.getName();
        channels = localItem.getChannels();
        callsPerSecond = localItem.getCps();
        carrierGroup = localItem.getGrp();

        // The codec profile is optional; when it is null, both codecProfileId and codecProfileName
        // stay null.
        CodecProfileLocal codecProfile = localItem.getCodecProfile();
        codecProfileId = codecProfile == null ? null : codecProfile.getId();
        codecProfileName = codecProfile == null ? null : codecProfile.getName();

        login = localItem.getLogin();
        password = localItem.getPassword();
        fromUser = localItem.getFromUser();
        fromDomain = localItem.getFromDomain();
        toDomain = localItem.getToDomain();
        inboundDelay = localItem.getInboundDelayMs();
        pingInterval = localItem.getPingInterval();
        pingMethod = localItem.getPingMethod();
        inboundProcessingScript = localItem.getInboundAmpScript();
        outboundProcessingScript = localItem.getOutboundAmpScript();
        flags = flagsConverter.convert(localItem.getFlags());

        // The boolean options and the redirect behavior come from the same getFlags() value, and
        // applyFlags writes both back.
        redirectCallsBehavior = RedirectCallsBehavior.fromFlags(localItem.getFlags());
    }

    @Override
    public void trimStringFields() {
        // A password that StrUtils.isEmpty reports as empty becomes null before the general
        // trimming runs.
        password = StrUtils.isEmpty(password) ? null : password;
        StringFieldsTrimmer.trim(this);
    }

    /**
     * The redirect step runs after the converter, so its bits win. For example, with REDIRECT_503,
     * bit 21 is cleared and the REDIRECT_503 mask is OR-ed in, so fromFlags on the result returns
     * REDIRECT_503 again.
     */
    public long applyFlags(long originalFlags) {
        long flagsBits = flagsConverter.applyFlags(originalFlags, flags);
        return redirectCallsBehavior.updateFlags(flagsBits);
    }
}
