/*
 * Keeps an auth profile dialog's view model in step with what the user enters, and decides whether
 * the dialog may be saved. The factory checks all four collaborators for null, builds the
 * controller and registers it as the view's listener. From then on, each change event copies the
 * matching fields from the view into the model. When the view asks canSaveDialog, the model's new
 * value is validated and its name is checked for clashes, and any failure is sent to the error
 * consumer instead of allowing the save.
 */
package com.syratec.cc.ui.admin.config.authprofile.controller;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.validation.AuthProfileValidator;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.ui.admin.config.AdminInfo;
import com.syratec.cc.ui.admin.config.authprofile.mapper.AuthProfileValueToVmMapper;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileDialogVm;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileVm;
import com.syratec.cc.ui.admin.config.authprofile.service.ErrorConsumer;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileDialogView;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import org.apache.commons.lang.Validate;

public class AuthProfileDialogController implements AuthProfileDialogView.AuthProfileDialogEventListener {
    private static final Logger LOG = new Logger(AuthProfileDialogController.class);

    private final AuthProfileDialogView view;
    private final AuthProfileDialogVm model;
    private final ErrorConsumer errorConsumer;
    private final AdminInfo adminInfo;

    private AuthProfileDialogController(AuthProfileDialogView view, AuthProfileDialogVm model, ErrorConsumer errorConsumer, AdminInfo adminInfo) {
        this.view = view;
        this.model = model;
        this.errorConsumer = errorConsumer;
        this.adminInfo = adminInfo;
    }

    /**
     * Build controllers only through this factory: init, which registers the controller as the
     * view's listener, runs only here, so a controller built any other way would receive no
     * events.
     */
    public static AuthProfileDialogController create(AuthProfileDialogView view, AuthProfileDialogVm model, ErrorConsumer errorConsumer, AdminInfo adminInfo) {
        Validate.notNull(view, "view");
        Validate.notNull(model, "model");
        Validate.notNull(errorConsumer, "errorConsumer");
        Validate.notNull(adminInfo, "adminInfo");
        AuthProfileDialogController controller = new AuthProfileDialogController(view, model, errorConsumer, adminInfo);
        controller.init();
        return controller;
    }

    private void init() {
        LOG.entering("init");

        view.setListener(this);
    }

    @Override
    public void onAuthCardChanged() {
        LOG.entering("onAuthCardChanged");
        model.setProfileName(view.getProfileName());
        model.setNotes(view.getNotes());
        model.setAuthOptsVm(view.getAuthOptsVm());
    }

    @Override
    public void onProfileNameChanged() {
        LOG.entering("onProfileNameChanged");
        model.setProfileName(view.getProfileName());
    }

    @Override
    public void onNotesChanged() {
        LOG.entering("onNotesChanged");
        model.setNotes(view.getNotes());
    }

    @Override
    public void onAuthOptsChanged() {
        LOG.entering("onAuthOptsChanged");
        model.setAuthOptsVm(view.getAuthOptsVm());
    }

    @Override
    public boolean canSaveDialog() {
        LOG.entering("canSaveDialog");

        // Validation runs on the mapped domain value rather than the view model, and the unicode
        // flag comes from admin info, so the same name can pass or fail depending on that setting.
        AuthProfileVm newValue = model.getNewValue();
        AuthProfileValue authProfileValue = AuthProfileValueToVmMapper.INSTANCE.secondToFirst(newValue);

        try {
            AuthProfileValidator.builder()
                .isUnicodeAllowed(adminInfo.isUnicodeAllowed())
                .build().validate(authProfileValue);
        } catch (AuthProfileValidationException e) {
            // Focus moves to the control named by the exception before the error is reported, so
            // the user lands on the field to fix; returning false keeps the dialog open.
            view.setFocusOnErrorControl(e);
            errorConsumer.onError(view, AuthProfileMessages.Operation.save(), e);
            return false;
        }

        // Reached only after validation passed. Any profile in the model's full list whose name
        // equals the entered name blocks the save, and the first match reports
        // authProfileAlreadyExists for that name and ends the loop.
        for (AuthProfileVm profileVm : model.getAllAuthProfiles()) {
            if (StrUtils.equals(model.getProfileName(), profileVm.getName())) {
                errorConsumer.onError(view, AuthProfileMessages.Operation.save(), AuthProfileValidationException.authProfileAlreadyExists(profileVm.getName()));
                return false;
            }
        }

        return true;
    }
}
