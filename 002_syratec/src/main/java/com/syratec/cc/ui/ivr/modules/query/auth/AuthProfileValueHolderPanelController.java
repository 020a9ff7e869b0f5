/*
 * Lets the user pick an authentication profile for a query module, either as a variable or as a
 * constant chosen from a combo box grouped by authentication type. The combo box and the model
 * stay in step in both directions: each selection in the combo box writes the profile name into
 * the model, and updateValue reads that name back and selects the matching item. getHandlers adds
 * handlers that send QueryData validation errors to the variable field or the combo box. The
 * constant component must already exist when updateValue runs, because it casts
 * getConstantComponent and reads its items.
 */
package com.syratec.cc.ui.ivr.modules.query.auth;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.AuthType;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.cc.ui.common.SectionComboBox;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.valueholder.AbstractValueHolderPanelController;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.CastUtils;
import com.syratec.util.Getter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;

import javax.swing.JPanel;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.Validate;

/**
 * An implementation of {@link AbstractValueHolderPanelController} which uses
 * {@link AuthProfileValueHolderModel}.
 */
public class AuthProfileValueHolderPanelController extends AbstractValueHolderPanelController<
        AuthProfileValueHolderModel, AuthProfileValueHolderPanelController.AuthProfileComboBox> {
    @Override
    public ExceptionHandler[] getHandlers() {
        // The first two handlers point at the variable field, for a variable that is unset or does
        // not exist. The other three point at the combo box, for a missing profile name, a
        // non-OAuth2 profile using OAuth2 variables in the URL, and a profile that does not exist.
        final ExceptionHandler[] exceptionHandlers = new ExceptionHandler[]{
                // value holder model
                new AuthProfileVariableNotSpecifiedHandler(getVariableComponent()),
                new AuthProfileVariableNotExistsExceptionHandler(getVariableComponent()),
                new AuthProfileNameNotSpecifiedHandler(getConstantComponent()),
                new ModuleDataCausedExceptionHandler(
                        QueryData.NonOAuth2ProfileUsesOAuth2VariablesInUrlException.class,
                        getConstantComponent()
                ),
                // query data model
                new ModuleDataCausedExceptionHandler(
                        QueryData.AuthProfileValueDoesNotExistException.class,
                        getConstantComponent()
                ),
        };
        // The base class handlers come first and these are appended after them. addAll is declared
        // to return Object[], so the cast relies on the joined array taking the component type of
        // the input arrays.
        return (ExceptionHandler[]) ArrayUtils.addAll(super.getHandlers(), exceptionHandlers);
    }

    /**
     * The constructor is private, so instances come only from create, which rejects a null model.
     */
    private AuthProfileValueHolderPanelController(
            final AuthProfileValueHolderModel model
    ) {
        super(model);
    }

    /**
     * Returns label of the constant component.
     *
     * @return label of the constant component.
     */
    @Override
    protected String getConstantLabelText() {
        return AuthProfileMessages.AuthPanel.authProfileNameLabel();
    }

    /**
     * Creates a new instance of {@link AuthProfileValueHolderPanelController}.
     *
     * @param model model of the controller
     * @return a new instance of {@link AuthProfileValueHolderPanelController}.
     * @throws IllegalArgumentException if {@code model} is {@code null}
     */
    public static AuthProfileValueHolderPanelController create(final AuthProfileValueHolderModel model) {
        Validate.notNull(model, "model");
        return new AuthProfileValueHolderPanelController(model);
    }

    @Override
    protected AuthProfileComboBox createConstantComponent(final JPanel panel) {
        // The profile list is filled before the listener is attached.
        final AuthProfileComboBox profileListCombo = createProfileListCombo();
        // The listener writes the model's profile name on every selection change, so the model
        // always follows the combo box.
        profileListCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                setProfileNameFrom(profileListCombo);
            }
        });
        // When the model has no name yet, whatever the combo box shows as selected after setItems
        // is written into the model, so model and view agree from the start. An existing name is
        // left for updateValue to select.
        if (getModel().getProfileName() == null) {
            setProfileNameFrom(profileListCombo);
        }
        return profileListCombo;
    }

    private void setProfileNameFrom(final AuthProfileComboBox profileListCombo) {
        final AuthProfileValue selectedItem = CastUtils.cast(profileListCombo.getSelectedItem());
        // A null selection, such as from an empty profile list, leaves the model's name unchanged
        // rather than clearing it.
        if (selectedItem != null) {
            getModel().setProfileName(selectedItem.getName());
        }
    }

    private AuthProfileComboBox createProfileListCombo() {
        final AuthProfileComboBox profileListComboBox = new AuthProfileComboBox();
        // The items are read from the model's domain profiles once, when the component is created.
        profileListComboBox.setItems(getModel().getDomainAuthProfiles());
        return profileListComboBox;
    }

    /**
     * A combo box of authentication profiles, grouped by authentication type.
     */
    public static class AuthProfileComboBox extends SectionComboBox<AuthType, AuthProfileValue> {
        public AuthProfileComboBox() {
            // Sections are ordered by the enum constant's name, alphabetically, not by declaration
            // order.
            super(TYPE_GETTER, SECTION_GETTER, NAME_GETTER, new Comparator<AuthType>() {
                @Override
                public int compare(final AuthType o1, final AuthType o2) {
                    return o1.name().compareTo(o2.name());
                }
            });
        }

        private static final Getter<AuthProfileValue, AuthType> TYPE_GETTER = new Getter<AuthProfileValue, AuthType>() {
            @Override
            public AuthType get(final AuthProfileValue obj) throws RuntimeException {
                // This assumes every profile has an auth config, since it is dereferenced without
                // a check.
                return obj.getAuthConfig().getAuthType();
            }
        };
        private static final Getter<AuthType, String> SECTION_GETTER = new Getter<AuthType, String>() {
            @Override
            public String get(final AuthType obj) throws RuntimeException {
                // The section label is the lower-cased constant name; for example, a constant
                // named ABC shows as "abc".
                return obj.name().toLowerCase();
            }
        };
        private static final Getter<AuthProfileValue, String> NAME_GETTER = new Getter<AuthProfileValue, String>() {
            @Override
            public String get(final AuthProfileValue obj) throws RuntimeException {
                return obj.getName();
            }
        };
    }

    /**
     * {@inheritDoc}<br />
     * Selects the authentication profile in the combo box corresponding to the
     * authentication profile name set in the model.
     * Note, it is not guaranteed the profile with a certain name actually exists; if the profile is
     * not found, the selection is left unchanged.
     */
    @Override
    protected void updateValue() {
        selectProfileInComboBox();
    }

    private void selectProfileInComboBox() {
        final String profileName = getModel().getProfileName();
        final AuthProfileComboBox authProfileComboBox = CastUtils.cast(getConstantComponent());
        // The scan skips items that are not AuthProfileValue and stops at the first item whose
        // name matches exactly, case-sensitively. A null or unknown model name matches nothing, so
        // the current selection stays.
        for (int i = 0; i < authProfileComboBox.getItemCount(); i++) {
            final Object item = authProfileComboBox.getItemAt(i);
            if (item instanceof AuthProfileValue) {
                final AuthProfileValue authProfileValue = CastUtils.cast(item);
                if (authProfileValue.getName().equals(profileName)) {
                    authProfileComboBox.setSelectedIndex(i);
                    return;
                }
            }
        }
    }

    /**
     * Each of these handler classes binds one QueryData exception to the component that shows the
     * error.
     */
    private static final class AuthProfileVariableNotSpecifiedHandler extends ModuleDataCausedExceptionHandler {
        public AuthProfileVariableNotSpecifiedHandler(final Component component) {
            super(QueryData.AuthProfileVariableNotSpecifiedException.class, component);
        }
    }

    private static final class AuthProfileVariableNotExistsExceptionHandler extends ModuleDataCausedExceptionHandler {
        public AuthProfileVariableNotExistsExceptionHandler(final Component component) {
            super(QueryData.AuthProfileVariableDoesNotExistException.class, component);
        }
    }

    private static final class AuthProfileNameNotSpecifiedHandler extends ModuleDataCausedExceptionHandler {
        public AuthProfileNameNotSpecifiedHandler(final Component component) {
            super(QueryData.AuthProfileNameNotSpecifiedException.class, component);
        }
    }
}
