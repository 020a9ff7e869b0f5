/*
 * Shows a read-only summary of a function (its name, translated return type and description) above
 * an InitialValuePanel where the user enters one test value, bound to the model's value dialog
 * model. The OK action is relabelled with the Next label, and the button controller's save step
 * delegates to saveDialog(), so confirming runs the dialog framework's normal save of the model's
 * value.
 */
package com.syratec.cc.ui.ivr.functions;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.variable.InitialValuePanel;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.Value;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TestValueDialog extends AbstractValueDialog<Value, TestValueDialogModel> {
   private static final Logger LOG = new Logger(TestValueDialog.class);
   private UIController buttonController;

   protected TestValueDialog(Dialog parent, String title, TestValueDialogModel model) {
      super(parent, title, model);
      init();
      pack();
      setLocationRelativeTo(parent);
      setMinimumSize(getPreferredSize());
      // The action identified as "CommandOK" is retitled only after the contents are built and
      // packed.
      buttonController.changeActionTitle("CommandOK", Strings.LABEL_NEXT_BUTTON);
   }

   protected UIController getButtonController() {
      // The controller is created on first request and the same instance is returned afterwards,
      // so its save step always goes through saveDialog().
      if (buttonController == null)
         buttonController = new Five9Dialog2.Five9DlgUIController(this) {
            protected boolean save() {
               return TestValueDialog.this.saveDialog();
            }
         };
      return buttonController;
   }

   @Override
   protected JComponent createContentsPanel() {
      LOG.entering("createContentsPanel");
      GridBagConstraints c = new GridBagConstraints();
      JPanel panel = new JPanel(new GridBagLayout());
      // gridy is never set, so every component is placed relatively and each REMAINDER cell ends a
      // row, giving one row per label and value pair.
      c.fill = GridBagConstraints.HORIZONTAL;

      // 1'st line : Function Name
      c.insets = UIConstants.SMALL_INSETS;
      c.gridwidth = 1;
      c.weightx = 0.0;
      c.anchor = GridBagConstraints.CENTER;
      panel.add(new JLabel(Translator.label(Strings.LABEL_FUNCTION_NAME), JLabel.TRAILING), c);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      panel.add(new JLabel(getModel().getName()), c);

      // 2'nd line : Function Return Type
      c.gridwidth = 1;
      c.weightx = 0.0;
      panel.add(new JLabel(Translator.label(Strings.LABEL_FUNCTION_RETURN_TYPE), JLabel.TRAILING), c);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 0.0;
      panel.add(new JLabel(IVRTranslator.translateType(getModel().getType())), c);

      // 3'rd line : Function Description
      c.gridwidth = 1;
      c.weightx = 0.0;
      panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION, JLabel.TRAILING), c);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      panel.add(new JLabel(getModel().getDescription()), c);
      
      // 4'th line : Function Test Value
      c.gridwidth = 1;     
      c.weightx = 0.0;
      panel.add(new JLabel(Translator.label(com.syratec.constants.client.admin.UIConstants.COLUMN_TEST_VALUE),
             JLabel.TRAILING), c);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      // The test value editor works on its own model taken from this dialog's model, rather than
      // on a field of this dialog.
      panel.add(new InitialValuePanel(getModel().getValueDialogModel()), c);

      // vertical glue
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weighty = 1.0;
      // Vertical glue with weighty 1.0 and zero insets takes up any extra height below the rows
      // without adding a margin.
      c.fill = GridBagConstraints.VERTICAL;
      c.insets = new Insets(0, 0, 0, 0);
      panel.add(Box.createVerticalGlue(), c);

      update();
      return panel;
   }

   protected ExceptionHandler[] getHandlers() {
      return new ExceptionHandler[]{
      };
   }

   protected void update() {}
}
