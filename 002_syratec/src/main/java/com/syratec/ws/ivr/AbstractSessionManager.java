/*
 * Keeps a registry of sessions of any type T, keyed by string and shared across threads through a
 * read-write lock. Lookups and snapshots can run in parallel, while adds and removals are
 * exclusive. Subclasses register sessions with addSession. Callers look sessions up or remove them
 * by key, and both paths throw NoSuchSessionException when the key is absent. The scheduled
 * executor is only held here and handed to subclasses for per-session timers.
 */
package com.syratec.ws.ivr;

import com.syratec.ws.ivr.exceptions.NoSuchSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;

public class AbstractSessionManager<T> {

   private final Logger log;

   private Map<String, T> sessions = new HashMap<>(); // guarded by sessionsLock
   private final ReentrantReadWriteLock sessionsLock = new ReentrantReadWriteLock();
   private final ScheduledExecutorService scheduledExecutor;

   public AbstractSessionManager(Logger log, ScheduledExecutorService scheduledExecutor){
      this.log = log;
      this.scheduledExecutor = scheduledExecutor;
   }

   /**
    * A session already stored under the same key is replaced without any error.
    */
   protected void addSession(String key, T session) {
      sessionsLock.writeLock().lock();
      try {
         sessions.put(key, session);
         log.debug("put to sessions : " + key);
      } finally {
         sessionsLock.writeLock().unlock();
      }
   }

   // returning removed session used in removeEndedSession method
   public T removeSession(String key) throws NoSuchSessionException {
      T session;
      sessionsLock.writeLock().lock();
      try {
         session = sessions.remove(key);
         log.debug("remove session : " + key);
      } finally {
         sessionsLock.writeLock().unlock();
      }
      // The absence check runs after the lock is released, but the removal itself already happened
      // under the lock, so a second remove of the same key fails here.
      if (session == null) {
         throw new NoSuchSessionException();
      }
      return session;
   }

   public T getSession(String key) throws NoSuchSessionException {
      T session;
      sessionsLock.readLock().lock();
      try {
         session = sessions.get(key);
         log.debug("getSession : " + key);
      } finally {
         sessionsLock.readLock().unlock();
      }

      if (session == null) {
         log.debug("getSession : " + key + " session was not found");
         throw new NoSuchSessionException();
      }
      return session;
   }

   public Collection<T> getSessions() {
      sessionsLock.readLock().lock();
      try {
         // get a copy, because we do not want to have a very big lock shared
         return new ArrayList<>(sessions.values());
      } finally {
         sessionsLock.readLock().unlock();
      }

   }

   public ScheduledExecutorService getScheduledExecutor() {
      return scheduledExecutor;
   }
}
