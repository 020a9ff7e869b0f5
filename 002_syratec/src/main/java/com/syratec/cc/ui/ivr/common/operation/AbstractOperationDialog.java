/*
 * Base value dialog whose contents are supplied by subclasses through panel filler controllers.
 * Each controller fills the shared grid-bag panel and contributes exception handlers. The
 * constructor runs init, update, a minimum-width adjustment and pack in that order, then centres
 * the dialog on its parent and freezes the packed size as its minimum. createContentsPanel creates
 * the panel before asking the subclass to register its controllers, and addPanelFillerController
 * relies on that panel already existing. getHandlers concatenates the handlers of every registered
 * controller in registration order.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelFillerController;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;

import org.apache.commons.lang.ArrayUtils;

public abstract class AbstractOperationDialog<TDependentOperand, TModel extends AbstractOperationDialogModel<TDependentOperand>>
		extends AbstractValueDialog<TDependentOperand, TModel>
{
	/**
	 * logger instance
	 */
	private static final Logger LOG = new Logger(AbstractOperationDialog.class);

	private static final int DIALOG_MIN_WIDTH = 300;

	private final Collection< AbstractPanelFillerController< OperationModel > > controllers
			= new ArrayList< AbstractPanelFillerController< OperationModel > >();
	
	/**
	 * contents panel
	 */
	private JPanel panel;
	
	protected AbstractOperationDialog(Dialog parent, String title, TModel model)
	{
		super(parent, title, model);
		
		LOG.entering("<init>", new Object[] { parent, title, model });

		// The sizing steps come after init and update so that pack measures components already
		// filled from the model.
		init();
		update();
		UIUtils.makePreferredWidthAtLeast(this,DIALOG_MIN_WIDTH);
		pack();
		// set dialog location
		setLocationRelativeTo(parent);
		
		// set minimum size to current size
		setMinimumSize(getPreferredSize());
	}
	
	/**
	 * Creates contents panel
	 * @return contents panel
	 */
	@Override
	protected final JPanel createContentsPanel()
	{
		LOG.entering("createContentsPanel", new Object[] {});

		panel = new JPanel( new GridBagLayout() );
		panel.setBorder( UIUtils.createPanelBorder() );
		GridBagConstraints c = new GridBagConstraints();
		c.fill =  GridBagConstraints.HORIZONTAL;
		
		createPanelFillerControllers();
		
		return panel;
	}
	
	/**
	 * Update internal components according to model. 
	 */
	protected void update()
	{}

	protected ExceptionHandler[] getHandlers()
	{
		// This stays null when no controller supplies handlers, so callers can get null rather
		// than an empty array.
		ExceptionHandler[] allHandlers = null;
		for ( AbstractPanelFillerController< OperationModel > controller: controllers )
		{
			ExceptionHandler[] newHandlers = controller.getHandlers();
			if (null != newHandlers)
			{
				allHandlers = ( ExceptionHandler[] ) ArrayUtils.addAll( allHandlers, newHandlers );
			}
		}
		return allHandlers;
	}

	protected void addPanelFillerController(
			AbstractPanelFillerController< OperationModel > controller)
	{
		controllers.add(controller);
		// This fills the panel created in createContentsPanel; before that method runs, the panel
		// field is null.
		controller.fillPanel(panel);

	}
	
	protected abstract void createPanelFillerControllers();
}
