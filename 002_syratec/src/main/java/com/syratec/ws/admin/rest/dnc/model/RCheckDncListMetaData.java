/*
 * Holds the statistics of a phone-number check against the DNC list. Lombok's @Data generates the
 * accessors that fulfil RHasDncOperationStats, whose getter annotations document most of these
 * fields, and getKind tags the object as a check action.
 */
package com.syratec.ws.admin.rest.dnc.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The DNC check phone numbers operation statistics.
 */

@Schema(
        name = "CheckDncListMetaData",
        description = "Represents a DNC phone numbers check statistics.",
        accessMode = Schema.AccessMode.READ_ONLY
)
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RCheckDncListMetaData implements RestModel, RHasDncOperationStats, HasKind {

	private static final long serialVersionUID = 5217484245266608846L;

	/**
	 * Elapsed time is left out of equals and hashCode, so two results with identical counts
	 * compare equal even when their durations differ.
	 */
	@EqualsAndHashCode.Exclude
	private Long took;
	private Integer requestedNumbers;

	/**
	 * Holds the number of checked DNC phone numbers.
	 */
	@Schema(name = "checkedNumbers",
			accessMode = Schema.AccessMode.READ_ONLY,
			description = "Holds the number of checked DNC phone numbers."
	)
	private Integer checkedNumbers;

	private Integer validNumbers;
	private Integer fixedNumbers;
	private Integer invalidNumbers;

	/**
	 * Returns a fixed value that does not depend on any field.
	 */
	@Override
	public RObjectKind getKind() {
		return RObjectKind.CHECK_DNC_ACTION;
	}
}
