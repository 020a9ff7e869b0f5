/*
 * Two named flag constants, DISABLED_FLAG and STOPPED_FOR_RECURSION_FLAG.
 */
package com.syratec.cc.interfaces;

public interface AutoRuleAttributes {

    int DISABLED_FLAG = 15;
    int STOPPED_FOR_RECURSION_FLAG = 31;
}
