/*
 * Adds one record to a named campaign list through a Web2Campaign service. send first checks that
 * the caller holds the CrmManager role, then resolves the caller's domain through a process-wide
 * cache. It then maps the record's positional fields to named parameters using the settings' field
 * mappings. Finally it passes the filled AddToListRecord, the name-to-value map and the key names
 * to the service. Service failures surface as AddRecordToListException, and the result code is
 * only logged.
 */
package com.syratec.ws.admin.web2campaign;

import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.ws.admin.exceptions.AddRecordToListException;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.admin.service.ListUpdateSimpleSettings;
import com.syratec.ws.admin.service.RecordData;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.web2campaign.AddToListRecord;
import com.syratec.ws.web2campaign.W2CException;
import com.syratec.ws.web2campaign.W2CResultCode;
import com.syratec.ws.web2campaign.Web2CampaignServiceIntf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.ejb.FinderException;

import org.jboss.logging.Logger;

public class Web2CampaignAdaptor {

    private static final Logger log = Logger.getLogger(Web2CampaignAdaptor.class);

    /**
     * Caches user name to domain name for the life of the class. Entries are added on first lookup
     * and nothing here removes them, so a user's domain is read from the database once.
     */
    private static final ConcurrentMap<String, String> users2domain = new ConcurrentHashMap<>();

    public static void send(Web2CampaignServiceIntf serv, String user,
            String listName, ListUpdateSimpleSettings settings, RecordData recordVal) throws AddRecordToListException, AccessDisallowedException{

        // The role check runs before the domain lookup, so a user without the role never gets a
        // cache entry.
        checkAllowed(user);
        String domain = getDomainByUser(user);
        Set<String> keys = new HashSet<String>();
        Map<String, String> crmfields = new HashMap<String, String>();
        AddToListRecord form = new AddToListRecord();
        form.domainName = domain;
        form.listName = listName;
        form.callAsap = settings.getCallAsap();
        form.updateCRM = settings.getUpdateCRM();
        form.countryCode = settings.getCountryCode();
        // timeToCallMs stays unset when no time is given; otherwise the number is sent as its
        // decimal string.
        if(settings.getTimeToCall() != null){
            form.timeToCallMs = String.valueOf(settings.getTimeToCall());
        }

        for (FieldEntry mapping : settings.getFieldsMapping()) {
            String parameterName = mapping.getFieldName();            

            // Column numbers are 1-based, so column 3 reads fields[2]. A column past the end, such
            // as 3 with only two fields, yields an empty value and a warning instead of failing.
            int indexInFields = mapping.getColumnNumber() - 1;

            String parameterValue;
            if (indexInFields < recordVal.getFields().length) {
                parameterValue = recordVal.getFields()[indexInFields];
            } else {
                parameterValue = "";
                log.warn("No value found for field mapping " + parameterName + ", set empty value");
            }

            // The bare name "number" is treated as "number1", so the key marking and the phone
            // slots below see the renamed parameter.
            if ("number".equals(parameterName)) {
                parameterName = "number1";
                log.debug("number parameter is replaced with number1 parameter value=" + parameterValue);
            }
            // Key names go into a set, so a name marked as key twice is sent once. For a repeated
            // name, crmfields keeps the last value.
            if(mapping.isKey())
                keys.add(parameterName);
            // number1 to number3 are also copied into their own form fields. Every parameter,
            // phone or not, still goes into crmfields.
            if ("number1".equals(parameterName)) {
                form.number1 = parameterValue;
            } else if ("number2".equals(parameterName)) {
                form.number2 = parameterValue;
            } else if ("number3".equals(parameterName)) {
                form.number3 = parameterValue;
            }
            crmfields.put(parameterName, parameterValue);            
            log.debug("crm field: " + parameterName +"[" + parameterValue + "]");
        }
        log.debug("keyFields: " + keys);
        form.keyFields = keys.toArray(new String[keys.size()]);
        W2CResultCode result;    
        try {
            // The key set is passed twice, as form.keyFields and as a new list, both holding the
            // same names.
            result = serv.process(form, crmfields, new ArrayList<String>(keys));
        } catch (W2CException e) {
            log.error("W2CException is catched error code " + e.getErrorCode().code + " message " + e.getMessage());
            throw new AddRecordToListException(e.getMessage());
        }
        log.debug("W2CResultCode " + result + " " + result.code + " " + result.getDescription());
    }

    private static void checkAllowed(String user) throws AccessDisallowedException, AddRecordToListException {
        try {
            // A FinderException here means the user name is unknown. It is reported as
            // AddRecordToListException, not as an access denial.
            Collection<RoleValue> userRoles = LocalHomes.getUserMainHome(false).findByName(user)
                    .getUser().getUserValue(false).getRolesList();
            boolean allowed = userRoles.stream().anyMatch(r -> "CrmManager".equals(r.getName()));
            if (!allowed) {
                throw new AccessDisallowedException("You do not have CRM_MANAGER role to perform this request");
            }
        } catch (FinderException e) {
            throw new AddRecordToListException("Cannot find user " + user);
        }
    }

    private static String getDomainByUser(String user) throws AddRecordToListException {
        try {
            String domain = users2domain.get(user);
            if(domain == null){
                // If two threads miss the cache at once, both query the database. putIfAbsent
                // keeps the first stored value, while each caller returns the domain it looked up
                // itself.
                domain = LocalHomes.getUserMainHome(false).findByName(user)
                        .getDomain().getName();
                users2domain.putIfAbsent(user, domain);
            }
            log.debug("user = " + user + " domain= " + domain);
            return domain;
        } catch (FinderException e) {
            throw new AddRecordToListException("Cannot find user " + user);
        }
    }

    
}
