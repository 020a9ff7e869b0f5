/*
 * Keeps data-import mapping settings in the user's Java Preferences tree, under one fixed node
 * with two subtrees. The smart-mapping subtree has one child node per CRM field. Each key in that
 * node is a source field name, and its value is the time that pairing was last used. The template
 * subtree has one child node per named template. It holds the template's import settings and a
 * MAPPING_ITEMS child with numbered item nodes. A template is written by saveMappingTemplate,
 * listed as a summary by loadMappingTemplates, and read back into a MappingModel by
 * applyMappingTemplate, which can reject it with a TemplateApplyException subtype.
 */
package com.syratec.cc.ui.admin.dataimport;

import static com.syratec.cc.dataimport.SourceField.NULL_SOURCE_FIELD;
import static java.lang.String.format;

import com.syratec.cc.dataimport.MappingItem;
import com.syratec.cc.dataimport.SourceField;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.log4j.Level;

public class MappingStorage {

    private static final Logger LOG = new Logger(MappingStorage.class);

    /**
     * CRM field that applyMappingTemplate, when onlyPrimaryNumberKey is set, requires to be the
     * template's only key among the given CRM fields. It is also the argument of the
     * InconsistentKeyFieldsException message.
     */
    private static final String PRIMARY_NUMBER = "number1";

    /**
     * Fallback for a mapping item without an is-key value. Such items count as keys both in
     * getKeyFields and when a template is applied.
     */
    private static final boolean DEFAULT_KEY_VALUE = true;

    private static final String DATA_IMPORT_MAPPING_STORAGE = "DATA_IMPORT_MAPPING_STORAGE";

    private static final String NODE_SMART_MAPPING = "SMART_MAPPING";

    /**
     * Maximum number of previously used source fields per CRM field to cache
     * in <code>SMART_MAPPING</code> preference storage.
     */
    private static final int RECORDS_PER_CRM_FIELD_LIMIT = 50;

    private static final String NODE_MAPPING_TEMPLATES = "MAPPING_TEMPLATES";

    private static final String PREF_DATA_SOURCE = "data-source";

    private static final String PREF_UPDATED_OBJECT = "updated-object";

    private static final String PREF_HAS_HEADER = "hasHeader";

    private static final String PREF_DELIMITER = "delimiter";

    private static final String PREF_DISPOSITION_SOURCE = "disposition-source";

    private static final String PREF_DISPOSITION_NAME = "disposition-name";

    private static final String PREF_DISPOSITION_SOURCE_FIELD_NAME = "disposition-source-field-name";

    private static final String PREF_DISPOSITION_SOURCE_FIELD_INDEX = "disposition-source-field-index";

    private static final String NODE_MAPPING_ITEMS = "MAPPING_ITEMS";

    // NODE_MAPPING_ITEMS children
    private static final String PREF_SOURCE_FIELD_NAME = "source-field-name";

    private static final String PREF_SOURCE_FIELD_INDEX = "source-field-index";

    private static final String PREF_CRM_FIELD_NAME = "crm-field-name";

    private static final String PREF_IS_KEY = "is-key";

    /**
     * Per-user node for this package plus a fixed child, created on first access. Every method
     * here reads and writes beneath it.
     */
    private static final Preferences ROOT = Preferences.userNodeForPackage( MappingStorage.class ).node( DATA_IMPORT_MAPPING_STORAGE );

    /**
     * Only static members are used, so instances are never needed.
     */
    private MappingStorage() {}

    /**
     * Returns, per CRM field, its source field names ordered most recently used first, by sorting
     * SourceFieldInfo values. A key whose value can't be read as a long gets 0 and sorts last. For
     * example, A=100 and B=300 give [B, A]. On a BackingStoreException the error is logged and the
     * fields gathered so far are returned.
     */
    public static Map<String, List<String>> loadSmartMapping() {
        LOG.entering( "loadSmartMapping" );
        final Preferences prefSmartMapping = ROOT.node( NODE_SMART_MAPPING );
        final Map<String, List<String>> result = new HashMap<String, List<String>>();
        try {
            for ( final String crmField : prefSmartMapping.childrenNames() ) {
                final Preferences prefCrmField = prefSmartMapping.node( crmField );
                final List<SourceFieldInfo> sourceFieldInfos = new ArrayList<SourceFieldInfo>();
                for ( final String key : prefCrmField.keys() ) {
                    sourceFieldInfos.add( new SourceFieldInfo( key, prefCrmField.getLong( key, 0L ) ) );
                }
                Collections.sort( sourceFieldInfos );
                final List<String> sourceFields = new ArrayList<String>();
                for ( final SourceFieldInfo sourceFieldInfo : sourceFieldInfos ) {
                    sourceFields.add( sourceFieldInfo.sourceFieldName );
                }
                result.put( crmField, sourceFields );
            }
        } catch ( final BackingStoreException e ) {
            LOG.error( "loadSmartMapping", e );
        }
        LOG.exiting( "loadCrmToSourceFieldMapping", result );
        return result;
    }

    /**
     * Stamps each CRM-to-source pairing with the current time, which moves it to the front of
     * loadSmartMapping's list for that CRM field. Nothing limits growth here;
     * trimSmartMappingStorage does that.
     */
    public static void updateSmartMapping(final Map<String/*CRM Field*/, String/*Source Field*/> crmToSourceFieldMapping) {
        LOG.entering( "updateSmartMapping", crmToSourceFieldMapping );
        final Preferences prefSmartMapping = ROOT.node( NODE_SMART_MAPPING );
        for ( final Map.Entry<String/*CRM Field*/, String/*Source Field*/> mapping : crmToSourceFieldMapping.entrySet() ) {
            final String crmFieldName = mapping.getKey();
            final String sourceFieldName = mapping.getValue();
            // Preferences.put rejects keys longer than MAX_KEY_LENGTH with an
            // IllegalArgumentException, so such names are not recorded.
            if ( sourceFieldName.length() > Preferences.MAX_KEY_LENGTH ) {
                continue;
            }
            prefSmartMapping.node( crmFieldName ).putLong( sourceFieldName, System.currentTimeMillis() );
        }
    }

    /**
     * crmFields is the set of CRM fields to keep. Nodes for any other CRM field are deleted whole.
     * Within each kept node, entries beyond the RECORDS_PER_CRM_FIELD_LIMIT newest are deleted. A
     * BackingStoreException is logged and stops the pass.
     */
    public static void trimSmartMappingStorage( final Collection<String> crmFields ) {
        LOG.entering( "trimSmartMappingStorage" );
        final Set<String> crmFieldsSet = new HashSet<String>( crmFields );
        final Preferences prefSmartMapping = ROOT.node( NODE_SMART_MAPPING );
        try {
            for ( final String crmField : prefSmartMapping.childrenNames() ) {
                LOG.trace( "cleaning: " + crmField );
                final Preferences prefCrmField = prefSmartMapping.node( crmField );
                if ( !crmFieldsSet.contains( crmField ) ) {
                    // A removed node throws IllegalStateException on further use, so the loop
                    // moves straight to the next field.
                    prefCrmField.removeNode();
                    continue;
                }
                final List<SourceFieldInfo> sourceFieldInfos = new ArrayList<SourceFieldInfo>();
                for ( final String key : prefCrmField.keys() ) {
                    sourceFieldInfos.add( new SourceFieldInfo( key, prefCrmField.getLong( key, 0L ) ) );
                }
                Collections.sort( sourceFieldInfos );
                LOG.trace( "check for records count: " + sourceFieldInfos.size() );
                // Entries are sorted newest first, so every index from the limit upward is older.
                // With 53 entries, the three oldest (indices 50 to 52) are removed.
                for ( int i = RECORDS_PER_CRM_FIELD_LIMIT; i < sourceFieldInfos.size(); ++i ) {
                    prefCrmField.remove( sourceFieldInfos.get( i ).sourceFieldName );
                }
            }
        } catch ( final BackingStoreException e ) {
            LOG.error( "trimSmartMappingStorage", e );
        }
    }

    /**
     * Builds one summary per template child node, in childrenNames order. On a
     * BackingStoreException it logs the error and returns an empty list.
     */
    public static Collection<MappingTemplate> loadMappingTemplates() {
        LOG.entering( "loadMappingTemplates" );
        try {
            final Collection<MappingTemplate> result = new ArrayList<MappingTemplate>();
            final Preferences prefMappingTemplates = ROOT.node( NODE_MAPPING_TEMPLATES );
            for ( final String nodeName : prefMappingTemplates.childrenNames() ) {
                result.add( loadMappingTemplate( prefMappingTemplates.node( nodeName ) ) );
            }
            return result;
        } catch ( final BackingStoreException e ) {
            LOG.error( "loadMappingTemplates", e );
            return Collections.emptyList();
        }
    }

    /**
     * The node's own name is the template name. A missing data source reads as LOCAL, a missing
     * target as LIST and a missing header flag as false. A stored enum text that matches no
     * constant makes getEnum throw IllegalArgumentException.
     */
    private static MappingTemplate loadMappingTemplate( final Preferences prefMappingTemplate ) {
        LOG.entering( Level.TRACE, "loadMappingTemplate", prefMappingTemplate );
        final String templateName = prefMappingTemplate.name();
        final DataSource dataSource = getEnum( prefMappingTemplate, PREF_DATA_SOURCE, DataSource.LOCAL );
        final ImportTarget importTarget = getEnum( prefMappingTemplate, PREF_UPDATED_OBJECT, ImportTarget.LIST );
        final boolean hasHeader = prefMappingTemplate.getBoolean( PREF_HAS_HEADER, false );
        return new MappingTemplate( templateName, dataSource, importTarget, hasHeader );
    }

    /**
     * Overwrites any template with the same name. It writes the import target, data source,
     * delimiter, header flag and disposition settings, then one item node for each mapped item.
     */
    public static void saveMappingTemplate(
            final String templateName,
            final DataSource dataSource,
            final ImportTarget importTarget,
            final MappingModel model ) {

        LOG.entering( "saveMappingTemplate", templateName, dataSource, importTarget, model );

        Preferences prefMappingTemplate = ROOT.node( NODE_MAPPING_TEMPLATES ).node( templateName );
        // (re)create preference node to remove all properties (node props are dynamic).
        try {
            // Dropping and recreating the node clears keys the model no longer sets and item nodes
            // left over from a longer earlier save. If removal fails, the failure is ignored and
            // the new values are written over the old node.
            prefMappingTemplate.removeNode();
            // The removed node object throws IllegalStateException on any write, so a fresh lookup
            // is required.
            prefMappingTemplate = ROOT.node( NODE_MAPPING_TEMPLATES ).node( templateName );
        } catch ( final BackingStoreException ignored ) {
        }
        prefMappingTemplate.put( PREF_UPDATED_OBJECT, importTarget.name() );
        prefMappingTemplate.put( PREF_DATA_SOURCE, dataSource.name() );
        // A CUSTOM type stores the user's own text; any other type stores its fixed delimiter. A
        // null result is not stored, and applyMappingTemplate then falls back to a comma.
        final String delimiter = ( model.getDelimiterType() == DelimiterType.CUSTOM ? model.getCustomDelimiter() : model.getDelimiterType().getDelimiter() );
        if ( delimiter != null ) {
            prefMappingTemplate.put( PREF_DELIMITER, delimiter );
        }
        prefMappingTemplate.putBoolean( PREF_HAS_HEADER, model.hasHeader() );
        prefMappingTemplate.put( PREF_DISPOSITION_SOURCE, model.getDispositionSource().name() );
        if ( model.getDispositionName() != null ) {
            prefMappingTemplate.put( PREF_DISPOSITION_NAME, model.getDispositionName() );
        }
        // NULL_SOURCE_FIELD is compared by identity as the "no field" marker. Both name and index
        // are stored so that applying can match either by header name or by column position.
        if ( model.getDispositionSourceField() != NULL_SOURCE_FIELD ) {
            prefMappingTemplate.put( PREF_DISPOSITION_SOURCE_FIELD_NAME, model.getDispositionSourceField().getName() );
            prefMappingTemplate.putInt( PREF_DISPOSITION_SOURCE_FIELD_INDEX, model.getDispositionSourceField().getIndex() );
        }

        final Preferences prefMappingItems = prefMappingTemplate.node( NODE_MAPPING_ITEMS );
        // Only mapped items get a node, so the node names stay consecutive. Items mapped,
        // unmapped, mapped are saved as nodes 0 and 1.
        int i = 0;
        for ( final MappingItem item : model.getMappingItems() ) {
            if ( item.getSourceField() == NULL_SOURCE_FIELD ) {
                continue;
            }
            LOG.trace( "saving mapping item: " + item );
            final Preferences prefMappingItem = prefMappingItems.node( String.valueOf( i ) );
            prefMappingItem.put( PREF_SOURCE_FIELD_NAME, item.getSourceField().getName() );
            prefMappingItem.putInt( PREF_SOURCE_FIELD_INDEX, item.getSourceField().getIndex() );
            prefMappingItem.put( PREF_CRM_FIELD_NAME, item.getCrmFieldName() );
            // The key flag is looked up in the model by CRM field name rather than read from the
            // item.
            prefMappingItem.putBoolean( PREF_IS_KEY, model.isCRMFieldKey( item.getCrmFieldName() ) );
            ++i;
        }
    }

    /**
     * Loads a saved template into the model in a fixed order. First it checks the header policy
     * and the key fields; if either check throws, the model is left unchanged. Next it sets the
     * header flag, delimiter and disposition. Last, it replaces all mapping items. An unknown
     * template name gives an empty node, so the defaults apply and no items are added.
     */
    public static void applyMappingTemplate(
            final String templateName,
            final MappingModel model,
            final Set<String> crmFields,
            final boolean allowLocalHeaded,
            final boolean onlyPrimaryNumberKey
    ) throws TemplateApplyException {

        LOG.entering( "applyMappingTemplate", templateName, model, crmFields, allowLocalHeaded, onlyPrimaryNumberKey );

        final Preferences prefMappingTemplate = ROOT.node( NODE_MAPPING_TEMPLATES ).node( templateName );

        final boolean hasHeader = prefMappingTemplate.getBoolean( PREF_HAS_HEADER, false /*default*/ );
        final DataSource dataSource = getEnum( prefMappingTemplate, PREF_DATA_SOURCE, DataSource.LOCAL );
        // A LOCAL template with a header is refused unless the caller allows it. This is thrown
        // before the try block, so it reaches the caller as HeadedTemplateDisallowedException
        // itself.
        if ( ( dataSource == DataSource.LOCAL ) && hasHeader && !allowLocalHeaded ) {
            throw new HeadedTemplateDisallowedException( templateName );
        }
        try {
            if ( onlyPrimaryNumberKey ) {
                // Only keys among the given CRM fields count. Template keys {number1, x} with x
                // not in crmFields leave {number1} and pass; {number1, email} with both present
                // leaves two keys and throws.
                final Set<String> keyFields = getKeyFields( prefMappingTemplate );
                keyFields.retainAll( crmFields );
                if ( ( keyFields.size() != 1 ) || !keyFields.contains( PRIMARY_NUMBER ) ) {
                    throw new InconsistentKeyFieldsException();
                }
            }
            model.setHasHeader( hasHeader );
            // A template saved without a delimiter falls back to a comma; any other text is a
            // custom delimiter.
            final String delimiter = prefMappingTemplate.get( PREF_DELIMITER, DelimiterType.COMMA.getDelimiter() );
            model.setDelimiterType( DelimiterType.getByDelimiter( delimiter ) );
            if ( model.getDelimiterType() == DelimiterType.CUSTOM ) {
                model.setCustomDelimiter( delimiter );
            }
            // Maps names to the model's current source fields for header-based lookups. If two
            // fields share a name, the last one wins.
            final Map<String, SourceField> sourceFieldsMap = new HashMap<String, SourceField>();
            for ( final SourceField sourceField : model.getSourceFields() ) {
                sourceFieldsMap.put( sourceField.getName(), sourceField );
            }
            final DispositionSource dispositionSource = getEnum( prefMappingTemplate, PREF_DISPOSITION_SOURCE, DispositionSource.DB );
            model.setDispositionSource( dispositionSource != null ? dispositionSource : DispositionSource.DB );
            model.setDispositionName( prefMappingTemplate.get( PREF_DISPOSITION_NAME, null ) );
            final String dispositionSourceFieldName = prefMappingTemplate.get( PREF_DISPOSITION_SOURCE_FIELD_NAME, null );
            // A missing index reads as the marker's own index, so the first branch applies.
            // Without a known header, the field is rebuilt from its column index. With a header,
            // it is matched by saved name and falls back to the marker when the name no longer
            // exists.
            final int dispositionSourceFieldIndex = prefMappingTemplate.getInt( PREF_DISPOSITION_SOURCE_FIELD_INDEX, NULL_SOURCE_FIELD.getIndex() );
            if ( dispositionSourceFieldIndex == NULL_SOURCE_FIELD.getIndex() ) {
                model.setDispositionSourceField( NULL_SOURCE_FIELD );
            } else if ( !model.isHeaderKnown() ) {
                model.setDispositionSourceField( new SourceField( dispositionSourceFieldIndex ) );
            } else {
                final SourceField sourceField = sourceFieldsMap.get( dispositionSourceFieldName );
                model.setDispositionSourceField( sourceField != null ? sourceField : NULL_SOURCE_FIELD );
            }
            // Existing items are cleared first, so the model ends with only the template's items.
            model.removeMappingItems( model.getMappingItems() );
            final Preferences prefMappingItems = prefMappingTemplate.node( NODE_MAPPING_ITEMS );
            for ( final String nodeName : prefMappingItems.childrenNames() ) {
                final Preferences prefMappingItem = prefMappingItems.node( nodeName );
                SourceField sourceField;
                // A known header matches items by source field name. Otherwise they are matched by
                // column index, which means the stored name is ignored.
                if ( model.isHeaderKnown() ) {
                    final String sourceFieldName = prefMappingItem.get( PREF_SOURCE_FIELD_NAME, null );
                    sourceField = StrUtils.isBlank( sourceFieldName ) ? NULL_SOURCE_FIELD : sourceFieldsMap.get( sourceFieldName );
                    if ( sourceField == null ) {
                        // can't find a field with that name - fallback to simple "disabled" source field
                        sourceField = NULL_SOURCE_FIELD;
                    }
                } else {
                    final int sourceFieldIndex = prefMappingItem.getInt( PREF_SOURCE_FIELD_INDEX, NULL_SOURCE_FIELD.getIndex() );
                    sourceField = sourceFieldIndex == NULL_SOURCE_FIELD.getIndex() ? NULL_SOURCE_FIELD : new SourceField( sourceFieldIndex );
                }
                final String crmFieldName = prefMappingItem.get( PREF_CRM_FIELD_NAME, null );
                LOG.trace( format( "processing mapping item: crm field: [%1$s]; sourceField: [%2$s]", crmFieldName, sourceField ) );
                // Items with a blank CRM name, or a CRM field outside crmFields, are logged and
                // skipped rather than failing the whole template.
                if ( !StrUtils.isBlank( crmFieldName ) && crmFields.contains( crmFieldName ) ) {
                    model.addMappingItem( crmFieldName, sourceField );
                    // A missing is-key value makes the item a key, per DEFAULT_KEY_VALUE.
                    model.setCRMFieldKey( crmFieldName, prefMappingItem.getBoolean( PREF_IS_KEY, DEFAULT_KEY_VALUE ) );
                } else {
                    final String MSG_UNKNOWN_CMR = "applyMappingTemplate(): ignored mapping item: mapping template [%1$s] contains unknown crm field: [%2$s]";
                    LOG.info( format( MSG_UNKNOWN_CMR, templateName, crmFieldName ) );
                }
            }
        } catch ( final BackingStoreException e ) {
            // Read failures are wrapped with a localized message naming the template, so callers
            // only need to handle TemplateApplyException.
            throw new TemplateApplyException(
                    MessageFormat.format( Messages.ERR_TEMPLATE_READ, templateName, e.getMessage() ),
                    e
            );
        }
    }

    /**
     * Each name is removed on its own, and failures are ignored, so one failure does not stop the
     * rest. A name that doesn't exist is created by node() and then removed.
     */
    public static void removeMappingTemplates( final Collection<String> templatesNames ) {
        LOG.entering( "removeMappingTemplates", templatesNames );
        final Preferences prefMappingTemplates = ROOT.node( NODE_MAPPING_TEMPLATES );
        for ( final String templateName : templatesNames ) {
            try {
                prefMappingTemplates.node( templateName ).removeNode();
            } catch ( final BackingStoreException ignored ) {
            }
        }
    }

    /**
     * Checked base for every template-apply failure. Its constructors are private, so only this
     * class raises it.
     */
    @SuppressWarnings("serial")
    public static class TemplateApplyException extends Exception {
        private TemplateApplyException(final String message) {
            super( message );
        }

        private TemplateApplyException(final String message, final Throwable cause) {
            super( message, cause );
        }
    }

    @SuppressWarnings("serial")
    public static class HeadedTemplateDisallowedException extends TemplateApplyException {
        private HeadedTemplateDisallowedException( final String templateName ) {
            super( MessageFormat.format( Messages.ERR_HEADED_TEMPLATE_DISALLOWED, templateName ) );
        }
    }

    @SuppressWarnings("serial")
    public static class InconsistentKeyFieldsException extends TemplateApplyException {
        private InconsistentKeyFieldsException() {
            super(
                    MessageFormat.format( Messages.ERR_NON_PRIMARY_NUMBER_KEYS_IN_BASIC_MODE, PRIMARY_NUMBER )
            );
        }
    }

    /**
     * The default constant supplies both the enum class and the fallback name. A stored text that
     * names no constant throws IllegalArgumentException from Enum.valueOf. A null default is
     * rejected because no class could be derived from it.
     */
    private static <T extends Enum<T>> T getEnum( final Preferences preferences, final String key, final T defaultValue ) {
        if ( defaultValue == null ) {
            throw new IllegalArgumentException();
        }
        @SuppressWarnings("unchecked")
        final Class<T> cls = (Class<T>) defaultValue.getClass();
        return Enum.valueOf( cls, preferences.get( key, defaultValue.name() ) );
    }

    /**
     * Collects the CRM names of items whose is-key is true or missing, skipping blank names. It
     * returns a new set, so the caller may change it.
     */
    private static Set<String> getKeyFields( final Preferences prefMappingTemplate ) throws BackingStoreException {
        LOG.entering( Level.TRACE, "getKeyFields", prefMappingTemplate );
        final Set<String> keyFields = new HashSet<String>();
        final Preferences prefMappingItems = prefMappingTemplate.node( NODE_MAPPING_ITEMS );
        for ( final String nodeName : prefMappingItems.childrenNames() ) {
            final Preferences prefMappingItem = prefMappingItems.node( nodeName );
            final String crmFieldName = prefMappingItem.get( PREF_CRM_FIELD_NAME, null );
            if ( StrUtils.isBlank( crmFieldName ) ) {
                continue;
            }
            final boolean isKey = prefMappingItem.getBoolean( PREF_IS_KEY, DEFAULT_KEY_VALUE );
            if ( isKey ) {
                keyFields.add( crmFieldName );
            }
        }
        LOG.exiting( Level.TRACE, "getKeyFields", keyFields );
        return keyFields;
    }

    /**
     * Pairs a source field name with its last-use time. The natural order is newest first, which
     * both loadSmartMapping and trimSmartMappingStorage rely on.
     */
    private static class SourceFieldInfo implements Comparable<SourceFieldInfo> {

        private final String sourceFieldName;

        private final long time;

        public SourceFieldInfo(final String sourceFieldName, final long time ) {
            this.sourceFieldName = sourceFieldName;
            this.time = time;
        }

        @Override
        public int compareTo(final SourceFieldInfo o) {
            // Reversed order: a smaller time ranks after a larger one, so 300 comes before 100.
            // Comparing instead of subtracting keeps large long differences from overflowing an
            // int result.
            if ( time < o.time ) {
                return 1;
            } else if ( time == o.time ) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
