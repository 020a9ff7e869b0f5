/*
 * Converts CRM criteria conditions between the domain CrmCriteriaCondition form and the REST
 * RCampaignFilterCriterion form. Going to REST, the left alias and the right constant are turned
 * into strings by CrmCriteriaUtils visitors bound to the admin session, and the operator goes
 * through EnumTypesConverter. Going to the domain, CrmCriteriaUtils.getCrmCondition rebuilds a
 * condition from the strings, using a name-to-field map loaded from the session. Domain and remote
 * exceptions are rethrown as RestAdminException.
 */
package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ws.admin.management.EnumTypesConverter;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignFilterCriterion;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.utils.CrmCriteriaUtils;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ObjectNotFoundException;
import com.syratec.ws.exceptions.ServerException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CrmCriteriaConditionMapper implements Serializable {

    private static final long serialVersionUID = -8168472912850698583L;

    /**
     * Reads the condition's public fields directly. A null left or right side gives null in the
     * REST criterion, but a side the visitor cannot turn into text causes a server error.
     */
    public RCampaignFilterCriterion toRestView(CrmCriteriaCondition condition, CCExtendedAdminSession session) {
        return RCampaignFilterCriterion.builder()
                .leftValue(
                        getConditionLeftValue(condition.leftValue, session))
                .compareOperator(EnumTypesConverter.toCustomType(
                        condition.operator))
                .rightValue(
                        getConditionRightValue(condition.rightValue, session))
                .build();
    }

    private String getConditionLeftValue(final QueryDbAlias leftValue, CCExtendedAdminSession session) {
        if (leftValue == null) {
            return null;
        }

        // A new visitor is created for each call, tied to the given session, which it uses to
        // resolve the alias into a field name.
        CrmCriteriaUtils.QueryAliasVisitorImpl visitor = new CrmCriteriaUtils.QueryAliasVisitorImpl(session);

        String value = visitor.getCriteriaFieldName(leftValue);
        // A null name from a non-null alias is treated as a server failure rather than passed on
        // as an empty criterion.
        if (value == null) {
            throw RestAdminException.serverError("Failed to get leftValue");
        }

        return value;
    }

    private static String getConditionRightValue(final QueryConstant rightValue, CCExtendedAdminSession session) {
        if (rightValue == null) {
            return null;
        }

        CrmCriteriaUtils.QueryConstantVisitorImpl visitor = new CrmCriteriaUtils.QueryConstantVisitorImpl(session);

        // The visitor renders the domain constant as the text form used in the REST criterion.
        String value = visitor.getCriteriaValue(rightValue);
        if (value == null) {
            throw RestAdminException.serverError("Failed to get rightValue");
        }

        return value;
    }

    /**
     * Returns an immutable empty list for null or empty input, so callers must not add to that
     * result; otherwise it returns a new list in input order.
     */
    public List<CrmCriteriaCondition> toDomain(List<RCampaignFilterCriterion> restCondition, CCExtendedAdminSession session) {
        if (restCondition == null || restCondition.isEmpty()) {
            return Collections.emptyList();
        }

        List<CrmCriteriaCondition> conditions = new ArrayList<>();

        for (RCampaignFilterCriterion criterion : restCondition) {
            conditions.add(toDomain(criterion, session));
        }

        return conditions;
    }

    public CrmCriteriaCondition toDomain(RCampaignFilterCriterion restCondition, CCExtendedAdminSession session) {
        try {
            // The CRM field map is loaded from the session again for each criterion converted
            // here.
            return CrmCriteriaUtils.getCrmCondition(restCondition.getLeftValue(), restCondition.getCompareOperator(), restCondition.getRightValue(),
                    session, getCrmFieldInfos(session));
        } catch (IncorrectArgumentException e) {
            // Each checked domain exception is translated into a matching REST error: bad
            // argument, object not found with the object's type and id, or server error.
            throw RestAdminException.incorrectArgument(e.getMessage());
        } catch (ObjectNotFoundException e) {
            throw RestAdminException.objectNotFoundById(e.getObjectType().toString(), e.getId());
        } catch (ServerException e) {
            throw RestAdminException.serverError(e.getMessage());
        }

    }

    /**
     * Builds a map from field name to field info from the session's current CRM field list.
     */
    public Map<String, CRMFieldInfoLight> getCrmFieldInfos(CCExtendedAdminSession session) {
        try {
            List<CRMFieldInfoLight> fields = session.getCRMFieldInfos();
            // Collectors.toMap throws IllegalStateException if two fields share a name, because no
            // merge function is given.
            return fields.stream().collect(Collectors.toMap(CRMFieldInfoLight::getName, info -> info));
        } catch (RemoteException e) {
            // A remote failure is reported as a failed read of CRM fields.
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ, ObjectType.CRM_FIELD);
        }
    }


}
