/*
 * Builds the ConnectorResource once, when this singleton is injected, on top of a
 * RestToVccEntityCrud configured for web connectors. The crud pairs WebConnectorVccEntityCrud with
 * a per-id lock for the connector domain type. It uses WebConnectorMapper for default items,
 * merging and conversion of WebConnectorDto to the REST model, with long keys. getResource hands
 * out that one instance.
 */
package com.syratec.ws.admin.rest.connectors.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.WebConnectorDto;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.connectors.domain.WebConnectorVccEntityCrud;
import com.syratec.ws.admin.rest.connectors.model.RWebConnector;
import com.syratec.ws.admin.rest.connectors.model.WebConnectorMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectorResourceProvider {
	/**
	 * Supplies both the entity-type name and the domain type used for locking.
	 */
	private static final RObjectKind OBJECT_TYPE = RObjectKind.CONNECTOR;

	private final ConnectorResource resource;

	@Inject
	ConnectorResourceProvider(WebConnectorVccEntityCrud vccEntityCrud,
			VccLockDecorator vccLockDecorator,
			RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {

		RestEntityCrud<RWebConnector> restEntityCrud = getRestCrud(vccEntityCrud,
				vccLockDecorator,
				autoWiredDeps);

		resource = new ConnectorResource(restEntityCrud);
	}

	private static RestEntityCrud<RWebConnector> getRestCrud(WebConnectorVccEntityCrud vccEntityCrud,
			VccLockDecorator vccLockDecorator,
			RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
		// WebConnectorMapper::toRest serves both single reads and listing items, so a connector is
		// converted the same way in both.
		return RestToVccEntityCrud.<RWebConnector, WebConnectorDto, Long>builder()
				.withEntityType(OBJECT_TYPE.toString())
				.withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
				.withDefaultDomainItemFactory(WebConnectorMapper::prepareDefaultItem)
				.withMerger(deps -> WebConnectorMapper.merge(
						deps.getAdminSession(),
						deps.getVccContext()))
				.withReadItemMapper(WebConnectorMapper::toRest)
				.withReadCollectionItemMapper(WebConnectorMapper::toRest)
				.withKeyMapper(KeyMapper.longKeyMapper())
				.withAutoWiredDeps(autoWiredDeps)
				.build();
	}

	/**
	 * Returns the same resource on every call; it is created only in the constructor.
	 */
	public ConnectorResource getResource() {
		return resource;
	}
}
