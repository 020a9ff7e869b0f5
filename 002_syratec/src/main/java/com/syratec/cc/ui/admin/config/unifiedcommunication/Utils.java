/*
 * Static helpers for this package. They key field names, meta names, enabled flags and values by
 * id in HashMaps, deep-copy field values, and pick out the values that belong to one
 * communication. In every map, a duplicate id keeps the last entry seen.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.interfaces.UnifiedCommunicationField;
import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class Utils {
  private Utils() {}

  /**
   * Field id to UI name for one communication.
   */
  static Map<Long, String> getUcFields(UnifiedCommunication uc) {
    Map<Long, String> fieldMap = new HashMap<Long, String>();
    for (UnifiedCommunicationField field : uc.getFields()) {
      fieldMap.put(field.getId(), field.getUiName());
    }
    return fieldMap;
  }

  /**
   * Field id to meta name, built the same way as getUcFields.
   */
  static Map<Long, String> getUcFieldsMeta(UnifiedCommunication uc) {
    Map<Long, String> fieldMap = new HashMap<Long, String>();
    for (UnifiedCommunicationField field : uc.getFields()) {
      fieldMap.put(field.getId(), field.getMetaName());
    }
    return fieldMap;
  }
  
  /**
   * Returns the id of the first field whose meta name matches, or null if the communication has no
   * such field.
   */
  static Long getBooleanFieldValueId(UnifiedCommunication uc) {
	for (UnifiedCommunicationField field : uc.getFields()) {
		if ("usedForInternalMessaging".equals(field.getMetaName())) {
			return field.getId();
		}
	}
	return null;
  }

  static Map<Long, Boolean> mapUcAvailability(Collection<UnifiedCommunication> communications) {
    Map<Long, Boolean> enabledCommunications = new HashMap<Long, Boolean>();
    for (UnifiedCommunication communication : communications) {
      enabledCommunications.put(communication.getId(), communication.isEnabled());
    }
    return enabledCommunications;
  }

  static Map<Long, String> mapFieldValues(Collection<UnifiedCommunicationFieldValue> domainFieldsValues) {
    Map<Long, String> map = new HashMap<Long, String>();
    for (UnifiedCommunicationFieldValue field : domainFieldsValues) {
      map.put(field.getUnifiedCommunicationFieldId(), field.getValue());
    }
    return map;
  }

  /**
   * Builds a new value object per entry, so callers can call setValue on the copy without touching
   * the source; order follows the source's iteration.
   */
  static Collection<UnifiedCommunicationFieldValue> copyValues(Collection<UnifiedCommunicationFieldValue> fieldsValues) {
    Collection<UnifiedCommunicationFieldValue> copy = new ArrayList<UnifiedCommunicationFieldValue>(fieldsValues.size());
    for (UnifiedCommunicationFieldValue field : fieldsValues) {
      copy.add(new UnifiedCommunicationFieldValue(field.getUnifiedCommunicationFieldId(), field.getValue()));
    }
    return copy;
  }

  /**
   * Keeps, in their original order, the values whose field id belongs to one of uc's fields. The
   * entries returned are the same objects, not copies.
   */
  static Collection<UnifiedCommunicationFieldValue> getUcFieldsValues(UnifiedCommunication uc,
                                                                      Collection<UnifiedCommunicationFieldValue> domainFieldsValues) {
    Collection<Long> ucFieldIds = CollectionDecorator.create(uc.getFields(), new Getter<UnifiedCommunicationField, Long>() {
          public Long get(UnifiedCommunicationField ucField) {
            return ucField.getId();
          }
        });
    Collection<UnifiedCommunicationFieldValue> ucFieldsValues = new ArrayList<UnifiedCommunicationFieldValue>();
    for (UnifiedCommunicationFieldValue value : domainFieldsValues) {
    	if(ucFieldIds.contains(value.getUnifiedCommunicationFieldId())){
    		ucFieldsValues.add(value);
    	}
    }
    return ucFieldsValues;
  }
  
}
