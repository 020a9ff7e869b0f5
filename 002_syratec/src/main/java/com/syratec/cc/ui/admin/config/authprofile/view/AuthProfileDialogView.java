/*
 * Defines what the auth profile dialog exposes to its controller: current field values, the
 * selected auth card, and a way to focus the control behind a validation error. Changes flow back
 * through the single listener registered with setListener.
 */
package com.syratec.cc.ui.admin.config.authprofile.view;

import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileDialogVm;

public interface AuthProfileDialogView {

    void setListener(AuthProfileDialogEventListener listener);

    String getNotes();

    String getProfileName();

    AuthOptsVm getAuthOptsVm();

    AuthProfileDialogVm.CardModel getAuthCard();

    void setFocusOnErrorControl(AuthProfileValidationException validationException);

    interface AuthProfileDialogEventListener {
        void onAuthCardChanged();
        void onProfileNameChanged();
        void onNotesChanged();
        void onAuthOptsChanged();
        boolean canSaveDialog();
    }

    /**
     * A single shared listener that ignores every event and always permits saving, usable where no
     * real listener is set.
     */
    enum NoOpEventListener implements AuthProfileDialogEventListener {
        INSTANCE;

        @Override
        public void onAuthCardChanged() {
        }

        @Override
        public void onProfileNameChanged() {
        }

        @Override
        public void onNotesChanged() {
        }

        @Override
        public void onAuthOptsChanged() {
        }

        @Override
        public boolean canSaveDialog() {
            return true;
        }
    }
}
