package com.syratec.cc.ui.admin.config.authprofile.controller;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.config.AdminInfo;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileTabModel;
import com.syratec.cc.ui.admin.config.authprofile.service.AuthProfileService;
import com.syratec.cc.ui.admin.config.authprofile.service.MessageConsumerFactory;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileTabView;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;

import org.apache.commons.lang.Validate;

/**
 * The configuration tab of authorization profiles: the profile grid, kept up to date with the
 * profiles in the objects cache while the tab is subscribed.
 */
public class AuthProfileTabController extends AbstractTabController<AuthProfileTabModel> {

    private final AuthProfileGridController gridController;

    private AuthProfileTabController(AuthProfileGridController gridController) {
        super(AuthProfileMessages.AuthPanel.title(), AuthProfileTabModel.create());
        this.gridController = gridController;
        // The tab's panel wraps the grid's panel, so the grid is ready before the tab is shown.
        setPanel(AuthProfileTabView.create(gridController.getPanel()));
    }

    public static AuthProfileTabController create(AuthProfileService authProfileService,
            MessageConsumerFactory messageConsumerFactory, AdminInfo adminInfo) {
        // A null service fails here at once with an IllegalArgumentException.
        Validate.notNull(authProfileService, "authProfileService");
        return new AuthProfileTabController(
                AuthProfileGridController.create(authProfileService, messageConsumerFactory, adminInfo));
    }

    /** Starts following the changes of the stored profiles. */
    public void subscribe(ObjectStorage<AuthProfileValue> profiles) {
        // The grid itself is the listener. Call unsubscribe() with the same storage, or the grid
        // keeps getting changes after the tab is gone.
        profiles.addChangeListener(gridController);
    }

    public void unsubscribe(ObjectStorage<AuthProfileValue> profiles) {
        profiles.removeChangeListener(gridController);
    }

    /** False while unsaved changes are kept because the user chose not to close. */
    @Override
    public boolean canClose() {
        // Whether the tab can close is left entirely to the grid.
        return gridController.canClose();
    }

    @Override
    protected void update() {
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }
}
