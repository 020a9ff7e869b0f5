/*
 * IMM event packages, each tied to a fixed wire name, which toString also returns.
 */
package com.syratec.nice.imm;

public enum ImmPackage {
	
	AGENT_STATUS ("x-com-nice-imm-agent-status"),
	CALL_STATE ("x-com-nice-imm-call-state"),
	DEVICE_PRESENCE ("x-com-nice-imm-device-presence");
	
	private final String name;
	
	private ImmPackage(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Linear, case-sensitive search over all constants; an unknown or null name throws
	 * IllegalArgumentException.
	 */
	public static ImmPackage forName (final String name) {
		for (ImmPackage immPackage : values()) {
			if (immPackage.name.equals(name)) {
				return immPackage;
			}
		}
		
		throw new IllegalArgumentException("Invalid package name " + name);
	}
	
	@Override
	public String toString() {
		return name;
	}

}
