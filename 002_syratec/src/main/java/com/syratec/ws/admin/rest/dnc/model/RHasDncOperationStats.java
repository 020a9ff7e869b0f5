package com.syratec.ws.admin.rest.dnc.model;

import io.swagger.v3.oas.annotations.media.Schema;

public interface RHasDncOperationStats {

	@Schema(name = "took",
			accessMode = Schema.AccessMode.READ_ONLY,
			description = "How long, in milliseconds, it took to perform the operation."
	)
	Long getTook();
	/**
	 * Setters let the statistics be filled in after construction, such as the duration once the
	 * operation has finished.
	 */
	void setTook(Long took);

	@Schema(name = "requestedNumbers",
			accessMode = Schema.AccessMode.READ_ONLY,
			description = "Holds the total number of requested phone numbers."
	)
	Integer getRequestedNumbers();
	void setRequestedNumbers(Integer requestedNumbers);

	/**
	 * Holds the number of valid phone numbers in the request.
	 */
	@Schema(name = "validNumbers",
			accessMode = Schema.AccessMode.READ_ONLY,
			description = "Holds the number of valid phone numbers in the request."
	)

	Integer getValidNumbers();
	void setValidNumbers(Integer validNumbers);

	/**
	 * Holds the number of incorrectly formed phone numbers in the request that were fixed.
	 */
	@Schema(name = "fixedNumbers",
			accessMode = Schema.AccessMode.READ_ONLY,
			description = "Holds the number of incorrectly formed phone numbers in the request that were fixed."
	)
	Integer getFixedNumbers();
	void setFixedNumbers(Integer fixedNumbers);

	/**
	 * Holds the number of invalid and impossible to fix phone numbers in the request.
	 */
	@Schema(name = "invalidNumbers",
			accessMode = Schema.AccessMode.READ_ONLY,
			description = "Holds the number of invalid and impossible to fix phone numbers in the request."
	)
	Integer getInvalidNumbers();
	/**
	 * A null value means the count was never set, because these are boxed types with no default of
	 * zero.
	 */
	void setInvalidNumbers(Integer invalidNumbers);
}
