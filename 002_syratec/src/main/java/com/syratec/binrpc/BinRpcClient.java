/*
 * Sends one BinRPC request per call over a new TCP connection, waits for the matching reply, and
 * offers static helpers that render decoded results as indented text. execute encodes the request
 * with BinRpcEncoder, connects (bounded by connTimeout when it is positive), writes the packet,
 * then feeds each chunk it reads into a BinRpcDecoder until decode stops throwing
 * BinRpcEOSException. The reply's cookie must equal the request id, which comes from a static
 * counter shared by all instances. A REPLY returns the decoded parameter list and a FAULT becomes
 * a BinRpcFaultException.
 */
package com.syratec.binrpc;

import com.syratec.binrpc.impl.BinRpcConstants;
import com.syratec.binrpc.impl.BinRpcDecodeException;
import com.syratec.binrpc.impl.BinRpcDecoder;
import com.syratec.binrpc.impl.BinRpcEOSException;
import com.syratec.binrpc.impl.BinRpcEncoder;
import com.syratec.util.Pair;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Instances hold only final settings; the channel, selector and decoder are local to each execute
 * call, and the only shared state is the static atomicId counter.
 */
public class BinRpcClient {

    private final String host;
    private final int port;
    /**
     * Connect timeout in milliseconds; zero or negative selects a plain blocking connect with no
     * limit.
     */
    private final int connTimeout;
    /**
     * Reply timeout in milliseconds, counted from the end of the write; zero or negative means
     * execute waits for the reply with no deadline.
     */
    private final int replyTimeout;

    public BinRpcClient(String host, int port, int connTimeout, int replyTimeout) {
        this.host = host;
        this.port = port;
        this.connTimeout = connTimeout;
        this.replyTimeout = replyTimeout;
    }

    /**
     * Appends ident spaces, or nothing when ident is zero or negative, and returns out so calls
     * can be chained.
     */
    public static StringBuilder appendIdent(StringBuilder out, int ident) {
        for (int i = 0; i < ident; i++) out.append(' ');
        return out;
    }

    /**
     * Maps print as {key: value} blocks, collections as ( ) blocks, Pairs as name: value, strings
     * in double quotes and byte arrays as upper-case hex. Anything else goes through
     * StringBuilder.append, so null prints as null. Nested entries are indented two spaces more
     * than ident, and the closing bracket lines up with ident.
     */
    public static StringBuilder appendValue(StringBuilder out, final Object val, int ident) {
        if (val instanceof Map) {
            Map<String,Object> map = (Map<String,Object>) val;
            out.append("{\n");
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                appendIdent(out, ident + 2);
                out.append(entry.getKey()).append(": ");
                appendValue(out, entry.getValue(), ident + 2).append('\n');
            }
            appendIdent(out, ident).append('}');
        }
        else if (val instanceof Collection) {
            Collection<Object> list = (Collection<Object>) val;
            out.append("(\n");
            for (Object obj : list) {
                appendIdent(out, ident + 2);
                appendValue(out, obj, ident + 2).append('\n');
            }
            appendIdent(out, ident).append(')');
        }
        else if (val instanceof Pair) {
            Pair<String, Object> pair = (Pair<String, Object>) val;
            out.append(pair.first).append(": ");
            appendValue(out, pair.second, ident + 2);
        }
        else if (val instanceof String) {
            out.append('"').append(val.toString()).append('"');
        }
        else if (val instanceof byte[]) {
            byte[] bytes = (byte[])val;
            out.append('[');
            // A line break and indent come before every sixteenth byte, the first one included, so
            // 20 bytes print as one line of 16 and one of 4; an empty array prints as [, a newline
            // and ].
            for (int i = 0; i < bytes.length; i++) {
                if (i % 16 == 0) {
                    out.append('\n');
                    appendIdent(out, ident + 2);
                }
                // Masking with 0xff turns a negative byte into 0..255 before formatting: byte -1
                // gives FF, and 10 gives A, which is padded to 0A below.
                String hex = Integer.toHexString(bytes[i] & 0xff).toUpperCase();
                if (hex.length() == 1) out.append('0');
                out.append(hex);
            }
            out.append('\n');
            appendIdent(out, ident).append(']');
        }
        else {
            out.append(val);
        }
        return out;
    }

    /**
     * Writes each top-level value on its own line at the given indent.
     */
    public static void appendValues(StringBuilder out, Collection<Object> values, int ident) {
        for (Object val : values) {
            appendIdent(out, ident);
            appendValue(out, val, ident).append('\n');
        }
    }

    public static String resultToString(Collection<Object> result) {
        StringBuilder out = new StringBuilder(512);
        appendValues(out, result, 0);
        return out.toString();
    }

    /**
     * Because the counter is static, ids are unique across all clients in the process. getAndAdd
     * returns the old value, so the first id is 1; the id is sent as the cookie and must come back
     * in the reply.
     */
    private static AtomicInteger atomicId = new AtomicInteger(1);

    public Collection<Object> execute(String method, Object[] params)
            throws IOException, BinRpcException
    {
        final int requestId = atomicId.getAndAdd(1);
        byte[] request = BinRpcEncoder.encodeRequest(requestId, method, params);
        try (SocketChannel channel = SocketChannel.open()) {
            channel.socket().setReceiveBufferSize(64 * 1024);
            channel.socket().setSendBufferSize(64 * 1024);
            try (Selector selector = Selector.open()) {
                // With a positive connTimeout the connect runs non-blocking and the selector
                // enforces the deadline.
                if (connTimeout > 0) {
                    channel.configureBlocking(false);
                    SelectionKey key = channel.register(selector, SelectionKey.OP_CONNECT);
                    final long endTime = System.currentTimeMillis() + connTimeout;
                    // connect returns true when the connection completes at once, which skips the
                    // wait loop.
                    if (!channel.connect(new InetSocketAddress(host, port))) {
                        while (true) {
                            // The remaining time is worked out again after select, because select
                            // can return before the deadline without the key being ready. Once the
                            // deadline has passed, the connect fails before finishConnect is tried
                            // again.
                            long timeout = endTime - System.currentTimeMillis();
                            if (timeout > 0) {
                                selector.select(timeout);
                            }
                            timeout = endTime - System.currentTimeMillis();
                            if (timeout <= 0) throw new ConnectException("Connection timeout for " + host + ':' + port);
                            // finishConnect returns false while the handshake is still pending, so
                            // the loop waits again; it throws if the connection attempt failed.
                            if (key.isConnectable() && channel.finishConnect()) break;
                        }
                    }
                }
                else {
                    // With no connect timeout, connect blocks until the connection is made or an
                    // IOException is thrown.
                    channel.configureBlocking(true);
                    channel.connect(new InetSocketAddress(host, port));
                }

                // Only one write call is made. On the connTimeout path the channel is still
                // non-blocking here, so a short write is reported as an IOException and not
                // retried.
                int written = channel.write(ByteBuffer.wrap(request, 0, request.length));
                if (written != request.length) {
                    throw new IOException("Unable to write " + request.length + " bytes to " + host + ':' + port);
                }

                // Reading is always non-blocking so the selector can enforce the reply deadline.
                // Registering the already-registered channel again with the same selector replaces
                // the key's interest set with OP_READ.
                channel.configureBlocking(false);
                SelectionKey key = channel.register(selector, SelectionKey.OP_READ);

                BinRpcDecoder decoder = new BinRpcDecoder();
                // Each read takes at most 1024 bytes; the decoder copies what is appended, so the
                // buffer is cleared and reused on every pass.
                ByteBuffer buffer = ByteBuffer.allocate(1024);

                // When replyTimeout is zero or below, timeout stays 1, so select polls every
                // millisecond and the timeout check below never fires.
                long timeout = 1;
                final long endTime = System.currentTimeMillis() + replyTimeout;
                while (true) {
                    if (replyTimeout > 0) timeout = endTime - System.currentTimeMillis();
                    if (timeout > 0) selector.select(timeout);
                    if (replyTimeout > 0) timeout = endTime - System.currentTimeMillis();
                    // When replyTimeout milliseconds have passed since the write, the call fails
                    // with ConnectException, even though the connection was made.
                    if (timeout <= 0) throw new ConnectException("Reply timeout for " + host + ':' + port);
                    if (key.isReadable()) {
                        buffer.clear();
                        int read = channel.read(buffer);
                        // -1 means the peer closed the connection before a full packet arrived.
                        if (read == -1) {
                            throw new SocketException("Unexpected end of TCP stream reached");
                        }
                        // Only the bytes from this read are appended: position counts them, and
                        // arrayOffset is 0 for an allocated buffer.
                        decoder.appendBytes(buffer.array(), buffer.arrayOffset(), buffer.position());
                        try {
                            // decode resumes where the previous attempt stopped and throws
                            // BinRpcEOSException while the packet is still incomplete.
                            decoder.decode();
                            // A cookie mismatch means the packet answers some other request.
                            if (decoder.getCookie() != requestId) {
                                throw new BinRpcDecodeException("Reply has wrong cookie");
                            }
                            switch (decoder.getPacketType()) {
                                case BinRpcConstants.REQUEST:
                                    throw new BinRpcDecodeException("Unexpected BinRPC request");
                                case BinRpcConstants.REPLY:
                                    return decoder.getParams();
                                case BinRpcConstants.FAULT:
                                    throw new BinRpcFaultException(decoder.getFaultMsg(), decoder.getFaultCode());
                                default:
                                    throw new BinRpcDecodeException("Incorrect packet type: " + decoder.getPacketType());
                            }
                        } catch (BinRpcEOSException ex) {
                            // An incomplete packet is not an error; go back to select and wait for
                            // more bytes.
                            continue;
                        }
                    }
                }
            }
        }
    }

}
