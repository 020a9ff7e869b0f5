/*
 * Runs the lifecycle of one CDI-built service. The service instance comes from a BeanManager
 * injection target, may be registered as a dynamic MBean, and drives its scheduled methods. Each
 * service keeps links in both directions of the dependency graph. start brings up dependencies
 * first, then its own instance; stop first stops dependents, then tears this service down in
 * reverse order. A per-service ReentrantLock guards status and instance state. The lock is
 * released around calls into other services and around postConstruct/preDestroy, and status is
 * re-checked after each such gap.
 */
package com.syratec.service.impl;

import static com.syratec.service.VccServiceStatus.FAIL_STOPPED;
import static com.syratec.service.VccServiceStatus.FAIL_STOPPING;
import static com.syratec.service.VccServiceStatus.STARTED;
import static com.syratec.service.VccServiceStatus.STARTING;
import static com.syratec.service.VccServiceStatus.STOPPED;
import static com.syratec.service.VccServiceStatus.STOPPING;

import com.syratec.jmx.dynamic.DynamicMBeanAPI;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.service.VccServiceCallback;
import com.syratec.service.VccServiceEvents;
import com.syratec.service.VccServiceException;
import com.syratec.service.VccServiceStatus;
import com.syratec.service.annotations.VccSchedule;
import com.syratec.service.annotations.VccService;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.AnnotatedMethod;
import javax.enterprise.inject.spi.AnnotatedType;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.InjectionTarget;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.jboss.logging.Logger;

public class VccServiceImpl<T> {

	/**
	 * 5 * 60 * 1000 = 300000 ms, the wait passed to each schedule's stop.
	 */
	private static final long SCHEDULE_STOP_TIMEOUT_MS = 5 * 60 * 1000; // 5 min

	/**
	 * Holds this service only while its instance is being produced, injected and post-constructed
	 * on the starting thread, and is cleared in a finally block afterwards.
	 */
	static final ThreadLocal<VccServiceImpl<?>> currentService = new ThreadLocal<VccServiceImpl<?>>();

	/**
	 * Guards status, instance, injection target, creational context, the registered MBean name and
	 * the dependency lists.
	 */
	private final Lock lock = new ReentrantLock();
	private final VccServiceManagerImpl owner;
	private final Logger log;
	private final BeanManager beanManager;
	private final String name;
	private final ObjectName mbeanObjectName;
	private final String mbeanStringObjectName;
	private final VccServiceCallback<T> afterInstantiateCallback;
	private final VccService serviceAnnotation;
	private final Class<T> clazz;
	private final MBean mbeanAnnotation;
	private final AnnotatedType<T> annotatedType;
	
	/**
	 * Services that depend on this one; filled from their addDependency calls and stopped before
	 * this one.
	 */
	private final Collection<VccServiceImpl<?>> depsUp = new ArrayList<>();
	/**
	 * Services this one depends on; started before this one.
	 */
	private final Collection<VccServiceImpl<?>> depsDown = new ArrayList<>();
	private final Collection<Schedule<T>> schedules = new ArrayList<>();

	/**
	 * Moves STOPPED -> STARTING -> STARTED -> STOPPING -> STOPPED. If a stop arrives mid-start, it
	 * goes STARTING -> FAIL_STOPPING -> FAIL_STOPPED instead.
	 */
	private VccServiceStatus status = STOPPED;
	private InjectionTarget<T> injectionTarget = null;
	private CreationalContext<T> creationalCtx = null;
	private ObjectName registeredMBeanObjectName = null;
	private T instance = null;
	/**
	 * Set only after postConstruct returns with the service still STARTING, so stop calls
	 * preDestroy only for instances that were fully constructed.
	 */
	private boolean postConstructPassed = false;

	VccServiceImpl(
			VccServiceManagerImpl owner, BeanManager beanManager, String name, String mbeanObjectName,
			VccServiceCallback<T> afterInstantiateCallback,
			VccService serviceAnnotation, AnnotatedType<T> annotatedType
	) {
		this.owner = owner;
		this.log = owner.getLogger();
		this.beanManager = beanManager;
		this.name = name;
		this.mbeanAnnotation = annotatedType.getAnnotation(MBean.class);
		if (mbeanAnnotation != null) {
			// A non-empty explicit name wins; null or "" falls back to the annotation's
			// objectName.
			String objName = ((mbeanObjectName != null) && (mbeanObjectName.length() > 0)) ? mbeanObjectName : mbeanAnnotation.objectName();
			try {
				this.mbeanObjectName = new ObjectName(objName);
			} catch (MalformedObjectNameException e) {
				// Fails construction, so a service with a malformed MBean name is never created.
				throw new VccServiceException("Bad object name: \"" + objName + "\"", e);
			}
			this.mbeanStringObjectName = objName;
		} else {
			this.mbeanObjectName = null;
			this.mbeanStringObjectName = null;
		}
		this.afterInstantiateCallback = afterInstantiateCallback;
		this.serviceAnnotation = serviceAnnotation;
		this.clazz = annotatedType.getJavaClass();
		this.annotatedType = annotatedType;
		// Runs last because Schedule construction uses owner, name and annotatedType, which must
		// already be assigned.
		registerSchedules();
	}

	private void registerSchedules() {
		for (AnnotatedMethod<? super T> method : annotatedType.getMethods()) {
			// Scans every method of the annotated type, inherited ones included, and makes one
			// Schedule per @VccSchedule method.
			VccSchedule annonation = method.getAnnotation(VccSchedule.class);
			if (annonation != null) {
				schedules.add(new Schedule<T>(owner, name, annonation, method.getJavaMember()));
			}
		}
	}

	String getName() {
		return name;
	}

	Class<T> getJavaClass() {
		return clazz;
	}

	VccService getServiceAnnotation() {
		return serviceAnnotation;
	}

	ObjectName getMBeanObjectName() {
		return mbeanObjectName;
	}

	String getMBeanStringObjectName() {
		return mbeanStringObjectName;
	}

	/**
	 * instance is null before start and after stop, so callers get an exception rather than null.
	 */
	Object getInstance() {
		lock.lock();
		try {
			if (instance == null)
				throw new VccServiceException("Unable to get instance of " + this + ": service is not started");
			return instance;
		} finally {
			lock.unlock();
		}
	}

	VccServiceStatus getStatus() {
		lock.lock();
		try {
			return status;
		} finally {
			lock.unlock();
		}
	}

	void addDependency(VccServiceImpl<?> dep) {
		// Compares by name, matching equals, and is checked before locking.
		if (name.equals(dep.name)) throw new VccServiceException(this + " depends on itself");
		lock.lock();
		try {
			// contains uses name-based equals, so adding the same dependency twice is ignored.
			// Both directions of the link are recorded together.
			if (!depsDown.contains(dep)) {
				depsDown.add(dep);
				dep.depsUp.add(this);
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Depth-first walk in which passedServices holds the current path; removing each entry on
	 * return keeps shared dependencies from being reported as cycles. Example: with A->B, A->C,
	 * B->D and C->D, D is added and removed under B, then again under C, with no error. With
	 * A->B->A, the walk meets B again and throws. This service's lock is held while the locks
	 * along the path are taken.
	 */
	void checkDependences(Map<String, VccServiceImpl<?>> passedServices) {
		lock.lock();
		try {
			for (VccServiceImpl<?> dep : depsDown) {
				VccServiceImpl<?> passed = passedServices.get(dep.name);
				if (passed != null)
					throw new VccServiceException("Circular dependency detected: " + passed + " hierarchically depends on " + this + " that depends back on " + passed);
				passedServices.put(dep.name, dep);
				dep.checkDependences(passedServices);
				passedServices.remove(dep.name);
			}
		} finally {
			lock.unlock();
		}
	}

	Map<String, VccServiceImpl<?>> getDependencies() {
		// Returns a new map keyed by name, so callers can iterate it without holding the lock.
		Map<String, VccServiceImpl<?>> result = new HashMap<>();
		lock.lock();
		try {
			for (VccServiceImpl<?> dep : depsDown) {
				result.put(dep.getName(), dep);
			}
		} finally {
			lock.unlock();
		}
		return result;
	}

	/**
	 * A null currentRoles skips the role check; a service whose roles list is empty may start
	 * under any roles.
	 */
	void start(Collection<String> currentRoles) {
		lock.lock();
		Collection<VccServiceImpl<?>> deps;
		try {
			// 1) Wait while somebody else is starting or stopping this service
			while ((status == STARTING) || (status == STOPPING) || (status == FAIL_STOPPING)) {
				// The lock is released while sleeping so that the other thread can take it and
				// finish.
				lock.unlock();
				try {
					// Polls every 100 ms until the other thread leaves a transitional status.
					Thread.sleep(100);
				}
				catch (InterruptedException e) {
					throw new VccServiceException("Interrupted", e);
				}
				finally {
					lock.lock();
				}
			}
			// 2) If already started - already done
			if (status == STARTED) return;
			// 3) Begin start process
			registeredMBeanObjectName = null;
			postConstructPassed = false;
			// 4) Check roles
			if (currentRoles != null) {
				String[] roles = serviceAnnotation.roles();
				// Starting fails unless at least one of the service's roles is in currentRoles.
				// Example: roles {"a","b"} with current ["b"] passes; with current ["c"] it
				// throws.
				if ((roles != null) && (roles.length > 0)) {
					boolean found = false;
					for (String role : roles)
						if (currentRoles.contains(role))
						{ found = true; break; }
					if (!found)
						throw new VccServiceException("Unable to start service " + this + " - the service roles: " + Arrays.toString(roles) + ", but current roles: " + currentRoles);
				}
			}
			// 5) Set starting status
			status = STARTING;
			// 6) Copy depsDown for option to stop when they are unlocked inside
			deps = new ArrayList<>(depsDown);
		} finally {
			lock.unlock();
		}
		
		// 7) Start dependences (do not lock because concurrent data is copy of depsDown)
		try {
			// Each dependency recurses into its own dependencies; one that is already STARTED
			// returns at once.
			for (VccServiceImpl<?> dep : deps)
				dep.start(currentRoles);
		} catch (RuntimeException e) {
			// Since status is STARTING here, stop moves it to FAIL_STOPPING, stops dependents,
			// releases any partial state and ends in FAIL_STOPPED.
			stop(); // clean up services
			throw e;
		}
		
		// 8) Now we locked again
		lock.lock();
		// The lock was free while dependencies started, so a stop from another thread may have
		// changed status; the check below aborts in that case.
		try {
			// 9) Finish start of this service
			if (status != STARTING)
				throw new VccServiceException(this + " was stopped while starting");
			log.info("Starting " + this + "...");
			currentService.set(this);
			try {
				// 10) Prepare injection target
                injectionTarget = beanManager.createInjectionTarget(annotatedType);
                // No contextual bean is passed; the context only tracks dependent objects that are
                // released in stop.
                creationalCtx = beanManager.createCreationalContext(null);
                // 11) Get instance
                instance = injectionTarget.produce(creationalCtx);
                // 12) Inject
                injectionTarget.inject(instance, creationalCtx);
                // 13) Now instance is created but with uninitialized state - we may do something custom
                if (afterInstantiateCallback != null)
                	afterInstantiateCallback.onCallback(instance);
				// 14) Postconstruct
                lock.unlock();
                // postConstruct runs without the lock so its code can reach other services. The
                // status check that follows catches a stop made meanwhile.
                try {
                	injectionTarget.postConstruct(instance);
                } finally {
                	lock.lock();
                }
                if (status != STARTING)
                	throw new VccServiceException(this + " was stopped while starting");
                postConstructPassed = true;
				// 15) Register MBean properly
                if (mbeanObjectName != null) {
                	// Keeps the name the registration returned, which stop later uses to
                	// unregister.
                	registeredMBeanObjectName = DynamicMBeanAPI.get().registerMBean(instance, mbeanObjectName);
                }
                // 16) Start schedules
                for (Schedule<T> schedule : schedules) {
                	schedule.start(instance);
                }
			} catch (Exception e) {
				// Checked exceptions from the container or the MBean layer are wrapped. The lock
				// is still held here, and the ReentrantLock lets stop in the outer handler
				// re-acquire it.
				throw new VccServiceException("Unable to start " + this, e);
			} finally {
				currentService.set(null);
			}
			// 17) Set started status
			status = STARTED;
		} catch (RuntimeException e) {
			log.error("Exception when starting " + this, e);
			stop(); // clean up services
			throw e;
		} finally {
			lock.unlock();
		}
		// 18) Inform events
		beanManager.fireEvent(new VccServiceEvents.OnStart(name), new Annotation[0]);
	}

	// WARNING: during stop we may unlock this lock for stopping dependent services
	void stop() {
		// Calling stop repeatedly, or during another stop, returns at once. An unstarted service
		// (STOPPED) is left alone.
		lock.lock();
		Collection<VccServiceImpl<?>> deps;
		// A stop during STARTING is recorded as FAIL_STOPPING, so the final status shows that the
		// start never completed.
		try {
			// 1) If already stopped or stoping - already done
			if ((status == STOPPED) || (status == STOPPING) || (status == FAIL_STOPPING) || (status == FAIL_STOPPED)) return;
			// 4) Set stroppping status
			status = (status == STARTING) ? FAIL_STOPPING : STOPPING;
			// 5) Copy depsUp for possibility to unlock this lock, when stop it
			deps = new ArrayList<>(depsUp);
		} finally {
			lock.unlock();
		}
		
		// 6) Stop depending services (do not lock because we copied)
		for (VccServiceImpl<?> dep : deps)
			dep.stop();
		
		// Dependents are all down by now, so this service's own resources can be released.
		lock.lock();
		try {
			// 7) Finish stopping of this service
			log.info("Stopping " + this + "...");
			// 8) Stop schedules - if it is not yet and parallel call occurs stop() will do nothing
			for (Schedule<T> schedule : schedules) {
				// Each schedule may be waited on for up to SCHEDULE_STOP_TIMEOUT_MS while this
				// lock is held.
				schedule.stop(SCHEDULE_STOP_TIMEOUT_MS);
			}
			// 9) Unregister MBean
			if (registeredMBeanObjectName != null) {
				try {
					DynamicMBeanAPI.get().unregisterMBean(registeredMBeanObjectName);
				} catch (Throwable e) {
					log.error("Exception when unregistering " + this + " from MBean server", e);
				}
				// Cleared even if unregistering failed, so a later stop does not try again.
				registeredMBeanObjectName = null; // if null we will be not executing this from another thread
			}
			// 10) Call preDestroy
			if (injectionTarget != null) {
				if (instance != null) {
					if (postConstructPassed) {
						// preDestroy runs without the lock; resetting the flag in finally keeps it
						// from running a second time.
						lock.unlock();
						try {
							injectionTarget.preDestroy(instance);
						} catch (Throwable e) {
							log.error("Exception when stopping " + this, e);
						} finally {
							lock.lock();
							postConstructPassed = false;
						}
					}
					// 11) Dispose instance
					try {
						// dispose runs whenever an instance was produced, even if postConstruct
						// never completed.
						injectionTarget.dispose(instance);
					} catch (Throwable e) {
						log.error("Exception when discarding instance of " + this, e);
					}
					instance = null;
				}
				injectionTarget = null;
			}
			// 12) Clear all beans
			if (creationalCtx != null) {
				try {
					// Releases dependent objects created through this context; failures are logged
					// so the stop can still finish.
					creationalCtx.release();
				} catch (Throwable e) {
					log.error("Exception when cleaning up dependent objects for " + this, e);
				}
				creationalCtx = null;
			}
			// 13) Set stopped status
			status = (status == FAIL_STOPPING) ? FAIL_STOPPED : STOPPED;
		} finally {
			lock.unlock();
		}
		// 14) Inform events
		beanManager.fireEvent(new VccServiceEvents.OnStop(name), new Annotation[0]);
	}

	/**
	 * Writes a block with one field per line, each prefixed with linePrefix. Empty lists print
	 * inline as "[]"; non-empty ones list one name per indented line.
	 */
	void dumpStatus(StringBuilder out, String linePrefix) {
		lock.lock();
		try {
			out.append(linePrefix).append("Service '").append(name).append("' {\n");
			out.append(linePrefix).append("    Status: ").append(status).append(",\n");
			out.append(linePrefix).append("    Class: ").append(clazz.getName()).append(",\n");
			String[] roles = serviceAnnotation.roles();
			out.append(linePrefix).append("    Roles: ").append(Arrays.toString(roles)).append(",\n");
			out.append(linePrefix).append("    HA Aware: ").append(serviceAnnotation.haAware()).append(",\n");
			out.append(linePrefix).append("    Object Name: ").append(mbeanStringObjectName).append(",\n");
			out.append(linePrefix).append("    Dependents: [");
			// Example: depsUp [X, Y] with prefix "" gives "    Dependents: [\n        X,\n
			// Y\n    ],\n".
			if (depsUp.size() > 0) {
				boolean first = true;
				for (VccServiceImpl<?> dep : depsUp) {
					if (first) first = false;
					else out.append(',');
					out.append('\n').append(linePrefix).append("        ").append(dep.getName());
				}
				out.append('\n').append(linePrefix).append("    ");
			}
			out.append("],\n");
			out.append(linePrefix).append("    Dependencies: [");
			if (depsDown.size() > 0) {
				boolean first = true;
				for (VccServiceImpl<?> dep : depsDown) {
					if (first) first = false;
					else out.append(',');
					out.append('\n').append(linePrefix).append("        ").append(dep.getName());
				}
				out.append('\n').append(linePrefix).append("    ");
			}
			out.append("],\n");
			out.append(linePrefix).append("    Schedules: [");
			if (schedules.size() > 0) {
				boolean first = true;
				for (Schedule<?> schedule : schedules) {
					if (first) first = false;
					else out.append(',');
					out.append('\n').append(linePrefix).append("        ").append(schedule);
				}
				out.append('\n').append(linePrefix).append("    ");
			}
			out.append("],\n");
			out.append(linePrefix).append("    Instance: ").append(instance).append('\n');
			out.append(linePrefix).append("}");
		} finally {
			lock.unlock();
		}
	}

	@Override
	public String toString() {
		return "VCC Service \"" + name + "\" (" + clazz.getName() + ")";
	}

	/**
	 * Hashes only the name, so it agrees with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Identity is the name alone, so two services with the same name but different classes
		// compare equal. Both the contains check in addDependency and the self-dependency check
		// rely on this.
		return (obj instanceof VccServiceImpl) && name.equals(((VccServiceImpl<?>)obj).name);
	}

}
