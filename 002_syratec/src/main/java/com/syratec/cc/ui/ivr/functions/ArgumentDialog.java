/*
 * Builds the Swing form for editing one function argument: a name field, a type combo box and a
 * description field, each copying edits into ArgumentDialogModel through a listener. When the
 * enclosing function model reports modules that use the function, an information message is shown
 * at the top and the name and type controls are disabled, so only the description can change. The
 * constructor lays out, packs and centres the dialog, then fixes the packed size as its minimum.
 */
package com.syratec.cc.ui.ivr.functions;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.functions.Argument;
import com.syratec.ui.MessagePane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class ArgumentDialog extends AbstractValueDialog<Argument, ArgumentDialogModel> {
   private static final Logger LOG = new Logger(ArgumentDialog.class);
   private JTextField tfName;
   private JComboBox<com.syratec.ivr.variables.Type> cbType;
   private JTextField tfDescription;

   protected ArgumentDialog(Dialog parent, String title, ArgumentDialogModel model) {
      super(parent, title, model);
      init();
      pack();
      setLocationRelativeTo(parent);
      // Using the packed preferred size as the minimum keeps the fields from being squeezed below
      // their natural width when the user resizes.
      setMinimumSize(getPreferredSize());
   }

   @Override
   protected JComponent createContentsPanel() {
      LOG.entering("createContentsPanel");
      GridBagConstraints c = new GridBagConstraints();
      JPanel panel = new JPanel(new GridBagLayout());
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.FIRST_LINE_END;
      // The function model returns an empty list for a function that has not been saved yet, so a
      // new function always gets a fully editable form.
      Collection<String> modulesUsingVariable = getModel().getFunctionDialogModel().getModulesUsingFunction();
      boolean isFunctionInUse = ((modulesUsingVariable != null) && !modulesUsingVariable.isEmpty());

      if (isFunctionInUse) {
         c.insets = UIConstants.LAST_INSETS;
         c.gridwidth = GridBagConstraints.REMAINDER;
         // The message spans the whole first row, so the field rows below it start one row lower.
         c.gridy = 0;

         String message = MessageFormat.format(Messages.INFO_ITEM_USED_BY_MODULES_IS_NOT_FULLY_EDITABLE, 
               Translator.list(modulesUsingVariable), Messages.INFO_FUNCTION_CAPTION);
         panel.add(new MessagePane(message), c);
      }

      // 1'st line : Function Name
      c.insets = UIConstants.SMALL_INSETS;
      c.gridwidth = 1;
      c.weightx = 0.0;
      // gridy starts at GridBagConstraints.RELATIVE (-1), so this increment puts the name row at 0
      // when no message is shown and at 1, below the message, otherwise.
      c.gridy++;
      panel.add(new JLabel(Translator.label(Strings.LABEL_FUNCTION_NAME), JLabel.TRAILING), c);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      tfName = new LimitedTextField(this, getModel().getName());
      // Name and type are locked while modules use the function; the description field below is
      // never disabled.
      tfName.setEnabled(!isFunctionInUse);
      panel.add(tfName, c);

      // 2'nd line : Function Return Type
      c.gridy++;
      c.gridwidth = 1;
      c.weightx = 0.0;
      panel.add(new JLabel(Translator.label(Strings.LABEL_FUNCTION_RETURN_TYPE), JLabel.TRAILING), c);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 0.0;
      cbType = new JComboBox<com.syratec.ivr.variables.Type>(JSFunctionDialog.UI_TYPES);
      UIUtils.setComboBoxDisplayStringGetter(cbType, new JSFunctionDialog.TypeDisplayStringGetter());
      // The initial selection is made before the action listener is attached, so it does not write
      // back into the model.
      cbType.setSelectedItem(getModel().getType());
      cbType.setEnabled(!isFunctionInUse);
      panel.add(cbType, c);

      // 3'rd line : Function Description
      c.gridwidth = 1;
      c.weightx = 0.0;
      c.gridy++;
      panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION, JLabel.TRAILING), c);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      tfDescription = new LimitedTextField(this, getModel().getDescription());
      panel.add(tfDescription, c);

      c.weighty = 1.0;
      // An empty panel with weighty 1.0 takes up any extra height, which keeps the rows at the top
      // when the dialog grows.
      panel.add(new JPanel(), c);

      update();

      // Listeners are attached only after the fields hold their initial values, and each edit
      // copies the full untrimmed text; trimming and validation wait until the model's
      // createNewValue runs.
      tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
         protected void update(DocumentEvent e) {
            getModel().setName(tfName.getText());
         }
      });

      cbType.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            getModel().setType((com.syratec.ivr.variables.Type) cbType.getSelectedItem());
         }
      });

      tfDescription.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
         protected void update(DocumentEvent e) {
            getModel().setDescription(tfDescription.getText());
         }
      });
      return panel;
   }

   protected ExceptionHandler[] getHandlers() {
      return new ExceptionHandler[]{
      };
   }

   protected void update() {}
}
