/*
 * Converts between the ExternalObjectHolder stored in a query module and the view model of the
 * authentication profile panel. secondToFirst builds a value holder model from either a variable
 * name or a constant profile name and fills it with the profiles from the service. firstToSecond
 * reverses this: it returns null when no profile is selected, a variable name in variable mode, or
 * an ExternalObject with the profile name and, if found, its id. A ServerUnavailableException from
 * the service is passed to the error consumer and treated as an empty profile list, so mapping
 * still completes.
 */
package com.syratec.cc.ui.ivr.modules.query.auth;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.ui.admin.config.authprofile.service.AuthProfileService;
import com.syratec.cc.ui.admin.config.authprofile.service.ErrorConsumer;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.Mapper;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

public class AuthProfileViewModelMapper implements Mapper<AuthProfilePanelViewModel, ExternalObjectHolder> {
    private final List<IVRVariable> variables;
    private final AuthProfileService authProfileService;
    private final ErrorConsumer errorConsumer;

    public AuthProfileViewModelMapper(
            final List<IVRVariable> variables,
            final AuthProfileService authProfileService,
            final ErrorConsumer errorConsumer
    ) {
        // The variable list is copied, so later changes to the caller's list do not reach the
        // models built here.
        this.variables = new ArrayList<>(variables);
        this.authProfileService = authProfileService;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public AuthProfilePanelViewModel secondToFirst(final ExternalObjectHolder externalObjectHolder) {
        final ValueHolder valueHolder;
        if (externalObjectHolder == null) {
            valueHolder = new ValueHolder((Value) null);
        } else if (externalObjectHolder.isVarSelected()) {
            valueHolder = new ValueHolder(null, externalObjectHolder.getVariableName(), true);
        } else {
            valueHolder = new ValueHolder(new StringValue(false, externalObjectHolder.getName()), null, false);
        }

        final AuthProfileValueHolderModel valueHolderModel =
                new AuthProfileValueHolderModel(valueHolder, variables);
        // If the server is unavailable, the panel opens with an empty profile list instead of
        // failing.
        Collection<AuthProfileValue> authProfileValues = Collections.emptyList();
        try {
            authProfileValues = authProfileService.getAuthProfiles();
        } catch (ServerUnavailableException e) {
            errorConsumer.onError(this, AuthProfileMessages.Operation.get(), e);
        }
        valueHolderModel.setDomainAuthProfiles(authProfileValues);

        final AuthProfilePanelViewModel viewModel =
                AuthProfilePanelViewModel.builder()
                        .valueHolderModel(valueHolderModel)
                        .build();
        // The selected flag depends only on whether a holder was given, which pairs with the null
        // return in firstToSecond.
        viewModel.setAuthProfileSelected(externalObjectHolder != null);

        return viewModel;
    }

    @Override
    public ExternalObjectHolder firstToSecond(final AuthProfilePanelViewModel viewModel) {
        if (!viewModel.isAuthProfileSelected()) {
            return null;
        }
        final AuthProfileValueHolderModel valueHolderModel = viewModel.getValueHolderModel();
        if (valueHolderModel.isVariable()) {
            final IVRVariable variable = valueHolderModel.getVariable();
            // The variable may be unset, which gives a holder with a null variable name.
            return new ExternalObjectHolder(variable == null ? null : variable.getName());
        } else {
            final String profileName = valueHolderModel.getProfileName();
            final ExternalObject externalObj = new ExternalObject(profileName);
            // The profile list is fetched again here, so the id is resolved against the current
            // server data, not against the list shown in the panel.
            Collection<AuthProfileValue> authProfiles = Collections.emptyList();
            try {
                authProfiles = authProfileService.getAuthProfiles();
            } catch (ServerUnavailableException e) {
                errorConsumer.onError(this, AuthProfileMessages.Operation.get(), e);
            }
            final AuthProfileValue authProfileByName = CollectionUtils.find(authProfiles, new Predicate<AuthProfileValue>() {
                @Override
                public boolean evaluate(final AuthProfileValue object) {
                    // This is an exact, case-sensitive match and the first match wins. A null
                    // profile name matches nothing.
                    return object.getName().equals(profileName);
                }
            });
            // For an unknown name, a null name or an unavailable server, no id is set and the
            // ExternalObject carries only the name.
            if (authProfileByName != null) {
                externalObj.setId(authProfileByName.getId());
            }
            return new ExternalObjectHolder(externalObj);
        }
    }
}
