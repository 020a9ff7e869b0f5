/*
 * Builds the authorization tab of the IVA transfer dialog and keeps an auth profile panel in step
 * with the dialog model's auth profile holder. During construction the holder is mapped into a
 * panel view model, the panel is created from that view model, and a listener maps every later
 * view model change back into the dialog model. Errors reported through the mapper's service calls
 * are translated and shown as a warning dialog. Validation handlers are taken from the embedded
 * panel.
 */
package com.syratec.cc.ui.ivr.modules.ivatransfer;

import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.admin.GridBagConstraintsBuilder;
import com.syratec.cc.ui.admin.config.authprofile.service.AuthProfileService;
import com.syratec.cc.ui.admin.config.authprofile.service.ErrorConsumer;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.modules.query.auth.AuthProfilePanel;
import com.syratec.cc.ui.ivr.modules.query.auth.AuthProfilePanelViewModel;
import com.syratec.cc.ui.ivr.modules.query.auth.AuthProfileViewModelMapper;
import com.syratec.helper.Mapper;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

class AuthProfileTabController extends AbstractTabController<IvaTransferDialogModel> {
    private static final Logger LOG = new Logger(AuthProfileTabController.class);
    /**
     * Assigned by createPanel during construction; getHandlers reads it, so the panel must exist
     * before handlers are requested.
     */
    private AuthProfilePanel authProfilePanel;
    private final AuthProfileService authProfileService;

    public AuthProfileTabController(IvaTransferDialogModel model, AuthProfileService authProfileService) {
        super(Strings.TEXT_AUTH_PANEL_AUTHORIZATION, model);
        LOG.entering("<init>", model);
        this.authProfileService = authProfileService;
        // The service field is assigned before this call because createPanel hands that service to
        // the view model mapper.
        setPanel(createPanel());
    }

    protected void update() {

    }

    private JPanel createPanel() {
        LOG.entering("createPanel");
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraintsBuilder gbc = GridBagConstraintsBuilder.gbcBuilder(0, -1)
                .setSpan(GridBagConstraints.REMAINDER, 1)
                .setFill(GridBagConstraints.BOTH).setWeight(1, 1).setInsets(7, 7, 0, 7)
                .setAnchor(GridBagConstraints.FIRST_LINE_START);

        // The warning is anchored to the component that reported the error when it is a Component,
        // otherwise to the whole tab panel, so the dialog appears over the control involved.
        ErrorConsumer errorConsumer = new ErrorConsumer() {
            @Override
            public void onError(Object source, String operation, Exception error) {
                Exception message = ExceptionsTranslator.translate(error);
                Component component = getPanel();
                if (source instanceof Component) {
                    component = (Component) source;
                }
                Five9OptionPane.showWarningDialog(component, message);
            }
        };
        final Mapper<AuthProfilePanelViewModel, ExternalObjectHolder> authProfileVmMapper =
                new AuthProfileViewModelMapper(getModel().getVariables(),
                        authProfileService, errorConsumer);

        // The view model starts from whatever holder the dialog model loaded from the module data,
        // which may be null when the data had none.
        final AuthProfilePanelViewModel authProfilePanelViewModel =
                authProfileVmMapper.secondToFirst(getModel().getAuthProfileHolder());

        authProfilePanel = AuthProfilePanel.create(authProfilePanelViewModel);

        // Each view model change maps the whole view model back into a holder and replaces the one
        // in the dialog model, so the dialog model always reflects the panel without a separate
        // commit step.
        authProfilePanelViewModel.addListener(new ModelListener() {
            @Override
            public void changed() {
                LOG.entering("authProfilePanelViewModel changed");
                getModel().setAuthProfileHolder(authProfileVmMapper.firstToSecond(authProfilePanelViewModel));
            }
        });

        // Fill is narrowed to HORIZONTAL for this component, so the panel stretches in width but
        // keeps its preferred height.
        panel.add(authProfilePanel, gbc.nextRow().setFill(GridBagConstraints.HORIZONTAL));

        return panel;
    }


    /**
     * Delegates to the embedded panel so that its own field errors are routed to its own controls.
     */
    public ExceptionHandler[] getHandlers() {
        return authProfilePanel.getHandlers();
    }
}
