package com.syratec.ws.admin.rest.common.validation;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import lombok.NonNull;
import lombok.SneakyThrows;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A validator for {@link AssertTypeAssociationsValid} constraint. The
 * main purpose of it is checking that values pointed by envelopes are co-related with specified discriminator type.
 * In other words the type determines what set of property values (envelopes) must/may be provided.
 * If there are no envelopes provided then discriminator type is not specified too and it is substituted with default
 * type. Therefore despite validation semantics this validator also can set (substitute) values.
 *
 * @see AssertTypeAssociationsValid AssertTypeAssociationsValid
 * @see DiscriminatorConfig DiscriminatorConfig
 */
public class DiscriminatedTypeValidator implements ConstraintValidator<AssertTypeAssociationsValid, HasDiscriminatedTypes> {

    private static final Logger log = LoggerFactory.getLogger(DiscriminatedTypeValidator.class);

    private AssertTypeAssociationsValid constraintAnnotation;

    @Override
    public void initialize(AssertTypeAssociationsValid constraintAnnotation) {
        this.constraintAnnotation = constraintAnnotation;
    }

    @Override
    public boolean isValid(HasDiscriminatedTypes entity, ConstraintValidatorContext constraintValidatorContext) {
        // Every entry is validated even after one fails, so all violations are reported together;
        // AtomicBoolean lets the lambda record failure.
        AtomicBoolean isValid = new AtomicBoolean(true);
        entity.buildDiscriminatedEntries().forEach(configEntry -> {
            if (!isValid(entity, configEntry, constraintValidatorContext)) {
                isValid.set(false);
            }
        });
        return isValid.get();
    }

    /**
     * Reflective access exceptions are rethrown unchecked by SneakyThrows rather than turned into
     * a validation failure.
     */
    @SneakyThrows
    public boolean isValid(HasDiscriminatedTypes entity, HasDiscriminatedTypes.DiscriminatorConfig.DiscriminatorEntry<?> configEntry, ConstraintValidatorContext constraintValidatorContext) {

                IRestProperty discriminatorJsonProperty = configEntry.getDiscriminatorJsonProperty();

                Field discriminatorField = configEntry.getDiscriminatorField();
                // The discriminator is read straight from the entity field, so a null here means
                // the request omitted the type.
                Object currentDiscriminatorType = discriminatorField.get(entity);
                Enum<?> defaultType = configEntry.getDefaultType();
                Set<Object> readOnlyTypes = CastUtils.cast(configEntry.getReadOnlyTypes());
                Map<Object, HasDiscriminatedTypes.DiscriminatorConfig.PropertyAssociation> envelopeTypeToAssociation =
                        CastUtils.cast(configEntry.getEnvelopeTypeToAssociation());

                // The setter writes the chosen type back into the entity, so this validation call
                // can change the object it checks.
                return validateDiscriminatedEntity(discriminatorJsonProperty, currentDiscriminatorType, defaultType,
                        readOnlyTypes, envelopeTypeToAssociation,
                        discriminatorTypeToSet -> setValue(discriminatorTypeToSet, configEntry.getDiscriminatorField(), entity),
                        propertyAssociation -> getValue(propertyAssociation.getEnvelopeField(),entity),
                        constraintAnnotation.isCreate(), constraintValidatorContext);
    }

    /**
     * This is the actual validator of discriminated type entities. The method is generalized in order to support an entity with several
     * different discriminators and possibly nested discriminated entities. Each case of discrimination is considered independently as a
     * self-contained case.
     *
     * @param discriminatorProperty A property obtained from {@link DiscriminatorConfig.DiscriminatorEntry#getDiscriminatorJsonProperty() DiscriminatorEntry.getDiscriminatorJsonProperty()}
     * @param discriminatorType Value obtained from {@link DiscriminatorConfig.DiscriminatorEntry#getDiscriminatorField() DiscriminatorEntry.getDiscriminatorField()}
     * @param defaultType Value obtained from {@link DiscriminatorConfig.DiscriminatorEntry#getDefaultType() DiscriminatorEntry.getDefaultType()}
     * @param readOnlyType Value obtained from {@link DiscriminatorConfig.DiscriminatorEntry#getReadOnlyTypes() DiscriminatorEntry.getReadOnlyTypes()}
     * @param associations Value obtained from {@link DiscriminatorConfig.DiscriminatorEntry#getEnvelopeTypeToAssociation() DiscriminatorEntry.getEnvelopeTypeToAssociation()}
     * @param restTypeSetter Callback to modify property value (in case if validator may help with default type substitution)
     * @param envelopeValueSupplier Callback to obtain a value of {@link DiscriminatorConfig.PropertyAssociation#getEnvelopeField() PropertyAssociation.getEnvelopeField()}
     * @param isCreate Says if validation is performed during creation.
     * @param context Currently used validation context. Is used to add error messages.
     * @param <T> An enum type that participates in this case of discrimination.
     * @return `true` if validation passed or `false` is validation failed.
     */
    private static <T> boolean validateDiscriminatedEntity(IRestProperty discriminatorProperty,
                                                           T discriminatorType, T defaultType,
                                                           Set<T> readOnlyType,
                                                           Map<T,HasDiscriminatedTypes.DiscriminatorConfig.PropertyAssociation> associations,
                                                           @NonNull Consumer<T> restTypeSetter,
                                                           @NonNull Function<HasDiscriminatedTypes.DiscriminatorConfig.PropertyAssociation,Object> envelopeValueSupplier,
                                                           boolean isCreate,
                                                           ConstraintValidatorContext context) {
        // Fails fast on a broken configuration (null sets, or the default or an envelope type
        // marked read-only) before any request data is judged.
        checkPreconditions(readOnlyType, defaultType, associations);

        // A read-only type may never be supplied in a request; it is rejected at once and no
        // envelope checks run.
        if(readOnlyType.contains(discriminatorType)) {
            ConstraintViolationUtils.addErrorToClassValidator(discriminatorProperty.getPath(), context,
                    RValidationErrorCode.UNEXPECTED_TYPE_SPECIFIED_IN_REQUEST_1
                            .paramValuesInOrder(discriminatorType));
            return false;
        }

        final AtomicBoolean isValid = new AtomicBoolean(true);
        // Holds the type the envelope checks will use: the given one, or one substituted below.
        AtomicReference<T> calculatedDiscriminatorType = new AtomicReference<>(discriminatorType);

        // Only an omitted discriminator triggers substitution; an explicit type is never
        // overridden.
        if (discriminatorType == null) {
            // A discriminator can be omitted if its value is substitutable (we substitute it with the default type).
            final LinkedHashSet<Map.Entry<T,HasDiscriminatedTypes.DiscriminatorConfig.PropertyAssociation>> definedEnvelopes =
                    associations.entrySet().stream()
                    .filter(typeToAssociation -> {
                        // An envelope counts as present only when its field value is non-null.
                        HasDiscriminatedTypes.DiscriminatorConfig.PropertyAssociation propertyAssociation = typeToAssociation.getValue();
                        final Object envelope = envelopeValueSupplier.apply(propertyAssociation);
                        return envelope!=null;
                    })
                    .collect(Collectors.toCollection(LinkedHashSet::new));
            // Linked set keeps map iteration order, so the reported ambiguous properties follow
            // configuration order.
            int definedEnvelopeCount = definedEnvelopes.size();
            // Zero envelopes means the default type on create, but no type at all on update, which
            // skips the association checks.
            if (definedEnvelopeCount == 0) {
                if (isCreate) {
                    // There are not discriminator or value properties for creation. Set default type.
                    log.debug("Envelope properties and type info not defined for create. Use default type of ["
                            + defaultType + "].");
                    restTypeSetter.accept(defaultType);
                    calculatedDiscriminatorType.set(defaultType);
                } else {
                    // Let's allow "no data to update" case.
                    log.debug("Envelope properties and type info are not defined for merge-update (it is OK).");
                }
            } else if (definedEnvelopeCount == 1) {
                // Auto-detect type by a single defined (present) envelope type entry
                T autoDetectedType = NullSafe.first(definedEnvelopes).getKey();
                log.debug("Auto-detect type [" + autoDetectedType + "] by a single present envelope property.");
                restTypeSetter.accept(autoDetectedType);
                calculatedDiscriminatorType.set(autoDetectedType);
            } else {
                // Problem: multiple envelopes causes to ambiguity in discriminator type.
                final LinkedHashSet<IRestProperty> ambiguousEnvelopeProperties = definedEnvelopes.stream()
                        .map(typeToAssociation -> typeToAssociation.getValue().getEnvelopeJsonProperty())
                        .collect(Collectors.toCollection(LinkedHashSet::new));
                // With two or more envelopes no type can be chosen; the type stays null, so
                // association checks are skipped and only this error is reported.
                ConstraintViolationUtils.addErrorToClassValidator(discriminatorProperty.getPath(),
                        context,
                        RValidationErrorCode.NO_TYPE_SET_WHILE_MULTIPLE_ENVELOPE_PROPERTIES_PROVIDED_1
                                .paramValuesInOrder(ambiguousEnvelopeProperties));
                isValid.set(false);
            }
        }

        // Null here happens only for an update with no envelopes, or after an ambiguity error.
        if (calculatedDiscriminatorType.get()!=null) {
            // Every association is checked, not just the matching one, so envelopes of other types
            // are caught as unexpected.
            associations.entrySet().forEach(entry -> {
                validateDiscriminatorToEnvelopeAssociations(calculatedDiscriminatorType.get(), entry, envelopeValueSupplier,
                        isCreate, context, isValid);
            });
        }
        return isValid.get();
    }

    /**
     * Checks that discriminator is corresponding to allowed values of <code>envelope</code>.
     * Envelope is the property that is available only if discriminator has a specific value.
     *
     * @param discriminatorType A type declared by discriminator.
     * @param envelopeAssociation Association (discriminator value to envelope property) declared at discriminator configuration.
     * @param envelopeValueSupplier Callback that obtains current value of an envelope field from an entity.
     * @param isCreate If validation is performed at creation.
     * @param context Validation context (is used to report errors).
     * @param isValid Alternative validation-boolean-result. Is set `false` if a problem is found.
     */
    private static <T> void validateDiscriminatorToEnvelopeAssociations(
            T discriminatorType,
            Map.Entry<T,HasDiscriminatedTypes.DiscriminatorConfig.PropertyAssociation> envelopeAssociation,
            @NonNull Function<HasDiscriminatedTypes.DiscriminatorConfig.PropertyAssociation,Object> envelopeValueSupplier,
            boolean isCreate,
            ConstraintValidatorContext context,
            AtomicBoolean isValid
            ) {
        final T envelopeType = envelopeAssociation.getKey();
        final HasDiscriminatedTypes.DiscriminatorConfig.PropertyAssociation propertyAssociation = envelopeAssociation.getValue();
        final Object  envelope = envelopeValueSupplier.apply(propertyAssociation);
        final IRestProperty restProperty = propertyAssociation.getEnvelopeJsonProperty();

        // The envelope belonging to the resolved type may be present; its absence is an error only
        // if its requirement says so.
        if (Objects.equals(discriminatorType, envelopeType)) {
            if (!isDefined(envelope)) {
                // Envelope is absent but declared in the association.
                // We should check if it is required.
                HasDiscriminatedTypes.RequirementType requirementType = propertyAssociation.getRequirementType();
                // Required-for-create depends on the operation, so a missing envelope is accepted
                // on update.
                boolean isRequired = requirementType.accept(new HasDiscriminatedTypes.RequirementType.Visitor<Boolean>() {
                    @Override
                    public Boolean visitRequiredForCreate() {
                        return isCreate;
                    }

                    @Override
                    public Boolean visitOptional() {
                        return false;
                    }

                    @Override
                    public Boolean visitRequiredAlways() {
                        return true;
                    }
                });
                if (isRequired) {
                    // no required envelope
                    ConstraintViolationUtils.addErrorToClassValidator(restProperty.getPropertyName(), context,
                            RValidationErrorCode.MISSING_REQUIRED_ENVELOPE_PROPERTY_2
                                    .paramValuesInOrder(discriminatorType, restProperty));
                    isValid.set(false);
                }
            }
        } else {
            // Any present envelope of a different type contradicts the discriminator and fails
            // validation.
            if (isDefined(envelope)) {
                // An envelope that does not belong to the discriminator type is reported as an error.
                ConstraintViolationUtils.addErrorToClassValidator(restProperty.getPropertyName(), context,
                        RValidationErrorCode.UNEXPECTED_ENVELOPE_PROPERTY_2
                                .paramValuesInOrder(discriminatorType, restProperty));
                isValid.set(false);
            }
        }
    }

    private static <T, P extends IRestProperty> void checkPreconditions(
            Set<T> unexpectedRequestTypes,
            T defaultType,
            Map<T, HasDiscriminatedTypes.DiscriminatorConfig.PropertyAssociation> associations) {
        Validate.notNull(unexpectedRequestTypes, "unexpectedRequestTypes");
        Validate.notNull(defaultType, "defaultType");
        Validate.notNull(associations, "associations");
        // The default type is substituted on create, so it must not also be a type that requests
        // are forbidden to send.
        Validate.isTrue(!unexpectedRequestTypes.contains(defaultType), "!unexpectedRequestTypes.contains(defaultType)");
        final Set<T> envelopeTypes = associations.keySet();
        // A read-only type with an envelope could never be validly selected, so such a
        // configuration is rejected.
        final boolean envelopeTypesContainProhibitedType = unexpectedRequestTypes.stream().anyMatch(prohibitedType -> envelopeTypes.contains(prohibitedType));
        Validate.isTrue(!envelopeTypesContainProhibitedType, "!envelopeTypesContainProhibitedType");
    }

    /**
     * This helper method determines if the object exists (is present).
     * Currently it is checks if object is not null, but this method may be refactored later for specific data types.
     * @param envelopeValue Value of envelope (property pointed by envelope)
     * @return `true` if object is present or `false` of object is absent (is null)
     */
    private static boolean isDefined(Object envelopeValue) {
        // Presence is only a null check; an empty value still counts as defined.
        return envelopeValue!=null;
    }

    @SneakyThrows
    private static void setValue(Object value, Field field, HasDiscriminatedTypes entity) {
        field.set(entity, value);
    }

    @SneakyThrows
    private static Object getValue(Field field, HasDiscriminatedTypes entity) {
        return field.get(entity);
    }

}
