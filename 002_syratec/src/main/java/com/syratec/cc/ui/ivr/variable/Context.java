/*
 * Lists the kinds of sources a variable can come from and orders them by declaration order, which
 * IVRVariable.COMPARATOR uses to group variables before sorting them by name. The preset sets
 * select groups of contexts, and transformScriptVariableAttributesToContext turns a script
 * variable's attribute bits into the contexts they imply, returned as a set sorted in that same
 * order.
 */
package com.syratec.cc.ui.ivr.variable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public enum Context {

    MODULE, USER, CRM, SYSTEM, SYSTEM_TTS,
    CAV_AGENT, CAV_CALL, CAV_IVR, CAV_CUSTOMER, CAV_USER, CAV_OMNI;

    private static final List<Context> list = Arrays.asList(values());

    /**
     * ANY leaves out SYSTEM_TTS and CAV_CUSTOMER; ANY_WITH_TTS adds SYSTEM_TTS back. MODULE is in
     * both but in none of the narrower sets below.
     */
    public static final Set<Context> ANY = Collections.unmodifiableSet(EnumSet.complementOf(EnumSet.of(SYSTEM_TTS, CAV_CUSTOMER)));
    public static final Set<Context> ANY_WITH_TTS = Collections.unmodifiableSet(EnumSet.complementOf(EnumSet.of(CAV_CUSTOMER)));

    public static final Set<Context> USER_DEF = Collections.unmodifiableSet(EnumSet.of(USER, CAV_USER));
    public static final Set<Context> CUSTOMER = Collections.unmodifiableSet(EnumSet.of(CRM));
    public static final Set<Context> SYSTEM_DEF = Collections.unmodifiableSet(EnumSet.of(SYSTEM, CAV_AGENT, CAV_CALL, CAV_IVR, CAV_OMNI));

    // priority is the declaration order
    private int getPriority() {

        // The result equals the declaration index, from 0 for MODULE to 10 for CAV_OMNI.
        return list.indexOf(this);
    }

    public static final Comparator<Context> COMPARATOR = new Comparator<Context>() {

        @Override
        public int compare(Context o1, Context o2) {
            // The subtraction cannot overflow because the priorities lie between 0 and 10.
            return o1.getPriority() - o2.getPriority();
        }
    };

    public static final Set<Context> transformScriptVariableAttributesToContext(int attributes) {
        Set<Context> set = new TreeSet<Context>(COMPARATOR);

        // Any bit of the 0xd8 mask yields USER, so for example the 64 or 128 bit that
        // ExtContactFieldsVariableModel sets lands here.
        if ((attributes & 0xd8) != 0) {
            set.add(USER);
        }
        if ((attributes & 2) != 0) {
            set.add(CRM);
        }
        // The 1 bit selects a system context, and the 0x20 bit then picks SYSTEM_TTS instead of
        // SYSTEM; without the 1 bit neither is added. Example: 0x23 gives CRM and SYSTEM_TTS,
        // iterated in that order.
        if ((attributes & 1) != 0)
            if ((attributes & 0x20) != 0)
                set.add(SYSTEM_TTS);
            else
                set.add(SYSTEM);

        return set;
    }
}
