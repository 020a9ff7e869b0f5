package com.syratec.telecom.asterisk.ami;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jboss.logging.Logger;

/**
 * Represents a connection to the Asterisk manager.
 */


public class AMIConnection implements Runnable {
   private static final Logger log = Logger.getLogger(AMIConnection.class);
   
   /** Internal status of connection **/
   enum State {
      NONE,          // Not connected
      INITIALIZED,   // channel, selector and buffer created, not connecting yet
      WAIT_CONN,     // waiting completion of connection
      WAIT_ID,       // waiting asterisk identifier
      WAIT_CHALLENGE,// waiting challenge response for login by MD5
      WAIT_LOGIN,    // waiting response for login command
      READY          // connected
   }

   private Object appData;
   
   private volatile State state = State.NONE; // Status of connection
   private final AMIListener listener;       // listener of AMI connection
   // internal status of the connection
   private Thread thread = null;
   private Selector selector = null;
   private SocketChannel channel = null;
   private SelectionKey key = null;
   private ByteBuffer buffer = null;
   private int bufferSize;
   private StringBuilder curLine = null;   // current line being read
   private AMIPacket curPacket = null;    // current packet being read
   private String actionId = null;        // actionId for integral actions
   private int curPos = 0;                // next position to read
   private boolean badPacket = false;     // packet is invalid
   
   private long endTime = 0;     // end time for stages with limited time (in millis)
   
   private volatile Object waitConnObj = null;    // object for waiting connection
   private boolean waitConnCond = false;                // wait condition
   private Exception connExcept = null;           // error occurred

   private volatile boolean started = false;// reader for this connection is run
   
   // Connection parameters
   private String host = "localhost";
   private int port = 5038;
   private int connectionTimeout = 5000;  // millis
   private int identifierTimeout = 5000;  // millis
   private String username = "manager";
   private String password = "manager";
   private int loginTimeout = 5000;       // millis

   public AMIConnection(AMIListener listener, Object appData) throws IOException {
      this(listener, 8192, appData);
   }
   
   /**
    * Create connection initializing all object members except
    * for channel, selector and buffer.
    * @param listener listener of connection
    * @param bufferSize size of socket buffer
    * @param appData application-specific data associated with connection
    * @throws IOException no error can occur here
    */
   public AMIConnection(AMIListener listener, int bufferSize, Object appData) throws IOException {
      this.listener = listener;
      this.bufferSize = bufferSize;
      this.appData = appData;
   }
   
   /**
    * Initialize connection data (channel, selector and buffer).
    * Everything else is already initialized.
    * @throws IOException if cannot open socket or selector
    */
   private void initialize() throws IOException {
      // Stops any running reader and closes the old selector and channel before new ones replace
      // them.
      close(true);

      // try to initialize connection elements
      try {
         channel = SocketChannel.open();
         // Make the channel non-blocking
         channel.configureBlocking(false);
         // Create a new selector
         selector = Selector.open();
         // Register the newly created socket channel with the selector
         key = channel.register(selector, SelectionKey.OP_CONNECT);
         // Allocate a byte buffer to store socket data
         buffer = ByteBuffer.allocateDirect(bufferSize);
         // Create current line buffer
         curLine = new StringBuilder(256);
         // Reset reading and waiting state
         curPacket = null;
         curPos = 0;
         badPacket = false;
         endTime = 0;
         waitConnObj = new Object();
         waitConnCond = true;
         connExcept = null;
         // Must be true before the reader thread starts, or run() exits its loop at once and
         // reports a stop.
         started = true;   // otherwise thread will terminate
         thread = null;
      } catch (IOException e) {
         // Close channel, selector and other context
         close(true);
         throw e;
      }
      state = State.INITIALIZED;
   }

   // self data functions
   
   public Object getAppData() { 
	   return appData; 
   }
   
   // configuration functions
   public final void setHost(String host) {
      this.host = host;
   }
   
   public final void setPort(int port) {
      this.port = port;
   }

   public final void setConnectionTimeout(int connectionTimeout) {
      this.connectionTimeout = connectionTimeout;
   }
   
   public final void setIdentifierTimeout(int identifierTimeout) {
      this.identifierTimeout = identifierTimeout;
   }
   
   public final void setUsername(String username) {
      this.username = username;
   }
   
   public final void setPassword(String password) {
      this.password = password;
   }
   
   public final void setLoginTimeout(int loginTimeout) {
      this.loginTimeout = loginTimeout;
   }
   
   /**
    * Read line from asterisk
    * @return line from asterisk or null if no complete line is available yet
    * @throws Exception I/O or parsing error
    */
   private final String readLine() throws Exception {
      // Reads from the socket only when every buffered byte has been scanned; buffered bytes are
      // always consumed first.
      if (curPos == buffer.position()) {
         // The buffer is reset only when it is completely full. A partial line stays in curLine,
         // so bytes can be dropped without losing text.
         if (curPos == buffer.capacity()) {
            buffer.clear();
            curPos = 0;
         }
         // The read depends on the readiness flag from the last select; when it is not set this
         // call only scans what is already buffered.
         if (key.isReadable()) {
            int r = channel.read(buffer);
            if (r == -1) throw new Exception("End of stream reached");
         }
      }
      int len = buffer.position();
      while (curPos < len) {
         byte b = buffer.get(curPos++);
         switch (b) {
         case '\r':  // skip carriage return since we use only new line
            break;
         case '\n':  // end of line - return it and start a new one
            String s = curLine.toString();
            curLine = new StringBuilder(256);
            return s;
         default:    // Append any other character to the current line
            // Each byte is cast straight to a char, so text beyond ASCII arrives split into single
            // bytes.
            curLine.append((char)b);
         }
      }
      return null;
   }
   
   /**
    * Read the complete AMI packet
    * @return packet read or null
    * @throws Exception parsing error
    */
   private final AMIPacket readPacket() throws Exception {
      for (;;) {
         String line = readLine();
         if (line == null) return null;
         // close() may clear started while a packet is half parsed; the partial packet is dropped.
         if (!started) return null;    // cannot parse packet anymore

         int len = line.length();
         if (curPacket == null) {
            // waiting for first line of the packet, finding header
            int pos = line.indexOf(':');
            // A ':' at index 0 counts as missing as well, because the type name must not be empty.
            if (pos <= 0) {
               log.warn("AMI(reader): syntax error - no ':' found" +
                                       " in '" + line + '\'');
               badPacket = true;
               continue;
            }
            String type = line.substring(0, pos);
            // Skips ':' and the single space that follows it. For "Event: Hangup" the colon is at
            // 5, so the name starts at 7.
            pos += 2;
            if (pos >= len) {
               log.warn("AMI(reader): syntax error - no packet name found" +
                                  " in '" + line + '\'');
               badPacket = true;
               continue;
            }
            // Names are lowercased, so listeners receive "hangup" and not "Hangup".
            String name = line.substring(pos).toLowerCase();
            if (type.equalsIgnoreCase("event")) {
               curPacket = new AMIEvent(name);
               continue;
            }
            if (type.equalsIgnoreCase("response")) {
               // Any response name other than "success", case ignored, becomes an error response.
               curPacket = new AMIResponse(name.equalsIgnoreCase("success"));
               continue;
            }
            log.warn("AMI(reader): syntax error - unknown packet type" +
                                   " '" + type + '\'');
            badPacket = true;
            continue;
         }
         if (len == 0) {
            // empty line - end of headers
            if (badPacket) {
               badPacket = false;
               curPacket = null;
               continue;
            }
            AMIPacket pk = curPacket;
            curPacket = null;
            if (log.isTraceEnabled()) 
               log.trace("AMI(reader):\n------ packet begin ------\n" +
                                        pk + "------ packet end --------");
            return pk;
         }
         // reading a header
         int pos = line.indexOf(':');
         if (pos <= 0) {
            log.warn("AMI(reader): syntax error - no ':' found" +
                                   " in '" + line + '\'');
            badPacket = true;
            continue;
         }
         // Header keys are lowercased, so get() lookups must use lowercase names such as "message"
         // or "challenge".
         String name = line.substring(0, pos).toLowerCase();
         
         // A header with nothing after ": " is stored with an empty value instead of being
         // rejected.
         pos += 2;
         String val = pos < len ? line.substring(pos) : "";
         // add value to event, response or equivalent structure
         curPacket.put(name, val);
      }
   }

   /**
    * Code for reader thread.
    */
   @Override
   public void run() {
      try {
         while (started) {
            // close() sets NONE, and connect() also passes through NONE before moving to
            // WAIT_CONN; the thread spins until the state moves on or started is cleared.
            if (state == State.NONE) {
               // Wait while connecting
               Thread.yield();
               continue;
            }
            // waiting to get some data
            long left = endTime > 0 ? endTime - System.currentTimeMillis() : 0;
            // If bytes are still buffered, the select is skipped, so packets already in memory are
            // parsed without waiting for new socket data.
            if (left >= 0 && curPos >= buffer.position()) {
               selector.select(left);
               if (!started) break;
            }

            // check timeouts
            if (left != 0) {
               // reselect timeout        
               left = endTime - System.currentTimeMillis();

               // Any timeout during the connect or login stages stops the reader. In other states
               // the deadline is only cleared.
               if (left <= 0) {
                  // timeout - handle timeout error
                  switch (state) {
                  case WAIT_CONN:
                     log.warn("AMI(reader): connecting timeout");
                     started = false;
                     break;
                  case WAIT_ID:
                     log.warn("AMI(reader): waiting identifier timeout");
                     started = false;
                     break;
                  case WAIT_CHALLENGE:
                     log.warn("AMI(reader): waiting challenge timeout");
                     started = false;
                     break;
                  case WAIT_LOGIN:
                     log.warn("AMI(reader): waiting login timeout");
                     started = false;
                     break;
                  default:
                     endTime = 0;
                     break;
                  }
               }
            }

            // reading
            switch(state) {
            case WAIT_CONN:    // waiting socket connection
               // An unconnected socket also reports connectable (hang-up) before connect() is
               // called, so only a pending or completed connect is finished.
               if (channel.isConnected() || (key.isConnectable() && channel.isConnectionPending()
                     && channel.finishConnect())) {
                  // Connection completed
                  state = State.WAIT_ID;
                  key.interestOps(SelectionKey.OP_READ);
                  // The identifier line must arrive within identifierTimeout milliseconds of the
                  // TCP connect.
                  endTime = System.currentTimeMillis() + identifierTimeout;
               }
               break;
            case WAIT_ID:      // getting identifier
               {
                  String line = readLine();
                  if (line == null) break;
                  log.info("AMI(reader): identifier - " + line);

                  state = State.WAIT_CHALLENGE;
                  AMIAction action = new AMIAction("challenge");
                  action.put("authtype", "MD5");
                  // A fresh id is generated for each internal action. It is stored but never
                  // compared with the response.
                  actionId = AMIUtils.getUniqueId("int-");
                  action.put("actionid", actionId);

                  sendActionInternal(action);
                  endTime = System.currentTimeMillis() + loginTimeout;
               }
               break;
            case WAIT_CHALLENGE:  // waiting MD5 challenge
               {
                  AMIPacket pk = readPacket();
                  // Events and partial reads arriving before the challenge reply are ignored here.
                  if (pk == null || !(pk instanceof AMIResponse)) break;

                  AMIResponse rsp = (AMIResponse)pk;
                  if (!rsp.isSuccess()) {
                     String msg = rsp.get("message");
                     log.warn("AMI(reader): failed getting MD5 challenge" +
                                     " - " + (msg==null ? 
                                           "<no description>" : msg));
                     started = false;
                     break;
                  }

                  // calculate MD5
                  String challenge = pk.get("challenge");
                  try {
                     MessageDigest md = MessageDigest.getInstance("MD5");
                     // The key is the MD5 digest of the challenge bytes followed by the password
                     // bytes, in the default charset, written out in hex.
                     if (challenge != null)
                        md.update(challenge.getBytes());
                     if (password != null)
                        md.update(password.getBytes());
                     challenge = AMIUtils.toHexString(md.digest());
                  } catch (NoSuchAlgorithmException e) {
                     log.warn("AMI(reader): unable to create MD5 login key", e);
                     started = false;
                     break;
                  }

                  // Send login action with MD5 key encoded
                  state = State.WAIT_LOGIN;
                  AMIAction action = new AMIAction("login");
                  action.put("username", username);
                  action.put("authtype", "MD5");
                  action.put("key", challenge);
                  actionId = AMIUtils.getUniqueId("int-");
                  action.put("actionid", actionId);

                  sendActionInternal(action);
                  endTime = System.currentTimeMillis() + loginTimeout;
               }
               break;
            case WAIT_LOGIN:    // waiting login response
               {
                  AMIPacket pk = readPacket();
                  if (pk == null || !(pk instanceof AMIResponse)) break;

                  AMIResponse rsp = (AMIResponse)pk;
                  if (!rsp.isSuccess()) {
                     String msg = rsp.get("message");
                     log.warn("AMI(reader): login failed" +
                           " - " + (msg==null ? 
                                 "<no description>" : msg));
                     started = false;
                     break;
                  }
                  log.info("AMI(reader): connection successfully logged in");

                  endTime = 0;
                  state = State.READY;
                  
                  // Wakes a connect(true) caller. waitConnCond is set before notify so the
                  // caller's loop sees it.
                  synchronized (waitConnObj) {
                     waitConnCond = true;
                     waitConnObj.notify();
                  }
               }
               break;
            case INITIALIZED:  // Read socket data from server
               if (key.isReadable()) {
                  int r = channel.read(buffer);
                  if (r == -1) throw new Exception("End of stream reached");
                  // In this state the data read is discarded.
                  buffer.clear();
               }
               break;
            case READY:    // data are read normally
               {
                  AMIPacket pk = readPacket();
                  if (pk != null) {
                     try {
                        onPacket(pk);
                     } catch (Throwable e) {
                        log.error("AMI(reader): exception when processing packet", e);
                     }
                  }
               }
            }
         }
      } catch(Exception e) {
         synchronized (waitConnObj) {
            // While connect(true) is still waiting, the error is handed to that caller instead of
            // being logged.
            if(!waitConnCond) {
               connExcept = e;
            } else if (started) {
               log.error("AMI(reader): exception - " + e.getMessage(), e);
            }
            waitConnCond = true;
            waitConnObj.notify();
         }
         // onStop is reported on every exit path, whether by error, timeout or close.
         onPacket(null);  // on connection stop
         return;
      }
      synchronized (waitConnObj) {
         if (!waitConnCond)
            connExcept = new Exception("Connection or login not completed");
         waitConnCond = true;
         waitConnObj.notify();
      }
      onPacket(null);  // on connection stop
   }

   /**
    * Connect to host.
    * @return error message or null
    * @throws IOException if cannot close previous connection or open socket or selector
    */
   public String connect(boolean wait) throws IOException {
      // close socket if previous one is not in its ending state
      close(true);

      initialize();
      try {
         // Buffer sizes are set before connect so they take effect on the TCP handshake.
         channel.socket().setReceiveBufferSize(65536);
         channel.socket().setSendBufferSize(65536);
         // endTime is set before the state so the reader never sees WAIT_CONN without a deadline.
         endTime = System.currentTimeMillis() + connectionTimeout;
         // start thread reading AMI packets
         thread = new Thread(this, "AMI-Reader");
         thread.start();
         // The reader thread yields in NONE until this state is set.
         state = State.WAIT_CONN;
         if (!wait) {
            channel.connect(new InetSocketAddress(host, port));
            return null;
         }
         
         // The lock is taken before connect, so the reader cannot signal completion before this
         // thread waits.
         synchronized(waitConnObj) {
            waitConnCond = false;
            connExcept = null;
            // connect
            channel.connect(new InetSocketAddress(host, port));
            // Wait until the reader thread completes login or fails
            try { // Wait for condition being set
               // An interrupt ends the wait early, and the method then returns null as if
               // connected.
               while (!waitConnCond)
                  waitConnObj.wait();
            } catch(InterruptedException e) {
            }
            // Check if exception was thrown
            if (connExcept != null) {
               close(true);   // Close socket on error on connection
               return connExcept.getMessage() != null ? connExcept.getMessage()
                                               : connExcept.toString();
            }
         }
      } catch (Throwable e) {
         // close socket if error occurred
         close(true);   // Close socket on error on connection
         String msg = e.getMessage();
         return msg == null ? e.toString() : msg;
      }
      return null;
   }

   // methods to write data
   private void write(String s) throws IOException {
      ByteBuffer buf = ByteBuffer.wrap(s.getBytes());
      // With a non-blocking channel a write may send fewer bytes than given, so repeat until done.
      while (buf.hasRemaining())
         channel.write(buf);    // Write socket data to server
      buf.clear();      // Clear buffer for the next time
   }
   
   private void sendActionInternal(AMIAction action) throws IOException {
      StringBuilder sb = new StringBuilder(128);
      action.encode(sb);
      write(sb.toString());
      if (log.isTraceEnabled()) 
         log.trace("AMI(send):\n------ action begin ------\n" + action +
                                  "------ action end --------");
   }

   /**
    * Check if socket is ok.
    * Socket is considered as being ok if
    * <ul><li>connection is logged in (method isConnected() returns true);</li>
    *     <li>it is not closed (method socket().isClosed() returns false);</li>
    *     <li>it is connected (method socket().isConnected() returns true);</li>
    *     <li>input stream is not closed (method socket().isInputShutdown() returns false);</li>
    *     <li>output stream is not closed (method socket().isOutputShutdown() returns false).</li></ul>
    * @param warn log a warning when the check fails
    * @return true if connection is logged in, socket is open and connected and no streams are closed.
    */
   public boolean isOk(boolean warn) {
      if (!isConnected()) {
         if (warn)
            log.warn("AMI(isOk): not connected yet");
         return false;
      }
      Socket sock = channel.socket();
      if (sock.isClosed()) {
         if (warn)
            log.warn("AMI(isOk): socket is closed");
         return false;
      }
      if (!sock.isConnected()) {
         if (warn) 
            log.warn("AMI(isOk): socket is not connected");
         return false;
      }
      if (sock.isInputShutdown()) {
         if (warn)
            log.warn("AMI(isOk): socket input stream is closed");
         return false;
      }
      if (sock.isOutputShutdown()) {
         if (warn)
            log.warn("AMI(isOk): socket output stream is closed");
         return false;
      }
      return true;
   }
      
   /**
    * Send action to socket.
    * Either returns without exception socket is ready or throws an IOException.
    * @param action Action to print into socket.
    * @throws IOException if not connected or cannot write packet.
    */
   public void sendAction(AMIAction action) throws IOException {
      // Allowed only after login completes; internal handshake actions use sendActionInternal
      // instead.
      if (!isConnected()) {
         throw new IOException("Not connected yet");
      }

      // Send action to socket
      StringBuilder sb = new StringBuilder(128);
      action.encode(sb);
      write(sb.toString());
      if (log.isTraceEnabled()) {
         log.trace("AMI(send):\n------ action begin ------\n" + action +
                                  "------ action end --------");
      }
   }
   
   /**
    * Close connection.
    * @param waitReaderCompletion wait for the reader thread to finish
    * @throws java.io.IOException if cannot close connection
    */
   public void close(boolean waitReaderCompletion) throws IOException {
      started = false;  // mark to terminate reader thread
      state = State.NONE;
      if (selector != null)
         selector.wakeup();
      if (waitReaderCompletion) {
         // Never joins the current thread, because close called from the reader itself would
         // deadlock.
         if (thread != null && thread != Thread.currentThread()) {
            try {
               thread.join();
            } catch (InterruptedException e) {
            }
         }
      }
      thread = null;
      if (selector != null) {
         selector.close();
         selector = null;
      }
      if (channel != null) {
         channel.close();
         channel = null;
      }
   }

   public boolean isConnected() { 
	   return state == State.READY; 
   }
   
   /**
    * Handle received AMI packet.
    * Method onPacket() is called from connection thread reader
    * to handle every received packet; null means the connection stopped.
    * @param pk packet received from server
    */
   public void onPacket(AMIPacket pk) {
      // A null packet means the connection stopped; other packet types are ignored.
      if (listener != null) {
      if (pk == null)
         listener.onStop(this);
      else if (pk instanceof AMIEvent)
         listener.onEvent(this, (AMIEvent)pk);
      else if (pk instanceof AMIResponse)
         listener.onResponse(this, (AMIResponse)pk);
      }
   }
}
