/*
 * Turns a textual call-progress tone description into a list of Tone objects, parsed on first
 * request and then cached. The text is stored without whitespace and is a comma-separated list of
 * elements, each frequency/duration or frequency+frequency/duration; for example
 * "350+440/1000,480/500" yields Tone(350,440,1000) then Tone(480,0,500). getTonesSequence hides
 * parse errors, while getTonesDescription reports them.
 */
package com.syratec.telecom;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.jboss.logging.Logger;

public class CallProgressToneDescription {
    private String cptDescription;

    private final ToneType type;

    static final Logger log = Logger.getLogger(CallProgressToneDescription.class);
    private ArrayList<Tone> toneSequence = null;

    public CallProgressToneDescription(String cptDescription, ToneType type) {
        // A null description fails here with NullPointerException, since replaceAll is called on
        // it.
        this.cptDescription = cptDescription.replaceAll("\\s", "");
        this.type = type;
    }

    /**
     * Synchronized together with the early return, so only the first caller builds the list; an
     * empty description yields an empty list without error.
     */
    private synchronized void compileCPTDescription() throws CallProgressToneDescriptionException {

        if (toneSequence != null)
            return; // do nothing, already compiled
        ArrayList<Tone> seq = new ArrayList<Tone>();
        try {
            cptDescription = cptDescription.replaceAll("\\s", "");
            StringTokenizer tones = new StringTokenizer(cptDescription, ",");
            while (tones.hasMoreTokens()) {
                // Tokens after the second slash are ignored; an element with no slash, such as
                // "480", makes the second nextToken throw NoSuchElementException.
                StringTokenizer tone = new StringTokenizer(tones.nextToken(), "/");
                String frequencies = tone.nextToken();
                int duration = Integer.valueOf(tone.nextToken());
                int freq1 = 0;
                int freq2 = 0;

                // Only the first two frequencies are read; a single frequency leaves freq2 at 0.
                if (frequencies.contains("+")) {
                    StringTokenizer twoFreq = new StringTokenizer(frequencies, "+");
                    freq1 = Integer.valueOf(twoFreq.nextToken());
                    freq2 = Integer.valueOf(twoFreq.nextToken());
                } else {
                    freq1 = Integer.valueOf(frequencies);
                }
                seq.add(new Tone(freq1, freq2, duration));
                
            }
        } catch (NullPointerException npe) {
            log.error("Exception compiling CPT: description " + cptDescription, npe);
            seq.clear();
            throw new CallProgressToneDescriptionException("description error");
        } catch (NoSuchElementException nee) {
            log.error("Exception CPT sequence: description " + cptDescription, nee);
            seq.clear();
            throw new CallProgressToneDescriptionException("description element missed");
        } catch (NumberFormatException nfe) {
            log.error("Wrong CPT element: description " + cptDescription, nfe);
            seq.clear();
            throw new CallProgressToneDescriptionException("description format error");
        } finally {
            // Runs on failure too, so a bad description caches an empty list and later calls
            // neither reparse nor throw.
            toneSequence = seq;
        }
    }

    public ArrayList<Tone> getTonesSequence() {
        if (toneSequence == null) {
            try {
                compileCPTDescription();
            } catch (CallProgressToneDescriptionException cptde) {
                // The error is only logged; the caller gets the cached empty list.
                log.error("using wrong CPT for " + cptDescription);
            }
        }
        return toneSequence;
    }

    public String getTonesDescription() throws CallProgressToneDescriptionException {
        if (toneSequence == null) {
            compileCPTDescription();
        }
        // Returns the type and stripped description text, not the parsed tones; only the call that
        // first attempts parsing can throw.
        return toString();
    }

    @Override
    public String toString() {
        return "type=" + type + " descr=[" + cptDescription + "]";
    }
}
