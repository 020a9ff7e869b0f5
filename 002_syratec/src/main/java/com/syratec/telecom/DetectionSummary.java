/*
 * Serializable tally of detected words, DTMF digits and tones, each starting at 0. Counters grow
 * by one through the increment methods; only the word count can also be overwritten, by setWords
 * or a constructor.
 */
package com.syratec.telecom;

import java.io.Serializable;

public class DetectionSummary implements Serializable {

    private static final long serialVersionUID = 1;

    private int wordNumber = 0;
    private int dtmfNumber = 0;
    private int toneNumber = 0;

    public void incrementWords() {
        wordNumber++;
    }

    public void incrementDtmfs() {
        dtmfNumber++;
    }

    public void incrementTones() {
        toneNumber++;
    }

    public void setWords(int words) {
        this.wordNumber = words;
    }

    public int getWordCount() {
        return wordNumber;
    }

    public int getDtmfCount() {
        return dtmfNumber;
    }

    public int getToneCount() {
        return toneNumber;
    }

    /**
     * Package-private, so only code in this package can set all three counts at once.
     */
    DetectionSummary(int words, int dtmfs, int tones) {
        wordNumber = words;
        dtmfNumber = dtmfs;
        toneNumber = tones;
    }

    public DetectionSummary(int words) {
        wordNumber = words;
    }

    public DetectionSummary() {
    }

    @Override
    public String toString() {
        return "DetectionSummary: words=" + wordNumber + " dtmfs=" + dtmfNumber + " tones=" + toneNumber;
    }

}
