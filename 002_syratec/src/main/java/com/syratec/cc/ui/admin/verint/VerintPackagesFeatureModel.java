/*
 * Holds the Verint package choices for a user editor and works out which packages may be edited.
 * Two maps share one key set: selectedPackages stores each known package's choice and
 * enabledPackages its editability, and both gain keys only in setVerintPackages. An assigned
 * profile, a cleared send flag or a missing agent role locks every package. When unlocked,
 * toggleEnabledPackage applies dependencies rooted at CALL_RECORDING, QUALITY_MONITORING and
 * WORKFORCE_MANAGEMENT, and disabling a dependent also clears its selection. setInProfile and
 * setScreenRecordingIdentSilent change state without notifying listeners.
 */
package com.syratec.cc.ui.admin.verint;

import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.util.FlagsUtil;
import com.syratec.verint.VerintPackage;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class VerintPackagesFeatureModel extends AbstractModel implements VerintFeatureModelInterface {

    /**
     * Null until one of the ident setters runs; setScreenRecordingIdent stores null as an empty
     * string.
     */
    private String screenRecordingIdent = null;
    private boolean inProfile = false;
    /**
     * Defaults to true, so until userProfileAssigned or setHasAgentRole runs, only the profile and
     * send flags can lock the model.
     */
    private boolean hasAgentRole = true;
    /**
     * A package counts as known only while it is a key here; the replace calls elsewhere never add
     * keys, so a package stays unknown until setVerintPackages supplies its id.
     */
    private final HashMap<VerintPackage, Boolean> selectedPackages = new HashMap<>();
    /**
     * Editability per package, with the same keys as selectedPackages because setVerintPackages
     * fills both maps together.
     */
    private final HashMap<VerintPackage, Boolean> enabledPackages = new HashMap<>();
    private boolean isSendToVerint = false;

    public boolean isVerintPackage(VerintPackage verintPackage) {
        return selectedPackages.containsKey(verintPackage);
    }

    public boolean isScreenRecording() {
        return selectedPackages.containsKey(VerintPackage.SCREEN_RECORDING);
    }

    @Override
    public boolean isScreenRecordingEnabled()
    {
        // Screen recording reports off whenever sending is off or the agent role is missing,
        // whatever the stored selection.
        if (!isSendToVerint || !hasAgentRole) {
            return false;
        }

        Boolean result = selectedPackages.get(VerintPackage.SCREEN_RECORDING);
        return result != null ? result : false;
    }

    @Override
    public void setScreenRecordingEnabled(boolean isScreenRecordingEnabled)
    {
        // replace leaves the map unchanged when screen recording is not a known package, but
        // listeners are still notified.
        selectedPackages.replace(VerintPackage.SCREEN_RECORDING, isScreenRecordingEnabled);
        notifyListeners();
    }

    @Override
    public String getScreenRecordingIdent()
    {
        return screenRecordingIdent;
    }

    public void setScreenRecordingIdent(String screenRecordingIdent)
    {
        // Null is stored as an empty string and other values are trimmed, so " abc " is stored as
        // "abc".
        this.screenRecordingIdent = (screenRecordingIdent == null ? "" : screenRecordingIdent.trim());
        notifyListeners();
    }

    @Override
    public void setScreenRecordingIdentSilent(String screenRecordingIdent)
    {
        // Trims and stores the value without notifying listeners.
        this.screenRecordingIdent = screenRecordingIdent.trim();
    }

    @Override
    public boolean isInProfile() {
        return inProfile;
    }

    public void setInProfile(boolean inProfile) {
        // Neither recomputes enabled states nor notifies; in this class, every call is followed by
        // a call that does both.
        this.inProfile = inProfile;
    }

    @Override
    public void userProfileAssigned(UserProfileFullValue profile,
            boolean userScreenRecordingEnabled, boolean hasAgentRole) {
        // Stored first so that the toggleEnabled runs triggered below already see the new role.
        this.hasAgentRole = hasAgentRole;

        if (profile == null) {
            // A null profile unlocks the model only if a profile had locked it; otherwise nothing
            // changes and no listener fires.
            if (isInProfile()) {
                userProfileRemoved(userScreenRecordingEnabled);
            }
        } else {
            // inProfile is set before the flag and the packages, so both recomputations that
            // follow disable every package, because the lock formula starts with !inProfile.
            setInProfile(true);
            // The send flag is whatever FlagsUtil.isSet reports for 172 in the profile flags.
            setSendToVerint(FlagsUtil.isSet(profile.getFlags(), 172));
            setVerintPackages(profile.getVerintPackages());
        }
    }

    @Override
    public void userProfileRemoved(boolean userScreenRecordingEnabled) {
        setInProfile(false);
        // Marks every known package editable, then toggleEnabled works out the real state: if
        // sending is off or the role is missing, all go back to disabled. Selections are kept.
        for (Entry<VerintPackage, Boolean> entry : selectedPackages.entrySet()) {
            enabledPackages.replace(entry.getKey(), true);
        }
        toggleEnabled();
        notifyListeners();
    }

    /**
     * Recomputes the enabled state for every known package. When the model is locked (in a
     * profile, not sending, or no agent role), everything is disabled. Otherwise CALL_RECORDING
     * and WORKFORCE_MANAGEMENT are always editable, and every package has its dependency rule
     * reapplied from its current selection.
     */
    private void toggleEnabled()
    {
        boolean enabledState = !inProfile && isSendToVerint && hasAgentRole;
        // Entry values are read live, so a selection cleared earlier in the loop is seen when that
        // package's own entry comes up later. replace on an existing key is not a structural
        // change, so clearing selections during this iteration does not break it.
        for (Entry<VerintPackage, Boolean> entry : selectedPackages.entrySet()) {
            if (!enabledState) {
                enabledPackages.replace(entry.getKey(), false);
            } else if (entry.getKey().equals(VerintPackage.CALL_RECORDING) || entry.getKey().equals(VerintPackage.WORKFORCE_MANAGEMENT)) {
                enabledPackages.replace(entry.getKey(), true);
                toggleEnabledPackage(entry.getKey(), entry.getValue());
            } 
            else {
                // Packages without a rule in toggleEnabledPackage keep whatever enabled value they
                // already had.
                toggleEnabledPackage(entry.getKey(),entry.getValue());
            }
        }
    }

    private void toggleCallRecording(boolean isSelected) {
        // Enabling never selects anything. ANALYTICS_DRIVEN_QUALITY is left out here; only a
        // selected QUALITY_MONITORING enables it.
        if (isSelected) {
            // enable all the analytics packages;
            enabledPackages.replace(VerintPackage.SCREEN_RECORDING, true);
            enabledPackages.replace(VerintPackage.QUALITY_MONITORING, true);
            enabledPackages.replace(VerintPackage.SPEECH_ANALYTICS, true);
            enabledPackages.replace(VerintPackage.ADVANCED_DESKTOP_ANALYTICS, true);
            enabledPackages.replace(VerintPackage.PERFORMANCE_MANAGEMENT, true);
        } else {
            //if CallRecording is unselected then all other analytics packages
            //should be unselected/disabled. Performance Management should be unselected/disabled
            //only if WFM is not also selected
            enabledPackages.replace(VerintPackage.SCREEN_RECORDING, false);
            selectedPackages.replace(VerintPackage.SCREEN_RECORDING, false);
            enabledPackages.replace(VerintPackage.QUALITY_MONITORING, false);
            selectedPackages.replace(VerintPackage.QUALITY_MONITORING, false);
            enabledPackages.replace(VerintPackage.ANALYTICS_DRIVEN_QUALITY, false);
            selectedPackages.replace(VerintPackage.ANALYTICS_DRIVEN_QUALITY, false);
            enabledPackages.replace(VerintPackage.SPEECH_ANALYTICS, false);
            selectedPackages.replace(VerintPackage.SPEECH_ANALYTICS, false);
            enabledPackages.replace(VerintPackage.ADVANCED_DESKTOP_ANALYTICS, false);
            selectedPackages.replace(VerintPackage.ADVANCED_DESKTOP_ANALYTICS, false);
            // Example: clearing CALL_RECORDING while WORKFORCE_MANAGEMENT is selected leaves
            // PERFORMANCE_MANAGEMENT untouched; if WORKFORCE_MANAGEMENT is unselected or unknown,
            // it is disabled and cleared.
            Boolean isWFMSelected = selectedPackages.get(VerintPackage.WORKFORCE_MANAGEMENT);
            if (isWFMSelected == null || !isWFMSelected) {
                enabledPackages.replace(VerintPackage.PERFORMANCE_MANAGEMENT, false);
                selectedPackages.replace(VerintPackage.PERFORMANCE_MANAGEMENT, false);
            }
        }
    }

    private void toggleEnabledPackage(VerintPackage verintPackage, boolean isSelected) {

        // Only these three packages have dependents; any other package matches no case and changes
        // nothing.
        switch (verintPackage) {
            case CALL_RECORDING:
                toggleCallRecording(isSelected);
                break;
            case QUALITY_MONITORING:
                if (isSelected) {
                    enabledPackages.replace(VerintPackage.ANALYTICS_DRIVEN_QUALITY, true);
                } else {
                    enabledPackages.replace(VerintPackage.ANALYTICS_DRIVEN_QUALITY, false);
                    selectedPackages.replace(VerintPackage.ANALYTICS_DRIVEN_QUALITY, false);
                }
                break;
            case WORKFORCE_MANAGEMENT:
                if (isSelected) {
                    // ensure PERFORMANCE_MANAGEMENT is enabled
                    enabledPackages.replace(VerintPackage.PERFORMANCE_MANAGEMENT, true);
                } else {
                    // Disable PERFORMANCE_MANAGEMENT only if Call recording is not
                    // selected
                    Boolean isCallRecordingSelected = selectedPackages.get(VerintPackage.CALL_RECORDING);
                    if (isCallRecordingSelected == null || !isCallRecordingSelected) {
                        enabledPackages.replace(VerintPackage.PERFORMANCE_MANAGEMENT, false);
                        selectedPackages.replace(VerintPackage.PERFORMANCE_MANAGEMENT, false);
                    }
                }
                break;
        }
        
               
    }

    public void selectVerintPackage(VerintPackage verintPackage, boolean isSelected) {
        // Edits are ignored while a profile governs the packages, and no listener fires.
        if (isInProfile()) {
            return;
        }

        // For an unknown package the replace does nothing, but its dependency rule still runs with
        // isSelected.
        selectedPackages.replace(verintPackage, isSelected);
        toggleEnabledPackage(verintPackage, isSelected);
        notifyListeners();
    }

    public boolean isVerintPackageEnabled(VerintPackage verintPackage) {
        // With the send flag off, every package reports not enabled; unknown packages also report
        // false.
        if (!isSendToVerint)
            return false;
        Boolean result = enabledPackages.get(verintPackage);
        return result != null ? result : false;

    }

    public boolean isVerintPackageSelected(VerintPackage verintPackage) {
        Boolean result = selectedPackages.get(verintPackage);
        return result != null ? result : false;
    }

    public Map<Integer, Boolean> getVerintPackages() {
        // Builds a new map keyed by package id on each call, with unselected packages included as
        // false, so changing it does not affect this model.
        HashMap<Integer, Boolean> verintPackages = new HashMap<Integer, Boolean>(selectedPackages.size());
        for (Entry<VerintPackage, Boolean> entry : selectedPackages.entrySet()) {
            verintPackages.put(entry.getKey().getId(), entry.getValue());
        }
        return verintPackages;
    }

    public void setVerintPackages(Map<Integer, Boolean> verintPackages) {
        if (verintPackages == null) {
            return;
        }

        // Only packages whose id appears in the input are stored, and packages missing from it
        // keep any earlier entries. Each stored entry starts enabled only when the model is
        // unlocked, and toggleEnabled then applies the dependency rules.
        for (VerintPackage verintPackage : VerintPackage.values()) {
            Boolean result = verintPackages.get(verintPackage.getId());
            if (result != null) {
                selectedPackages.put(verintPackage, result);
                enabledPackages.put(verintPackage, !inProfile && isSendToVerint && hasAgentRole ? true : false);
            }
        }
        toggleEnabled();
        notifyListeners();
    }

    public boolean isSendToVerint() {
        return isSendToVerint;
    }   

    public void setSendToVerint(boolean isSendToVerint) {
        // Changing the flag recomputes enabled states; turning it off disables every known
        // package.
        this.isSendToVerint = isSendToVerint;
        toggleEnabled();
        notifyListeners();
    }

    public boolean hasAgentRole() {
        return hasAgentRole;
    }

    public void setHasAgentRole(boolean hasAgentRole) {
        // Same recomputation as setSendToVerint, with the role as the lock input.
        this.hasAgentRole = hasAgentRole;
        toggleEnabled();
        notifyListeners();
    }
}
