package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserGroupValue;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.report.interfaces.ReportFolderValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.nice.NiceFeature;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.service.AdminRole;
import com.syratec.ws.admin.service.AgentRole;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.CrmManagerRole;
import com.syratec.ws.admin.service.ListState;
import com.syratec.ws.admin.service.ReportingRole;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SupervisorRole;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.permissions.AdminPermission;
import com.syratec.ws.permissions.AdminPermissionType;
import com.syratec.ws.permissions.AgentPermission;
import com.syratec.ws.permissions.AgentPermissionType;
import com.syratec.ws.permissions.CrmManagerPermission;
import com.syratec.ws.permissions.CrmManagerPermissionType;
import com.syratec.ws.permissions.PermissionsHelper;
import com.syratec.ws.permissions.ReportingPermission;
import com.syratec.ws.permissions.ReportingPermissionType;
import com.syratec.ws.permissions.SupervisorPermission;
import com.syratec.ws.permissions.SupervisorPermissionType;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.ejb.ObjectNotFoundException;

public class TypesConverter {
	
    /**
     * Applies the requested roles and permissions to permHelper and niceFeatures. It collects
     * roles to grant in addRoles and roles to revoke in removeRoles, without changing the user
     * directly. For each role type, a grant in source takes precedence over a removal listed in
     * rolesToRemove.
     */
    private static void toVccPermissions(UserRoles source, boolean isUserProfileRoles, PermissionsHelper permHelper, Collection<RoleValue> allRoles, Collection<RoleValue> addRoles, Collection<RoleValue> removeRoles, Collection<UserRoleType> rolesToRemove, EnumSet<NiceFeature> niceFeatures) throws ObjectNotFoundException {
        
        // Nothing is done unless roles are being granted or removed. When source is null, only the
        // removal branches can run.
        if (source != null || (rolesToRemove != null && !rolesToRemove.isEmpty())) {
            // The admin role is looked up without requiring it to exist, so it may be null. The
            // removal branch checks for that. The other four roles are required and their lookups
            // may throw ObjectNotFoundException.
            RoleValue adminRoleValue = findByName(allRoles, "DomainAdmin");
            RoleValue supervisorRoleValue = findByNameExisting(allRoles, "DomainSupervisor");
            RoleValue agentRoleValue = findByNameExisting(allRoles, "Agent");
            RoleValue reportingRoleValue = findByNameExisting(allRoles, "Reporting");
            RoleValue crmManagerRoleValue = findByNameExisting(allRoles, "CrmManager");            
            
            AdminRole adminRole = source == null ? null : source.getAdmin();
            if (adminRole != null) {
                addRoles.add(adminRoleValue);

                // FullPermissions stays true only if every ordinary permission in the request is
                // true. NICEEnabled and AccessBillingApplication do not count. An admin role sent
                // with no permissions therefore gets FullPermissions set to true.
                boolean isFullPermissions = true;

                for (AdminPermission perm : adminRole.getPermissions()) {
                    switch (perm.getType()) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.ADMINISTRATOR, perm.getValue(), niceFeatures);
                            break;
                        case AccessBillingApplication:
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                        default:
                            permHelper.set(perm.getType(), perm.getValue());
                            if (perm.getValue() == false) {
                                isFullPermissions = false;
                            }
                    }
                }

                // This overwrites any FullPermissions value sent explicitly in the loop, so the
                // computed value always wins.
                permHelper.set(AdminPermissionType.FullPermissions, isFullPermissions);
            } else if(adminRoleValue != null && rolesToRemove != null && rolesToRemove.contains(UserRoleType.DomainAdmin)) 
            {
                // Removing a role clears every flag of its permission type and the matching NICE
                // feature. It does not restore earlier defaults.
                for (AdminPermissionType permType : AdminPermissionType.values()) {
                    switch (permType) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.ADMINISTRATOR, false, niceFeatures);
                            break;
                        default:
                            permHelper.set(PermissionsHelper.adminPermissionsConverter.enumToInt(permType), false);
                            break;
                    }
                }
                removeRoles.add(adminRoleValue);
            }
            
            SupervisorRole supervisorRole = source == null ? null : source.getSupervisor();
            if (supervisorRole != null) {
                addRoles.add(supervisorRoleValue);

                // special case - if no permissions are specified at all,
                // the dashboard menu is enabled by default
                if (supervisorRole.getPermissions().isEmpty()) {
                    permHelper.set(SupervisorPermissionType.CanAccessDashboardMenu, true);
                }

                for (SupervisorPermission perm : supervisorRole.getPermissions()) {
                    switch (perm.getType()) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.SUPERVISOR, perm.getValue(), niceFeatures);
                            break;
                        // One CampaignManagement value is copied to all of its start, stop and
                        // reset sub-permissions.
                        case CampaignManagement:
                            permHelper.set(SupervisorPermissionType.CampaignManagement, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementStart, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementStop, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementReset, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementResetDispositions, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementResetListPositions, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementResetAbandonCallRate, perm.getValue());
                            break;
                        default:
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                    }
                }

                // Set child permissions' values in case their parent has been disabled 
                if (!permHelper.isSet(26)) {
                    permHelper.set(31, false);
                    permHelper.set(62, false);
                    permHelper.set(61, false);
                }
                // This runs after the block above, so a child cleared there also clears its own
                // children here.
                if (!permHelper.isSet(31)) {
                    permHelper.set(57, false);
                    permHelper.set(56, false);
                }
                if (!permHelper.isSet(29)) {
                    permHelper.set(138, false);
                    permHelper.set(139, false);
                    permHelper.set(140, false);
                    permHelper.set(141, false);
                    permHelper.set(142, false);
                    permHelper.set(143, false);
                }
            } else if(rolesToRemove != null && rolesToRemove.contains(UserRoleType.Supervisor))
            {
                for (SupervisorPermissionType permType : SupervisorPermissionType.values()) {
                    switch (permType) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.SUPERVISOR, false, niceFeatures);
                            break;
                        default:
                            permHelper.set(PermissionsHelper.supervisorPermissionsConverter.enumToInt(permType), false);
                            break;
                    }
                }
                removeRoles.add(supervisorRoleValue);
            }

            AgentRole agentRole = source == null ? null : source.getAgent();
            if (agentRole != null) {
                addRoles.add(agentRoleValue);

                for (AgentPermission perm : agentRole.getPermissions()) {
                    switch (perm.getType()) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.NICE_AGENT, perm.getValue(), niceFeatures);
                            break;
                        case ScreenRecording:
                            updateNICEFeature(NiceFeature.SCREEN_RECORDED_NICE_AGENT, perm.getValue(), niceFeatures);
                            break;
                        // Each of these three permissions also sets one extra flag to the same
                        // value, alongside the permission's own flag.
                        case MakeTransferToExternalCalls:
                            permHelper.set(105, perm.getValue());
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                        case CreateConferenceWithExternalCalls:
                            permHelper.set(106, perm.getValue());
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                        case MakeCallToExternalCalls:
                            permHelper.set(104, perm.getValue());
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                        default:
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                    }
                }

                // set flags for disabled menu items
                if (!permHelper.isSet(37)) {
                    permHelper.set(42, false);
                }
                if (!permHelper.isSet(91)) {
                    permHelper.set(90, false);
                }
                
                // these fields are omitted in profile and should not be touched in that case
                if (!isUserProfileRoles) {
                    Boolean b;
                    
                    // 'always recorded' flag
                    b = agentRole.isAlwaysRecorded();
                    if (b != null)    
                        permHelper.set(46, b);
                    
                    // 'send e-mail on new voice mail' flag
                    b = agentRole.isSendEmailOnVm();
                    if (b != null)
                        permHelper.set(34, b);
                    
                    // 'attach voice mail to e-mail' flag
                    b = agentRole.isAttachVmToEmail();
                    if (b != null)
                        permHelper.set(35, b);
                }
                
                // dependency between NICE player and ScreenRecorded NICE Player
                if (niceFeatures.contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT) && !niceFeatures.contains(NiceFeature.NICE_AGENT)) {
                    niceFeatures.remove(NiceFeature.SCREEN_RECORDED_NICE_AGENT);
                }
            }else if(rolesToRemove != null && rolesToRemove.contains(UserRoleType.Agent))
            {
                for (AgentPermissionType permType : AgentPermissionType.values()) {
                    switch (permType) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.NICE_AGENT, false, niceFeatures);
                            break;
                        case ScreenRecording:
                            updateNICEFeature(NiceFeature.SCREEN_RECORDED_NICE_AGENT, false, niceFeatures);
                            break;
                        default:
                            permHelper.set(PermissionsHelper.agentPermissionsConverter.enumToInt(permType), false);
                            break;
                    }
                }
                removeRoles.add(agentRoleValue);
            }

            ReportingRole reportingRole = source == null ? null : source.getReporting();
            if (reportingRole != null) {
                addRoles.add(reportingRoleValue);

                // special case - if no permissions are specified at all,
                // the default reporting permissions are set
                if (reportingRole.getPermissions().isEmpty()) {
                    permHelper.set(ReportingPermissionType.CanViewStandardReports, true);
                    permHelper.set(ReportingPermissionType.CanViewCustomReports, true);
                    permHelper.set(ReportingPermissionType.CanViewScheduledReports, true);
                    permHelper.set(ReportingPermissionType.CanViewRecentReports, true);
                    permHelper.set(ReportingPermissionType.CanViewRelease7Reports, true);
                } else {
                    for (ReportingPermission perm : reportingRole.getPermissions()) {
                        switch (perm.getType()) {
                            case NICEEnabled:
                                updateNICEFeature(NiceFeature.REPORT_USER, perm.getValue(), niceFeatures);
                                break;
                            default:
                                permHelper.set(perm.getType(), perm.getValue());
                                break;
                        }
                    }
                }
            }else if(rolesToRemove != null && rolesToRemove.contains(UserRoleType.Reporting))
            {
                for (ReportingPermissionType permType : ReportingPermissionType.values()) {
                    switch (permType) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.REPORT_USER, false, niceFeatures);
                            break;
                        default:
                            permHelper.set(PermissionsHelper.reportingPersmissionsConverter.enumToInt(permType), false);
                            break;
                    }
                }
                removeRoles.add(reportingRoleValue);
            }
            
            CrmManagerRole crmManagerRole = source == null ? null : source.getCrmManager();
            if (crmManagerRole != null) {
                addRoles.add(crmManagerRoleValue);
                // An empty CrmManager permission list adds the role but changes no flags.
                if (!crmManagerRole.getPermissions().isEmpty()) {
                    for (CrmManagerPermission perm : crmManagerRole.getPermissions()) {
                        permHelper.set(perm.getType(), perm.getValue());
                    }
                } 
            }
            else if(rolesToRemove != null && rolesToRemove.contains(UserRoleType.CrmManager))
            {
                for (CrmManagerPermissionType permType : CrmManagerPermissionType.values()) {
                    permHelper.set(PermissionsHelper.crmManagerPermissionsConverter.enumToInt(permType), false);
                }
                removeRoles.add(crmManagerRoleValue);
            }
        }
    }
	
	/**
	 * Flags are worked on in a PermissionsHelper copy. Added roles are applied before removed
	 * ones, then the NICE features and flags are written back to dest. dest is modified in place
	 * and returned.
	 */
	public static UserValue toUserValue(UserRoles source, UserValue dest, Collection<RoleValue> allRoles, Collection<UserRoleType> rolesToRemove) throws ObjectNotFoundException 
	{
        PermissionsHelper permHelper = new PermissionsHelper(dest.getFlags());
        Collection<RoleValue> userRoles = new LinkedList<RoleValue>();
        Collection<RoleValue> removeRoles = new LinkedList<RoleValue>();
        EnumSet<NiceFeature> niceFeatures = dest.getNiceFeatures();
		
        toVccPermissions(source, false, permHelper, allRoles, userRoles, removeRoles, rolesToRemove, niceFeatures);
        
        for (RoleValue role : userRoles) {
        	dest.addRole(role);
        }
        
        for (RoleValue role : removeRoles) {
        	dest.removeRole(role);
        }
        
        dest.setNiceFeatures(niceFeatures);
        dest.setFlags(permHelper.getFlags());
		
		return dest;
	}
    
    /**
     * Adds a skill level for each entry. A null source leaves dest unchanged. An unknown skill
     * name throws SkillNotFoundException before that entry is added, while entries processed
     * earlier stay on dest.
     */
    public static UserValue toUserValue(Collection<UserSkill> source, UserValue dest, Collection<UserGroupFullValue> allSkills) throws SkillNotFoundException {
        if (source != null) {
            for (UserSkill userSkill : source) {
                UserSkillLevelValue userSkillLevel = toUserSkillLevelValue(userSkill, allSkills);
                userSkillLevel.setUserId(dest.getId());
                dest.addUserSkillLevel(userSkillLevel);   
            }
        }
        return dest;
    }	
	
	/**
	 * Method is used to update canned reports for user
	 */
	public static UserValue toUserValue(UserValue dest, Collection<CannedReport> cannedReportsToAdd, Collection<String> cannedReportsToRemove, AdminSessionHelper helper) throws RemoteException, UserHasNoRequiredRolesException, IncorrectArgumentException {
		// check which canned reports user already has
		Collection<ReportValue> userCurrentCannedReports = helper.session.getCannedReportsByUserId(dest.getId());
		// The set keeps the existing reports in order and ignores duplicates. The server is sent
		// the whole final set, not a list of changes.
		Collection<ReportValue> userNewCannedReports = new LinkedHashSet<ReportValue>(userCurrentCannedReports);
		boolean updateUserCannedreports = false;
		
		if (cannedReportsToAdd != null && !cannedReportsToAdd.isEmpty()) {
			// reports are set to be added. check whether user has Reporting role.
			if (!helper.hasOneOfRoles(dest, UserRoleType.Reporting)) {
				throw new UserHasNoRequiredRolesException(dest.getName(), UserRoleType.Reporting);
    		}
			
			// map canned reports to provided names
			Map<ReportFolderValue, Collection<ReportValue>> availableCannedReports = helper.session.getAvailableCannedReports();
			// This sorts the caller's collection in place. It must be a List holding mutually
			// comparable elements, or the sort throws at runtime.
			Collections.sort((List)cannedReportsToAdd);
			
			for (CannedReport reportToAdd : cannedReportsToAdd) {
				for(Map.Entry<ReportFolderValue, Collection<ReportValue>> entry : availableCannedReports.entrySet()){
					for (ReportValue availableCannedReportValue : entry.getValue()) {
						// Names are matched exactly, and one name can add several reports if more
						// than one folder holds a report with that name. Unmatched names are
						// ignored silently.
						if (!userNewCannedReports.contains(availableCannedReportValue) && reportToAdd.getName().equals(availableCannedReportValue.getName())) {
							userNewCannedReports.add(availableCannedReportValue);
						}
					}
				}
				
			}
			
			// if the user would end up with no reports at all, throw IncorrectArgumentException
			if (userNewCannedReports.isEmpty()) {
				throw new IncorrectArgumentException("There are no reports available with specified names!");
			}
			
			updateUserCannedreports = true;
		}
		
		// Removal runs after addition, so a name listed in both ends up removed.
		if (cannedReportsToRemove != null && !cannedReportsToRemove.isEmpty()) {
			// reports are set to be removed. check whether user has Reporting role.
			if (!helper.hasOneOfRoles(dest, UserRoleType.Reporting)) {
				throw new UserHasNoRequiredRolesException(dest.getName(), UserRoleType.Reporting);
			}
			
			// leave only those canned reports that are not being removed
			for (ReportValue newRep : new LinkedList<ReportValue>(userNewCannedReports)) {
				if (cannedReportsToRemove.contains(newRep.getName())) {
					userNewCannedReports.remove(newRep);
				}
			}
			
			updateUserCannedreports = true;
		}
		
		// The server is called only if an add or remove list was non-empty. Otherwise the current
		// reports are left as they are.
		if (updateUserCannedreports) {
			helper.session.setCannedReportsForUser(dest.getId(), userNewCannedReports);
		}
		
		return dest;
	}

	public static UserGroupFullValue toUserGroupFullValue(Skill source, UserGroupFullValue dest) {
		if(source != null) {
			String s;
			// A null field in source leaves the value in dest unchanged, so a partial Skill only
			// updates the fields it sets.
			if((s = source.getDescription()) != null)
				dest.setDescription(s);
			if((s = source.getMessageOfTheDay()) != null)
				dest.setMotD(s);
			if((s = source.getName()) != null)
				dest.setName(s);
			
			Boolean b;
			// The voice-mail routing value is stored in flag bit 0 of the group.
			if((b = source.isRouteVoiceMails()) != null)
				dest.setFlags(FlagsUtil.set(dest.getFlags(), 0, b));
		}
		
		return dest;
	}
	
	public static UserGroupValue toUserGroupValue(Skill source, UserGroupValue dest) {
		if(source != null) {
			String s;
			if((s = source.getDescription()) != null)
				dest.setDescription(s);
			if((s = source.getName()) != null)
				dest.setName(s);
			
			Boolean b;
			if((b = source.isRouteVoiceMails()) != null)
				dest.setFlags(FlagsUtil.set(dest.getFlags(), 0, b));
		}
		
		return dest;
	}
	
	public static UserGroupFullValue toUserGroupFullValue(UserSkill source, UserGroupFullValue dest, Collection<UserValue> allUsers) 
			throws UserNotFoundException {
		try {
			// The user is looked up by name or REST id. A lookup failure is reported as
			// UserNotFoundException carrying both values.
			UserValue user = findByNameOrIdExisting(allUsers, source.getUserName(), source.getRestUserId());
			dest.addUserKey(toUserKeyValue(user, source));
			
			return dest;
		} catch (ObjectNotFoundException ex) {
			throw new UserNotFoundException(source.getUserName(), source.getRestUserId());
		}
	}
	
	public static UserGroupValue toUserGroupValue(UserSkill source, Collection<UserGroupFullValue> allSkills) 
			throws ObjectNotFoundException {
		// This throws ObjectNotFoundException, not SkillNotFoundException, when the name is
		// unknown.
		UserGroupFullValue userGroup = findByNameExisting(allSkills, source.getSkillName());
		UserGroupValue dest = toUserGroupValue(userGroup, source);
		return dest;
	}
	
	public static UserKeyValue toUserKeyValue(UserValue user, UserSkill userSkill, UserKeyValue dest) {
		dest.setId(user.getId());
		dest.setName(user.getName());
		// The skill level is stored as a Long under the "Level" attribute, the same key and type
		// used by the group converters below.
		dest.setAttribute("Level", Long.valueOf(userSkill.getLevel()));
		
		return dest;
	}
	
	public static UserKeyValue toUserKeyValue(UserValue user, UserSkill userSkill) {
		return toUserKeyValue(user, userSkill, new UserKeyValue());
	}
	
	/**
	 * Any lookup failure, not only a missing skill, is reported as SkillNotFoundException.
	 */
	public static UserSkillLevelValue toUserSkillLevelValue(UserSkill source, Collection<UserGroupFullValue> allSkills) throws com.syratec.ws.admin.exceptions.SkillNotFoundException {
		UserGroupFullValue userGroup;
		try {
			userGroup = findByNameExisting(allSkills, source.getSkillName());
		} catch (Exception ex) {
			throw new com.syratec.ws.admin.exceptions.SkillNotFoundException(source.getSkillName());
		} 
		
		UserSkillLevelValue value = new UserSkillLevelValue();
		value.setLevel(source.getLevel());
		value.setUserGroupId(userGroup.getId());
		// -1 means no user is assigned yet. Callers such as toUserValue set the real id afterward.
		value.setUserId(-1L);
		value.setUserGroupName(userGroup.getName());
		
		return value;
	}
	
	public static UserGroupValue toUserGroupValue(UserGroupFullValue userGroup, UserSkill userSkill) {
		UserGroupValue dest = new UserGroupValue(
				userGroup.getId(), userGroup.getName(), userGroup.getDescription(),
				userGroup.getFlags(), userGroup.getKeepVMailsDaysInterval(), userGroup.getKeepVMailsWeeksInterval(),
				userGroup.getKeepVMailsIntervalType(), userGroup.getMinimumTime(), userGroup.getSpeedOfAnswer());
		
		dest.setAttribute("Level", new Long(userSkill.getLevel()));
		
		return dest;
	}
	
	public static UserGroupKeyValue toUserGroupKeyValue(UserGroupFullValue userGroup, UserSkill userSkill) {
		UserGroupKeyValue dest = new UserGroupKeyValue(userGroup.getId(), userGroup.getName());
		
		dest.setAttribute("Level", (long)userSkill.getLevel());
		
		return dest;
	}
	
	public static ListState toListState(PDListValue list, PDListStateValue state) {
		ListState listState = new ListState();
		
		listState.setListName(list.getName());
		listState.setDialingPriority(state.getDialingPriority());
		listState.setPriority(state.getPriority());
		
		int dialingRatio = state.getDialingRatio();
		
		// A ratio of zero or less is sent as null, meaning no ratio.
		listState.setDialingRatio(dialingRatio > 0? Integer.valueOf(dialingRatio) : null);

		return listState;
	}
	
	public static Collection<UserKeyValue> toUserKeyValues(Collection<UserValue> users, boolean skipWithProfile) {
		Collection<UserKeyValue> result = new LinkedList<UserKeyValue>();
		
		for(UserValue user : users) {
			// When skipWithProfile is true, only users without a profile key are kept. When it is
			// false, every user is kept.
			if(user.getUserProfileKey() == null && skipWithProfile || !skipWithProfile) {
				result.add(new UserKeyValue(user.getId(), user.getName()));
			}
		}
		
		return result;
	}
}
