/*
 * Converts between the stored DomainConfig and the REST Velocify settings model. toRest copies out
 * the two assign flags and the username and leaves the password unset. merge returns a ModelMerger
 * bound to a VccContext, which writes the request's values into the existing config and falls back
 * to the stored value for each null field.
 */
package com.syratec.ws.admin.rest.domainsettings.velocify.mapper;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.EncryptingUtils;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.rest.domainsettings.velocify.model.RVelocifySettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Optional;

public class VelocifySettingsMapper {

    /**
     * Private constructor, since only the static methods are meant to be called.
     */
    private VelocifySettingsMapper() {

    }

    public static RVelocifySettings toRest(DomainConfig domainItem) {
        return RVelocifySettings.builder()
                .assignOnScreenPop(domainItem.getL360AssignOnScreenPop())
                .reassignOnScreenPop(domainItem.getL360ReassignOnScreenPop())
                .username(domainItem.getL360Username())
                .build();
    }

    public static ModelMerger<RVelocifySettings, DomainConfig> merge(VccContext context) {
        // Captures the context so that a config failure during the merge can be turned into that
        // context's server error.
        return (restItem, domainItem) -> merge(restItem, domainItem, context);
    }

    /**
     * Changes original in place and returns the same object. Null request fields keep their stored
     * values.
     */
    private static DomainConfig merge(RVelocifySettings restItem, DomainConfig original, VccContext context) {
        // Example: a request with a null assignOnScreenPop keeps a stored true, while an explicit
        // false overwrites it.
        Boolean assignOnScreenPop = Optional.ofNullable(restItem.getAssignOnScreenPop())
                .orElse(original.getL360AssignOnScreenPop());

        Boolean reassignOnScreenPop = Optional.ofNullable(restItem.getReassignOnScreenPop())
                .orElse(original.getL360ReassignOnScreenPop());

        String username = Optional.ofNullable(restItem.getUsername())
                .orElse(original.getL360Username());

        // Reads never return the password, so a request without one keeps the stored password.
        String password = restItem.getPassword();

        try {
            original.setL360AssignOnScreenPop(assignOnScreenPop);
            original.setL360ReassignOnScreenPop(reassignOnScreenPop);
            original.setL360Username(username);
            if (password != null) {
                // The plain request password is passed through EncryptingUtils.encryptAES first,
                // so only the encrypted text is written to the config.
                original.setL360Password(EncryptingUtils.encryptAES(password));
            }
            return original;
        } catch (XMLConfig.XMLConfigException e) {
            // An XMLConfigException from any setter becomes the context's server error. Any
            // setters that ran before the failure have already changed original.
            throw context.serverError(e);
        }
    }
}
