package com.syratec.util;

/**
 * Audio formats the media boards play: the WAVE format tag, sample rate and bits per sample.
 * VCC_VOX is headerless 8 kHz mu-law.
 */
public enum SupportedWavFileFormats {
    /**
     * Format tags 7, 6 and 1 are the WAVE tags for mu-law, A-law and PCM.
     */
    uLaw711_8x8(7, 8000, 8, true),
    aLaw711_8x8(6, 8000, 8, true),
    PCM_8x16(1, 8000, 16, true),
    /**
     * 0x31 is the WAVE tag for GSM 6.10, which has no fixed bits per sample, hence 0.
     */
    GSM_8x13(0x31, 8000, 0, true),
    /**
     * With no header the tag 0 is not a WAVE tag, so check getIsWav before using it.
     */
    VCC_VOX(0, 8000, 8, false);

    private final int formatTag;
    private final int sampleRate;
    private final int bitsPerSample;
    private final boolean isWav;

    SupportedWavFileFormats(int formatTag, int sampleRate, int bitsPerSample, boolean isWav) {
        this.formatTag = formatTag;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.isWav = isWav;
    }

    public int getFormatTag() {
        return formatTag;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    /**
     * False for headerless files.
     */
    public boolean getIsWav() {
        return isWav;
    }
}
