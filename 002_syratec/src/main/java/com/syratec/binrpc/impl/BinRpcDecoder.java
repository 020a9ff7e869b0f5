/*
 * Decodes one BinRPC packet from bytes that may arrive in pieces. appendBytes collects bytes into
 * a private buffer, and decode runs a state machine over the header and then over the method,
 * parameters or fault fields. When the bytes run out, the reading methods rewind pos to the start
 * of the item and throw BinRpcEOSException. The state, curParam and the nested records' partial
 * results survive, so calling decode again after more appendBytes picks up from the same point.
 * Getters expose the results once decode returns normally; an instance handles a single packet.
 */
package com.syratec.binrpc.impl;

import com.syratec.binrpc.BinRpcException;
import com.syratec.util.Pair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements BinRpcConstants only to use its codes without qualification.
 */
public class BinRpcDecoder implements BinRpcConstants {

    /**
     * Decode steps in wire order; decode leaves state on the step that ran out of bytes, so the
     * next call restarts that step.
     */
    private enum State {
        READ_HDR_MAGIC,
        READ_HDR_TYPE,
        READ_HDR_TOTAL_LENGTH,
        READ_HDR_COOKIE,

        READ_REQUEST_METHOD,
        READ_REQUEST_PARAMS,

        READ_REPLY_PARAMS,

        READ_FAULT_CODE,
        READ_FAULT_MSG,

        COMPLETED
    }

    /**
     * buf holds every byte appended so far, pos is the next byte to read and count is the end of
     * valid data. Bytes are never discarded, so pos is always an absolute index into buf.
     */
    private byte[] buf = null;
    private int pos = 0;
    private int count = 0;

    private State state = State.READ_HDR_MAGIC;
    private int packetType;
    private int totalLengthLength = 0;
    private int cookieLength = 0;
    /**
     * Set to the absolute index where the packet ends once the header's length field is read; -1
     * before that.
     */
    private int totalLength = -1;
    private int cookie = 0;

    private String method = null;
    private int faultCode = 0;
    private String faultMsg = null;

    /**
     * The top-level record in progress, kept across decode calls so a half-read record resumes and
     * is not restarted.
     */
    private Record curParam = null;
    private final Collection<Object> params = new ArrayList<>();

    /**
     * A subclass's decode may be called again after a BinRpcEOSException, so it either rewinds pos
     * to where it began or remembers the parts it has already finished.
     */
    private abstract class Record {
        public int len; // length of value in bytes
        public Object val = null; // actual record value
        public abstract void decode() throws BinRpcException;
    }

    private class IntRecord extends Record {
        public IntRecord(int len) { this.len = len; }
        /**
         * Reads len bytes big-endian: len 2 with bytes 01 2C gives 300. A len of zero or less
         * yields 0 without reading, and on running out of bytes pos returns to mark so a retry
         * starts again at the first byte.
         */
        @Override
        public void decode() throws BinRpcEOSException {
            if (len <= 0) {
                this.val = new Integer(0);
            }
            else {
                int mark = pos;
                try {
                    int l = len;
                    int r = 0;
                    while (l > 0) {
                        int b = readByte();
                        r <<= 8;
                        r |= b;
                        l--;
                    }
                    this.val = new Integer(r);
                }
                catch(BinRpcEOSException ex) {
                    pos = mark;
                    throw ex;
                }
            }
        }
    }

    private class BytesRecord extends Record {
        public BytesRecord(int len) {
            this.len = len;
        }
        /**
         * A non-positive length yields null, not an empty array. Checking the full length before
         * reading means no bytes are consumed when the record is incomplete.
         */
        @Override
        public void decode() throws BinRpcEOSException {
            if (len <= 0) {
                this.val = null;
            }
            else {
                int mark = pos;
                try {
                    requireBytes(len);
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        bytes[i] = (byte) readByte();
                    }
                    this.val = bytes;
                }
                catch (BinRpcEOSException ex) {
                    pos = mark;
                    throw ex;
                }
            }
        }
    }

    /**
     * len counts the terminating zero byte, so len 3 means two characters followed by 0. zeroTerm
     * records that the body has been read, so a retry after running out just before the terminator
     * reads only that byte.
     */
    private class StrRecord extends Record {
        private boolean zeroTerm = false;

        public StrRecord(int len) {
            this.len = len;
        }

        @Override
        public void decode() throws BinRpcException {
            if (len <= 0) {
                this.val = null;
            }
            else {
                if (!zeroTerm) {
                    int mark = pos;
                    try {
                        requireBytes(len - 1);
                        byte[] bytes = new byte[len - 1];
                        for (int i = 0; i < len - 1; i++) {
                            bytes[i] = (byte) readByte();
                        }
                        // new String(byte[]) decodes with the platform default charset, unlike AVP
                        // names, which are read as UTF-8.
                        this.val = new String(bytes);
                        zeroTerm = true;
                    }
                    catch (BinRpcEOSException ex) {
                        pos = mark;
                        throw ex;
                    }
                }
                if (readByte() != 0) {
                    throw new BinRpcDecodeException("Non-zero terminated string");
                }
            }
        }
    }

    /**
     * The value travels as an integer scaled by 1000: 2500 decodes as 2.5, and a zero length as
     * 0.0.
     */
    private class DoubleRecord extends IntRecord {
        public DoubleRecord(int len) { super(len); }
        @Override
        public void decode() throws BinRpcEOSException {
            super.decode();
            int i = ((Integer)this.val).intValue();
            this.val = new Double(((double)i) / 1000.0);
        }
    }

    /**
     * Marker that readRecord returns for a flagged struct record; StructRecord checks for it and
     * returns without calling its decode.
     */
    private class EndStructRecord extends Record {
        private EndStructRecord() {
        }

        @Override
        public void decode() throws BinRpcException {
            throw new BinRpcException("Unexpected code place");
        }
    }

    /**
     * The name length comes from the record header. The name is read in full or not at all and
     * then kept, and the value record is kept once its header is read, so a retry continues with
     * the value.
     */
    private class AvpRecord extends Record {
        private String name = null;
        private Record recValue = null;

        public AvpRecord(int len) { this.len = len; }

        @Override
        public void decode() throws BinRpcException {
            if (name == null) {
                if (len < 0) {
                    throw new BinRpcDecodeException("Incorrect AVP name length: " + len);
                }
                int mark = pos;
                try {
                    requireBytes(len);
                    byte[] nameBytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        nameBytes[i] = (byte) readByte();
                    }
                    try {
                        name = new String(nameBytes, "UTF-8");
                    }
                    catch (UnsupportedEncodingException ex) {
                        throw new BinRpcDecodeException(ex);
                    }
                }
                catch(BinRpcEOSException ex) {
                    pos = mark;
                    throw ex;
                }
            }
            if (recValue == null) {
                // The value is read in AVP_SCOPE, so an end-of-struct or end-of-array marker here
                // is rejected.
                recValue = readRecord(-1, AVP_SCOPE);
            }
            recValue.decode();
            val = new Pair(name, recValue.val);
        }
    }

    /**
     * Reads AVP records until the end marker. LinkedHashMap keeps wire order, and a repeated name
     * keeps the later value. The pending child is held in record, so a retry resumes inside it.
     */
    private class StructRecord extends Record {
        private final Map<String, Object> map = new LinkedHashMap<>();
        private Record record = null;

        private StructRecord() {
        }

        @Override
        public void decode() throws BinRpcException {
            while (true) {
                if (record == null) {
                    record = readRecord(-1, STRUCT_SCOPE);
                    if (record instanceof EndStructRecord) {
                        this.val = map;
                        return;
                    }
                    else if (!(record instanceof AvpRecord)) {
                        throw new BinRpcDecodeException("Non AVP record inside struct");
                    }
                }
                record.decode();
                Pair<?, ?> v = (Pair<?, ?>) record.val;
                map.put((String) v.first, v.second);
                record = null; // prepare for next AVP record
            }
        }
    }

    /**
     * Marker that readRecord returns for a flagged array record; ArrayRecord stops at it and does
     * not call its decode.
     */
    private class EndArrayRecord extends Record {
        private EndArrayRecord() {
        }

        @Override
        public void decode() throws BinRpcException {
            throw new BinRpcException("Unexpected code place");
        }
    }

    /**
     * Accepts any record type as an element, nested containers included, until the end-of-array
     * marker.
     */
    private class ArrayRecord extends Record {
        private final Collection<Object> list = new ArrayList<>();
        private Record record;

        private ArrayRecord() {
        }

        @Override
        public void decode() throws BinRpcException {
            while (true) {
                if (record == null) {
                    record = readRecord(-1, ARRAY_SCOPE);
                    if (record instanceof EndArrayRecord) {
                        this.val = list;
                        return;
                    }
                }
                record.decode();
                list.add(record.val);
                record = null; // prepare for next record
            }
        }
    }

    public BinRpcDecoder() {}

    public BinRpcDecoder(byte[] buf) {
        this(buf, 0, buf.length);
    }

    public BinRpcDecoder(byte[] buf, int offset, int length) {
        appendBytes(buf, offset, length);
    }

    /**
     * The first call clones the whole array and starts reading at offset. Later calls copy length
     * bytes after count and grow buf with 1024 bytes of slack: count 1000 in a 1024-byte buffer
     * plus 100 more gives a new 2124-byte array holding 1100 valid bytes.
     */
    public void appendBytes(byte[] buf, int offset, int length) {
        if (this.buf == null) {
            // keep a private copy, the caller may reuse its buffer
            this.buf = buf.clone();
            pos = offset;
            // Math.min caps count at the array's end if offset plus length goes past it.
            count = Math.min(offset + length, buf.length);
        }
        else {
            final int newCount = count + length;
            if (this.buf.length < newCount) {
                // allocate new buffer and copy old contents
                byte[] oldBuf = this.buf;
                this.buf = new byte[newCount + 1024]; // overallocate
                System.arraycopy(oldBuf, 0, this.buf, 0, count);
            }
            // append bytes to the end of the buffer
            System.arraycopy(buf, offset, this.buf, count, length);
            count = newCount;
        }
    }

    /**
     * Throws without consuming anything when fewer than n unread bytes remain; the message gives
     * how many more are needed.
     */
    private void requireBytes(int n) throws BinRpcEOSException {
        if (count - pos < n) {
            throw new BinRpcEOSException("Unexpected end of stream: more (" + (n - (count - pos)) + ") bytes required");
        }
    }

    /**
     * Returns the next byte as 0..255 and advances pos only on success. Once the header's length
     * is known, the message says how many bytes the packet still needs.
     */
    private int readByte() throws BinRpcEOSException {
        if (pos >= count) {
            if (totalLength >= 0) {
                throw new BinRpcEOSException("Unexpected end of stream: more (" + (totalLength - pos) + ") bytes required");
            }
            throw new BinRpcEOSException("Unexpected end of stream");
        }
        return buf[pos++] & 0xFF;
    }

    /**
     * In the lead byte, the low four bits are the type, bits 4 to 6 a length and the high bit a
     * flag. With the flag clear the length is the value's size, so 0x31 is a string of length 3.
     * With the flag set, that many following bytes hold the real size, so 0x91 then 0x20 is a
     * 32-byte string. For struct and array types the flag marks the container's end instead.
     */
    public Record readRecord(int expectedType, int scopeType) throws BinRpcException {
        int mark = pos;
        try {
            int b = readByte();
            int type = b & 0xF;
            int len = (b >> 4) & 0x7;
            boolean sFlag = (b & 0x80) != 0;
            if (sFlag) len = readInt(len);

            // expectedType -1 accepts any type; otherwise a mismatch is a format error.
            if (expectedType >= 0 && expectedType != type) {
                throw new BinRpcDecodeException("Unexpected record type: " + type + ", expected: " + expectedType);
            }

            switch (type) {
                case TYPE_INT:
                    return new IntRecord(len);
                case TYPE_DOUBLE:
                    return new DoubleRecord(len);
                case TYPE_STR:
                    return new StrRecord(len);
                case TYPE_STRUCT:
                    // End markers are accepted only in the scope of their own container type and
                    // are an error anywhere else.
                    if (sFlag && scopeType != STRUCT_SCOPE) {
                        throw new BinRpcDecodeException("Unexpected end of struct");
                    }
                    return sFlag ? new EndStructRecord() : new StructRecord();
                case TYPE_ARRAY:
                    if (sFlag && scopeType != ARRAY_SCOPE) {
                        throw new BinRpcDecodeException("Unexpected end of array");
                    }
                    return sFlag ? new EndArrayRecord() : new ArrayRecord();
                case TYPE_AVP:
                    return new AvpRecord(len);
                case TYPE_BYTES:
                    return new BytesRecord(len);
                default:
                    throw new BinRpcDecodeException("Unknown record type: " + type);
            }
        }
        catch(BinRpcEOSException ex) {
            // Rewinding to the lead byte lets the next attempt parse the header again from the
            // start.
            pos = mark;
            throw ex;
        }
    }

    /**
     * The getters give meaningful values only after decode returns normally; getParams returns the
     * decoder's own list, not a copy.
     */
    public int getPacketType() {
        return packetType;
    }

    public int getCookie() {
        return cookie;
    }

    public int getFaultCode() {
        return faultCode;
    }

    public String getFaultMsg() {
        return faultMsg;
    }

    public Collection<Object> getParams() {
        return params;
    }

    public String getMethodName() {
        return method;
    }

    /**
     * Runs the state machine until COMPLETED. A BinRpcEOSException leaves state and curParam as
     * they were, so calling again after appendBytes continues the same packet; once completed,
     * further calls return at once.
     */
    public void decode() throws BinRpcException {
        while (state != State.COMPLETED) {
            switch (state) {
                case READ_HDR_MAGIC:
                    // The first byte of a packet must be exactly 0xA1.
                    if (readByte() != 0xA1) {
                        throw new BinRpcDecodeException("Bad packet (incorrect magic or version)");
                    }
                    state = State.READ_HDR_TYPE;
                    break;
                case READ_HDR_TYPE:
                {
                    int b = readByte();
                    // For example, 0x15 gives packet type 1 (REPLY), a two-byte length field and a
                    // two-byte cookie.
                    packetType = b >> 4;
                    totalLengthLength = ((b >> 2) & 3) + 1;
                    cookieLength = (b & 3) + 1;
                    switch(packetType) {
                        case REQUEST: case REPLY: case FAULT:
                            break;
                        default:
                            throw new BinRpcDecodeException("Unknown packet type: " + packetType);
                    }
                    state = State.READ_HDR_TOTAL_LENGTH;
                    break;
                }
                case READ_HDR_TOTAL_LENGTH:
                    totalLength = readInt(totalLengthLength);
                    if (totalLength < 0) {
                        throw new BinRpcDecodeException("Incorrect total length: " + totalLength);
                    }
                    // Stored as an absolute end index, because the length counts the bytes after
                    // the length field. For a packet at offset 0 with a one-byte length field, pos
                    // is 3 here, so a length of 10 puts the end at 13.
                    totalLength += pos;
                    state = State.READ_HDR_COOKIE;
                    break;
                case READ_HDR_COOKIE:
                    cookie = readInt(cookieLength);
                    switch(packetType) {
                        case REQUEST:
                            state = State.READ_REQUEST_METHOD;
                            break;
                        case REPLY:
                            state = State.READ_REPLY_PARAMS;
                            break;
                        case FAULT:
                            state = State.READ_FAULT_CODE;
                            break;
                    }
                    break;
                case READ_REQUEST_METHOD:
                    if (curParam == null) {
                        curParam = readRecord(TYPE_STR, GLOBAL_SCOPE);
                    }
                    curParam.decode();
                    method = (String) curParam.val;
                    curParam = null;
                    state = State.READ_REQUEST_PARAMS;
                    break;
                case READ_REQUEST_PARAMS:
                    // Parameters run up to the end index; a packet with nothing after the cookie
                    // gives an empty list.
                    while (pos < totalLength) {
                        if (curParam == null) {
                            curParam = readRecord(-1, GLOBAL_SCOPE);
                        }
                        curParam.decode();
                        params.add(curParam.val);
                        curParam = null;
                    }
                    state = State.COMPLETED;
                    break;
                case READ_REPLY_PARAMS:
                    while (pos < totalLength) {
                        if (curParam == null) {
                            curParam = readRecord(-1, GLOBAL_SCOPE);
                        }
                        curParam.decode();
                        params.add(curParam.val);
                        curParam = null;
                    }
                    state = State.COMPLETED;
                    break;
                case READ_FAULT_CODE:
                    if (curParam == null) {
                        curParam = readRecord(TYPE_INT, GLOBAL_SCOPE);
                    }
                    curParam.decode();
                    faultCode = curParam.val != null ? (Integer) curParam.val : 0;
                    curParam = null;
                    state = State.READ_FAULT_MSG;
                    break;
                case READ_FAULT_MSG:
                    if (curParam == null) {
                        curParam = readRecord(TYPE_STR, GLOBAL_SCOPE);
                    }
                    curParam.decode();
                    faultMsg = (String) curParam.val;
                    curParam = null;
                    state = State.COMPLETED;
                    break;
            }
        }
    }

    /**
     * Reads len bytes as a big-endian integer, each byte unsigned, and len 0 returns 0. Four bytes
     * starting with 0x80 or more give a negative int. If there are too few bytes, pos rewinds so
     * none are consumed.
     */
    public int readInt(int len) throws BinRpcEOSException {
        int mark = pos;
        try {
            int r = 0;
            while (len > 0) {
                int b = readByte();
                r <<= 8;
                r |= b;
                len--;
            }
            return r;
        }
        catch(BinRpcEOSException ex) {
            pos = mark;
            throw ex;
        }
    }
}
