/*
 * Callbacks that IVRScriptModel implementations fire for module and link changes, selection and
 * movement, user-variable updates, label visibility and destruction. Adapters let a listener
 * override only what it needs; the variables dialog, for example, handles only onDestroy.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

import java.util.Collection;

interface IVRScriptModelListener {
   void onModuleAdded(Module module, IVRBranchType branchType);

   void onModuleUpdated(Module module);

   void onModuleRemoved(Module module);

   void onConnectionAdded(Module parent, Module child);

   void onConnectionRemoved(Module parent, Module child);

   void onConditionalConnectionAdded(Module parent, Module child, String condition);

   void onConditionalConnectionRemoved(Module parent, Module child, String condition);

   void onExceptionRemoved(Module parent, Module child);

   void onSelectedModuleChange();

   void onMoveSelectedModules(int deltaX, int deltaY);

   void onUserVariablesUpdated(Collection userVariables);

   void onDestroy();

   void onShowLabelsChange(boolean visible);
}
