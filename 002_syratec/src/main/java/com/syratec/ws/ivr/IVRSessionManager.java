/*
 * Creates IVR sessions by starting a new interaction through the injected service locator. It then
 * copies the session id, scripts, interaction service and settings from the returned script into
 * the session and registers it in the inherited registry. Each created session gets a timer on the
 * shared executor that removes it from the registry when it fires. cancelSession and
 * removeEndedSession take the session out first, then finalize it or cancel its timer. Every
 * creation failure surfaces as CreationFailedException with a numeric code.
 */
package com.syratec.ws.ivr;

import com.syratec.cc.interaction.InteractionDnis;
import com.syratec.cc.interaction.InteractionEvent;
import com.syratec.cc.interaction.InteractionException;
import com.syratec.cc.interaction.InteractionHandlerNotFoundException;
import com.syratec.cc.interaction.InteractionServiceLocator;
import com.syratec.cc.interaction.MaxTextSessionExceededException;
import com.syratec.cc.interaction.VariableId;
import com.syratec.cc.interaction.VisualIvrNotEnabledException;
import com.syratec.cc.interaction.VisualIvrScript;
import com.syratec.cc.interfaces.InsufficientCallResourcesException;
import com.syratec.ws.ivr.exceptions.CreationFailedException;
import com.syratec.ws.ivr.exceptions.NoSuchSessionException;
import com.syratec.ws.ivr.resources.data.FinalizationResult;
import com.syratec.ws.ivr.resources.data.IVRSession;
import com.google.common.annotations.VisibleForTesting;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IVRSessionManager extends AbstractSessionManager<IVRSession> {

   private static final Logger log = LoggerFactory.getLogger(IVRSessionManager.class);

   private final InteractionServiceLocator interactionServiceLocator;

   IVRSessionManager(ScheduledExecutorService executor, InteractionServiceLocator interactionServiceLocator) {
      super(log, executor);
      this.interactionServiceLocator = interactionServiceLocator;
   }

   public IVRSession create(final IVRSession session, String clientAddress) throws CreationFailedException {
      try {
         // The DNIS identifies the target by the session's domain id and campaign id.
         InteractionDnis dnis = new InteractionDnis(session.getDomainId(), session.getCampaignId());

         // Initial parameter names become VariableId keys, so a parameter map {a=1} is passed on
         // as {VariableId(a)=1}.
         Map<VariableId, String> initialCAVs = new HashMap<>();
         for (Map.Entry<String, String> entry : session.getInitialParameters().entrySet()) {
            VariableId varId = new VariableId(entry.getKey());

            initialCAVs.put(varId, entry.getValue());
         }

         if (log.isInfoEnabled()) {
            log.info("Starting session with parameters: " + initialCAVs + " ( " + session.getInitialParameters() + " ) ");
         }

         InteractionServiceLocator.InteractionResponse interactionResponse = startNewInteraction(session, clientAddress, dnis, initialCAVs);

         InteractionEvent<VisualIvrScript> interactionEvent = interactionResponse.getInteractionEvent();
         // A missing event or missing data is reported as an unknown campaign with code 404. This
         // check runs before any session field is set, so a failed session gets no id.
         if (interactionEvent == null || interactionEvent.getData() == null) {
            throw new CreationFailedException("Unknown campaign id " + session.getCampaignId(), 404);
         }

         // start call no error (session could be started on VCC)
         VisualIvrScript vis = interactionEvent.getData();
         session.setId(vis.getSessionId());
         session.setScripts(vis.getScripts());
         session.setInteractionService(interactionResponse.getInteractionService());
         session.setSettings(vis.getSettings());
         session.initXFrameOprions();

      } catch (CreationFailedException ex) {
         // Rethrown unchanged so the code chosen above is not replaced by the generic handler at
         // the end.
         log.error("Failed to create session: ", ex);
         throw ex;
      } catch (VisualIvrNotEnabledException | MaxTextSessionExceededException e) {
         log.error(e.getMessage() + " : ", e);
         throw new CreationFailedException(e.getMessage(), 500);
      } catch (InteractionHandlerNotFoundException ex) {
         log.error(ex.getMessage() + " : ", ex);
         throw new CreationFailedException("Campaign is not started", 500);
      } catch (InteractionException ex) {
         // When the cause is InsufficientCallResourcesException, the session limit was hit and
         // gets its own message. Other interaction failures get a generic message, and both use
         // code 500.
         if (ex.getCause() instanceof InsufficientCallResourcesException) {
            log.error("Session limit reached on domain " + session.getDomainId() + " campaign " + session.getCampaignId());
            throw new CreationFailedException("Active session count limit reached", 500);
         }
         log.error("Failed to create session on VCC: ", ex);
         throw new CreationFailedException("Failed to create session", 500);
      } catch (Exception ex) {
         // Anything not matched above, such as SQLException or NamingException from
         // startNewInteraction, ends as code 503.
         log.error("Failed to create session on VCC: ", ex);
         throw new CreationFailedException("Failed to create session", 503);
      }

      // Reached only on success. The session is registered under the id copied from the script
      // before its timer starts, so the timeout task can find it.
      addSession(session.getId(), session);

      session.startTimer(getScheduledExecutor(), new Runnable() {
         @Override
         public void run() {
            try {
               removeSession(session.getId());
            } catch (NoSuchSessionException e) {
               // The session may already be gone, for example removed by cancelSession, so a
               // missing entry on timeout is only logged.
               log.debug("Session " + session.getId() + " was not found while removing by timeout");
            }
         }
      });
      return session;
   }

   /**
    * Builds the request from the session's domain, media type and backend id, plus the client
    * address, DNIS and converted variables.
    */
   @VisibleForTesting
   InteractionServiceLocator.InteractionResponse startNewInteraction(IVRSession session, String clientAddress, InteractionDnis dnis, Map<VariableId, String> initialCAVs) throws SQLException, NamingException, InteractionException {
      return interactionServiceLocator.startNewInteraction(
            InteractionServiceLocator.InteractionRequest.builder()
                  .domainId(session.getDomainId())
                  .dnis(dnis)
                  .initVars(initialCAVs)
                  .clientAddress(clientAddress)
                  .mediaType(session.getMediaType())
                  .backendId(session.getBackendId())
                  .build()
      );
   }

   /**
    * Throws NoSuchSessionException for an unknown id. Otherwise the session leaves the registry
    * before it is cancelled and finalized, so later lookups no longer find it.
    */
   public FinalizationResult cancelSession(String id) throws NoSuchSessionException {
      IVRSession session = this.removeSession(id);
      return session.cancelAndFinalize();
   }

   // method cancels related timer for session
   // if timer is not cancelled, then it will wrongly log in debug level
   public void removeEndedSession(String id) throws NoSuchSessionException {
      IVRSession session = this.removeSession(id);
      session.cancelTimer();
   }
}
