/*
 * Points java.util.logging at the JBoss LogManager and tells log4j to skip its default
 * configuration; the manager setting only takes effect if this runs before java.util.logging first
 * initializes.
 */
package com.syratec.junit;

public class JUnitUtil
{
	private static final String RCSID = "$Id$";

	public static void initLogger()
	{
		// These are plain substring checks, so any classpath entry containing "ant" counts as
		// running under ant.
		if(       !System.getProperty( "java.class.path" ).contains( "ant" ) 
				|| System.getProperty( "java.class.path" ).contains( "eclipse" )
				|| System.getProperty( "com.syratec.junit.enable_console_log4j" ) != null 
				|| System.getProperty( "com.syratec.junit.enable_console_logs" ) != null )
		{
		    System.setProperty( "java.util.logging.manager", "org.jboss.logmanager.LogManager" );
		    System.setProperty( "org.jboss.logging.Logger.pluginClass", "org.jboss.logging.logmanager.LoggerPluginImpl" );
			System.setProperty( "log4j.defaultInitOverride", "true" );
		}
	}
	
}
