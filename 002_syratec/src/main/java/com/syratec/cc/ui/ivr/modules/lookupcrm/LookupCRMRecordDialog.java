package com.syratec.cc.ui.ivr.modules.lookupcrm;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JComboBox;

import org.apache.log4j.Logger;

/**
 * Dialog for lookup CRM record Module
 *
 */
public class LookupCRMRecordDialog extends ModuleDialog<LookupCRMRecordDialogModel>
{
  private static final Logger LOG = Logger.getLogger(LookupCRMRecordDialog.class);
  private static final String CLASSNAME = LookupCRMRecordDialog.class.getSimpleName();

  protected JComboBox fieldslistReturnValueOf;
  protected JComboBox fieldslistLookupBasedOn;
  
  /**
   * Constructs the dialog
   * 
   * @param  owner - Specifies the Frame to be used as the parent of the dialog 
   * @param  module - The module to show
   * @param  scriptModel - Reference to data script model the module belongs to
   */
  public LookupCRMRecordDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException
  {
    // The module must be a LookupCRMRecord or the cast throws ClassCastException before the dialog
    // is built.
    super(owner, new LookupCRMRecordDialogModel((LookupCRMRecord)module, scriptModel));
    Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
  }

  /**
   * Constructs the dialog
   * 
   * @param  owner - Specifies the Dialog to be used as the parent of the dialog 
   * @param  module - The module to show
   * @param  scriptModel - Reference to data script model the module belongs to
   */
  public LookupCRMRecordDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException
  {
    // Same as the Frame-owner constructor, except that the parent window is a Dialog.
    super(owner, new LookupCRMRecordDialogModel((LookupCRMRecord)module, scriptModel));
    Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
  }

  /**
   * Creates the tab controller(s) for the dialog
   */
  protected void createSpecificTabControllers()
  {
    Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");
    // This module's dialog adds only the General tab.
    addTabController(new GeneralTabController(getModel()));
  }
}
