/*
 * Maps ticket strings to authenticated users and user names to tickets, holding both in two
 * in-memory maps backed by user_launch rows in a per-tenant customer database. getTicket resolves
 * a user name through getUserInfo and createTicketInDb, which reuse or insert a user_launch row
 * and return a ticket of the form domainId-rowId. getUser parses such a ticket in getUserFromDb,
 * finds the tenant data source in the application database, checks the row's age and loads the
 * user's roles. Cached entries expire after the cache timeout, and rows older than the DB lifetime
 * are deleted by cleanUpExpiredTicketsDB. Both lookups read their map without a lock first, and
 * take their map's lock only on a miss, re-checking the map under it.
 */
package com.syratec.ws.auth;

import com.syratec.inf.UserLaunchUtils;
import com.syratec.ws.auth.exceptions.InvalidTicketException;
import com.syratec.ws.provider.WsProviderUtils;
import com.syratec.ws.provider.logger.WsLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;
import javax.servlet.ServletException;

public class UserTicketCache {
	/**
	 * DB lifetime of a user_launch row in minutes, 480 unless the system property overrides it;
	 * every SQL age check and the cleanup compare launch_time with NOW() minus this value.
	 */
	private static final int TICKET_DB_EXPIRATION_TIMEOUT_IN_MINUTES = WsProviderUtils.getIntegerSystemProperty("com.syratec.ws.auth.ticket.ttl", 480); // 8 hrs by default
	private static final int TICKET_EXPIRATION_TIMEOUT_IN_MINUTES  = WsProviderUtils.getIntegerSystemProperty("com.syratec.ws.auth.cache.timeout", 12);
	/**
	 * Cache lifetime in milliseconds, e.g. the default 12 gives 12 * 60 * 1000 = 720000.
	 */
	private static final long TICKET_EXPIRATION_TIMEOUT = TICKET_EXPIRATION_TIMEOUT_IN_MINUTES * 60 * 1000;

	private static final WsLogger log = new WsLogger(UserTicketCache.class);

	/**
	 * Filled only by getUser; each User carries the Ticket whose expiry decides whether the entry
	 * is still served.
	 */
	private final ConcurrentHashMap<String, User> userByTicketMap = new ConcurrentHashMap<String, User>();
	
	/**
	 * Filled only by getTicket; when an entry expires in either map, the matching entry in the
	 * other map is removed too if present.
	 */
	private final ConcurrentHashMap<String, Ticket> ticketByUserNameMap = new ConcurrentHashMap<String, Ticket>();

	/**
	 * Each lock serializes all cache misses of its map, so concurrent callers missing on the same
	 * key trigger one DB load.
	 */
	private final ReentrantLock usersMapLock = new ReentrantLock();
	private final ReentrantLock ticketsMapLock = new ReentrantLock();

	/**
	 * Returns the cached user while its ticket is unexpired, otherwise loads it under
	 * usersMapLock; InvalidTicketException means a malformed, unknown or too-old ticket, and
	 * ServletException wraps database and naming errors.
	 */
	public User getUser(String ticketId) throws InvalidTicketException, ServletException {
		User user = userByTicketMap.get(ticketId);
		if (user != null) {
			if (!user.getTicket().isExpired()) {
				return user;
			} else {
				userByTicketMap.remove(ticketId);
				if (ticketByUserNameMap.containsKey(user.getName())) {
					ticketByUserNameMap.remove(user.getName());
				}
				// An expired cached ticket is loaded again below from its own user_launch row, which
				// must still be within the DB lifetime.
			}
		}

		usersMapLock.lock();
		try {
			// Re-read under the lock because another thread may have loaded this ticket between
			// the unlocked read and acquiring the lock.
			user = userByTicketMap.get(ticketId);
			if (user == null) {
				user = getUserFromDb(ticketId);
				userByTicketMap.put(ticketId, user);
			}
		} catch (InvalidTicketException ex) {
			// Rethrown unchanged, and since put is never reached, a rejected ticket is not cached
			// and every retry queries the database again.
			throw ex;
		} finally {
			usersMapLock.unlock();
		}
		return user;
	}

	/**
	 * Returns the cached ticket for a user name, or under ticketsMapLock reuses or creates a
	 * user_launch row; an unknown user name fails with ServletException.
	 */
	public Ticket getTicket(String userName) throws ServletException {
		Ticket ticket = ticketByUserNameMap.get(userName);

		if (ticket != null) {
			if (!ticket.isExpired()) {
				return ticket;
			} else {
				ticketByUserNameMap.remove(userName);
				// Dropping the counterpart makes getUser reload the user instead of serving it
				// under a ticket this map no longer holds.
				if (userByTicketMap.containsKey(ticket.getTicket())) {
					userByTicketMap.remove(ticket.getTicket());
				}
			}
		}

		ticketsMapLock.lock();
		try {
			ticket = ticketByUserNameMap.get(userName);
			if (ticket == null) {
				ticket = createTicketInDb(userName);
				ticketByUserNameMap.put(userName, ticket);
				log.info("Ticket for user: '" + userName
						+ "' created in DB; ticket: " + ticket.getTicketMasked()
						+ " expired at" + new Date(ticket.getExpireAt()).toString());
			}
		} finally {
			ticketsMapLock.unlock();
		}
		return ticket;
	}

	/**
	 * Group 1 is the optionally negative domain id and group 2 the rest after the first hyphen
	 * following its digits, e.g. "42-f9-abc" splits into "42" and "f9-abc".
	 */
	private static final Pattern ticketPattern;
	static {
		// ticket format: <domainId>-<user_launch id>
		ticketPattern = Pattern.compile("^(-?\\d+)-(.*)$");
	}
	private static final String WS_AUTH_SOFTWARE_NAME = "wsProviderAuth";

	/**
	 * Resolves the ticket's domain to a data source in the application database, validates the
	 * user_launch row in the customer database, then collects role names from the application
	 * database.
	 */
	private User getUserFromDb(String ticketId) throws InvalidTicketException, ServletException {
		log.debug("getUserFromDb by ticket");
		Matcher m = ticketPattern.matcher(ticketId);
		if (!m.matches()) {
			log.warn("Ticket does not match our pattern");
			throw new InvalidTicketException();
		}

		long domainId;
		try {
			// Needed even after the regex matched, since a run of digits too long for a long makes
			// parseLong throw.
			domainId = Long.parseLong(m.group(1));
		} catch (NumberFormatException e) {
			log.warn("Ticket does not match our pattern (incorrect domainId)");
			throw new InvalidTicketException();
		}

		String dbTicketId = m.group(2);

		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String dsName;
			String dbName;
			conn = WsProviderUtils.getAppConnection(false);
			// Uses the tenant's alternative data source only when its data center equals the
			// provider data center of the host named by the system property, otherwise the default
			// ds_name.
			pstmt = conn.prepareStatement("SELECT "
					+     "case "
					+         "when t.alternative_ds_dc_fk is not null "
					+          "and t.alternative_ds_dc_fk = p.data_center_fk "
					+          "and t.alternative_ds_name is not null "
					+         "then t.alternative_ds_name "
					+         "else t.ds_name "
					+     "end as ds_name,"
					+ "t.db_name "
					+ "FROM domain d "
					+ "INNER JOIN partition_domains pd ON d.id=pd.domain_fk "
					+ "INNER JOIN tenant t ON pd.partition_fk=t.id "
					+ "INNER JOIN host h on h.name=? "
					+ "INNER JOIN provider p on h.provider_fk=p.id "
					+ "WHERE d.id=?"
			);
			
			pstmt.setString(1, System.getProperty("five9.domainhost"));
			pstmt.setLong(2, domainId);
			rs = pstmt.executeQuery();
			// No row also results when the host name does not match, because the host join is an
			// inner join.
			if (!rs.next()) {
				log.warn("Unable to find domain by id " + domainId + ", probably invalid ticket in url");
				throw new InvalidTicketException();
			}
			dsName = rs.getString(1);
			dbName = rs.getString(2);
			rs.close();
			rs = null;

			pstmt.close();
			pstmt = null;

			// The application connection is closed before the customer connection is opened, so
			// only one connection is held at a time.
			conn.close();
			conn = null;

			conn = WsProviderUtils.getCustomerConnection(dsName, dbName);

			pstmt = conn.prepareStatement(
				"SELECT u.id,u.name,u.user_profile_fk "
				+ "FROM user_launch ul "
				+ "INNER JOIN user_cust u ON ul.user_fk=u.id "
				+ "WHERE ul.id=?"
				+ " AND ul.launch_time >= DATE_SUB(NOW(), INTERVAL " + TICKET_DB_EXPIRATION_TIMEOUT_IN_MINUTES + " MINUTE)"
			);
			pstmt.setString(1, dbTicketId);
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new InvalidTicketException();
			}

			long userId = rs.getLong(1);
			String userName = rs.getString(2);
			long userProfileId = rs.getLong(3);
			// A NULL user_profile_fk reads as 0 from getLong, so wasNull is what tells whether the
			// user has a profile.
			boolean hasProfile = !rs.wasNull();

			rs.close();
			rs = null;

			pstmt.close();
			pstmt = null;
			
			try {
				stmt = conn.createStatement();
				// Expired rows of this launch type are purged as a side effect of every cache miss
				// in getUser.
				cleanUpExpiredTicketsDB(stmt);
			} finally {
				WsProviderUtils.close(stmt);
				stmt = null;
			}

			User user = new User();
			user.setName(userName);
			// The cache expiry counts from this load, not from the row's launch_time, e.g. a load
			// at time t expires at t + 720000 ms by default.
			user.setTicket(new Ticket(ticketId, System.currentTimeMillis() + TICKET_EXPIRATION_TIMEOUT));
			
			// With a profile, role ids come from the customer database and their names from the
			// application database; without one, names come straight from user_roles in the
			// application database.
			if (hasProfile) {
				Collection<Long> rolesIds = new ArrayList<Long>();
				try {
					stmt = conn.createStatement();
					rs = stmt.executeQuery("SELECT upr.role_fk FROM user_profile up INNER JOIN user_profile_roles upr ON up.id=upr.user_profile_fk WHERE up.id="+userProfileId);
					while (rs.next()) {
						rolesIds.add(rs.getLong(1));
					}
				} finally {
					WsProviderUtils.close(rs);
					WsProviderUtils.close(stmt);
					rs = null;
					stmt = null;
				}

				// A profile without roles returns the user with no roles added and keeps the
				// customer connection for the finally block to close.
				if (!rolesIds.isEmpty()) {
					conn.close();
					conn = null;

					conn = WsProviderUtils.getAppConnection(false);

					stmt = conn.createStatement();
					StringBuilder q = new StringBuilder(256);
					// Builds a numeric IN list from the collected ids, e.g. ids 3 and 5 give "IN
					// (3,5)".
					q.append("SELECT name FROM role WHERE id IN (");
					String delim = "";
					for (Long id : rolesIds) {
						q.append(delim).append(id);
						delim = ",";
					}
					q.append(')');
					rs = stmt.executeQuery(q.toString());
					while (rs.next()) {
						User.UserRoles role = User.UserRoles.fromDbRoleName(rs.getString(1));
						user.getRoles().add(role);
					}
				}
			} else {
				conn.close();
				conn = null;

				conn = WsProviderUtils.getAppConnection(false);

				stmt = conn.createStatement();
				rs = stmt.executeQuery("SELECT r.name FROM user_main u INNER JOIN user_roles ur ON u.id=ur.user_fk INNER JOIN role r ON ur.role_fk=r.id WHERE u.id="+userId);
				while (rs.next()) {
					User.UserRoles role = User.UserRoles.fromDbRoleName(rs.getString(1));
					user.getRoles().add(role);
				}
			}

			return user;
		} catch (SQLException e) {
			log.error("database error: %s", e, e.getMessage());
			throw new ServletException(e);
		} catch (NamingException e) {
			log.error("Naming error while getting DB connection: %s", e,
					e.getMessage());
			throw new ServletException(e);
		} finally {
			// Variables are set to null after each explicit close, so this block only touches
			// resources still open when an exception or return left early.
			WsProviderUtils.close(rs);
			WsProviderUtils.close(pstmt);
			WsProviderUtils.close(stmt);
			WsProviderUtils.close(conn);
		}
	}

	/**
	 * Launch type written by the insert and matched by the lookup and cleanup queries, keeping
	 * them to these ticket rows.
	 */
	private static final int WS_AUTH_LAUNCH_TYPE = UserLaunchUtils.Type.wsProviderAuth.getValue();

	/**
	 * Carries getUserInfo's result: user id, one domain id and the data source and database names
	 * to connect to.
	 */
	private static class UserInfo {
		public final long userId;
		public final long domainId;
		public final String dsName;
		public final String dbName;

		public UserInfo(long userId, long domainId, String dsName, String dbName) {
			this.userId = userId;
			this.domainId = domainId;
			this.dsName = dsName;
			this.dbName = dbName;
		}

		@Override
		public String toString() {
			return "UserInfo[" + userId + "," + domainId + "," + dsName + "," + dbName + "]";
		}
	}

	/**
	 * Returns null when no user_main row has this name or the host does not join; LIMIT 1 picks
	 * one row when the tenant has several domains.
	 */
	private UserInfo getUserInfo(String userName) throws ServletException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = WsProviderUtils.getAppConnection(false);
			
			stmt = conn.prepareStatement("SELECT u.id, d.id, "
				+     "case "
				+         "when t.alternative_ds_dc_fk is not null "
				+          "and t.alternative_ds_dc_fk = p.data_center_fk "
				+          "and t.alternative_ds_name is not null "
				+         "then t.alternative_ds_name "
				+         "else t.ds_name "
				+     " end as ds_name, "
				+ "t.db_name "
				+ "FROM user_main u "
				+ "INNER JOIN tenant t ON u.partition_fk=t.id "
				+ "INNER JOIN partition_domains pd ON t.id=pd.partition_fk "
				+ "INNER JOIN domain d ON d.id = pd.domain_fk "
				+ "INNER JOIN host h on h.name=? "
				+ "INNER JOIN provider p on h.provider_fk=p.id "
				+ "WHERE u.name=? "
				+ "LIMIT 1");
			stmt.setString(1, System.getProperty("five9.domainhost"));
			stmt.setString(2, userName);
			rs = stmt.executeQuery();
			if (!rs.next()) {
				return null;
			}

			return new UserInfo(rs.getLong(1), rs.getLong(2), rs.getString(3), rs.getString(4));
		} catch (SQLException e) {
			log.error("database error: %s", e, e.getMessage());
			throw new ServletException(e);
		} catch (NamingException e) {
			log.error("Naming error while getting DB connection: %s", e, e.getMessage());
			throw new ServletException(e);
		} finally {
			WsProviderUtils.close(rs);
			WsProviderUtils.close(stmt);
			WsProviderUtils.close(conn);
		}
	}

	/**
	 * Reuses a user_launch row of this type younger than the DB lifetime, otherwise inserts one
	 * stamped NOW(), e.g. domain 42 gives "42-f9-<uuid>", which ticketPattern splits back into 42
	 * and "f9-<uuid>".
	 */
	private Ticket createTicketInDb(String userName) throws ServletException {

		log.debug("createTicketInDb", userName);

		UserInfo userInfo = getUserInfo(userName);
		if (userInfo == null) {
			throw new ServletException("User \"" + userName + "\" is system user - operation is not allowed");
		}

		Connection conn = null;
		Statement stmt = null;
		try {
			conn = WsProviderUtils.getCustomerConnection(userInfo.dsName, userInfo.dbName);
			
			stmt = conn.createStatement();
			cleanUpExpiredTicketsDB(stmt);

			String ticketId = getTicketFromDb(userInfo.userId, userInfo.domainId, stmt);
			if (ticketId == null) {
				String dbTicketId = "f9-" + UUID.randomUUID().toString();
				stmt.executeUpdate(new StringBuilder()
					.append("INSERT INTO user_launch (id,user_fk,software_name,type,launch_time) VALUES ('")
					.append(dbTicketId).append("',")
					.append(userInfo.userId).append(",'")
					.append(WS_AUTH_SOFTWARE_NAME).append("',")
					.append(WS_AUTH_LAUNCH_TYPE).append(",")
					.append("NOW())")
					.toString());
				ticketId = makeTicket(dbTicketId, userInfo.domainId);
			}
			// The cache expiry counts from now even when an existing row was reused.
			long expireAt = System.currentTimeMillis() + TICKET_EXPIRATION_TIMEOUT;
			return new Ticket(ticketId, expireAt);
		} catch (SQLException ex) {
			log.error("database error: %s", ex, ex.getMessage());
			throw new ServletException(ex);
		} catch (NamingException ex) {
			log.error("Naming error while getting DB connection: %s", ex, ex.getMessage());
			throw new ServletException(ex);
		} finally {
			WsProviderUtils.close(stmt);
			WsProviderUtils.close(conn);
		}
	}

	/**
	 * Works on the caller's statement and closes only its own ResultSet; when several rows
	 * qualify, the first one returned is used.
	 */
	private String getTicketFromDb(long userId, long domainId, Statement stmt) throws ServletException {
		log.debug("getTicketFromDb", userId);
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery("SELECT id FROM user_launch WHERE type=" + WS_AUTH_LAUNCH_TYPE + " AND user_fk=" + userId +
					" AND launch_time > DATE_SUB(NOW(), INTERVAL " + TICKET_DB_EXPIRATION_TIMEOUT_IN_MINUTES + " MINUTE)");
			return rs.next() ? makeTicket(rs.getString("id"), domainId) : null;
		} catch (SQLException e) {
			log.error("database error: %s", e, e.getMessage());
			throw new ServletException(e);
		} finally {
			WsProviderUtils.close(rs);
		}
	}

	/**
	 * Opens its own customer connection for the lookup and closes it before returning.
	 */
	private String getTicketFromDb(String userName) throws ServletException {
		log.debug("getTicketFromDb", userName);

		UserInfo userInfo = getUserInfo(userName);
		if (userInfo == null) {
			throw new ServletException("User \"" + userName + "\" is system user - operation is not allowed");
		}

		Connection conn = null;
		Statement stmt = null;
		try {
			conn = WsProviderUtils.getCustomerConnection(userInfo.dsName, userInfo.dbName);
			
			stmt = conn.createStatement();
			return getTicketFromDb(userInfo.userId, userInfo.domainId, stmt);
		} catch (SQLException e) {
			log.error("database error: %s", e, e.getMessage());
			throw new ServletException(e);
		} catch (NamingException e) {
			log.error("Naming error while getting DB connection: %s", e, e.getMessage());
			throw new ServletException(e);
		} finally {
			WsProviderUtils.close(stmt);
			WsProviderUtils.close(conn);
		}
	}

	/**
	 * Deletes rows of this launch type strictly older than the DB lifetime, using the caller's
	 * statement, which stays open.
	 */
	private void cleanUpExpiredTicketsDB(Statement st) throws ServletException {

		String SQL_CLEANUP_TICKETS_BY_TIME = "DELETE FROM user_launch WHERE type = " + WS_AUTH_LAUNCH_TYPE
				+ " AND launch_time < DATE_SUB(NOW(), INTERVAL " + TICKET_DB_EXPIRATION_TIMEOUT_IN_MINUTES + " MINUTE)";
		try {

			log.debug("SQL=" + SQL_CLEANUP_TICKETS_BY_TIME);

			int recordsRemoved = st.executeUpdate(SQL_CLEANUP_TICKETS_BY_TIME);

			log.debug(String.format("Removed %1$d user_launch (ticket) record(s)", recordsRemoved));
		} catch (SQLException ex) {
			log.error("database error: %s", ex, ex.getMessage());
			throw new ServletException(ex);
		}
	}

	/**
	 * Produces the domainId-rowId format that ticketPattern parses in getUserFromDb.
	 */
	private String makeTicket(String dbTicketId, long domainId) {
		return String.valueOf(domainId) + '-' + dbTicketId;
	}
}
