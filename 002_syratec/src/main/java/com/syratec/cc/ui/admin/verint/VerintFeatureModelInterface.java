/*
 * Defines the contract of the screen recording model: the enabled flag, the identifier with its
 * silent setter, and the reactions to a user profile being assigned or removed.
 */
package com.syratec.cc.ui.admin.verint;

import com.syratec.cc.interfaces.UserProfileFullValue;

public interface VerintFeatureModelInterface
{
    boolean isScreenRecordingEnabled();
    void setScreenRecordingEnabled(boolean isScreenRecordingEnabled);

    String getScreenRecordingIdent();
    void setScreenRecordingIdentSilent(String screenRecordingIdent);

    void userProfileAssigned(UserProfileFullValue updatedUserProfile,
        boolean isUserScreenRecordingEnabled, boolean userIsAgent);
    void userProfileRemoved(boolean isUserScreenRecordingEnabled);

    boolean isInProfile();
}
