/*
 * Converts email settings between the domain form, a voicemail-to-email value plus a domain
 * configuration, and the REST form. toRest reads the reply-to address and the attachment size, and
 * splits the configuration's delimited address strings into lists. mergeForPatch applies each REST
 * field through MergeMode.PATCH onto the given item in place and returns that same object. The
 * item's DomainConfig and vm2EmailValue are therefore changed by a merge.
 */
package com.syratec.ws.admin.rest.domainsettings.email.model;

import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.junit.connect.Tested;
import com.syratec.util.EmailUtils;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.domainsettings.email.domain.ExtEmailSettings;
import com.google.common.base.Strings;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

@Tested
public class EmailSettingsMapper {


    /**
     * Only the static methods are used, so no instance is created.
     */
    private EmailSettingsMapper() {
    }

    public static REmailSettings toRest(ExtEmailSettings domainItem) {

        DomainConfig domainConfig = domainItem.getDomainConfig();
        DomainVM2EmailValue domainVM2EmailValue = domainItem.getVm2EmailValue();

        // Addresses may be separated by commas or semicolons, so "a@x,b@y;c@z" yields three
        // entries.
        Function<String, List<String>> emailSplitter = address -> NullSafe.toList(EmailUtils.splitEmails(address, ",;"));

        // The stored size is in bytes and is shown in megabytes; for example, 5,242,880 /
        // 1,048,576 gives 5.
        return REmailSettings.builder()
                .voicemailNotificationAddress(domainVM2EmailValue.getReplyTo())
                .maxSizeOfAttachedVoicemailMBytes(domainVM2EmailValue.getMaxVMSize() / NUMBER_OF_BYTES_IN_1_MB)
                .shouldSendCredentialsToNewUsers(domainConfig.getSendInitialEmail())
                .maintenanceNotificationAddresses(emailSplitter.apply(domainConfig.getMaintenanceNoticeNotificationEmails()))
                .passwordChangeNotificationAddresses(emailSplitter.apply(domainConfig.getPasswordChangedNotificationEmails()))
                .pstnLoginNotificationAddresses(emailSplitter.apply(domainConfig.getLoginPstnNotificationEmails()))
                .build();
    }

    public static ExtEmailSettings mergeForPatch(REmailSettings restItem, final ExtEmailSettings domainItem) {
        DomainConfig domainConfig = domainItem.getDomainConfig();
        MergeMode patch = MergeMode.PATCH;

        // DomainVM2EmailValue is replaced, not edited, so the current maximum size is copied into
        // the new value.
        patch.getFrom((MergeMode.StringSupplier) restItem::getVoicemailNotificationAddress).withDefault(() -> null)
                .set(restVmNotificationAddress -> domainItem.setVm2EmailValue(new DomainVM2EmailValue(restVmNotificationAddress, domainItem.getVm2EmailValue().getMaxVMSize())));

        // The reply-to address is read back from the value the previous step may have just
        // replaced, so a patch that sets both fields keeps both. Megabytes become bytes: 5 *
        // 1,048,576 = 5,242,880.
        patch.getFrom((MergeMode.IntegerSupplier) restItem::getMaxSizeOfAttachedVoicemailMBytes).withDefault("5")
                .set(restSizeMBytes -> domainItem.setVm2EmailValue(new DomainVM2EmailValue(domainItem.getVm2EmailValue().getReplyTo(), restSizeMBytes * NUMBER_OF_BYTES_IN_1_MB)));

        patch.getFrom((MergeMode.BooleanSupplier) restItem::getShouldSendCredentialsToNewUsers)
                .set(domainConfig::setSendInitialEmail);

        // The configuration string and the item's list are written together so the two stay in
        // step.
        patch.getFrom(restItem::getMaintenanceNotificationAddresses)
                .set(restAddresses -> {
                    domainConfig.setMaintenanceNoticeNotificationEmails(restAddressesToDomainString(restAddresses));
                    domainItem.setMaintenanceEmails(restAddresses);
                });

        patch.getFrom(restItem::getPasswordChangeNotificationAddresses)
                .set(restAddresses -> {
                    domainConfig.setPasswordChangedNotificationEmails(restAddressesToDomainString(restAddresses));
                    domainItem.setPasswordChangeEmails(restAddresses);
                });

        patch.getFrom(restItem::getPstnLoginNotificationAddresses)
                .set(restAddresses -> {
                    domainConfig.setLoginPstnNotificationEmails(restAddressesToDomainString(restAddresses));
                    domainItem.setPstnLoginEmails(restAddresses);
                });

        return domainItem;
    }

    /**
     * Blank entries are dropped and the rest are joined with "; ", so ["a@x", " ", "b@y"] becomes
     * "a@x; b@y". An empty result becomes null instead of "".
     */
    private static String restAddressesToDomainString(Collection<String> restAddresses) {
        return NullSafe.stream(restAddresses)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.collectingAndThen(
                        Collectors.joining(SEPARATOR),
                        Strings::emptyToNull
                ));
    }

    private static final CharSequence SEPARATOR = "; ";
    public static final int NUMBER_OF_BYTES_IN_1_MB = 1024 * 1024;
}
