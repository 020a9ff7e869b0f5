/*
 * Converts the domain Five9 access value to its REST form and merges a REST patch back into it.
 * toRest maps the access mode, with an unmapped mode becoming null. It splits the stored email
 * string into a list and turns millisecond timestamps into epoch seconds. mergeForPatch passes
 * each REST field through MergeMode.PATCH. Each value that is applied lands on a copy of the
 * settings builder, and seconds are converted back to milliseconds.
 */
package com.syratec.ws.admin.rest.api.domainsettings.five9access.model;

import com.syratec.cc.interfaces.Five9AccessSettings;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

@Tested
public class Five9AccessMapper {
    private Five9AccessMapper(){}

    public static final String EMAIL_SEPARATOR = ";, ";
    public static RFive9Access toRest(ExtFive9Access domainItem){
        final Five9AccessSettings accessSettings = domainItem.getAccessSettings();
        return RFive9Access.builder()
                .accessMode(RFive9AccessMode.fromDomain(accessSettings.getAccessMode()).orElse(null))
                .sendEmailNotification(accessSettings.isNotifyByEmail())
                .emailAddresses(splitEmailAddresses(accessSettings))
                .startAccessAt(Instant.ofEpochMilli(accessSettings.getFromMillis()).getEpochSecond())
                .endAccessAt(Instant.ofEpochMilli(accessSettings.getToMillis()).getEpochSecond())
                .build();
    }

    private static List<String> splitEmailAddresses(final Five9AccessSettings accessSettings) {
        return Optional.ofNullable(accessSettings.getEmail()).filter(StringUtils::isNotBlank)
                .map(emailList -> Splitter.on(CharMatcher.anyOf(EMAIL_SEPARATOR)).trimResults().omitEmptyStrings().splitToList(emailList))
                .orElseGet(ImmutableList::of);
    }

    public static ExtFive9Access mergeForPatch(RFive9Access restItem, ExtFive9Access domainItem){

        var patch = MergeMode.PATCH;
        // The emails list starts from the addresses already stored, so the result carries it even
        // when the patch has no addresses.
        var patchedResultBuilder = domainItem.toBuilder().emails(splitEmailAddresses(domainItem.getAccessSettings()));

        var accessSettingsBuilder = domainItem.getAccessSettings().toBuilder();

        patch.getFrom(restItem::getAccessMode).set(restMode -> accessSettingsBuilder.accessMode(restMode.toDomain()));
        patch.getFrom(restItem::getSendEmailNotification).set(accessSettingsBuilder::notifyByEmail);
        patch.getFrom(restItem::getEmailAddresses).set(restAddresses -> {
            patchedResultBuilder.emails(Lists.newArrayList(restAddresses));
            accessSettingsBuilder.email(NullSafe.stream(restAddresses).collect(Collectors.joining("; ")));
        });
        // Seconds become milliseconds, so 60 becomes 60000. TimeUnit.convert saturates at
        // Long.MAX_VALUE instead of overflowing.
        patch.getFrom(restItem::getStartAccessAt).set(restStartAt -> accessSettingsBuilder.fromMillis(TimeUnit.MILLISECONDS.convert(restStartAt, TimeUnit.SECONDS)));
        patch.getFrom(restItem::getEndAccessAt).set(restEndAt -> accessSettingsBuilder.toMillis(TimeUnit.MILLISECONDS.convert(restEndAt, TimeUnit.SECONDS)));

        return patchedResultBuilder
                .accessSettings(accessSettingsBuilder.build())
                .build();
    }
}
