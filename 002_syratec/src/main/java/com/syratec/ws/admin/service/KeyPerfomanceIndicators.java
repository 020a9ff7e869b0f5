/*
 * Mutable holder for two optional integer indicators, speed of answer and minimum response time;
 * both are boxed, so null means unset, and no range checks apply.
 */
package com.syratec.ws.admin.service;

public class KeyPerfomanceIndicators {
    private Integer speedOfAnswer;
    private Integer minTimeOfResponse;

    public KeyPerfomanceIndicators() {
    }

    public Integer getSpeedOfAnswer() {
        return speedOfAnswer;
    }

    public void setSpeedOfAnswer(Integer speedOfAnswer) {
        this.speedOfAnswer = speedOfAnswer;
    }

    public Integer getMinTimeOfResponse() {
        return minTimeOfResponse;
    }

    public void setMinTimeOfResponse(Integer minTimeOfResponse) {
        this.minTimeOfResponse = minTimeOfResponse;
    }

}
