/*
 * Carries a customer user's id, domain id and migration state between the CRUD handler and its
 * callers, with Lombok generating the accessors, toString and no-argument constructor. The entity
 * constructor converts the stored raw state with PhoenixMigrationState.getByState, and the handler
 * converts it back with getState.
 */
package com.syratec.sat.customeruser;

import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.datamodel.entities.customer.SatUser125;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class CustomerUserCRUDItem implements CRUDItem<Long> {

	private Long id;
	private Long domainId;
	/**
	 * Must be non-null because the handler's update calls getState on it without a check.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	private PhoenixMigrationState phoenixMigrationState;

	/**
	 * Constructor
	 * @param customerUser to get properties from
	 */
	public CustomerUserCRUDItem(SatUser125 customerUser) {
		id = customerUser.getId();
		domainId = customerUser.getDomainId();
		phoenixMigrationState = PhoenixMigrationState.getByState(customerUser.getPhoenixMigrationState());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void trimStringFields() {
		//do nothing
	}
}
