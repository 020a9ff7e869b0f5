package com.syratec.cc.ui.login;

import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.cc.ui.model.PersonalInfo;
import com.syratec.inf.interfaces.MaintenanceServerState;
import com.syratec.inf.interfaces.PwdExpairedException;
import com.syratec.inf.provider.AppBaseProviderClient;
import com.syratec.inf.provider.SessionTicket;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A client application's connection to the server: the session opened with a provider client, the
 * logged-in user's personal info, and a heartbeat that keeps the session alive and notices when
 * the server stops answering.
 *
 * @param <T> the kind of personal info the application keeps
 */
public class LoginConnection<T extends PersonalInfo> {

    private static final Logger LOG = new Logger(LoginConnection.class);

    /** Reads the personal info of a newly opened session. */
    public interface PersonalInfoReader<T> {
        T read(SessionTicket ticket, CCUserSession session) throws RemoteException;
    }

    /** Seconds between two heartbeats; the system property overrides. */
    private final long heartbeatSeconds = Long.getLong("syratec.client.heartbeatSeconds", 30);
    private final AppBaseProviderClient<? extends CCUserSession> providerClient;
    private final PersonalInfoReader<T> personalInfoReader;
    /**
     * Copy-on-write, so listeners may be added or removed while an event is being delivered, even
     * by a listener; each delivery sees the list as it stood when it began.
     */
    private final List<LoginConnectionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One daemon thread: beats never overlap, and the heartbeat does not keep the JVM alive.
     */
    private final ScheduledExecutorService heartbeat = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "session heartbeat");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Volatile because the heartbeat thread and callers read these without the monitor.
     */
    private volatile CCUserSession session;
    private volatile T personalInfo;
    private volatile LoginData loginData;
    private volatile MaintenanceServerState maintenanceState = MaintenanceServerState.NORMAL;
    private volatile boolean lost;
    private volatile boolean closedByServer;
    /**
     * Touched only under the monitor (open, close), so it needs no volatile.
     */
    private ScheduledFuture<?> heartbeatTask;

    public LoginConnection(AppBaseProviderClient<? extends CCUserSession> providerClient, PersonalInfoReader<T> personalInfoReader) {
        this.providerClient = providerClient;
        this.personalInfoReader = personalInfoReader;
    }

    /**
     * Logs in with the given data and keeps the session.
     *
     * @param force whether an existing session of the user is closed in favour of this one
     */
    public synchronized void open(LoginData data, boolean force) throws InvalidAccountException, DuplicateLoginException, PwdExpairedException,
            UserLockedOutException, InvalidVersionException, ServerUnavailableException {
        LOG.entering("open", data, force);
        providerClient.setUsername(data.getUserName());
        providerClient.setPassword(data.getPassword());
        providerClient.setAccessToken(data.getAccessToken());
        providerClient.setForce(force);
        // Opens the session before the personal info is read; the reader gets the provider's
        // ticket of that session.
        CCUserSession opened = providerClient.getCCUserSession();
        try {
            T info = personalInfoReader.read(providerClient.getTicket(), opened);
            // Fields are set only after the read succeeds, so a failing read leaves the previous
            // session, info and login data in place.
            this.session = opened;
            this.personalInfo = info;
            this.loginData = data;
        } catch (RemoteException e) {
            throw new ServerUnavailableException("personal info", 0, e);
        }
        // Read before clearing: listeners hear of a restore only when this login replaces a lost
        // session, not on a first login.
        boolean restored = lost;
        lost = false;
        closedByServer = false;
        // Restarting cancels any earlier schedule, so repeated logins never run two heartbeats.
        startHeartbeat();
        if (restored) {
            for (LoginConnectionListener listener : listeners) {
                listener.onConnectionRestored();
            }
        }
    }

    private void startHeartbeat() {
        if (heartbeatTask != null) {
            // cancel(false) lets a beat already running finish.
            heartbeatTask.cancel(false);
        }
        // The first beat comes heartbeatSeconds (30 by default) after login, each next one 30 s
        // after the previous beat ends.
        heartbeatTask = heartbeat.scheduleWithFixedDelay(this::beat, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
    }

    private void beat() {
        CCUserSession current = session;
        // After a loss beats do nothing until open clears lost; the schedule itself keeps running.
        if (current == null || lost) {
            return;
        }
        try {
            // RuntimeException is caught too: a scheduled task that throws is never run again.
            current.sendHeartbeat();
        } catch (RemoteException | RuntimeException e) {
            // A ServerException is the server's own answer: it knows the session no longer (another
            // login of the user closed it). Any other failure means the server is not reached.
            closedByServer = e instanceof ServerException;
            // closedByServer is written before the volatile lost, so a thread that sees lost set
            // also sees the matching closedByServer.
            LOG.warn(closedByServer ? "the server closed the session" : "the server does not answer", e);
            lost = true;
            // Runs on the heartbeat thread, once per loss, since later beats return early.
            for (LoginConnectionListener listener : listeners) {
                listener.onConnectionLost();
            }
        }
    }

    /** Whether the session stopped answering and no new one replaced it yet. */
    public boolean isLost() {
        return lost;
    }

    /** Whether the lost session was closed by the server, which still answers, rather than lost with it. */
    public boolean isClosedByServer() {
        return closedByServer;
    }

    public CCUserSession getSession() {
        return session;
    }

    public T getPersonalInfo() {
        return personalInfo;
    }

    /** The data of the last successful login. */
    public LoginData getLoginData() {
        return loginData;
    }

    public MaintenanceServerState getMaintenanceState() {
        return maintenanceState;
    }

    /** Records the server's maintenance state and tells the listeners. */
    public void setMaintenanceState(MaintenanceServerState state) {
        // Not synchronized; listeners run on the caller's thread.
        maintenanceState = state;
        for (LoginConnectionListener listener : listeners) {
            listener.onMaintenanceState(state);
        }
    }

    /** Tells the listeners that the server announced maintenance. */
    public void fireMaintenanceStarted() {
        // Listeners get onMaintenanceStarted only, not onMaintenanceState.
        maintenanceState = MaintenanceServerState.MAINTENANCE;
        for (LoginConnectionListener listener : listeners) {
            listener.onMaintenanceStarted();
        }
    }

    public void addListener(LoginConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LoginConnectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Logs the session out and stops the heartbeat.
     *
     * @param reason the code the server records as the reason of the logout
     */
    public synchronized void close(long reason) {
        LOG.entering("close", reason);
        if (heartbeatTask != null) {
            heartbeatTask.cancel(false);
            heartbeatTask = null;
        }
        CCUserSession current = session;
        // Cleared before logging out so a beat that runs now finds no session.
        session = null;
        // A lost session is not asked to log out; a failed logout is only logged, so close never
        // throws for it.
        if (current != null && !lost) {
            try {
                current.logout(reason);
            } catch (RemoteException | RuntimeException e) {
                LOG.warn("logout failed", e);
            }
        }
    }
}
