/*
 * Holds a user's screen recording switch, its identifier, and whether a user profile currently
 * governs them. Notifying setters inform registered listeners, while setInProfile and
 * setScreenRecordingIdentSilent change state without notifying. Assigning a profile copies its
 * screen recording flag and marks the model as in profile, and removing one restores the user's
 * own setting.
 */
package com.syratec.cc.ui.admin.verint;

import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.util.FlagsUtil;

public class VerintFeatureModel extends AbstractModel implements VerintFeatureModelInterface
{
    private boolean isScreenRecordingEnabled;
    private String screenRecordingIdent;
    private boolean inProfile;

    public VerintFeatureModel() {
        this.isScreenRecordingEnabled = false;
        this.screenRecordingIdent = null;
        this.inProfile = false;
    }

    public boolean isScreenRecordingEnabled() {
        return isScreenRecordingEnabled;
    }

    public void setScreenRecordingEnabled(boolean isScreenRecordingEnabled) {
        this.isScreenRecordingEnabled = isScreenRecordingEnabled;
        notifyListeners();
    }

    public String getScreenRecordingIdent() {
        return screenRecordingIdent;
    }

    public void setScreenRecordingIdent(String screenRecordingIdent) {
        // Trims surrounding whitespace; a null argument makes trim throw NullPointerException.
        this.screenRecordingIdent = screenRecordingIdent.trim();
        notifyListeners();
    }

    // change screen recording identifier in the model without caring about change listeners
    public void setScreenRecordingIdentSilent(String screenRecordingIdent)
    {
        this.screenRecordingIdent = screenRecordingIdent.trim();
    }

    public boolean isInProfile() {
        return this.inProfile;
    }

    public void setInProfile(boolean isInProfile) {
        // Does not notify, so callers that need the widgets refreshed must trigger a notification
        // afterwards.
        this.inProfile = isInProfile;
    }

    public void userProfileAssigned(UserProfileFullValue updatedUserProfile, boolean isUserScreenRecordingEnabled, boolean userIsAgent)
    {
        // profile was removed from user
        if (updatedUserProfile == null) {
            // Nothing changes when no profile was assigned before.
            if (isInProfile()) {
                userProfileRemoved(isUserScreenRecordingEnabled);
            }
        }
        else {
            // set profile values to model
            this.setInProfile(true);

            // flag 168: screen recording enabled in the profile
            boolean localScreenRecordingEnabled = FlagsUtil.isSet(updatedUserProfile.getFlags(), 168);

            // inProfile is already true when this notifying setter runs, so listeners disable the
            // check box in the same pass.
            this.setScreenRecordingEnabled(localScreenRecordingEnabled);

            notifyListeners();
        }
    }

    public void userProfileRemoved(boolean isUserScreenRecordingEnabled) {
        // Cleared before the notifying setter so that listeners re-enable the check box with the
        // user's own value.
        this.setInProfile(false);
        this.setScreenRecordingEnabled(isUserScreenRecordingEnabled);
        notifyListeners();
    }
}
