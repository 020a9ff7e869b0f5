/*
 * Models one node of the disposition tree as a tagged union, where nodeType says which of
 * groupNode or dispositionLeaf carries the payload. The groupNode and dispositionLeaf factories
 * set the tag and the matching payload together. setupDiscriminators gives these rules to a
 * DiscriminatorConfig: nodeType is the discriminator, DISPOSITION_LEAF is passed as its default,
 * and each type is paired with its own payload property, marked ALWAYS_REQUIRED. RNodeType is
 * written to and read from JSON as its string value through Jackson 1 annotations, and its Visitor
 * lets callers branch on the type.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.dispositiongroup;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Data
@Builder(access = AccessLevel.PRIVATE, toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "CampaignProfileDispositionTreeAbstractNode",
		description = "Represents an abstract node in the configuration tree that must either hold a group node (composite) or a disposition node (leaf).")
public class RProfileDispositionTreeAbstractNode implements RestModel, HasDiscriminatedTypes {

	private static final long serialVersionUID = -8261423192114287764L;

	public static final String NODE_TYPE = "nodeType";
	public static final String GROUP_NODE = "groupNode";
	public static final String DISPOSITION_LEAF = "dispositionLeaf";

	public enum RNodeType {
		DISPOSITION_LEAF("DISPOSITION_LEAF") {
			@Override
			public <T> T accept(final Visitor<T> visitor) {
				return visitor.visitDispositionLeaf();
			}
		},
		GROUP_NODE("GROUP_NODE") {
			@Override
			public <T> T accept(final Visitor<T> visitor) {
				return visitor.visitGroupNode();
			}
		};

		private final String value;
		/**
		 * Filled in a static block because an enum's static fields are not yet initialized while
		 * its constructors run.
		 */
		private static final Map<String, RNodeType> CONSTANTS = new HashMap<>();

		static {
			for (final RNodeType c : values()) {
				// Keys are the string values, so two constants with the same value would leave
				// only the later one findable.
				CONSTANTS.put(c.value, c);
			}
		}

		private RNodeType(final String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return this.value;
		}

		@JsonValue
		public String value() {
			return this.value;
		}

		/**
		 * Lookup is exact and case-sensitive: "GROUP_NODE" gives GROUP_NODE, while "groupNode" or
		 * null throws IllegalArgumentException with that text as its message.
		 */
		@JsonCreator
		public static RNodeType fromValue(final String value) {
			final RNodeType constant = CONSTANTS.get(value);
			if (constant == null) {
				throw new IllegalArgumentException(value);
			}
			return constant;
		}

		/**
		 * Each constant calls exactly one method here, so adding a constant means adding a visit
		 * method and a matching accept override.
		 */
		public interface Visitor<T> {
			T visitDispositionLeaf();
			T visitGroupNode();
		}

		/**
		 * Abstract, so every constant must supply its own override.
		 */
		public abstract <T> T accept(final Visitor<T> visitor);
	}

	/**
	 * The payload is not checked for null; a null value still yields a node tagged GROUP_NODE.
	 */
	public static RProfileDispositionTreeAbstractNode groupNode(final RProfileDispositionTreeGroupNode value) {
		return RProfileDispositionTreeAbstractNode.builder().nodeType(RNodeType.GROUP_NODE).groupNode(value).build();
	}

	public static RProfileDispositionTreeAbstractNode dispositionLeaf(final RProfileDispositionTreeLeafNode value) {
		return RProfileDispositionTreeAbstractNode.builder().nodeType(RNodeType.DISPOSITION_LEAF).dispositionLeaf(value).build();
	}

	@Override
	public DiscriminatorConfig setupDiscriminators(final DiscriminatorConfig config) {
		return config.addDiscriminatorPropertyWithDefault(NODE_TYPE, RNodeType.DISPOSITION_LEAF)
				.whenDiscriminatorIs(RNodeType.DISPOSITION_LEAF, DISPOSITION_LEAF, RequirementType.ALWAYS_REQUIRED)
				.whenDiscriminatorIs(RNodeType.GROUP_NODE, GROUP_NODE, RequirementType.ALWAYS_REQUIRED)
				.build();
	}

	@Schema(name = NODE_TYPE, description = "Holds the type of this tree node.")
	private RNodeType nodeType;

	@Schema(name = GROUP_NODE, description = "Holds the group node (composite).")
	@Valid
	private RProfileDispositionTreeGroupNode groupNode;

	@Schema(name = DISPOSITION_LEAF, description = "Holds the disposition node (leaf).")
	@Valid
	private RProfileDispositionTreeLeafNode dispositionLeaf;

}
