/*
 * Serves create, read, read-all, update and delete for web connectors by routing each DTO to
 * either the classic or the advanced connector calls of the admin session. Create and update first
 * run the domain validator, giving it a disposition id-to-name lookup backed by the disposition
 * CRUD, and throw on any violation before anything is written. Reads accept a connector only when
 * flag bit 16 is set, and then choose the classic or advanced reader from the connector's flags.
 * Session exceptions are turned into the errors the VccContext produces: not found, remote,
 * server, validation or object in use.
 */
package com.syratec.ws.admin.rest.connectors.domain;

import com.syratec.cc.interfaces.AdvancedConnectorValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.ConnectorConfigurationException;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.VisitorResult;
import com.syratec.inf.interfaces.AdvancedWebConnectorDto;
import com.syratec.inf.interfaces.ClassicWebConnectorDto;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.WebConnectorDto;
import com.syratec.junit.connect.Tested;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.mapper.EntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.connectors.model.RWebConnectorType;
import com.syratec.ws.admin.rest.connectors.model.WebConnectorMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Tested
@Slf4j
@Builder
public class WebConnectorVccEntityCrud implements ContextualVccEntityCrud<WebConnectorDto, Long> {

    /**
     * The validator field is transient, so default Java serialization of this object skips it.
     */
    private static final long serialVersionUID = 8219714187749520641L;

    @NonNull
    private final transient WebConnectorDomainValidator domainValidator;
    @NonNull
    private final DispositionVccEntityCrud dispositionVccEntityCrud;

    @Inject
    public WebConnectorVccEntityCrud(@NonNull WebConnectorDomainValidator domainValidator,
                                     @NonNull DispositionVccEntityCrud dispositionVccEntityCrud) {
        this.domainValidator = domainValidator;
        this.dispositionVccEntityCrud = dispositionVccEntityCrud;
    }

    /**
     * throwIfErrorsDetected aborts before the create call when validation fails, so nothing is
     * written. The id the session assigns is then stored into the same newItem, which is returned
     * as the IdObject.
     */
    @Override
    public IdObject<Long> create(WebConnectorDto newItem, CCExtendedAdminSession adminSession, VccContext context) {
        domainValidator.validateForCreate(newItem, getDispositionIdsToNameFunc(adminSession, context), adminSession, context).throwIfErrorsDetected();
        long connectorId = CreatorVisitor.create(newItem, adminSession, context);
        newItem.setId(connectorId);
        return newItem;
    }

    /**
     * Each call builds a fresh function that captures this session and context, so disposition
     * lookups made during validation run in the caller's session.
     */
    private EntityManyIdsToValueFunc<Long, String> getDispositionIdsToNameFunc(CCExtendedAdminSession adminSession, VccContext context) {
        return requestIds -> dispositionVccEntityCrud.getIdToNameFuncForMany(requestIds, adminSession, context);
    }

    @Override
    public WebConnectorDto read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // This light read is used only for its flags; readById below does a second, type-specific
        // read that loads the full classic or advanced value.
        ConnectorLightValue domainConnector = VccHelperFunc.readById(objectId, ObjectType.CONNECTOR, adminSession, context);
        // данная сущность показывает только ВЭБ-коннекторы, однако интерфейс коннекторов в принципе позволяет получить любой коннектор
        if(!FlagsUtil.isSet(domainConnector.getFlags(), 16)) {
            throw context.notFound();
        }
        return ReaderVisitor.readById(objectId, domainConnector.getFlags(), adminSession, context);
    }

    @Override
    public Collection<WebConnectorDto> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Both lists are filtered on flag bit 16 and wrapped into DTOs. Classic connectors
            // come first in the returned list, followed by advanced ones.
            Stream<WebConnectorDto> classicVccConnectors =
                    adminSession.getClassicConnectors().stream()
                            .filter(connector -> FlagsUtil.isSet(connector.getFlags(), 16))
                            .map(WebConnectorMapper::wrap);
            Stream<WebConnectorDto> advancedVccConnectors =
                    adminSession.getAdvancedConnectors().stream()
                            .filter(connector -> FlagsUtil.isSet(connector.getFlags(), 16))
                            .map(WebConnectorMapper::wrap);
            return Stream.concat(classicVccConnectors, advancedVccConnectors).collect(Collectors.toList());

        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void update(WebConnectorDto original, WebConnectorDto candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // The original is passed only so its name is exempt from the duplicate check; only the
        // candidate is saved.
        domainValidator.validateForUpdate(original, candidate,
                getDispositionIdsToNameFunc(adminSession, context),
                adminSession, context).throwIfErrorsDetected();
        UpdaterVisitor.update(candidate, adminSession, context);
    }

    @Override
    public WebConnectorDto delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // Reading first makes an unknown id, or a connector without bit 16, fail with not found
        // before anything is removed. It also supplies the name used for removal and the DTO
        // returned afterwards.
        WebConnectorDto existingItem = read(objectId, adminSession, context);
        try {
            // мы знаем что это web коннектор

            //noinspection ConstantConditions
            adminSession.removeConnector(existingItem.getName());
            return existingItem;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (RemoveException e) {
            throw context.serverError(e);
        } catch (RemovingObjectIsInUseException e) {
            throw context.objectInUse(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public WebConnectorDto makeCopyOf(WebConnectorDto original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    /**
     * Chooses the branch from the connector's domain flags rather than from a DTO. The loaded DTO
     * is held in the VisitorResult until readById collects it.
     */
    private static class ReaderVisitor extends VisitorResult<WebConnectorDto> implements RWebConnectorType.RWebConnectorTypeVisitor {

        private final Long id;
        private final CCExtendedAdminSession adminSession;
        private final VccContext context;

        /**
         * fromDomainFlags maps the flags to a type, accept calls visitClassic or visitAdvanced,
         * and that method stores the DTO that getResult returns here.
         */
        public static WebConnectorDto readById(Long id, long flags, CCExtendedAdminSession adminSession, VccContext ctx) {
            RWebConnectorType restType = RWebConnectorType.fromDomainFlags(flags);
            ReaderVisitor visitor = new ReaderVisitor(id, adminSession, ctx);
            restType.accept(visitor);
            return visitor.getResult();
        }

        public ReaderVisitor(Long id, CCExtendedAdminSession adminSession, VccContext context) {
            this.id = id;
            this.adminSession = adminSession;
            this.context = context;
        }

        @Override
        public void visitClassic(RWebConnectorType type) {
            ConnectorValue classicConnectorValue = VccHelperFunc.readById(id, ObjectType.CLASSIC_CONNECTOR, adminSession);
            setResult(ClassicWebConnectorDto.builder().connectorValue(classicConnectorValue).build());
        }

        /**
         * A missing advanced connector becomes a not-found error and a remote failure becomes a
         * remote error; the classic branch above leaves its error handling to VccHelperFunc.
         */
        @Override
        public void visitAdvanced(RWebConnectorType type) {
            AdvancedConnectorValue advancedConnector;
            try {
                advancedConnector = adminSession.getAdvancedConnector(id);
            } catch (RemoteException e) {
                throw context.remoteError(e);
            } catch (FinderException e) {
                throw context.notFound(e);
            }
            setResult(AdvancedWebConnectorDto.builder().connectorValue(advancedConnector).build());
        }
    }

    /**
     * Saves an existing connector through the save call that matches its kind. The visited DTO and
     * newItem are the same object; newItem is kept only to attach it to configuration errors.
     */
    private static class UpdaterVisitor implements WebConnectorDto.Visitor<Void> {

        private final WebConnectorDto newItem;
        private final CCExtendedAdminSession adminSession;
        private final VccContext context;

        public static void update(WebConnectorDto newItem, CCExtendedAdminSession adminSession, VccContext ctx) {
            newItem.accept(new UpdaterVisitor(newItem, adminSession, ctx));
        }

        public UpdaterVisitor(WebConnectorDto newItem, CCExtendedAdminSession adminSession, VccContext context) {
            this.newItem = newItem;
            this.adminSession = adminSession;
            this.context = context;
        }

        /**
         * A ConnectorConfigurationException is reported as a validation error that carries the
         * DTO, and a FinderException is reported as not found.
         */
        @Override
        public Void visitAdvanced(AdvancedWebConnectorDto advancedWebConnectorDto) {
            try {
                adminSession.saveAdvancedConnector(advancedWebConnectorDto.getConnectorValue());
                return null;
            } catch (RemoteException e) {
                throw context.remoteError(e);
            } catch (ConnectorConfigurationException e) {
                throw context.validationError(ConnectorDomainError.configurationError(e, newItem));
            } catch (FinderException e) {
                throw context.notFound(e);
            }
        }

        /**
         * Follows the advanced branch, but calls saveConnector and maps the same three exceptions
         * in the same way.
         */
        @Override
        public Void visitClassic(ClassicWebConnectorDto classicWebConnectorDto) {
            try {
                adminSession.saveConnector(classicWebConnectorDto.getConnectorValue());
                return null;
            } catch (RemoteException e) {
                throw context.remoteError(e);
            } catch (ConnectorConfigurationException e) {
                throw context.validationError(ConnectorDomainError.configurationError(e, newItem));
            } catch (FinderException e) {
                throw context.notFound(e);
            }
        }
    }

    /**
     * Creates the connector through the create call that matches its kind and returns the id the
     * session assigns. Unlike the updater, it treats a FinderException as a server error, together
     * with CreateException.
     */
    private static class CreatorVisitor implements WebConnectorDto.Visitor<Long> {

        private final WebConnectorDto newItem;
        private final CCExtendedAdminSession adminSession;
        private final VccContext context;

        public static long create(WebConnectorDto newItem, CCExtendedAdminSession adminSession, VccContext ctx) {
            return newItem.accept(new CreatorVisitor(newItem, adminSession, ctx));
        }

        public CreatorVisitor(WebConnectorDto newItem, CCExtendedAdminSession adminSession, VccContext context) {
            this.newItem = newItem;
            this.adminSession = adminSession;
            this.context = context;
        }

        @Override
        public Long visitAdvanced(AdvancedWebConnectorDto advancedWebConnectorDto) {
            try {
                return adminSession.createAdvancedConnector(advancedWebConnectorDto.getConnectorValue());
            } catch (RemoteException e) {
                throw context.remoteError(e);
            } catch (ConnectorConfigurationException e) {
                throw context.validationError(ConnectorDomainError.configurationError(e, newItem));
            } catch (CreateException | FinderException e) {
                throw context.serverError(e);
            }
        }

        /**
         * Uses createConnector for classic values; exceptions are mapped exactly as in the
         * advanced branch.
         */
        @Override
        public Long visitClassic(ClassicWebConnectorDto classicWebConnectorDto) {
            try {
                return adminSession.createConnector(classicWebConnectorDto.getConnectorValue());
            } catch (RemoteException e) {
                throw context.remoteError(e);
            } catch (ConnectorConfigurationException e) {
                throw context.validationError(ConnectorDomainError.configurationError(e, newItem));
            } catch (CreateException | FinderException e) {
                throw context.serverError(e);
            }
        }
    }

}
