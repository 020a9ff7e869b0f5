package com.syratec.sat.domain.wfm;

/**
 * The options of recording and quality monitoring of a domain's text interactions, each a bit of
 * the domain's WFM flags.
 */
public enum QmTextRecordingOption implements IFlagOption {
    /**
     * Bits 9 and 10 share the flags with VoiceOption (0–3) and PmMultichannelOption (11–12), so
     * none of them may overlap.
     */
    CHAT(9, "Chat"),
    EMAIL(10, "Email");

    private final int flag;
    private final String uiName;

    QmTextRecordingOption(int flag, String uiName) {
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
