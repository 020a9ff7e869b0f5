/*
 * Defines the state a mapping import wizard shares: delimiter and header settings, the source
 * fields, the mapping items between CRM and source fields, the CRM key flags, the disposition
 * source, and the per-key record limit. As a Model it accepts the listeners that panels such as
 * KeysPanelDescriptor use to refresh themselves.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.MappingItem;
import com.syratec.cc.dataimport.SourceField;
import com.syratec.ui.mvc.Model;

import java.util.Collection;
import java.util.Set;

public interface MappingModel extends Model {

  DelimiterType getDelimiterType();

  void setDelimiterType(DelimiterType type);

  String getCustomDelimiter();

  void setCustomDelimiter(String delimiter);

  boolean hasHeader();

  void setHasHeader(boolean value);

  boolean isHeaderKnown();

  Collection<SourceField> getSourceFields();

  Collection<? extends MappingItem> getMappingItems();

  MappingItem addMappingItem(String crmField, SourceField sourceField);

  void removeMappingItems(Collection<? extends MappingItem> items);

  void setCRMFieldKey(String crmFieldName, boolean isKey);

  boolean isCRMFieldKey(String crmFieldName);

  Set<String> getCRMKeyFields();

  void setCRMFieldKeys(Set<String> keys);

  DispositionSource getDispositionSource();

  void setDispositionSource(DispositionSource source);

  String getDispositionName();

  void setDispositionName(String name);

  SourceField getDispositionSourceField();

  void setDispositionSourceField(SourceField field);

  boolean getLimitMaxCrmRecordsPerKeyFields();

  void setLimitMaxCrmRecordsPerKeyFields(boolean limitMaxCrmRecordsPerKeyFields);

  /**
   * The limit is kept as the raw text the user typed; DataImportUtils checks it during validation.
   */
  String getMaxCrmRecordsPerKeyFields();

  void setMaxCrmRecordsPerKeyFields(String maxCrmRecordsPerKeyFields);
}
