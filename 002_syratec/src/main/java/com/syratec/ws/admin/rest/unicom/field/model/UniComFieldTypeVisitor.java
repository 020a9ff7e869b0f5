/*
 * Callback per field type; each RUniComFieldType constant calls its own method.
 */
package com.syratec.ws.admin.rest.unicom.field.model;

public interface UniComFieldTypeVisitor<T> {
    T visitBoolean(RUniComFieldType type);

    T visitString(RUniComFieldType type);
}
