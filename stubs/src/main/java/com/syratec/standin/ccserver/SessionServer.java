/*
 * Stand-in for the contact-centre server (not in this repository): its login and its sessions.
 * See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import com.syratec.cc.interfaces.Address;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CrmFilter;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.ExtensionIncorrectRangeException;
import com.syratec.cc.interfaces.ExtensionsOutOfRangeException;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.spi.UserRoledId;
import com.syratec.cc.stats.StatsObjectType;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserDetailsDto;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.provider.SessionProvider;
import com.syratec.inf.provider.SessionTicket;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.util.DiffCollection;
import com.syratec.util.Pair;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Checks logins against the users it is given, opens sessions and answers their calls from one
 * {@link EntityStore}. A session is a java.lang.reflect.Proxy over the session interface that the
 * login asks for, found by name, so the server needs nothing of the interfaces but their names.
 */
final class SessionServer implements SessionDispatcher {

    private static final Logger LOG = Logger.getLogger(SessionServer.class.getName());
    private static final String INTERFACES = "com.syratec.cc.interfaces.";

    /** A user that may log in: password and roles. */
    static final class User {
        final long id;
        final String name;
        final String password;
        final List<String> roles;

        User(long id, String name, String password, List<String> roles) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.roles = roles;
        }
    }

    private static final class OpenSession {
        final User user;
        final String provider;
        final Class<?> type;
        final String role;

        OpenSession(User user, String provider, Class<?> type, String role) {
            this.user = user;
            this.provider = provider;
            this.type = type;
            this.role = role;
        }
    }

    private final Map<String, User> users;
    private final long domainId;
    private final String domainName;
    private final EntityStore store;
    private final SupervisorStatistics statistics;
    private final RecordImport imports;
    private final ReportStore reports;
    private Object reportsStub;
    private final Map<String, PhoneUtils.NumberFormat> numberFormats;
    private final Map<String, OpenSession> sessions = new ConcurrentHashMap<>();
    private SessionDispatcher stub;

    /**
     * @param roles the roles that users may be given, besides the roles of the users given
     * @param numberFormats the number formats, by short country name, the domain's first
     * @param reports the reports of the report repository, by "FOLDER/REPORT" (see ReportStore)
     */
    SessionServer(Map<String, User> users, long domainId, String domainName, Map<String, String> answers, List<String> roles,
            Map<String, PhoneUtils.NumberFormat> numberFormats, Map<String, String> reports) {
        this.users = new LinkedHashMap<>(users);
        this.domainId = domainId;
        this.domainName = domainName;
        this.store = new EntityStore(answers);
        this.statistics = new SupervisorStatistics(store);
        this.imports = new RecordImport(store);
        this.reports = new ReportStore(reports);
        this.numberFormats = new LinkedHashMap<>(numberFormats);
        Map<String, RoleValue> kept = new LinkedHashMap<>();
        List<String> allRoles = new ArrayList<>(roles);
        for (User user : users.values()) {
            allRoles.addAll(user.roles);
        }
        for (String role : allRoles) {
            if (!kept.containsKey(role)) {
                kept.put(role, (RoleValue) store.add(new RoleValue(null, role)));
            }
        }
        // The users that may log in are the domain's first users, with their roles and the
        // permission flags that getFlags answers.
        String flags = answers.get("getFlags");
        for (User user : users.values()) {
            UserValue value = new UserValue();
            value.setId(user.id);
            value.setName(user.name);
            if (flags != null) {
                value.setFlags((boolean[]) EntityStore.parse(flags, boolean[].class));
            }
            for (String role : user.roles) {
                value.addRole(kept.get(role));
            }
            value.cleanRole();
            store.add(value);
        }
        // A fresh domain's voicemail size is the admin client's default, 5 MB, in bytes.
        store.add(new DomainVM2EmailValue("", 5 * 1024 * 1024));
    }

    void export(RMIServerSocketFactory sockets) throws RemoteException {
        stub = (SessionDispatcher) UnicastRemoteObject.exportObject(this, 0, null, sockets);
        store.export(sockets);
        reportsStub = UnicastRemoteObject.exportObject(reports, 0, null, sockets);
    }

    void announce(ChangeNotifier notifier) {
        store.notifier = notifier;
    }

    void unexport() throws RemoteException {
        UnicastRemoteObject.unexportObject(this, true);
        UnicastRemoteObject.unexportObject(reports, true);
    }

    /**
     * The provider bound under the given name: its sessions are of the given interface unless the
     * login names a session type.
     */
    SessionProvider provider(final String name, final String defaultType) {
        return new SessionProvider() {
            @Override
            public SessionTicket openSession(Map<String, Object> props) throws InvalidAccountException, DuplicateLoginException {
                return SessionServer.this.openSession(name, defaultType, props);
            }
        };
    }

    synchronized SessionTicket openSession(String provider, String defaultType, Map<String, Object> props)
            throws InvalidAccountException, DuplicateLoginException {
        String userName = (String) props.get("username");
        User user = userName == null ? null : users.get(userName);
        // The web services log in for users they have authenticated themselves: an extended login
        // names the role the user must hold and carries no password.
        boolean extended = props.get("allowedRole") != null && !props.containsKey("password") && !props.containsKey("accessToken");
        if (user == null || !extended && !user.password.equals(text(props.get("password")))) {
            LOG.info("login refused for " + userName);
            throw new InvalidAccountException("invalid user name or password");
        }
        String role = (String) props.get("allowedRole");
        if (role != null && !user.roles.contains(role)) {
            throw new InvalidAccountException(userName + " has no role " + role);
        }
        if (role == null) {
            role = user.roles.isEmpty() ? "" : user.roles.get(0);
        }
        if (Boolean.TRUE.equals(props.get("checkOnly"))) {
            return new SessionTicket(null, user.id, user.name, role);
        }
        Class<?> type = sessionType(defaultType, props.get("sessionType"));
        boolean force = Boolean.TRUE.equals(props.get("force"));
        for (Map.Entry<String, OpenSession> open : new ArrayList<>(sessions.entrySet())) {
            if (open.getValue().user == user && open.getValue().provider.equals(provider) && open.getValue().type == type) {
                if (!force) {
                    throw new DuplicateLoginException(userName + " is logged in already");
                }
                sessions.remove(open.getKey());
            }
        }
        String id = UUID.randomUUID().toString();
        sessions.put(id, new OpenSession(user, provider, type, role));
        LOG.info("session " + id + " (" + type.getSimpleName() + ") opened for " + userName + " from " + props.get("clientIP") + ", "
                + props.get("softwareName") + " " + props.get("softwareVersion"));
        return new SessionTicket((DomainUserSession) RemoteSessionHandler.newSession(stub, id, type), user.id, user.name, role);
    }

    @Override
    public Object call(String sessionId, String declaringClass, String name, String[] parameterTypes, Object[] args) throws Exception {
        OpenSession session = sessions.get(sessionId);
        if (session == null) {
            throw new RemoteException("session " + sessionId + " is closed");
        }
        Method method = method(declaringClass, name, parameterTypes);
        switch (name) {
            case "getSessionId":
                return sessionId;
            case "getDomainId":
                return domainId;
            case "getDomainName":
                return domainName;
            case "sendHeartbeat":
                return null;
            case "queryDataSource":
                // A query that the caller sends to run on the server: it gets a session of its own.
                if (args != null && args.length == 1 && args[0] instanceof java.util.function.Function) {
                    return ((java.util.function.Function<Object, Object>) args[0]).apply(
                            RemoteSessionHandler.newSession(stub, sessionId, session.type));
                }
                break;
            case "logout":
            case "close":
            case "remove":
                if (args == null || args.length == 0 || method.getDeclaringClass().getName().endsWith("DomainUserSession")
                        || name.equals("logout")) {
                    sessions.remove(sessionId);
                    LOG.info("session " + sessionId + " closed");
                    return EntityStore.empty(method);
                }
                break;
            case "getUserDetails":
                return new UserDetailsDto(session.user.name, new LinkedHashSet<>(roleNames(session.user)));
            case "getLoggedInUserValue":
                return userValue(session.user);
            case "getUserId":
            case "getUsername":
                if (args == null || args.length == 0) {
                    return name.equals("getUserId") ? (Object) session.user.id : session.user.name;
                }
                break;
            case "getLoggedInUsers":
            case "getUsersLoggedIn": {
                Set<Object> ids = new LinkedHashSet<>();
                for (OpenSession open : sessions.values()) {
                    RoledId roledId = new RoledId(open.user.id, open.role);
                    ids.add(name.equals("getUsersLoggedIn") ? roledId : new UserRoledId(open.user.name, roledId));
                }
                return new ArrayList<>(ids);
            }
            case "isUserLoggedIn":
                for (OpenSession open : sessions.values()) {
                    if (args[0].equals(open.user.id)) {
                        return true;
                    }
                }
                return false;
            case "getMySkillsIds": {
                UserValue user = userValue(session.user);
                return user == null ? new ArrayList<>() : new ArrayList<>(user.getUserSkillLevels());
            }
            case "getMyGroupIds": {
                List<Object> groups = new ArrayList<>();
                for (Object group : store.values("agentgroup")) {
                    Object members = EntityStore.property(group, "getUsers");
                    if (members instanceof Collection && ((Collection<?>) members).contains(session.user.id)) {
                        groups.add(group);
                    }
                }
                return groups;
            }
            case "getStatisticsFields":
                return statistics.fields((StatsObjectType) args[0]);
            case "getFullStatistics":
                return statistics.full(sessionId, (StatsObjectType) args[0], loggedIn());
            case "getStatisticsChanges":
                return statistics.changes(sessionId, (StatsObjectType) args[0], loggedIn());
            case "executeImmediateTask":
                return imports.run((SumAppClasses.SumTask) args[0], null, (String[][]) args[1]);
            case "executeAsyncImmediateTask":
                return imports.runKept((SumAppClasses.SumTask) args[0], null, (String[][]) args[1]);
            case "wsIsScheduleRunning":
                // imports run at once: a known one has finished
                return imports.result(args[0]) == null ? null : Boolean.FALSE;
            case "getCRMDataForList":
                return imports.listData((Long) args[0], (List<Long>) args[1], (String[]) args[2], (Integer) args[3]);
            case "wsGetScheduleResult":
                return imports.result(args[0]);
            case "addRealTimeSchedule": {
                // the data is uploaded to the file answered; executing it runs the import on it
                SumAppClasses.SumSchedule schedule = (SumAppClasses.SumSchedule) args[0];
                return store.exported(ServerFile.running(bytes -> {
                    try {
                        return imports.runKept(schedule.getTask(), schedule.getAuxEntity(), RecordImport.rows(bytes, schedule.getTask()));
                    } catch (java.io.IOException e) {
                        throw new IllegalArgumentException("the data uploaded cannot be read: " + e.getMessage(), e);
                    }
                }));
            }
            case "getCRMRecordsByCriteria":
                return imports.lookup((CrmFilter) args[0], (Integer) args[2]);
            case "getVoicemailCount": {
                // (all, new) of the voicemails kept for the address's agent; a kept voicemail
                // carries no status, so none is new
                Address.Agent agent = ((Address) args[0]).getAgent();
                int all = 0;
                for (Object voicemail : store.values("voicemail")) {
                    all += agent != null && (agent.isAnyAgent() || agent.getUserId() == ((VoicemailValue) voicemail).getUserId()) ? 1 : 0;
                }
                return new Pair<>(all, 0);
            }
            case "getValidConnetorFieldNames": {
                // a connector's variables name the kept call variables as Group.Name
                Set<String> names = new TreeSet<>();
                for (Object variable : store.values("cav")) {
                    names.add(((CAVFullValue) variable).getFullName());
                }
                return names;
            }
            case "setExtensionRange":
                extensionRange((DomainExtensionsSettings) args[0]);
                break;
            case "setAnis":
                for (String ani : Arrays.asList(((Pair<String, String>) args[0]).first, ((Pair<String, String>) args[0]).second)) {
                    if (ani != null && !ani.isEmpty() && !numberFormats.isEmpty()) {
                        try {
                            PhoneUtils.Ani.check(ani, numberFormats.values().iterator().next());
                        } catch (InvalidANIException e) {
                            throw new InvalidANIException(e.getMessage(), ani, InvalidANIException.Type.NA);
                        }
                    }
                }
                break;
            case "getReportRepository":
                return reportsStub;
            case "getNumberFormat":
                return numberFormats.isEmpty() ? null : numberFormats.values().iterator().next();
            case "getNumberFormatByShortCountryName":
                return args[0] == null ? null : numberFormats.get(args[0].toString().toUpperCase());
            case "getNumberFormatById":
                for (PhoneUtils.NumberFormat format : numberFormats.values()) {
                    if (format.localCountryCode().equals(args[0])) {
                        return format;
                    }
                }
                return null;
            default:
                break;
        }
        return store.call(method, args);
    }

    /**
     * Refuses an extension range whose lengths are out of order, whose lowest generated extension
     * is no extension of those lengths, or that leaves out the extensions of kept users and
     * campaigns.
     */
    private void extensionRange(DomainExtensionsSettings range) throws Exception {
        if (range.getMinExtLen() < 1 || range.getMinExtLen() > range.getMaxExtLen()) {
            throw new ExtensionIncorrectRangeException("Extension lengths from " + range.getMinExtLen() + " to " + range.getMaxExtLen());
        }
        PhoneUtils.checkExtension(range.getMinGenExt(), range.getMinExtLen(), range.getMaxExtLen());
        DiffCollection<Long> users = new DiffCollection<>();
        Set<Long> campaigns = new TreeSet<>();
        for (String kind : Arrays.asList("user", "campaign")) {
            for (Object value : store.values(kind)) {
                Object extension = EntityStore.property(value, "getExtension");
                int length = extension == null ? 0 : extension.toString().length();
                if (length > 0 && (length < range.getMinExtLen() || length > range.getMaxExtLen())) {
                    (kind.equals("user") ? users : campaigns).add((Long) EntityStore.property(value, "getId"));
                }
            }
        }
        if (!users.isEmpty() || !campaigns.isEmpty()) {
            throw new ExtensionsOutOfRangeException("Extensions out of the range", users, campaigns);
        }
    }

    /** The kept value of a user that may log in. */
    private UserValue userValue(User user) {
        for (Object value : store.values("user")) {
            if (value instanceof UserValue && user.name.equals(((UserValue) value).getName())) {
                return (UserValue) value;
            }
        }
        return null;
    }

    /** The roles a user holds now: those of its kept value, else those it was given. */
    private List<String> roleNames(User user) {
        UserValue value = userValue(user);
        if (value == null) {
            return user.roles;
        }
        List<String> names = new ArrayList<>();
        for (RoleValue role : value.getRolesList()) {
            names.add(role.getName());
        }
        return names;
    }

    private List<String> loggedIn() {
        List<String> names = new ArrayList<>();
        for (OpenSession open : sessions.values()) {
            names.add(open.user.name);
        }
        return names;
    }

    private static Method method(String declaringClass, String name, String[] parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        Class<?>[] types = new Class<?>[parameterTypes.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = type(parameterTypes[i]);
        }
        return Class.forName(declaringClass).getMethod(name, types);
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        for (Class<?> primitive : Arrays.asList(boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class,
                double.class)) {
            if (primitive.getName().equals(name)) {
                return primitive;
            }
        }
        return Class.forName(name);
    }

    /**
     * The session interface for a login: a named overall admin, extended admin or extended
     * supervisor session, else the provider's own kind.
     */
    private static Class<?> sessionType(String defaultType, Object sessionType) throws InvalidAccountException {
        String wanted = defaultType;
        if (sessionType != null) {
            String t = sessionType.toString().replaceAll("[^A-Za-z]", "").toLowerCase();
            if (t.contains("overall")) {
                wanted = INTERFACES + "CCOverallAdminSession";
            } else if (t.contains("supervisor")) {
                wanted = INTERFACES + "CCExtendedSupervisorSession";
            } else if (t.contains("admin")) {
                wanted = INTERFACES + "CCExtendedAdminSession";
            }
        }
        try {
            return Class.forName(wanted);
        } catch (ClassNotFoundException e) {
            throw new InvalidAccountException("no session of type " + wanted);
        }
    }

    private static String text(Object value) {
        return value instanceof SecureValue ? SecureValue.extract((SecureValue) value) : value == null ? null : value.toString();
    }
}
