/*
 * Converts unified communication fields between the domain form and the REST form. merge copies a
 * REST field's value onto a domain field and fills in a type-based default when the result is
 * null. toRest builds the REST view, taking the type from the field's meta name and normalizing
 * boolean values. Both get the type from RUniComFieldType.getFromMetaName and branch on it with
 * anonymous visitors.
 */
package com.syratec.ws.admin.rest.unicom.field.model;

import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;

import java.util.Optional;

import org.apache.commons.lang.BooleanUtils;

@Tested
public class UniComFieldMapper {
    private UniComFieldMapper() {
    }

    public static ExtendedUniComField merge(RUniComField restField, ExtendedUniComField domainField) {
        return mergeFor(MergeMode.PATCH, restField, domainField);
    }

    /**
     * Requires domainField to carry a non-null value object, because its value is read and written
     * without a check. The merge mode decides whether a null REST value overwrites the domain
     * value.
     */
    private static ExtendedUniComField mergeFor(MergeMode mergeMode, RUniComField restField, ExtendedUniComField domainField) {
        UnifiedCommunicationFieldValue domainValue = domainField.getValue();

        mergeMode.getFrom((MergeMode.StringSupplier) restField::getValue)
                .set(domainValue::setValue);

        // a missing value falls back to the type's default
        if (domainValue.getValue() == null) {
            setDefaultValue(domainField, domainValue);
        }

        return domainField;
    }

    private static void setDefaultValue(ExtendedUniComField domainField, UnifiedCommunicationFieldValue domainValue) {
        // The type comes from the stored field's meta name, so any type sent in the REST body
        // plays no part in choosing the default.
        RUniComFieldType candidateType = RUniComFieldType.getFromMetaName(domainField.getField().getMetaName());

        String defaultValue = candidateType.accept(new UniComFieldTypeVisitor<String>() {
            @Override
            public String visitBoolean(RUniComFieldType type) {
                return "false";
            }

            @Override
            public String visitString(RUniComFieldType type) {
                return "";
            }
        });
        domainValue.setValue(defaultValue);
    }

    public static RUniComField toRest(ExtendedUniComField domainField) {
        long domainFieldId = domainField.getId();
        String metaName = domainField.getField().getMetaName();

        RUniComFieldType restType = RUniComFieldType.getFromMetaName(metaName);

        // A missing value object and a null value both become "", which the boolean branch then
        // turns into "false".
        String domainValue = Optional.ofNullable(domainField.getValue()).map(UnifiedCommunicationFieldValue::getValue).orElse("");

        String restValue = restType.accept(new UniComFieldTypeVisitor<String>() {
            @Override
            public String visitBoolean(RUniComFieldType type) {
                // Normalizes to "true" or "false": for example, "yes" yields "true", while ""
                // yields "false".
                return String.valueOf(BooleanUtils.toBoolean(domainValue));
            }

            @Override
            public String visitString(RUniComFieldType type) {
                return domainValue;
            }
        });

        return RUniComField.builder()
                .id(String.valueOf(domainFieldId))
                .type(restType)
                .metaName(metaName)
                .name(domainField.getField().getUiName())
                .value(restValue)
                .build();
    }
}
