/*
 * Names the custom disposition kinds and converts between them and a Long flag word. flagsToType
 * reads the disposition type from DispositionAttributes and, for DNC, its parameter; for final
 * dispositions it also reads bit 26. typeToFlags clears the type bits of a flag word and writes
 * the chosen kind's masks, leaving all other bits as they were.
 */
package com.syratec.ws.admin.service;

import com.syratec.cc.interfaces.DispositionAttributes;
import com.syratec.util.FlagsUtil;

public enum CustomDispositionType {
    FinalDisp,
    FinalApplyToCampaigns,
    AddActiveNumber,
    AddAndFinalize,
    AddAllNumbers,
    DoNotDial,
    RedialNumber;

    /**
     * Throws IllegalArgumentException, showing the flags, for any flag word that maps to none of
     * the kinds.
     */
    public static CustomDispositionType flagsToType(final Long flags) {
        DispositionAttributes.DispositionType type =
                DispositionAttributes.DispositionType.getDispositionType(flags);
        switch (type) {
        case DNC: {
            DispositionAttributes.DNCParameters parameters =
                    DispositionAttributes.DNCParameters.getDNCParameters(flags);
            switch (parameters) {
            case PUT_ACTIVE_NUMBER_TO_DNC:
                return AddActiveNumber;
            case PUT_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD:
                return AddAndFinalize;
            case PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD:
                return AddAllNumbers;
            }
            // A DNC parameter not listed above leaves the switch here and ends in the exception
            // below.
            break;
        }
        case FINAL:
            // bit 26 marks a final disposition applied to all campaigns
            if (FlagsUtil.isSet(flags, 26)) {
                return FinalApplyToCampaigns;
            } else {
                return FinalDisp;
            }
        case REDIAL:
            return RedialNumber;
        case DND:
            return DoNotDial;
        }
        throw new IllegalArgumentException(String.format("Illegal flags value: %d", flags));
    }

    /**
     * A null type returns the input unchanged. Otherwise flags must be non-null, since the
     * compound assignments unbox it.
     */
    public static Long typeToFlags(final Long flags, final CustomDispositionType type) {

        Long outFlags = flags;

        if (type != null) {

            // Clear the disposition type bits
            outFlags &= ~0x980000L;

            switch (type) {
            case FinalDisp:
                outFlags |= DispositionAttributes.DispositionType.FINAL.getBitMask();
                break;
            case FinalApplyToCampaigns:
                // Only bit 26 is added here, the same bit flagsToType tests inside the FINAL case.
                outFlags = FlagsUtil.set(outFlags, 26);
                break;
            case AddActiveNumber:
                outFlags |= DispositionAttributes.DispositionType.DNC.getBitMask();
                // Bits under this mask are cleared before the DNC parameter mask is ORed in, so
                // parameter bits within the mask from an earlier DNC choice do not linger.
                outFlags = (outFlags & ~0xc0000000L) |
                    DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC.getBitMask();
                break;
            case AddAndFinalize:
                outFlags |= DispositionAttributes.DispositionType.DNC.getBitMask();
                outFlags = (outFlags & ~0xc0000000L) |
                    DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD.getBitMask();
                break;
            case AddAllNumbers:
                outFlags |= DispositionAttributes.DispositionType.DNC.getBitMask();
                outFlags = (outFlags & ~0xc0000000L) |
                    DispositionAttributes.DNCParameters.PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD.getBitMask();
                break;
            case DoNotDial:
                outFlags |= DispositionAttributes.DispositionType.DND.getBitMask();
                break;
            case RedialNumber:
                outFlags |= DispositionAttributes.DispositionType.REDIAL.getBitMask();
                break;
            }

        }

        return outFlags;
    }
}
