package com.syratec.ws.admin.rest.domainsettings.email.domain;

import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.CastUtils;
import com.syratec.util.XMLConfig;
import com.google.common.collect.Lists;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang.SerializationUtils;

/**
 * Holds the voicemail e-mail value and domain configuration that EmailSettingsMapper reads and
 * patches in place, plus the address lists last applied by a patch.
 */
@Builder
@Setter
@Data
public class ExtEmailSettings {
    /**
     * Lombok rejects null here in the builder and in setters with a NullPointerException.
     */
    @NonNull private DomainVM2EmailValue vm2EmailValue;
    @NonNull private DomainConfig domainConfig;

    @Builder.Default private List<String> maintenanceEmails = Lists.newArrayList();
    @Builder.Default private List<String> passwordChangeEmails = Lists.newArrayList();
    @Builder.Default private List<String> pstnLoginEmails = Lists.newArrayList();


    /**
     * Only the two config objects are copied; the three lists restart as empty lists from their
     * builder defaults.
     */
    public ExtEmailSettings.ExtEmailSettingsBuilder toBuilder() {
        try {
            // vm2EmailValue contains fields like replyTo and maxVMSize which we don't
            // want to affect outside of this specific class, so we need to clone it
            // so that the original value is not affected.
            //
            // Even though DomainConfig is not directly modified in this class,
            // to guard against indirect modifications (i.e. in EmailSettingsMapper)
            // we will create a clone of the object here.
            return ExtEmailSettings.builder()
                    .vm2EmailValue(CastUtils.cast(SerializationUtils.clone(vm2EmailValue)))
                    .domainConfig(new DomainConfig(domainConfig.getXML()));
        } catch (XMLConfig.XMLConfigException e) {
            // Re-parsing the configuration XML can fail, so the checked exception is wrapped as
            // unchecked.
            throw new RuntimeException("Cannot read domain configuration", e);
        }
    }


}
