/*
 * A combo box of IVR script holders, shown by name and sorted with NamedObjectComparator. It can
 * be filled from the administrator cache's scripts when it is built, or later through
 * setScriptValues.
 */
package com.syratec.cc.ui.ivr.common;

import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ui.UIUtils;
import com.syratec.util.Log;

import java.util.Collection;

import javax.swing.JComboBox;

import org.apache.log4j.Logger;

public class IvrScriptValueComboBox extends JComboBox {

  private static final Logger LOG = Logger.getLogger(IvrScriptValueComboBox.class);

  private static final String CLASSNAME = IvrScriptValueComboBox.class.getSimpleName();

  public IvrScriptValueComboBox() {
    // With a null cache the box starts empty until setScriptValues is called.
    this(null);
  }

  public IvrScriptValueComboBox(AdminObjectsCache objectsCache) {
    Log.entering(LOG, CLASSNAME, "<init>", objectsCache);

    // The display getter is installed before any items are added, so entries show the script name.
    UIUtils.setComboBoxDisplayStringGetter(this, NameGetter.<IvrScriptValueHolder>create());

    if (objectsCache != null) {
      setScriptValues(objectsCache.getAllIvrScripts().getValues());
    }

  }

  public void setScriptValues(Collection<IvrScriptValueHolder> scriptValues) {
    Log.entering(LOG, CLASSNAME, "setScriptValues", scriptValues);
    // Replaces the items with the given scripts, sorted by name through UIUtils.
    UIUtils.setComboBoxItemsSorted(this, scriptValues, NamedObjectComparator.getInstance());
  }

  public void setSelectedScriptValue(IvrScriptValueHolder variable) {
    setSelectedItem(variable);
  }

  public IvrScriptValueHolder getSelectedScriptValue() {
    // The selected item is cast, so only IvrScriptValueHolder items should be placed in this box.
    return (IvrScriptValueHolder) getSelectedItem();
  }

}
