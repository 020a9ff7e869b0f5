package com.syratec.telecom.interfaces;

/**
 * Dispatches on a board's manufacturer id (TelecomConstants.AUDIOCODES...). Boards of other
 * makers have no branch and are skipped.
 */
public final class BoardManufacture {

    public interface Visitor<TArg> {
        void audiocode(TArg arg);
    }

    private BoardManufacture() {
    }

    public static <TArg> void visit(int code, Visitor<TArg> visitor, TArg arg) {
        // Any other code, known or unknown, calls nothing and raises no error.
        if (code == TelecomConstants.AUDIOCODES) {
            visitor.audiocode(arg);
        }
    }
}
