/*
 * Lets a REST bean declare enum-valued discriminator properties, where each value of a
 * discriminator selects one other top-level field (its envelope) along with a RequirementType for
 * that field. An implementing bean fills in setupDiscriminators with the fluent builder:
 * addDiscriminatorPropertyWithDefault, optionally withReadonlyTypes, then whenDiscriminatorIs
 * calls, ending in build, which validates and stores a DiscriminatorEntry.
 * buildDiscriminatedEntries runs that setup for each bean class and keeps the result in a static
 * concurrent map, returning an immutable set of entries. The type-level annotation applies the
 * association check in two validation groups.
 */
package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.api.validation.ReflectionUtils;
import com.syratec.ws.admin.rest.common.validation.AssertTypeAssociationsValid;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.v3.oas.annotations.Hidden;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Data;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.apache.commons.lang.Validate;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The same constraint is declared twice so it runs in the patch group and in the create group, and
 * only the create one sets isCreate.
 */
@AssertTypeAssociationsValid.List({
		@AssertTypeAssociationsValid(groups = Groups.DiscriminatorChecksForPatch.class),
		@AssertTypeAssociationsValid(groups = Groups.DiscriminatorChecksForCreate.class, isCreate = true)
})
public interface HasDiscriminatedTypes {

	// Each constant overrides accept to call its own Visitor method, so callers map constants to
	// results without a switch.
	enum RequirementType {
		REQUIRED_FOR_CREATE {
			@Override
			public <T> T accept(Visitor<T> visitor) {
				return visitor.visitRequiredForCreate();
			}
		},

		ALWAYS_REQUIRED {
			@Override
			public <T> T accept(Visitor<T> visitor) {
				return visitor.visitRequiredAlways();
			}
		},

		OPTIONAL {
			@Override
			public <T> T accept(Visitor<T> visitor) {
				return visitor.visitOptional();
			}
		},
		;

		/**
		 * Method names differ from the constants: ALWAYS_REQUIRED dispatches to
		 * visitRequiredAlways.
		 */
		public interface Visitor<T> {
			T visitRequiredForCreate();
			T visitOptional();
			T visitRequiredAlways();
		}

		public abstract <T> T accept(Visitor<T> visitor);

	}

	@JsonIgnore
	@Hidden
	default Set<DiscriminatorConfig.DiscriminatorEntry<?>> buildDiscriminatedEntries() {
		// getClass gives the runtime implementing class, so each concrete bean gets its own cache
		// slot.
		Class<? extends HasDiscriminatedTypes> beanClass = getClass();

		// Keyed by class name. ConcurrentHashMap's computeIfAbsent runs the setup at most once per
		// key, and if setup throws, no entry is stored, so the next call runs it again.
		return DiscriminatorConfig.BEAN_CLASS_TO_DISCRIMINATORS.computeIfAbsent(beanClass.getName(), s -> {
			DiscriminatorConfig config = setupDiscriminators(new DiscriminatorConfig(beanClass));
			// The set is built from the HashMap values, so its iteration order follows the hash
			// order of the discriminator paths, not the order of registration.
			return ImmutableSet.copyOf(config.discriminatorTypeToEntry.values());
		});
	}

	// Implementers receive a fresh config bound to their class and return the config that build()
	// hands back.
	@JsonIgnore
	@Hidden
	DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config);

	/**
	 * Represents runtime discriminator configuration for one of the possible discriminator sets.
	 */
	class DiscriminatorConfig {
		/**
		 * Static, so it is shared by every bean class. It is filled only through
		 * buildDiscriminatedEntries.
		 */
		private static final Map<String, Set<DiscriminatorEntry<?>>> BEAN_CLASS_TO_DISCRIMINATORS = Maps.newConcurrentMap();
		private final Class<? extends HasDiscriminatedTypes> beanClass;

		/**
		 * Keyed by the discriminator property path. put returns the previous entry, which
		 * addEnvelopes uses to reject a path registered twice.
		 */
		private final Map<String, DiscriminatorEntry<?>> discriminatorTypeToEntry = Maps.newHashMap();

		private DiscriminatorConfig(Class<? extends HasDiscriminatedTypes> beanClass) {
			this.beanClass = beanClass;
		}

		/**
		 * The constructor is private, so instances come only from of(). The field is resolved by
		 * reflection before the association is built.
		 */
		@Data
		@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
		public static final class PropertyAssociation {
			@NonNull
			private final IRestProperty envelopeJsonProperty;

			@NonNull
			private final Field envelopeField;

			@NonNull
			private final RequirementType requirementType;

			public static PropertyAssociation of(@NonNull IRestProperty envelopeJsonProperty, @NonNull Field envelopeField, @NonNull RequirementType requirementType) {
				return new PropertyAssociation(envelopeJsonProperty, envelopeField, requirementType);
			}

		}

		// Holds registered discriminator configuration.
		@lombok.Builder
		@Data
		public static final class DiscriminatorEntry<T extends Enum<T>> {
			@NonNull
			private final IRestProperty discriminatorJsonProperty;
			@NonNull
			private final Field discriminatorField;
			@NonNull
			private final Map<T, PropertyAssociation> envelopeTypeToAssociation;
			@NonNull
			private final T defaultType;
			@NonNull
			private final Set<T> readOnlyTypes;

			public String getDiscriminatorPropertyName() {
				return discriminatorJsonProperty.getPropertyName();
			}
		}

		/**
		 * Nothing reaches the config until build(), which also runs when a further discriminator
		 * is started from a BuildStep.
		 */
		public <T extends Enum<T>> WithReadonlyTypesStep<T> addDiscriminatorPropertyWithDefault(@NonNull IRestProperty property, @NonNull T defaultType) {
			return new Builder<>(this, property, defaultType);
		}

		public <T extends Enum<T>> WithReadonlyTypesStep<T> addDiscriminatorPropertyWithDefault(@NonNull String property, @NonNull T defaultType) {
			return addDiscriminatorPropertyWithDefault(IRestProperty.simple(property), defaultType);
		}

		/**
		 * The step interfaces fix the call order. After adding a discriminator, withReadonlyTypes
		 * or whenDiscriminatorIs may follow. After whenDiscriminatorIs, more of them, another
		 * discriminator, or build may follow.
		 */
		public interface WhenDiscriminatorTypeIsStep<T extends Enum<T>>{
			BuildStep<T> whenDiscriminatorIs(@NonNull T type, @NonNull IRestProperty envelopeProperty, @NonNull RequirementType requirementType);

			default BuildStep<T> whenDiscriminatorIs(@NonNull T type, @NonNull String envelopeProperty, @NonNull RequirementType requirementType){
				return whenDiscriminatorIs(type, IRestProperty.simple(envelopeProperty), requirementType);
			}
		}

		public interface BuildStep<T extends Enum<T>> extends WhenDiscriminatorTypeIsStep<T> {
			DiscriminatorConfig build();

			<U extends Enum<U>> WithReadonlyTypesStep<U> addDiscriminatorPropertyWithDefault(@NonNull IRestProperty property, @NonNull U defaultType);

			default <U extends Enum<U>> WithReadonlyTypesStep<U> addDiscriminatorPropertyWithDefault(@NonNull String property, @NonNull U defaultType) {
				return addDiscriminatorPropertyWithDefault(IRestProperty.simple(property), defaultType);
			}

		}

		public interface WithReadonlyTypesStep<T extends Enum<T>> extends WhenDiscriminatorTypeIsStep<T> {
			BuildStep<T> withReadonlyTypes(T... readonlyTypes);
		}

		public static class Builder<T extends Enum<T>> implements WithReadonlyTypesStep<T>, BuildStep<T> {
			private final DiscriminatorConfig config;

			@NonNull
			private final IRestProperty discriminatorProperty;

			private final T defaultType;
			/**
			 * Stays empty unless withReadonlyTypes is called, and a second call replaces the set.
			 */
			private Set<T> readOnlyTypes = ImmutableSet.of();
			/**
			 * A LinkedHashMap keeps the associations in the order they were registered.
			 */
			private final Map<T, PropertyAssociation> envelopeTypeToAssociation = Maps.newLinkedHashMap();

			public Builder(DiscriminatorConfig config, @NonNull IRestProperty discriminatorProperty, T defaultType) {
				this.config = config;
				this.discriminatorProperty = discriminatorProperty;
				this.defaultType = defaultType;
			}

			@Override
			public <U extends Enum<U>> Builder<U> addDiscriminatorPropertyWithDefault(@NonNull IRestProperty property, @NonNull U defaultType) {
				// Registers the current discriminator first, then chains a new one onto the same
				// config. For example,
				// add("a",X).whenDiscriminatorIs(...).addDiscriminatorPropertyWithDefault("b",Y)...build()
				// stores both entries.
				return new Builder<>(build(), property, defaultType);
			}

			@Override
			public DiscriminatorConfig build() {
				config.addEnvelopes(this);
				return config;
			}

			@Override
			public Builder<T> withReadonlyTypes(@NonNull T... readonlyTypes) {
				// Duplicate constants collapse when copied into the set, and an empty call leaves
				// the set empty.
				readOnlyTypes = readonlyTypes.length != 0 ? ImmutableSet.copyOf(readonlyTypes) : ImmutableSet.of();
				return this;
			}

			@SuppressWarnings("java:S2259")
			@Override
			public BuildStep<T> whenDiscriminatorIs(@NonNull T type, @NonNull IRestProperty envelopeProperty, @NonNull RequirementType requirementType) {
				// A discriminator cannot act as its own envelope.
				Validate.isTrue(!discriminatorProperty.equals(envelopeProperty), "Envelope property " + envelopeProperty + " cannot be equal to the discriminator property");

				// Within this discriminator, each envelope property may serve only one enum value.
				PropertyAssociation associationWithSameProperty = envelopeTypeToAssociation.values().stream()
						.filter(propertyAssociation -> propertyAssociation.getEnvelopeJsonProperty().equals(envelopeProperty))
						.findFirst()
						.orElse(null);

				Validate.isTrue(associationWithSameProperty == null, "Property " + envelopeProperty + " is already registered in another association: " + associationWithSameProperty);

				// put returns any association already held for this enum value. For example,
				// calling whenDiscriminatorIs(A,"x",...) and then whenDiscriminatorIs(A,"y",...)
				// fails on the second call.
				PropertyAssociation associationWithSameType = envelopeTypeToAssociation.put(type, PropertyAssociation.of(envelopeProperty, getJsonField(envelopeProperty, config.beanClass), requirementType));
				Validate.isTrue(associationWithSameType == null, "Envelope type [" + type + "] for property " + envelopeProperty + " is already registered in another association: " + associationWithSameType);

				return this;
			}
		}

		private <T extends Enum<T>> void addEnvelopes(Builder<T> entryBuilder) {
			// Validation runs before anything is stored, so a nested property never reaches the
			// map.
			validateProperties(entryBuilder);

			IRestProperty discriminatorProperty = entryBuilder.discriminatorProperty;

			String discriminatorPropertyPath = discriminatorProperty.getPath();
			DiscriminatorEntry<?> configEntryWithSameProperty = discriminatorTypeToEntry.put(discriminatorPropertyPath, DiscriminatorEntry.<T>builder()
					.discriminatorJsonProperty(discriminatorProperty)
					.defaultType(entryBuilder.defaultType)
					.discriminatorField(getJsonField(discriminatorProperty, beanClass))
					.envelopeTypeToAssociation(entryBuilder.envelopeTypeToAssociation)
					.readOnlyTypes(entryBuilder.readOnlyTypes)
					.build());
			Validate.isTrue(configEntryWithSameProperty == null, "Discriminator property " + discriminatorProperty + " is already registered with another discriminator configuration entry: " + configEntryWithSameProperty);
		}

		/**
		 * Every property involved must have getPath() equal to getPropertyName(). The message
		 * calls these top-level properties of the bean.
		 */
		private <T extends Enum<T>> void validateProperties(Builder<T> entryBuilder) {
			Stream.concat(
					Stream.of(entryBuilder.discriminatorProperty),
					entryBuilder.envelopeTypeToAssociation.values().stream().map(PropertyAssociation::getEnvelopeJsonProperty)
			)
					.forEach(property -> Validate.isTrue(property.getPath().equals(property.getPropertyName()), "Properties must must be the top level ones on the discriminated bean. But was " + property + ". Bean [" + beanClass.getName() + "]."));
		}

		@SneakyThrows
		private static Field getJsonField(IRestProperty property, Class<?> beanClass) {
			String path = property.getPath();

			Field field = ReflectionUtils.getField(beanClass, path);
			field.setAccessible(true);

			return field;
		}
	}


}
