/*
 * Wire-format codes: packet types go in the high four bits of the header type byte, record types
 * in the low four bits of each record's lead byte, and scopes tell readRecord where end markers
 * are allowed.
 */
package com.syratec.binrpc.impl;

public interface BinRpcConstants {
    static final int MAGIC = 0xA;
    static final int VERSION = 1;

    static final int REQUEST = 0;
    static final int REPLY = 1;
    static final int FAULT = 3;

    static final int TYPE_INT = 0;
    static final int TYPE_STR = 1;
    static final int TYPE_DOUBLE = 2;
    static final int TYPE_STRUCT = 3;
    static final int TYPE_ARRAY = 4;
    static final int TYPE_AVP = 5;
    static final int TYPE_BYTES = 6;

    static final int GLOBAL_SCOPE = 0;
    static final int ARRAY_SCOPE = 1;
    static final int STRUCT_SCOPE = 2;
    static final int AVP_SCOPE = 3;
}
