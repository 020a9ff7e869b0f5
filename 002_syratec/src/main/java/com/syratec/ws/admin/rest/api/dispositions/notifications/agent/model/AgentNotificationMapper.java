/*
 * Converts between the REST agent notification and the domain UserKeyValue, one static step per
 * CRUD phase: an empty default item, a create merge that stores only the agent's converted key,
 * and a read mapping back to REST. The notification's id and its agent reference both come from
 * the same domain key, so a notification is identified by its agent.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

@Tested
public class AgentNotificationMapper {
    private AgentNotificationMapper() {
    }

    public static UserKeyValue prepareDefaultItem() {
        return new UserKeyValue();
    }

    public static UserKeyValue mergeWithDomainForCreate(RAgentNotification restItem, UserKeyValue defaultSubItem) {
        // The REST agent id is converted as a USER key; only the id is set on the default item,
        // which is changed in place and returned.
        var newAgentId = KeyMapper.longKeyMapper().toVccKey(restItem.getAgent().getId(), RObjectKind.USER);
        defaultSubItem.setId(newAgentId);
        return defaultSubItem;
    }

    public static ModelMapper<RAgentNotification, UserKeyValue> toRest(UriService uriService) {
        return domainItem -> RAgentNotification.builder()
                               .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
                               .name(domainItem.getName())
                               .agent(uriService.getRefTo(ResourceId.USERS, (NamedIdObject) domainItem))
                               .build();
    }

}
