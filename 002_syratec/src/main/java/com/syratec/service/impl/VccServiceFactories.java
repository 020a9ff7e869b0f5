package com.syratec.service.impl;

import com.syratec.service.VccServiceException;
import com.syratec.service.VccServiceManager;
import com.syratec.service.annotations.VccServiceName;

import javax.enterprise.inject.Produces;
import javax.management.ObjectName;

/**
 * CDI producers for the manager and for per-service values.
 */
public class VccServiceFactories {

	/**
	 * Injection points for VccServiceManager get the same singleton that the extension fills.
	 */
	@Produces
	static VccServiceManager	getVccServiceManager() {
		return VccServiceManagerImpl.INSTANCE;
	}

	/**
	 * Returns the name of the VCC service via following interface:<br/>
	 * <br/>
	 * <code>
	 * public class VccServiceUserClass {<br/>
	 * &nbsp;&nbsp;&nbsp;&nbsp;private String serviceName;<br/>
	 * &nbsp;&nbsp;&nbsp;&nbsp;@Inject<br/>
     * &nbsp;&nbsp;&nbsp;&nbsp;@VccServiceName<br/>
	 * &nbsp;&nbsp;&nbsp;&nbsp;void setServiceName(String serviceName) {<br/>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;this.serviceName = serviceName;<br/>
	 * &nbsp;&nbsp;&nbsp;&nbsp;}
	 * }<br/>
	 * </code>
	 *
	 * The name is also injectable into a field:
	 * <br/>
	 * <code>
	 * public class VccServiceUserClass {<br/>
	 * &nbsp;&nbsp;&nbsp;&nbsp;@Inject<br/>
	 * &nbsp;&nbsp;&nbsp;&nbsp;@VccServiceName<br/>
	 * &nbsp;&nbsp;&nbsp;&nbsp;String serviceName;<br/>
	 * }<br/>
	 * </code>
	 *
	 * @return name of the VCC service in context of which the caller is running
	 */
	@Produces
	@VccServiceName
	static String 				getVccServiceName()
	{
		// Valid only while a service is current. Outside that, injection fails with
		// VccServiceException.
		VccServiceImpl<?> srv = VccServiceImpl.currentService.get();
		if (srv == null) {
			throw new VccServiceException("Unable to inject VCC service name: out of service scope");
		}

		return srv.getName();
	}

	/**
	 * Provides access to MBeanServer's ObjectName of the VCC service in
	 * context of which the caller is running.
	 *
	 * @return ObjectName of the VCC service
	 */
	@Produces
	static ObjectName			getMBeanObjectName()
	{
		// Same scope rule as the service-name producer above.
		VccServiceImpl<?> srv = VccServiceImpl.currentService.get();
		if (srv == null) {
			throw new VccServiceException("Unable to inject VCC service name: out of service scope");
		}

		return srv.getMBeanObjectName();
	}
}
