/*
 * A module name and variable name pair; @Data gives value equality, so duplicates collapse in
 * HashSets.
 */
package com.syratec.ivr.common.media;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ModuleVariable {
	private String moduleName;
	private String variableName;

	public String getFullName() {
		// For example, module "M" and variable "v" give "M:v".
		return moduleName + ":" + variableName;
	}

}
