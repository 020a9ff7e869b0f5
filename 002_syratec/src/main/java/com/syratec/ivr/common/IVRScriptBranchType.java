package com.syratec.ivr.common;

/**
 * Represents a type of IVR script branch
 * 
 * 
 */
public enum IVRScriptBranchType
{
   /** Used for basic script branches */
   GENERAL,
   /** Used for script non-linear script branches that are executed when caller hangs up */
   ONHANGUP;
}
