/*
 * Data source that the system info code uses to read users, skills and per-user details.
 * SystemInfoProvider.query calls getUsers and getSkills, and UserCursor's obtainer calls
 * getUserPin, getGreeting and getVoicemailCount(long) only when one of those fields is requested.
 * The address-based methods read voicemails and counts filtered by status.
 */
package com.syratec.ivr.common;

import com.syratec.cc.interfaces.Address;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.db.DatabaseException;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.Pair;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.ejb.FinderException;

public interface SystemObjectsProvider {

    Collection<UserValue> getUsers();

    Collection<UserGroupFullValue> getSkills();

    String getUserPin(long userId) throws FinderException;

    /**
     * UserCursor reads first as the total count and second as the new count.
     */
    Pair<Integer, Integer> getVoicemailCount(long userId) throws DatabaseException;

    String getGreeting(long userId);

    List<VoicemailValue> getVoicemails(Address userAddress, EnumSet<VMStatus> statuses,
            Selector<VoicemailField> voicemailFields) throws DatabaseException;

    Pair<Integer, Integer> getVoicemailCount(Address address, EnumSet<VMStatus> statuses)
            throws DatabaseException;
    
    String getCampaignName (long campaignId);
    
    String getUserExtension (long agentId);
}
