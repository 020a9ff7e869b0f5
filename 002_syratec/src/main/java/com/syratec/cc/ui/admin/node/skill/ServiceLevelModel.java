/*
 * Holds a skill's service-level values together with the global defaults they may override, and
 * exposes them to the view as spinner models. The override flag decides whether the getters report
 * the spinner values or null.
 */
package com.syratec.cc.ui.admin.node.skill;

import com.syratec.ui.mvc.AbstractModel;

import java.io.Serializable;

import javax.swing.SpinnerNumberModel;

class ServiceLevelModel extends AbstractModel implements Serializable {
    private static final long serialVersionUID = -227810485360930463L;
    
    private final SpinnerNumberModel speedSpinnerModel;
    private final SpinnerNumberModel timeSpinnerModel;
    private final int globalMinimumTime;
    private final int globalSpeedOfAnswer;
    private boolean overrideDefaults = false;
    
    /**
     * Override starts on only when both per-skill values are given. For example, minimumTime 30
     * with speedOfAnswer null leaves it off and seeds both spinners from the globals. The spinners
     * accept 0 to Integer.MAX_VALUE in steps of 1, and a negative start value makes the
     * SpinnerNumberModel constructor throw IllegalArgumentException.
     */
    public ServiceLevelModel(int globalMinimumTime, int globalSpeedOfAnswer, Integer minimumTime, Integer speedOfAnswer) {
        this.globalMinimumTime = globalMinimumTime;
        this.globalSpeedOfAnswer = globalSpeedOfAnswer;
        overrideDefaults = minimumTime != null && speedOfAnswer != null;
        speedSpinnerModel = new SpinnerNumberModel(overrideDefaults ? speedOfAnswer : globalSpeedOfAnswer ,0, Integer.MAX_VALUE,1);
        timeSpinnerModel = new SpinnerNumberModel(overrideDefaults ? minimumTime : globalMinimumTime, 0, Integer.MAX_VALUE, 1);
    }

    public void setOverrideDefaults(boolean override) {
        // Setting the same state again does nothing and notifies no one; turning override on keeps
        // the current spinner values.
        if(overrideDefaults != override) {
            overrideDefaults = override;
            if(!override) {
                speedSpinnerModel.setValue(globalSpeedOfAnswer);
                timeSpinnerModel.setValue(globalMinimumTime);
            }
            notifyListeners();
        }
    }

    public Integer getSpeedOfAnswer() {
        return overrideDefaults ? (Integer) speedSpinnerModel.getValue() : null;
    }

    public Integer getMinimumTime() {
        return overrideDefaults ? (Integer) timeSpinnerModel.getValue() : null;
    }

    public SpinnerNumberModel getSpeedSpinnerModel() {
        return speedSpinnerModel;
    }

    public SpinnerNumberModel getTimeSpinnerModel() {
        return timeSpinnerModel;
    }

    public int getGlobalMinimumTime() {
        return globalMinimumTime;
    }
    
    public int getGlobalSpeedOfAnswer() {
        return globalSpeedOfAnswer;
    }
    public boolean isOverrideDefaults() {
        return overrideDefaults;
    }
}
