package com.syratec.sat.domain.wfm;

/**
 * The channels whose interactions go to performance management, each a bit of the domain's WFM
 * flags.
 */
public enum PmMultichannelOption implements IFlagOption {
    /**
     * Bits 11 and 12 share the flags with VoiceOption (0–3) and QmTextRecordingOption (9–10). A
     * changed bit must not collide with those.
     */
    CHAT(11, "Chat"),
    EMAIL(12, "Email");

    private final int flag;
    private final String uiName;

    PmMultichannelOption(int flag, String uiName) {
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
