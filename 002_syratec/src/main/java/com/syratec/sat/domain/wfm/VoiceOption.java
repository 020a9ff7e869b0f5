package com.syratec.sat.domain.wfm;

/**
 * The WFM options of a domain's voice interactions, each a bit of the domain's WFM flags.
 */
public enum VoiceOption implements IFlagOption {
    /**
     * Bits 0–3 of the WFM flags. QmTextRecordingOption takes 9–10 and PmMultichannelOption 11–12,
     * so these must stay apart.
     */
    CALL_RECORDING(0, "Call Recording"),
    SCREEN_RECORDING(1, "Screen Recording"),
    QUALITY_MONITORING(2, "Quality Monitoring"),
    SPEECH_ANALYTICS(3, "Speech Analytics");

    private final int flag;
    private final String uiName;

    VoiceOption(int flag, String uiName) {
        this.flag = flag;
        this.uiName = uiName;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public String getUiName() {
        return uiName;
    }
}
