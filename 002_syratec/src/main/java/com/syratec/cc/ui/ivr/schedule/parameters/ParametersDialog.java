/*
 * Shows the whole set of parameters, a map from variable name to value, in one dialog. The
 * constructor builds a ParametersDialogModel from that map and the external variables, then lays
 * out, sizes and places the window. The contents come from a ParametersPanelController bound to
 * the dialog model's panel model, and edits made there end up in the map the model returns.
 */
package com.syratec.cc.ui.ivr.schedule.parameters;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.util.Collection;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class ParametersDialog extends AbstractValueDialog<Map<String, Value>, ParametersDialogModel> {

  private static final Logger LOG = Logger.getLogger(ParametersDialog.class);
  private static final String CLASSNAME = ParametersDialog.class.getSimpleName();

  public ParametersDialog(Dialog parent, Map<String, Value> parameters, Collection<Variable> externalVariables) {
    super(parent, Strings.CAPTION_PARAMETERS, new ParametersDialogModel(parameters, externalVariables));
    Log.entering(LOG, CLASSNAME, "<init>", new Object[] { parent, parameters, externalVariables });
    init();
    update();
    pack();
    setLocationRelativeTo(parent);
    // The minimum size is taken from the size pack just computed, so the dialog cannot be shrunk
    // below its packed layout.
    setMinimumSize(getPreferredSize());
  }

  // implemented AbstractValueDialog

  @Override
  protected JPanel createContentsPanel() {
    Log.entering(LOG, CLASSNAME, "createContentsPanel", new Object[0]);
    // The controller edits the panel model that the dialog model later reads when it builds the
    // new value.
    ParametersPanelController controller = new ParametersPanelController(getModel().getPanelModel());
    JPanel panel = controller.getPanel();
    // The panel is padded on all sides by the shared UI insets.
    panel.setBorder(new EmptyBorder(UIConstants.INSETS));
    return panel;
  }

  protected void update() {
  }

  protected ExceptionHandler[] getHandlers() {
    return null;
  }

}
