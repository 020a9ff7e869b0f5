/*
 * Exposes the controller's live rule list to the table by reference, so edits to that list show
 * after an update.
 */
package com.syratec.cc.ui.admin.dr;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.Collection;

public class DialingRulesTableDataSource extends BaseAdminTableDataSource<DialingRule> {
  private final Collection<DialingRule> rules;

  public DialingRulesTableDataSource(Collection<DialingRule> rules) {
    this.rules = rules;
  }

  public Collection<DialingRule> getValues() {
    return rules;
  }
}
