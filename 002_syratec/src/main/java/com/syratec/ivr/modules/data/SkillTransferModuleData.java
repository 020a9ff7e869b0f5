/*
 * Holds the settings of a call-routing step that transfers a caller to agents by skill. It covers
 * queue times, keypad digits, voicemail fallback, announcements, connectors, skill lists, priority
 * change, callback prompts and TCPA consent text. JAXB binds it field by field, and a few
 * getter/setter pairs accept name-only XML forms. The default constructor fills defaults, the copy
 * constructor deep-copies most parts, validate checks the settings in a fixed order and throws the
 * first matching nested exception, and restoreExternalObjects re-binds every referenced object
 * through the cache, collecting those it cannot find. classicConnectors is not serialized and is
 * filled only by restoreExternalObjects.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.acd.SkillTransferAlgorithm;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.constants.client.MessageConstants;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.common.IVRConstants;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.EwtAnnouncementItem;
import com.syratec.ivr.common.media.MultiLanguagesEwtAnnouncement;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.VariableException;
import com.syratec.util.Compression;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SkillTransferModuleData extends ModuleData
{
    /**
     * Used only in validate, to log a variable lookup failure before it is turned into a module
     * exception.
     */
    private static final Logger LOG = new Logger(SkillTransferModuleData.class);
    /**
     * Picks which of vmPersonalBox or vmSkillBox is used by getSelectedVmBoxName,
     * setSelectedVmBox, validate and restoreExternalObjects; restoreExternalObjects resolves a
     * PERSONAL box as a USER object and a SKILL box as a SKILL object.
     */
    public enum VMBoxType {
        PERSONAL, SKILL
    }
    /**
     * Direction applied together with priorityChangeValue; the default constructor picks INCREASE.
     */
    public enum PriorityChangeType {
        INCREASE, DECREASE
    }
    /**
     * The default constructor picks KEEP_AS_RECORDINGD; the copy constructor carries the value
     * over, but toString does not print it.
     */
    public enum RecordedFilesActions {
        KEEP_AS_RECORDINGD, SEND_TO_AGENT;
    }
    /**
     * validate rejects values below IVRConstants.MIN_QUEUE_TIME and sets no upper bound here.
     */
    public int maxQueueTime;

    /**
     * Whether transferred call should be queued if the requested agent is on another call.
     */
    public boolean queueIfOnCall;

    /**
     * Defaults to 600; validate checks it is not negative only while queueIfOnCall is true, so 0
     * is accepted.
     */
    public int onCallQueueTime;

    /**
     * Should the call be queued if the agent/skill is not ready/logged out.
     */
    public boolean queueIfOnBreakOrLoggedOut;

    /**
     * Defaults to 600; validate checks it is not negative only while queueIfOnBreakOrLoggedOut is
     * true.
     */
    public int onBreakOrLoggedOutQueueTime;

    /**
     * Null means no digit is assigned. When set, validate requires one of validDigits and no clash
     * with callbackDigit or the active voicemail digit.
     */
    public Character terminationDigit;
    public Character callbackDigit;
    
    /**
     * Not set by the default constructor, so it starts false; it is copied and printed but not
     * checked by validate.
     */
    public boolean onQueueTimeoutExpiration;

    /**
     * Time (sec) to wait before start dialing an agent.
     */
    public int pauseBeforeTransfer;
    /**
     * Defaults to IVRConstants.DEFAULT_RING_TIME and can also be set through setMaxRingTime;
     * validate does not check it.
     */
    public int maxRingTime;

    public boolean placeOnBreakIfNoAnswer;

    /**
     * Together with vmTransferOnDigit this decides whether validate requires the selected
     * voicemail box and whether restoreExternalObjects resolves it.
     */
    public boolean vmTransferOnQueueTimeout;

    /**
     * When true, vmTransferDigit must be non-null. When false, vmTransferDigit is left out of the
     * digit checks even if it still holds a value.
     */
    public boolean vmTransferOnDigit;
    public Character vmTransferDigit;

    /**
     * Defaults to SKILL. Both validate and restoreExternalObjects switch on it while a voicemail
     * transfer is enabled, and switching on a null enum throws NullPointerException.
     */
    public VMBoxType vmBoxType;
    public ExternalObject vmPersonalBox;
    public ExternalObject vmSkillBox;

    public boolean clearDigitBuffer;

    public boolean enableMusicOnHold;

    /**
     * Only enabled items of type PROMPT are checked by validate and contribute prompts to
     * getPromptsUsedInAnnouncements.
     */
    public List<SkillTransferAnnouncementItem> announcements;

    /**
     * restoreExternalObjects resolves each entry as a CONNECTOR and then a copy of it as a
     * CLASSIC_CONNECTOR.
     */
    public List<ExternalObject> connectors;
    
    /**
     * Excluded from XML and rebuilt from scratch by each restoreExternalObjects call. It holds
     * only the copies whose CONNECTOR and CLASSIC_CONNECTOR lookups both succeeded, so it is empty
     * until that method has run.
     */
    @XmlTransient
    public List<ExternalObject> classicConnectors;

    public PriorityChangeType priorityChangeType;
    /**
     * Either a constant or a variable reference. validate requires it to be non-null and to carry
     * a variable name when a variable is selected. getVariablesInUse reads it without a null
     * guard.
     */
    public ValueHolder priorityChangeValue;

    public ArrayList<ExternalObject> listOfSkills;

    /**
     * Each holder either selects a variable, checked by validate and reported by
     * getVariablesInUse, or wraps a fixed skill object that restoreExternalObjects resolves as a
     * SKILL.
     */
    public ArrayList<ExternalObjectHolder> listOfSkillsEx;

    @Deprecated
    public int taskType;

    /**
     * The copy constructor shares this instance instead of copying it, so a change made through
     * one module's algorithm object is visible in its copies.
     */
    public SkillTransferAlgorithm transferAlgorithm;

    public RecordedFilesActions recordedFilesAction;

    // Callback
    public ExternalObject callbackNumberToCav;
    /**
     * Both callback CAV references start null and are resolved as CAV objects only when set.
     */
    public ExternalObject callbackNumberFromCav;

    /**
     * This and the other callback prompt fields are filled with fixed default objects by
     * setCallbackFieldsToDeafaults whenever they are null. restoreExternalObjects resolves each
     * non-null one as a PROMPT.
     */
    public ExternalObject callbackPhoneNumberPrompt;
    public ExternalObject callbackConfirmingPhoneNumberPrompt;
    public ExternalObject callbackEnteringPhoneNumberPrompt;
    /**
     * Private with a getter and setter, yet still serialized because of FIELD access.
     */
    private ExternalObject callbackRecordingCallerNamePrompt;
    public ExternalObject callbackConfirmationPrompt;
    /**
     * Zero is treated as unset and replaced by IVRConstants.DEFAULT_CALLBACK_QUEUE_TIMEOUT_SEC.
     * validate requires the value to lie within the MIN/MAX callback queue timeout constants, both
     * ends inclusive.
     */
    public int callbackQueueTimeoutSec;
    /**
     * Zero is treated as unset and replaced by
     * IVRConstants.DEF_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC. validate requires the value to lie
     * within the MIN/MAX enter-digits constants, both ends inclusive.
     */
    public int callbackEnterDigitsMaxTimeSec;
    public boolean callbackAllowInternational;
    
    // TCPA consent
    public boolean isTcpaConsentEnabled;
    /**
     * Stored as the output of Compression.compressBase64 over the message bytes, not as readable
     * text; the copy constructor and toString pass that encoded form along unchanged.
     */
    public String tcpaConsentText;
    
    public boolean ignoreSkillsOrder;

    /**
     * Declared as MultiLanguagesPrompt, but getPromptsUsedInAnnouncements and
     * getCustomEwtAnnouncement cast it to MultiLanguagesEwtAnnouncement, so any non-null value
     * must be of that subtype. It starts null.
     */
    public MultiLanguagesPrompt customEwtAnnouncement;
    
    private boolean recordCallerNameOnQueueCallback;
    
    /**
     * The twelve telephone keypad keys. It is wrapped unmodifiable so the shared static list
     * cannot be changed by callers.
     */
    public static final Collection<Character> validDigits = Collections.unmodifiableList(Arrays.asList('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '#', '*'));

    /**
     * Builds a module with defaults. Callback prompts and timeouts come from
     * setCallbackFieldsToDeafaults, and the TCPA text from the message constant. Fields not named
     * here keep Java defaults: the digits, voicemail boxes, callback CAVs and
     * customEwtAnnouncement are null, and the other booleans are false.
     */
    public SkillTransferModuleData()
    {
        this.maxQueueTime = IVRConstants.DEFAULT_SKILL_TRANSFER_QUEUE_TIME;
        this.queueIfOnCall = true;
        this.onCallQueueTime = 600;
        this.queueIfOnBreakOrLoggedOut = false;
        this.onBreakOrLoggedOutQueueTime = 600;
        this.pauseBeforeTransfer = 0;
        this.maxRingTime = IVRConstants.DEFAULT_RING_TIME;
        this.placeOnBreakIfNoAnswer = true;
        this.vmBoxType = VMBoxType.SKILL;
        this.clearDigitBuffer = true;
        this.enableMusicOnHold = true;
        this.priorityChangeType = PriorityChangeType.INCREASE;
        this.taskType = 0;

        this.announcements = new ArrayList<SkillTransferAnnouncementItem>();
        this.connectors = new ArrayList<ExternalObject>();

        this.classicConnectors = new ArrayList<ExternalObject>();
        // The default priority change holds an IntegerValue built from 10 rather than a variable,
        // so the validate check for a variable name does not apply to it.
        priorityChangeValue = new ValueHolder( new IntegerValue( false, 10L ) );
        listOfSkillsEx = new ArrayList<>();
        // dispo is not declared in this class; the default module assigns it a fixed object here.
        dispo = new ExternalObject(-5L, "Abandon");
        transferAlgorithm = new SkillTransferAlgorithm();
        recordedFilesAction = RecordedFilesActions.KEEP_AS_RECORDINGD;
        // At this point every callback prompt is null and both callback timeouts are 0, so this
        // call fills all of them.
        setCallbackFieldsToDeafaults( this );

        // getBytes uses the platform default charset before compression.
        this.tcpaConsentText = Compression.compressBase64( SkillTransferModuleData.getTcpaConsentText().getBytes() );
        this.ignoreSkillsOrder = false;
    }

    /**
     * Deep copy used to duplicate a module. List elements, prompt objects and the priority value
     * are copied, while enums, Characters, Strings and transferAlgorithm are shared. The source's
     * four lists and priorityChangeValue must be non-null, or this throws NullPointerException.
     */
    public SkillTransferModuleData( SkillTransferModuleData other )
    {
        super( other );
        this.maxQueueTime = other.maxQueueTime;
        this.queueIfOnCall = other.queueIfOnCall;
        this.onCallQueueTime = other.onCallQueueTime;
        this.queueIfOnBreakOrLoggedOut = other.queueIfOnBreakOrLoggedOut;
        this.onBreakOrLoggedOutQueueTime = other.onBreakOrLoggedOutQueueTime;
        this.terminationDigit = other.terminationDigit;
        this.callbackDigit = other.callbackDigit;
        this.onQueueTimeoutExpiration = other.onQueueTimeoutExpiration;
        this.pauseBeforeTransfer = other.pauseBeforeTransfer;
        this.maxRingTime = other.maxRingTime;
        this.placeOnBreakIfNoAnswer = other.placeOnBreakIfNoAnswer;
        this.vmTransferOnQueueTimeout = other.vmTransferOnQueueTimeout;
        this.vmTransferOnDigit = other.vmTransferOnDigit;
        this.vmTransferDigit = other.vmTransferDigit;
        this.vmBoxType = other.vmBoxType;
        // The voicemail boxes and callback objects may be null in a default instance, so they go
        // through ExternalObject.copy, while list elements use the ExternalObject copy
        // constructor.
        this.vmPersonalBox = ExternalObject.copy( other.vmPersonalBox );
        this.vmSkillBox = ExternalObject.copy( other.vmSkillBox );
        this.clearDigitBuffer = other.clearDigitBuffer;
        this.enableMusicOnHold = other.enableMusicOnHold;
        this.taskType = other.taskType;

        // The new lists are sized to the source lists, and each element is copied, so editing an
        // item in the copy leaves the source untouched.
        this.announcements = new ArrayList<SkillTransferAnnouncementItem>( other.announcements.size() );
        for( SkillTransferAnnouncementItem item : other.announcements )
        {
            announcements.add( new SkillTransferAnnouncementItem( item ) );
        }

        this.connectors = new ArrayList<ExternalObject>( other.connectors.size() );
        for( ExternalObject connector : other.connectors )
        {
            this.connectors.add( new ExternalObject( connector ) );
        }

        this.classicConnectors = new ArrayList<ExternalObject>( other.classicConnectors.size() );
        for( ExternalObject connector : other.classicConnectors )
        {
            this.classicConnectors.add( new ExternalObject( connector ) );
        }

        this.listOfSkillsEx = new ArrayList<ExternalObjectHolder>( other.listOfSkillsEx.size() );
        for( ExternalObjectHolder skill : other.listOfSkillsEx )
        {
            this.listOfSkillsEx.add( new ExternalObjectHolder( skill ) );
        }

        this.priorityChangeType = other.priorityChangeType;
        // clone returns Object, so the cast is needed. A null priorityChangeValue in the source
        // throws here.
        this.priorityChangeValue = (ValueHolder) other.priorityChangeValue.clone();
        this.transferAlgorithm = other.transferAlgorithm;
        this.recordedFilesAction = other.recordedFilesAction;

        this.callbackNumberToCav = ExternalObject.copy( other.callbackNumberToCav );
        this.callbackNumberFromCav = ExternalObject.copy( other.callbackNumberFromCav );
        this.callbackPhoneNumberPrompt = ExternalObject.copy( other.callbackPhoneNumberPrompt );
        this.callbackConfirmingPhoneNumberPrompt = ExternalObject.copy( other.callbackConfirmingPhoneNumberPrompt );
        this.callbackEnteringPhoneNumberPrompt = ExternalObject.copy( other.callbackEnteringPhoneNumberPrompt );
        this.callbackRecordingCallerNamePrompt = ExternalObject.copy( other.callbackRecordingCallerNamePrompt );
        this.callbackConfirmationPrompt = ExternalObject.copy( other.callbackConfirmationPrompt );
        this.callbackQueueTimeoutSec = other.callbackQueueTimeoutSec;
        this.callbackEnterDigitsMaxTimeSec = other.callbackEnterDigitsMaxTimeSec;
        this.callbackAllowInternational = other.callbackAllowInternational;
        this.tcpaConsentText = other.tcpaConsentText;
        this.isTcpaConsentEnabled = other.isTcpaConsentEnabled;
        this.ignoreSkillsOrder = other.ignoreSkillsOrder;
        // The default constructor leaves customEwtAnnouncement null, so the copy is guarded and
        // stays null in that case.
        if (other.customEwtAnnouncement != null){
            this.customEwtAnnouncement = other.customEwtAnnouncement.getCopy();
        }
        this.recordCallerNameOnQueueCallback = other.recordCallerNameOnQueueCallback;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder().append( '{' );
        sb.append( "maxQueueTime=" ).append( maxQueueTime );
        sb.append( ", queueIfOnCall=" ).append( queueIfOnCall );
        sb.append( ", onCallQueueTime=" ).append( onCallQueueTime );
        sb.append( ", queueIfOnBreakOrLoggedOut=" ).append( queueIfOnBreakOrLoggedOut );
        sb.append( ", onBreakOrLoggedOutQueueTime=" ).append( onBreakOrLoggedOutQueueTime );
        sb.append( ", terminationDigit=" ).append( terminationDigit );
        sb.append( ", callbackDigit=" ).append( callbackDigit );
        sb.append( ", pauseBeforeTransfer=" ).append( pauseBeforeTransfer );
        sb.append( ", maxRingTime=" ).append( maxRingTime );
        sb.append( ", placeOnBreakIfNoAnswer=" ).append( placeOnBreakIfNoAnswer );
        sb.append( ", vmTransferOnQueueTimeout=" ).append( vmTransferOnQueueTimeout );
        sb.append( ", vmTransferOnDigit=" ).append( vmTransferOnDigit );
        sb.append( ", vmTransferDigit=" ).append( vmTransferDigit );
        sb.append( ", vmBoxType=" ).append( vmBoxType );
        sb.append( ", vmPersonalBox=" ).append( vmPersonalBox );
        sb.append( ", vmSkillBox=" ).append( vmSkillBox );
        sb.append( ", clearDigitBuffer=" ).append( clearDigitBuffer );
        sb.append( ", enableMusicOnHold=" ).append( enableMusicOnHold );
        sb.append( ", priorityChangeType=" ).append( priorityChangeType );
        sb.append( ", priorityChangeValue=" ).append( priorityChangeValue );
        sb.append( ", taskType=" ).append( taskType );
        sb.append( ", transferAlgorithm=" ).append( transferAlgorithm );

        sb.append( ", connectors=" ).append( connectors );
        sb.append( ", announcements=" ).append( announcements );
        sb.append( ", callbackNumberToCav=" ).append( callbackNumberToCav );
        sb.append( ", callbackNumberFromCav=" ).append( callbackNumberFromCav );
        sb.append( ", callbackPhoneNumberPrompt=" ).append( callbackPhoneNumberPrompt );
        sb.append( ", callbackConfirmingPhoneNumberPromptId=" ).append( callbackConfirmingPhoneNumberPrompt );
        sb.append( ", callbackEnteringPhoneNumberPromptId=" ).append( callbackEnteringPhoneNumberPrompt );
        sb.append( ", callbackRecordingCallerNamePrompt=" ).append( callbackRecordingCallerNamePrompt );
        sb.append( ", callbackConfirmationPromptId=" ).append( callbackConfirmationPrompt );
        sb.append( ", callbackQueueTimeoutSec=" ).append( callbackQueueTimeoutSec );
        sb.append( ", callbackEnterDigitsMaxTimeSec=" ).append( callbackEnterDigitsMaxTimeSec );
        sb.append( ", callbackAllowInternational=" ).append( callbackAllowInternational );
        sb.append( ", isTcpaConsentEnabled=" ).append( isTcpaConsentEnabled );
        sb.append( ", tcpaConsentText=" ).append( tcpaConsentText );       
        sb.append( ", onQueueTimeoutExpiration=" ).append( onQueueTimeoutExpiration );       
        sb.append( ", ignoreSkillsOrder=" ).append( ignoreSkillsOrder );       
        sb.append( ", ewtAnnouncement=" ).append( customEwtAnnouncement );       
        sb.append( ", recordCallerNameOnQueueCallback=" ).append( recordCallerNameOnQueueCallback );       
        sb.append( '}' );
        return sb.toString();
    }

    @Deprecated
    public String getSelectedVmBoxName()
    {
        return this.vmBoxType == VMBoxType.PERSONAL
                ? (this.vmPersonalBox == null ? null : this.vmPersonalBox.getName())
                : (this.vmSkillBox == null ? null : this.vmSkillBox.getName());
    }

    public void setSelectedVmBox( ExternalObject vmBox )
    {
        if( this.vmBoxType == VMBoxType.PERSONAL )
        {
            this.vmPersonalBox = vmBox;
        }
        else
        {
            this.vmSkillBox = vmBox;
        }
    }

    @XmlElement( name = "skillGroup")
    String[] getXmlSkillGroup()
    {
        return null;
    }

    void setXmlSkillGroup( String[] groupNames )
    {
        this.listOfSkillsEx = new ArrayList<ExternalObjectHolder>( groupNames.length );
        for( String skillName : groupNames )
        {
            listOfSkillsEx.add( new ExternalObjectHolder( new ExternalObject( null,
                    skillName
            ) ) );
        }
    }

    @XmlElement( name = "listOfConnectors")
    String[] getXmlConnectors()
    {
        return null;
    }

    void setXmlConnectors( String[] connectorNames )
    {
        this.connectors = new ArrayList<ExternalObject>( connectorNames.length );
        for( String connectorName : connectorNames )
        {
            connectors.add( new ExternalObject( null, connectorName ) );
        }
    }

    @XmlElement( name = "vmBoxName")
    String getXmlVmBoxName()
    {
        return null;
    }

    void setXmlVmBoxName( String vmBoxName )
    {
        this.vmPersonalBox = new ExternalObject( null, vmBoxName );
        this.vmSkillBox = new ExternalObject( null, vmBoxName );
    }

    /**
     * Thrown by validate when vmTransferOnDigit is set but vmTransferDigit is null.
     */
    public static class VmTransferDigitNotSpecifiedException extends ModuleDataException
    {}

    /**
     * Thrown by validate in two cases: two active digits are equal, or an active digit is not in
     * validDigits.
     */
    public static class DigitConfigurationInvalidException extends ModuleDataException
    {}

    /**
     * Thrown by validate when a voicemail transfer is enabled and the box selected by vmBoxType is
     * null or has a blank name.
     */
    public static class VmBoxNotSpecifiedException extends ModuleDataException
    {}

    /**
     * Thrown by validate when priorityChangeValue is null, or selects a variable with no name.
     */
    public static class PriorityChangeVariableNotSpecifiedException extends ModuleDataException
    {}

    public static class AnnouncementNameNotSpecifiedException extends ModuleDataException
    {
        /**
         * Position in announcements, counting disabled and non-prompt items too; for example, a
         * missing prompt on the third item gives 2 even if the first item is disabled.
         */
        public final int index;

        AnnouncementNameNotSpecifiedException( int index )
        {
            this.index = index;
        }
    }

    public static class SkillVariableNameNotSpecifiedOrDoesNotExistException extends ModuleDataException
    {
        /**
         * Null when the holder had no variable name; otherwise the name the owning script could
         * not resolve.
         */
        private final String variableName;

        SkillVariableNameNotSpecifiedOrDoesNotExistException( String variableName )
        {
            this.variableName = variableName;
        }

        public String getVariableName()
        {
            return variableName;
        }
    }
    
    /**
     * Carries the bounds that were checked along with the rejected value, so callers can report
     * the allowed range.
     */
    public static final class CallbackTimoutIsOutOfRangeException extends ModuleDataException {
        private final int min;
        private final int max;
        private final int value;

        public CallbackTimoutIsOutOfRangeException(int min, int max, int value) {
            super(String.format("Callback timeout is out of range. min: %1$s; max: %2$s; value: %3$s", min, max, value));
            this.min = min;
            this.max = max;
            this.value = value;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        public int getValue() {
            return value;
        }
    }
    
    /**
     * Only the rejected value is carried; the lower bound is IVRConstants.MIN_QUEUE_TIME.
     */
    public static final class MaxQueueTimeIsInvalidException extends ModuleDataException {
        private final int value;

        public MaxQueueTimeIsInvalidException(int value) {
            super(String.format("Max queue timeout is out of range, value: %1$s", value));
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    
    /**
     * Raised for a negative onCallQueueTime while queueIfOnCall is set.
     */
    public static final class CallQueueTimeIsInvalidException extends ModuleDataException {
        private final int value;

        public CallQueueTimeIsInvalidException(int value) {
            super(String.format("Call queue timeout is out of range, value: %1$s", value));
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    
    /**
     * Raised for a negative onBreakOrLoggedOutQueueTime while queueIfOnBreakOrLoggedOut is set.
     */
    public static final class CallQueueNoAgentTimeIsInvalidException extends ModuleDataException {
        private final int value;

        public CallQueueNoAgentTimeIsInvalidException(int value) {
            super(String.format("Call queue when no agent timeout is out of range, value: %1$s", value));
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    
    /**
     * Carries the enter-digits bounds and the rejected value, in the same way as the queue timeout
     * exception.
     */
    public static final class CallbackEnterDigitsTimeoutIsOutOfRangeException extends ModuleDataException {
        private final int min;
        private final int max;
        private final int value;

        public CallbackEnterDigitsTimeoutIsOutOfRangeException(int min, int max, int value) {
            super(String.format("Callback entering digits max timeout is out of range. min: %1$s; max: %2$s; value: %3$s", min, max, value));
            this.min = min;
            this.max = max;
            this.value = value;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Finds invalid values of properties
     * @throws ModuleDataException invalid data
     */
    @Override
    public void validate(IVRScript owner) throws ModuleDataException
    {
        // This runs first, so a missing digit is reported as not specified rather than as a digit
        // conflict.
        if( vmTransferOnDigit && vmTransferDigit == null )
        {
            throw new SkillTransferModuleData.VmTransferDigitNotSpecifiedException();
        }

        // Only an enabled voicemail digit takes part in the checks; a leftover vmTransferDigit
        // with vmTransferOnDigit false is ignored.
        final Character vmDigit = vmTransferOnDigit ? vmTransferDigit : null;

        // Each clause needs its left digit non-null, so two unset digits never clash. Example:
        // terminationDigit '#' and callbackDigit '#' make the second clause true and throw, while
        // '#' and '*' pass.
        if( vmDigit != null && (vmDigit.equals( terminationDigit ) || vmDigit.equals( callbackDigit ))
                || terminationDigit != null && (terminationDigit.equals( vmDigit ) || terminationDigit.equals( callbackDigit ))
                || callbackDigit != null && (callbackDigit.equals( vmDigit ) || callbackDigit.equals( terminationDigit )) )
        {
            throw new SkillTransferModuleData.DigitConfigurationInvalidException();
        }

        // Rejects any set digit outside the keypad keys; for example, callbackDigit 'A' throws
        // here even when no other digit is set.
        if( vmDigit != null && !validDigits.contains( vmDigit ) ||
                terminationDigit != null && !validDigits.contains( terminationDigit ) ||
                callbackDigit != null && !validDigits.contains( callbackDigit ) )
        {
            throw new SkillTransferModuleData.DigitConfigurationInvalidException();
        }

        if( vmTransferOnQueueTimeout || vmTransferOnDigit )
        {
            // Only the box matching vmBoxType must be present; the other box may be null or blank.
            switch( vmBoxType )
            {
                case PERSONAL:
                    if( vmPersonalBox == null || StrUtils.isBlank( vmPersonalBox.getName() ) )
                    {
                        throw new SkillTransferModuleData.VmBoxNotSpecifiedException();
                    }
                    break;
                case SKILL:
                    if( vmSkillBox == null || StrUtils.isBlank( vmSkillBox.getName() ) )
                    {
                        throw new SkillTransferModuleData.VmBoxNotSpecifiedException();
                    }
                    break;
            }
        }

        // && binds tighter than ||, so this reads: the value is null, or a variable is selected
        // without a name. A constant value passes without further checks.
        if( priorityChangeValue == null || priorityChangeValue.isVariableSelected() && priorityChangeValue
                .getVariableName() == null )
        {
            throw new SkillTransferModuleData.PriorityChangeVariableNotSpecifiedException();
        }

        if (announcements != null){
            // Counts every item so the index thrown matches the item's position in the list.
            int index = 0;
            for( SkillTransferAnnouncementItem announcement : announcements )
            {
                if ( announcement.isEnabled()) {
                    // Only PROMPT announcements are checked; other types pass without a check.
                    switch (announcement.getAnnType()){
                    case PROMPT:
                        String promptName = announcement.getPrompt() == null ? null : announcement.getPrompt().getName();
                        if (promptName == null){
                            throw new SkillTransferModuleData.AnnouncementNameNotSpecifiedException(index);
                        }
                        break;
                    }
                }
                index++;
            }
        }
        
        // listOfSkillsEx must be non-null here. Holders with a fixed skill are not checked by
        // validate.
        for( ExternalObjectHolder h : listOfSkillsEx )
        {
            if( h.isVarSelected() )
            {
                if( h.getVariableName() == null )
                {
                    throw new SkillTransferModuleData.SkillVariableNameNotSpecifiedOrDoesNotExistException(null);
                }
                try {
                    // With no owner script, only the presence of a name is checked, not whether
                    // the variable exists.
                    if (owner != null){
                        // The returned variable is not used; the call matters only for the
                        // VariableException it throws when the name does not resolve.
                        owner.getVariable(h.getVariableName());
                    }
                } catch (VariableException e) {
                    // The cause is logged because the thrown module exception carries only the
                    // variable name, not the original exception.
                    LOG.info(e);
                    throw new SkillTransferModuleData.SkillVariableNameNotSpecifiedOrDoesNotExistException( h.getVariableName() );
                }                
            }
        }
        
        // Both ends are inclusive: a value equal to MIN or MAX passes, and one below MIN or above
        // MAX throws with both bounds attached.
        if (this.callbackQueueTimeoutSec < IVRConstants.MIN_CALLBACK_QUEUE_TIMEOUT_SEC|| this.callbackQueueTimeoutSec > IVRConstants.MAX_CALLBACK_QUEUE_TIMEOUT_SEC){
            throw new CallbackTimoutIsOutOfRangeException(IVRConstants.MIN_CALLBACK_QUEUE_TIMEOUT_SEC, IVRConstants.MAX_CALLBACK_QUEUE_TIMEOUT_SEC, this.callbackQueueTimeoutSec);
        }
        
        if (this.callbackEnterDigitsMaxTimeSec < IVRConstants.MIN_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC || this.callbackEnterDigitsMaxTimeSec > IVRConstants.MAX_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC){
            throw new CallbackEnterDigitsTimeoutIsOutOfRangeException(IVRConstants.MIN_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC, IVRConstants.MAX_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC, this.callbackEnterDigitsMaxTimeSec);
        }
        
        // No upper limit is checked, so any value at or above IVRConstants.MIN_QUEUE_TIME passes.
        if (this.maxQueueTime < IVRConstants.MIN_QUEUE_TIME){
            throw new MaxQueueTimeIsInvalidException(this.maxQueueTime);
        }

        // The queue time matters only when queuing on a busy agent is enabled, so a negative value
        // with queueIfOnCall false is accepted.
        if (this.queueIfOnCall && this.onCallQueueTime < 0){
            throw new CallQueueTimeIsInvalidException(this.onCallQueueTime);
        }
        

        if (this.queueIfOnBreakOrLoggedOut && this.onBreakOrLoggedOutQueueTime < 0){
            throw new CallQueueNoAgentTimeIsInvalidException(this.onBreakOrLoggedOutQueueTime);
        }
    }

    @Override
    public Collection<String> getVariablesInUse()
    {
        Set<String> result = new HashSet<String>();
        if (this.priorityChangeValue.isVariableSelected() && this.priorityChangeValue.getVariableName() != null)
        {
            result.add( this.priorityChangeValue.getVariableName());
        }
        for( ExternalObjectHolder eoh : this.listOfSkillsEx )
        {
            if( eoh.isVarSelected() && eoh.getVariableName() != null )
            {
                result.add( eoh.getVariableName() );
            }
        }
        return result;
    }

    @Override
    public Collection<Pair<String, ObjectType>> restoreExternalObjects( ObjectsCache cache, boolean isOriginalDomain )
    {
        Collection<Pair<String, ObjectType>> result = super.restoreExternalObjects( cache, isOriginalDomain );

        for( ExternalObjectHolder holder : listOfSkillsEx )
        {
            // A holder that selects a variable has no object to look up, so it is skipped.
            if( holder.isVarSelected() )
            {
                continue;
            }

            ExternalObject skill = holder.getExtrnalObj();
            if( !restoreExternalObject( cache, ObjectType.SKILL, skill, isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, skill.getName(), ObjectType.SKILL );
            }
        }

        // Reset on every call so that repeated restores do not accumulate duplicate classic
        // connectors.
        this.classicConnectors = new ArrayList<ExternalObject>();

        for( ExternalObject connector : this.connectors )
        {
            // When the connector itself is missing, its classic counterpart is not attempted, and
            // it never reaches classicConnectors.
            if( !restoreExternalObject( cache, ObjectType.CONNECTOR, connector, isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, connector.getName(), ObjectType.CONNECTOR );
                continue;
            }

            // Restore the classic connector from a copy of the connector
            ExternalObject classicConnector = new ExternalObject( connector );
            // Copying keeps whatever the CLASSIC_CONNECTOR lookup does to the object away from the
            // entry in connectors. Only copies that resolve are kept.
            if( !restoreExternalObject( cache, ObjectType.CLASSIC_CONNECTOR, classicConnector, isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, classicConnector.getName(), ObjectType.CLASSIC_CONNECTOR );
            }
            else{
                this.classicConnectors.add(classicConnector);
            }
        }
        
        
        // Covers enabled prompt announcements and every item of the custom EWT announcement.
        for (ExternalObject prompt: this.getPromptsUsedInAnnouncements()){
            if( !restoreExternalObject( cache, ObjectType.PROMPT, prompt, isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, prompt.getName(), ObjectType.PROMPT );
            }
            
        }

        // Unset CAV references are optional and are skipped instead of being reported.
        if( this.callbackNumberToCav != null )
        {
                if( !restoreExternalObject( cache, ObjectType.CAV, this.callbackNumberToCav, isOriginalDomain ) )
                {
                    result = addObjectInfoToListHelper( result, this.callbackNumberToCav.getName(), ObjectType.CAV );
                }
        }

        if( this.callbackNumberFromCav != null ) {
            if( !restoreExternalObject( cache, ObjectType.CAV, this.callbackNumberFromCav, isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, this.callbackNumberFromCav.getName(), ObjectType.CAV );
            }
        }

        // The callback prompts are normally non-null after setCallbackFieldsToDeafaults, but each
        // is still guarded, since a loaded module may carry nulls.
        if( this.callbackPhoneNumberPrompt != null ) 
        {
            if( !restoreExternalObject( cache, ObjectType.PROMPT, this.callbackPhoneNumberPrompt, isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, this.callbackPhoneNumberPrompt.getName(), ObjectType.PROMPT );
            }
        }

        if( this.callbackConfirmingPhoneNumberPrompt != null ) 
        {
            if( !restoreExternalObject( cache, ObjectType.PROMPT, this.callbackConfirmingPhoneNumberPrompt,
                    isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, this.callbackConfirmingPhoneNumberPrompt.getName(),
                        ObjectType.PROMPT );
            }
        }

        if( this.callbackEnteringPhoneNumberPrompt != null )
        {
            if( !restoreExternalObject( cache, ObjectType.PROMPT, this.callbackEnteringPhoneNumberPrompt,
                    isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, this.callbackEnteringPhoneNumberPrompt.getName(),
                        ObjectType.PROMPT );
            }
        }

        if (this.callbackConfirmationPrompt != null) 
        {
            if( !restoreExternalObject( cache, ObjectType.PROMPT, this.callbackConfirmationPrompt,
                    isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, this.callbackConfirmationPrompt.getName(), ObjectType.PROMPT );
            }
        }

        if( this.callbackRecordingCallerNamePrompt != null ) 
        {
            if( !restoreExternalObject( cache, ObjectType.PROMPT, this.callbackRecordingCallerNamePrompt,
                    isOriginalDomain ) )
            {
                result = addObjectInfoToListHelper( result, this.callbackRecordingCallerNamePrompt.getName(), ObjectType.PROMPT );
            }
        }

        // Uses the same condition as validate, so a box is resolved only when a voicemail transfer
        // is enabled. Only the box selected by vmBoxType is resolved.
        if( this.vmTransferOnDigit || vmTransferOnQueueTimeout )
        {
            switch( this.vmBoxType )
            {
                case PERSONAL:
                    if( this.vmPersonalBox != null )
                    {
                        // A personal box is looked up as a USER object, while a skill box is
                        // looked up as a SKILL.
                        if( !restoreExternalObject( cache, ObjectType.USER, this.vmPersonalBox, isOriginalDomain ) )
                        {
                            result = addObjectInfoToListHelper( result, this.vmPersonalBox.getName(), ObjectType.USER );
                        }
                    }
                    break;
                case SKILL:
                    if( this.vmSkillBox != null )
                    {
                        if( !restoreExternalObject( cache, ObjectType.SKILL, this.vmSkillBox, isOriginalDomain ) )
                        {
                            result = addObjectInfoToListHelper( result, this.vmSkillBox.getName(), ObjectType.SKILL );
                        }
                    }
                    break;
            }
        }


        return result;
    }
    
    /**
     * Collects the prompts of enabled prompt announcements and of the custom EWT announcement.
     *
     * @return Collection containing prompts which are used in this module instance.
     */
    public Collection<ExternalObject> getPromptsUsedInAnnouncements()
    {
        Collection<ExternalObject> result = new ArrayList<ExternalObject>();

        // announcements must be non-null here, unlike in validate, which guards against null.
        // Disabled items are skipped.
        for (SkillTransferAnnouncementItem item: this.announcements){
            if (item.getAnnType() == SkillTransferAnnouncementItem.AnnType.PROMPT && item.getPrompt() != null && item.isEnabled()){
                result.add(item.getPrompt());
            }
        }
        if (this.customEwtAnnouncement != null){
            MultiLanguagesEwtAnnouncement customAnnouncement = (MultiLanguagesEwtAnnouncement) this.customEwtAnnouncement;
            // A language listed by getLanguages is skipped when hasLanguage reports false for it.
            for (String lang: customAnnouncement.getLanguages()){
                if (!customAnnouncement.hasLanguage(lang)){
                    continue;
                }
                // EWT items are not filtered, and each must have its prompt chain non-null down to
                // getPrompt, or this throws NullPointerException.
                for(EwtAnnouncementItem item: customAnnouncement.getItems(lang)){
                    result.add(item.getPrompt().getPromptData().getPrompt());
                }
            }
        }
        return result;
    }

    /**
     * Maps each EWT item's interval to its prompt id for one language, falling back through
     * getItemsForLanguageOrDefault. The TreeMap keeps the intervals in ascending order, and a
     * repeated interval keeps the last item's id. For example, items (60, a), (30, b), (60, c)
     * give {30=b, 60=c}. Returns null when no custom announcement is set.
     */
    public Map<Integer, Long> getCustomEwtAnnouncement(String language){
        if (this.customEwtAnnouncement == null){
            return null;
        }
        TreeMap<Integer, Long> values = new TreeMap<Integer, Long>();
        for(EwtAnnouncementItem item : ((MultiLanguagesEwtAnnouncement)this.customEwtAnnouncement).getItemsForLanguageOrDefault(language)){
            values.put(item.getInterval(), item.getPrompt().getPromptId());
        }
        return values;
    }

    // If it's new MultiLanguages Ewt Announcement
    public boolean isMultiLanguageEwtAnnouncementUsed(String ewtAnnoncementId)
    {
        if ( this.customEwtAnnouncement != null ) {
            return ewtAnnoncementId.equals(this.customEwtAnnouncement.getPromptId());
        }
        
        return false;
    }

    /**
     * <p>
     * Getter for the field <code>callbackRecordingCallerNamePrompt</code>.
     * </p>
     * @return the callbackRecordingCallerNamePrompt
     */
    public ExternalObject getCallbackRecordingCallerNamePrompt()
    {
        return this.callbackRecordingCallerNamePrompt;
    }

    /**
     * <p>
     * isRecordCallerNameOnQueueCallback.
     * </p>
     *
     * @return a boolean.
     */
    public boolean isRecordCallerNameOnQueueCallback()
    {
        return this.recordCallerNameOnQueueCallback;
    }

    /**
     * <p>
     * Setter for the field <code>callbackRecordingCallerNamePrompt</code>.
     * </p>
     *
     * @param callbackRecordingCallerNamePrompt
     *            the callbackRecordingCallerNamePrompt to set
     */
    public void setCallbackRecordingCallerNamePrompt(ExternalObject callbackRecordingCallerNamePrompt)
    {
        this.callbackRecordingCallerNamePrompt = callbackRecordingCallerNamePrompt;
    }

    /**
     * <p>
     * setRecordCallerNameOnQueueCallback.
     * </p>
     *
     * @param recordCallerNameOnQueueCallback
     *            a boolean.
     */
    public void setRecordCallerNameOnQueueCallback(boolean recordCallerNameOnQueueCallback)
    {
        this.recordCallerNameOnQueueCallback = recordCallerNameOnQueueCallback;
    }

    /**
     * Fills only values that are still null or 0, so calling it on a loaded module keeps
     * configured values. An explicit timeout of 0 cannot survive, since it is replaced by the
     * default.
     */
    public static void setCallbackFieldsToDeafaults( SkillTransferModuleData module )
    {
        if( module.callbackPhoneNumberPrompt == null )
        {
            module.callbackPhoneNumberPrompt = new ExternalObject( (long)-26, "CallbackPhoneNumberPrompt" );
        }
        if( module.callbackConfirmingPhoneNumberPrompt == null )
        {
            module.callbackConfirmingPhoneNumberPrompt = new ExternalObject( (long)-27, "CallbackConfirmingPhoneNumberPrompt" );
        }
        if( module.callbackEnteringPhoneNumberPrompt == null )
        {
            module.callbackEnteringPhoneNumberPrompt = new ExternalObject( (long)-28, "CallbackEnteringPhoneNumberPrompt" );
        }
        if( module.callbackRecordingCallerNamePrompt == null )
        {
            module.callbackRecordingCallerNamePrompt = new ExternalObject( (long)-36, "CallbackRecordingCallerNamePrompt" );
        }
        if( module.callbackConfirmationPrompt == null )
        {
            module.callbackConfirmationPrompt = new ExternalObject( (long)-29, "CallbackConfirmationPrompt" );
        }
        if( module.callbackQueueTimeoutSec == 0 )
        {
            module.callbackQueueTimeoutSec = IVRConstants.DEFAULT_CALLBACK_QUEUE_TIMEOUT_SEC;
        }
        if( module.callbackEnterDigitsMaxTimeSec == 0 )
        {
            module.callbackEnterDigitsMaxTimeSec = IVRConstants.DEF_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC;
        }
    }

    /**
     * Returns the plain message constant; the default constructor stores it compressed in
     * tcpaConsentText.
     */
    public static String getTcpaConsentText()
    {
        return MessageConstants.MSG_SKILL_TRANSFER_TCPA_CONSENT_TEXT;
    }

    /**
     * Unconditionally replaces the entering-number prompt with a different fixed object under the
     * same name, overwriting any prompt chosen before.
     */
    public void setCallbackEnteringPhoneNumberPromptToUK()
    {
        this.callbackEnteringPhoneNumberPrompt = new ExternalObject( (long)-30, "CallbackEnteringPhoneNumberPrompt" );        
    }

    /**
     * Stores the value as given, without range checks; validate does not check maxRingTime either.
     */
    public void setMaxRingTime( int maxRingTime )
    {
        this.maxRingTime = maxRingTime;
    }
}
