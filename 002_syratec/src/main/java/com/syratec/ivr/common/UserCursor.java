/*
 * Array-backed cursor over UserValue records that exposes the UserInfo fields. Most fields are
 * read directly from the current user. PIN, greeting, saved and new voicemail counts are instead
 * marked as obtainer fields and fetched from SystemObjectsProvider by row id only when requested.
 * createFieldInfos builds one FieldInfo per field in the given order, all sharing one
 * UserInfoObtainer. Each typed getter routes obtainer fields through the obtainer and rejects
 * other fields that are not of its type with a logged IllegalArgumentException.
 */
package com.syratec.ivr.common;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.UserAttributes;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.db.DatabaseException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.common.SystemInfoProvider.UserInfo;
import com.syratec.ivr.common.util.LogWrapper;
import com.syratec.ivr.common.util.systeminfo.ArrayCursor;
import com.syratec.ivr.common.util.systeminfo.DataTypes;
import com.syratec.ivr.common.util.systeminfo.FieldInfo;
import com.syratec.ivr.common.util.systeminfo.FieldValueObtainer;
import com.syratec.ivr.common.util.systeminfo.SystemInfoDataAccessException;
import com.syratec.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.FinderException;

public class UserCursor extends ArrayCursor<UserValue>
{
    private final LogWrapper logger;

    /**
     * Dispatches on field name, and each call queries the provider again for the given user id.
     */
    static class UserInfoObtainer implements FieldValueObtainer<Long, String, Object> {

        final SystemObjectsProvider provider;
        private String pin;
        private String greeting;
        private Pair<Long, Long> vmCount;

        UserInfoObtainer(SystemObjectsProvider provider) {
            this.provider = provider;
        }

        @Override
        public Object obtain(Long entityId, String fieldName) throws Exception {
            if (fieldName.equals(UserInfo.PIN)) {
                return getPin(entityId);
            }
            if (fieldName.equals(UserInfo.GREETING)) {
                return getGreeting(entityId);
            }
            if (fieldName.equals(UserInfo.SAVED_VM_NUM)) {
                return getSavedVmNum(entityId);
            }
            if (fieldName.equals(UserInfo.NEW_VM_NUM)) {
                return getNewVmNum(entityId);
            }
            // Only the four names listed in createFieldInfos are handled; any other name gets
            // here.
            throw new IllegalArgumentException("Cannot obtain value for user's field " + fieldName);
        }

        private String getPin(long userId) throws FinderException {
            pin = provider.getUserPin(userId);
            return pin;
        }

        private String getGreeting(long userId) {
            greeting = provider.getGreeting(userId);
            return greeting;
        }

        private Long getSavedVmNum(long userId) throws DatabaseException {
            return getVmCount(userId).first;
        }

        private Long getNewVmNum(long userId) throws DatabaseException {
            return getVmCount(userId).second;
        }

        private Pair<Long, Long> getVmCount(long userId) throws DatabaseException {
            Pair<Integer, Integer> p = provider.getVoicemailCount(userId);
            // first - ALL, second - NEW
            vmCount = new Pair<Long, Long>(p.first.longValue() - p.second.longValue(), p.second.longValue());
            return vmCount;
        }
    }

    public UserCursor(String[] fields, UserValue[] data, LogWrapper logger, SystemObjectsProvider
            provider)
    {
        // The helpers are static because their results must be passed to super before the instance
        // exists; ids[i] is the id of data[i].
        super(fields, data, extractIds(data), createFieldInfos(fields, provider));
        this.logger = logger;
    }

    private static long[] extractIds(UserValue[] recs)
    {
        long[] result = new long[recs.length];
        for (int i = 0; i < recs.length; i++)
        {
            // A null element in data throws NullPointerException here, during construction.
            result[i] = recs[i].getId();
        }
        return result;
    }

    private static FieldInfo[] createFieldInfos(String[] fields, SystemObjectsProvider provider) {
        List<FieldInfo> result = new ArrayList<FieldInfo>();
        UserInfoObtainer obt = new UserInfoObtainer(provider);
        for (String field : fields) {
            // This list must match the names handled in UserInfoObtainer.obtain, or a field marked
            // here will throw when read.
            if (field.equals(UserInfo.PIN)
                || field.equals(UserInfo.GREETING)
                || field.equals(UserInfo.SAVED_VM_NUM)
                || field.equals(UserInfo.NEW_VM_NUM)
                    ) {
                result.add(FieldInfo.obtainer(obt));
            } else {
                result.add(FieldInfo.simpleObject());
            }
        }
        return result.toArray(new FieldInfo[result.size()]);
    }

    @Override
    public String getAsString(String field)
    {
        int fieldIndex = getFieldIndex(field);
        if (fieldInfos[fieldIndex].getType() == FieldInfo.FieldType.OBTAIN_WITH_FUNC) {
            // The result is cast to String, which fits the values for PIN and GREETING.
            return (String) obtain(fieldIndex);
        } else {
            UserValue currentUser = dataSource[index];
            String result = null;
            if (UserInfo.FIRST_NAME.equals(field)) {
                result = currentUser.getFirstName();
            } else if (UserInfo.LAST_NAME.equals(field)) {
                result = currentUser.getLastName();
            } else if (UserInfo.EXTENSION.equals(field)) {
                result = currentUser.getExtension();
            } else if (UserInfo.IS_ACTIVE.equals(field)) {
                // The boolean active flag is returned as the text "true" or "false", matching the
                // STRING type that getType reports.
                result = String.valueOf(CCUtilsLight.isUserActive(currentUser));
            } else {
                String msg = "UserCursor. Required field '" + field
                        + "' is not of String type";
                logger.error(msg);
                throw new IllegalArgumentException(msg);
            }
            return result;
        }
    }

    @Override
    public Long getAsLong(String field)
    {
        int fieldIndex = getFieldIndex(field);
        // Only obtainer fields pass; SAVED_VM_NUM and NEW_VM_NUM yield Long values from the pair
        // built in getVmCount.
        if (fieldInfos[fieldIndex].getType() == FieldInfo.FieldType.OBTAIN_WITH_FUNC) {
            return (Long) obtain(fieldIndex);
        } else {
            String msg = "UserCursor. Required field '" + field
                    + "' is not of String type";
            logger.error(msg);
            throw new IllegalArgumentException(msg);
        }
    }

    @Override
    public Long[] getAsLongArray(String field)
    {
        UserValue currentUser = dataSource[index];
        int fieldIndex = getFieldIndex(field);
        // Unlike obtain, a failure here is logged and replaced with an empty array instead of
        // being thrown.
        if (fieldInfos[fieldIndex].getType() == FieldInfo.FieldType.OBTAIN_WITH_FUNC) {
            try {
                return (Long[]) fieldInfos[fieldIndex].getObtainer().obtain(currentUser.getId(),
                        field
                );
            } catch (Exception e) {
                logger.error("Cannot obtain field " + field + " value, returning empty field", e);
                return new Long[0];
            }
        } else {
            Long[] result = null;
            if (UserInfo.SKILL.equals(field)) {
                Collection<UserSkillLevelValue> skills = currentUser.getUserSkillLevels();
                List<UserSkillLevelValue> currentSkills = new ArrayList<UserSkillLevelValue>(
                        skills.size()
                );
                // The collection is copied into a list for indexed access; ids follow the
                // collection's iteration order.
                currentSkills.addAll(skills);
                Long[] skillNameIds = new Long[skills.size()];
                for (int i = 0; i < currentSkills.size(); i++) {
                    skillNameIds[i] = currentSkills.get(i).getUserGroupId();
                }
                result = skillNameIds;
            } else if (UserInfo.ROLE_ID.equals(field)) {
                RoleValue[] roles = currentUser.getRoles();
                Long[] roleIds = new Long[roles.length];
                for (int i = 0; i < roles.length; i++) {
                    roleIds[i] = roles[i].getId();
                }
                result = roleIds;
            } else if (UserInfo.PERMISSION_ID.equals(field)) {
                boolean[] flags = currentUser.getFlags();
                List<Long> permissions = new LinkedList<Long>();
                // negative flags grant the permission when they are not set
                for (int i = 0; i < flags.length; i++) {
                    // A flag counts when it equals the inverse of its negative status. Example: a
                    // negative flag 2 left false gives false == !true, so 2 is added; an ordinary
                    // flag 1 set true gives true == !false, so 1 is added.
                    if (flags[i] == !UserAttributes.USER_NEGATIVE_FLAGS.contains(i)) {
                        permissions.add((long) i);
                    }
                }
                result = permissions.toArray(new Long[permissions.size()]);
            } else {
                String msg = "UserCursor. Required field '" + field
                        + "' is not of LongArray type";
                logger.error(msg);
                throw new IllegalArgumentException(msg);
            }
            return result;
        }
    }

    @Override
    public String[] getAsStringArray(String field) {
        UserValue currentUser = dataSource[index];
        int fieldIndex = getFieldIndex(field);
        if (fieldInfos[fieldIndex].getType() == FieldInfo.FieldType.OBTAIN_WITH_FUNC) {
            try {
                return (String[]) fieldInfos[fieldIndex].getObtainer().obtain(currentUser.getId(),
                        field
                );
            } catch (Exception e) {
                logger.error("Cannot obtain field " + field + " value, returning empty field", e);
                return new String[0];
            }
        } else {
            String[] result = null;
            if (UserInfo.ROLE_NAME.equals(field)) {
                RoleValue[] roles = currentUser.getRoles();
                String[] roleIds = new String[roles.length];
                for (int i = 0; i < roles.length; i++) {
                    roleIds[i] = roles[i].getName();
                }
                result = roleIds;
            } else {
                String msg = "UserCursor. Required field '" + field
                        + "' is not of StringArray type";
                logger.error(msg);
                throw new IllegalArgumentException(msg);
            }
            return result;
        }
    }

    /**
     * Types come from this name list and not from fieldInfos; SKILL is reported as SKILLS although
     * its values are read through getAsLongArray.
     */
    @Override
    public DataTypes getType(String field) {
        if (UserInfo.FIRST_NAME.equals(field)) {
            return DataTypes.STRING;
        } else if (UserInfo.LAST_NAME.equals(field)) {
            return DataTypes.STRING;
        } else if (UserInfo.EXTENSION.equals(field)) {
            return DataTypes.STRING;
        } else if (UserInfo.SKILL.equals(field)) {
            return DataTypes.SKILLS;
        } else if (UserInfo.ROLE_ID.equals(field)) {
            return DataTypes.LONG_ARRAY;
        } else if (UserInfo.ROLE_NAME.equals(field)) {
            return DataTypes.STRING_ARRAY;
        } else if (UserInfo.PERMISSION_ID.equals(field)) {
            return DataTypes.LONG_ARRAY;
        } else if (UserInfo.PIN.equals(field)) {
            return DataTypes.STRING;
        } else if (UserInfo.GREETING.equals(field)) {
            return DataTypes.STRING;
        } else if (UserInfo.SAVED_VM_NUM.equals(field)) {
            return DataTypes.LONG;
        } else if (UserInfo.NEW_VM_NUM.equals(field)) {
            return DataTypes.LONG;
        } else if (UserInfo.IS_ACTIVE.equals(field)) {
            return DataTypes.STRING;
        } else {
            String msg = "UserCursor.getType() Required field '" + field
                    + "' is invalid";
            logger.error(msg);
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Looks up the current row's id through ids[index]. Failures are wrapped in
     * SystemInfoDataAccessException, which must be unchecked because this method declares no
     * throws clause.
     */
    private Object obtain(int fieldIdx) {
        if (fieldInfos[fieldIdx].getType() == FieldInfo.FieldType.SIMPLE_OBJECT) {
            throw new IllegalArgumentException("Field " + fields[fieldIdx] + " is not obtainable");
        }
        try {
            return fieldInfos[fieldIdx].getObtainer().obtain(ids[index], fields[fieldIdx]);
        } catch (Exception e) {
            throw new SystemInfoDataAccessException("Cannot read field " + fields[fieldIdx] +
                    " due to error " + e.getMessage(), e
            );
        }
    }
}
