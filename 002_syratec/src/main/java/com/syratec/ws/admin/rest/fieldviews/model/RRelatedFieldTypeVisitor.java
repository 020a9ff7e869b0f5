/*
 * Callbacks for RRelatedFieldType, one per constant; each constant's accept calls its own.
 */
package com.syratec.ws.admin.rest.fieldviews.model;

public interface RRelatedFieldTypeVisitor<T> {
  T visitCrm(RRelatedFieldType type);

  T visitCav(RRelatedFieldType type);
}
