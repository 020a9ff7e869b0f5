/*
 * Table data source that builds one FunctionArgument per argument key in
 * ConditionDialogModel.getParams(). Each row is labelled Strings.TEXT_VARIABLE and carries the
 * model's current selection for that key.
 */
package com.syratec.cc.ui.admin.crm.condition;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.i18n.admin.Strings;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({
  "unused"
})
class FunctionArgumentsDataSource extends BaseAdminTableDataSource<FunctionArgument> {

  private ConditionDialogModel model;

  public FunctionArgumentsDataSource(ConditionDialogModel model) {
    this.model = model;
  }

  @Override
  public List<FunctionArgument> getValues() {
    final List<FunctionArgument> params = new ArrayList<FunctionArgument>();
    // Row order follows the map's key iteration. Keys with no candidate fields are skipped, so for
    // keys 0, 1 and 2 with key 1 empty, the rows show sequence numbers 1 and 3.
    for (Long id : model.getParams().keySet()) {
      List<CriteriaField> items = model.getParams().get(id);
      if (items.isEmpty()) {
        continue;
      }
      params.add(new FunctionArgument(id, Strings.TEXT_VARIABLE, model.getSelectedParameter(id)));
    }
    return params;
  }
}
