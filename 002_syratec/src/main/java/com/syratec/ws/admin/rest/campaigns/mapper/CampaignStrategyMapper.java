/*
 * Converts campaign dialing strategies between REST models and domain objects, in both directions.
 * A strategy's schedule is a list of periods, copied item by item. Its filter holds CRM criteria
 * conditions, a grouping type and a custom grouping expression, and the conditions are delegated
 * to CrmCriteriaConditionMapper, which needs the admin session. setStrategies is the write path
 * into a PDCampaignValue. It turns a list of REST strategies into CampaignStrategy objects, wraps
 * them in CampaignStrategies and stores the marshalled form. An empty list clears the stored
 * strategies.
 */
package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CampaignStrategies;
import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.CampaignStrategyFilter;
import com.syratec.cc.interfaces.CampaignStrategyPeriod;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignFilterCriterion;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignStrategy;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignStrategyFilter;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignStrategyPeriod;
import com.syratec.ws.admin.rest.campaigns.model.RConditionGrouping;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * All members are static and the constructor is private, so this type is never instantiated by
 * outside code.
 */
public class CampaignStrategyMapper implements Serializable {

    private static final long serialVersionUID = 2715931731584789530L;

    private CampaignStrategyMapper() {
    }

    /**
     * Returns null for null input; otherwise it builds a new domain strategy, so nothing from an
     * earlier domain object is kept.
     */
    public static CampaignStrategy toDomain(RCampaignStrategy restStrategy, CCExtendedAdminSession session) {
        if (restStrategy == null) {
            return null;
        }

        CampaignStrategy strategy = new CampaignStrategy();

        strategy.setName(restStrategy.getName());
        strategy.setDescription(restStrategy.getDescription());
        // The REST startTime field corresponds to the domain startAfterTime property.
        strategy.setStartAfterTime(restStrategy.getStartTime());
        strategy.setEnabled(restStrategy.getEnabled());
        strategy.setSchedule(toDomainSchedule(restStrategy.getSchedule()));
        strategy.setFilter(toDomainFilter(restStrategy.getFilter(), session));

        return strategy;
    }

    public static RCampaignStrategy toRest(CampaignStrategy domainValue, final CCExtendedAdminSession session) {
        if (domainValue == null) {
            return null;
        }

        return RCampaignStrategy.builder()
                .name(domainValue.getName())
                .description(domainValue.getDescription())
                .startTime(domainValue.getStartAfterTime())
                .enabled(domainValue.isEnabled())
                .schedule(toRestSchedule(domainValue.getSchedule()))
                .filter(toRestFilter(domainValue.getFilter(), session))
                .build();
    }

    /**
     * The domain grouping enum is converted through its constant name, so
     * RConditionGrouping.fromString must accept every name the domain enum defines.
     */
    private static RCampaignStrategyFilter toRestFilter(final CampaignStrategyFilter strategyFilter,
                                                        final CCExtendedAdminSession session) {
        if (strategyFilter == null) {
            return null;
        }

        return RCampaignStrategyFilter.builder()
                .conditionGrouping(RConditionGrouping.fromString(strategyFilter.getGroupingType().name()))
                .customGrouping(strategyFilter.getFilterExpression())
                .conditions(mapConditionList(strategyFilter.getConditions(), session))
                .build();
    }

    /**
     * A null domain list yields an empty, modifiable list rather than null. A single condition
     * mapper is created and reused for every element, so results keep the input order.
     */
    private static List<RCampaignFilterCriterion> mapConditionList(
            final List<CrmCriteriaCondition> domainConditions, final CCExtendedAdminSession session) {

        List<RCampaignFilterCriterion> criterionList = new ArrayList<>();
        if (domainConditions == null) {
            return criterionList;
        }

        CrmCriteriaConditionMapper crmCriteriaConditionMapper = new CrmCriteriaConditionMapper();
        for (CrmCriteriaCondition crmCriteriaCondition : domainConditions) {
            criterionList.add(crmCriteriaConditionMapper.toRestView(crmCriteriaCondition, session));
        }

        return criterionList;
    }

    /**
     * Each domain period becomes one REST period with the same start time and timeout, so two
     * periods in give two periods out, in the same order; null gives an empty list.
     */
    private static List<RCampaignStrategyPeriod> toRestSchedule(List<CampaignStrategyPeriod> domainSchedule) {
        List<RCampaignStrategyPeriod> restSchedule = new ArrayList<>();

        if (domainSchedule == null) {
            return restSchedule;
        }

        for (CampaignStrategyPeriod period : domainSchedule) {
            restSchedule.add(RCampaignStrategyPeriod.builder()
                    .startTime(period.getStartTime())
                    .timeOut(period.getTimeout())
                    .build());
        }

        return restSchedule;
    }

    /**
     * This mirrors toRestSchedule. A null REST schedule gives an empty domain list, never null,
     * and each period becomes a new CampaignStrategyPeriod.
     */
    private static List<CampaignStrategyPeriod> toDomainSchedule(List<RCampaignStrategyPeriod> restSchedule) {
        List<CampaignStrategyPeriod> domainSchedule = new ArrayList<>();

        if (restSchedule == null) {
            return domainSchedule;
        }

        for (RCampaignStrategyPeriod period : restSchedule) {
            CampaignStrategyPeriod domainPeriod = new CampaignStrategyPeriod();

            // The domain setter name is spelled setStarTime; it receives the REST startTime.
            domainPeriod.setStarTime(period.getStartTime());
            domainPeriod.setTimeout(period.getTimeOut());

            domainSchedule.add(domainPeriod);
        }

        return domainSchedule;
    }

    /**
     * A null REST filter stays null. Otherwise the conditions, grouping and custom expression are
     * set together in one setFilterParams call.
     */
    private static CampaignStrategyFilter toDomainFilter(final RCampaignStrategyFilter strategyFilter,
                                                         final CCExtendedAdminSession session) {
        if (strategyFilter == null) {
            return null;
        }

        CampaignStrategyFilter domainFilter = new CampaignStrategyFilter();
        CrmCriteriaConditionMapper mapper = new CrmCriteriaConditionMapper();

        // Null or empty REST conditions come back from CrmCriteriaConditionMapper as an immutable
        // empty list. Each condition that is present is resolved against the session's CRM fields
        // and may raise a RestAdminException.
        domainFilter.setFilterParams(mapper.toDomain(strategyFilter.getConditions(), session),
                strategyFilter.getConditionGrouping().toDomain(), strategyFilter.getCustomGrouping());

        return domainFilter;
    }

    /**
     * The MergeMode controls whether the supplied list is applied; the set callback writes into
     * value only when it is invoked. An empty list sets the domain strategies to null, and any
     * other list replaces them completely.
     */
    public static void setStrategies(PDCampaignValue value,
                                     MergeMode mergeMode,
                                     List<RCampaignStrategy> restStrategies,
                                     CCExtendedAdminSession session) {
        mergeMode.getFrom(() -> restStrategies)
                .withDefault(Collections::<RCampaignStrategy>emptyList)
                .set(restListStates -> {

                    // An empty list, including one produced by the emptyList default, clears the
                    // stored strategies instead of storing an empty marshalled wrapper.
                    if (restListStates.isEmpty()) {
                        value.setStrategies(null);
                    } else {
                        CampaignStrategies strategies = new CampaignStrategies();

                        List<CampaignStrategy> domainStrategies = new ArrayList<>();

                        // Each REST strategy is converted in order, so three REST strategies give
                        // three domain strategies in the same positions.
                        for (RCampaignStrategy strategy : restListStates) {
                            domainStrategies.add(toDomain(strategy, session));
                        }

                        strategies.setCampaignStrategies(domainStrategies);

                        try {
                            // The domain value stores the marshalled text of the wrapper, so the
                            // whole list has to be built before this call.
                            value.setStrategies(strategies.marshall());
                        } catch (JAXBException e) {
                            // A marshalling failure is reported to the client as a bad request,
                            // with the JAXBException attached as the error details.
                            throw RestAdminException.fromErrorTemplate(ApiErrorTemplate.badRequest()
                                    .errorDetails(e, "Cannot write CampaignStrategies"));
                        }
                    }
                });
    }

}
