package com.syratec.service.impl;

import com.syratec.service.annotations.VccService;

import javax.enterprise.event.Observes;
import javax.enterprise.inject.spi.AfterBeanDiscovery;
import javax.enterprise.inject.spi.AfterDeploymentValidation;
import javax.enterprise.inject.spi.AnnotatedType;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.BeforeBeanDiscovery;
import javax.enterprise.inject.spi.Extension;
import javax.enterprise.inject.spi.ProcessAnnotatedType;

public class VccServiceExtensionImpl implements Extension {
	void beforeBeanDiscovery(@Observes BeforeBeanDiscovery beforeBeanDiscovery,
			             BeanManager beanManager)
	{
		// The bean manager is handed over first, before any service type is registered.
		VccServiceManagerImpl.INSTANCE.setBeanManager(beanManager);
	}

	/**
	 * Sees every discovered type and registers those annotated with VccService. The type variable
	 * makes it see them all: since CDI 1.1, ProcessAnnotatedType<Object> is fired only for Object.
	 */
	<T> void processAnnotatedType(@Observes ProcessAnnotatedType<T> event) {
		AnnotatedType<T> annotatedType = event.getAnnotatedType();
		if (annotatedType.isAnnotationPresent(VccService.class)) {
			// register the class annotated with VccService with the manager
			VccServiceManagerImpl.INSTANCE.registerService(null, null, null, annotatedType);
		}
		else if (annotatedType.getJavaClass().equals(VccServiceManagerImpl.class)) {
			// the service manager itself must not be managed as a bean
			event.veto();
		}
	}

	/**
	 * Dependencies are resolved once all services are registered. The manager is then added as the
	 * context for the VccService scope.
	 */
	void afterBeanDiscovery(@Observes AfterBeanDiscovery event)
	{
		VccServiceManagerImpl.INSTANCE.processDependencies();
		event.addContext(VccServiceManagerImpl.INSTANCE);
	}

    void afterDeploymentValidation(@Observes AfterDeploymentValidation event,
                                   BeanManager manager)
    {
    	// Fired only after deployment validation, so every bean is resolvable when services start.
    	manager.fireEvent(new VccStartEvent());
    }
}
