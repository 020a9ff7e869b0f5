/*
 * CDI producer methods that supply a JBoss, SLF4J or project Logger to injection points; each
 * logger is named after the class that declares the injected member, so every class gets its own
 * logger category.
 */
package com.syratec.logging;

import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;

import org.jboss.logging.Logger;

public class LoggerFactory {
  @SuppressWarnings("unused")
  @Produces
  public static Logger getJBossLogger(InjectionPoint caller) {
      return Logger.getLogger(caller.getMember().getDeclaringClass());
  }
  
  @SuppressWarnings("unused")
  @Produces
  public static org.slf4j.Logger getSlfLogger(InjectionPoint caller) {
      return org.slf4j.LoggerFactory.getLogger(caller.getMember().getDeclaringClass());
  }
  
  @SuppressWarnings("unused")
  @Produces
  public static com.syratec.util.Logger getFive9Logger(InjectionPoint caller) {
      return new com.syratec.util.Logger(caller.getMember().getDeclaringClass());
  }
}
