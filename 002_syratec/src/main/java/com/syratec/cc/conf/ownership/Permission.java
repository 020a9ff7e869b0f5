package com.syratec.cc.conf.ownership;

/**
 * What a role may do with an owned object, e.g. an IVR script.
 */
public enum Permission {
    /** See that the object exists. */
    VIEW,
    /** Open and copy the object. */
    READ,
    /** Change and remove the object. */
    WRITE
}
