/*
 * Static helpers for the data-import screens. They read campaigns, CRM column names, CRM fields
 * and dispositions from the administrator's objects cache and turn them into lists and models, set
 * up a default mapping model, and check user input. resetToDefaults fills a fresh model and then
 * applies the BASIC key set through adjustKeyFieldsToConfigMode, which draws on the same per-mode
 * key sets that areConfigModeKeys compares against. The parse and validate methods report bad
 * input by throwing with localized messages, so callers can show those messages directly.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.MappingItem;
import com.syratec.cc.dataimport.SourceField;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;

public class DataImportUtils
{
    private static final Logger LOG = new Logger(DataImportUtils.class);
    /**
     * Per-field key flags set in resetToDefaults; the adjustKeyFieldsToConfigMode call at the end
     * of that method then sets the keys again from CONFIG_MODE_KEYS.
     */
    private static final Set<String> defaultKeys = Collections.singleton("number1");
    /**
     * Key CRM columns each configuration mode starts with: BASIC uses number1 alone, ADVANCED uses
     * number1, first_name and last_name. Models are compared with these sets through Set.equals,
     * so order does not matter.
     */
    private static final Map<ConfigMode, Set<String>> CONFIG_MODE_KEYS = new EnumMap<ConfigMode, Set<String>>(ConfigMode.class);
    /**
     * Upper bound for 1-based source field indexes; DispositionSourceController also sizes its
     * index text box from it.
     */
    public static final int MAX_CSV_FIELDS_COUNT = 256;
    public static final String OPTION_RESET_DISPOSITIONS = "";
    private static final int MAX_KEY_CRM_FIELDS = 12;

    static
    {
        CONFIG_MODE_KEYS.put(ConfigMode.BASIC, Collections.singleton("number1"));
        CONFIG_MODE_KEYS.put(ConfigMode.ADVANCED, new HashSet<String>(Arrays.asList("number1", "first_name", "last_name")));
    }

    private DataImportUtils()
    {
        
    }

    /**
     * Copies into a new list, so a caller can change the result without changing the
     * administrator's collection.
     */
    public static List<String> getCRMNames(CCAdministrator pdAdmin)
    {
        LOG.entering("getCRMNames", pdAdmin);
        List<String> columns = new ArrayList<String>();
        columns.addAll(pdAdmin.getCRMColumnNames());
        return columns;
    }

    public static List<String> getEditableCRMNames(CCAdministrator pdAdmin)
    {
        LOG.entering("getEditableCRMNames", pdAdmin);
        List<String> columns = new ArrayList<String>();
        columns.addAll(pdAdmin.getEditableCRMColumnNames());
        return columns;
    }

    /**
     * Turns user text into a 1-based source column index. The text is trimmed with StrUtils.trim
     * and then parsed. A non-integer is rethrown as a NumberFormatException with a localized
     * message, and a value outside 1..MAX_CSV_FIELDS_COUNT raises IndexOutOfBoundsException.
     * Example: " 7 " gives 7, "0" fails as not positive, and "300" fails as over 256.
     */
    public static int parseSourceFieldIndex(String value) throws NumberFormatException, IndexOutOfBoundsException
    {
        LOG.entering(Level.TRACE, "parseSourceFieldIndex", value);
        int index;
        try
        {
            index = Integer.parseInt(StrUtils.trim(value));
        } catch (NumberFormatException e)
        {
            throw new NumberFormatException(MessageFormat.format(Messages.ERR_IS_NOT_INTEGER, value));
        }

        if (index < 1)
            throw new IndexOutOfBoundsException(Messages.ERR_SOURCE_FIELD_INDEX_NOT_POSITIVE);

        if (index > MAX_CSV_FIELDS_COUNT)
            throw new IndexOutOfBoundsException(MessageFormat.format(Messages.ERR_SOURCE_FIELD_INDEX_EXCEED_LIMIT, MAX_CSV_FIELDS_COUNT));

        return index;
    }

    /**
     * Builds the import model from cached campaigns, leaving out each campaign for which FlagsUtil
     * reports flag 19 as set.
     */
    public static DataImportModel createDataImportModel(CCAdministrator admin)
    {
        LOG.entering(Level.TRACE, "createDataImportModel", admin);

        Collection<CampaignItem> campaigns = new ArrayList<CampaignItem>();
        for (PDCampaignValue campaignValue : admin.getObjectsCache().getCampaigns().getValues())
        {
            if (FlagsUtil.isNotSet(campaignValue.getFlags(), 19))
                campaigns.add(new CampaignItem(campaignValue.getId(), campaignValue.getName()));
        }

        return new DataImportModel(campaigns);
    }

    /**
     * Sets the add-records action, BASIC mode, allowed CRM update, shown preview and expected
     * header, and maps every editable CRM column to NULL_SOURCE_FIELD.
     */
    public static void resetToDefaults(DataImportModel model, CCAdministrator admin)
    {
        LOG.entering(Level.TRACE, "resetToDefaults", model, admin);
        model.setImportAction(ImportAction.ADD_RECORDS);
        model.setConfigMode(ConfigMode.BASIC);
        model.setAllowCRMUpdate(true);

        model.resetListModesToDefault();
        model.resetCRMModesToDefault();

        model.setSkipPreview(false);
        model.setHasHeader(true);

        for (String crmFieldName : getEditableCRMNames(admin))
        {
            model.addMappingItem(crmFieldName, SourceField.NULL_SOURCE_FIELD);
            model.setCRMFieldKey(crmFieldName, defaultKeys.contains(crmFieldName));
        }

        // Runs after the loop so the BASIC mode's key set is applied once every column has a
        // mapping item.
        DataImportUtils.adjustKeyFieldsToConfigMode(model, model.getConfigMode());
    }

    public static void adjustKeyFieldsToConfigMode(MappingModel model, ConfigMode configMode)
    {
        LOG.entering(Level.TRACE, "adjustKeyFieldsToConfigMode", model, configMode);
        model.setCRMFieldKeys(CONFIG_MODE_KEYS.get(configMode));
    }

    /**
     * Example: a model whose keys are {number1, last_name} matches neither BASIC nor ADVANCED.
     */
    public static boolean areConfigModeKeys(MappingModel model, ConfigMode configMode)
    {
        return model.getCRMKeyFields().equals(CONFIG_MODE_KEYS.get(configMode));
    }

    /**
     * For a manual source, returns every cached CRM field except the MAPPED ones. For a file
     * source, returns only fields that a mapping item links to a real source field, each listed
     * once even when several items name it. With keysOnly set, fields not marked as keys in the
     * model are dropped.
     */
    public static List<CRMFieldInfoLight> getCRMBrowserFields(CCAdministrator admin, DataImportModel dataModel, boolean keysOnly)
    {
        LOG.entering("getCRMBrowserFields", admin, dataModel, keysOnly);
        List<CRMFieldInfoLight> crmFields = new ArrayList<CRMFieldInfoLight>();
        if (dataModel.getSource() == DataSource.MANUALLY)
        {
            for (CRMFieldInfoLight crmField : admin.getObjectsCache().getCRMFields().getValues())
            {
                if (crmField.getFieldType() != CRMFieldType.MAPPED && (!keysOnly || dataModel.isCRMFieldKey(crmField.getName())))
                    crmFields.add(crmField);
            }
        } else
        {
            for (MappingItem mappingItem : dataModel.getMappingItems())
            {
                CRMFieldInfoLight crmField = admin.getObjectsCache().getCRMFields().findByName(mappingItem.getCrmFieldName());
                if (mappingItem.getSourceField() != SourceField.NULL_SOURCE_FIELD
                    && !crmFields.contains(crmField) && (!keysOnly || dataModel.isCRMFieldKey(crmField.getName())))
                    crmFields.add(crmField);
            }
        }

        return crmFields;
    }

    /**
     * Keeps only dispositions with a positive id, sorts their names, then puts two fixed entries
     * in front.
     */
    public static List<String> getDispositionsNames(CCAdministrator admin)
    {
        LOG.entering(Level.TRACE, "getDispositionsNames", admin);
        List<String> result = new ArrayList<String>();
        for (PDDispositionFullValue disposition : admin.getObjectsCache().getDispositions().getValues())
        {
            if (disposition.getId() > 0)
                result.add(disposition.getName());
        }
        Collections.sort(result);
        // Both inserts go to position 0, so the finished list reads OPTION_RESET_DISPOSITIONS,
        // then TEXT_NO_DISPOSITION, then the sorted names.
        result.add(0, Strings.TEXT_NO_DISPOSITION);
        result.add(0, OPTION_RESET_DISPOSITIONS);
        LOG.exiting(Level.TRACE, "getDispositionsNames", result);
        return result;
    }

    /**
     * Returns the part after the last '/' or '\', e.g. "dir/sub\a.csv" gives "a.csv". A name with
     * no separator comes back whole, because -1 + 1 is 0.
     */
    public static String getFileName(String fullFileName)
    {
        return fullFileName != null ? fullFileName.substring( lastIndexOfSlash(fullFileName)+1 ) : null;
    }

    /**
     * Keeps the last separator, e.g. "dir/sub\a.csv" gives "dir/sub\". A name with no separator
     * yields an empty path.
     */
    public static String getFilePath(String fullFileName)
    {
        if(fullFileName == null)
            return null;

        int lastSlash = lastIndexOfSlash(fullFileName);
        return lastSlash >= 0 ? fullFileName.substring( 0, lastSlash+1 ) : "";
    }

    /**
     * Takes the later of the two separators so both slash styles count; the result is -1 when
     * neither occurs.
     */
    private static int lastIndexOfSlash(String s)
    {
        return Math.max( s.lastIndexOf('/'), s.lastIndexOf('\\') );
    }

    /**
     *  Checks is the composite key valid and throw exception if it wouldn't
     */
    public static void validateKeys(MappingModel mappingModel) throws KnownException
    {
        // A composite key needs at least one CRM field and at most MAX_KEY_CRM_FIELDS (12).
        if (mappingModel.getCRMKeyFields().isEmpty())
            throw new KnownException(Messages.ERR_KEY_IS_EMPTY);

        if (mappingModel.getCRMKeyFields().size() > MAX_KEY_CRM_FIELDS)
            throw new KnownException(MessageFormat.format(Messages.ERR_TOO_MANY_KEYS, MAX_KEY_CRM_FIELDS));
    }

    /**
     *  Checks the max count of CRM records per key fields
     */
    public static void validateMaxCrmRecordsPerKeyFields(MappingModel mappingModel) throws KnownException
    {
        // Checked only when the limit is switched on. The text must be present, must be an integer
        // and must lie in 1..100000. The range KnownException thrown inside the try escapes it,
        // because the catch takes only NumberFormatException.
        if (mappingModel.getLimitMaxCrmRecordsPerKeyFields())
        {
            if (StringUtils.isEmpty(mappingModel.getMaxCrmRecordsPerKeyFields()))
                throw new KnownException(MessageFormat.format(
                        Messages.ERR_MISSED_VALUE, Strings.TEXT_MAX_CRM_RECORDS_PER_KEY_FIELDS));
            try {
                int maxCrmRecordsPerKeyFields = Integer.parseInt(mappingModel.getMaxCrmRecordsPerKeyFields());
                if (maxCrmRecordsPerKeyFields < 1
                    || maxCrmRecordsPerKeyFields > 100000) {
                    throw new KnownException(MessageFormat.format(
                        Messages.ERR_VALUE_SHOULDNT_BE_IN_RANGE, Strings.TEXT_MAX_CRM_RECORDS_PER_KEY_FIELDS,
                        1,
                        100000));
                }
            } catch (NumberFormatException e) {
                throw new KnownException(MessageFormat.format(
                        Messages.ERR_IS_NOT_INTEGER, mappingModel.getMaxCrmRecordsPerKeyFields()));
            }
        }
    }

}
