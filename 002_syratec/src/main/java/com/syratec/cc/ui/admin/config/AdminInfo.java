/*
 * Holds a snapshot of the current administrator's domain id, user id, user name, unicode
 * permission and domain type settings in final fields, with accessors, equals and a builder
 * generated by Lombok. createFrom copies these values once at call time. The unicode flag comes
 * from a static CCAdministrator method rather than from the given instance.
 */
package com.syratec.cc.ui.admin.config;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.model.PersonalInfoImpl;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public final class AdminInfo
{
    private final long domainId;
    private final TypeSettings typeSettings;
    private final Long userId;
    private final String userName;
    private final boolean isUnicodeAllowed;

    /**
     * Creates AdminInfo instance from current CCAdministrator state
     * @param administrator providing data
     * @return built AdminInfo
     */
    public static AdminInfo createFrom (CCAdministrator administrator){
        PersonalInfoImpl personalInfo = administrator.getPersonalInfo();
        return AdminInfo.builder()
                .domainId(personalInfo.getDomainId())
                .userId(personalInfo.getUserId())
                .userName(personalInfo.getUserName())
                .isUnicodeAllowed(CCAdministrator.isUnicodeAllowed())
                .typeSettings(administrator.getDomainTypeSettings())
                .build();

    }
}
