/*
 * Holds two process-wide singletons: a default session manager wrapped with limit checks, and a
 * debug session manager. Both share one ten-thread scheduled executor and one interaction service
 * locator.
 */
package com.syratec.ws.ivr;

import com.syratec.cc.interaction.InteractionServiceLocator;
import com.syratec.cc.interaction.InteractionServiceProvider;
import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.ws.ivr.debug.IVRDebugSessionManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class IVRSessionManagerFactory {

   // shared by both managers for their session timers
   private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(10, F9ThreadFactoryFactory.newThreadFactory("vivr-session-manager"));
   private static final InteractionServiceLocator interactionServiceLocator = new InteractionServiceProvider();

   /**
    * Holder class: the instance is built on the first getDefaultManager call, relying on the JVM's
    * thread-safe class initialization.
    */
   private static class DefaultSessionManagerHelper {
      private static final IVRSessionManager INSTANCE = new IVRSessionManagerLimitsProxy(EXECUTOR, interactionServiceLocator);
   }

   /**
    * The same lazy holder pattern, built on the first getDebugSessionManager call.
    */
   private static class DebugSessionManagerHelper {
      private static final IVRDebugSessionManager INSTANCE = new IVRDebugSessionManager(EXECUTOR, interactionServiceLocator);
   }

   public static IVRSessionManager getDefaultManager() {
      return DefaultSessionManagerHelper.INSTANCE;
   }

   public static IVRDebugSessionManager getDebugSessionManager() {
      return DebugSessionManagerHelper.INSTANCE;
   }
}
