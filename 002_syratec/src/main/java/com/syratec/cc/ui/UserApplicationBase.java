package com.syratec.cc.ui;

import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.cc.jms.Chat;
import com.syratec.cc.jms.JMSChat;
import com.syratec.cc.ui.login.LoginConnection;
import com.syratec.cc.ui.login.LoginConnectionAdapter;
import com.syratec.cc.ui.login.LoginConnectionListener;
import com.syratec.cc.ui.login.LoginData;
import com.syratec.cc.ui.login.LoginException;
import com.syratec.cc.ui.login.LoginType;
import com.syratec.cc.ui.login.StartWorkException;
import com.syratec.cc.ui.model.PersonalInfo;
import com.syratec.cc.ui.model.PersonalInfoImpl;
import com.syratec.inf.interfaces.MaintenanceServerState;
import com.syratec.inf.interfaces.PwdExpairedException;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.UserFormat;
import com.syratec.inf.provider.AppBaseProviderClient;
import com.syratec.inf.provider.SessionTicket;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.Preferences;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The shell of a desktop client application. {@link #login(int)} asks for the login, opens the
 * session through the application's provider client and then runs the application's steps in
 * order: {@link #afterSessionCreated}, {@link #doStartValidations}, {@link #doLoadUI},
 * {@link #doPrepareClient}, {@link #createSubscriptions}, {@link #doPrepareGui} and
 * {@link #doShowUI}, with a splash window that shows the loading steps. When the session stops
 * answering, the application is cleaned ({@link #doCleanClient}, {@link #doCleanGui}) and logged in
 * again by itself with the same credentials; a session that the server closed because another login
 * of the user took it is not taken back: the client says so and ends.
 * <p>
 * Server notifications come over JMS topics found in the same naming service as the session
 * providers ("ConnectionFactory", "topic/NAME"); without them the client works without push.
 */
public abstract class UserApplicationBase {

    private static final Logger LOG = new Logger(UserApplicationBase.class);

    /** The logout reason recorded when the user exits the client. */
    private static final long LOGOUT_ON_EXIT = 0L;
    /** Milliseconds between two tries to log in again after the connection was lost. */
    private static final long RECONNECT_DELAY = Long.getLong("syratec.client.reconnectDelayMillis", 10000L);
    /**
     * Both the subscription and publishChat use this name, looked up as "topic/chat".
     */
    private static final String CHAT_TOPIC = "chat";

    /** The application's main window, made by {@link #doLoadUI()}. */
    protected JFrame frame;

    /**
     * Copy-on-write, so listeners may be added or removed while notifications run on any thread.
     */
    private final List<UserApplicationListener> applicationListeners = new CopyOnWriteArrayList<>();
    private final List<LoginConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    /**
     * One session per topic name; subscribing again to a name closes the session it replaces.
     */
    private final Map<String, TopicSession> topicSessions = new ConcurrentHashMap<>();

    /**
     * Volatile because the reconnect thread and the event thread read it without a lock.
     */
    private volatile LoginConnection<PersonalInfoImpl> loginConnection;
    /**
     * Opened on first use by jms() and guarded by its lock; null again after closeJmsConnection.
     */
    private TopicConnection jmsConnection;

    private JWindow splash;
    private JProgressBar splashProgress;
    private JLabel splashStatus;
    /**
     * Read on the event thread when the splash is built.
     */
    private int loadingStepCount;

    private Preferences chatPreferences;
    private UserFormat chatFormat;
    private boolean chatPopups;
    private boolean chatBroadcasts;
    private MessageListener chatListener;

    protected UserApplicationBase() {
    }

    // ---- what the application supplies

    /** The application's type, sent to the server as the software name (e.g. "domainAdmin"). */
    protected abstract String getAppType();

    /** The application's version, sent to the server with the login. */
    protected abstract String getLocalVersion();

    /** The application's name, for the titles of its windows. */
    protected abstract String getClientTitle();

    /** The provider client that opens the application's kind of session. */
    protected abstract AppBaseProviderClient<? extends CCUserSession> createProviderClient();

    protected abstract LoginDialog getLoginDialog();

    /** Builds the main window into {@link #frame}. Runs on the event thread. */
    protected abstract void doLoadUI();

    /** Loads the application's data after a login. */
    protected abstract void doPrepareClient(LoginData loginData);

    /** Shows the main window. Runs on the event thread. */
    protected abstract void doShowUI();

    /** The splash window's picture; null for none. */
    protected ImageIcon getSplashScreenIcon() {
        return null;
    }

    /** Runs as soon as a session exists, before anything is loaded. */
    protected void afterSessionCreated(LoginType loginType) {
    }

    /** Checks that the user may work with the application; the message of the failure is shown. */
    protected void doStartValidations() throws StartWorkException {
    }

    /** Subscribes to the server's notifications. */
    public void createSubscriptions() throws JMSException, NamingException, RemoteException {
    }

    /** Ends the subscriptions of {@link #createSubscriptions()}. */
    public void destroySubscriptions() {
    }

    /** Forgets the loaded data when the connection is lost. */
    protected void doCleanClient() {
    }

    /** Shows that the connection is lost. Runs on the event thread. */
    protected void doCleanGui() {
    }

    /** Makes the user interface ready for work, after every login. Runs on the event thread. */
    protected void doPrepareGui() {
    }

    /** Runs when the user exits, before the session is closed. */
    public void doLogout() {
    }

    /** Installs what must run when the JVM ends; runs once, after the main window is built. */
    protected void setupShutdownHook() {
    }

    /** A chat message that was sent to everybody. */
    protected void onChatBroadcastMessage(String msg) {
    }

    // ---- login

    /**
     * Logs the user in and starts the application.
     *
     * @param loadingStepCount how many loading steps the splash window counts
     * @throws LoginException when the user cancels or may not start work
     */
    public void login(int loadingStepCount) throws PwdExpairedException, UserLockedOutException, InvalidVersionException,
            ServerUnavailableException, LoginException {
        LOG.entering("login", loadingStepCount);
        this.loadingStepCount = loadingStepCount;
        // Each login builds a new provider client and connection, so nothing of an earlier
        // connection is reused.
        AppBaseProviderClient<? extends CCUserSession> providerClient = createProviderClient();
        providerClient.setAppType(getAppType());
        providerClient.setAppVersion(getLocalVersion());
        loginConnection = new LoginConnection<>(providerClient, UserApplicationBase::readPersonalInfo);
        loginConnection.addListener(new ConnectionEvents());

        LoginData loginData = askLogin(getLoginDialog());

        // The splash is queued on the event thread. Status updates are queued behind it and so
        // find it built.
        showSplash();
        afterSessionCreated(LoginType.MANUAL);
        try {
            doStartValidations();
        } catch (StartWorkException e) {
            hideSplash();
            showError(e.getMessage());
            loginConnection.close(LOGOUT_ON_EXIT);
            throw new LoginException(LoginException.Cause.START_REFUSED, e.getMessage(), e);
        }
        // The frame is built before the shutdown hook is installed and before the data is loaded.
        onEventThread(() -> {
            doLoadUI();
            return null;
        });
        // Installed only here, not after a reconnect, so it runs once per client.
        setupShutdownHook();
        doPrepareClient(loginData);
        // A failed subscription is only logged; the login still completes.
        subscribe();
        onEventThread(() -> {
            doPrepareGui();
            return null;
        });
        hideSplash();
        onEventThread(() -> {
            doShowUI();
            return null;
        });
    }

    /**
     * Shows the login dialog until a session opens. A refused login is shown in the dialog; when
     * the user is logged in elsewhere, the user may close that session.
     */
    private LoginData askLogin(LoginDialog dialog) throws PwdExpairedException, UserLockedOutException, InvalidVersionException,
            ServerUnavailableException, LoginException {
        String error = null;
        LoginData data = null;
        boolean force = false;
        while (true) {
            // After the user agreed to close the other session, the same data is sent again
            // without showing the dialog.
            if (!force) {
                final String shown = error;
                data = onEventThread(() -> dialog.showLogin(shown));
                if (data == null) {
                    dialog.dispose();
                    throw new LoginException(LoginException.Cause.CANCELLED);
                }
            }
            try {
                loginConnection.open(data, force);
                dialog.dispose();
                return data;
            } catch (InvalidAccountException e) {
                LOG.info("login refused: " + e.getMessage());
                error = "The user name or password is not valid.";
                force = false;
            } catch (DuplicateLoginException e) {
                // A forced login that is still refused as a duplicate is not forced again: force
                // turns false and the dialog shows the error.
                boolean wasForced = force;
                // The question runs on the event thread; only YES forces the next try.
                force = !wasForced && onEventThread(() -> JOptionPane.showConfirmDialog(dialog,
                        "This user is logged in elsewhere. Close that session and log in here?", getClientTitle(),
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);
                error = force ? null : "The user is logged in elsewhere.";
            }
        }
    }

    private static PersonalInfoImpl readPersonalInfo(SessionTicket ticket, CCUserSession session) throws RemoteException {
        // Without a ticket there is no user id, so the login fails as a remote error.
        if (ticket == null) {
            throw new RemoteException("the session provider did not name the user");
        }
        // The number format is always the default one.
        return new PersonalInfoImpl(ticket.getUserId(), ticket.getUserName(), new RoledId(ticket.getUserId(), ticket.getRole()),
                session.getDomainId(), session.getDomainName(), PhoneUtils.DEFAULT_FORMAT);
    }

    private void subscribe() {
        try {
            // On failure the client keeps working without push notifications.
            createSubscriptions();
        } catch (JMSException | NamingException | RemoteException e) {
            LOG.warn("no server notifications: " + e);
        }
    }

    /** The connection's events, handed on to the application's listeners. */
    private final class ConnectionEvents extends LoginConnectionAdapter {
        @Override
        public void onMaintenanceStarted() {
            for (LoginConnectionListener listener : connectionListeners) {
                listener.onMaintenanceStarted();
            }
        }

        @Override
        public void onMaintenanceState(MaintenanceServerState state) {
            for (LoginConnectionListener listener : connectionListeners) {
                listener.onMaintenanceState(state);
            }
        }

        @Override
        public void onConnectionLost() {
            // Listeners hear of the loss first. Then a new daemon thread reconnects, so this
            // callback returns at once and the thread does not keep the JVM alive.
            for (LoginConnectionListener listener : connectionListeners) {
                listener.onConnectionLost();
            }
            Thread reconnect = new Thread(UserApplicationBase.this::reconnect, "reconnect");
            reconnect.setDaemon(true);
            reconnect.start();
        }

        @Override
        public void onConnectionRestored() {
            for (LoginConnectionListener listener : connectionListeners) {
                listener.onConnectionRestored();
            }
        }
    }

    /**
     * Cleans the application and logs in again with the last credentials until it succeeds. A
     * login the server refuses, or a session it closed, ends the client.
     */
    private void reconnect() {
        LOG.entering("reconnect");
        // A session the server closed for another login is not taken back.
        if (loginConnection.isClosedByServer()) {
            showError("This session was closed: the user logged in elsewhere.");
            exitClient();
            return;
        }
        // Cleaning the GUI is only queued, so it may run while the rest of the cleaning goes on
        // here.
        SwingUtilities.invokeLater(this::doCleanGui);
        // Subscriptions end before the JMS connection they use is closed.
        destroySubscriptions();
        closeJmsConnection();
        doCleanClient();
        // Taken once, before the loop, so every try sends the same data.
        LoginData data = loginConnection.getLoginData().toReconnect();
        while (true) {
            try {
                Thread.sleep(RECONNECT_DELAY);
                // Forced, like a confirmed login in askLogin, so a session still held for this
                // user does not refuse the try as a duplicate.
                loginConnection.open(data, true);
                break;
            } catch (ServerUnavailableException e) {
                LOG.info("server still unavailable");
            } catch (InterruptedException e) {
                // An interrupt ends the thread with its flag restored, leaving the client cleaned
                // but not logged in.
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
                LOG.error("login again refused", e);
                showError(String.valueOf(e.getMessage()));
                exitClient();
                return;
            }
        }
        // The same steps as login, without start validations and without a new main window.
        afterSessionCreated(LoginType.RECONNECT);
        doPrepareClient(data);
        subscribe();
        SwingUtilities.invokeLater(this::doPrepareGui);
    }

    // ---- what the application uses

    public JFrame getClientFrame() {
        return frame;
    }

    public LoginConnection<PersonalInfoImpl> getLoginConnection() {
        return loginConnection;
    }

    public PersonalInfoImpl getPersonalInfo() {
        return loginConnection.getPersonalInfo();
    }

    public CCUserSession getSession() throws RemoteException {
        return loginConnection.getSession();
    }

    /** The password policy of the user's domain. */
    public PwdPolicy getPasswordPolicy() throws RemoteException {
        return getSession().getPasswordPolicy();
    }

    public Long getUserId() {
        // Null before login and while there is no personal info.
        PersonalInfo info = loginConnection == null ? null : loginConnection.getPersonalInfo();
        return info == null ? null : info.getUserId();
    }

    /** Whether work is banned: the server is in maintenance or the connection is lost. */
    public boolean isActivityBanned() {
        // Read once, so both checks use the same connection.
        LoginConnection<PersonalInfoImpl> connection = loginConnection;
        return connection != null && (connection.isLost() || connection.getMaintenanceState() == MaintenanceServerState.MAINTENANCE);
    }

    public void addListener(UserApplicationListener listener) {
        applicationListeners.add(listener);
    }

    public void removeListener(UserApplicationListener listener) {
        applicationListeners.remove(listener);
    }

    public void addListener(LoginConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeListener(LoginConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Tells the listeners that the data is loaded. */
    protected void applicationReady() {
        for (UserApplicationListener listener : applicationListeners) {
            listener.onApplicationReady();
        }
    }

    /** Shows the next loading step in the splash window. */
    protected void updateLoadingStatus(String status) {
        LOG.debug("loading: " + status);
        // Queued on the event thread. Once the splash is hidden, further steps do nothing.
        SwingUtilities.invokeLater(() -> {
            if (splash != null) {
                splashStatus.setText(status);
                // Each call adds one step; calls beyond the maximum leave the bar full.
                splashProgress.setValue(splashProgress.getValue() + 1);
            }
        });
    }

    /** Counts a loading step without a text of its own. */
    protected void updateLoadingStatus() {
        SwingUtilities.invokeLater(() -> {
            if (splash != null) {
                splashProgress.setValue(splashProgress.getValue() + 1);
            }
        });
    }

    /** Logs out and ends the client. */
    public void exitClient() {
        LOG.entering("exitClient");
        // The finally ends the JVM even when logging out or closing fails.
        try {
            doLogout();
            // Same order as in reconnect: subscriptions, then the JMS connection, then the
            // session.
            destroySubscriptions();
            closeJmsConnection();
            if (loginConnection != null) {
                loginConnection.close(LOGOUT_ON_EXIT);
            }
        } finally {
            if (frame != null) {
                frame.dispose();
            }
            System.exit(0);
        }
    }

    /** Starts the client anew, with the same command, and ends this one. */
    protected void startLauncher() {
        LOG.entering("startLauncher");
        // The command and arguments come from the running process; the platform may not report
        // them.
        ProcessHandle.Info info = ProcessHandle.current().info();
        Optional<String> command = info.command();
        if (command.isPresent()) {
            List<String> line = new ArrayList<>();
            line.add(command.get());
            // Without known arguments the new process starts with the command alone.
            line.addAll(Arrays.asList(info.arguments().orElse(new String[0])));
            try {
                // The new client shares this client's console.
                new ProcessBuilder(line).inheritIO().start();
            } catch (java.io.IOException e) {
                LOG.error("cannot start the client again", e);
            }
        } else {
            LOG.warn("the client's command is not known; it must be started again by hand");
        }
        // Runs in every case, so this client ends even when no new one started.
        exitClient();
    }

    /** Opens the help pages, whose address the system property syratec.client.helpUrl gives. */
    protected void helpContents() {
        String url = System.getProperty("syratec.client.helpUrl");
        try {
            // Without the property or desktop support the user gets a message instead.
            if (url == null || !Desktop.isDesktopSupported()) {
                JOptionPane.showMessageDialog(frame, "No help pages are configured.", getClientTitle(), JOptionPane.INFORMATION_MESSAGE);
            } else {
                Desktop.getDesktop().browse(URI.create(url));
            }
        } catch (java.io.IOException e) {
            LOG.error("cannot open the help pages", e);
        }
    }

    /** A menu that shows the server's maintenance state. */
    protected JMenu createMaintenanceMenu() {
        JMenu menu = new JMenu("Maintenance");
        JMenuItem state = new JMenuItem();
        state.setEnabled(false);
        // Before login the state shows as NORMAL.
        Runnable update = () -> state.setText("Server: " + (loginConnection == null ? MaintenanceServerState.NORMAL
                : loginConnection.getMaintenanceState()));
        update.run();
        // The item follows every later state change; updates run on the event thread.
        addListener(new LoginConnectionAdapter() {
            @Override
            public void onMaintenanceStarted() {
                SwingUtilities.invokeLater(update);
            }

            @Override
            public void onMaintenanceState(MaintenanceServerState s) {
                SwingUtilities.invokeLater(update);
            }
        });
        menu.add(state);
        return menu;
    }

    // ---- JMS

    /**
     * Subscribes to a topic of the server's notifications for the user's domain.
     *
     * @param selector a JMS message selector; null for all of the domain's messages
     */
    protected void subscribeToTopic(String topicName, String selector, MessageListener listener) throws JMSException, NamingException,
            RemoteException {
        LOG.entering("subscribeToTopic", topicName, selector);
        Topic topic = (Topic) lookup("topic/" + topicName);
        TopicSession session = jms().createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        // Messages carry a domainId property, so this keeps the subscription to the user's domain.
        // For example, domain 5 with selector "a OR b" gives "domainId = 5 AND (a OR b)"; the
        // parentheses keep the OR inside the domain check.
        String domain = "domainId = " + getSession().getDomainId();
        // noLocal is true: messages published over this client's own connection, such as its own
        // chat messages, are not delivered back to it.
        TopicSubscriber subscriber = session.createSubscriber(topic, selector == null ? domain : domain + " AND (" + selector + ")", true);
        subscriber.setMessageListener(listener);
        // The new subscription is in place before the one it replaces is closed.
        TopicSession old = topicSessions.put(topicName, session);
        if (old != null) {
            old.close();
        }
    }

    /** Ends the subscription to a topic; nothing when there is none. */
    protected void unsubscribeFromTopic(String topicName) {
        TopicSession session = topicSessions.remove(topicName);
        if (session != null) {
            try {
                session.close();
            } catch (JMSException e) {
                LOG.warn("cannot close the subscription to " + topicName, e);
            }
        }
    }

    /**
     * One connection for all topic sessions, made on first use. Deliveries need it started.
     */
    private synchronized TopicConnection jms() throws JMSException, NamingException {
        if (jmsConnection == null) {
            TopicConnectionFactory factory = (TopicConnectionFactory) lookup("ConnectionFactory");
            jmsConnection = factory.createTopicConnection();
            jmsConnection.start();
        }
        return jmsConnection;
    }

    private synchronized void closeJmsConnection() {
        // A copy, since unsubscribeFromTopic removes the entries.
        for (String topic : new ArrayList<>(topicSessions.keySet())) {
            unsubscribeFromTopic(topic);
        }
        if (jmsConnection != null) {
            try {
                jmsConnection.close();
            } catch (JMSException e) {
                LOG.warn("cannot close the JMS connection", e);
            }
            jmsConnection = null;
        }
    }

    private static Object lookup(String name) throws NamingException {
        // A new context for each lookup, closed again afterwards.
        InitialContext context = new InitialContext();
        try {
            return context.lookup(name);
        } finally {
            context.close();
        }
    }

    /**
     * Subscribes to the chat: messages sent to the user, and broadcasts.
     *
     * @param prefs the user preferences, which say whether a message rings
     * @param format formats the times of messages
     * @param popups whether a message to the user pops up
     * @param broadcasts whether broadcasts reach {@link #onChatBroadcastMessage(String)}
     * @param listener also hears every chat message; null for none
     */
    protected void createChatSubscription(Preferences prefs, UserFormat format, boolean popups, boolean broadcasts, MessageListener listener)
            throws JMSException, NamingException, RemoteException {
        this.chatPreferences = prefs;
        this.chatFormat = format;
        this.chatPopups = popups;
        this.chatBroadcasts = broadcasts;
        this.chatListener = listener;
        RoledId me = JMSChat.makeChatUserId(getUserId(), getPersonalInfo().getRoledId().getRole());
        // Recipients are stored as ",A,B,", so matching ",ID," finds whole ids only. For example,
        // ",7:X,42:X," matches user 42 but not user 4.
        subscribeToTopic(CHAT_TOPIC, "broadcast = TRUE OR recipients LIKE '%," + chatId(me) + ",%'", this::onChatMessage);
    }

    protected void closeChatSubscription() {
        unsubscribeFromTopic(CHAT_TOPIC);
    }

    private void onChatMessage(Message message) {
        try {
            // The extra listener hears every message before any filter, non-text messages and
            // broadcasts included.
            if (chatListener != null) {
                chatListener.onMessage(message);
            }
            if (!(message instanceof TextMessage)) {
                return;
            }
            String text = ((TextMessage) message).getText();
            // Broadcasts never ring or pop up. They reach only onChatBroadcastMessage, and only
            // when enabled.
            if (message.getBooleanProperty("broadcast")) {
                if (chatBroadcasts) {
                    onChatBroadcastMessage(text);
                }
                return;
            }
            // Rings unless the preference is stored as false.
            if (chatPreferences != null && chatPreferences.getBoolean(Chat.AUDIO_ON_MESSAGE, true)) {
                Toolkit.getDefaultToolkit().beep();
            }
            if (chatPopups) {
                String from = message.getStringProperty("fromName");
                // The title is the sender's name, with the time as HH:mm when a format is given,
                // e.g. "NAME (14:05)".
                String when = chatFormat == null ? "" : " (" + chatFormat.fmt(message.getJMSTimestamp(), "HH:mm") + ")";
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, text, from + when, JOptionPane.INFORMATION_MESSAGE));
            }
        } catch (JMSException e) {
            LOG.warn("unreadable chat message", e);
        }
    }

    /** Sends a chat message to every user of the domain. */
    protected void sendBroadcastMessage(String text) {
        // Null recipients make a broadcast.
        sendChat(text, null, null);
    }

    /** Sends a chat message to the given users; a failure is shown to the user. */
    public void sendMessage(String text, RoledId[] recipients) {
        sendChat(text, Arrays.asList(recipients), null);
    }

    /**
     * Sends a chat message to a user on behalf of a skill.
     *
     * @param skillName the skill the message is about, shown to the recipient; null for none
     */
    public void sendSkillMessage(String text, RoledId recipient, String skillName) {
        sendChat(text, Collections.singletonList(recipient), skillName);
    }

    /**
     * Failures are shown to the user, not thrown.
     */
    private void sendChat(String text, Collection<RoledId> recipients, String skillName) {
        try {
            publishChat(text, recipients, skillName);
        } catch (JMSException | NamingException | RemoteException e) {
            LOG.error("cannot send the chat message", e);
            showError("The message could not be sent: " + e.getMessage());
        }
    }

    /** Asks for a message and sends it to the given users. */
    protected void createChatSession(Collection<RoledId> users) throws JMSException, NamingException, RemoteException {
        // Unlike the send methods, failures reach the caller. A cancelled or blank text sends
        // nothing.
        String text = JOptionPane.showInputDialog(frame, "Message to " + users.size() + " user(s):", getClientTitle(), JOptionPane.PLAIN_MESSAGE);
        if (text != null && !text.trim().isEmpty()) {
            publishChat(text, users, null);
        }
    }

    private void publishChat(String text, Collection<RoledId> recipients, String skillName) throws JMSException, NamingException,
            RemoteException {
        Topic topic = (Topic) lookup("topic/" + CHAT_TOPIC);
        // A session per message, closed in the finally together with its publisher.
        TopicSession session = jms().createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        try {
            TextMessage message = session.createTextMessage(text);
            message.setLongProperty("domainId", getSession().getDomainId());
            // A message is a broadcast exactly when it has no recipients; a broadcast carries no
            // recipients property.
            message.setBooleanProperty("broadcast", recipients == null);
            // With a skill the sender shows as "NAME (SKILL)".
            message.setStringProperty("fromName", skillName == null ? getPersonalInfo().getUserName()
                    : getPersonalInfo().getUserName() + " (" + skillName + ")");
            if (recipients != null) {
                // The leading and trailing commas let the selector match ",ID," for every
                // recipient, the first and last included.
                StringBuilder ids = new StringBuilder(",");
                for (RoledId recipient : recipients) {
                    ids.append(chatId(recipient)).append(',');
                }
                message.setStringProperty("recipients", ids.toString());
            }
            TopicPublisher publisher = session.createPublisher(topic);
            publisher.publish(message);
        } finally {
            session.close();
        }
    }

    /**
     * The form that the selector in createChatSubscription matches.
     */
    private static String chatId(RoledId id) {
        return id.getUserId() + ":" + id.getRole();
    }

    // ---- windows

    private void showSplash() {
        SwingUtilities.invokeLater(() -> {
            // Splash fields are written only on the event thread; updateLoadingStatus and
            // hideSplash read them there.
            splash = new JWindow();
            JPanel content = new JPanel(new BorderLayout(4, 4));
            content.setBorder(BorderFactory.createEtchedBorder());
            ImageIcon icon = getSplashScreenIcon();
            content.add(icon == null ? new JLabel(getClientTitle(), JLabel.CENTER) : new JLabel(icon), BorderLayout.CENTER);
            // At least 1, so the bar has a range even when no steps are counted.
            splashProgress = new JProgressBar(0, Math.max(1, loadingStepCount));
            splashStatus = new JLabel(" ");
            JPanel bottom = new JPanel(new BorderLayout());
            bottom.add(splashStatus, BorderLayout.NORTH);
            bottom.add(splashProgress, BorderLayout.SOUTH);
            content.add(bottom, BorderLayout.SOUTH);
            splash.setContentPane(content);
            splash.pack();
            splash.setLocationRelativeTo(null);
            splash.setVisible(true);
        });
    }

    private void hideSplash() {
        SwingUtilities.invokeLater(() -> {
            if (splash != null) {
                splash.dispose();
                // Null marks the splash as gone, so later status updates do nothing.
                splash = null;
            }
        });
    }

    private void showError(String message) {
        // A failing dialog is only logged, so it cannot stop the caller's cleanup or exit.
        onEventThreadQuietly(() -> JOptionPane.showMessageDialog(frame, message, getClientTitle(), JOptionPane.ERROR_MESSAGE));
    }

    private static void onEventThreadQuietly(Runnable task) {
        try {
            onEventThread(() -> {
                task.run();
                return null;
            });
        } catch (RuntimeException e) {
            LOG.error("event thread task failed", e);
        }
    }

    /** Runs the task on the event thread and waits for its result. */
    private static <V> V onEventThread(Callable<V> task) {
        // On the event thread the task runs at once; invokeAndWait there would throw an Error.
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                return task.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Carries the result across threads. invokeAndWait returns only after the task ran, so
        // get(0) finds the result, null included.
        List<V> result = new ArrayList<>(1);
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.add(task.call());
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (InterruptedException e) {
            // The interrupt flag is restored before failing.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Runtime exceptions of the task come out with their own type; checked ones come out
            // as IllegalStateException.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
        return result.get(0);
    }
}
