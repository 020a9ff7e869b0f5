package com.syratec.sat.domain.wfm;

/**
 * A WFM option stored as a bit of the domain's WFM flags.
 */
public interface IFlagOption {

    /** The bit of the flags. */
    int getFlag();

    /**
     * The text the page shows for the option.
     */
    String getUiName();
}
