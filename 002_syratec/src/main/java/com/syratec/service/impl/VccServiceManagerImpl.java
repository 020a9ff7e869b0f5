/*
 * Keeps one process-wide registry of named VCC service descriptors, guarded by a lock, and also
 * acts as the CDI context for the VccService scope. Services are added either through the
 * package-private registerService, followed by a single processDependencies pass, or through the
 * public overload, which links and checks dependencies at once and undoes the registration on
 * failure. Bulk start and stop work on a copy of the registry taken under the lock, so descriptor
 * calls run without holding it. Each descriptor is built with a reference to this manager, whose
 * package-private getters expose the logger, the task executor and the scheduler.
 */
package com.syratec.service.impl;

import com.syratec.service.VccServiceCallback;
import com.syratec.service.VccServiceException;
import com.syratec.service.VccServiceManager;
import com.syratec.service.VccServiceNotFoundException;
import com.syratec.service.VccServiceStatus;
import com.syratec.service.annotations.VccService;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.AnnotatedType;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;

import org.jboss.logging.Logger;

public class VccServiceManagerImpl implements Context, VccServiceManager {

	static final Logger log = Logger.getLogger(VccServiceManagerImpl.class);
	/**
	 * The single shared instance; getInstance and the lifecycle bean both reach the registry
	 * through it.
	 */
	static final VccServiceManagerImpl INSTANCE = new VccServiceManagerImpl();
	
	public static VccServiceManager getInstance() {
		return INSTANCE;
	}
	
    /**
     * Maps service name to descriptor; every read and write below takes servicesLock, since
     * HashMap is not thread-safe.
     */
    private final Map<String, VccServiceImpl<?>> services = new HashMap<String, VccServiceImpl<?>>();
    /**
     * Reentrant, which lets the public registerService hold it while calling the package-private
     * overload, which locks again.
     */
    private final Lock servicesLock = new ReentrantLock();
    
    private final ThreadGroup scheduleThreadGroup = new ThreadGroup("VCC Schedules");

    /**
     * Names each worker "VCC-SCHEDULE-<n>/Idle", where n is the pool size when the thread is made;
     * for example, the first thread gets "VCC-SCHEDULE-0/Idle". The hooks below rely on that '/'.
     */
    private final ThreadFactory scheduledTaskThreadFactory =  new ThreadFactory() {
        public Thread newThread(Runnable r) {
            return new Thread(
            		scheduleThreadGroup,
            		r, "VCC-SCHEDULE-"+scheduledTaskExecutor.getPoolSize()+"/Idle");
        }
    };

    /**
     * Core size 0 lets idle workers expire after 60 seconds; waiting tasks sit in an unbounded
     * queue.
     */
    private final ThreadPoolExecutor scheduledTaskExecutor =
        new ThreadPoolExecutor(
            0, 20, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            scheduledTaskThreadFactory) {
        
        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            // Replaces the text after '/' with the task's toString, so "VCC-SCHEDULE-0/Idle" shows
            // the running task in thread dumps; a name without '/' would make substring throw.
            String oldName = Thread.currentThread().getName();
            String newPrefix = oldName.substring(0, oldName.indexOf('/'));
            Thread.currentThread().setName(newPrefix + "/" + r.toString());
        } 

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            // Puts the "/Idle" suffix back after each task, whether it returned or threw.
            String oldName = Thread.currentThread().getName();
            String newPrefix = oldName.substring(0, oldName.indexOf('/'));
            Thread.currentThread().setName(newPrefix + "/Idle");
        } 
    };


    private final ThreadFactory schedulerThreadFactory =  new ThreadFactory() {
        public Thread newThread(Runnable r) {
            return new Thread(
            		scheduleThreadGroup,
            		r, "VCC-SCHEDULER");
        }
    };

    /**
     * One timer thread named VCC-SCHEDULER, in the same thread group as the workers.
     */
    private final ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1, schedulerThreadFactory);

    /**
     * Volatile so that a value set by setBeanManager is seen by other threads; while it is null,
     * isActive reports false.
     */
    private volatile BeanManager beanManager = null;
    
    Logger getLogger() {
    	return log;
    }
    
    ExecutorService getScheduledTaskExecutor() {
    	return scheduledTaskExecutor;
    }
    
    ScheduledExecutorService getScheduler() {
    	return scheduler;
    }
    
    /**
     * Construct and register a service descriptor under the given name,
     * or under the name from the VccService annotation if none is given.
     * 
     * @return the registered service, or null if no name is available
     */
	<T> VccServiceImpl<T> registerService(String name, String mbeanObjectName, VccServiceCallback<T> afterInstantiateCallback, AnnotatedType<T> annotatedType) {
    	// An explicit name wins over the annotation's name; with neither, nothing is registered
    	// and null is returned.
    	VccService serviceAnn = annotatedType.getAnnotation(VccService.class);
    	if(name==null || name.length()==0) {
    		name = serviceAnn.name();
    		if(name == null || name.length() == 0)
    			return null;
    	}
    	// The descriptor is built before the lock is taken; on a duplicate name it is dropped, the
    	// existing entry stays, and VccServiceException is thrown.
    	VccServiceImpl<T> srv = new VccServiceImpl<T>(this, beanManager, name, mbeanObjectName, afterInstantiateCallback, serviceAnn, annotatedType);
    	log.info("Registering "+srv+"...");
    	servicesLock.lock();
    	try {
    		VccServiceImpl<?> other = services.get(name);
			if(other != null)
				throw new VccServiceException("Unable to register "+srv+": service with such name already exists ("+srv.getJavaClass()+")");
			services.put(name, srv);
		} finally {
			servicesLock.unlock();
		}
    	return srv;
    }

    /**
     * Set global Bean Manager
     * @param beanManager
     */
    void setBeanManager(BeanManager beanManager) {
    	this.beanManager = beanManager;
    }

    /**
     * Calculate deps
     */
	void processDependencies() {
		// The first pass links every declared dependency so that the second can check each
		// complete graph, each check starting from an empty map; a missing name aborts with
		// VccServiceException, and null or empty dependsOn entries are skipped.
		servicesLock.lock();
		try {
			for(VccServiceImpl<?> srv : services.values()) {
				VccService srvAnn = srv.getServiceAnnotation();
				for(String depName : srvAnn.dependsOn()) {
					if(depName != null && depName.length() > 0) {
						VccServiceImpl<?> depSrv = services.get(depName);
						if(depSrv == null)
							throw new VccServiceException(srv+" depends on "+depName+" that does not exist");
						srv.addDependency(depSrv);
					}
				}
			}
			for(VccServiceImpl<?> srv : services.values()) {
				srv.checkDependences(new HashMap<>());
			}
		} finally {
			servicesLock.unlock();
		}
	}

	/**
	 * Start all services
	 */
	public void startServices() {
		Map<String, VccServiceImpl<?>> services;
		servicesLock.lock();
		try {
			// Copies the registry under the lock and starts services outside it, so no start runs
			// with the lock held.
			services = new HashMap<String, VccServiceImpl<?>>(this.services);
		} finally {
			servicesLock.unlock();
		}
		Collection<String> emptyRoles = Collections.emptyList();
		for(VccServiceImpl<?> srv : services.values()) {
			String[] roles = srv.getServiceAnnotation().roles();
			// Only services that declare no roles start here, with an empty role list; role-bound
			// ones are left to startService.
			if((roles == null) || (roles.length == 0))
				srv.start(emptyRoles);
		}
	}

	/**
	 * Stop all services
	 */
	public void stopServices() {
		Map<String, VccServiceImpl<?>> services;
		servicesLock.lock();
		try {
			// Same snapshot approach as startServices; stop calls run without the lock.
			services = new HashMap<String, VccServiceImpl<?>>(this.services);
		} finally {
			servicesLock.unlock();
		}
		for(VccServiceImpl<?> srv : services.values()) {
			srv.stop();
		}
	}

	/**
	 * Find service by name
	 * 
	 * @param name Service name
	 * @return VccServiceImpl descriptor
	 * @exception VccServiceNotFoundException if no service found
	 */
	private VccServiceImpl<?> findService(String name) {
		servicesLock.lock();
    	try {
	    	VccServiceImpl<?> srv = services.get(name);
	    	if(srv == null)
	    		throw new VccServiceNotFoundException("Unable to find VCC Service with name \""+name+"\"");
	    	return srv;
    	} finally {
			servicesLock.unlock();
		}
	}
	
	/**
	 * setBeanManager must have run first, since the annotated type comes from the bean manager;
	 * classes without VccService are rejected before any locking.
	 */
	public <T> void registerService(String name, String mbeanObjectName, VccServiceCallback<T> afterInstantiateCallback, Class<T> clazz) {
		AnnotatedType<T> annotatedType = beanManager.createAnnotatedType(clazz);
		if(!annotatedType.isAnnotationPresent(VccService.class)) {
			throw new VccServiceException("Unable to register "+clazz+" as VCC Service: annotation "+VccService.class.getName()+" not found");
		}
		
		// The lock is held across registration and dependency linking, so no other thread sees the
		// new entry before its dependencies are checked.
		servicesLock.lock();
		try {
			VccServiceImpl<T> srv = registerService(name, mbeanObjectName, afterInstantiateCallback, annotatedType);
			try {
				for(String depName : srv.getServiceAnnotation().dependsOn()) {
					if(depName != null && depName.length() > 0) {
						VccServiceImpl<?> depSrv = services.get(depName);
						if(depSrv == null)
							throw new VccServiceException(srv+" depends on "+depName+" that does not exist");
						srv.addDependency(depSrv);
					}
				}
				
				srv.checkDependences(new HashMap<>());
			} catch(RuntimeException e) {
				// Removes the entry under the key it was stored with: the explicit name, or else
				// the annotation's name. For example, name "" with annotation name "audit" removes
				// "audit".
				services.remove((name != null && name.length() > 0) ? name : srv.getServiceAnnotation().name());// Undo service registration
				throw e;
			}
			
		} finally {
			servicesLock.unlock();
		}
	}

	@SuppressWarnings({"unchecked"})
	public <T> T startService(String name, Collection<String> currentRoles) {
		// Starts with the caller's roles, then returns the instance through an unchecked cast; a
		// wrong T surfaces as ClassCastException at the caller.
		VccServiceImpl<?> srv = findService(name);
		srv.start(currentRoles);
		return (T) srv.getInstance();
	}

	public void stopService(String name) {
		findService(name).stop();
	}

	/**
	 * The entry is removed under the lock but stopped after the lock is released; an unknown name
	 * is ignored.
	 */
	public void unregisterService(String name) {
		VccServiceImpl<?> srv;
		servicesLock.lock();
		try {
			srv = services.remove(name);
		} finally {
			servicesLock.unlock();
		}
		if(srv != null)
			srv.stop();
	}

	@SuppressWarnings({"unchecked"})
	public <T> T getService(String name) {
		return (T) findService(name).getInstance();
	}

	public VccServiceStatus getStatus(String name) {
		try {
			// A VccServiceException from the lookup or from getStatus is reported as UNREGISTERED
			// rather than thrown.
			return findService(name).getStatus();
		} catch(VccServiceException e) {
			return VccServiceStatus.UNREGISTERED;
		}
	}

	/**
	 * A null role selects services that declare no roles; otherwise a service is selected if it
	 * lists exactly that role, e.g. roles {"a","b"} match "b". Services whose annotation has no
	 * name are skipped even if they were registered under an explicit name. The result holds
	 * registry keys.
	 */
	public Set<String> getServicesForRole(String role) {
		Set<String> result = new HashSet<String>();
		servicesLock.lock();
		try {
			for(Map.Entry<String, VccServiceImpl<?>> e : services.entrySet()) {
				VccServiceImpl<?> service = e.getValue();
				String sname = service.getServiceAnnotation().name();
				if(sname == null || sname.length() <= 0)
					continue;
				String[] roles = service.getServiceAnnotation().roles();
				if(roles == null || roles.length <= 0) {
					if(role == null) // Also get services without any role
						result.add(e.getKey());
				} else {
					for(String r : roles) {
						if(r != null && r.equals(role))
							result.add(e.getKey());
					}
				}
			}
			return result;
		} finally {
			servicesLock.unlock();
		}
	}

	public Collection<String> getServiceRoles(String name) {
		String[] roles = findService(name).getServiceAnnotation().roles();
		// No roles gives an empty list; otherwise the result is a fixed-size list view of the
		// annotation's array.
		if(roles == null || roles.length == 0)
			return Collections.emptyList();
		return Arrays.asList(roles);
	}

	public Set<String> getServiceDependencies(String name) {
		return findService(name).getDependencies().keySet();
	}

	public boolean isServiceHaAware(String name) {
		return findService(name).getServiceAnnotation().haAware();
	}

	public String getServiceObjectName(String name) {
		return findService(name).getMBeanStringObjectName();
	}

	/**
	 * The scope is the VccService annotation itself, so beans carrying it are resolved by get
	 * below.
	 */
	public Class<? extends Annotation> getScope() {
		return VccService.class;
	}
	
	@SuppressWarnings({"unchecked"})
	public <T> T get(Contextual<T> contextual, CreationalContext<T> creationalContext) {
		// Looks up the registered instance by the name in the bean class's VccService annotation
		// and never uses creationalContext. Unnamed (dynamic) services fail outright; non-beans
		// and unknown names end in ContextNotActiveException wrapping a VccServiceException.
		if(contextual instanceof Bean) {
			Bean<T> bean = (Bean<T>)contextual;
			Class<?> clazz = bean.getBeanClass();
			VccService ann = clazz.getAnnotation(VccService.class);
			if(ann!=null) {
				String name = ann.name();
				if(name == null || name.length()==0) {
					throw new VccServiceException("Unable to inject instance of "+contextual+": the service is dynamic");
				}
				try {
					return (T) findService(name).getInstance();
				} catch(VccServiceException e) {
					// No such service
				}
			}
		}
		String message = "Unable to inject instance of "+contextual+": such service does not exist";
		Exception e = new VccServiceException(message);
		throw new ContextNotActiveException(message, e);
	}

	public <T> T get(Contextual<T> contextual) {
		// A null creational context is harmless here because get never reads it.
		return get(contextual, null);
	}

	public boolean isActive() {
		return beanManager != null;
	}
	
	/* (non-Javadoc)
	 * @see com.syratec.service.VccServiceManager#dumpStatus(java.lang.StringBuilder)
	 */
	@Override
	public void dumpStatus(StringBuilder out) {
		// Sorts names through a TreeSet for stable output and holds the lock for the whole dump,
		// so the registry cannot change midway; each entry is indented four spaces.
		servicesLock.lock();
		try {
			out.append("Number of services: ").append(services.size()).append(",\n");
			out.append("Services: {\n");
			Set<String> serviceNames = new TreeSet<String>(services.keySet());
			for(String serviceName : serviceNames) {
				VccServiceImpl<?> s = services.get(serviceName);
				s.dumpStatus(out, "    ");
				out.append('\n');
			}
			out.append("}\n");
		} finally {
			servicesLock.unlock();
		}
	}

}
