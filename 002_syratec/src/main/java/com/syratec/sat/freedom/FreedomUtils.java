package com.syratec.sat.freedom;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.Collection;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Performs actions of the configuration service on the entities chosen on a page, all in one
 * transaction, and tells the user how many were processed and how many ignored. A failure rolls
 * all of them back and is shown as an error.
 */
@Name("freedomUtils")
@Scope(ScopeType.EVENT)
@AutoCreate
public class FreedomUtils {

    private static final Logger LOG = new Logger(FreedomUtils.class);

    static final String MSG_ACTION_DONE = "\"%s\": %s item(s) processed, %s item(s) ignored";

    @In
    private TransactionManager transactionManager;

    @In
    private IFacesMessages jsfMessages;

    public <L> void performActionOnSelectedItems(FreedomActionHandler<L> handler, Collection<Long> itemsIds) {
        LOG.entering(Level.INFO, "performActionOnSelectedItems", handler.getActionName(), itemsIds);
        ActionData<L> data = new ActionData<>(handler, itemsIds);
        // One transaction for all items. Any exception from find or perform skips the commit, so
        // none of the changes stay and no counts are shown.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            int processed = 0;
            int ignored = 0;
            // Duplicate ids are performed again and counted twice. An empty collection commits and
            // reports 0 and 0.
            for (Long id : itemsIds) {
                if (handler.perform(handler.getEntity().find(id))) {
                    processed++;
                } else {
                    ignored++;
                }
            }
            t.commit();
            data.setActionResult(new ActionResult(ignored, processed));
            // Example: "\"Enable\": 3 item(s) processed, 1 item(s) ignored".
            jsfMessages.addInfo(MSG_ACTION_DONE, handler.getActionName(), processed, ignored);
        } catch (KnownException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
        LOG.debug(data);
    }
}
