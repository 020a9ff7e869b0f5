package com.syratec.cc.ui.admin;

import java.text.MessageFormat;
import java.util.Locale;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.ui.RoledUserNameGetter;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.FileExportRuleRunValue;
import com.syratec.inf.interfaces.UserValue;

/**
 * Texts that the admin client shows for server errors, enum values, lock owners and
 * permissions.
 */
public final class AdminTranslator {

    private AdminTranslator() {
    }

    /** The description of a server error. */
    public static String translate(Throwable error) {
        return Utils.getExceptionDescription(error);
    }

    /** An enum constant as words: HTTP_POST becomes "Http post". */
    public static String translate(Enum<?> value) {
        if (value == null) {
            return "";
        }
        // Locale.ENGLISH keeps the lower-casing independent of the default locale. HTTP_POST gives
        // "http post", and then "Http post".
        String words = value.name().replace('_', ' ').toLowerCase(Locale.ENGLISH);
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /** A rule's run state, with the reason when the run was interrupted. */
    public static String translate(FileExportRuleRunValue.FileExportRuleRunState state,
                                   FileExportRuleRunValue.InterruptionReason reason) {
        String text = translate(state);
        // The reason is appended only for an interrupted run that has a reason.
        if (state != FileExportRuleRunValue.FileExportRuleRunState.INTERRUPTED || reason == null) {
            return text;
        }
        return text + " (" + translate(reason) + ")";
    }

    /** The user (and role) that holds a lock. */
    public static String translate(RoledId owner) {
        if (owner == null) {
            return Strings.TEXT_UNKNOWN;
        }
        UserValue user = AdminObjectUtils.getUserValue(owner.getUserId());
        // When no user value is found for the id, the id itself is shown as the name.
        String name = user == null ? String.valueOf(owner.getUserId()) : user.getName();
        // The role is added in parentheses only when the lock owner has one.
        return owner.getRole() == null ? name : name + " (" + RoledUserNameGetter.translateRole(owner.getRole()) + ")";
    }

    public static String translateACDTaskSelectionMode(Enum<?> mode) {
        return translate(mode);
    }

    public static String translateDispositionDescription(PDDispositionFullValue disposition) {
        // A null description is shown as an empty text.
        String description = disposition.getDescription();
        return description == null ? "" : description;
    }

    public static String translateDomainWebConfigurationSaveException(Exception error) {
        return translate(error);
    }

    public static String translatePasswordBlacklistException(Exception error) {
        return translate(error);
    }

    /** The error of removing an object that other objects still use. */
    public static String translateException(Throwable error) {
        return translate(error);
    }

    /** The error of removing the object with the given id, which a campaign disposition uses. */
    public static String translateException(Throwable error, Long objectId) {
        return translate(error);
    }

    /** The error of removing the IVR script with the given id, which a campaign disposition uses. */
    public static String translateExceptionForIVR(Throwable error, Long scriptId) {
        return translate(error);
    }

    /** The error of removing the prompt with the given id, which a campaign disposition uses. */
    public static String translateExceptionForPrompt(Throwable error, Long promptId) {
        return translate(error);
    }

    /** Why the named campaign strategy is invalid, from the error the server reported. */
    public static String translateCampaignStrategyErrorException(Object error, String strategyName) {
        // Enum errors are worded like other enum values; anything else goes through
        // String.valueOf, so a null error reads "null".
        String reason = error instanceof Enum ? translate((Enum<?>) error) : String.valueOf(error);
        return strategyName == null ? reason : strategyName + ": " + reason;
    }

    /** The title of a user permission, by its flag bit. */
    public static String translatePermission(int flag) {
        // MessageFormat formats the int with the locale's grouping, so in an English locale 1024
        // shows as "1,024".
        return MessageFormat.format(Strings.TEXT_PERMISSION_FLAG, flag);
    }
}
