/*
 * Lets RMI connections run over replaced streams while the real sockets come from pluggable
 * factories. createSocket and createServerSocket obtain a real socket and put it in a shell.
 * WrappedSocket builds its stream pair lazily through the outer wrap when a stream is first
 * requested; server is true only for sockets returned by accept. equals and hashCode compare the
 * concrete class and both delegate factories, so two instances set up alike count as the same
 * factory.
 */
package com.syratec.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RMISocketFactory;
import java.util.Objects;

/**
 * An RMI socket factory whose sockets pass their streams through {@link #wrap}, e.g. to compress
 * them. Sockets are made by the given factories, or by the default RMI socket factory.
 */
public abstract class WrappingSocketFactory extends RMISocketFactory implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null means the default RMI socket factory, looked up again on every creation rather than
     * once at construction.
     */
    private final RMIClientSocketFactory clientFactory;
    private final RMIServerSocketFactory serverFactory;

    protected WrappingSocketFactory() {
        this(null, null);
    }

    protected WrappingSocketFactory(RMISocketFactory factory) {
        // One RMISocketFactory serves both roles, since it implements both the client and the
        // server interface.
        this(factory, factory);
    }

    protected WrappingSocketFactory(RMIClientSocketFactory clientFactory, RMIServerSocketFactory serverFactory) {
        this.clientFactory = clientFactory;
        this.serverFactory = serverFactory;
    }

    /**
     * The streams to use for a connection, built on the socket's own streams.
     *
     * @param server true on the accepting side
     */
    protected abstract StreamPair wrap(InputStream in, OutputStream out, boolean server);

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = clientFactory != null ? clientFactory.createSocket(host, port)
                : RMISocketFactory.getDefaultSocketFactory().createSocket(host, port);
        // Sockets created here are the connecting side, so wrap sees server as false.
        return new WrappedSocket(socket, false);
    }

    @Override
    public ServerSocket createServerSocket(int port) throws IOException {
        ServerSocket serverSocket = serverFactory != null ? serverFactory.createServerSocket(port)
                : RMISocketFactory.getDefaultSocketFactory().createServerSocket(port);
        return new WrappedServerSocket(serverSocket);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // getClass is compared rather than instanceof, so two different subclasses, which may wrap
        // streams differently, are never equal.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        WrappingSocketFactory other = (WrappingSocketFactory) obj;
        return Objects.equals(clientFactory, other.clientFactory) && Objects.equals(serverFactory, other.serverFactory);
    }

    @Override
    public int hashCode() {
        // The class is included so that hashCode agrees with equals.
        return Objects.hash(getClass(), clientFactory, serverFactory);
    }

    /**
     * A socket that hands out the wrapped streams of another socket.
     */
    private final class WrappedSocket extends Socket {

        private final Socket socket;
        private final boolean server;
        /**
         * Created once, so both stream getters return halves of the same pair made by a single
         * wrap call.
         */
        private StreamPair streams;

        WrappedSocket(Socket socket, boolean server) {
            this.socket = socket;
            this.server = server;
        }

        /**
         * Synchronized so that two concurrent first calls cannot wrap the socket streams twice.
         */
        private synchronized StreamPair streams() throws IOException {
            if (streams == null) {
                streams = wrap(socket.getInputStream(), socket.getOutputStream(), server);
            }
            return streams;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return streams().getInput();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return streams().getOutput();
        }

        @Override
        public synchronized void close() throws IOException {
            try {
                // Pending output in the wrapped stream, such as a partly filled compressed block,
                // is pushed out before the socket closes. If no stream was ever requested, there
                // is nothing to flush.
                if (streams != null) {
                    streams.getOutput().flush();
                }
            } finally {
                // Runs in finally, so the real socket closes even when the flush fails.
                socket.close();
            }
        }

        /**
         * This shell was built with Socket's no-argument constructor and is never itself
         * connected. Each address, option and state query is therefore forwarded to the real
         * socket, and a Socket method not overridden here answers as an unconnected socket.
         */
        @Override
        public InetAddress getInetAddress() {
            return socket.getInetAddress();
        }

        @Override
        public InetAddress getLocalAddress() {
            return socket.getLocalAddress();
        }

        @Override
        public int getPort() {
            return socket.getPort();
        }

        @Override
        public int getLocalPort() {
            return socket.getLocalPort();
        }

        @Override
        public SocketAddress getRemoteSocketAddress() {
            return socket.getRemoteSocketAddress();
        }

        @Override
        public SocketAddress getLocalSocketAddress() {
            return socket.getLocalSocketAddress();
        }

        @Override
        public void setTcpNoDelay(boolean on) throws SocketException {
            socket.setTcpNoDelay(on);
        }

        @Override
        public boolean getTcpNoDelay() throws SocketException {
            return socket.getTcpNoDelay();
        }

        @Override
        public void setKeepAlive(boolean on) throws SocketException {
            socket.setKeepAlive(on);
        }

        @Override
        public boolean getKeepAlive() throws SocketException {
            return socket.getKeepAlive();
        }

        @Override
        public synchronized void setSoTimeout(int timeout) throws SocketException {
            socket.setSoTimeout(timeout);
        }

        @Override
        public synchronized int getSoTimeout() throws SocketException {
            return socket.getSoTimeout();
        }

        @Override
        public boolean isConnected() {
            return socket.isConnected();
        }

        @Override
        public boolean isClosed() {
            return socket.isClosed();
        }

        @Override
        public void shutdownInput() throws IOException {
            socket.shutdownInput();
        }

        @Override
        public void shutdownOutput() throws IOException {
            socket.shutdownOutput();
        }

        @Override
        public String toString() {
            // Prefixes the real socket's text, for example "Wrapped" followed by that socket's own
            // description.
            return "Wrapped" + socket;
        }
    }

    /**
     * A server socket whose accepted sockets are wrapped.
     */
    private final class WrappedServerSocket extends ServerSocket {

        private final ServerSocket serverSocket;

        /**
         * The superclass constructor makes an unbound ServerSocket that never accepts anything,
         * and it can throw IOException, hence the throws clause.
         */
        WrappedServerSocket(ServerSocket serverSocket) throws IOException {
            this.serverSocket = serverSocket;
        }

        @Override
        public Socket accept() throws IOException {
            // Blocks as the real server socket does, and wraps each accepted connection with
            // server set to true so wrap can tell which side it is on.
            return new WrappedSocket(serverSocket.accept(), true);
        }

        @Override
        public void close() throws IOException {
            // Closing the real server socket is what stops accept; the shell holds no socket of
            // its own.
            serverSocket.close();
        }

        @Override
        public int getLocalPort() {
            return serverSocket.getLocalPort();
        }

        @Override
        public InetAddress getInetAddress() {
            return serverSocket.getInetAddress();
        }

        @Override
        public SocketAddress getLocalSocketAddress() {
            return serverSocket.getLocalSocketAddress();
        }

        @Override
        public boolean isBound() {
            return serverSocket.isBound();
        }

        @Override
        public boolean isClosed() {
            return serverSocket.isClosed();
        }

        @Override
        public synchronized void setSoTimeout(int timeout) throws SocketException {
            serverSocket.setSoTimeout(timeout);
        }

        @Override
        public String toString() {
            return "Wrapped" + serverSocket;
        }
    }
}
