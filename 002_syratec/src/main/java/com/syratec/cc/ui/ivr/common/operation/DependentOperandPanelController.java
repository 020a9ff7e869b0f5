/*
 * Builds and refreshes the panel where an operand of an operation is given as a constant, a
 * variable, a function call or null, reading and writing an OperationModel. fillUntitledPanel
 * creates the widgets: an optional radio group for the variant and a card panel with one card per
 * available variant. update() then pulls state from the model, enables the widgets, shows the card
 * of the current variant and refills the function or variable widgets. Listeners on the widgets
 * push the user's choices back into the model. fillUntitledPanel has to run before update() or
 * getHandlers(), because every widget field stays null until it does.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.ui.ivr.variable.InitialValuePanel;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.Signature;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelFillerController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.mvc.TableExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.Log;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class DependentOperandPanelController extends AbstractPanelFillerController<OperationModel> {

    private static final Logger LOG = Logger.getLogger(DependentOperandPanelController.class);
    private static final String CLASSNAME = DependentOperandPanelController.class.getSimpleName();

    /**
     * Created only when the model offers more than one variant, so it can stay null for the whole
     * life of the controller.
     */
    private RadioGroup<OperandVariant> rgVariant;

    /**
     * Card container whose cards are keyed by OperandVariant.toString(), so the key used when
     * adding a card must match the one passed to valueLayout.show.
     */
    private JPanel valuePanel;
    private CardLayout valueLayout;

    private VariableNameComboBox cbVariable;
    private JTextField tfDescription;
    
	/**
	 * These function widgets exist only when the FUNCTION variant is available; update() touches
	 * them only while FUNCTION is the current variant.
	 */
	private FunctionSignatureComboBox cbFunction;
	private FunctionArgsTable tblFunctionArgs;
	private FunctionArgsTableModelData functionArgsTableData;

    
    public DependentOperandPanelController(String title, OperationModel model) {
        super(title, model);
        Log.entering(LOG, CLASSNAME, "<init>", title, model);
    }
    
    /**
     * Maps each model exception type to the widget that shows it. Function argument errors go to
     * the argument table row. The fields are read at call time, so this must run after the panel
     * is built.
     */
    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[] {
                new SimpleExceptionHandler(DependentVariableNotSpecifiedException.class, cbVariable),
                new SimpleExceptionHandler(FunctionNotSpecifiedException.class, cbFunction),
                new TableExceptionHandler(FunctionArgException.class, tblFunctionArgs),
        };
    }

    /**
     * Copies the model state into the widgets. The enabled flag and the visible card are applied
     * for every variant, but only the FUNCTION and VARIABLE variants have lists and selections
     * that need refreshing.
     */
    public void update() {
        Log.entering(LOG, CLASSNAME, "update");

        boolean isEnabled = getModel().isOperandEnabled();
        OperandVariant variant = getModel().getVariant();

        // Skipped when only one variant exists, because no radio group was built then.
        if (rgVariant != null) {
            rgVariant.setEnabled(isEnabled);
            // the NULL variant additionally depends on the model allowing it
            rgVariant.getButton(OperandVariant.NULL).setEnabled(isEnabled && getModel().isNullVariantEnabled());
            rgVariant.update();
        }

        // Enabling is applied to the whole card container, so every card, including hidden ones,
        // follows the model's operand-enabled flag.
        UIUtils.enableWithChildren(valuePanel, isEnabled);
        valueLayout.show(valuePanel, variant.toString());

        switch (variant) {
        case FUNCTION:
            // The items are set before the selection so that the model's current function is
            // already in the list when it is selected.
            cbFunction.setItems(getModel().getAvailableFunctions());
    		cbFunction.setSelectedItem(getModel().getFunction());

    		// Replaces the argument table rows with the model's current argument list.
    		functionArgsTableData.set(getModel().getFunctionArgs());
            break;
        case VARIABLE:
            updateVariable();
        	break;
        case CONSTANT:
        case NULL:
            break;
        // Reached only for an enum constant that has no case here; it is logged and the widgets
        // are left as they are.
        default:
            LOG.error("Invalid OperandVariant: " + variant);
            break;
        }
    }

    protected void fillUntitledPanel(JPanel panel, int indent) {
        Log.entering(LOG, CLASSNAME, "fillUntitledPanel", panel, indent);
        
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;

        // present only when we can choose among several ways for specifying operand (otherwise it is of no use)
        if (getModel().getAvailableVariants().size() > 1) {
            // The shared insets constant is cloned because the next line adds the indent in place
            // and would otherwise change LAST_INSETS for every other user.
            c.insets = (Insets)UIConstants.LAST_INSETS.clone();
            c.insets.left += indent;
            c.gridwidth = GridBagConstraints.REMAINDER;
            panel.add(createVariantPanel(), c);
        }

        c.insets = (Insets)UIConstants.LAST_INSETS.clone();
        c.insets.left += indent;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The value panel gets all the spare vertical space, so the argument table or the glue
        // below the variable widgets can stretch.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        panel.add(createValuePanel(), c);
    }
    
    private JPanel createVariantPanel() {
        // The accessor binds the radio group straight to the model: a click calls setVariant, and
        // rgVariant.update() reads getVariant back.
        rgVariant = new RadioGroup<OperandVariant>(new Accessor<OperandVariant>() {
            public void set(OperandVariant variant) {
                getModel().setVariant(variant);
            }

            public OperandVariant get() {
               return getModel().getVariant();
            }
        });
        
        // Buttons are added in a fixed order (constant, variable, function, null) and only for
        // variants the model makes available.
        if (isAvailable(OperandVariant.CONSTANT)) {
            rgVariant.addButtonWithoutBorder(Strings.TEXT_CONSTANT, OperandVariant.CONSTANT);
        }
        if (isAvailable(OperandVariant.VARIABLE)) {
            rgVariant.addButtonWithoutBorder(Strings.TEXT_VARIABLE, OperandVariant.VARIABLE);
        }
        if (isAvailable(OperandVariant.FUNCTION)) {
            rgVariant.addButtonWithoutBorder(Strings.TEXT_FUNCTION, OperandVariant.FUNCTION);
        }
        if (isAvailable(OperandVariant.NULL)) {
            rgVariant.addButtonWithoutBorder(Strings.TEXT_NULL, OperandVariant.NULL);
        }
        
        return rgVariant.createPanel(0);
    }
    
    /**
     * Adds one card for each available variant. update() later shows the card named after the
     * model's variant, so that variant must have been available when the panel was built.
     */
    private JPanel createValuePanel() {
        valueLayout = new CardLayout();
        valuePanel = new JPanel(valueLayout);
        
        if (isAvailable(OperandVariant.CONSTANT)) {
            valuePanel.add(createConstantPanel(), OperandVariant.CONSTANT.toString());
        }
        if (isAvailable(OperandVariant.VARIABLE)) {
            valuePanel.add(createVariablePanel(), OperandVariant.VARIABLE.toString());
        }
        if (isAvailable(OperandVariant.FUNCTION)) {
            valuePanel.add(createFunctionPanel(), OperandVariant.FUNCTION.toString());
        }
        if (isAvailable(OperandVariant.NULL)) {
            valuePanel.add(createNullPanel(), OperandVariant.NULL.toString());
        }

        return valuePanel;
    }

    private JPanel createConstantPanel() {
        JPanel panel = new JPanel(new BorderLayout());

        // The constant editor is bound to the model's value dialog model, so this controller has
        // no constant-specific code in update().
        InitialValuePanel initialValuePanel = new InitialValuePanel(getModel().getValueDialogModel());
        
        panel.add(initialValuePanel, BorderLayout.NORTH);
        
        return panel;
    }
    
    private JPanel createVariablePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        
        JLabel lbl;
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 7, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;

        cbVariable = new VariableNameComboBox();
        // Pushes the user's selection into the model as the dependent variable.
        cbVariable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                IVRVariable variable = cbVariable.getSelectedVariable();
                // A null selection, for example while the list is empty or being refilled, is
                // ignored so that the model keeps its previous variable.
                if (variable == null) { 
                    return;
                }
                
                try {
                    getModel().setDependentVariable(variable);
                } catch (DependentVariableNotSpecifiedException e1) {
                    LOG.error("", e1);
                }
            }
        });
        panel.add(cbVariable, c);

        c.insets = new Insets(2, 0, 0, 7);
        c.gridwidth = 1;
        c.weightx = 0;
        lbl = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION);
        panel.add(lbl, c);

        c.insets = new Insets(2, 7, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        tfDescription = new JTextField();
        // The description only mirrors the selected variable and is set by updateVariable.
        tfDescription.setEditable(false);
        panel.add(tfDescription, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        // Vertical glue takes the extra height so that the combo box and description stay at the
        // top of the card.
        panel.add(Box.createVerticalGlue(), c);
        
        return panel;
    }

    private JPanel createFunctionPanel() {
        JPanel panel = new JPanel(new BorderLayout(0, 7));

        panel.add(createFunctionSignaturePanel(), BorderLayout.NORTH);
        panel.add(createFunctionArgsPanel(), BorderLayout.CENTER);

        return panel;
    }
    
    private JPanel createFunctionSignaturePanel() {
        JPanel panel = new JPanel(new BorderLayout());

        cbFunction = new FunctionSignatureComboBox();
        cbFunction.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
	            // The selected item is cast to Signature, since the combo box is filled only with
	            // signatures by setItems.
	            getModel().setFunction((Signature)cbFunction.getSelectedItem());
			}
        });
        panel.add(cbFunction);

        return panel;
    }
    
    private JPanel createFunctionArgsPanel() {
        JPanel panel = new JPanel(new BorderLayout(0, 9));

        panel.add(new JLabel(Translator.label(Strings.TEXT_FUNCTION_ARGUMENTS)), BorderLayout.NORTH);
        panel.add(createFunctionArgsTable(), BorderLayout.CENTER);

        return panel;
    }
    
    private Component createFunctionArgsTable() {
        tblFunctionArgs = new FunctionArgsTable();
        // The viewport shows four rows. For example, with a row height of 16 pixels the preferred
        // viewport height becomes 4 × 16 = 64, and more arguments scroll.
        final int NUMBER_OF_VISIBLE_FUNCTION_ARGS = 4;
        Dimension preferredSize = tblFunctionArgs.getPreferredSize();
        preferredSize.height = NUMBER_OF_VISIBLE_FUNCTION_ARGS * tblFunctionArgs.getRowHeight();
        tblFunctionArgs.setPreferredScrollableViewportSize(preferredSize);

        // The operation model is cast to FunctionArgsModel, so any model used with the FUNCTION
        // variant must also implement that interface or a ClassCastException is thrown here.
        functionArgsTableData = new FunctionArgsTableModelData(tblFunctionArgs, (FunctionArgsModel) getModel());

        JScrollPane scroll = UIUtils.createScrollPane(tblFunctionArgs);
        
        return scroll;
	}
    
    /**
     * An empty card, so that choosing NULL blanks the value area instead of leaving the previous
     * card visible.
     */
    private JPanel createNullPanel() {
        JPanel panel = new JPanel();
        return panel;
    }

    private boolean isAvailable(OperandVariant variant) {
        return getModel().getAvailableVariants().contains(variant);
    }

    /**
     * Refills the variable combo box from the model and then selects the model's dependent
     * variable and shows its description.
     */
    private void updateVariable() {
        IVRVariable variable = getModel().getDependentVariable();
        Collection<IVRVariable> newVariables = getModel().getAvailableVariables();
        // An empty collection clears the combo box instead of setting an empty list.
        if (newVariables.isEmpty()) {
            cbVariable.clear();
        } else {
            cbVariable.setVariables(getModel().getAvailableVariables());
        }
        // The selection is set after the list is filled so that the variable can be matched in it.
        // A null variable leaves no selection and an empty description.
        cbVariable.setSelectedVariable(variable);
        tfDescription.setText(variable == null ? null : variable.getDescription());
        // Moves the caret to the start so that the beginning of a long description is visible.
        tfDescription.setCaretPosition(0);
    }
}
