/*
 * Panel with a checkbox that turns use of an auth profile on or off, placed around the fields
 * supplied by AuthProfileValueHolderPanelController. Clicking the checkbox sets the view model's
 * selection, and the panel, registered as the model's listener, copies the model's state back to
 * the checkbox in changed. getHandlers joins the controller's handlers with one that ties the
 * missing-profile exception from QueryData to the checkbox.
 */
package com.syratec.cc.ui.ivr.modules.query.auth;

import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ExceptionHandlerProvider;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.Validate;

public class AuthProfilePanel extends JPanel implements ModelListener, ExceptionHandlerProvider {

	private static final Logger LOG = new Logger(AuthProfilePanel.class);

	private final AuthProfilePanelViewModel model;
	private JPanel pane;
	private JCheckBox useAuthProfileCheckBox;
	private AuthProfileValueHolderPanelController valueHolderController;

	/**
	 * Private so that every instance comes from create, which builds the components and registers
	 * the listener.
	 */
	private AuthProfilePanel(AuthProfilePanelViewModel model) {
		super(new BorderLayout());
		this.model = model;
	}

	public static AuthProfilePanel create(AuthProfilePanelViewModel model) {
		Validate.notNull(model, "model");
		AuthProfilePanel authProfilePanel = new AuthProfilePanel(model);
		// The content pane must exist before changed dereferences the checkbox; the listener is
		// added last, once the checkbox already shows the model's state.
		authProfilePanel.createContentPane();
		authProfilePanel.changed();
		model.addListener(authProfilePanel);
		return authProfilePanel;
	}

	private void createContentPane() {
		pane = new JPanel();
		pane.setLayout(new GridBagLayout());

		valueHolderController = AuthProfileValueHolderPanelController.create(model.getValueHolderModel());
		valueHolderController.fillPanel(pane, GridBagConstraints.LINE_START);


        useAuthProfileCheckBox = new JCheckBox(AuthProfileMessages.AuthPanel.authProfileCheckbox(), false);
        // setSelected in changed fires no ActionEvent, so syncing from the model does not loop
        // back into setAuthProfileSelected.
        useAuthProfileCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean enable = useAuthProfileCheckBox.isSelected();
                model.setAuthProfileSelected(enable);
            }
        });

        Border componentBorder = new ComponentTitledBorder(useAuthProfileCheckBox, pane,
                BorderFactory.createTitledBorder(AuthProfileMessages.AuthPanel.title()));

        pane.setBorder(componentBorder);

        add(pane, BorderLayout.NORTH);
    }


	@Override
	public void changed() {
		LOG.entering("changed", new Object[] {});

		boolean authHeaderEnabled = model.isAuthProfileSelected();
		useAuthProfileCheckBox.setSelected(authHeaderEnabled);
	}

	@Override
	public ExceptionHandler[] getHandlers() {
		ExceptionHandler[] exceptionHandlers = {
				new ModuleDataCausedExceptionHandler(QueryData.AuthProfileNotSelectedToUseOAuth2VariablesInUrlException.class, useAuthProfileCheckBox)};
		// The cast holds because ArrayUtils.addAll creates its result with the first array's
		// component type.
		return (ExceptionHandler[]) ArrayUtils.addAll(valueHolderController.getHandlers(), exceptionHandlers);
	}

}
