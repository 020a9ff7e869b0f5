/*
 * The tab controller for unified communication settings. Its constructor loads the systems and
 * their field values from the administrator into the model. Only after that does it build the
 * table controller and the view, whose Save action calls save. save sends any change in
 * availability and any changed field values to the administrator as two separate calls. It commits
 * the model only when at least one of those calls reports success.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.util.Collection;

import org.apache.log4j.Logger;

public class UnifiedCommunicationController extends AbstractTabController<UnifiedCommunicationModel> {

    private static final Logger LOG = Logger.getLogger(UnifiedCommunicationController.class);
    private static final String CLASSNAME = UnifiedCommunicationController.class.getSimpleName();

    private final CCAdministrator admin;
    UnifiedCommunicationView view;

    public UnifiedCommunicationController(CCAdministrator admin, UnifiedCommunicationModel model) {
        super(Strings.CAPTION_UNIFIED_COMMUNICATION, model);
        this.admin = admin;

        // The model has to be filled before the table controller is built from it.
        load();

        UnifiedCommunicationTableController tableController = new UnifiedCommunicationTableController(getModel());
        view = new UnifiedCommunicationView(admin.getClientFrame(), tableController.getPanel(), new UnifiedCommunicationView.Action() {
            @Override
            public void run() throws Exception {
                // Exceptions thrown by save pass out of run to whatever calls the view's action.
                UnifiedCommunicationController.this.save();
            }
        });
        setPanel(view);
    }

    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    protected void update() {
        Log.entering(LOG, CLASSNAME, "update");
    }

    private void load() {
        Log.entering(LOG, CLASSNAME, "load");
        getModel().init(admin.getUnifiedCommunications(),
                        admin.getUnifiedCommunicationsFieldsValues());
    }

    private void save() throws Exception {
        Log.entering(LOG, CLASSNAME, "save");
        boolean toSave = false;
        UnifiedCommunicationModel model = getModel();

        Collection<UnifiedCommunicationFieldValue> changedFieldsValues = model.getChangedFieldsValues();

        // The two saves succeed or fail on their own. If the availability call fails but the field
        // values are saved, toSave is still true.
        if (model.isAvailabilityChanged()) {
            if (admin.enableUnifiedCommunications(model.getChangedAvailability())) {
                toSave = true;
            }
        }

        if (!changedFieldsValues.isEmpty()) {
            if (admin.saveUnifiedCommunicationsFieldsValues(changedFieldsValues)) {
                toSave = true;
            }
        }

        // When neither call reports success, or nothing changed, model.save is skipped.
        if (toSave) {
            model.save();
        }
    }

}
