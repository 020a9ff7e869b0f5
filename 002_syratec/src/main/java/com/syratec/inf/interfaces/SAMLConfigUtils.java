/*
 * Validates SAML settings by gathering every problem into one cause set and throwing a single
 * SAMLConfigIncorrectException when that set is not empty. Both public methods share the
 * per-setting check; the collection form also looks for aliases or issuers used twice.
 */
package com.syratec.inf.interfaces;

import com.syratec.inf.interfaces.SAMLConfigIncorrectException.Cause;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Checks SAML settings before they are saved.
 */
public final class SAMLConfigUtils {

    /** An alias names a file of the provider's metadata: letters, digits, '.', '_' and '-'. */
    private static final Pattern ALIAS_PATTERN = Pattern.compile("[A-Za-z0-9._-]+");

    private SAMLConfigUtils() {
    }

    /** Checks one setting on its own. */
    public static void checkSAMLConfiguration(SAMLConfig config) throws SAMLConfigIncorrectException {
        // LinkedHashSet keeps causes in the order first found and lists each once, however many
        // settings have it.
        Set<Cause> causes = new LinkedHashSet<Cause>();
        check(config, causes);
        if (!causes.isEmpty()) {
            throw new SAMLConfigIncorrectException(causes);
        }
    }

    /** Checks each setting, and that no two share an alias or an issuer. */
    public static void checkSAMLConfiguration(Collection<SAMLConfig> configs) throws SAMLConfigIncorrectException {
        Set<Cause> causes = new LinkedHashSet<Cause>();
        Set<String> aliases = new HashSet<String>();
        Set<String> issuers = new HashSet<String>();
        for (SAMLConfig config : configs) {
            check(config, causes);
            // Aliases compare case-insensitively, so "IdpA" and "idpa" collide; a null alias is
            // skipped here, as check already reports it.
            if (config.getAliasName() != null && !aliases.add(config.getAliasName().toLowerCase())) {
                causes.add(Cause.DUPLICATE_ALIAS_NAME);
            }
            // Issuers compare exactly as written, so two that differ only in case both pass.
            if (config.getSsoIssuer() != null && !issuers.add(config.getSsoIssuer())) {
                causes.add(Cause.DUPLICATE_ISSUER_URL);
            }
        }
        if (!causes.isEmpty()) {
            throw new SAMLConfigIncorrectException(causes);
        }
    }

    private static void check(SAMLConfig config, Set<Cause> causes) {
        // matches() needs the whole alias to fit, so "my idp" fails on its space.
        if (config.getAliasName() == null || !ALIAS_PATTERN.matcher(config.getAliasName()).matches()) {
            causes.add(Cause.INCORRECT_ALIAS_NAME);
        }
        if (!isUri(config.getSsoIssuer(), false)) {
            causes.add(Cause.INCORRECT_ISSUER_URL);
        }
        if (!isUri(config.getSsoPostUrl(), true)) {
            causes.add(Cause.INCORRECT_POST_URL);
        }
        if (!isUri(config.getSsoRedirectUrl(), true)) {
            causes.add(Cause.INCORRECT_REDIRECT_URL);
        }
        // Only a time at or before the epoch is refused; a positive time already past still
        // passes.
        if (config.getSsoValidUntil() != null && config.getSsoValidUntil() <= 0) {
            causes.add(Cause.INCORRECT_VALID_UNTIL_DATE);
        }
    }

    private static boolean isUri(String value, boolean optional) {
        // Blank counts as absent: accepted for the optional URLs, refused for the issuer.
        if (value == null || value.trim().isEmpty()) {
            return optional;
        }
        try {
            // A value counts only with a scheme, so a relative reference such as "idp/sso" fails;
            // a syntax error also fails instead of throwing.
            return new URI(value.trim()).getScheme() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
