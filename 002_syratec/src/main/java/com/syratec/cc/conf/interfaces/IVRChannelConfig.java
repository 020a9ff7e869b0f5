/*
 * Answers which contact channels and related options are on for a tenant, from a numeric flags
 * value and a set of tenant features read through two suppliers. Each query calls the supplier
 * again, so a config built with createDynamic reflects whatever the suppliers return at call time,
 * while create pins fixed values behind constant suppliers. Most checks test one flag through
 * FlagsUtil, the case channel depends on the feature set, and isAnyTextChannelEnabled combines the
 * per-channel checks.
 */
package com.syratec.cc.conf.interfaces;

import com.syratec.helper.Supplier;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.util.FlagsUtil;

import java.util.Collections;
import java.util.Set;

import org.apache.commons.lang.Validate;

public class IVRChannelConfig {
    private final Supplier<Long> extentsFlagsSupplier;
    private final Supplier<Set<TenantFeature>> tenantFeaturesSupplier;

    /**
     * Private, so instances come only from the two factories; both suppliers must be non-null, but
     * the values they later return are not checked.
     */
    private IVRChannelConfig(Supplier<Long> extentsFlagsSupplier, Supplier<Set<TenantFeature>> tenantFeaturesSupplier) {
        Validate.notNull(extentsFlagsSupplier);
        Validate.notNull(tenantFeaturesSupplier, "tenantFeaturesSupplier");
        this.extentsFlagsSupplier = extentsFlagsSupplier;
        this.tenantFeaturesSupplier = tenantFeaturesSupplier;
    }

    public static IVRChannelConfig createDynamic(Supplier<Long> extentsFlagsSupplier, Supplier<Set<TenantFeature>> tenantFeaturesSupplier) {
        return new IVRChannelConfig(extentsFlagsSupplier, tenantFeaturesSupplier);
    }

    /**
     * Values are captured as they are; a null feature set makes getTenantFeatures and
     * isCaseChannelEnabled fail when called.
     */
    public static IVRChannelConfig create(final Long extentsFlags, final Set<TenantFeature> tenantFeatures) {
        return createDynamic(new Supplier<Long>() {
            @Override
            public Long get() {
                return extentsFlags;
            }
        }, new Supplier<Set<TenantFeature>>() {
            @Override
            public Set<TenantFeature> get() {
                return tenantFeatures;
            }
        });
    }

    public Long getExtentsFlags() {
        return extentsFlagsSupplier.get();
    }

    public Set<TenantFeature> getTenantFeatures() {
        // Returns a read-only view over the supplier's set, not a copy, so later changes to that
        // set stay visible.
        return Collections.unmodifiableSet(tenantFeaturesSupplier.get());
    }

    public boolean isVisualChannelEnabled() {
        return FlagsUtil.isSet(extentsFlagsSupplier.get(), 44);
    }

    public boolean isChatChannelEnabled() {
        // Tests the same flag, 41, as isSccChatAllowed, so the two always agree.
        return FlagsUtil.isSet(extentsFlagsSupplier.get(), 41);
    }

    public boolean isEmailChannelEnabled() {
        // Email availability comes from flag 42 through isSccEmailAllowed rather than from a flag
        // of its own.
        return isSccEmailAllowed();
    }

    public boolean isSmsChannelEnabled() {
        return false;
    }

    public boolean isSccEmailAllowed() {
        return FlagsUtil.isSet(extentsFlagsSupplier.get(), 42);
    }

    public boolean isSccChatAllowed() {
        return FlagsUtil.isSet(extentsFlagsSupplier.get(), 41);
    }

    public boolean isSentimentFeedbackAllowed() {
        return FlagsUtil.isSet(extentsFlagsSupplier.get(), 45);
    }

    public boolean isSccSmsAllowed() {
        return FlagsUtil.isSet(extentsFlagsSupplier.get(), 57);
    }

    public boolean isThirdPartyInteractionEnabled() {
        return false;
    }

    public boolean isCaseChannelEnabled() {
        // True only when the feature set contains EXTERNAL_ROUTING; the supplier must not return
        // null.
        return tenantFeaturesSupplier.get().contains(TenantFeature.EXTERNAL_ROUTING);
    }

    public boolean isAnyTextChannelEnabled() {
        // The SMS and third-party checks always return false, so in effect this is email, chat or
        // case channel; evaluation stops at the first true.
        return isEmailChannelEnabled() || isChatChannelEnabled() || isSmsChannelEnabled()
                || isThirdPartyInteractionEnabled() || isCaseChannelEnabled();
    }

    @Override
    public String toString() {
        // Calls each check, so each supplier is read several times while building one string.
        return "IVRChannelsConfig{" +
                "visualChannelEnabled=" + isVisualChannelEnabled() +
                '[' +
                "sccEmailAllowed=" + isSccEmailAllowed() + ", " +
                "sccChatAllowed=" + isSccChatAllowed() + ", " +
                "sentimentFeedbackAllowed=" + isSentimentFeedbackAllowed() +
                ']' +
                ", chatChannelEnabled=" + isChatChannelEnabled() +
                ", emailChannelEnabled=" + isEmailChannelEnabled() +
                ", smsChannelEnabled=" + isSmsChannelEnabled() +
                ", 3rdPartyInteractionEnabled=" + isThirdPartyInteractionEnabled() +
                ", caseChannelEnabled=" + isCaseChannelEnabled() +
                '}';
    }
}
