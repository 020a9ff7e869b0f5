/*
 * Byte cursor that SDP decode methods read from. Character classes are bit flags, so masks combine
 * with the | operator: SPACE | TAB is 0x03 and matches either class. byteIs, skip, skipByte, read
 * and readUntil all take such a mask. read and readUntil return text as a String and can be asked
 * to remove quotes. Every method that reads declares DecodeException.
 */
package com.syratec.telecom.sdp;

public interface SdpStream {
    public static final int SPACE       = 0x01;
    public static final int TAB         = 0x02;
    public static final int CR          = 0x04;
    public static final int LF          = 0x08;
    public static final int COMMA       = 0x10;
    public static final int COLON       = 0x20;
    public static final int SEMICOLON   = 0x40;
    public static final int LBRACE      = 0x80;
    public static final int RBRACE      = 0x100;
    public static final int LFBRACE     = 0x200;
    public static final int RFBRACE     = 0x400;
    public static final int PERCENT     = 0x800;
    public static final int SLASH       = 0x1000;
    public static final int EQ          = 0x2000;
    /**
     * WS, CRLF, DIGIT and ALPHA are separate high bits, not the OR of lower flags, so WS does not
     * equal SPACE | TAB.
     */
    public static final int WS          = 0x200000;
    public static final int CRLF        = 0x400000;
    public static final int DIGIT       = 0x800000;
    public static final int ALPHA       = 0x1000000;

    public int getByte() throws DecodeException;
    public int next() throws DecodeException;

    public void setPosition(int position);

    public boolean byteIs(int mask) throws DecodeException;
    public boolean isEof() throws DecodeException;
    public boolean skip(int mask) throws DecodeException;
    public void skipByte(int mask) throws DecodeException;
    public void checkEof() throws DecodeException;

    public String read(int mask, boolean removeQuotes) throws DecodeException;
    public String readUntil(int mask, boolean removeQuotes) throws DecodeException;
}
