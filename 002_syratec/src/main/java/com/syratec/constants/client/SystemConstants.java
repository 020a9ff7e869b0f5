package com.syratec.constants.client;

/**
 * Names of the JVM system properties that the client reads.
 */
public class SystemConstants {

	/** Host name of this domain's server, when set it overrides the resolved local host name. */
	public static final String JVM_DOMAINHOST = "domain.host";

	/**
	 * A standard JVM property, always defined by the runtime.
	 */
	public static final String JVM_JAVA_IO_TMPDIR = "java.io.tmpdir";
}
