/*
 * Applies one property filter to one field of an object. The field's value is fetched by fieldName
 * through QJsonUtils.getJsonPropertyValue using the object's runtime class. The JsonPropertyFilter
 * alone then decides whether that value matches.
 */
package com.syratec.ws.admin.rest.common.api.query.filtering;

import com.syratec.ws.admin.rest.common.api.query.QJsonUtils;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class JsonPojoFilter implements PojoFilter {

    private static final long serialVersionUID = -9035950985516572256L;

    private final String fieldName;
    private final JsonPropertyFilter propertyFilter;
    private final String filterValue;

    private JsonPojoFilter(@NonNull String fieldName, String filterValue, @NonNull JsonPropertyFilter propertyFilter) {
        this.fieldName = fieldName;
        this.propertyFilter = propertyFilter;
        this.filterValue = filterValue;
    }

    public static PojoFilter create(String fieldName, String filterValue, JsonPropertyFilter propertyFilter) {
        return new JsonPojoFilter(fieldName, filterValue, propertyFilter);
    }

    @Override
    public boolean isMatch(Object pojo) {
        Object propertyValue;
        // A null object is not an error: a null value is passed on, and the property filter
        // decides how null matches.
        if (pojo == null) {
            propertyValue = null;
        } else {
            try {
                propertyValue = QJsonUtils.getJsonPropertyValue(pojo, pojo.getClass(), fieldName);
            } catch (QJsonUtils.PropertyNotFoundException e) {
                // An unknown property becomes an incorrect-argument error. The positional %1$s
                // repeats the field name, giving for example "Cannot find property 'age' to apply
                // filter ['age' lt '5']".
                throw RestAdminException.incorrectArgument(e, "Cannot find property '%1$s' to apply filter ['%1$s' %2$s '%3$s']", fieldName, propertyFilter.getName(), filterValue);
            }
        }

        return propertyFilter.isMatch(propertyValue);
    }
}
