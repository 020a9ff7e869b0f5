package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.MaxPlayFileCountExceededException;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.SkillCountLimitException;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupPromptValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.MaxPlayFileCountForSkillExceededException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
import com.syratec.ws.admin.exceptions.SkillAlreadyExistsException;
import com.syratec.ws.admin.exceptions.SkillCantBeDeletedException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.TooManyItemsException;
import com.syratec.ws.admin.exceptions.UserAlreadyHasSkillException;
import com.syratec.ws.admin.exceptions.UserDoesntHaveSkillException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SkillInfo;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ObjectsCountLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ObjectValidator;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public class AdminSessionImpl
        extends AbstractSessionImpl
        implements AdminSession {
    
    private final Logger log;

    private final CCOverallAdminSession session;

    private final ObjectValidator objectValidator;

    private final AdminSessionHelper helper;

    @Override
    @Permissions({66, 64})
    public synchronized Skill getSkill(String skillName)
    throws IncorrectArgumentException, SkillNotFoundException, ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        validateArgument(skillName, "skillName", false);
        return TypesConverter.toSkill(helper.getSkill(skillName));
    }

    @Override
    @Permissions({66, 64})
    public synchronized SkillInfo getSkillInfo(String skillName)
    throws IncorrectArgumentException, SkillNotFoundException, ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        validateArgument(skillName, "skillName", false);
        return TypesConverter.toSkillInfo(helper.getSkill(skillName));
    }

    @Override
    @Permissions({66, 64})
    public synchronized Collection<Skill> getSkills(String skillNamePattern)
    throws IncorrectArgumentException, InvalidRegexpPatternException, ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        // A null or empty pattern means all skills.
        if (skillNamePattern == null || skillNamePattern.equals("")) {
            skillNamePattern = ".*";
        }
        // The flag asks for the full info form, including user assignments, which getSkillsInfo
        // needs and getSkills does not.
        Collection<UserGroupFullValue> userGroups = helper.getSkills(skillNamePattern, false);
        Collection<Skill> skills = new ArrayList<Skill>(userGroups.size());
        for (UserGroupFullValue userGroup : userGroups) {
            skills.add(TypesConverter.toSkill(userGroup));
        }
        return skills;
    }
    
    @Override
    @Permissions({66, 64})
    public synchronized Collection<SkillInfo> getSkillsInfo(String skillNamePattern)
    throws IncorrectArgumentException, InvalidRegexpPatternException, ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        if (skillNamePattern == null || skillNamePattern.equals("")) {
            skillNamePattern = ".*";
        }
        Collection<UserGroupFullValue> userGroups = helper.getSkills(skillNamePattern, true);
        Collection<SkillInfo> skills = new ArrayList<SkillInfo>(userGroups.size());
        for (UserGroupFullValue userGroup : userGroups) {
            skills.add(TypesConverter.toSkillInfo(userGroup));
        }
        return skills;
    }
    
    private void updateSkill(
            UserGroupFullValue userGroup, SkillInfo skillInfo
    ) throws RemoteException, ServerException, MissedArgumentException, IncorrectArgumentException, UserNotFoundException {
        Collection<UserValue> allUsers = session.getUsers();
        // The caller's permissions are read once, before the loop, and apply to every user in the
        // request.
        boolean hasFullAdminPermissions = helper.hasFullAdminPermissions();
        // Skill fields are copied onto the stored value first; the users in the request are then
        // added on top of it.
        TypesConverter.toUserGroupFullValue(skillInfo.getSkill(), userGroup);
        if (skillInfo.getUsers() != null) {
            for (UserSkill userSkill : skillInfo.getUsers()) {
                try {
                    UserValue user = TypesConverter.findByNameOrIdExisting(allUsers, userSkill.getUserName(), userSkill.getRestUserId());
                    // Without full administrator rights, a single user with the DomainAdmin role
                    // fails the whole update, and no later user is added.
                    if (!hasFullAdminPermissions && TypesConverter.findByName(Arrays.asList(user.getRoles()), "DomainAdmin") != null) {
                        throw new IncorrectArgumentException(
                                "Can't add user " + user.getName()
                                + " with " + "DomainAdmin" + "role to skill " + skillInfo.getSkill().getName()
                                + " because you don't have full administrator permissions"
                        );
                    }
                    userGroup.addUserKey(TypesConverter.toUserKeyValue(user, userSkill));
                } catch (ObjectNotFoundException ex) {
                    throw new UserNotFoundException(userSkill.getUserName(), userSkill.getRestUserId());
                }
            }
        }
        try {
            // Validation happens just before the save, so a request that fails it changes nothing
            // in storage, although the in-memory value has already been modified.
            objectValidator.validateUserGroup(userGroup);
            session.saveSkill(userGroup);
        } catch (Exception e) {
            log.info("There is issue with updateSkill.", e);
            exceptionLocalizer.localizeException(e);
            throw TransitException.wrap(e);
        }
    }

    @Override
    @Permissions({66, 64})
    public synchronized SkillInfo createSkill(SkillInfo skillInfo)
    throws IncorrectArgumentException, ConcurrentModificationException,
    SkillAlreadyExistsException, ServerException, AccessDisallowedException, MissedArgumentException, UserNotFoundException,
    ObjectsCountLimitExceededException {
        helper.checkAccess();
        validateArgument(skillInfo, "skillInfo", false);
        validateArgument(skillInfo.getSkill().getName(), "Skill.name", false);
        String skillName = skillInfo.getSkill().getName();
        try {
            checkNameString(skillName, "Skill name");
            helper.checkSkillDoesntExist(skillName);
            UserGroupFullValue userGroup = session.createSkill(skillName);
            if (userGroup == null) {
                throw ServerExceptionFactory.internalFault(
                        CommonUtils.formatString("Unable to create skill %s ", skillName));
            }
            // The lock is taken only after the skill exists, so a failed lock acquisition leaves
            // an empty skill behind without the rollback below.
            ObjectLockRef skillLock = helper.lockSkill(skillName);
            try {
                // The skill is read again under the lock instead of reusing the value returned by
                // createSkill, so updateSkill works on the stored state.
                userGroup = session.getSkill(skillName);
                updateSkill(userGroup, skillInfo);
            } catch (Exception e) {
                log.error(CommonUtils.formatString("Unable to save just created skill \"%s\". Trying to remove it.", skillName), e);
                try {
                    session.removeSkill(skillName);
                } catch (Exception ex) {
                    log.error(CommonUtils.formatString("Unable to remove just created skill \"%s\".", skillName), ex);
                }
                // The first-stage skill was already removed above, so rethrowing here lets the
                // outer handlers map the failure; a SkillCountLimitException cannot reach this
                // point because createSkill succeeded before the lock was taken.
                throw e;
            } finally {
                helper.unlockObject(skillLock);
            }
            // The result is reread so the caller sees what was stored; if the reread fails, the
            // in-memory value that was just saved is returned instead of failing a create that
            // already succeeded.
            try {
                return TypesConverter.toSkillInfo(session.getSkill(skillName));
            } catch (Exception e) {
                return TypesConverter.toSkillInfo(userGroup);
            }
        } catch (SkillCountLimitException ex) {
            throw new ObjectsCountLimitExceededException(skillName, WsObjectType.Skill, ex.getLimit());
        } catch (Exception e) {
            exceptionLocalizer.localizeException(e);
            throw TransitException.wrap(e);
        }
    }
    
    @Override
    @Permissions({66, 64})
    public synchronized SkillInfo modifySkill(Skill skill)
    throws IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException,
    AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        validateArgument(skill, "skill", false);
        String skillName = skill.getName();
        ObjectLockRef skillLock = helper.lockSkillOld(skill.getId(), skillName);
        try {
            UserGroupFullValue userGroup;
            if (skill.getId() != null) {
                userGroup = helper.getSkill(skill.getId());
                // A rename happens only when an id identifies the skill and a non-blank name
                // differs from the stored one; the new name must be free, and a clash is reported
                // as a bad argument rather than SkillAlreadyExists.
                if (!StrUtils.isBlank(skillName) && !userGroup.getName().equals(skill.getName())) {
                    try {
                        helper.checkSkillDoesntExist(skillName);
                    } catch (SkillAlreadyExistsException ex) {
                        throw new IncorrectArgumentException(ex.getMessage());
                    }
                    userGroup.setName(skillName);
                }
            } else {
                // Without an id the name is the lookup key, so the skill cannot be renamed in this
                // branch.
                userGroup = helper.getSkill(skillName);
            }
            try {
                TypesConverter.toUserGroupFullValue(skill, userGroup);
                session.saveSkill(userGroup);
            } catch (Exception e) {
                log.error(CommonUtils.formatString("Unable to save a skill \"%s\".", skillName), e);
                throw e;
            }
            try {
                // The reread uses the requested name, which after a rename is the new name; if the
                // skill was identified by id with a blank name, this lookup fails and the saved
                // in-memory value is returned instead.
                return TypesConverter.toSkillInfo(session.getSkill(skillName));
            } catch (Exception e) {
                return TypesConverter.toSkillInfo(userGroup);
            }
        } catch (com.syratec.ws.exceptions.ObjectNotFoundException e) {
            throw new SkillNotFoundException(skillName);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(skillLock);
        }
    }

    @Override
    @Permissions({66, 64})
    public synchronized Collection<String> getSkillAudioFiles(String skillName)
    throws IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException,
    ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        validateArgument(skillName, "skillName", false);
        Collection<String> result = new ArrayList<String>();
        ObjectLockRef skillLock = helper.lockSkillOld(null, skillName);
        try {
            UserGroupFullValue userGroup = helper.getSkill(skillName);
            for (UserGroupPromptValue ugpv : userGroup.getPrompts()) {
                result.add(ugpv.getDisplayName());
            }
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(skillLock);
        }
        return result;
    }

    @Override
    @Permissions({66, 64})
    public synchronized void addSkillAudioFile(String skillName, String promptName)
    throws IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, PromptNotFoundException,
    ServerException, AccessDisallowedException, MissedArgumentException, MaxPlayFileCountForSkillExceededException {
        helper.checkAccess();
        validateArgument(skillName, "skillName", false);
        validateArgument(promptName, "promptName", false);

        ObjectLockRef skillLock = helper.lockSkillOld(null, skillName);
        try {
            UserGroupFullValue userGroup = helper.getSkill(skillName);
            // The prompt is looked up before the membership check, so an unknown prompt name fails
            // even when the skill has no such file.
            PromptValue prompt = helper.getPrompt(promptName);
            boolean found = false;
            // The scan compares display names and does not stop at the first match, so duplicate
            // names are treated the same as a single one; when the prompt is already present,
            // nothing is saved.
            for (UserGroupPromptValue prmt : userGroup.getPrompts()) {
                if (promptName.equals(prmt.getDisplayName())) {
                    found = true;
                }
            }
            if (!found) {
                UserGroupPromptValue ugpv = new UserGroupPromptValue();
                ugpv.setUserGroupId(userGroup.getId());
                ugpv.setPromptId(prompt.getId());
                ugpv.setDisplayName(prompt.getName());
                userGroup.addPrompt(ugpv);
                session.saveSkill(userGroup);
            } else {
                log.debug(CommonUtils.formatString("addSkillAudioFile: audio file %s was found for skill %s . Nothing was added", promptName, skillName));
            }
        } catch (MaxPlayFileCountExceededException e) {
            throw new MaxPlayFileCountForSkillExceededException(skillName, e.getMaxCount());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(skillLock);
        }
    }

    @Override
    @Permissions({66, 64})
    public synchronized void removeSkillAudioFile(String skillName, String promptName)
    throws IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, PromptNotFoundException,
    ServerException, AccessDisallowedException, MissedArgumentException, MaxPlayFileCountForSkillExceededException {
        helper.checkAccess();
        validateArgument(skillName, "skillName", false);
        validateArgument(promptName, "promptName", false);
        ObjectLockRef skillLock = helper.lockSkillOld(null, skillName);
        try {
            UserGroupFullValue userGroup = helper.getSkill(skillName);
            PromptValue prompt = helper.getPrompt(promptName);
            boolean found = false;
            for (UserGroupPromptValue prmt : userGroup.getPrompts()) {
                if (promptName.equals(prmt.getDisplayName())) {
                    found = true;
                }
            }
            if (found) {
                UserGroupPromptValue ugpv = new UserGroupPromptValue();
                ugpv.setUserGroupId(userGroup.getId());
                ugpv.setPromptId(prompt.getId());
                ugpv.setDisplayName(prompt.getName());
                // A new value built from the skill id and prompt id is passed for removal, so
                // removal depends on how removePrompt matches values rather than on the instance
                // found above.
                userGroup.removePrompt(ugpv);
                session.saveSkill(userGroup);
            } else {
                log.debug(CommonUtils.formatString("removeSkillAudioFile: audio file %s was not found for skill %s . Nothing was removed", promptName, skillName));
            }
        } catch (MaxPlayFileCountExceededException e) {
            throw new MaxPlayFileCountForSkillExceededException(skillName, e.getMaxCount());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(skillLock);
        }
    }

    @Override
    @Permissions({66, 64})
    public synchronized void deleteSkill(String skillName)
    throws IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException,
    SkillCantBeDeletedException, ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        validateArgument(skillName, "skillName", false);

        ObjectLockRef skillLock = helper.lockSkillOld(skillName);
        try {
            // The existence check is done under the lock, so a missing skill is reported as not
            // found instead of as a removal failure.
            helper.checkSkillExists(skillName);
            session.removeSkill(skillName);
        } catch (RemovingObjectIsInUseException ex) {
            throw new IncorrectArgumentException("Can't remove skill which is in use");
        } catch (RemoveException e) {
            throw new SkillCantBeDeletedException(skillName, e);
        } catch (FinderException e) {
            throw new SkillNotFoundException(skillName);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(skillLock);
        }
    }

    @Override
    @Permissions({65, 64})
    public synchronized void userSkillAdd(UserSkill userSkill)
    throws IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException,
    UserAlreadyHasSkillException, ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        validateArgument(userSkill, "userSkill", false);

        // The skill lock is always taken before the user lock and released after it, the same
        // order as in modify and remove, so two of these calls cannot each hold one lock while
        // waiting for the other.
        ObjectLockRef skillLock = helper.lockSkillOld(userSkill.getId(), userSkill.getSkillName());
        try {
            ObjectLockRef userLock = helper.lockUserOld(userSkill.getRestUserId(), userSkill.getUserName());
            try {
                UserValue user = helper.getUser(userSkill.getRestUserId(), userSkill.getUserName());
                // Skill membership of a user with a User Profile cannot be changed here, so such
                // users are rejected before the skill is even loaded.
                if (user.getUserProfileKey() != null) {
                    throw new IncorrectArgumentException("It is not allowed to add user to skill while user has User Profile");
                }
                if (!helper.hasOneOfRoles(user, UserRoleType.Agent, UserRoleType.Supervisor)) {
                    throw new IncorrectArgumentException("User must have Agent or Supervisor role");
                }
                UserGroupFullValue userGroup = helper.getSkill(userSkill.getId(), userSkill.getSkillName());
                Long userId = user.getId();
                if (userId == null) {
                    throw ServerExceptionFactory.internalFault(
                            CommonUtils.formatString("User %s has no id assigned", user.getName()));
                }
                // Assignments are matched by the numeric user id, not by name, so a renamed user
                // is still detected as already having the skill.
                for (UserKeyValue userKeyValue : userGroup.getUserKeys()) {
                    if (userId.equals(userKeyValue.getId())) {
                        throw new UserAlreadyHasSkillException(user.getName(), userGroup.getName());
                    }
                }
                UserKeyValue userKeyValue = TypesConverter.toUserKeyValue(user, userSkill);
                objectValidator.validateUserKeyValue(userKeyValue);
                userGroup.addUserKey(userKeyValue);
                session.saveSkill(userGroup);
            } catch (Exception e) {
                exceptionLocalizer.localizeException(e);
                log.error(CommonUtils.formatString(
                        "Unable to add new user-skill assignment (\"%s\", \"%s\".",
                        userSkill.getNotNullUserIdOrUserName(), userSkill.getNotNullSkillIdOrName()
                ), e);
                throw TransitException.wrap(e);
            } finally {
                helper.unlockObject(userLock);
            }
        } finally {
            helper.unlockObject(skillLock);
        }
    }

    @Override
    @Permissions({65, 64})
    public synchronized void userSkillModify(UserSkill userSkill)
    throws IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException,
    UserDoesntHaveSkillException, ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        validateArgument(userSkill, "userSkill", false);
        ObjectLockRef skillLock = helper.lockSkillOld(userSkill.getId(), userSkill.getSkillName());
        try {
            ObjectLockRef userLock = helper.lockUserOld(userSkill.getRestUserId(), userSkill.getUserName());
            try {
                UserGroupFullValue userGroup = helper.getSkill(userSkill.getId(), userSkill.getSkillName());
                UserValue user = helper.getUser(userSkill.getRestUserId(), userSkill.getUserName());
                Long userId = user.getId();
                if (userId == null) {
                    throw ServerExceptionFactory.internalFault(
                            CommonUtils.formatString("User %s has no id assigned", user.getName()));
                }
                UserKeyValue userKey = null;
                // Only the first matching assignment is taken; it is passed to the converter so
                // that fields the request leaves out keep their stored values.
                for (UserKeyValue userKeyValue : userGroup.getUserKeys()) {
                    if (userId.equals(userKeyValue.getId())) {
                        userKey = userKeyValue;
                        break;
                    }
                }
                if (userKey == null) {
                    throw new UserDoesntHaveSkillException(user.getName(), userGroup.getName());
                }
                userGroup.updateUserKey(TypesConverter.toUserKeyValue(user, userSkill, userKey));
                session.saveSkill(userGroup);
            } catch (Exception e) {
                log.error(
                        CommonUtils.formatString("Unable to modify user-skill assignment (\"%s\", \"%s\".",
                        userSkill.getNotNullUserIdOrUserName(), userSkill.getNotNullSkillIdOrName()
                ), e);
                throw TransitException.wrap(e);
            } finally {
                helper.unlockObject(userLock);
            }
        } finally {
            helper.unlockObject(skillLock);
        }
    }

    @Override
    @Permissions({65, 64})
    public synchronized void userSkillRemove(UserSkill userSkill)
    throws IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException,
    UserDoesntHaveSkillException, ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();
        // The level is fixed to 1 before validation so that removal passes the level check
        // whatever level the caller sent; the level plays no part in finding the assignment to
        // remove.
        userSkill.setLevel(1);
        validateArgument(userSkill, "userSkill", false);
        String userName = userSkill.getUserName();
        String skillName = userSkill.getSkillName();
        // Unlike add and modify, removal looks up the skill and the user by name only; any ids in
        // the request are ignored.
        ObjectLockRef skillLock = helper.lockSkillOld(skillName);
        try {
            ObjectLockRef userLock = helper.lockUserOld(userName);
            try {
                UserValue user = helper.getUser(userName);
                if (user.getUserProfileKey() != null) {
                    throw new IncorrectArgumentException("It is not allowed to remove user from skill while user has User Profile");
                }
                UserGroupFullValue userGroup = helper.getSkill(skillName);
                Long userId = user.getId();
                if (userId == null) {
                    throw ServerExceptionFactory.internalFault(
                            CommonUtils.formatString("User %s has no id assigned", userName));
                }
                boolean found = false;
                for (UserKeyValue userKeyValue : userGroup.getUserKeys()) {
                    if (userId.equals(userKeyValue.getId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new UserDoesntHaveSkillException(userName, skillName);
                }
                userGroup.removeUserKey(TypesConverter.toUserKeyValue(user, userSkill));
                session.saveSkill(userGroup);
            } catch (Exception e) {
                log.error(
                        CommonUtils.formatString("Unable to remove user-skill assignment (\"%s\", \"%s\".",
                        userName, skillName
                ), e);
                throw TransitException.wrap(e);
            } finally {
                helper.unlockObject(userLock);
            }
        } finally {
            helper.unlockObject(skillLock);
        }
    }

    @Override
    @Permissions({75, 64})
    public synchronized Collection<String> checkDncForNumbers(Collection<String> numbers)
    throws IncorrectArgumentException, ServerException, AccessDisallowedException,
    MissedArgumentException, TooManyItemsException {
        helper.checkAccess();
        checkDncNumbers(numbers);
        try {
            // The flags are matched to numbers by position, so the order of the array must follow
            // the iteration order of the collection.
            boolean[] checkResult = session.checkDncForNumbers(numbers.toArray(new String[0]));
            // A length mismatch is only logged; if the result is shorter than the input, the loop
            // below throws ArrayIndexOutOfBoundsException, which is reported as an internal fault.
            if (numbers.size() != checkResult.length) {
                log.error(CommonUtils.formatString(
                        "checkDncForNumbers() result for %d numbers has %d items", numbers.size(), checkResult.length
                ));
            }
            Collection<String> result = new ArrayList<String>(numbers.size());
            int i = 0;
            for (String number : numbers) {
                // A number is returned when its flag is true, so for input [a, b, c] and flags
                // [true, false, true] the result is [a, c].
                if (checkResult[i]) {
                    result.add(number);
                }
                i++;
            }
            return result;
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }
}
