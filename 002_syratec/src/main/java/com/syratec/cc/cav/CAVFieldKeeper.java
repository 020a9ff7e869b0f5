package com.syratec.cc.cav;

/**
 * Writes and reads the placeholders of call variables in texts: "@Group.name@".
 */
public final class CAVFieldKeeper {

    public static final String HOLDER_CHARACTER = "@";

    private CAVFieldKeeper() {
    }

    /** The placeholder of the variable with the given full name. */
    public static String getCAVFieldHolder(String fullName) {
        return HOLDER_CHARACTER + fullName + HOLDER_CHARACTER;
    }

    /** True when the text is exactly one placeholder. */
    public static boolean isCavHolder(String text) {
        // There must be at least one character between the marks and no "@" inside them. So "@a@"
        // qualifies, while "@@" and "@a@b@" do not.
        return text != null && text.length() > 2 && text.startsWith(HOLDER_CHARACTER) && text.endsWith(HOLDER_CHARACTER)
                && text.indexOf(HOLDER_CHARACTER, 1) == text.length() - 1;
    }

    /** The full name in a placeholder, or the text itself when it is none. */
    public static String getFullNameFromHolder(String holder) {
        // Strips one "@" from each end, so "@Call.ANI@" gives "Call.ANI".
        return isCavHolder(holder) ? holder.substring(1, holder.length() - 1) : holder;
    }
}
