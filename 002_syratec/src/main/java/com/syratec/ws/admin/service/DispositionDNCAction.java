package com.syratec.ws.admin.service;

import com.syratec.cc.interfaces.DispositionAttributes;

/**
 * enum that was created to use more user-friendly agent interface in case of
 * Do Not Contact disposition parameters are defined
 */
public enum DispositionDNCAction {

    AddActiveNumber,
    AddActiveNumberAndFinalize,
    AddAllNumbersAndFinalize;

    /**
     * Converts gieven sum of flag's bit values of disposition parameters to
     * DispositionDNCAction enum value.
     *
     * @param flags - summarized value of disposition parameters flag's bits
     * @return - DispositionDNCAction enum value
     */
    public static DispositionDNCAction flagsToAction(Long flags) {
        // Any flags value that maps to no DNC parameter, including null handling inside
        // getDNCParameters, ends in the exception below.
        final DispositionAttributes.DNCParameters param = DispositionAttributes.DNCParameters.getDNCParameters(flags);
        if (param != null) {
            switch (param) {
                case PUT_ACTIVE_NUMBER_TO_DNC:
                    return AddActiveNumber;
                case PUT_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD:
                    return AddActiveNumberAndFinalize;
                case PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD:
                    return AddAllNumbersAndFinalize;
            }
        }
        
        // Reached both when no parameter matches and when a matched parameter has no case in the
        // switch.
        throw new IllegalArgumentException(String.format("Illegal flags value %d for DispositionDNCAction", flags));
    }

    /**
     * Converts gieven DispositionDNCAction enum value to corresponding sum of
     * flag's bit values of disposition parameters to and return it.
     *
     * @param flags - sum of bit values of all disposition parameters flags
     * @param action - DispositionDNCAction enum value
     * @return - sum of bit values of all disposition parameters flags with 
     * setup bit that represents do not contact parameters
     */
    public static Long actionToFlags(Long flags, DispositionDNCAction action) {
        // A null action returns the flags unchanged, so callers can pass it to mean no DNC change.
        if (action != null) {
            switch (action) {
                case AddActiveNumber:
                    // Clearing the 0xc0000000 bits first drops any earlier DNC choice, so only one
                    // action's mask is ever set; other bits are kept. A null flags value with a
                    // non-null action throws on unboxing.
                    flags = (flags & ~0xc0000000L)
                            | DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC.getBitMask();
                    break; 
                case AddActiveNumberAndFinalize:
                    flags = (flags & ~0xc0000000L)
                            | DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD.getBitMask();
                    break;
                case AddAllNumbersAndFinalize:
                    flags = (flags & ~0xc0000000L)
                            | DispositionAttributes.DNCParameters.PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD.getBitMask();
                    break;
            }
        }
        return flags;
    }
}
