/*
 * REST model for what happens when a call reaches an answering machine, serialized to JSON with
 * null properties omitted. actionType picks the action; the schema texts tie prompt and
 * maxWaitTime to PLAY_PROMPT and ivr to START_IVR_SCRIPT, though nothing here enforces that
 * pairing. The nested enum maps between the JSON string of an action and a set of integer flags,
 * and hands those flags to RMapperUtils to merge into, or read back from, a domain flags value.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.syratec.ws.admin.rest.common.api.model.RTimer;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import gnu.trove.set.hash.TIntHashSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonValue;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Setter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Schema(name = "ActionOnAnswerMachine")
public class RActionOnAnswerMachine implements Serializable {
    private static final long serialVersionUID = -6692045180040342677L;

    /**
     * These strings are the JSON property names and schema names, so renaming one changes the wire
     * format.
     */
    public static final String ACTION_IVR = "ivr";
    public static final String ACTION_PROMPT = "prompt";
    public static final String ACTION_TYPE = "actionType";
    public static final String MAX_WAIT_TIME = "maxWaitTime";

    @JsonProperty(ACTION_TYPE)
    @Schema(name = ACTION_TYPE)
    @Getter
    private ActionTypeOnAnswerMachine actionType;

    @Schema(name = ACTION_PROMPT, description = "Link to prompt, property is valuable only for actionType = PLAY_PROMPT")
    @JsonProperty(ACTION_PROMPT)
    @AssertLongUriReferenceIdValid
    @Getter
    private UriReference prompt;

    /**
     * The wait time is an RTimer, serialized in whatever form RTimer defines.
     */
    @Schema(name = MAX_WAIT_TIME, description = "property is valuable only for actionType = PLAY_PROMPT")
    @JsonProperty(MAX_WAIT_TIME)
    @Getter
    private RTimer maxWaitTime;

    @Schema(name = ACTION_IVR, description = "Link to prompt, property is valuable only for actionType = START_IVR_SCRIPT")
    @JsonProperty(ACTION_IVR)
    @AssertLongUriReferenceIdValid
    @Getter
    private UriReference ivr;

    @Schema(name = "ActionTypeOnAnswerMachine")
    public enum ActionTypeOnAnswerMachine implements DomainConvertable<TIntHashSet> {

        /**
         * Each constant's flag set is built from its trailing ints; DROP_CALL passes none, so its
         * set is empty.
         */
        PLAY_PROMPT("PLAY_PROMPT", 40),
        START_IVR_SCRIPT("START_IVR_SCRIPT", 41),
        DROP_CALL("DROP_CALL");

        private final String value;
        private final TIntHashSet flags;

        private ActionTypeOnAnswerMachine(String v, int... flags) {
            value = v;
            this.flags = new TIntHashSet(flags);
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Both JSON output and toString give the string value, which fromValue accepts back.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Filled in the static block below, which runs after all constants exist, so every
         * constant's value is a key.
         */
        private static final Map<String, ActionTypeOnAnswerMachine> CONSTANTS = new HashMap<>();

        static {
            for (ActionTypeOnAnswerMachine c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        /**
         * Lookup is an exact, case-sensitive match; an unknown string or null throws
         * IllegalArgumentException carrying the given value.
         */
        @JsonCreator
        public static ActionTypeOnAnswerMachine fromValue(String value) {
            ActionTypeOnAnswerMachine constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        /**
         * Returns the constant's own set instance, so a change made by a caller is seen by every
         * later use of that constant.
         */
        @Override
        public TIntHashSet toDomain() {
            return this.flags;
        }

        /**
         * Delegates to RMapperUtils with this constant and the enum class; fromDomainFlags below
         * hands the same class over for the reverse direction.
         */
        public Long mergeWithDomainFlags(Long domainFlags) {
            return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, ActionTypeOnAnswerMachine.class);
        }

        public static ActionTypeOnAnswerMachine fromDomainFlags(Long domainFlags) {
            return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, ActionTypeOnAnswerMachine.class);
        }
    }
}
