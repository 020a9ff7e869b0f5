package com.syratec.nice;

import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.inf.interfaces.UserValue;

import java.util.Collections;

import org.apache.commons.lang.StringUtils;

/**
 * Checks of a user's workforce-optimization settings before the user is saved.
 */
public final class NiceValidations {

    private NiceValidations() {
    }

    /**
     * A user who is screen recorded, through its own features or those of its user profile, must
     * have an OS login.
     */
    public static void checkOsLogin(UserValue user, ObjectStorage<UserProfileFullValue> userProfiles)
            throws NiceScreenWrongConfigException {
        boolean screenRecorded = user.getNiceFeatures().contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT);
        // The profile is looked up only when the user's own features do not already include screen
        // recording.
        if (!screenRecorded && user.getUserProfileKey() != null) {
            UserProfileFullValue profile = userProfiles.findById(user.getUserProfileKey().getId());
            // A profile key without a stored profile counts as not screen recorded.
            screenRecorded = profile != null
                    && profile.getNiceFeatures().contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT);
        }
        // Blank covers null, empty and whitespace-only logins.
        if (screenRecorded && StringUtils.isBlank(user.getOsLogin())) {
            // Only this user's id is reported.
            throw new NiceScreenWrongConfigException(Collections.singletonList(user.getId()));
        }
    }
}
