/*
 * Converts between the REST model RWorkflowRule and the domain AutoRuleValue. toRest copies fields
 * outward, turning the numeric id into a string and inverting flag 15 into the enabled value. Both
 * merge entry points share doMergeFor, which writes REST fields onto a given domain item under a
 * MergeMode. prepareNewItem supplies the empty item that a create starts from.
 */
package com.syratec.ws.admin.rest.workflowrules.model;

import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.cc.workflow.Actions;
import com.syratec.cc.workflow.Condition;
import com.syratec.junit.connect.Tested;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;

import javax.xml.bind.JAXBException;

@Tested
public class WorkflowRuleMapper {

    private WorkflowRuleMapper() {
    }

    public static RWorkflowRule toRest(AutoRuleValue domainItem) {
        long flags = domainItem.getFlags();
        return RWorkflowRule.builder()
            .id(String.valueOf(domainItem.getId()))
            .name(domainItem.getName())
            .description(domainItem.getDescription())
            .conditionXml(domainItem.getConditions())
            .actionsXml(domainItem.getActions())
            // flag 15 marks a disabled rule
            .enabled(!FlagsUtil.isSet(flags, 15))
            .build();
    }

    public static AutoRuleValue mergeWithDomainForCreate(RWorkflowRule restItem, AutoRuleValue domainItem) {
        return doMergeFor(MergeMode.CREATE, restItem, domainItem);
    }

    public static AutoRuleValue mergeWithDomainForPatch(RWorkflowRule restItem, AutoRuleValue domainItem) {
        return doMergeFor(MergeMode.PATCH, restItem, domainItem);
    }

    /**
     * Each field goes through mergeMode.getFrom(...).set(...), so MergeMode, not this method,
     * decides whether a null REST value is skipped, replaced by the withDefault value or written.
     * The same domainItem is mutated and returned.
     */
    private static AutoRuleValue doMergeFor(MergeMode mergeMode, RWorkflowRule restItem, AutoRuleValue domainItem) {
        // Enabled is stored negated in flag 15, mirroring the negation in toRest. The new flags
        // are computed from the item's current flags.
        mergeMode
            .getFrom((MergeMode.BooleanSupplier) restItem::getEnabled).withDefault("true")
            .set(restEnabled -> domainItem.setFlags(FlagsUtil.setFlags(domainItem.getFlags(), !restEnabled, 15)));

        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getName)
            .set(domainItem::setName);

        mergeMode
            .getFrom((MergeMode.StringSupplier) restItem::getDescription)
            .set(domainItem::setDescription);

        // The default actions value is the marshalled form of a freshly constructed Actions. If
        // marshalling throws JAXBException, the default becomes an empty string; conditions below
        // follow the same scheme with Condition.
        mergeMode
            .getFrom((MergeMode.StringSupplier) restItem::getActionsXml)
            .withDefault(() -> {
                Actions actions = new Actions();
                try {
                    return actions.marshall();
                } catch (JAXBException e) {
                    return "";
                }
            })
            .set(domainItem::setActions);

        mergeMode
            .getFrom((MergeMode.StringSupplier) restItem::getConditionXml)
            .withDefault(() -> {
                Condition condition = new Condition();
                try {
                    return condition.marshall();
                } catch (JAXBException e) {
                    return "";
                }
            })
            .set(domainItem::setConditions);

        return domainItem;
    }

    public static AutoRuleValue prepareNewItem() {
        return new AutoRuleValue();
    }
}
