package com.syratec.ws.admin.management;

import com.syratec.cc.campaign.dialer.DialerOptions;
import com.syratec.cc.campaign.dialer.DialerOptionsBasedOnAgentAvailability;
import com.syratec.cc.conf.ownership.Permission;
import com.syratec.cc.conf.ownership.Role;
import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.cc.interfaces.AdminConfigTranslationValue;
import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.AutodialCampaignSuppressedException;
import com.syratec.cc.interfaces.BothIVRAndPromptAreSpecifiedInDispoException;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CampaignInUseException;
import com.syratec.cc.interfaces.CampaignInvalidNumOfLinesException;
import com.syratec.cc.interfaces.CampaignIsUsedAsDefaultForManualExternalCallsRemovingException;
import com.syratec.cc.interfaces.CampaignMaxLinesNumberIsExceededException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.CannotRemoveUserRoleUsedInAgentGroupException;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmCriteriaExt;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DispositionCriteria;
import com.syratec.cc.interfaces.DncUpdateIsDisabledException;
import com.syratec.cc.interfaces.DncUpdateIsRestrictedException;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionIncorrectRangeException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.FieldIsNotDefinedException;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.IncorrectFlagsException;
import com.syratec.cc.interfaces.IncorrectImportDataException;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.MaintenanceModeStartedException;
import com.syratec.cc.interfaces.MaxCCFCountException;
import com.syratec.cc.interfaces.MaxPlayFileCountExceededException;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.OwnershipException;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.ProhibitedDialingModeException;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.ReasonCodeCountLimitException;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.ReasonCodeNameUniquenessException;
import com.syratec.cc.interfaces.ReasonCodeShortcutUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.ScheduleIsProcessingException;
import com.syratec.cc.interfaces.SkillCountLimitException;
import com.syratec.cc.interfaces.SkillGroupValue;
import com.syratec.cc.interfaces.SpeedDialCodeAlreadyExistException;
import com.syratec.cc.interfaces.SpeedDialNumberAlreadyExistException;
import com.syratec.cc.interfaces.SystemDispositionAttributes;
import com.syratec.cc.interfaces.UserCountLimitException;
import com.syratec.cc.interfaces.UserExtensionLimitException;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserGroupPromptValue;
import com.syratec.cc.interfaces.UserHasNoRequiredRoleException;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.WrapupDispositionIsNotRelatedWithCampaignException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.userprofile.CanNotAddUsersToUserProfileException;
import com.syratec.cc.userprofile.UserAgentGroup;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.expression.ConditionGrouping;
import com.syratec.i18n.ObjectTextKey;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CRMMaxCustomFieldsException;
import com.syratec.inf.interfaces.CampaignsAreRunningException;
import com.syratec.inf.interfaces.CanNotDisableFieldValueException;
import com.syratec.inf.interfaces.CrmLookupDncOption;
import com.syratec.inf.interfaces.DisabledCRMFieldValueUsedException;
import com.syratec.inf.interfaces.FieldAlreadyExistException;
import com.syratec.inf.interfaces.FieldDoesNotExistException;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.MappingAlreadyExistException;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.inf.interfaces.PwdPolicyViolationException;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.common.ScriptException;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.ImportResult;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.scheduler.sum.service.CrmImportResult;
import com.syratec.scheduler.sum.service.DispositionsImportResult;
import com.syratec.scheduler.sum.service.ListImportResult;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.InterpretAsAttr;
import com.syratec.tts.elements.LangAttr;
import com.syratec.tts.elements.SayAsAttributeValue;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.TextElement;
import com.syratec.tts.elements.Utils;
import com.syratec.tts.elements.VoiceElement;
import com.syratec.tts.elements.VoiceNameAttr;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.util.DiffCollection;
import com.syratec.util.ExceptionUtils;
import com.syratec.util.FileUtils;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;
import com.syratec.util.ValidateWavFileException;
import com.syratec.validators.ObjectNameValidator;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.AddRecordToListException;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.AuthProfileNotFoundException;
import com.syratec.ws.admin.exceptions.CantModifyObjectException;
import com.syratec.ws.admin.exceptions.CrmFieldNotFoundException;
import com.syratec.ws.admin.exceptions.DNISNotFoundException;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.exceptions.ExtensionAlreadyInUseException;
import com.syratec.ws.admin.exceptions.ExtensionsOutOfRangeException;
import com.syratec.ws.admin.exceptions.ImportCancelledException;
import com.syratec.ws.admin.exceptions.ImportInProgressException;
import com.syratec.ws.admin.exceptions.ImportRecordsCountLimitExceededException;
import com.syratec.ws.admin.exceptions.InternalImportException;
import com.syratec.ws.admin.exceptions.InvalidDateRangeException;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.exceptions.InvalidUserDataException;
import com.syratec.ws.admin.exceptions.IvrScriptNotFoundException;
import com.syratec.ws.admin.exceptions.ListAlreadyExistsException;
import com.syratec.ws.admin.exceptions.ListCantBeRemovedException;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.exceptions.LogoutReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.MaxPlayFileCountForSkillExceededException;
import com.syratec.ws.admin.exceptions.MissedOsLoginException;
import com.syratec.ws.admin.exceptions.NICELicencesExceededException;
import com.syratec.ws.admin.exceptions.NotReadyReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.PromptAlreadyExistsException;
import com.syratec.ws.admin.exceptions.PromptCantBeDeletedException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
import com.syratec.ws.admin.exceptions.PromptWithTheLanguageNotFoundException;
import com.syratec.ws.admin.exceptions.ReasonCodeCountLimitExceededException;
import com.syratec.ws.admin.exceptions.ReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.ReportNotFoundException;
import com.syratec.ws.admin.exceptions.ScheduleNotFoundException;
import com.syratec.ws.admin.exceptions.ScheduleOperationFailedException;
import com.syratec.ws.admin.exceptions.SkillAlreadyExistsException;
import com.syratec.ws.admin.exceptions.SkillCantBeDeletedException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.TooManyExtensionsException;
import com.syratec.ws.admin.exceptions.TooManyItemsException;
import com.syratec.ws.admin.exceptions.TooManyUsersException;
import com.syratec.ws.admin.exceptions.TtsGenerationFailedException;
import com.syratec.ws.admin.exceptions.UnknownIdentifierException;
import com.syratec.ws.admin.exceptions.UserAlreadyExistsException;
import com.syratec.ws.admin.exceptions.UserAlreadyHasSkillException;
import com.syratec.ws.admin.exceptions.UserCantBeDeletedException;
import com.syratec.ws.admin.exceptions.UserDoesntHaveSkillException;
import com.syratec.ws.admin.exceptions.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.exceptions.UserProfileNotFoundException;
import com.syratec.ws.admin.exceptions.WavFileUploadFailedException;
import com.syratec.ws.admin.exceptions.WrongPromptTypeException;
import com.syratec.ws.admin.management.monitor.WebAdminStatisticsHolder;
import com.syratec.ws.admin.management.reports.ReportExecutor;
import com.syratec.ws.admin.management.reports.ReportHandler;
import com.syratec.ws.admin.management.reports.ReportResultProcessor;
import com.syratec.ws.admin.management.sum.CrmScheduledUpdater;
import com.syratec.ws.admin.management.sum.DataImporter;
import com.syratec.ws.admin.management.sum.DispositionScheduledUpdater;
import com.syratec.ws.admin.management.sum.FileDataSavers;
import com.syratec.ws.admin.management.sum.ListScheduledUpdater;
import com.syratec.ws.admin.management.sum.ScheduledUpdater;
import com.syratec.ws.admin.service.AdminConfigTranslation;
import com.syratec.ws.admin.service.AdminRole;
import com.syratec.ws.admin.service.AgentAuditReportCriteria;
import com.syratec.ws.admin.service.AgentGroup;
import com.syratec.ws.admin.service.AgentRole;
import com.syratec.ws.admin.service.AutodialCampaign;
import com.syratec.ws.admin.service.BasicImportSettings;
import com.syratec.ws.admin.service.CallLogReportCriteria;
import com.syratec.ws.admin.service.CallVariable;
import com.syratec.ws.admin.service.CallVariablesGroup;
import com.syratec.ws.admin.service.CallbackFormat;
import com.syratec.ws.admin.service.Campaign;
import com.syratec.ws.admin.service.CampaignCallWrapup;
import com.syratec.ws.admin.service.CampaignFilterCriterion;
import com.syratec.ws.admin.service.CampaignProfileFilter;
import com.syratec.ws.admin.service.CampaignProfileInfo;
import com.syratec.ws.admin.service.CampaignStrategies;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.ContactField;
import com.syratec.ws.admin.service.ContactsLookupResult;
import com.syratec.ws.admin.service.CrmAddMode;
import com.syratec.ws.admin.service.CrmCriteriaGrouping;
import com.syratec.ws.admin.service.CrmDeleteSettings;
import com.syratec.ws.admin.service.CrmLookupCriteria;
import com.syratec.ws.admin.service.CrmUpdateMode;
import com.syratec.ws.admin.service.CrmUpdateSettings;
import com.syratec.ws.admin.service.CustomReportCriteria;
import com.syratec.ws.admin.service.DialingRule;
import com.syratec.ws.admin.service.Disposition;
import com.syratec.ws.admin.service.DispositionCount;
import com.syratec.ws.admin.service.DispositionsUpdateMode;
import com.syratec.ws.admin.service.DispositionsUpdateSettings;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.admin.service.FtpImportSettings;
import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.admin.service.ImportIdentifier;
import com.syratec.ws.admin.service.InboundCampaign;
import com.syratec.ws.admin.service.InboundIvrScriptSchedule;
import com.syratec.ws.admin.service.IvrIcons;
import com.syratec.ws.admin.service.IvrScriptDef;
import com.syratec.ws.admin.service.IvrScriptOwnership;
import com.syratec.ws.admin.service.IvrScriptSchedule;
import com.syratec.ws.admin.service.ListAddMode;
import com.syratec.ws.admin.service.ListDeleteMode;
import com.syratec.ws.admin.service.ListDeleteSettings;
import com.syratec.ws.admin.service.ListInfo;
import com.syratec.ws.admin.service.ListState;
import com.syratec.ws.admin.service.ListUpdateSettings;
import com.syratec.ws.admin.service.ListUpdateSimpleSettings;
import com.syratec.ws.admin.service.MediaType;
import com.syratec.ws.admin.service.MediaTypeConfig;
import com.syratec.ws.admin.service.MediaTypeItem;
import com.syratec.ws.admin.service.OrderByField;
import com.syratec.ws.admin.service.OutboundCampaign;
import com.syratec.ws.admin.service.PromptInfo;
import com.syratec.ws.admin.service.PromptType;
import com.syratec.ws.admin.service.ReasonCode;
import com.syratec.ws.admin.service.ReasonCodeType;
import com.syratec.ws.admin.service.RecordData;
import com.syratec.ws.admin.service.ReportRowData;
import com.syratec.ws.admin.service.ReportTimeCriteria;
import com.syratec.ws.admin.service.ScriptParameterValue;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SkillInfo;
import com.syratec.ws.admin.service.SpeedDialNumber;
import com.syratec.ws.admin.service.SupervisorRole;
import com.syratec.ws.admin.service.TtsInfo;
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserInfo;
import com.syratec.ws.admin.service.UserProfile;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.VCCConfiguration;
import com.syratec.ws.admin.service.Versions;
import com.syratec.ws.admin.service.VisualModeSettings;
import com.syratec.ws.admin.service.WebConnector;
import com.syratec.ws.admin.service.WebConnectorTriggerType;
import com.syratec.ws.admin.service.v2.types.convertion.ApiTypesConverter;
import com.syratec.ws.admin.service.v2.types.convertion.VccTypesConverter;
import com.syratec.ws.admin.utils.CrmCriteriaUtils;
import com.syratec.ws.campaign.CampaignAlreadyExistsException;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignStateUpdateException;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.CommonCampaignException;
import com.syratec.ws.campaign.DNISAlreadyAssignedException;
import com.syratec.ws.campaign.DNISIsNotAssignedException;
import com.syratec.ws.campaign.DispositionAlreadyAssignedException;
import com.syratec.ws.campaign.DispositionIsNotAssignedException;
import com.syratec.ws.campaign.ListAlreadyAssignedException;
import com.syratec.ws.campaign.ListDialingMode;
import com.syratec.ws.campaign.ListIsNotAssignedException;
import com.syratec.ws.campaign.SkillAlreadyAssignedException;
import com.syratec.ws.campaign.SkillIsNotAssignedException;
import com.syratec.ws.campaign.WrongCampaignStateException;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.campaign.WrongDialingModeException;
import com.syratec.ws.campaign.WrongListDialingMode;
import com.syratec.ws.disposition.DispositionAlreadyExistsException;
import com.syratec.ws.disposition.DispositionNotAllowedException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.ExecutionRestrictionException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.IvrScriptOwnershipNotFoundException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ObjectAlreadyExistsException;
import com.syratec.ws.exceptions.ObjectInUseException;
import com.syratec.ws.exceptions.ObjectsCountLimitExceededException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ResultIsNotReadyException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.management.limits.NamedLimits;
import com.syratec.ws.management.monitor.DomainStatisticType;
import com.syratec.ws.permissions.AdminPermission;
import com.syratec.ws.permissions.AdminPermissionType;
import com.syratec.ws.permissions.AgentPermission;
import com.syratec.ws.permissions.AgentPermissionType;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.permissions.SupervisorPermission;
import com.syratec.ws.permissions.SupervisorPermissionType;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.LocalizedValidator;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.ValueNames;
import com.syratec.ws.validators.exceptions.ExceptionMessages;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Semaphore;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.activation.DataHandler;
import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.naming.NoPermissionException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.xml.bind.JAXBException;
import org.apache.commons.io.IOUtils;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

    private final Logger log;

    private final CCOverallAdminSession session;

    private final String sessionId;

    private final ValidationFlags validationFlags;
    private final ObjectValidator objectValidator;
    private final AdminSessionHelper helper;
    private final DataImporter schedulesImporter;
    private final ReportExecutor reportExecutor;
    private final Semaphore parallelImmediatesExecutionSemaphore;

    private final DomainCommonLimits limits;

    /** Validates the given number for parseability and correctness. */
    private final ObjectValidator.ValidationAction<String> phoneValidatorAction = new ObjectValidator.ValidationAction<String>() {

        @Override
        public void validate(String number) throws Exception {
            // A number that converts to null or an empty E.164 string under the domain's phone
            // format is rejected, and the original input is shown in the message.
            String pureNumber = PhoneUtils.localizedToE164(number, helper.getPhoneFormat());
            if (pureNumber == null || pureNumber.isEmpty()) {
                throw new ValidationException.CustomValidatorException(number, ValueNames.PHONE_NUMBER,
                        ExceptionMessages.INVALID_PHONE_NUMBER, ValueNames.PHONE_NUMBER, number);
            }
        }
    };

    private static final String CONTENT_TYPE_APP_OCT = "application/octet-stream";

    /**
     * A user must hold at least one of these roles before createUser adds them to agent groups.
     */
    private static final UserRoleType[] AGENT_GROUP_DESIRED_ROLES = { UserRoleType.Agent, UserRoleType.Supervisor };

    private static final Long NO_DISPOSITION_ID = new Long(0L);
    private static final String DEFAULT_CALLWRAPUP_REASON_CODE = "Break";

	// orders list states by dialing priority, then priority, then list id
	private static final Comparator<PDListStateValue>	PDListStateComparator	= new Comparator<PDListStateValue>()
																				{
																					@Override
																					public int compare(PDListStateValue o1, PDListStateValue o2)
																					{
																						if (o1.getDialingPriority() == o2.getDialingPriority())
																						{
																							if (o1.getPriority() == o2.getPriority())
																								return (int) (o1.getPDListId() - o2.getPDListId());
																							
																							return o1.getPriority() - o2.getPriority();
																						}

																						return o1.getDialingPriority() - o2.getDialingPriority();
																					}
																				};

    public AdminSessionImpl(VccAdminSessionContext vccSessionContext, DomainCommonLimits limits, Logger log,
            boolean isSupportAdmin, String sessionId) throws ServiceUnavailableException {
        this.session = vccSessionContext.getVccSession();
        this.log = log;
        this.limits = limits;
        // A RuntimeException from the remote flag lookup is also turned into
        // ServiceUnavailableException, so the session is never built without validation flags.
        try {
            // extents flag 50 enables unicode validation
            boolean unicode = FlagsUtil.isSet(session.getExtentsFlags(), 50);
            this.validationFlags = new ValidationFlags(unicode);
        } catch (RuntimeException | RemoteException e) {
            throw new ServiceUnavailableException("Failed to perform remote call", e);
        }
        this.objectValidator = ObjectValidator.instance(validationFlags);
        this.helper = new AdminSessionHelper(vccSessionContext, limits, log, isSupportAdmin);
        this.schedulesImporter = new DataImporter(helper);
        this.reportExecutor = new ReportExecutor(helper);
        // The semaphore is fair, so permits go out in arrival order, and its permit count comes
        // from AdminWsProperties when the session is built.
        this.parallelImmediatesExecutionSemaphore = new Semaphore(
                AdminWsProperties.parallelImmediateImportsCount.get(), true);
        this.sessionId = sessionId;
    }

    /**
     * Any failure while adding the schedule is localized first and then wrapped, so callers see a
     * transit exception with a localized message.
     */
    private void executeUpdater(ScheduledUpdater updater) throws IncorrectArgumentException, MissedArgumentException {
        try {
            updater.addSchedule();
        } catch (Exception ex) {
            exceptionLocalizer.localizeException(ex);
            throw TransitException.wrap(ex);
        }

    }

    /**
     * Statistics are best effort: even a Throwable is logged and swallowed, so a failing counter
     * never fails the upload itself.
     */
    private void countUploadSize(String operationName, long numOfRecords) {
        try {
            WebAdminStatisticsHolder statsHolder = WebAdminStatisticsHolder.instance;
            // The same amount feeds both the total and the average statistic for the domain and
            // operation.
            statsHolder.countDomainStatistic(helper.getDomainName(), DomainStatisticType.TOT_SIZE_OF_UPLOAD,
                    operationName, numOfRecords);
            statsHolder.countDomainStatistic(helper.getDomainName(), DomainStatisticType.AVG_SIZE_OF_UPLOAD,
                    operationName, numOfRecords);
        } catch (Throwable ex) {
            log.error("Exception while counting upload size", ex);
        }
    }

    /**
     * Same best-effort rule as countUploadSize. Download statistics must never break a lookup that
     * already succeeded.
     */
    private void countDownloadSize(String operationName, long numOfRecords) {
        try {
            WebAdminStatisticsHolder statsHolder = WebAdminStatisticsHolder.instance;
            statsHolder.countDomainStatistic(helper.getDomainName(), DomainStatisticType.TOT_SIZE_OF_DOWNLOAD,
                    operationName, numOfRecords);
            statsHolder.countDomainStatistic(helper.getDomainName(), DomainStatisticType.AVG_SIZE_OF_DOWNLOAD,
                    operationName, numOfRecords);
        } catch (Throwable ex) {
            log.error("Exception while counting download size", ex);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized void createList(String listName) throws IncorrectArgumentException,
            ConcurrentModificationException, ListAlreadyExistsException, ServerException, AccessDisallowedException,
            MissedArgumentException, AccessDisallowedException {
        helper.checkAccess();
        // The name is validated before the try block, so argument errors are not localized or
        // wrapped.
        validateArgument(listName, "listName", false);
        try {
            checkNameString(listName, "ListName");
            // check if list with such name already exists
            helper.checkListDoesntExist(listName);

            session.createList(listName);

        } catch (Exception e) {
            exceptionLocalizer.localizeException(e);
            throw TransitException.wrap(e);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized Collection<ListInfo> getListsInfo(String listNamePattern) throws ServerException,
            AccessDisallowedException, MissedArgumentException, InvalidRegexpPatternException {
        helper.checkAccess();
        try {
            Collection<PDListValue> listValues = session.getLists();
            // matches() needs the whole list name to fit the pattern, not just a part of it. ".*"
            // is passed as the pattern to fall back on.
            Pattern pattern = CommonUtils.createPattern(listNamePattern, ".*");
            // The list is presized to the total count. The result may hold fewer entries after
            // filtering.
            Collection<ListInfo> result = new ArrayList<ListInfo>(listValues.size());
            for (PDListValue listValue : listValues) {
                if (pattern.matcher(listValue.getName()).matches()) {
                    result.add(new ListInfo(listValue.getName(), listValue.getSize()));
                }
            }
            return result;
        } catch (Exception e) {
            // Unlike createList, failures here are wrapped without being localized first.
            throw TransitException.wrap(e);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized void deleteList(String listName) throws ListNotFoundException, ListCantBeRemovedException,
            IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, ServerException,
            AccessDisallowedException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);

        // The list stays locked from the id lookup through removal, and finally always releases
        // the lock, even when removal fails.
        ObjectLockRef listLock = helper.lockListOld(listName);
        try {
            Long listId = helper.getListId(listName);
            session.removeList(listId);
        } catch (RemovingObjectIsInUseException ex) {
            throw new IncorrectArgumentException("Can't remove list which is in use");
        } catch (RemoveException ex) {
            throw new ListCantBeRemovedException(listName, ex);
        } catch (ScheduleIsProcessingException ex) {
            // A running import blocks removal, and the caller gets a ListCantBeRemovedException
            // that says so.
            throw new ListCantBeRemovedException(listName, "Import is in progress");
        } catch (ObjectNotFoundException ex) {
            throw new ListNotFoundException(listName);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(listLock);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier addToListCsv(String listName, ListUpdateSettings listUpdateSettings,
            String csvData) throws ListNotFoundException, ConcurrentModificationException, ServerException,
            AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(listUpdateSettings, ApiImportType.BATCH_CSV);
        // For CSV input the statistic counts characters of the text. The array variants count
        // rows, so the two units differ.
        countUploadSize("addToListCsv", csvData.length());
        // Upload size is counted before the list is looked up, so the statistic records the
        // request even when the list does not exist.
        return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListUpdateHandler(helper.getList(listName),
                listUpdateSettings), csvData));
    }

    @Override
    @Permissions({73, 64})
    public synchronized void addToListFtp(String listName, ListUpdateSettings updateSettings,
            FtpImportSettings ftpSettings) throws ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException, CrmFieldNotFoundException, ServerException,
            AccessDisallowedException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(updateSettings, "updateSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(updateSettings, ApiImportType.BATCH_FTP);

        // The lock is taken before the list is read, so the schedule is built on a list that
        // cannot change or be removed meanwhile, and it is released in finally.
        ObjectLockRef listLock = helper.lockListOld(listName);
        try {
            PDListValue list = helper.getList(listName);
            ListScheduledUpdater.ListScheduledModifyUpdater updater = new ListScheduledUpdater.ListScheduledModifyUpdater(list,
                    helper, ScheduleType.FtpFastWS);
            updater.setFtpSettings(ftpSettings);
            // No schedule settings are passed for this FTP import.
            updater.setScheduleSettings(null);
            updater.setUpdateSettings(updateSettings);
            executeUpdater(updater);
        } finally {
            helper.unlockObject(listLock);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier addToList(String listName, ListUpdateSettings listUpdateSettings,
            ImportData importData) throws ListNotFoundException, ConcurrentModificationException, ServerException,
            AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, CrmFieldNotFoundException, MissedArgumentException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(listUpdateSettings, ApiImportType.BATCH_ARRAY);
        // Counts the rows in the import array, not the bytes.
        countUploadSize("addToList", importData.getValues().length);
        return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListUpdateHandler(helper.getList(listName),
                listUpdateSettings), importData));
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier deleteFromListCsv(String listName, ListDeleteSettings listDeleteSettings,
            String csvData) throws ListNotFoundException, ConcurrentModificationException, ServerException,
            AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listDeleteSettings, "listDeleteSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(listDeleteSettings, ApiImportType.BATCH_CSV);
        countUploadSize("deleteFromListCsv", csvData.length());
        return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListDeleteHandler(helper.getList(listName),
                listDeleteSettings), csvData));
    }

    @Override
    @Permissions({73, 64})
    public synchronized void deleteFromListFtp(String listName, ListDeleteSettings deleteSettings,
            FtpImportSettings ftpSettings) throws ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException, ServerException, AccessDisallowedException,
            CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(deleteSettings, "deleteSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(deleteSettings, ApiImportType.BATCH_FTP);

        // Same locking rule as addToListFtp: the list is held from lookup until the updater has
        // run.
        ObjectLockRef listLock = helper.lockListOld(listName);

        try {
            PDListValue list = helper.getList(listName);
            ListScheduledUpdater.ListScheduledDeleteUpdater updater = new ListScheduledUpdater.ListScheduledDeleteUpdater(list,
                    helper, ScheduleType.FtpFastWS);
            updater.setFtpSettings(ftpSettings);
            updater.setScheduleSettings(null);
            updater.setDeleteSettings(deleteSettings);
            executeUpdater(updater);
        } finally {
            helper.unlockObject(listLock);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier deleteFromList(String listName, ListDeleteSettings listDeleteSettings,
            ImportData importData) throws ListNotFoundException, ConcurrentModificationException, ServerException,
            AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listDeleteSettings, "listDeleteSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(listDeleteSettings, ApiImportType.BATCH_ARRAY);
        countUploadSize("deleteFromList", importData.getValues().length);
        return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListDeleteHandler(helper.getList(listName),
                listDeleteSettings), importData));
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier deleteAllFromList(String listName, String reportEmail, String callbackUrl,
            CallbackFormat callbackFormat) throws ListNotFoundException, ConcurrentModificationException,
            ServerException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException {
        helper.checkAccess();
        ListUpdateSettings listUpdateSettings = new ListUpdateSettings();
        ArrayList<FieldEntry> fieldsMapping = new ArrayList<FieldEntry>();
        // The settings need a field mapping, so the first column is mapped to number1 as a key
        // even though no rows follow.
        fieldsMapping.add(new FieldEntry("number1", 1, true));
        listUpdateSettings.setFieldsMapping(fieldsMapping);
        listUpdateSettings.setCleanListBeforeUpdate(true);
        listUpdateSettings.setCrmAddMode(CrmAddMode.DONT_ADD);
        listUpdateSettings.setCrmUpdateMode(CrmUpdateMode.DONT_UPDATE);
        listUpdateSettings.setListAddMode(ListAddMode.ADD_ALL);
        listUpdateSettings.setReportEmail(reportEmail);
        listUpdateSettings.setSeparator(",");
        listUpdateSettings.setSkipHeaderLine(true);
        listUpdateSettings.setCallbackUrl(callbackUrl);
        listUpdateSettings.setCallbackFormat(callbackFormat);
        // Validation runs on the settings built here, so a bad reportEmail, callbackUrl or
        // callbackFormat from the caller surfaces here.
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        // A single newline with skipHeaderLine set leaves no data rows, so together with
        // cleanListBeforeUpdate this import only empties the list and adds nothing.
        String csvData = "\n";
        try {
            return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListUpdateHandler(helper.getList(listName),
                    listUpdateSettings), csvData));
        } catch (ImportRecordsCountLimitExceededException e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    @Override
    @Permissions({74, 64})
    public synchronized ImportIdentifier updateContactsCsv(CrmUpdateSettings crmUpdateSettings, String csvData)
            throws ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, MissedArgumentException,
            CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmUpdateSettings, "crmUpdateSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(crmUpdateSettings, ApiImportType.BATCH_CSV);
        countUploadSize("updateContactsCsv", csvData.length());
        return new ImportIdentifier(schedulesImporter
                .importData(new DataImporter.CrmUpdateHandler(crmUpdateSettings), csvData));
    }

    @Override
    @Permissions({74, 64})
    public synchronized void updateContactsFtp(CrmUpdateSettings updateSettings, FtpImportSettings ftpSettings)
            throws ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException,
            AccessDisallowedException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(updateSettings, "updateSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(updateSettings, ApiImportType.BATCH_FTP);

        // CRM updates target no list, so this path takes no list lock.
        CrmScheduledUpdater.CrmScheduledModifyUpdater updater = new CrmScheduledUpdater.CrmScheduledModifyUpdater(
                helper, ScheduleType.FtpFastWS);
        updater.setFtpSettings(ftpSettings);
        updater.setScheduleSettings(null);
        updater.setUpdateSettings(updateSettings);
        executeUpdater(updater);
    }

    @Override
    @Permissions({74, 64})
    public synchronized ImportIdentifier updateContacts(CrmUpdateSettings crmUpdateSettings, ImportData importData)
            throws ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmUpdateSettings, "crmUpdateSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(crmUpdateSettings, ApiImportType.BATCH_ARRAY);
        countUploadSize("updateContacts", importData.getValues().length);
        return new ImportIdentifier(
                schedulesImporter.importData(new DataImporter.CrmUpdateHandler(crmUpdateSettings), importData));
    }

    @Override
    @Permissions({74, 64})
    public synchronized ContactsLookupResult getContactRecords(CrmLookupCriteria lookupCriteria)
            throws ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            CrmFieldNotFoundException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        // The true flag lets lookupCriteria take a different validation path, so the code below
        // still guards against null.
        validateArgument(lookupCriteria, "lookupCriteria", true);
        try {
            Map<String, CRMFieldInfoLight> crmFields = helper.getCrmFields();
            // The per-domain limit caps how many CRM records a single lookup returns.
            int limit = limits.getLimit(NamedLimits.CrmRecordsAtOnceLimit.getName());
            CrmCriteriaExt criteria = TypesConverter.toVccCriteriaMap(lookupCriteria, crmFields);
            // ALL_RECORDS is always set, whatever the caller asked for.
            criteria.setDncOption(CrmLookupDncOption.ALL_RECORDS);
            CRMLookupResult result = session.getCRMRecordsByCriteria(criteria, null, limit);
            // A blank contact id field is passed on as null rather than as an empty name.
            String contactIdFiled = lookupCriteria != null && !StrUtils.isBlank(lookupCriteria.getContactIdField()) ? lookupCriteria.getContactIdField()
                    : null;
            ContactsLookupResult lookupResult = TypesConverter.crmLookupResultToContactsRecords(crmFields, result,
                    contactIdFiled);
            countDownloadSize("getContactRecords",
                    (lookupResult != null && lookupResult.getRecords() != null) ? lookupResult.getRecords().size() : 0);
            return lookupResult;
        } catch (Exception ex) {
            // Lookup failures are logged here before wrapping, because the caller only gets the
            // transit exception.
            log.error("lookup failed ", ex);
            throw TransitException.wrap(ex);
        }

    }

    /**
     * Picks how checkImportSettings normalizes separator and header settings for each entry point.
     */
    private enum ApiImportType {
        IMMEDIATE_SINGLE,
        IMMEDIATE_ASYNC,
        BATCH_FTP,
        BATCH_CSV,
        BATCH_ARRAY

    }

    /**
     * Schedules a CRM delete from CSV text. The upload size counted is the text length in
     * characters, not the number of records.
     */
    @Override
    public @Permissions({74, 64})
    synchronized ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings crmDeleteSettings, String csvData)
            throws ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            MissedArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmDeleteSettings, "crmDeleteSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(crmDeleteSettings, ApiImportType.BATCH_CSV);
        // Counting happens only after the settings are validated, so rejected calls are not
        // counted.
        countUploadSize("deleteFromContactsCsv", csvData.length());
        return new ImportIdentifier(
                schedulesImporter.importData(
                        new DataImporter.CrmDeleteHandler(crmDeleteSettings),
                        csvData
                )
        );
    }

    /**
     * Runs a one-time FTP-sourced CRM delete. A null schedule setting makes it a single run
     * instead of a recurring schedule. Every failure is localized and rewrapped, so declared
     * checked exceptions reach the caller as transit exceptions.
     */
    @Override
    public @Permissions({74, 64})
    synchronized void deleteFromContactsFtp(CrmDeleteSettings deleteSettings,
                                            FtpImportSettings ftpSettings) throws ConcurrentModificationException,
            IncorrectArgumentException,
            MissedArgumentException,
            ImportInProgressException,
            ScheduleNotFoundException,
            ScheduleOperationFailedException,
            ServerException,
            AccessDisallowedException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(deleteSettings, "deleteSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(deleteSettings, ApiImportType.BATCH_FTP);
        try {
            CrmScheduledUpdater.CrmScheduledDeleteUpdater updater = new CrmScheduledUpdater.CrmScheduledDeleteUpdater(helper, ScheduleType.FtpFastWS);

            updater.setFtpSettings(ftpSettings);
            updater.setScheduleSettings(null);
            updater.setDeleteSettings(deleteSettings);

            executeUpdater(updater);
        } catch (Exception ex) {
            exceptionLocalizer.localizeException(ex);
            throw TransitException.wrap(ex);
        }
    }

    /**
     * The upload size counted here is the number of rows in the array.
     */
    @Override
    public @Permissions({74, 64})
    synchronized ImportIdentifier deleteFromContacts(CrmDeleteSettings crmDeleteSettings, ImportData importData)
            throws ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException,
            MissedArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmDeleteSettings, "crmDeleteSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(crmDeleteSettings, ApiImportType.BATCH_ARRAY);
        countUploadSize("deleteFromContacts", importData.getValues().length);
        return new ImportIdentifier(
                schedulesImporter.importData(
                        new DataImporter.CrmDeleteHandler(crmDeleteSettings),
                        importData
                )
        );
    }

    /**
     * Only autodial and outbound campaigns accept disposition updates. The type is checked before
     * the size is counted.
     */
    @Override
    public @Permissions({69, 64}) synchronized ImportIdentifier updateDispositionsCsv(
            String campaignName,
            DispositionsUpdateSettings dispositionsUpdateSettings,
            String csvData)
            throws CampaignNotFoundException,
            ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            MissedArgumentException,
            WrongCampaignTypeException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(campaignName, "campaignName", false);
        validateArgument(dispositionsUpdateSettings, "dispositionUpdateSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(dispositionsUpdateSettings, ApiImportType.BATCH_CSV);
        // The campaign is looked up by name twice, once for the type check and once for the
        // handler, and each lookup can fail on its own.
        helper.checkCampaignDesiredType(campaignName, new CampaignType[]{CampaignType.AUTODIAL, CampaignType.OUTBOUND});
        countUploadSize("updateDispositionsCsv", csvData.length());
        return new ImportIdentifier(
                schedulesImporter.importData(
                        new DataImporter.DispositionsUpdateHandler(
                                helper.getCampaign(campaignName),
                                dispositionsUpdateSettings
                        ),
                        csvData
                )
        );
    }

    /**
     * The campaign is locked for the whole updater run and unlocked in finally even on failure.
     * Unlike the other disposition methods, this one does not check the campaign type.
     */
    @Override
    public @Permissions({69, 64}) synchronized void updateDispositionsFtp(
            String campaignName,
            DispositionsUpdateSettings updateSettings,
            FtpImportSettings ftpSettings) throws ConcurrentModificationException,
            IncorrectArgumentException,
            MissedArgumentException,
            ScheduleNotFoundException,
            ScheduleOperationFailedException,
            ImportInProgressException,
            ServerException,
            AccessDisallowedException,
            CampaignNotFoundException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(campaignName, "campaignName", false);
        validateArgument(updateSettings, "updateSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(updateSettings, ApiImportType.BATCH_FTP);
        // The lock is taken outside the try, so a failed lock attempt never reaches the unlock.
        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);
            DispositionScheduledUpdater.DispositionScheduledModifyUpdater updater = new DispositionScheduledUpdater.DispositionScheduledModifyUpdater(campaign, helper, ScheduleType.FtpFastWS);

            updater.setFtpSettings(ftpSettings);
            updater.setScheduleSettings(null);
            updater.setUpdateSettings(updateSettings);

            executeUpdater(updater);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    public @Permissions({69, 64}) synchronized ImportIdentifier updateDispositions(
            String campaignName,
            DispositionsUpdateSettings dispositionsUpdateSettings,
            ImportData importData)
            throws CampaignNotFoundException,
            ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException,
            MissedArgumentException,
            WrongCampaignTypeException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(campaignName, "campaignName", false);
        validateArgument(dispositionsUpdateSettings, "dispositionUpdateSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(dispositionsUpdateSettings, ApiImportType.BATCH_ARRAY);
        helper.checkCampaignDesiredType(campaignName, new CampaignType[]{CampaignType.AUTODIAL, CampaignType.OUTBOUND});
        countUploadSize("updateDispositions", importData.getValues().length);
        return new ImportIdentifier(
                schedulesImporter.importData(
                        new DataImporter.DispositionsUpdateHandler(
                                helper.getCampaign(campaignName),
                                dispositionsUpdateSettings
                        ),
                        importData
                )
        );
    }

    private ImportResult executeImmediateImport(DataImporter.DataImporterHandler handler, RecordData record)
            throws ServerException, AccessDisallowedException, InvalidImportDataException, InternalImportException,
            ImportCancelledException {
        // Only the single record's fields are sent, as a one-row table. The caller's separator and
        // header settings are overridden for immediate imports, so the row is never treated as a
        // header.
        String[][] importData = {record.getFields()};

        // The semaphore caps how many immediate imports run at once across all sessions sharing
        // it. An interrupt while waiting becomes an internal fault, and no permit is held at that
        // point, so none is released.
        try {
            parallelImmediatesExecutionSemaphore.acquire();
        } catch (InterruptedException e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        // The try starts only after acquire succeeds, so the finally releases exactly one permit
        // per successful acquire, whether the task succeeds or fails.
        try {
            // Access is checked again after the possibly long wait on the semaphore, not only at
            // entry.
            helper.checkAccess();
            handler.setScheduleName("Immediate update");
            handler.setScheduleType(ScheduleType.ImmediateWS);
            // Each backend exception type is mapped to its web service counterpart with the same
            // message. Remote failures become an internal fault.
            return session.executeImmediateTask((SumAppClasses.SumTask) handler.createSchedule().getTask(), importData);
        } catch (com.syratec.cc.interfaces.InternalImportException e) {
            throw new InternalImportException(e.getMessage());
        } catch (com.syratec.cc.interfaces.ImportCancelledException e) {
            throw new ImportCancelledException(e.getMessage());
        } catch (IncorrectImportDataException e) {
            throw new InvalidImportDataException(e.getMessage());
        } catch (RemoteException e) {
            throw ServerExceptionFactory.internalFault(e);
        } finally {
            parallelImmediatesExecutionSemaphore.release();
        }
    }

    /**
     * This runs the task on the backend without blocking. The returned identifier lets the caller
     * look up the result later. Unlike the single-record path, it takes no semaphore permit and
     * does no access check, so callers must check access and size limits beforehand.
     */
    private ImportIdentifier executeAsyncImmediateImport(DataImporter.DataImporterHandler handler, ImportData importData)
            throws ServerException, InvalidImportDataException, InternalImportException {
        try {
            handler.setScheduleName("Immediate update");
            handler.setScheduleType(ScheduleType.ImmediateWS);
            return new ImportIdentifier(session.executeAsyncImmediateTask((SumAppClasses.SumTask) handler.createSchedule().getTask(), importData.getValues()));
        } catch (com.syratec.cc.interfaces.InternalImportException e) {
            throw new InternalImportException(e.getMessage());
        } catch (IncorrectImportDataException e) {
            throw new InvalidImportDataException(e.getMessage());
        } catch (RemoteException e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    /**
     * Validates and normalizes settings in place, so the caller's settings object is changed.
     * Fields are checked before the country code and the auth profile. Any one failure stops the
     * import before anything is scheduled.
     */
    private void checkImportSettings(BasicImportSettings importSettings, ApiImportType importType) throws IncorrectArgumentException,
                                                                                                         ServerException,
                                                                                                         CrmFieldNotFoundException,
                                                                                                         AuthProfileNotFoundException {
        helper.checkAllFieldsExists(importSettings.getFieldsMapping());

        // A letter country code is replaced with its digit form. Calling this twice on the same
        // settings would pass digits into a letter lookup.
        String cc = importSettings.getCountryCode();
        if (cc != null) {
            importSettings.setCountryCode(convertCountryCodefromLetters2Digits(cc));
        }
        String callbackAuthProfileName = importSettings.getCallbackAuthProfileName();
        // A blank or null profile name means no callback profile, and no existence check is done.
        if (!StrUtils.isBlank(callbackAuthProfileName)) {
            helper.checkAuthProfileExists(importSettings.getCallbackAuthProfileName());
        }

        // Immediate records arrive as field arrays rather than raw text, so the separator is fixed
        // to a comma and no header line is ever skipped.
        if ((ApiImportType.IMMEDIATE_ASYNC == importType) || (ApiImportType.IMMEDIATE_SINGLE == importType)) {
            importSettings.setSeparator(",");
            importSettings.setSkipHeaderLine(false);
        }
        // Array imports also use a fixed comma separator, but the caller's header setting is kept.
        // CSV and FTP imports keep both the separator and the header setting given by the caller.
        if (ApiImportType.BATCH_ARRAY == importType) {
            importSettings.setSeparator(",");
        }
    }

    /**
     * Returns the local digit country code for a short country name. A name the backend does not
     * know gives IncorrectArgumentException. A remote failure is logged and rethrown as a transit
     * exception.
     */
    private String convertCountryCodefromLetters2Digits(String cc) throws IncorrectArgumentException {
        PhoneUtils.NumberFormat nf = null;
        try {
            nf = session.getNumberFormatByShortCountryName(cc);
        } catch (RemoteException e) {
            log.warn("Remote Exception while country code conversion", e);
            throw TransitException.wrap(e);
        }
        if (nf == null) {
            throw new IncorrectArgumentException("Invalid argument country code - " + cc);
        } else {
            return nf.localCountryCode();
        }
    }

    /**
     * The overloads below share one rule for immediate single-record calls: "all matches" modes
     * are not allowed. Depending on a property, they are either rejected or narrowed to
     * first-match behaviour.
     */
    private void checkImmediateSettings(ListUpdateSettings listUpdateSettings, ApiImportType importType)
            throws IncorrectArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException,
            ServerException {
        checkImportSettings(listUpdateSettings, importType);
        // For example, with the property off, UPDATE_ALL silently becomes UPDATE_FIRST, so only
        // the first matching CRM record is updated.
        if (listUpdateSettings.getCrmUpdateMode() == CrmUpdateMode.UPDATE_ALL) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("addRecordToList() doesn't support \"" + listUpdateSettings.getCrmUpdateMode().name() + "\" CRM Update Mode");
            } else {
                listUpdateSettings.setCrmUpdateMode(CrmUpdateMode.UPDATE_FIRST);
            }
        }
        if (listUpdateSettings.getListAddMode() == ListAddMode.ADD_ALL) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("addRecordToList() doesn't support \"" + listUpdateSettings.getListAddMode().name() + "\" List Add Mode");
            } else {
                listUpdateSettings.setListAddMode(ListAddMode.ADD_FIRST);
            }
        }
    }

    private void checkImmediateSettings(ListDeleteSettings listDeleteSettings, ApiImportType importType)
            throws IncorrectArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException,
            ServerException {
        checkImportSettings(listDeleteSettings, importType);
        // DELETE_EXCEPT_FIRST is replaced by DELETE_ALL, which broadens rather than narrows the
        // delete. Callers that rely on keeping one match should enable the error property.
        if (listDeleteSettings.getListDeleteMode() == ListDeleteMode.DELETE_EXCEPT_FIRST) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("deleteRecordFromList() doesn't support \"" + listDeleteSettings.getListDeleteMode().name() + "\" List Delete Mode");
            } else {
                listDeleteSettings.setListDeleteMode(ListDeleteMode.DELETE_ALL);
            }
        }
    }

    private void checkImmediateSettings(CrmUpdateSettings crmUpdateSettings, ApiImportType importType)
            throws IncorrectArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException,
            ServerException {
        checkImportSettings(crmUpdateSettings, importType);
        if (crmUpdateSettings.getCrmUpdateMode() == CrmUpdateMode.UPDATE_ALL) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("updateCrmRecord() doesn't support \"" + crmUpdateSettings.getCrmUpdateMode().name() + "\" CRM Update Mode");
            } else {
                crmUpdateSettings.setCrmUpdateMode(CrmUpdateMode.UPDATE_FIRST);
            }
        }
    }

    private void checkImmediateSettings(DispositionsUpdateSettings dispUpdateSettings, ApiImportType importType)
            throws IncorrectArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException,
            ServerException {
        checkImportSettings(dispUpdateSettings, importType);
        // With the property off, UPDATE_ALL falls back to updating only when exactly one CRM
        // record matches.
        if (dispUpdateSettings.getDispositionsUpdateMode() == DispositionsUpdateMode.UPDATE_ALL) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("updateCampaignDispositions() doesn't support \"" + dispUpdateSettings.getDispositionsUpdateMode().name() + "\" Dispositions Update Mode");
            } else {
                dispUpdateSettings.setDispositionsUpdateMode(DispositionsUpdateMode.UPDATE_IF_SOLE_CRM_MATCH);
            }
        }
    }

    /**
     * Checks the data format first, then the row count against the domain's async immediate line
     * limit. For example, with a limit of 100, 101 rows are rejected and 100 pass.
     */
    private void checkImmediateImportData(ImportData importData) throws ImportRecordsCountLimitExceededException, InvalidImportDataException {
        schedulesImporter.checkImportData(importData);
        int limit = limits.getLimit(NamedLimits.AsyncImmediateImportLinesLimit.getName());
        int linesCount = importData.getValues().length;
        if (linesCount > limit) {
            throw new ImportRecordsCountLimitExceededException(linesCount, limit);
        }
    }

    /**
     * Adds one record right away and returns its result synchronously. Each call counts as one
     * unit of upload size.
     */
    @Override
    @Permissions({73, 64}) public ListImportResult addRecordToList(String listName,
                                                                    ListUpdateSettings listUpdateSettings,
                                                                    RecordData record) throws ListNotFoundException,
                                                                                              ConcurrentModificationException,
                                                                                              ServerException,
                                                                                              AccessDisallowedException,
                                                                                              IncorrectArgumentException,
                                                                                              InvalidImportDataException,
                                                                                              InternalImportException,
                                                                                              ImportCancelledException,
                                                                                              MissedArgumentException,
                                                                                              CrmFieldNotFoundException,
                                                                                              AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        validateArgument(record, "record", false);
        checkImmediateSettings(listUpdateSettings, ApiImportType.IMMEDIATE_SINGLE);
        countUploadSize("addRecordToList", 1);
        return ImportResult.toListImportResult(
                executeImmediateImport(
                        new DataImporter.ListUpdateHandler(
                                helper.getList(listName),
                                listUpdateSettings
                        ),
                        record
                )
        );
    }

    /**
     * This is a no-op at the session level; it only logs. The call returns normally without adding
     * the record.
     */
    @Override
    @Permissions({73, 64})
    public void addRecordToListSimple(String listName, ListUpdateSimpleSettings settings, RecordData record) throws RemoteException,
                                                                                                                   MissedArgumentException,
                                                                                                                   IncorrectArgumentException,
                                                                                                                   CrmFieldNotFoundException,
                                                                                                                   ServerException,
                                                                                                                   AddRecordToListException {
        log.debug("AdminSessionImpl.addRecordToListSimple() is not imlemented on session level");
    }

    /**
     * This is a single immediate delete. With the error property off, DELETE_EXCEPT_FIRST is
     * widened to DELETE_ALL.
     */
    @Override
    @Permissions({73, 64}) public ListImportResult deleteRecordFromList(String listName,
                                                                        ListDeleteSettings listDeleteSettings,
                                                                        RecordData record) throws ListNotFoundException,
                                                                                                  ConcurrentModificationException,
                                                                                                  ServerException,
                                                                                                  AccessDisallowedException,
                                                                                                  IncorrectArgumentException,
                                                                                                  InvalidImportDataException,
                                                                                                  InternalImportException,
                                                                                                  ImportCancelledException,
                                                                                                  MissedArgumentException,
                                                                                                  CrmFieldNotFoundException,
                                                                                                  AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listDeleteSettings, "listDeleteSettings", false);
        validateArgument(record, "record", false);
        checkImmediateSettings(listDeleteSettings, ApiImportType.IMMEDIATE_SINGLE);
        countUploadSize("deleteRecordFromList", 1);
        return ImportResult.toListImportResult(
                executeImmediateImport(
                        new DataImporter.ListDeleteHandler(
                                helper.getList(listName),
                                listDeleteSettings
                        ),
                        record
                )
        );
    }

    /**
     * This is a single immediate CRM update. With the error property off, UPDATE_ALL is narrowed
     * to UPDATE_FIRST.
     */
    @Override
    @Permissions({74, 64}) public CrmImportResult updateCrmRecord(CrmUpdateSettings crmUpdateSettings, RecordData record)
            throws ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            InvalidImportDataException,
            InternalImportException,
            ImportCancelledException,
            MissedArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmUpdateSettings, "crmUpdateSettings", false);
        validateArgument(record, "record", false);
        checkImmediateSettings(crmUpdateSettings, ApiImportType.IMMEDIATE_SINGLE);
        countUploadSize("updateCrmRecord", 1);
        return ImportResult.toCrmImportResult(
                executeImmediateImport(
                        new DataImporter.CrmUpdateHandler(crmUpdateSettings),
                        record
                )
        );
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier asyncAddRecordsToList(String listName, ListUpdateSettings listUpdateSettings,
                                                               ImportData importData, Collection<String> resetDispositionsInCampaigns)
            throws ListNotFoundException,
            ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException, CampaignNotFoundException {
        // Access is checked before arguments are validated, so an unauthorized caller gets an
        // access error even when its arguments are bad.
        helper.checkAccess();

        validateArgument(listName, "listName", false);
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        validateArgument(importData, "importData", false);
        // The campaigns collection may be null; it is then treated as empty and no dispositions
        // are reset.
        validateArgument(resetDispositionsInCampaigns, "resetDispositionsInCampaigns", true);

        // The settings and data checks, size count and campaign lookups all run before the import
        // starts, so a bad request never starts a partial import.
        checkImmediateSettings(listUpdateSettings, ApiImportType.IMMEDIATE_ASYNC);
        checkImmediateImportData(importData);

        // The record count is counted against the per-method upload limit before any work is
        // queued.
        countUploadSize("asyncAddRecordsToList", importData.getValues().length);

        // CommonUtils.length is used here because the collection may be null.
        int resetDispCampCount = com.syratec.ws.utils.CommonUtils.length(resetDispositionsInCampaigns);
        List<Long> resetDispCampIds = new ArrayList<Long>(resetDispCampCount);
        if (resetDispCampCount > 0) {
            for (String campaignName : resetDispositionsInCampaigns) {
                // Each campaign name is resolved to an id now, so an unknown name fails the call
                // with CampaignNotFoundException before the import starts.
                resetDispCampIds.add(helper.getCampaignId(campaignName));
            }
        }

        return executeAsyncImmediateImport(new DataImporter.ListUpdateHandler(helper.getList(listName),
                listUpdateSettings, resetDispCampIds), importData);
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier asyncDeleteRecordsFromList(String listName, ListDeleteSettings listDeleteSettings, ImportData importData)
            throws ListNotFoundException, ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();

        validateArgument(listName, "listName", false);
        validateArgument(listDeleteSettings, "listDeleteSettings", false);
        validateArgument(importData, "importData", false);

        checkImmediateSettings(listDeleteSettings, ApiImportType.IMMEDIATE_ASYNC);
        checkImmediateImportData(importData);

        countUploadSize("asyncDeleteRecordsFromList", importData.getValues().length);

        return executeAsyncImmediateImport(new DataImporter.ListDeleteHandler(helper.getList(listName),
                listDeleteSettings), importData);
    }

    @Override
    @Permissions({74, 64})
    public synchronized ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings crmUpdateSettings,
                                                               ImportData importData)
            throws ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();

        validateArgument(crmUpdateSettings, "crmUpdateSettings", false);
        validateArgument(importData, "importData", false);

        checkImmediateSettings(crmUpdateSettings, ApiImportType.IMMEDIATE_ASYNC);
        checkImmediateImportData(importData);

        countUploadSize("asyncUpdateCrmRecords", importData.getValues().length);

        return executeAsyncImmediateImport(new DataImporter.CrmUpdateHandler(crmUpdateSettings), importData);
    }

    @Override
    @Permissions({74, 64})
    public synchronized ImportIdentifier asyncUpdateCampaignDispositions(String campaignName,
                                                                         DispositionsUpdateSettings dispositionsUpdateSettings, ImportData importData)
            throws CampaignNotFoundException, ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, InternalImportException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();

        validateArgument(campaignName, "campaignName", false);
        validateArgument(dispositionsUpdateSettings, "dispositionUpdateSettings", false);
        validateArgument(importData, "importData", false);

        checkImmediateSettings(dispositionsUpdateSettings, ApiImportType.IMMEDIATE_ASYNC);
        checkImmediateImportData(importData);

        // Only autodial and outbound campaigns accept disposition updates; this check runs before
        // the upload size is counted.
        helper.checkCampaignDesiredType(campaignName, new CampaignType[]{CampaignType.AUTODIAL, CampaignType.OUTBOUND});

        countUploadSize("asyncUpdateCampaignDispositions", importData.getValues().length);

        return executeAsyncImmediateImport(new DataImporter.DispositionsUpdateHandler(helper.getCampaign(campaignName),
                dispositionsUpdateSettings), importData);
    }

    @Override
    @Permissions({73, 74, 64})
    public synchronized boolean isImportRunning(final ImportIdentifier identifier, Long waitTime)
            throws UnknownIdentifierException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException {
        helper.checkAccess();
        validateArgument(identifier, "identifier", false);

        // A null or non-positive waitTime gives a single immediate check with no polling and no
        // upper-bound check.
        if (null == waitTime || waitTime < 1L) {
            return schedulesImporter.isImportRunning(identifier.getIdentifier());
        }

        long maxWaitTime = AdminWsProperties.maxTimeWaitForImportResult.get();
        if (waitTime > maxWaitTime) {
            throw new IncorrectArgumentException("waitTime value \"" + waitTime + "\" should not be greater then " + maxWaitTime);
        }

        // null means the import is still running and polling goes on
        CommonUtils.TimedGetter<Boolean> getter = new CommonUtils.TimedGetter<Boolean>() {
            @Override
            public Boolean tryToGet() throws Exception {
                return !schedulesImporter.isImportRunning(identifier.getIdentifier()) ?
                        false : null;
            }
        };

        try {
            // The first check returns at once when the import has already finished, so no polling
            // is set up.
            if (!schedulesImporter.isImportRunning(identifier.getIdentifier())) {
                return false;
            }
            // waitTime is in seconds; for example 5 becomes a 5000 ms timeout.
            long timeout = waitTime * 1000L;
            long delay = AdminWsProperties.waitForImportResultDelay.get();
            // The poll delay is capped at the timeout, so a short wait still gets at least one
            // poll instead of sleeping past the deadline.
            delay = timeout < delay ? timeout : delay;
            Boolean result = CommonUtils.timedGetter(timeout, delay, getter);
            // A null result means every poll saw the import still running until the timeout, so
            // the import is reported as running.
            if (null == result) {
                return true;
            }
            return result;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized ListImportResult getListImportResult(ImportIdentifier identifier)
            throws UnknownIdentifierException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException, ResultIsNotReadyException {
        helper.checkAccess();
        validateArgument(identifier, "identifier", false);

        // Each result getter passes its own import type, so an identifier from one kind of import
        // is not read as another.
        return ImportResult.toListImportResult(
                schedulesImporter.getImportResult(identifier.getIdentifier(), SumAppClasses.SumImportType.CALL_LIST));
    }

    @Override
    @Permissions({74, 64})
    public synchronized CrmImportResult getCrmImportResult(ImportIdentifier identifier)
            throws UnknownIdentifierException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException, ResultIsNotReadyException {
        helper.checkAccess();
        validateArgument(identifier, "identifier", false);

        return ImportResult.toCrmImportResult(schedulesImporter.getImportResult(identifier.getIdentifier(), SumAppClasses.SumImportType.CRM));
    }

    @Override
    @Permissions({79, 64})
    public synchronized DispositionsImportResult getDispositionsImportResult(ImportIdentifier identifier)
            throws UnknownIdentifierException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException, ResultIsNotReadyException {
        helper.checkAccess();
        validateArgument(identifier, "identifier", false);

        return ImportResult.toDispositionsImportResult(
                schedulesImporter.getImportResult(identifier.getIdentifier(), SumAppClasses.SumImportType.DISPOSITIONS));
    }

    @Override
    @Permissions({65, 64})
    public synchronized UserGeneralInfo getUserGeneralInfo(String userName) throws IncorrectArgumentException,
            UserNotFoundException, ServerException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {
        helper.checkAccess();
        validateArgument(userName, "userName", false);

        UserValue user = helper.getUser(userName);

        // Users the caller may not see are rejected with an error here, while the list methods
        // skip them silently.
        if (!helper.canSeeUser(user)) {
            throw new ExecutionRestrictionException("Get User with DomainAdmin role", "You don't have full administrator permissions");
        }

        return TypesConverter.toUserGeneralInfo(user, helper);
    }


    @Override
    @Permissions({65, 64})
    public synchronized UserInfo getUserInfo(String userName)
            throws IncorrectArgumentException, UserNotFoundException, ServerException,
            AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {
        // Only the public overload validates the name; the private overload may also look a user
        // up by id.
        validateArgument(userName, "userName", false);

        return getUserInfo(userName, null);
    }

    private UserInfo getUserInfo(String userName, Long userId)
            throws IncorrectArgumentException, UserNotFoundException, ServerException,
            AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {
        helper.checkAccess();

        UserValue user = helper.getUserAttributes(userName, userId);

        if (!helper.canSeeUser(user)) {
            throw new ExecutionRestrictionException("Get User with DomainAdmin role", "You don't have full administrator permissions");
        }

        try {
            // The agent groups are fetched for each call, and a failure in the conversion is
            // wrapped by TransitException.
            return TypesConverter.toUserInfo(user, session.getAgentGroups(), helper);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }


    @Override
    @Permissions({65, 64})
    public synchronized Collection<UserGeneralInfo> getUsersGeneralInfo(String userNamePattern)
            throws IncorrectArgumentException, InvalidRegexpPatternException, ServerException, AccessDisallowedException,
            MissedArgumentException {
        helper.checkAccess();

        // An empty or null pattern matches all users.
        if (StrUtils.isEmpty(userNamePattern)) {
            userNamePattern = ".*";
        }

        Collection<UserValue> users = helper.getUsers(userNamePattern);
        Collection<UserGeneralInfo> userInfos = new ArrayList<UserGeneralInfo>(users.size());

        // This is read once outside the loop, so full admins skip the canSeeUser check for each
        // user.
        boolean hasFullAdminPermissions = helper.hasFullAdminPermissions();

        for (UserValue u : users) {
            if (hasFullAdminPermissions || helper.canSeeUser(u)) {
                userInfos.add(TypesConverter.toUserGeneralInfo(u, helper));
            }
        }

        return userInfos;
    }

    @Override
    @Permissions({65, 64})
    public synchronized Collection<UserInfo> getUsersInfo(String userNamePattern)
            throws IncorrectArgumentException, InvalidRegexpPatternException, ServerException, AccessDisallowedException,
            MissedArgumentException {
        helper.checkAccess();

        if (userNamePattern == null || userNamePattern.equals("")) {
            userNamePattern = ".*";
        }

        try {
            Collection<UserValue> users = helper.getUsers(userNamePattern);
            Collection<UserInfo> userInfos = new ArrayList<UserInfo>(users.size());

            boolean hasFullAdminPermissions = helper.hasFullAdminPermissions();

            for (UserValue u : users) {
                if (hasFullAdminPermissions || helper.canSeeUser(u)) {
                    // Agent groups are fetched again for each user in the loop.
                    userInfos.add(TypesConverter.toUserInfo(u, session.getAgentGroups(), helper));
                }
            }

            return userInfos;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Building the exception must not fail, so a failed name lookup is only logged and the
     * exception carries an empty name list.
     */
    private MissedOsLoginException handleNiceScreenWrongConfigException(NiceScreenWrongConfigException ex) {
        Collection<String> names = Collections.emptyList();
        try {
            names = session.getNamesByIds(ObjectType.USER, ex.getAgentIds()).values();
        } catch (Exception e) {
            log.warn("Failed to get names by list of ids: " + ex.getAgentIds());
        }
        return new MissedOsLoginException(names);
    }

    private void updateUser(UserValue user, UserGeneralInfo userGeneralInfo,
                            UserRoles rolesToSet, Collection<UserRoleType> rolesToRemove, Collection<UserSkill> skillsToSet,
                            Collection<CannedReport> cannedReportsToAdd, Collection<String> cannedReportsToRemove, ModifyMode modifyMode)
            throws FinderException, RemoteException, MissedArgumentException, IncorrectArgumentException, ServerException,
            SkillNotFoundException, ExtensionAlreadyInUseException, CannotRemoveUserRoleUsedInAgentGroupException,
            ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException,
            UserHasNoRequiredRolesException, LocaleNotFoundException {
        validateArgument(rolesToSet, "rolesToSet", true);
        validateArgument(rolesToRemove, "rolesToRemove", true);
        validateArgument(skillsToSet, "skillsToSet", true);
        validateArgument(cannedReportsToAdd, "cannedReportsToAdd", true);
        validateArgument(cannedReportsToRemove, "cannedReportsToRemove", true);

        // Roles are read before any change is applied, so the PartitionAdmin and edit checks apply
        // to the user as currently stored.
        List<RoleValue> userRoles = Arrays.asList(user.getRoles());

        // only MasterAdmin can modify PartitionAdmin
        if (TypesConverter.findByName(userRoles, "PartitionAdmin") != null && !helper.isMasterAdmin()) {
            throw new ExecutionRestrictionException("Modify user with PartitionAdmin", "You don't have PartitionAdmin role");
        }

        boolean hasFullAdminPermissions = helper.hasFullAdminPermissions();

        // Without full admin rights, the caller may only edit users canEditUser allows and may
        // never grant the admin role through rolesToSet.
        if (!hasFullAdminPermissions) {
            if (!helper.canEditUser(user)) {
                throw new ExecutionRestrictionException("Modify user with DomainAdmin", "You don't have full administrator permissions");
            }
            if (null != rolesToSet && null != rolesToSet.getAdmin()) {
                throw new ExecutionRestrictionException("Add DomainAdmin role", "You don't have full administrator permissions");
            }
        }

        // Both role checks run before any value is copied onto the user, so a rejected request
        // leaves the user object untouched.
        validateAccessBillingApplicationPermission(rolesToSet, user);
        validateClientType(rolesToSet);

        // Each section is applied only when its argument is non-null, so a null argument leaves
        // that part of the user unchanged.
        if (null != userGeneralInfo) {
            validateMediaTypes(userGeneralInfo.getMediaTypeConfig());
            TypesConverter.toUserValue(userGeneralInfo, user, helper, modifyMode);
        }

        // Roles are resolved against the full role list only when something is set or removed,
        // which avoids the session call otherwise.
        if (null != rolesToSet || null != rolesToRemove) {
            Collection<RoleValue> allRoles = session.getRoles();
            TypesConverter.toUserValue(rolesToSet, user, allRoles, rolesToRemove);
        }

        if (skillsToSet != null) {
            Collection<UserGroupFullValue> allUserGroups = session.getSkills();
            TypesConverter.toUserValue(skillsToSet, user, allUserGroups);
        }

        if (cannedReportsToAdd != null || cannedReportsToRemove != null) {
            TypesConverter.toUserValue(user, cannedReportsToAdd, cannedReportsToRemove, helper);
        }

        // This runs after all changes are applied, so it catches both a newly added
        // screen-recording feature and a cleared OS login.
        if (user.getNiceFeatures().contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT) &&
                StrUtils.isBlank(user.getOsLogin())) {
            throw new MissedOsLoginException(user.getName());
        }

        // Validation and save share one try block so that validator and save exceptions map to the
        // same client exceptions.
        try {
            objectValidator.validateUser(user, session.getExtensionRange(), session);
            session.saveUser(user);
        } catch (PwdPolicyViolationException e) {
            log.trace(e);
            throw new IncorrectArgumentException("The password violates security policies: " + e.getFails());
        } catch (NiceLicenseException ex) {
            throw new NICELicencesExceededException(
                    EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
        } catch (NiceScreenWrongConfigException ex) {
            throw handleNiceScreenWrongConfigException(ex);
        } catch (CannotRemoveUserRoleUsedInAgentGroupException ex) {
            // pass to the client
            throw ex;
        } catch (com.syratec.cc.interfaces.ExtensionAlreadyInUseException ex) {
            throw new ExtensionAlreadyInUseException(user.getExtension());
        } catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException | ExtensionIncorrectFormatException e) {
            exceptionLocalizer.localizeException(
                    new ValidationException.CustomValidatorException(user.getExtension(), "extension", e.getMessage()));
        } catch (FinderException e) {
            throw e;
        } catch (ValidationException ex) {
            exceptionLocalizer.localizeException(ex);
        } catch (IncorrectFlagsException e) {
            throw new IncorrectArgumentException(e.getLocalizedMessage(), e);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * The two client-type checks use account-wide flags, bits 46 and 8 of the extents flags, read
     * once per call.
     */
    private void validateClientType(UserRoles rolesToSet) throws RemoteException, IncorrectArgumentException {
        long flags = session.getExtentsFlags();
        boolean freedomEnabled = com.syratec.util.FlagsUtil.isSet(flags, 46);
        boolean webOnly = com.syratec.util.FlagsUtil.isSet(flags, 8);

        // validate agent client type
        if (rolesToSet != null && rolesToSet.getAgent() != null && !rolesToSet.getAgent().getPermissions().isEmpty()) {
            validateAgentClientType(rolesToSet.getAgent(), freedomEnabled, webOnly);
        }

        // validate supervisor client type
        if (rolesToSet != null && rolesToSet.getSupervisor() != null && !rolesToSet.getSupervisor().getPermissions().isEmpty()) {
            validateSupervisorClientType(rolesToSet.getSupervisor(), freedomEnabled, webOnly);
        }
    }

    /**
     * Checks the supervisor's Java and Web client permissions against the domain and may add a
     * missing permission to the role in place. A web-only domain wins over the freedom flag: when
     * CanRunWebClient is absent it is added as true and the method returns without the freedom
     * checks. An explicit CanRunWebClient=true in a web-only domain still goes on to the freedom
     * checks, so it fails there if freedom is off.
     */
    private static void validateSupervisorClientType(final SupervisorRole supervisorRole, final boolean freedomEnabled, final boolean webOnly) throws IncorrectArgumentException {
        SupervisorPermission canRunJavaClient = null;
        SupervisorPermission canRunWebClient = null;
        // If a type appears more than once, the last entry is the one checked.
        for (SupervisorPermission perm : supervisorRole.getPermissions()) {
            switch ( perm.getType() ) {
                case CanRunJavaClient: canRunJavaClient = perm; break;
                case CanRunWebClient: canRunWebClient = perm; break;
            }
        }
        if ( webOnly ) {
            if ( canRunJavaClient != null && canRunJavaClient.getValue() ) {
                throw new IncorrectArgumentException( "The domain is for Web Only clients. Cannot set the CanRunJavaClient permission to true for supervisor");
            }
            if ( canRunWebClient == null ) {
                supervisorRole.getPermissions().add( new SupervisorPermission( SupervisorPermissionType.CanRunWebClient, true ) );
                return;
            } else if ( !canRunWebClient.getValue() ) {
                throw new IncorrectArgumentException( "The domain is for Web Only clients. Cannot set the CanRunWebClient permission to false for supervisor");
            }
        }
        // Without freedom only the Java client is allowed. A missing CanRunJavaClient is set to
        // true, and an explicit false is rejected so the supervisor keeps some client.
        if ( !freedomEnabled ) {
            if ( canRunWebClient != null && canRunWebClient.getValue() ) {
                throw new IncorrectArgumentException( "Web Client is not enabled for the domain. Cannot set the CanRunWebClient permission to true for supervisor");
            }
            if ( canRunJavaClient == null ) {
                supervisorRole.getPermissions().add( new SupervisorPermission( SupervisorPermissionType.CanRunJavaClient, true ) );
            } else if ( !canRunJavaClient.getValue() ) {
                throw new IncorrectArgumentException( "Cannot set the CanRunJavaClient permission to false for supervisor");
            }
        } else {
            // freedom enabled
            if ( canRunJavaClient == null && canRunWebClient == null ) {
                supervisorRole.getPermissions().add( new SupervisorPermission(SupervisorPermissionType.CanRunJavaClient, true));
            } else if ( (canRunJavaClient == null || !canRunJavaClient.getValue())
                && (canRunWebClient == null || !canRunWebClient.getValue())) {
                throw new IncorrectArgumentException( "Cannot set the CanRunJavaClient and CanRunWebClient permissions to false for supervisor");
            }
        }
    }

    /**
     * Same rules as validateSupervisorClientType, applied to an agent role and its permission
     * type. Note that a web-only domain with CanRunWebClient=true set explicitly still reaches the
     * freedom checks.
     */
    private static void validateAgentClientType(final AgentRole agentRole, final boolean freedomEnabled, final boolean webOnly) throws IncorrectArgumentException {
        AgentPermission canRunJavaClient = null;
        AgentPermission canRunWebClient = null;
        for (AgentPermission perm : agentRole.getPermissions()) {
            switch ( perm.getType() ) {
                case CanRunJavaClient: canRunJavaClient = perm; break;
                case CanRunWebClient: canRunWebClient = perm; break;
            }
        }
        if ( webOnly ) {
            if ( canRunJavaClient != null && canRunJavaClient.getValue() ) {
                throw new IncorrectArgumentException( "The domain is for Web Only clients. Cannot set the CanRunJavaClient permission to true");
            }
            if ( canRunWebClient == null ) {
                agentRole.getPermissions().add( new AgentPermission( AgentPermissionType.CanRunWebClient, true ) );
                return;
            } else if ( !canRunWebClient.getValue() ) {
                throw new IncorrectArgumentException( "The domain is for Web Only clients. Cannot set the CanRunWebClient permission to false");
            }
        }
        if ( !freedomEnabled ) {
            if ( canRunWebClient != null && canRunWebClient.getValue() ) {
                throw new IncorrectArgumentException( "Web Client is not enabled for the domain. Cannot set the CanRunWebClient permission to true");
            }
            if ( canRunJavaClient == null ) {
                agentRole.getPermissions().add( new AgentPermission( AgentPermissionType.CanRunJavaClient, true ) );
            } else if ( !canRunJavaClient.getValue() ) {
                throw new IncorrectArgumentException( "Cannot set the CanRunJavaClient permission to false");
            }
        } else {
            // freedom enabled
            if ( canRunJavaClient == null && canRunWebClient == null ) {
                agentRole.getPermissions().add( new AgentPermission(AgentPermissionType.CanRunJavaClient, true) );
            } else if ( (canRunJavaClient == null || !canRunJavaClient.getValue())
                && (canRunWebClient == null || !canRunWebClient.getValue())) {
                throw new IncorrectArgumentException( "Cannot set the CanRunJavaClient and CanRunWebClient permissions to false");
            }
        }
    }

    /**
     * Changing AccessBillingApplication requires the caller to hold it, and only when the
     * requested value differs from the user's current flag. Setting an unchanged value is always
     * allowed. Only the first AccessBillingApplication entry in the admin role is checked because
     * of the break.
     */
    private void validateAccessBillingApplicationPermission( final UserRoles rolesToSet, final UserValue changedUser ) throws RemoteException, ExecutionRestrictionException {
        if ( rolesToSet == null ) {
            return;
        }
        final AdminRole adminRole = rolesToSet.getAdmin();
        if ( adminRole == null ) {
            return;
        }
        for (AdminPermission perm: adminRole.getPermissions()) {
            if ( !perm.getType().equals( AdminPermissionType.AccessBillingApplication ) ) {
                continue;
            }
            // This is the caller, not the user being edited. Its flags decide whether the change
            // is allowed.
            final UserValue user = session.getLoggedInUserValue();

            // flag 144 holds the AccessBillingApplication permission of a user
            boolean previousAccessBillingValue = com.syratec.util.FlagsUtil.isSet(changedUser.getFlags(), 144);
            if ( perm.getValue() != previousAccessBillingValue ) {
                if ( !com.syratec.util.FlagsUtil.isSet(user.getFlags(), 144) ) {
                    throw new ExecutionRestrictionException(
                        "add or modify " + AdminPermissionType.AccessBillingApplication + " permission",
                        "You don't have the " + AdminPermissionType.AccessBillingApplication + " permission"
                    );
                }

                // Revoking is refused for PartitionAdmin users and for the caller's own account,
                // so the permission cannot be removed from those users through this call.
                if (!perm.getValue()) {
                    if (TypesConverter.findByName(Arrays.asList(changedUser.getRoles()), "PartitionAdmin") != null) {
                        throw new ExecutionRestrictionException(
                            "Cannot set the " + AdminPermissionType.AccessBillingApplication + " permission to false for the user with "
                                + "PartitionAdmin" + " role"
                        );
                    }
                    if (changedUser.getName().equals(user.getName())) {
                        throw new ExecutionRestrictionException(
                            "Cannot set the " + AdminPermissionType.AccessBillingApplication + " permission to false for myself"
                        );
                    }
                }
            }
            break;
        }
    }

    /**
     * Fills defaults into the request object in place before it is saved. Agent permissions are
     * seeded only when the agent role exists and lists no permissions at all. A partly filled list
     * is left as is, so unlisted permissions get no default.
     */
    private static void setupUserDefaultAttributes(final UserInfo userInfo) {
        final AgentRole agentRole = userInfo.getRoles().getAgent();
        if (agentRole != null && agentRole.getPermissions().isEmpty()) {
            final Collection<AgentPermission> agentPermissions = agentRole.getPermissions();
            agentPermissions.add(new AgentPermission(AgentPermissionType.CreateCallbacks, false));
            agentPermissions.add(new AgentPermission(AgentPermissionType.ProcessVoiceMail, true));
            agentPermissions.add(new AgentPermission(AgentPermissionType.CannotEditSession, true));
            agentPermissions.add(new AgentPermission(AgentPermissionType.CallForwarding, true));
            agentPermissions.add(new AgentPermission(AgentPermissionType.PlayAudioFiles, true));
            agentPermissions.add(new AgentPermission(AgentPermissionType.AddingToDNC, true));
        }
        final UserGeneralInfo generalInfo = userInfo.getGeneralInfo();
        if ( generalInfo.isActive() == null ) {
            generalInfo.setActive( true );
        }
        if ( generalInfo.getStartDate() == null ) {
            generalInfo.setStartDate( new Date() );
        }
        // Null names become empty strings. Values that are already set, including empty ones, are
        // kept.
        if ( generalInfo.getFirstName() == null ) {
            generalInfo.setFirstName( "" );
        }
        if ( generalInfo.getLastName() == null ) {
            generalInfo.setLastName( "" );
        }
    }

    /**
     * Profile rules: a null name leaves the profile untouched in PATCH mode and clears it
     * otherwise. An empty name always clears it. Any other name must resolve through
     * helper.getUserProfile.
     */
    private void updateUserProfile(final UserValue user, final UserGeneralInfo userGeneralInfo, final ModifyMode modifyMode) throws UserProfileNotFoundException, ServerException {
        String userProfileName = userGeneralInfo.getUserProfileName();
        if (userProfileName == null) {
            if (modifyMode.isPatch()) {
                return;
            }
            user.setUserProfileKey(null);
        } else {
            UserProfileFullValue value = null;
            if (!userProfileName.isEmpty()) {
                value = helper.getUserProfile(userGeneralInfo.getUserProfileName());
            }
            user.setUserProfileKey(value);
        }
    }

    @Override
    @Permissions( {65, 64} )
    public synchronized UserInfo createUser(final UserInfo userInfo) throws IncorrectArgumentException,
        ConcurrentModificationException, UserAlreadyExistsException, ServerException, AccessDisallowedException,
        TooManyUsersException, TooManyExtensionsException, InvalidUserDataException, MissedArgumentException,
        SkillNotFoundException, ExecutionRestrictionException, ExecutionRestrictionException,
        ExtensionAlreadyInUseException, NICELicencesExceededException, MissedOsLoginException, UserHasNoRequiredRolesException, LocaleNotFoundException {

        // Validation order matters: access is checked first, then arguments, then existence
        // checks. All of these run before anything is created, so a failure here leaves no partial
        // user behind.
        helper.checkAccess();
        validateArgument( userInfo, "userInfo", false );
        validateArgument(userInfo.getGeneralInfo().getUserName(), "UserGeneralInfo.userName", false);
        validateArgument(userInfo.getGeneralInfo().getPassword(), "UserGeneralInfo.password", false);

        String userName = userInfo.getGeneralInfo().getUserName();
        try {
            helper.checkUserDoesntExist( userName );
            // Every agent group is checked before the user is created. A missing group therefore
            // fails without a rollback.
            if (userInfo.getAgentGroups() != null) {
                for (String groupName : userInfo.getAgentGroups()) {
                    if (!session.checkObjectExists(ObjectType.AGENT_GROUP, groupName)) {
                        log.error("Agent group does not exist: " + groupName);
                        throw new IncorrectArgumentException("userInfo.agentGroups"
                                + " contains nonexistent agent group: " + groupName);
                    }
                }
            }
            // The user record exists from this point on. Any failure in the locked block below
            // removes it again, so createUser is all or nothing as far as removal succeeds.
            UserValue user = session.createUser(userName);
            ObjectLockRef userLock = helper.lockUser(userName);
            try {
                // Re-read under the lock. The value returned by createUser is not the one that
                // gets updated.
                user = helper.getUser(userName);

                // Starts from no roles, so only the roles in the request are applied.
                user.cleanRole();

                setupUserDefaultAttributes( userInfo );
                // PATCH mode with a null profile name leaves the new user without a profile.
                updateUserProfile(user, userInfo.getGeneralInfo(), ModifyMode.PATCH);

                updateUser(user, userInfo.getGeneralInfo(), userInfo.getRoles(), UserRoleType.ALL_ROLES, userInfo.getSkills(), userInfo.getCannedReports(), null, ModifyMode.PATCH);

                if (userInfo.getAgentGroups() != null) {
                    // Checked only when groups are given. A user with neither Agent nor Supervisor
                    // role fails here, and the user is then removed.
                    helper.checkUserHaveDesiredRoles(user, AGENT_GROUP_DESIRED_ROLES, false);
                    for (String groupName : userInfo.getAgentGroups()) {
                        // Each group is locked, read, changed and saved on its own. If a later
                        // group fails, earlier groups keep the user id even though the user is
                        // being removed.
                        ObjectLockRef groupLock = helper.lockAgentGroup(groupName);
                        try {
                            final AgentGroupFullValue groupValue = helper.getAgentGroupValue(groupName);
                            groupValue.getUsers().add( user.getId());
                            session.saveAgentGroup(groupValue);
                        } finally {
                            helper.unlockObject(groupLock);
                        }
                    }
                }

            } catch (Exception e) {
                log.error(CommonUtils.formatString("Unable to save just created user \"%s\". Trying to remove it.",
                    userName), e);
                // Best-effort rollback. A failed removal is only logged, and the original
                // exception is what propagates.
                try {
                    session.removeUser(userName);
                } catch (Exception ex) {
                    log.error(CommonUtils.formatString("Unable to remove just created user \"%s\".",
                        userName), ex);
                }
                throw e;
            } finally {
                helper.unlockObject(userLock);
            }
            // Re-reads the saved user for the response. If that read fails, the in-memory value is
            // returned instead of failing a create that has already succeeded.
            try {
                return TypesConverter.toUserInfo( helper.getUser( userName ), session.getAgentGroups(), helper );
            } catch (Exception e) {
                return TypesConverter.toUserInfo( user, session.getAgentGroups(), helper );
            }
        } catch (UserProfileNotFoundException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (UserExtensionLimitException e) {
            throw new TooManyExtensionsException();
        } catch (UserCountLimitException e) {
            throw new TooManyUsersException();
        } catch (CreateException e) {
            throw new InvalidUserDataException(e);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * Rejects any enabled media type the domain cannot process. Disabled items and a null config
     * or list are accepted without checks.
     */
    private void validateMediaTypes( final MediaTypeConfig mediaTypeConfig ) throws RemoteException, IncorrectArgumentException {
        if ( mediaTypeConfig == null || mediaTypeConfig.getMediaTypes() == null ) {
            return;
        }
        final long flags = session.getExtentsFlags();
        for ( MediaTypeItem item : mediaTypeConfig.getMediaTypes() ) {
            if ( !item.isEnabled() ) {
                continue;
            }
            if ( !canProcessMediaType( item.getType(), flags ) ) {
                throw new IncorrectArgumentException( "The " + item.getType().toString() + " media type cannot be enabled because it is disabled in SAT." );
            }
        }
    }

    /**
     * VOICE is always allowed and VIDEO is asked of the session. The others depend on domain
     * extent flags, and types not listed are rejected.
     */
    private boolean canProcessMediaType( final MediaType mediaType, final long flags ) throws RemoteException {
        switch ( mediaType ) {
            case VOICE: return true;
            case CHAT: return FlagsUtil.isSet( flags, 41 );
            case EMAIL: return FlagsUtil.isSet( flags, 42 );
            case SOCIAL: return FlagsUtil.isSet( flags, 43 );
            case VIDEO: return session.canProcessVideo();
            case CASE: return FlagsUtil.isSet( flags, 55 );
            default: return false;
        }
    }

    @Override
    @Permissions( {65, 64} )
    public synchronized void deleteUser(final String userName) throws IncorrectArgumentException,
          ConcurrentModificationException, UserNotFoundException, UserCantBeDeletedException,
          ServerException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {

        validateArgument( userName, "userName", false );
        deleteUser( userName, null );
    }

    /**
     * Either userName or userId may be given. When userName is null it is looked up from userId
     * after the lock is taken, so the lock comes before the name is known.
     */
    private void deleteUser(String userName, final Long userId) throws IncorrectArgumentException,
          ConcurrentModificationException, UserNotFoundException, UserCantBeDeletedException,
          ServerException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {

        helper.checkAccess();
        ObjectLockRef userLock = helper.lockUserOld( userId, userName );
        try {
            if (userName == null) {
                userName = helper.getUserNameByUserId(userId);
            }
            // Compared by name, so this check needs the resolved userName.
            if (session.getUsername().equals(userName)) {
                throw new UserCantBeDeletedException(userName, "Can not remove yourself");
            }
            UserValue user = helper.getUser( userId, userName );
            // Without the rights to edit this user, the caller cannot delete them. This covers
            // users with the DomainAdmin role.
            if ( !helper.canEditUser( user ) ) {
                throw new ExecutionRestrictionException(
                    "Delete User with DomainAdmin role",
                    "You don't have full administrator permissions"
                );
            }
            session.removeUser( userName );
        } catch (RemovingObjectIsInUseException e) {
            throw new UserCantBeDeletedException(userName, e.getMessage());
        } catch (RemovingObjectIsInUseByCampaignDispositionException e) {
            throw new UserCantBeDeletedException(userName, "The user is assigned to a Notification in a custom configuration for disposition in campaign.");
        } catch (RemoveException e) {
            throw new UserCantBeDeletedException(userName, e);
        } catch (FinderException e) {
            throw new UserNotFoundException(userName, userId);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(userLock);
        }
    }

    /**
     * Shared by the modify operations. modifyMode decides whether null fields are skipped (PATCH)
     * or cleared. Skills and canned reports are not changed here.
     */
    private UserInfo editUser(final UserGeneralInfo userGeneralInfo, final UserRoles rolesToSet,
            final Collection<UserRoleType> rolesToRemove, final ModifyMode modifyMode) throws IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, ServerException, AccessDisallowedException, MissedArgumentException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException {

        helper.checkAccess();
        validateArgument(userGeneralInfo, "userGeneralInfo", true, modifyMode);

        String userName = userGeneralInfo.getUserName();
        Long userId = userGeneralInfo.getId();

        ObjectLockRef userLock = helper.lockUserOld(userId, userName);
        try {
            // Reads attributes only, not the full user; the full value is re-read after saving to
            // build the response.
            UserValue user = helper.getUserAttributes(userName, userId);
            updateUserProfile(user, userGeneralInfo, modifyMode);
            updateUser(user, userGeneralInfo, rolesToSet, rolesToRemove, null, null, null, modifyMode);
            try {
                return TypesConverter.toUserInfo(helper.getUser(userId, userName), session.getAgentGroups(), helper);
            } catch (Exception e) {
                return TypesConverter.toUserInfo(user, session.getAgentGroups(), helper);
            }
        } catch (UserProfileNotFoundException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (CannotRemoveUserRoleUsedInAgentGroupException e) {
            // The role cannot be removed while an agent group uses it.
            throw new CantModifyObjectException(e);
        } catch (ObjectNotFoundException e) {
            throw new UserNotFoundException(userName, userId);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(userLock);
        }
    }

    @Override
    @Permissions( {65, 64} )
    public synchronized UserInfo modifyUser(final UserGeneralInfo userGeneralInfo, final UserRoles rolesToSet,
                    final Collection<UserRoleType> rolesToRemove)
                    throws IncorrectArgumentException, ConcurrentModificationException,
                    UserNotFoundException, ServerException, AccessDisallowedException,
                    MissedArgumentException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException {
        return editUser(userGeneralInfo, rolesToSet, rolesToRemove, ModifyMode.PATCH);
    }

    @Override
    @Permissions( {65, 64} )
    public synchronized UserInfo modifyUserCannedReports(final String userName,
            final Collection<CannedReport> cannedReportsToAdd, final Collection<String> cannedReportsToRemove)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, IncorrectArgumentException,
                    ConcurrentModificationException, UserNotFoundException, ServerException,
                    AccessDisallowedException, OperationsLimitExceededException,
                    MissedArgumentException, AccessDisallowedException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, UserHasNoRequiredRolesException, com.syratec.ws.exceptions.ObjectNotFoundException {

        helper.checkAccess();
        validateArgument(userName, "userName", false);

        // Lock by name only; unlike editUser there is no id lookup.
        ObjectLockRef userLock = helper.lockUser(userName);
        try {
            UserValue user = helper.getUserAttributes(userName, null);
            // Only canned reports change. The null general info, roles and skills are passed in
            // PATCH mode so those parts stay as they are.
            updateUser(user, null, null, null, null, cannedReportsToAdd, cannedReportsToRemove, ModifyMode.PATCH);
            try {
                return TypesConverter.toUserInfo(helper.getUser(userName), session.getAgentGroups(), helper);
            } catch (Exception e) {
                return TypesConverter.toUserInfo(user, session.getAgentGroups(), helper);
            }
        } catch (ObjectNotFoundException e) {
            throw new UserNotFoundException(userName);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(userLock);
        }
    }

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

    @Override
    @Permissions({75, 64})
    public synchronized int addNumbersToDnc(Collection<String> numbers) throws IncorrectArgumentException, ServerException,
            AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException, TooManyItemsException {
        helper.checkAccess();

        checkDncNumbers(numbers);

        try {
            Collection<String> pureNumbers = new LinkedList<String>();
            for (String number : numbers) {
                // Null entries are skipped silently rather than rejected. Every other number must
                // pass validation and is converted to E.164 using the account's phone format.
                if (number != null) {
                    LocalizedValidator.validateObject(number, phoneValidatorAction);
                    pureNumbers.add(PhoneUtils.localizedToE164(number, helper.getPhoneFormat()));
                }
            }

            // The returned count is whatever importDnc reports. Both disabled and restricted DNC
            // updates are surfaced as execution restrictions.
            return session.importDnc(pureNumbers);
        } catch (DncUpdateIsDisabledException e) {
            throw new ExecutionRestrictionException(e.getMessage());
        } catch (DncUpdateIsRestrictedException e) {
            throw new ExecutionRestrictionException(e.getMessage());
        } catch (Exception e){
            throw TransitException.wrap(e);
        }
    }

    @Override
    @Permissions({75, 64})
    public synchronized int removeNumbersFromDnc(Collection<String> numbers) throws IncorrectArgumentException, ServerException,
            AccessDisallowedException, MissedArgumentException, TooManyItemsException {
        helper.checkAccess();

        checkDncNumbers(numbers);

        try {
            // Unlike the add path, numbers are passed as given, with no validation or E.164
            // conversion. Null entries are not filtered.
            return session.removeNumbersFromDnc(numbers.toArray(new String[0]));
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    private void checkDncNumbers(Collection<String> numbers) throws MissedArgumentException,
            IncorrectArgumentException, TooManyItemsException {
        validateArgument(numbers, "numbers", false);

        // A collection larger than the configured dncMaxBunchSize is rejected before any number is
        // validated or sent.
        int dncMaxBunchSize = AdminWsProperties.dncMaxBunchSize.get();
        if (numbers.size() > dncMaxBunchSize) {
            throw new TooManyItemsException("numbers", numbers.size(), dncMaxBunchSize);
        }
    }

    /**
     * Line-count and dialing-mode errors from the session become argument errors. Any other
     * CampaignException is reported against this campaign's name.
     */
    private void saveCampaign(PDCampaignValue campaign)
            throws IncorrectArgumentException, RemoteException, FinderException, ExtensionLengthTooSmallException,
            ExtensionLengthTooLargeException, ExtensionIncorrectFormatException,
            BothIVRAndPromptAreSpecifiedInDispoException, com.syratec.cc.interfaces.PromptNotFoundException,
            IVRScriptNotFoundException,
            AnsMachineTimeoutIsInvalidException, MaintenanceModeStartedException, CampaignDoesNotExistException,
            CanNotCreateCampaignMgrInstanceException, WrapupDispositionIsNotRelatedWithCampaignException,
            CommonCampaignException {
        try {
            session.saveCampaign(campaign);
        } catch (CampaignInvalidNumOfLinesException e) {
            throw new IncorrectArgumentException(e.getMessage());
        } catch (CampaignMaxLinesNumberIsExceededException e) {
            throw new IncorrectArgumentException(e.getMessage());
        } catch (ProhibitedDialingModeException e) {
            throw new IncorrectArgumentException(e.getMessage());
        } catch (CampaignException e) {
            throw new CommonCampaignException(campaign.getName(), e.getMessage());
        }
    }

    /**
     * This fills in the wrapup disposition and reason code only when call wrapup is enabled.
     * Otherwise the value is left untouched.
     */
    private void setupGeneralCampaignLinkedObjects(PDCampaignValue value, GeneralCampaign campaign)
            throws DispositionNotFoundException, ReasonCodeNotFoundException, IncorrectArgumentException,
            ServerException {
        CampaignCallWrapup callWrapup = campaign.getCallWrapup();
        // isEnabled() returns a Boolean, so null is treated as disabled before it is unboxed.
        if (callWrapup != null && callWrapup.isEnabled() != null && callWrapup.isEnabled()) {
            if (callWrapup.getDispostionName() != null && !callWrapup.getDispostionName().isEmpty()) {
                PDDispositionFullValue disposition = helper.getDisposition(callWrapup.getDispostionName());
                PDDispositionValue dispositionValue = TypesConverter.toDispositionValue(new PDDispositionValue(),
                        disposition);
                value.setCallWrapupDisposition(dispositionValue);
            }
            // This block runs both when no disposition name is given and when the lookup above set
            // nothing. In either case the 'No disposition' entry with id 0 fills the gap.
            if (value.getCallWrapupDisposition() == null) {
                // No disposition given - try to set 'No disposition' in its place
                try {
                    PDDispositionFullValue disposition = session.getDispositionAttributes(NO_DISPOSITION_ID);
                    PDDispositionValue dispositionValue = TypesConverter.toDispositionValue(new PDDispositionValue(),
                            disposition);
                    value.setCallWrapupDisposition(dispositionValue);
                } catch (Exception ex) {
                    throw ServerExceptionFactory.internalFault(ex);
                }
            }
            if (callWrapup.getReasonCodeName() != null) {
                try {
                    ReasonCodeLightValue reasonCode = helper.getReasonCode(callWrapup.getReasonCodeName(), ReasonCodeType.NotReady);
                    // The lookup already requests NotReady codes; this check still rejects any
                    // other type explicitly.
                    if (!reasonCode.getType().equals(com.syratec.inf.interfaces.ReasonCodeType.NOT_READY))
                        throw new IncorrectArgumentException("Only \"Not Ready\" reason codes are allowed");
                    value.setCallWrapupReasonCode(reasonCode);
                } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
                    throw new ReasonCodeNotFoundException(ex.getObjectName());
                }
            }
            // If the reason code was not set, use the default one
            try {
                // This default applies only when wrapup is enabled and no reason code was
                // resolved. A failure here is logged and turned into a server fault, not reported
                // as a missing reason code.
                if (value.getCallWrapupReasonCode() == null) {
                    value.setCallWrapupReasonCode(helper.getReasonCode(DEFAULT_CALLWRAPUP_REASON_CODE,
                            ReasonCodeType.NotReady));
                }
            } catch (Exception ex) {
                log.error("Failed to set default call wrapup reason code " + DEFAULT_CALLWRAPUP_REASON_CODE,
                        ex);
                throw ServerExceptionFactory.internalFault(ex);
            }
        }
    }

    @Override
    @Permissions({68, 64})
    public synchronized void startCampaign(String campaignName) throws IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
            ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        // The campaign lock is held across the lookup and the state change, and it is released in
        // finally on every path.
        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);

            session.startCampaign(campaign.getId());
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state " +
                    CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (ProhibitedDialingModeException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (AutodialCampaignSuppressedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (CampaignException ex) {
            throw new CampaignStateUpdateException(campaignName,ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({68, 64})
    public synchronized void stopCampaign(String campaignName) throws IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
            ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);

            session.stopCampaign(campaign.getId());
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName,
                "Illegal campaign state " + CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (CampaignException ex) {
            throw new CampaignStateUpdateException(campaignName, ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({68, 64})
    public synchronized void forceStopCampaign(String campaignName) throws IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
            ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);

            session.forceStopCampaign(campaign.getId());
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state " +
                    CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (CampaignException ex) {
            throw new CampaignStateUpdateException(campaignName,ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({71, 64})
    public synchronized void resetCampaign(String campaignName) throws IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
            ServerException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);
            // A running or starting campaign cannot be reset; this is checked before the type.
            if (CampaignState.isRunning(campaign.getState())) {
                throw new CampaignStateUpdateException(campaignName, "Campaign should not be in running or starting state");
            }
            long flags = campaign.getFlags();
            CampaignType type = CampaignType.flagsToType(flags);
            // Only autodial and outbound campaigns can be reset; inbound ones are rejected.
            if (type.equals(CampaignType.INBOUND)) {
                throw new WrongCampaignTypeException(campaignName, new CampaignType[]{CampaignType.AUTODIAL, CampaignType.OUTBOUND}, type);
            }
            session.resetCampaign(campaign.getId());
        } catch (CampaignDoesNotExistException ex) {
            throw new CampaignNotFoundException(campaignName);
        } catch (CanNotCreateCampaignMgrInstanceException ex) {
            throw new CampaignStateUpdateException(campaignName, ex.getMessage());
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state " + CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({70, 64})
    public synchronized void resetListPosition(String campaignName)
            throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            MissedArgumentException, ServerException, AccessDisallowedException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);

            session.resetDialingListsPosition(campaign.getId());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({68, 64})
    public synchronized CampaignState getCampaignState(String campaignName, final Long waitUntilChange)
            throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            MissedArgumentException, ServerException, AccessDisallowedException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        final CampaignState state = helper.getCampaignState(campaignName);

        log.info(CommonUtils.formatString("Campaign \"%s\" start state is %s", campaignName, state));

        // A null or negative waitUntilChange skips polling and returns the current state at once.
        if (waitUntilChange != null && waitUntilChange >= 0) {
            long maxTimeWait = AdminWsProperties.maxTimeWaitForCampaignState.get();
            if (waitUntilChange > maxTimeWait) {
                throw new IncorrectArgumentException("waitUntilChange value \"" + waitUntilChange +
                        "\" should not be greater then " + maxTimeWait);
            }
            CommonUtils.TimedGetter<CampaignState> getter = new CommonUtils.TimedGetter<CampaignState>() {
                @Override
                public CampaignState tryToGet() throws Exception {
                    CampaignState curState = helper.getCampaignState(campaignName);
                    log.info(CommonUtils.formatString("Campaign \"%s\" state is %s", campaignName, curState));
                    // Returning null means "no change yet" to the timed getter, which makes it
                    // poll again. Only a state that differs from the first one read ends the wait.
                    if (curState.equals(state)) {
                        return null;
                    }
                    return curState;
                }
            };
            // waitUntilChange is in seconds and the timeout in milliseconds, e.g. 30 becomes
            // 30000. Only non-negative values up to maxTimeWaitForCampaignState get here; 0 gives
            // a timeout of 0 and, through the line below, a delay of 0.
            long timeout = waitUntilChange * 1000L;
            // If set time less then delay set delay to time
            long delay = AdminWsProperties.waitForCampaignStateDelay.get();
            // The polling delay is never longer than the whole timeout. With a 2 s wait and a 5000
            // ms configured delay, the delay becomes 2000 ms.
            delay = timeout < delay ? timeout : delay;
            try {
                CampaignState result = CommonUtils.timedGetter(timeout, delay, getter);
                // A null result means the state never moved off the starting value before the
                // timeout, so that starting value is returned.
                return result != null ? result : state;
            } catch (Exception ex) {
                throw TransitException.wrap(ex);
            }
        }

        return state;
    }

    @Override
    @Permissions({72, 64})
    public synchronized void addSkillsToCampaign(String campaignName, Collection<String> skills)
            throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            SkillNotFoundException, SkillAlreadyAssignedException, MissedArgumentException, ServerException,
            AccessDisallowedException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);
        validateArgument(skills, "skills", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);
            Set<String> campaignSkills = new HashSet<String>();
            for (SkillGroupValue skill : campaign.getSkillGroups()) {
                campaignSkills.add(skill.getName());
            }
            // Try to add skills first
            for (String skillName : skills) {
                // A null entry aborts the whole call before anything is saved.
                if (skillName == null) {
                    throw ServerExceptionFactory.internalFault(
                            CommonUtils.formatString("Campaign \"%s\"contains null list", campaignName));
                } else if (campaignSkills.contains(skillName)) {
                    throw new SkillAlreadyAssignedException(campaignName, skillName);
                }
                UserGroupFullValue userGroup = helper.getSkill(skillName);
                SkillGroupValue skill = new SkillGroupValue();
                skill.setUserGroup(userGroup);
                skill.setName(userGroup.getName());
                // The priority is one past the current count of skills, so each added skill goes
                // after every existing one. For example, with 2 skills assigned, the next one
                // added gets priority 3.
                skill.setPriority(campaignSkills.size() + 1);
                campaign.addSkillGroup(skill);
                // Put new skill into set - if the skill later will occur again in skills list, error will be thrown
                campaignSkills.add(skillName);
            }

            // Try to save them next
            saveCampaign(campaign);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({72, 64})
    public synchronized void removeSkillsFromCampaign(String campaignName, Collection<String> skills)
            throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            SkillIsNotAssignedException, MissedArgumentException, ServerException, AccessDisallowedException,
            SkillNotFoundException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);
        validateArgument(skills, "skills", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);
            Set<SkillGroupValue> campaignSkills = new HashSet<SkillGroupValue>(Arrays.asList(campaign.getSkillGroups()));
            Map<String, SkillGroupValue> campaignSkillsMap = new HashMap<String, SkillGroupValue>();
            for (SkillGroupValue value : campaignSkills) {
                if (value == null) {
                    // Campaign has errors - stop the operation
                    throw ServerExceptionFactory.internalFault(
                            CommonUtils.formatString("Campaign \"%s\" has null skill", campaignName));
                }
                // A name that appears twice in the campaign keeps only the last value in the map.
                campaignSkillsMap.put(value.getName(), value);
            }

            for (String skillName : skills) {
                if (!campaignSkillsMap.containsKey(skillName)) {
                    // This check lets a skill name that does not exist fail as a missing skill
                    // rather than as one that is merely not assigned. If the skill exists, the
                    // not-assigned error is thrown.
                    helper.checkSkillExists(skillName);
                    throw new SkillIsNotAssignedException(campaignName, skillName);
                } else {
                    SkillGroupValue skill = campaignSkillsMap.get(skillName);
                    campaign.removeSkillGroup(skill);
                    // The skill is also dropped from the local set so the renumbering below covers
                    // only the skills that stay. A name listed twice fails on its second
                    // occurrence, because the map still holds it after this removal.
                    campaignSkills.remove(skill);
                }
            }
            // Renumber the priorities of the remaining skills
            int priority = 0;
            for (SkillGroupValue skillValue : campaignSkills) {
                // Update priorities
                skillValue.setPriority(++priority);
                campaign.updateSkillGroup(skillValue);
            }
            saveCampaign(campaign);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }
	
	@Override
	@Permissions({ 72, 64 })
	public synchronized void createOutboundCampaign(final OutboundCampaign pCampaign) throws ConcurrentModificationException,
		CampaignAlreadyExistsException, IvrScriptNotFoundException, DialProfileNotFoundException, PromptNotFoundException,
		ReasonCodeNotFoundException, IncorrectArgumentException, MissedArgumentException, ServerException,
		AccessDisallowedException, DispositionNotFoundException
	{
		// check ACLs
		helper.checkAccess();

		// argument validation
		validateArgument(pCampaign, "campaign", false);

		String campaignName = pCampaign.getName();

		try 
		{
			helper.checkCampaignDoesntExist(campaignName);

			
			PDCampaignValue lDBCampaign = null;

			// The campaign row exists from this point on. Any later failure must remove it again,
			// which the inner catch does.
			lDBCampaign = session.createCampaign(campaignName, 27);
			ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);

			try
			{
				helper.validateCampaignFtpSettingsCanBeChanged(pCampaign, lDBCampaign);

				// update PDCampaign from the OutboundCampaign, that should be added.
				lDBCampaign = TypesConverter.toOutboundPdCampaignValue(pCampaign, lDBCampaign);
				TypesConverter.updateOutboundPdCampaignWithObjects(helper, pCampaign, lDBCampaign);

				// set up objects linked to the new campaign
				setupGeneralCampaignLinkedObjects(lDBCampaign, pCampaign);
				
				// validate created campaign
				objectValidator.validateOutboundCampaign(lDBCampaign);

				// A new campaign in extended strategy mode always gets the default strategies.
				// Unlike the modify path, nothing is checked first, because the campaign is fresh.
				addDefaultStategyIfNeeded(lDBCampaign);

				// saving created campaign
				saveCampaign(lDBCampaign);

			} catch(Exception ex)
			{
				// we shall drop such an object
				removeCampaign(lDBCampaign.getId());

				// and throw user exception
				throw exceptionLocalizer.localizeException( ex );
			} finally
			{
				helper.unlockObject(campaignLock);
			}

		} catch(CreateException lException)
		{
			throw new IncorrectArgumentException(lException.getMessage());
		} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex)
		{
			// Only a missing IVR script gets a dedicated exception. Other missing objects are
			// wrapped generically.
			if (WsObjectType.IvrScript.equals(ex.getObjectType()))
			{
				throw new IvrScriptNotFoundException(ex.getObjectName());
			} else
			{
				throw TransitException.wrap(ex);
			}
		} catch (NoPermissionException ex)
		{
			// NoPermissionException here comes from the FTP-settings check, hence this message.
			throw new AccessDisallowedException("You have no permission to set campaign FTP settings");
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		}
	}

	private void addDefaultStategyIfNeeded(PDCampaignValue lCampaign)
			throws JAXBException {

		// The dialing mode is derived from the campaign flags, so this must run after the
		// converter has set them.
		ListDialingMode mode = ListDialingMode.flagsToMode(lCampaign.getFlags());

		if (ListDialingMode.EXTENDED_STRATEGY.equals(mode)) {
			lCampaign.setStrategies(helper.createDefaultStrategies().marshall());
		}
	}

	@Override
	@Permissions( { 72, 64 } )
	public synchronized OutboundCampaign getOutboundCampaign(String pCampaignName) throws ConcurrentModificationException,
			CampaignNotFoundException, WrongCampaignTypeException, IncorrectArgumentException, MissedArgumentException,
			ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets validation
		validateArgument(pCampaignName, "campaignName", false);

		// The lock is taken for reads too, so the campaign is not converted while another call is
		// modifying it.
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			OutboundCampaign lCampaign = null;

			// get campaign from DB and validate it
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			// Only outbound campaigns can be returned as OutboundCampaign. Other types are
			// reported with their actual type.
			if( CampaignType.isOutbound(lDBCampaign.getFlags()) == false)
				throw new WrongCampaignTypeException(pCampaignName, CampaignType.OUTBOUND,
						CampaignType.flagsToType(Long.valueOf(lDBCampaign.getFlags())));

			// create Campaign object and copy campaign data from ejb object to the Campaign
			// campaign should be OutboundCampaign
			lCampaign = TypesConverter.toOutboundCampaign(helper, lDBCampaign);

			return lCampaign;

		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}
	

	@Override
	@Permissions( { 72, 64 } )
	public synchronized void modifyOutboundCampaign(final OutboundCampaign pCampaign) throws IncorrectArgumentException,
		ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException,
		ReasonCodeNotFoundException, DialProfileNotFoundException, IvrScriptNotFoundException, PromptNotFoundException,
		ServerException, AccessDisallowedException, DispositionNotFoundException
	{
		// check ACLs
		helper.checkAccess();

		// argument validation
		validateArgument( pCampaign, "campaign", false );

		String campaignName = pCampaign.getName();
		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(campaignName);

			// campaign type validation
			if (CampaignType.isOutbound(lDBCampaign.getFlags()) == false)
				throw new WrongCampaignTypeException(campaignName, CampaignType.OUTBOUND,
						CampaignType.flagsToType(Long.valueOf(lDBCampaign.getFlags())));

			helper.validateCampaignFtpSettingsCanBeChanged(pCampaign, lDBCampaign);

			// update PDCampaign
			ListDialingMode oldDialingMode = ListDialingMode.flagsToMode(lDBCampaign.getFlags());

			lDBCampaign = TypesConverter.toOutboundPdCampaignValue(pCampaign, lDBCampaign);
			TypesConverter.updateOutboundPdCampaignWithObjects(helper, pCampaign, lDBCampaign);

			setupGeneralCampaignLinkedObjects(lDBCampaign, pCampaign);
			
			// validate modified campaign
			objectValidator.validateOutboundCampaign(lDBCampaign);

			ListDialingMode newDialingMode = ListDialingMode.flagsToMode(lDBCampaign.getFlags());

			// Default strategies are added only when the campaign switches into extended strategy
			// and has no default yet. An existing extended campaign keeps its own strategies.
			if (ListDialingMode.EXTENDED_STRATEGY.equals(newDialingMode) && (newDialingMode != oldDialingMode)) {
				if (!helper.containsDefaultStrategy(lDBCampaign)) {
					lDBCampaign.setStrategies(helper.createDefaultStrategies().marshall());
				}
			}

			saveCampaign(lDBCampaign);

		} catch (ValidationException ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException( ex ));
		} catch (NoPermissionException ex) {
			// As in create, this permission failure comes from
			// validateCampaignFtpSettingsCanBeChanged.
			throw new AccessDisallowedException("You have no permission to modify campaign FTP settings");
		} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex)
		{
			if (WsObjectType.IvrScript.equals(ex.getObjectType() ))
			{
				throw new IvrScriptNotFoundException(ex.getObjectName() );
			} else
			{
				throw TransitException.wrap(ex);
			}
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions( { 72, 64 } )
	public synchronized void deleteCampaign(String pCampaignName) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException,
			ImportInProgressException, ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);

		// removing from DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			// Only stopped campaigns may be deleted. The session can still report a state
			// conflict, which is mapped to the same exception below.
			if( CampaignState.isNotRunning(lDBCampaign.getState()) == false)
				throw new WrongCampaignStateException(pCampaignName, CampaignState.NOT_RUNNING, CampaignState
						.getCampaignState(lDBCampaign.getState()));

			try
			{
				// Each removal failure from the session is translated into the matching service
				// exception, so callers see a specific reason.
				session.removeCampaign(lDBCampaign.getId(), null);
			} catch (IllegalCampaignStateException e)
			{
				throw new WrongCampaignStateException(pCampaignName, CampaignState.NOT_RUNNING, CampaignState
						.getCampaignState(e.getCampaignState()));
			} catch (RemovingObjectIsInUseException e)
			{
				throw new IncorrectArgumentException("Can't remove campaign which is in use");
			} catch (ObjectNotFoundException e)
			{
				throw new CampaignNotFoundException(pCampaignName);
			} catch (ScheduleIsProcessingException e)
			{
				throw new ImportInProgressException(e);
			} catch (CampaignInUseException e)
			{
				throw new IncorrectArgumentException(e.getMessage());
			} catch (CampaignIsUsedAsDefaultForManualExternalCallsRemovingException e)
			{
				throw new IncorrectArgumentException("Cannot remove campaign because callbacks and manual calls are associated with this campaign - to delete this campaign, either select [none] or another campaign as the default campaign for manual calls and callbacks.");
			}

		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({ 72, 64 })
	public synchronized Collection<ListState> getListsForCampaign(String pCampaignName) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, ServerException,
			AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			Collection<Pair<PDListValue, PDListStateValue>> lists = session.getCampaignLists(lDBCampaign.getName());

			// The set orders lists by priority, and entries whose priorities compare equal count
			// as one element.
			Collection<ListState> result = new TreeSet<ListState>(new Comparator<ListState>()
			{
				@Override
				public int compare(ListState o1, ListState o2)
				{
					return o1.getPriority() - o2.getPriority();
				}
			});

			for (final Pair<PDListValue, PDListStateValue> pair : lists)
			{
				ListState listState = TypesConverter.toListState(pair.first, pair.second);
				listState.setCampaignName(lDBCampaign.getName());

				result.add(listState);
			}

			return result;
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}
	
	@Override
	@Permissions({ 72, 64 })
	public synchronized void addListsToCampaign(String pCampaignName, Collection<ListState> pLists) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListAlreadyAssignedException,
			MissedArgumentException, WrongCampaignTypeException, ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);
		validateArgument(pLists, "lists", false);

		// saving into DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);
			
			// Lists may be added only to outbound or autodial campaigns.
			helper.checkCampaigDesiredTypes(lDBCampaign, CampaignType.OUTBOUND, CampaignType.AUTODIAL);

			Set<PDListStateValue> campaignLists = new TreeSet<PDListStateValue>(PDListStateComparator);
			Set<Long> assignedListIds = new HashSet<Long>();

			for (PDListStateValue pdListState : lDBCampaign.getPDListStates())
			{
				// A null list state in stored data is treated as a server fault, not as a client
				// error.
				if (pdListState == null)
					throw ServerExceptionFactory
							.internalFault(CommonUtils.formatString("Campaign \"%s\" has null list", pCampaignName));

				campaignLists.add(pdListState);
				assignedListIds.add(pdListState.getPDListId());
			}

			for (ListState listState : pLists)
			{
				// An unknown list name fails here with list-not-found before any change is made.
				Long listId = helper.getListId(listState.getListName());

				if (assignedListIds.contains(listId))
					throw new ListAlreadyAssignedException(pCampaignName, listState.getListName());

				PDListStateValue pdState = new PDListStateValue();
				pdState.setCampaignId(lDBCampaign.getId());
				pdState.setPDListId(helper.getList(listState.getListName()).getId());
				// A new list starts with the largest priority, so it sorts after every existing
				// list of the same dialing priority. The renumbering loop below then gives it its
				// real value.
				pdState.setPriority(Integer.MAX_VALUE);

				// A missing dialing priority defaults to 1. This is written back into the caller's
				// ListState before conversion.
				if (listState.getDialingPriority() == null)
					listState.setDialingPriority(1);

				TypesConverter.listStateToVccType(listState, pdState);
				campaignLists.add(pdState);
			}
			// Priorities are rewritten as 1..n in comparator order, so the stored values stay
			// contiguous. For example, existing A(dialing 1, priority 1) and B(dialing 2, priority
			// 2) plus new C(dialing 1) give the order A, C, B, which is stored as 1, 2, 3.
			int priority = 1;
			for (PDListStateValue pdListState : campaignLists)
			{
				pdListState.setPriority(priority++);
				// Lists that were already on the campaign are updated and the new ones are added.
				// This relies on assignedListIds having been filled before the new lists were
				// merged in.
				if (assignedListIds.contains(pdListState.getPDListId()))
					lDBCampaign.updatePDListState(pdListState);
				else
					lDBCampaign.addPDListState(pdListState);
			}

			saveCampaign(lDBCampaign);
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions( { 72, 64 } )
	public synchronized void removeListsFromCampaign(String pCampaignName, Collection<String> pLists)
			throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
			ListIsNotAssignedException, ListNotFoundException, MissedArgumentException, ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument( pCampaignName, "campaignName", false);
		validateArgument( pLists, "lists", false);

		// saving into DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{

			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			Set<String> listsToDelete = new HashSet<String>(pLists);

			// Lists that are kept get priorities 1..n in their stored order, and removed lists
			// leave no gaps. For example, removing the second of three lists gives the others
			// priorities 1 and 2.
			int i = 0;
			for (PDListStateValue pdListState : lDBCampaign.getPDListStates())
			{
				if (pdListState == null)
					throw ServerExceptionFactory
							.internalFault(CommonUtils.formatString("Campaign \"%s\" has null list", pCampaignName));

				String lName = session.getListName(pdListState.getPDListId());

				if (listsToDelete.contains(lName))
				{
					lDBCampaign.removePDListState(pdListState);
					listsToDelete.remove(lName);
				} else
				{
					// fix priorities for modification
					i++;
					pdListState.setPriority(i);
					lDBCampaign.updatePDListState(pdListState);
				}
			}

			// Only the first unmatched name is reported. checkListExists throws list-not-found for
			// an unknown list; otherwise the list exists but was not on this campaign.
			String pListName = (listsToDelete.size()>0)?listsToDelete.iterator().next():null;

			if (pListName != null)
			{
				// generate proper exception for list name
				helper.checkListExists(pListName);

				throw new ListIsNotAssignedException(pCampaignName, pListName);
			}

			// check that not all lists are removed by operation
			if (lDBCampaign.getPDListStates().length == 0 && CampaignState.isRunning(lDBCampaign.getState()))
				throw new IncorrectArgumentException("Can't remove all lists from running campaign");

			saveCampaign(lDBCampaign);
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({ 72, 64 })
	public synchronized void modifyCampaignLists(String pCampaignName, Collection<ListState> pLists) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListIsNotAssignedException,
			MissedArgumentException, ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);
		validateArgument(pLists, "lists", false);

		// saving into DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			Map<Long, PDListStateValue> idToListState = new HashMap<Long, PDListStateValue>();
			Set<PDListStateValue> campaignLists = new TreeSet<PDListStateValue>(PDListStateComparator);
				
			for (PDListStateValue value : lDBCampaign.getPDListStates())
			{
				if (value == null)
					throw ServerExceptionFactory.internalFault(CommonUtils
							.formatString("Campaign \"%s\" contains null list", pCampaignName));

				idToListState.put(value.getPDListId(), value);
				campaignLists.add(value);
			}

			for (ListState listState : pLists)
			{
				Long listId = helper.getListId(listState.getListName());

				PDListStateValue pdListState = idToListState.get(listId);

				if (pdListState == null)
					throw new ListIsNotAssignedException(pCampaignName, listState.getListName());

				// The entry must leave the TreeSet before its fields change, because its position
				// depends on those fields. It is then re-inserted at its new place.
				campaignLists.remove(pdListState);
				TypesConverter.listStateToVccType(listState, pdListState);
				campaignLists.add(pdListState);
			}
			// As in addListsToCampaign, every assigned list is renumbered 1..n, including the ones
			// not named in the request.
			int priority = 1;
			for (PDListStateValue pdListState : campaignLists)
			{
				pdListState.setPriority(priority++);
				lDBCampaign.updatePDListState(pdListState);
			}
			saveCampaign(lDBCampaign);

		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions( { 72, 64 } )
	public synchronized void addDispositionsToCampaign(String pCampaignName, Collection<String> pDispositions, Boolean isSkipPreviewDisposition)
			throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
			WrongCampaignTypeException, DispositionNotFoundException, DispositionAlreadyAssignedException, MissedArgumentException,
			ServerException, AccessDisallowedException, DispositionNotAllowedException, WrongDialingModeException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);
		validateArgument(pDispositions, "dispositions", false);

		// A null flag is treated as a request for normal, non-skip dispositions.
		if (isSkipPreviewDisposition == null)
		{
			isSkipPreviewDisposition = false;
		}

		// saving into DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			// For non-outbound campaigns this stays empty, so any system disposition (negative id)
			// is rejected for them.
			List<Long> allowedSystemDispositions = Collections.emptyList();

			if (!CampaignType.isOutbound(lDBCampaign.getFlags()))
			{
				if (isSkipPreviewDisposition)
				{
					throw new WrongCampaignTypeException(pCampaignName, CampaignType.OUTBOUND, CampaignType
							.flagsToType(Long.valueOf(lDBCampaign.getFlags())));
				}
			} else
			{
				if (isSkipPreviewDisposition && CampaignAttributes.DialingMode.getDialingMode(lDBCampaign.getFlags()) != CampaignAttributes.DialingMode.PREVIEW)
				{
					throw new WrongDialingModeException(pCampaignName, CampaignAttributes.DialingMode.getDialingMode(
							lDBCampaign.getFlags()), CampaignAttributes.DialingMode.PREVIEW);
				}

				allowedSystemDispositions = SystemDispositionAttributes.DEFAULT_ALLOWED_DISPOSITIONS_FOR_PREVIEW_CALL;

				// Skip-preview dispositions use their own allowed set in place of the preview set,
				// not in addition to it.
				if (isSkipPreviewDisposition)
				{
					allowedSystemDispositions = SystemDispositionAttributes.DEFAULT_ALLOWED_DISPOSITIONS_FOR_SKIP_PREVIEW_TASK;
				}
			}

			// Every disposition added in this call gets the same flags, which are derived from the
			// skip-preview choice.
			long flags = Disposition.getDefaultFlags(isSkipPreviewDisposition);

			Set<Long> campaignDispositions = new HashSet<Long>();

			for (PDCampaignDispositionAttributeValue pdDisposition : lDBCampaign
					.getPDCampaignDispositionAttributes())
			{
				if (pdDisposition == null)
					throw ServerExceptionFactory.internalFault(CommonUtils.formatString("Campaign \"%s\" contains null disposition",
							pCampaignName));

				campaignDispositions.add(pdDisposition.getId());
			}

			for (String d : pDispositions)
			{
				Long did = null;
				try
				{
					did = helper.getDispositionId(d);
				} catch (com.syratec.ws.exceptions.ObjectNotFoundException e)
				{
					throw new DispositionNotFoundException(d);
				}

				// Re-adding an assigned disposition fails the whole call. Nothing is saved,
				// because saveCampaign runs only after the loop.
				if (campaignDispositions.contains(did))
				{
					throw new DispositionAlreadyAssignedException(pCampaignName, d);
				}

				// system dispositions have negative ids
				if (did < 0L && !allowedSystemDispositions.contains(did))
				{
					throw new DispositionNotAllowedException(d);
				}

				PDCampaignDispositionAttributeValue disposition = new PDCampaignDispositionAttributeValue(lDBCampaign.getId(),
						did, flags);
				lDBCampaign.addPDCampaignDispositionAttribute(disposition);
			}

			saveCampaign(lDBCampaign);

		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}
	
	@Override
	@Permissions({72, 64})
	public synchronized void removeDispositionsFromCampaign(String campaignName, Collection<String> dispositions)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, DispositionIsNotAssignedException,
			MissedArgumentException, ServerException,
			AccessDisallowedException, ObjectInUseException {
		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);
		validateArgument(dispositions, "dispositions", false);

		// Every public operation holds the per-campaign lock from before the read until after the
		// save, and releases it in finally on all paths. Methods are also synchronized on this
		// session.
		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		String wrapupDispositionName = null;
		try {
			PDCampaignValue campaign = helper.getCampaign(campaignName);
			
			Map<Long, PDCampaignDispositionAttributeValue> campaignDispositions = new HashMap<>();
			for (PDCampaignDispositionAttributeValue value : campaign.getPDCampaignDispositionAttributes()) {
				// A null attribute is treated as corrupt campaign data, not as something to skip.
				if (value == null) {
					throw ServerExceptionFactory.internalFault(
							CommonUtils.formatString("Campaign \"%s\" contains null disposition", campaignName));
				}
				campaignDispositions.put(value.getId(), value);
			}

			for (String dispositionName : dispositions) {
				Long dispositionId;
				try {
					dispositionId = helper.getDispositionId(dispositionName);
				} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
					throw new DispositionIsNotAssignedException(campaignName, dispositionName);
				}

				// Only dispositions already attached to this campaign can be removed. An unknown
				// disposition name and a known but unattached one both raise the same exception.
				PDCampaignDispositionAttributeValue dispositon = campaignDispositions.get(dispositionId);

				if (dispositon == null) {
					throw new DispositionIsNotAssignedException(campaignName, dispositionName);
				}
				// Removals happen one by one on the in-memory campaign. If a later name fails,
				// nothing is saved and the campaign stays unchanged.
				campaign.removePDCampaignDispositionAttribute(dispositon);
			}
			// The wrapup disposition name is captured after the removals but before the save. If
			// the save rejects the removal of the wrapup disposition, that name is what gets
			// reported as in use.
			if (campaign.getCallWrapupDisposition() != null) {
				wrapupDispositionName = campaign.getCallWrapupDisposition().getName();
			}
			saveCampaign(campaign);
		} catch (WrapupDispositionIsNotRelatedWithCampaignException e) {
			// The name is null when the campaign had no wrapup disposition at this point. The
			// in-use error then carries a placeholder name, and the disposition id is logged.
			if (wrapupDispositionName != null) {
				throw new ObjectInUseException(wrapupDispositionName, WsObjectType.Disposition);
			}
			log.error("Call wrapup disposition is not found but saveCampagn is failed due to trying to remove wrapup disposition with id="+e.getDispositionId(), e);
			throw new ObjectInUseException("{UNKNOWN}", WsObjectType.Disposition, "You are trying to remove disposition which is used as call wrapup disposition");
		} catch(Exception ex){
			throw TransitException.wrap(ex);
		}finally {
			helper.unlockObject(campaignLock);
		}

	}
	
	@Override
	@Permissions({69, 64})
	public synchronized void resetCampaignDispositions(String campaignName,
			Collection<String> dispositions, Date after, Date before)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, WrongCampaignStateException,
			InvalidDateRangeException, MissedArgumentException,
			ServerException, AccessDisallowedException, DispositionNotFoundException {

		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);
		validateArgument(dispositions, "dispositions", false);

		// A missing bound defaults to the current time. When both are missing, the range is empty,
		// with after equal to before, and it is passed to the range check as is.
		if (after == null) {
			after = new Date();
		}

		if (before == null) {
			before = new Date();
		}

		LocalizedValidator.validateRange(after, before, "schedule period");

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			PDCampaignValue campaign = helper.getCampaign(campaignName);
			// Dispositions can only be reset on a campaign that is not running. The session can
			// also report a wrong state itself, which is mapped to the same exception below.
			if(CampaignState.isRunning(campaign.getState())){
				throw new WrongCampaignStateException(campaignName, CampaignState.NOT_RUNNING, CampaignState.getCampaignState(campaign.getState()));
			}
			this.session.resetCampaignDispositions(campaignName, dispositions, after, before);

		} catch (NameNotFoundException e) {
			// A name lookup failure is translated by object type. Any other type is passed through
			// wrapped.
			if (com.syratec.cc.objects.ObjectType.CAMPAIGN.equals(e.getObjectType())) {
				throw new CampaignNotFoundException(campaignName);
			} else if(com.syratec.cc.objects.ObjectType.DISPOSITION.equals(e.getObjectType())) {
				throw new DispositionNotFoundException(e.getName());
			}
			throw TransitException.wrap(e);
			
		} catch (IllegalCampaignStateException ex) {
			throw new WrongCampaignStateException(campaignName, CampaignState.NOT_RUNNING, CampaignState.getCampaignState(ex.getCampaignState()));
		} catch(Exception ex){
			throw TransitException.wrap(ex);
		}
		finally {
			helper.unlockObject(campaignLock);
		}
	}
	
	@Override
	@Permissions({72, 64})
	public synchronized void renameCampaign(String campaignName,
			String campaignNewName) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException,
			CampaignAlreadyExistsException, MissedArgumentException,
			ServerException, AccessDisallowedException {

		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);
		validateArgument(campaignNewName, "campaignNewName", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			// The new name is checked while holding only the lock on the old name.
			helper.checkCampaignDoesntExist(campaignNewName);

			PDCampaignValue campaign = helper.getCampaign(campaignName);
			campaign.setName(campaignNewName);
			long flags = campaign.getFlags();
			
			// Only one validator runs, chosen by the first of these flag bits that is set. If none
			// of them is set, the campaign is saved without validation.
			if (FlagsUtil.isSet(flags, CampaignType.INBOUND_BIT)) {
				objectValidator.validateInboundCampaign(campaign);
			} else if (FlagsUtil.isSet(flags, CampaignType.OUTBOUND_BIT)) {
				objectValidator.validateOutboundCampaign(campaign);
			} else if (FlagsUtil.isSet(flags, CampaignType.AUTODIAL_BIT)) {
				objectValidator.validateAutodialCampaign(campaign);
			}
			saveCampaign(campaign);
			
		} catch (ValidationException ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}
	
	
	private void setAutodialCampaignValueAgentAvailability(
			AutodialCampaign campaign, PDCampaignValue value)
			throws SkillNotFoundException, ServerException {
		DialerOptionsBasedOnAgentAvailability dialOptions;
		try {
			// The stored dialer options must unmarshal to the agent-availability variant. Any
			// other type fails the cast and is reported as an internal fault.
			dialOptions = (DialerOptionsBasedOnAgentAvailability) DialerOptions
					.unmarshall(value.getDialerOpts());
		} catch (Exception ex) {
			throw ServerExceptionFactory.internalFault(ex);
		}

		if (dialOptions == null) {
			dialOptions = new DialerOptionsBasedOnAgentAvailability();
		}

		// Only non-null request fields change the stored options. Null means "leave as is", so a
		// partial update keeps earlier settings.
		if (campaign.isDialIfAgentsAvailable() != null) {
			dialOptions.setEnabled(campaign.isDialIfAgentsAvailable());
		}

		if (campaign.getAgentAvailability() != null) {
			dialOptions.setAgentStatusForCalls(EnumTypesConverter.
					toVccEnumType(campaign.getAgentAvailability()));
		}

		if (campaign.getAgentSkillName() != null) {
			if (campaign.getAgentSkillName().length() != 0) {
				
				// A skill name that cannot be resolved surfaces as the lookup's own exception,
				// before anything is marshalled back.
				UserGroupFullValue skill = helper.getSkill(campaign.getAgentSkillName());
				dialOptions.setSkillId(skill.getId());
			} else {
				// an empty skill name clears the skill
				dialOptions.setSkillId(0L);
			}
		}

		try {
			value.setDialerOpts(DialerOptions.marshall(dialOptions));
		} catch (Exception ex) {
			throw ServerExceptionFactory.internalFault(ex);
		}
	}

	/**
	 * Best-effort cleanup. Failures are logged and swallowed so they never hide the caller's
	 * original exception.
	 */
	private void removeCampaign(Long id) {
		try{
			session.removeCampaign(id, null);
		}catch (Exception e) {
			log.warn("Failed to remove campaign id = " + id, e);
		}
	}
	
	@Override
	@Permissions({72, 64})
	public synchronized void createAutodialCampaign(AutodialCampaign campaign)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignAlreadyExistsException, MissedArgumentException,
			ReasonCodeNotFoundException, DialProfileNotFoundException,
			SkillNotFoundException, IvrScriptNotFoundException,
			ServerException, AccessDisallowedException,
			DispositionNotFoundException {
		helper.checkAccess();

		validateArgument(campaign, "campaign", false);
		validateArgument(campaign.getDefaultIvrSchedule(),
				"campaign.defaultIvrSchedule", false);

		String campaignName = campaign.getName();
		try {
			helper.initCampaignDefaultValues(campaign);
			helper.checkCampaignDoesntExist(campaignName);
			// Creation happens outside the campaign lock, because the lock is keyed by name and
			// the campaign must exist first. The existence check just before it is therefore not
			// atomic with this create.
			PDCampaignValue pdCampaignValue = session.createCampaign(
					campaignName, 28);

			ObjectLockRef campaignLock = helper
					.lockCampaignOld(campaignName);
			try {
				helper.validateCampaignFtpSettingsCanBeChanged(campaign,
						pdCampaignValue);

				pdCampaignValue = TypesConverter.toAutodialPdCampaignValue(
						campaign, pdCampaignValue);
				TypesConverter.updatePdCampaignValueWithProfile(helper, campaign,
						pdCampaignValue);
				setAutodialCampaignValueAgentAvailability(campaign,
						pdCampaignValue);
				setupGeneralCampaignLinkedObjects(pdCampaignValue, campaign);
				objectValidator.validateInboundCampaign(pdCampaignValue);
				// The schedule is validated as required above, so it is always present here. Its
				// name is cleared before it is attached as the campaign's default schedule.
				if (campaign.getDefaultIvrSchedule() != null) {
					campaign.getDefaultIvrSchedule().setName(null);
					helper.setCampaignIvrSchedule(pdCampaignValue,
							campaign.getDefaultIvrSchedule(), null);
				}
				// The default strategy is added before the first save, so a new campaign never
				// gets stored without it.
				addDefaultStategyIfNeeded(pdCampaignValue);
				saveCampaign(pdCampaignValue);
				
			} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
				// The campaign record was already created before the lock was taken, so any
				// failure here removes it again. That way a failed create does not leave a
				// half-configured campaign behind. removeCampaign only logs its own failures, so
				// the original exception is the one that reaches the caller.
				removeCampaign(pdCampaignValue.getId());
				if (WsObjectType.IvrScript.equals(ex.getObjectType())) {
					throw new IvrScriptNotFoundException(ex.getObjectName());
				}
				throw TransitException.wrap(ex);
			}
			catch (Exception ex) {
				// Same cleanup as above for every other failure, before the exception is localized
				// and rethrown.
				removeCampaign(pdCampaignValue.getId());
				throw (exceptionLocalizer.localizeException(ex));
			} finally {
				helper.unlockObject(campaignLock);
			}
		} catch (CreateException e) {
			throw new IncorrectArgumentException(e.getMessage());
		} catch (NoPermissionException e) {
			throw new AccessDisallowedException(
					"You have no permission to set campaign FTP settings");
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

	private void setAutodialCampaignDialingOptions(AutodialCampaign campaign,
			PDCampaignValue value) throws ServerException {
		DialerOptionsBasedOnAgentAvailability dialOptions;
		try {
			dialOptions = (DialerOptionsBasedOnAgentAvailability) DialerOptions.
					unmarshall(value.getDialerOpts());
		} catch (Exception ex) {
			throw ServerExceptionFactory.internalFault(ex);
		}

		// Missing dialer options read back as dialing disabled, and the availability and skill
		// fields are left untouched.
		if (dialOptions == null) {
			campaign.setDialIfAgentsAvailable(false);
			return;
		} else {
			campaign.setDialIfAgentsAvailable(dialOptions.isEnabled());
			// Availability and skill are filled in only when the option is enabled.
			if (dialOptions.isEnabled()) {
				campaign.setAgentAvailability(EnumTypesConverter.toCustomEnumType(dialOptions.
						getAgentStatusForCalls()));
				// A skill id of 0 means no skill. It maps back to the empty name, which is the
				// same value that clears it when set.
				if (dialOptions.getSkillId() == 0L) {
					campaign.setAgentSkillName("");
				} else {
					try {
						UserGroupFullValue skill = session.getSkillAttributes(dialOptions.
								getSkillId());
						campaign.setAgentSkillName(skill.getName());
					} catch (Exception ex) {
						throw ServerExceptionFactory.internalFault(ex);
					}
				}
			}
		}
	}

	@Override
	@Permissions({72, 64})
	public synchronized CampaignStrategies getCampaignStrategies(String campaignName)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, MissedArgumentException,
			WrongCampaignTypeException, ServerException,
			AccessDisallowedException, WrongListDialingMode {
		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
			// Reading and writing strategies both require a campaign type and dialing mode that
			// support them. Otherwise the validation raises a type or mode error.
			helper.validateCampaignCanHaveStrategies(pdCampaignValue);
			return TypesConverter.toCampaignStrategies(
					helper.unmarshallStratigies(pdCampaignValue.getStrategies()), 
					helper
			);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({72, 64})
	public synchronized void setCampaignStrategies(String campaignName,
			CampaignStrategies strategies) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException,
			MissedArgumentException, WrongCampaignTypeException,
			ServerException, AccessDisallowedException,
			CommonCampaignException, WrongListDialingMode,
			com.syratec.ws.exceptions.ObjectNotFoundException {
		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);
		validateArgument(strategies, "strategies", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);

		try {
			PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
			helper.validateCampaignCanHaveStrategies(pdCampaignValue);
			com.syratec.cc.interfaces.CampaignStrategies vccStrat =
					TypesConverter.toVccCampaignStrategies(strategies, helper);

			// A default strategy is merged into whatever the client sent before marshalling, so
			// the stored set always includes it.
			vccStrat = helper.addDefaultStrategy(vccStrat);
			pdCampaignValue.setStrategies(vccStrat.marshall());
			saveCampaign(pdCampaignValue);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({72, 64})
	public synchronized AutodialCampaign getAutodialCampaign(String campaignName)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, MissedArgumentException,
			WrongCampaignTypeException, ServerException,
			AccessDisallowedException {
		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);

			// Only autodial campaigns are returned. Other types are rejected, and the exception
			// carries both the expected and the actual type.
			if (!CampaignType.isAutodial(pdCampaignValue.getFlags())) {
				throw new WrongCampaignTypeException(campaignName,
						CampaignType.AUTODIAL,
						CampaignType.flagsToType(pdCampaignValue.getFlags()));
			}

			AutodialCampaign campaign = TypesConverter
					.toAutodialCampaign(helper, pdCampaignValue);
			setAutodialCampaignDialingOptions(campaign, pdCampaignValue);
			campaign.setDefaultIvrSchedule(helper.getAutodialCampaignIvrSchedule(
					pdCampaignValue, null));
			return campaign;
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({72, 64})
	public synchronized void modifyAutodialCampaign(AutodialCampaign campaign)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, MissedArgumentException,
			ReasonCodeNotFoundException, DialProfileNotFoundException,
			WrongCampaignTypeException, IvrScriptNotFoundException,
			SkillNotFoundException, ServerException,
			AccessDisallowedException, DispositionNotFoundException {
		helper.checkAccess();

		validateArgument(campaign, "campaign", false);
		// Unlike create, the schedule may be null here. The existing schedule is then kept.
		validateArgument(campaign.getDefaultIvrSchedule(),
				"campaign.defaultIvrSchedule", true);

		String campaignName = campaign.getName();

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
			if (!CampaignType.isAutodial(pdCampaignValue.getFlags())) {
				throw new WrongCampaignTypeException(campaignName,
						CampaignType.AUTODIAL,
						CampaignType.flagsToType(pdCampaignValue.getFlags()));
			}
			// The FTP permission check runs before any field is changed, so a denied request does
			// not alter the in-memory value.
			helper.validateCampaignFtpSettingsCanBeChanged(campaign, pdCampaignValue);
			// The dialing mode is read before the conversion overwrites the flags, so that a
			// change of mode can be detected further down.
			ListDialingMode oldDialingMode = ListDialingMode.flagsToMode(
					pdCampaignValue.getFlags()
			);
			try {
				pdCampaignValue = TypesConverter.toAutodialPdCampaignValue(
						campaign, pdCampaignValue);
				TypesConverter.updatePdCampaignValueWithProfile(helper, campaign,
						pdCampaignValue);
				setAutodialCampaignValueAgentAvailability(campaign,
						pdCampaignValue);
				setupGeneralCampaignLinkedObjects(pdCampaignValue, campaign);
				objectValidator.validateAutodialCampaign(pdCampaignValue);
				if (campaign.getDefaultIvrSchedule() != null) {
					campaign.getDefaultIvrSchedule().setName(null);
					helper.setCampaignIvrSchedule(pdCampaignValue,
							campaign.getDefaultIvrSchedule(), null);
				}
				ListDialingMode newDialingMode = ListDialingMode.flagsToMode(
						pdCampaignValue.getFlags()
				);
				// A default strategy is added only when the campaign switches into
				// extended-strategy mode and has none yet. A campaign that was already in that
				// mode keeps its strategies exactly as they were.
				if (ListDialingMode.EXTENDED_STRATEGY.equals(newDialingMode)
						&& newDialingMode != oldDialingMode
						&& !helper.containsDefaultStrategy(pdCampaignValue)) {
					pdCampaignValue.setStrategies(
							helper.createDefaultStrategies().marshall()
					);
				}
				
				saveCampaign(pdCampaignValue);
				
			} catch (ValidationException ex) {
				throw exceptionLocalizer.localizeException(ex);
			} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
				if (WsObjectType.IvrScript.equals(ex.getObjectType())) {
					throw new IvrScriptNotFoundException(ex.getObjectName());
				}
				throw TransitException.wrap(ex);
			}
		} catch (NoPermissionException e) {
			throw new AccessDisallowedException(
					"You have no permission to modify campaign FTP settings");
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}

  @Override
  @Permissions({72, 64})
  public synchronized void createInboundCampaign(InboundCampaign campaign) throws IncorrectArgumentException,
      ConcurrentModificationException, ServerException, AccessDisallowedException, CampaignAlreadyExistsException,
      MissedArgumentException, ReasonCodeNotFoundException, DialProfileNotFoundException, PromptNotFoundException,
      IvrScriptNotFoundException, DispositionNotFoundException {
    helper.checkAccess();
    validateArgument(campaign, "campaign", false);
    validateArgument(campaign.getDefaultIvrSchedule(), "campaign.defaultIvrSchedule", false);

    String campaignName = campaign.getName();
    try {
      helper.initCampaignDefaultValues(campaign);
      helper.checkCampaignDoesntExist(campaignName);
      // The campaign is created before the lock is taken; from here on every failure inside the
      // inner try removes it again so no empty campaign stays behind.
      PDCampaignValue pdCampaignValue = session.createCampaign(campaignName, 19);

      ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
      try {
        helper.validateCampaignFtpSettingsCanBeChanged(campaign, pdCampaignValue);
        pdCampaignValue = TypesConverter.toInboundPdCampaignValue(campaign, pdCampaignValue);
        TypesConverter.updatePdCampaignValueWithProfile(helper, campaign, pdCampaignValue);
        setupGeneralCampaignLinkedObjects(pdCampaignValue, campaign);
        objectValidator.validateInboundCampaign(pdCampaignValue);

        InboundIvrScriptSchedule sch = campaign.getDefaultIvrSchedule();
        if (sch != null && sch.getIvrSchedule() != null) {
          // The schedule name is cleared before it is applied; the default schedule is set by
          // script and parameters only.
          sch.getIvrSchedule().setName(null);
          helper.setCampaignIvrSchedule(pdCampaignValue, sch.getIvrSchedule(), sch.getVisualModeSettings());
        }

        // Saving happens last, after validation and schedule setup, so a failed step never leaves
        // a half-configured campaign saved.
        saveCampaign(pdCampaignValue);
      } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
        // remove just created campaign on error
        removeCampaign(pdCampaignValue.getId());

        if (WsObjectType.IvrScript.equals(ex.getObjectType()))
          throw new IvrScriptNotFoundException(ex.getObjectName());
        throw TransitException.wrap(ex);
      } catch (Exception ex) {
        // remove just created campaign - even it isn't setup yet
        removeCampaign(pdCampaignValue.getId());
        // The localized exception falls into the outer catch below and is wrapped again by
        // TransitException.wrap.
        throw exceptionLocalizer.localizeException(ex);
      } finally {
        helper.unlockObject(campaignLock);
      }
    } catch (CreateException e) {
      throw new IncorrectArgumentException(e.getMessage());
    } catch (NoPermissionException e) {
      throw new AccessDisallowedException("You have no permission to set campaign FTP settings");
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized InboundCampaign getInboundCampaign(String campaignName) throws IncorrectArgumentException,
      ConcurrentModificationException, ServerException, AccessDisallowedException, CampaignNotFoundException,
      MissedArgumentException, WrongCampaignTypeException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);

    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
      if (!CampaignType.isInbound(pdCampaignValue.getFlags()))
        throw new WrongCampaignTypeException(campaignName, CampaignType.INBOUND, CampaignType.flagsToType(Long
          .valueOf(pdCampaignValue.getFlags())));

      InboundCampaign campaign = TypesConverter.toInboundCampaign(helper, pdCampaignValue);
      campaign.setDefaultIvrSchedule(helper.getInboundCampaignIvrSchedule(pdCampaignValue, null));
      return campaign;
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized void modifyInboundCampaign(InboundCampaign campaign) throws IncorrectArgumentException,
      ConcurrentModificationException, ServerException, AccessDisallowedException, CampaignNotFoundException,
      MissedArgumentException, ReasonCodeNotFoundException, DialProfileNotFoundException,
      WrongCampaignTypeException, DispositionNotFoundException {
    helper.checkAccess();
    validateArgument(campaign, "campaign", false);
    // Unlike create, the default IVR schedule may be null on modify, which leaves the existing
    // schedule untouched.
    validateArgument(campaign.getDefaultIvrSchedule(), "campaign.defaultIvrSchedule", true);

    String campaignName = campaign.getName();

    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
      if (!CampaignType.isInbound(pdCampaignValue.getFlags())) {
        throw new WrongCampaignTypeException(campaignName, CampaignType.INBOUND, CampaignType
            .flagsToType(Long.valueOf(pdCampaignValue.getFlags())));
      }

      // Runs before the inner try so a NoPermissionException from it reaches the outer catch and
      // is reported as an FTP permission error.
      helper.validateCampaignFtpSettingsCanBeChanged(campaign, pdCampaignValue);

      try {
        pdCampaignValue = TypesConverter.toInboundPdCampaignValue(campaign, pdCampaignValue);
        TypesConverter.updatePdCampaignValueWithProfile(helper, campaign, pdCampaignValue);
        setupGeneralCampaignLinkedObjects(pdCampaignValue, campaign);
        objectValidator.validateInboundCampaign(pdCampaignValue);

        InboundIvrScriptSchedule sch = campaign.getDefaultIvrSchedule();
        if (sch != null && sch.getIvrSchedule() != null) {
          sch.getIvrSchedule().setName(null);
          helper.setCampaignIvrSchedule(pdCampaignValue, sch.getIvrSchedule(), sch.getVisualModeSettings());
        }

        saveCampaign(pdCampaignValue);
      } catch (ValidationException ex) {
        throw exceptionLocalizer.localizeException(ex);
      } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
        if (WsObjectType.IvrScript.equals(ex.getObjectType()))
          throw new IvrScriptNotFoundException(ex.getObjectName());
        throw TransitException.wrap(ex);
      }
    } catch (NoPermissionException e) {
      throw new AccessDisallowedException("You have no permission to modify campaign FTP settings");
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized Collection<Campaign> getCampaigns(String campaignNamePattern, CampaignType campaignType)
      throws IncorrectArgumentException, InvalidRegexpPatternException, MissedArgumentException,
      AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
      OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignNamePattern, "campaignNamePattern", true);
    validateArgument(campaignType, "campaignType", true);

    try {
      // An empty or missing pattern is replaced by ".*", matching every campaign.
      campaignNamePattern = CommonUtils.checkPattern(campaignNamePattern, ".*");

      // A null bit asks the session for campaigns of every type.
      Integer campaignBit = null;
      if (campaignType != null)
        campaignBit = campaignType.toBit();

      Collection<Campaign> campaigns = new LinkedList<Campaign>();
      Collection<PDCampaignValue> pdCampaignsValue = session.getCampaigns(campaignNamePattern, campaignBit);
      for (PDCampaignValue pdCvalue : pdCampaignsValue) {
        Campaign campaign = new Campaign();
        campaigns.add(TypesConverter.toCampaign(helper, pdCvalue, campaign));
      }
      return campaigns;
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized void addDNISToCampaign(String campaignName, Collection<String> DNISList)
      throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
      MissedArgumentException, DNISNotFoundException, DNISAlreadyAssignedException, WrongCampaignTypeException,
      ServerException, AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);
    validateArgument(DNISList, "DNISList", false);
    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue campaign = helper.getCampaign(campaignName);
      helper.checkCampaigDesiredTypes(campaign, CampaignType.INBOUND);

      Collection<MasterBackupDNISValue> masterDnisList = session.getMasterBackupDNISs();
      if (masterDnisList == null) {
        throw ServerExceptionFactory.internalFault("getMasterBackupDNIS returned null");
      }

      // Both master and backup names map to the same pair, so either name picks up the whole pair
      // below; a backup that equals some master name overwrites that entry.
      Map<String, MasterBackupDNISValue> dnisMap = new HashMap<String, MasterBackupDNISValue>();
      for (MasterBackupDNISValue value : masterDnisList) {
        dnisMap.put(value.getMasterDNIS().getName(), value);
        if (value.getBackupDNIS() != null) {
          dnisMap.put(value.getBackupDNIS(), value);
        }
      }

      // handle both master and backup DNISes equivalently
      for (String dnis : DNISList) {
        if ((dnis == null) || (dnis.isEmpty())) {
          throw new IncorrectArgumentException("DNISList should not contain null's or empty strings");
        }

        MasterBackupDNISValue dnisValue = dnisMap.get(dnis);
        if (dnisValue != null) {
          Long campaignId = dnisValue.getCampaignId();
          if (campaignId == null) {
            // Only the master DNIS is added even when the caller named the backup, since the pair
            // is assigned as one unit.
            campaign.addDNIS(dnisValue.getMasterDNIS());
          } else {
            // default campaign name is campaign of DNIS we are trying to assign
            String assignedToCampaignName = campaign.getName();
            if (!campaignId.equals(campaign.getId()))
              assignedToCampaignName = helper.getCampaignName(campaignId);
            throw new DNISAlreadyAssignedException(dnis, assignedToCampaignName);
          }
        } else {
          throw new DNISNotFoundException(dnis);
        }
      }
      // The campaign is saved only after every DNIS passed, so one bad entry leaves the campaign
      // unchanged.
      saveCampaign(campaign);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  /*
   * campaignName nullable - false
   * throws: IncorrectArgumentException
   * throws: ConcurrentModificationException
   * throws: CampaignNotFoundException
   * throws: MissedArgumentException
   * throws: WrongCampaignTypeException
   */
  @Override
  @Permissions({72, 64})
  public synchronized Collection<String> getCampaignDNISList(String campaignName) throws IncorrectArgumentException,
      ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
      WrongCampaignTypeException, ServerException, AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);
    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue campaign = helper.getCampaign(campaignName);
      helper.checkCampaigDesiredTypes(campaign, CampaignType.INBOUND);

      Collection<MasterBackupDNISValue> masterDnisList = session.getMasterBackupDNISs();
      if (masterDnisList == null) {
        throw ServerExceptionFactory.internalFault("getMasterBackupDNIS returned null");
      }

      Collection<String> campaignDNISList = new LinkedList<String>();
      for (MasterBackupDNISValue dnis : masterDnisList) {
        // getId is compared against a possibly null campaign id, so unassigned DNISes are skipped
        // without a null check.
        if (campaign.getId().equals(dnis.getCampaignId())) {
          // The master name comes first and its backup right after, so the list keeps each pair
          // together.
          campaignDNISList.add(dnis.getMasterDNIS().getName());
          if (dnis.getBackupDNIS() != null) {
            campaignDNISList.add(dnis.getBackupDNIS());
          }
        }
      }
      return campaignDNISList;
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized void removeDNISFromCampaign(String campaignName, Collection<String> DNISList)
      throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
      MissedArgumentException, DNISNotFoundException, DNISIsNotAssignedException, WrongCampaignTypeException,
      ServerException, AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);
    validateArgument(DNISList, "DNISLIst", false);
    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue campaign = helper.getCampaign(campaignName);
      helper.checkCampaigDesiredTypes(campaign, CampaignType.INBOUND);

      Collection<MasterBackupDNISValue> masterDnisList = session.getMasterBackupDNISs();
      if (masterDnisList == null) {
        throw ServerExceptionFactory.internalFault("getMasterBackupDNIS returned null");
      }

      // A master DNIS is matched only when its backup, if it has one, is listed too; a pair named
      // by only one of its numbers stays in DNISList and ends in DNISNotFoundException.
      for (MasterBackupDNISValue dnis : masterDnisList) {
        if (DNISList.contains(dnis.getMasterDNIS().getName())
            && (dnis.getBackupDNIS() == null || DNISList.contains(dnis.getBackupDNIS()))) {
          Long campaignId = dnis.getCampaignId();
          // The check runs per pair while the campaign copy is being edited; a failure midway
          // throws before saveCampaign, so earlier removals in this call are not persisted.
          if ((campaignId == null) || !campaignId.equals(campaign.getId())) {
            throw new DNISIsNotAssignedException(dnis.getMasterDNIS().getName(), campaignName);
          }
          campaign.removeDNIS(dnis.getMasterDNIS());
          // Matched names are removed from the caller's collection, so whatever is left after the
          // loop names a DNIS not found in the account; DNISList must therefore be mutable and is
          // changed for the caller.
          DNISList.remove(dnis.getMasterDNIS().getName());
          if (dnis.getBackupDNIS() != null) {
            DNISList.remove(dnis.getBackupDNIS());
          }
        }
      }
      // Only the first leftover name is reported, and the campaign is not saved, so a single
      // unknown DNIS makes the whole call change nothing.
      if (!DNISList.isEmpty()) {
        throw new DNISNotFoundException(DNISList.iterator().next());
      }
      saveCampaign(campaign);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  /*
   * campaignName nullable - false
   * ivrScript nullable - false
   * params nullable - true
   * throws: IncorrectArgumentException
   * throws: ConcurrentModificationException
   * throws: CampaignNotFoundException
   * throws: MissedArgumentException
   * throws: IvrScriptNotFoundException
   * throws: WrongCampaignTypeException
   */
  @Override
  @Permissions({72, 64})
  public synchronized void setDefaultIVRSchedule(String campaignName, String scriptName,
      Collection<ScriptParameterValue> params, Boolean isVisualModeEnabled, Boolean isChatEnabled)
      throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
      MissedArgumentException, IvrScriptNotFoundException, WrongCampaignTypeException, ServerException,
      AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);
    validateArgument(scriptName, "ivrScript", false);
    validateArgument(params, "params", true);

    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue campaign = helper.getCampaign(campaignName);
      // The schedule has no name, matching how the default schedule is set in
      // createInboundCampaign.
      IvrScriptSchedule schedule = new IvrScriptSchedule(null, scriptName, params);

      VisualModeSettings vms = null;
      // Visual mode settings apply only to inbound campaigns; for other types a null is passed and
      // both flags are ignored.
      if (CampaignType.isInbound(campaign.getFlags())) {
        vms = new VisualModeSettings(isVisualModeEnabled, isChatEnabled, null, null, null, null, null, null, null, null);
      }

      helper.setCampaignIvrSchedule(campaign, schedule, vms);
      saveCampaign(campaign);
    } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
      if (WsObjectType.IvrScript.equals(ex.getObjectType()))
        throw new IvrScriptNotFoundException(ex.getObjectName());
      throw TransitException.wrap(ex);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  /*
   * disposition nullable - false
   * throws: IncorrectArgumentException
   * throws: MissedArgumentException
   * throws: ConcurrentModificationException
   * throws: DispositionAlreadyExistsException
   */
  @Override
  @Permissions({79, 64})
  public synchronized void createDisposition(Disposition disposition) throws IncorrectArgumentException,
      MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, ServerException,
      AccessDisallowedException {
    helper.checkAccess();
    validateArgument(disposition, "disposition", false);
    String dispositionName = disposition.getName();

    try {
      checkNameString(dispositionName, "Disposition name");
      helper.checkDispositionDoesntExists(dispositionName);

      // The disposition is created before it is locked and filled; on any failure below it is
      // removed by name.
      PDDispositionFullValue pdDispositionValue = session.createDisposition(dispositionName);
      // Lock disposition
      ObjectLockRef dispositionLock = helper.lockDisposition(dispositionName);
      try {

        pdDispositionValue = TypesConverter.toPdDispositionValue(pdDispositionValue, disposition);
        objectValidator.validateDisposition(pdDispositionValue);

        session.saveDisposition(pdDispositionValue);
      } catch (Exception ex) {
        try {
          // remove just created disposition on error
          session.removeDisposition(dispositionName);
        } catch (Exception e) {
          // do nothing
        }
        throw exceptionLocalizer.localizeException(ex);
      } finally {
        helper.unlockObject(dispositionLock);
      }
    } catch (Exception ex) { // catch all checked exceptions
      // The localized result is discarded here and the original exception is wrapped instead.
      exceptionLocalizer.localizeException(ex);
      throw TransitException.wrap(ex);
    }
  }

  /**
   * @throws IncorrectArgumentException
   * @throws MissedArgumentException
   * @throws ConcurrentModificationException
   * @throws DispositionNotFoundException
   */
  @Override
  @Permissions({79, 64})
  public synchronized Disposition getDisposition(String dispositionName) throws IncorrectArgumentException,
      MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, ServerException,
      AccessDisallowedException {
    helper.checkAccess();
    validateArgument(dispositionName, "dispositonName", false);

    ObjectLockRef dispositionLock = helper.lockDispositionOld(dispositionName);
    try {
      PDDispositionFullValue disposition = helper.getDisposition(dispositionName);
      return TypesConverter.toDisposition(disposition);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(dispositionLock);
    }
  }

  @Override
  @Permissions({79, 64})
  public synchronized Collection<Disposition> getDispositions(String dispositionNamePattern)
      throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException,
      InvalidRegexpPatternException {
    helper.checkAccess();

    // A missing pattern defaults to ".*", and the pattern must match the whole name, not just part
    // of it.
    Pattern pattern = CommonUtils.createPattern(dispositionNamePattern, ".*");
    Collection<PDDispositionFullValue> dispositions = helper.getDispositons();
    Collection<Disposition> result = new LinkedList<Disposition>();
    for (PDDispositionFullValue disposition : dispositions) {
      // Null elements or names from the back end are treated as internal faults rather than
      // skipped, so one bad record fails the whole listing.
      if (disposition == null) {
        throw ServerExceptionFactory.internalFault("List of dispositons contains null elements");
      }
      if (disposition.getName() == null) {
        throw ServerExceptionFactory.internalFault(CommonUtils.formatString(
            "Dispostion id = \"%d\" has null name ", disposition.getId()));
      }
      if (pattern.matcher(disposition.getName()).matches()) {
        result.add(TypesConverter.toDisposition(disposition));
      }
    }
    return result;
  }

  /**
   * @throws MissedArgumentException
   * @throws IncorrectArgumentException
   * @throws ConcurrentModificationException
   * @throws DispositionNotFoundException
   */
  @Override
  @Permissions({79, 64})
  public synchronized void modifyDisposition(Disposition disposition) throws IncorrectArgumentException,
      MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, ServerException,
      AccessDisallowedException {
    helper.checkAccess();
    validateArgument(disposition, "disposition", false);

    // lock the disposition for write
    ObjectLockRef dispositionLock = helper.lockDispositionOld(disposition.getName());
    try {
      // Get the disposition that should be modified
      PDDispositionFullValue pdDispositionValue = helper.getDisposition(disposition.getName());

      try {

        // The stored disposition is validated before the caller's values are merged in, so the new
        // values are not validated before being saved.
        objectValidator.validateDisposition(pdDispositionValue);
        session.saveDisposition(TypesConverter.toPdDispositionValue(pdDispositionValue, disposition));

      } catch (ValidationException ex) {
        throw exceptionLocalizer.localizeException(ex);
      } catch (ScriptException ex) {
        // Script errors are reported with a fixed message; the details in the ScriptException are
        // not passed on.
        throw new IncorrectArgumentException("Disposition has invalid IVR script: Errors exist in script");
      }

    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(dispositionLock);
    }
  }

    /**
     * Removes specified disposition.
     *
     * @param dispositionName name of the disposition to delete.
     * @throws IncorrectArgumentException if passed arguments have incorrect values.
     * @throws MissedArgumentException    if any of the mandatory arguments is missing.
     * @throws com.syratec.ws.exceptions.ConcurrentModificationException
     *                                    if object was modified concurrently.
     * @throws com.syratec.ws.disposition.DispositionNotFoundException
     *                                    if the disposition with the specified name is not found.
     * @throws com.syratec.ws.exceptions.ServerException
     *                                    if server error occurred.
     */
    @Override
    @Permissions({79, 64})
    public synchronized void removeDisposition(String dispositionName) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, ServerException,
            AccessDisallowedException {
        helper.checkAccess();
        validateArgument(dispositionName, "dispositionName", false);
        // The disposition stays locked from the existence check through removal and is always
        // released in finally, even when the check or removal throws.
        ObjectLockRef dispositionLock = helper.lockDispositionOld(dispositionName);
        try {
            helper.checkDispositionExists(dispositionName);
            session.removeDisposition(dispositionName);
        } catch (RemovingObjectIsInUseException ex) {
            // This catch sits before the RemoveException one so an in-use disposition gets its own
            // message.
            throw new IncorrectArgumentException("Can't remove disposition which is in use");
        } catch (RemoveException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(dispositionLock);
        }
    }

    /**
     * Renames disposition.
     *
     * @param dispositionName    current disposition name.
     * @param dispositionNewName new disposition name.
     * @throws IncorrectArgumentException if passed arguments have incorrect values.
     * @throws MissedArgumentException    if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException
     *                                    if object was modified concurrently.
     * @throws DispositionNotFoundException
     *                                    if the disposition with the specified name is not found.
     * @throws DispositionAlreadyExistsException
     *                                    if a disposition with the new name already exists in
     *                                    the system.
     * @throws ServerException
     *                                    if server error occurred.
     */
    @Override
    @Permissions({79, 64})
    public synchronized void renameDisposition(String dispositionName, String dispositionNewName)
            throws IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
            DispositionNotFoundException, DispositionAlreadyExistsException, ServerException,
            AccessDisallowedException {
        helper.checkAccess();
        validateArgument(dispositionName, "dispositionName", false);
        validateArgument(dispositionNewName, "dispositionNewName", false);
        try {
            // The new name is validated before the lock is taken, so a badly formed name fails
            // without locking anything.
            checkNameString(dispositionNewName, "dispositionNewName", objectValidator.getDispositionNameValidator());
        } catch (ValidationException ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
        ObjectLockRef dispositionLock = helper.lockDispositionOld(dispositionName);
        try {
            helper.checkDispositionDoesntExists(dispositionNewName);

            PDDispositionFullValue disposition = helper.getDisposition(dispositionName);
            // System dispositions keep their names; only the loaded value's name is changed and
            // then saved.
            if (disposition.isSystem()) {
                throw new IncorrectArgumentException("System disposition can't be renamed");
            }
            disposition.setName(dispositionNewName);
            session.saveDisposition(disposition);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(dispositionLock);
        }
    }

    private void proceedWavFile(PromptValue promptValue, DataHandler wavFile, boolean create, String lang) throws Exception {
        // The file is streamed into the upload before execute() is called, so the prompt is saved
        // only with its audio content in place.
        UploadFile uploadFile = session.uploadPrompt(promptValue, create, lang);
        helper.uploadFile(uploadFile, new FileDataSavers.MultipartDataSaver(wavFile));
        uploadFile.execute();
    }

    private void proceedTTSInfo(PromptValue promptValue, TtsInfo ttsInfo, boolean create, String lang)
            throws TtsGenerationFailedException {
        String promptName = promptValue.getName();
        RemoteBlockFile remoteFile = null;

        try {
            Collection<TtsVoiceValue> voices = session.getTTSVoices();
            Element rootElement = formTTSScript(promptName, ttsInfo, voices);

            // Two renderings are built from the same tree: this extracted XML is what is sent for
            // speech generation, while the marshalled form below is what is stored on the prompt.
            String xml = SecureValue.extract(Utils.elementToXml(
                    rootElement, new HashMap<String, String>()));

            // When the debug property is on, only the XML sent for generation is altered; the
            // stored TTS XML is not affected.
            if (AdminWsProperties.ttsDebugTag.get()) {
                log.info("TTS audio debug tag on");
                xml = CommonUtils.tagHack(xml);
            }

            String decodeXml = TTSSerializer.getInstance().marshall(rootElement);
            promptValue.setTtsXml(decodeXml);
            // The TTS XML is stored both as the prompt's main script and under the given language;
            // with a null language the second call receives null as the language.
            promptValue.setTtsXml(decodeXml, lang);

            // The text length is passed along with the XML; a null text in TtsInfo fails here and
            // is reported through the generic exception branch.
            remoteFile = helper.createSpeech(xml, ttsInfo.getText().length());

        } catch (TtsException ex) {
            log.warn("TTS generation failed", ex);
            throw new TtsGenerationFailedException(TtsGenerationFailedException.TtsGenerationFailureReason.GenerationFailedOnServer, promptName);
        } catch (Exception ex) {
            log.warn("Exception while getting speech file ", ex);
            throw TransitException.wrap(ex);
        }

        // Uploading runs only after generation succeeded, so remoteFile is non-null here; its
        // failures are logged separately from generation failures.
        try {
            UploadFile wav = session.uploadPrompt(promptValue, create, lang);
            helper.uploadRemoteFile(remoteFile, wav);
        } catch (Exception ex) {
            log.error(CommonUtils.formatString("Failed to download/upload generated speech for prompt: %s", promptName));
            throw TransitException.wrap(ex);
        }
    }

    
    private Element formTTSScript(String promptName, TtsInfo ttsInfo, Collection<TtsVoiceValue> voices) throws TtsGenerationFailedException, IncorrectArgumentException {
        // A missing language falls back to "en-US", and that code drives both voice matching and
        // the speech locale.
        String lang = ttsInfo.getLanguage() == null ? "en-US" : ttsInfo.getLanguage();
        String voice = ttsInfo.getVoice();

        TtsVoiceValue ttsVoice = null;
        // Every voice is scanned without breaking, so if several voices match the language (the
        // default one, or the requested name), the last match in the collection wins.
        for (TtsVoiceValue v : voices) {
            if (lang.equals(v.getTtsLanguage().getCode())) {
                if (voice == null) {
                    if (v.getDefaultFlag()) {
                        ttsVoice = v;
                    }
                } else {
                    if (voice.equals(v.getName())) {
                        ttsVoice = v;
                    }
                }
            }
        }
    
        // Fails with an argument error when no voice matches, for example when a named voice
        // exists only for another language.
        if (ttsVoice == null) {
            String msg = "TTS Voice is not found for the " + lang + " language (voice = " + voice + " )";
            log.error(msg);
            throw new IncorrectArgumentException(msg);
        }
        
        Locale locale = Utils.langCode2Locale(lang);
        SpeakElement root = new SpeakElement(locale);
        VoiceElement voiceElement = new VoiceElement();
        voiceElement.removeAllAttributes();

        voiceElement.addAttribute(new LangAttr(locale));
        voiceElement.addAttribute(new VoiceNameAttr(ttsVoice.getName()));
            
        SayAsElement sayAsElement = new SayAsElement();
        InterpretAsAttr interpretAsAttr = new InterpretAsAttr();
        SayAsAttributeValue interpretAsValue = EnumTypesConverter.toVccType(ttsInfo.getSayAs());
        // Without an explicit say-as type the text is read as words
        SayAsAttributeValue effectiveInterpretAs = interpretAsValue != null ? interpretAsValue : SayAsAttributeValue.WORDS;
        interpretAsAttr.setValue(effectiveInterpretAs);
        // The format is derived from both the say-as type and its format; when it is null only the
        // main interpret-as value is set.
        SayAsAttributeValue format = EnumTypesConverter.toVccType(ttsInfo.getSayAs(), ttsInfo.getSayAsFormat());
        if (format != null) {
            interpretAsAttr.getLinkedAttribute().setValue(format);
        }
        TextElement text = new TextElement(ttsInfo.getText());
        
        // The text is checked against the say-as type and, if given, its format before any request
        // is sent, so malformed text fails as InvalidTextFormat rather than as a server-side
        // generation error.
        if(!effectiveInterpretAs.verifyElement(text) || ((format != null) && !format.verifyElement(text))){
            throw new TtsGenerationFailedException(TtsGenerationFailedException.TtsGenerationFailureReason.InvalidTextFormat, promptName);
        }
        
        sayAsElement.addAttribute(interpretAsAttr);
        sayAsElement.addItem(text);

        voiceElement.addItem(sayAsElement);
        root.addItem(voiceElement);

        return root;
    }

    private void createModifyPrompt(PromptInfo prompt, boolean isCreation, Object arg) throws Exception {
        String promptName = prompt.getName();
        PromptType promptType = prompt.getType();
        if (isCreation) {
            helper.checkPromptDoesntExists(promptName);
        } else {
            helper.checkPromptExists(promptName);
        }
        try {
            PromptValue pdPrompt = null;
            if (isCreation) {
                pdPrompt = new PromptValue();
                // An id of 0 marks the value as new for the save performed by the upload.
                pdPrompt.setId(0L);
            } else {
                pdPrompt = helper.getPrompt(promptName);
                // The stored prompt's kind is inferred from its TTS XML: non-empty XML means
                // TTS-generated, anything else means pre-recorded, and the requested type must
                // match it.
                if (pdPrompt.getTtsXml() != null && !pdPrompt.getTtsXml().isEmpty()) {
                    if (PromptType.PreRecorded.equals(promptType)) {
                        throw new WrongPromptTypeException(promptType, PromptType.TTSGenerated, promptName);
                    }
                } else {
                    if (PromptType.TTSGenerated.equals(promptType)) {
                        throw new WrongPromptTypeException(promptType, PromptType.PreRecorded, promptName);
                    }
                }
            }
            TypesConverter.toVccPrompt(prompt, pdPrompt);
            objectValidator.validatePrompt(pdPrompt);
            // Only the first language of the supplied collection is used; any further entries are
            // ignored.
            String lang = prompt.getLanguages() == null ? null : prompt.getLanguages().iterator().next();

            // A language is applied only when modifying an existing prompt; on creation any
            // supplied language is dropped, so a new prompt is always stored without a language
            // override.
            if (StrUtils.isEmpty(lang) || isCreation) {
                lang = null;
            } else if (pdPrompt.getLanguagePrompts().containsKey(lang)) {
                throw new IncorrectArgumentException("Incorrect language is chosen " + lang + ". The " + promptName + " prompt already exists with it.");
            } else {
                validateLanguage(lang);
            }

            TypesConverter.toVccAddLang(pdPrompt, lang);

            switch (promptType) {
                case PreRecorded: {
                    DataHandler wavFile = (DataHandler) arg;
                    proceedWavFile(pdPrompt, wavFile, isCreation, lang);
                }
                break;
                case TTSGenerated: {
                    TtsInfo ttsInfo = (TtsInfo) arg;
                    proceedTTSInfo(pdPrompt, ttsInfo, isCreation, lang);
                }
                break;
            }
        } catch (Exception ex) {
            // When a creation fails partway, the prompt that may already have been stored under
            // this name is removed so a retry does not hit the "already exists" check; any failure
            // of that removal is ignored so the original exception is the one reported.
            if (isCreation) {
                try {
                    session.removePrompt(promptName);
                } catch (Exception e) {
                }
            }
            // An unsupported audio format surfaces as the cause of a wrapped exception, so the
            // cause is checked and reported as a wrong-format WAV upload instead of a generic
            // error.
            if (ExceptionUtils.isInstance(ex.getCause(), UnsupportedAudioFileException.class)) {
                throw new WavFileUploadFailedException(WavFileUploadFailedException.WavFileUploadFailedReason.WrongFormat, promptName);
            }
            throw exceptionLocalizer.localizeException(ex);
        }
    }


    private static void validateLanguage(String lang) throws IncorrectArgumentException {
        if (!isLanguage(lang)) {
            throw new IncorrectArgumentException("Incorrect language string " + lang + " is specified.");
        }
    }


    /**
     * Only locales that have a country are considered, so a bare language code without a region
     * never matches. The argument must be non-null.
     */
    public static boolean isLanguage(String lang) {
        for (Locale locale : Locale.getAvailableLocales()) {
            if (StrUtils.isNotEmpty(locale.getCountry())) {
                if (lang.equals(Utils.locale2LangCode(locale))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Adds a new WAV-file prompt to a call center account.
     *
     * @param prompt  basic prompt information. Type must equal PromptType.PreRecorded.
     * @param wavFile prompt WAV file.
     * @throws IncorrectArgumentException     if passed arguments have incorrect values.
     * @throws MissedArgumentException        if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException
     *                                        if object was modified concurrently.
     * @throws PromptAlreadyExistsException   if a prompt with the new name already exists in the system.
     * @throws WavFileUploadFailedException   if WAV-file upload was failed.
     * @throws ServerException
     *                                        if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void addPromptWav(PromptInfo prompt, DataHandler wavFile) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(prompt, "prompt", false);
        validateArgument(wavFile, "wavFile", false);
        try {
            // The type is forced from the method called, overriding whatever the caller put in the
            // prompt, and it selects how the argument is cast later.
            prompt.setType(PromptType.PreRecorded);
            createModifyPrompt(prompt, true, wavFile);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Adds a new TTS generated prompt to a call center account.
     *
     * @param prompt basic prompt information. Type must equal PromptType.TTSGenerated.
     * @param ttsInfo description of text to be sent to TTS engine
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptAlreadyExistsException    if a prompt with the new name already exists in the system.
     * @throws TtsGenerationFailedException    if Tts generation was failed.
     * @throws ServerException if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void addPromptTTS(PromptInfo prompt, TtsInfo ttsInfo) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptAlreadyExistsException,
            TtsGenerationFailedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(prompt, "prompt", false);
        validateArgument(ttsInfo, "ttsInfo", false);
        try {
            prompt.setType(PromptType.TTSGenerated);
            createModifyPrompt(prompt, true, ttsInfo);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Changes an existing WAV file prompt.
     *
     * @param prompt  basic prompt information. The prompt must exist and its type must equal PromptType.PreRecorded.
     *                If the language is set, a prompt override for that language is added; the prompt must not
     *                already exist for that language.
     * @param wavFile new prompt WAV file.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws WrongPromptTypeException        if a prompt type of specified prompt doesn't match
     *                                         with type of prompt saved in the system.
     * @throws WavFileUploadFailedException    if WAV-file upload was failed.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void modifyPromptWav(PromptInfo prompt, DataHandler wavFile) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(prompt, "prompt", false);
        validateArgument(wavFile, "wavFile", false);
        // Modifications lock the prompt by name for the whole check-convert-upload sequence;
        // creation takes no such lock.
        ObjectLockRef promptLock = helper.lockPromptOld(prompt.getName());
        try {
            prompt.setType(PromptType.PreRecorded);
            createModifyPrompt(prompt, false, wavFile);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }

    /**
     * Changes an existing TTS generated prompt.
     *
     * @param prompt basic prompt information. The prompt must exist and its type must equal PromptType.TTSGenerated.
     *               If the language is set, a prompt override for that language is added; the prompt must not
     *               already exist for that language.
     * @param ttsInfo prompt TTS parameters.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws TtsGenerationFailedException    if Tts generation failed
     * @throws WrongPromptTypeException        if a prompt type of specified prompt doesn't match
     *                                         with type of prompt saved in the system.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void modifyPromptTTS(PromptInfo prompt, TtsInfo ttsInfo) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptNotFoundException,
            TtsGenerationFailedException, WrongPromptTypeException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(prompt, "prompt", false);
        validateArgument(ttsInfo, "ttsInfo", false);
        ObjectLockRef promptLock = helper.lockPromptOld(prompt.getName());
        try {
            prompt.setType(PromptType.TTSGenerated);
            createModifyPrompt(prompt, false, ttsInfo);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }

    /**
     * Inline version. Explanation in addPromptWav()
     */
    @Override
    @Permissions({80, 64})
    public void addPromptWavInline(PromptInfo prompt, DataHandler wavFile) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException, AccessDisallowedException {
        // This call goes through the synchronized method, so it gets the same access check and
        // locking.
        addPromptWav(prompt, wavFile);
    }

    /**
     * Inline version. Explanation in modifyPromptWav()
     */
    @Override
    @Permissions({80, 64})
    public void modifyPromptWavInline(PromptInfo prompt, DataHandler wavFile) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, AccessDisallowedException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException, ServerException, AccessDisallowedException {
        modifyPromptWav(prompt, wavFile);
    }

    /**
     * Retrieves specified prompt.
     *
     * @param promptName prompt name.
     * @return basic information about prompt.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized PromptInfo getPrompt(String promptName) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptNotFoundException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(promptName, "promptName", false);
        ObjectLockRef promptLock = helper.lockPromptOld(promptName);
        try {
            PromptValue prompt = helper.getPrompt(promptName);
            return TypesConverter.toPromptInfo(prompt);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }

    /**
     * Retrieves all defined prompts.
     *
     * @return basic information about all prompts.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized Collection<PromptInfo> getPrompts() throws IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        try {
            Collection<PromptValue> prompt = session.getPrompts();
            return TypesConverter.toPromptInfos(prompt);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Removes specified prompt.
     *
     * @param promptName prompt name.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws PromptCantBeDeletedException    if the specified prompt cannot be deleted, because the prompt is in use.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void deletePrompt(String promptName) throws IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, PromptNotFoundException, PromptCantBeDeletedException, ServerException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(promptName, "promptName", false);

        ObjectLockRef promptLock = helper.lockPromptOld(promptName);
        try {
            helper.checkPromptExists(promptName);
            PromptValue pv = helper.getPrompt(promptName);
            // Overridden prompts go through a separate removal call; all other prompts are removed
            // outright.
            if (pv != null && pv.isOverridden()) {
                session.removeOverriddenPrompt(promptName);
            } else {
                session.removePrompt(promptName);
            }
        } catch (RemovingObjectIsInUseException ex) {
            throw new PromptCantBeDeletedException(promptName, ex);
        } catch(RemovingObjectIsInUseByCampaignDispositionException e){
            throw new PromptCantBeDeletedException(promptName, "The prompt is assigned to Action on Answering Machine Detection in a custom configuration for disposition in campaign.");
        } catch (RemoveException ex) {
            throw new PromptCantBeDeletedException(promptName, ex);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }

    /**
     * Removes prompt language override.
     *
     * @param promptName prompt name.
     * @param language prompt language.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws PromptWithTheLanguageNotFoundException  if a prompt override with the specified language doesn't exist in the system.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void deleteLanguagePrompt(String promptName, String language) throws IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, PromptNotFoundException, ServerException, AccessDisallowedException, 
            PromptWithTheLanguageNotFoundException {
        helper.checkAccess();
        
        validateArgument(promptName, "promptName", false);
        validateArgument(language, "language", false);

        ObjectLockRef promptLock = helper.lockPromptOld(promptName);
        try {
            // A null prompt is treated as not found, and a language absent from the prompt's
            // overrides is reported before anything is removed.
            PromptValue pv = helper.getPrompt(promptName);
            if (pv == null) {
                throw new PromptNotFoundException(promptName);
            }
            if (!pv.getLanguagePrompts().containsKey(language)) {
                throw new PromptWithTheLanguageNotFoundException(promptName, language);
            }
            session.removePrompt(pv, language);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }
    
    /**
     * Get all assigned/unassigned DNISs in account.
     * 
     * @param selectUnassigned If true, only unassigned DNISs returned. If false, only assigned returned. If
     *    null, all returned.
     * @return list of assigned/unassigned DNISs.
     * @throws IncorrectArgumentException if passed arguments have incorrect values.
     * @throws ServerException if server error occurred.
     */
    @Override
    @Permissions({72, 64})
    public synchronized Collection<String> getDNISList(Boolean selectUnassigned) throws IncorrectArgumentException,
            ServerException, AccessDisallowedException {
        helper.checkAccess();
        try {
            Collection<String> dnisList = new ArrayList<String>();
            
            Collection<MasterBackupDNISValue> masterDnisList = session.getMasterBackupDNISs();
            
            // A null list from the session is treated as an internal server fault rather than an
            // empty result.
            if (masterDnisList == null) {
                throw ServerExceptionFactory.internalFault("CCAdminSession.getMasterBackupDNISs() returned null.");
            }
            
            for (MasterBackupDNISValue dnis : masterDnisList) {
                
                // Skip DNISs whose assignment state doesn't match the filter
                if (selectUnassigned != null) {
                    // A DNIS counts as assigned when it has a campaign id; with selectUnassigned
                    // true, assigned ones are skipped, and with false, unassigned ones are
                    // skipped.
                    boolean isAssigned = dnis.getCampaignId() != null;
                    if (selectUnassigned.equals(isAssigned))
                        continue;
                }
                
                // Both the master name and, when present, the backup DNIS are returned as separate
                // entries of the same list.
                dnisList.add(dnis.getMasterDNIS().getName());
                if (dnis.getBackupDNIS() != null) {
                    dnisList.add(dnis.getBackupDNIS());
                }
            }
            
            return dnisList;
            
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

   

    private <Output> Output doGetAgentAuditReport(ReportTimeCriteria time, AgentAuditReportCriteria criteria, ReportResultProcessor<Output> processor, int rowsLimit)
    throws IncorrectArgumentException, MissedArgumentException, ServerException {
        validateArgument(time, "time", false);
        // The criteria may be null and are then replaced with empty defaults; the time range is
        // mandatory.
        validateArgument(criteria, "criteria", true);
        if (criteria == null) {
            criteria = new AgentAuditReportCriteria();
        }
        return reportExecutor.executeReport(new ReportHandler.AgentAuditReportHandler(time, criteria, log), processor, rowsLimit);
    }

    private <Output> Output doGetCallLogReport(ReportTimeCriteria time, CallLogReportCriteria criteria, ReportResultProcessor<Output> processor, int rowsLimit)
    throws IncorrectArgumentException, MissedArgumentException, ServerException {
        validateArgument(time, "time", false);
        // As with the agent audit report, null criteria become empty defaults while the time range
        // must be given.
        validateArgument(criteria, "criteria", true);
        if (criteria == null) {
            criteria = new CallLogReportCriteria();
        }
        return reportExecutor.executeReport(new ReportHandler.CallLogReportHandler(time, criteria, log), processor, rowsLimit);
    }

    @Override
    public synchronized ReportRowData getAgentAuditReport(ReportTimeCriteria time, AgentAuditReportCriteria criteria) throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        helper.checkHaveRole("Reporting");
        // Row data and CSV have separate record limits. This one applies to the row-data form
        // only.
        int rowsLimit = helper.limits.getLimit(NamedLimits.AgentAuditReportRecordsLimit.getName());
        return doGetAgentAuditReport(time, criteria, ReportResultProcessor.ReportResultRowDataProcessor.instance(), rowsLimit);
    }

    @Override
    public synchronized String getAgentAuditReportCsv(ReportTimeCriteria time, AgentAuditReportCriteria criteria) throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        helper.checkHaveRole("Reporting");
        // The CSV form uses its own record limit, separate from the row-data form.
        int rowsLimit = helper.limits.getLimit(NamedLimits.AgentAuditReportCsvRecordsLimit.getName());
        return doGetAgentAuditReport(time, criteria, ReportResultProcessor.ReportResultStringProcessor.instance(), rowsLimit);
    }

    @Override
    public synchronized ReportRowData getCallLogReport(ReportTimeCriteria time, CallLogReportCriteria criteria) throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        helper.checkHaveRole("Reporting");
        int rowsLimit = helper.limits.getLimit(NamedLimits.CallLogReportRecordsLimit.getName());
        return doGetCallLogReport(time, criteria, ReportResultProcessor.ReportResultRowDataProcessor.instance(), rowsLimit);
    }

    @Override
    public synchronized String getCallLogReportCsv(ReportTimeCriteria time, CallLogReportCriteria criteria) throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        helper.checkHaveRole("Reporting");
        int rowsLimit = helper.limits.getLimit(NamedLimits.CallLogReportCsvRecordsLimit.getName());
        return doGetCallLogReport(time, criteria, ReportResultProcessor.ReportResultStringProcessor.instance(), rowsLimit);
    }

    @Override
    public synchronized String runReport(String folderName, String reportName, CustomReportCriteria criteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ReportNotFoundException {
        helper.checkAccess();

        // In runReport the access check comes first, then argument validation, and the role check
        // only after the arguments are known to be present.
        validateArgument(folderName, "folderName", false);
        validateArgument(reportName, "reportName", false);
        validateArgument(criteria, "criteria", false);

        helper.checkHaveRole("Reporting");

        ReportHandler.CustomReportHandler handler = new ReportHandler.CustomReportHandler(folderName, reportName, log);
        handler.setCriteria(criteria);

        // The task is started once but its result may later be fetched either as rows or as CSV,
        // so it runs with the larger of the two limits. Each result getter then applies its own
        // format's limit. For example, limits of 10000 rows and 50000 CSV records start the task
        // with 50000.
        int rowsLimit = Math.max(
                helper.limits.getLimit(NamedLimits.ReportRecordsLimit.getName()),
                helper.limits.getLimit(NamedLimits.ReportCsvRecordsLimit.getName())
        );
        // The executor returns a raw task id. Clients only ever see the encoded form built below.
        String taskId = reportExecutor.executeReport(handler, rowsLimit);

        // Clients pass this encoded id back to getReportResult, getReportResultCsv and
        // isReportRunning, which all decode it before use.
        String encTaskId = CommonUtils.encodeId(taskId);
        log.debug("runReport(): taskId = " + taskId + " encTaskId = " + encTaskId);
        return encTaskId;
    }

    @Override
    public synchronized ReportRowData getReportResult(String identifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, UnknownIdentifierException, ResultIsNotReadyException {
        helper.checkAccess();

        validateArgument(identifier, "identifier", false);

        helper.checkHaveRole("Reporting");

        int rowsLimit = helper.limits.getLimit(NamedLimits.ReportRecordsLimit.getName());
        // Reading starts at offset 0 and is capped by the row-data limit, which may be smaller
        // than the limit the task was run with.
        ReportRowData result = reportExecutor.getReportResult(
                CommonUtils.decodeId(identifier), ReportResultProcessor.ReportResultRowDataProcessor.instance(), 0L, rowsLimit
        );

        // Download size is counted in records here, and in characters for the CSV variant. A null
        // result or a null record list counts as 0.
        countDownloadSize("getReportResult", result != null && result.getRecords() != null ? result.getRecords().size() : 0);

        return result;
    }

    @Override
    public synchronized String getReportResultCsv(String identifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, UnknownIdentifierException, ResultIsNotReadyException {
        helper.checkAccess();

        validateArgument(identifier, "identifier", false);

        helper.checkHaveRole("Reporting");

        int rowsLimit = helper.limits.getLimit(NamedLimits.ReportCsvRecordsLimit.getName());
        // Reading starts at offset 0 and is capped by the CSV limit, which may differ from the
        // limit the task was run with.
        String result = reportExecutor.getReportResult(
                CommonUtils.decodeId(identifier), ReportResultProcessor.ReportResultStringProcessor.instance(), 0L, rowsLimit
        );

        // For CSV the size counted is the string length in characters, with 0 for a null result.
        countDownloadSize("getReportResultCsv", result != null ? result.length(): 0);

        return result;
    }

    @Override
    public synchronized boolean isReportRunning(String identifier, long timeout) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, UnknownIdentifierException {
        helper.checkAccess();

        validateArgument(identifier, "identifier", false);

        helper.checkHaveRole("Reporting");

        try {
            // Timeout must lie between 0 and the configured maximum wait, both given in seconds.
            CommonValidators.checkRange(timeout, "timeout", 0L, AdminWsProperties.maxReportTimeWait.get());
        } catch (ValidationException e) {
            exceptionLocalizer.localizeException(e);
        }

        // The range check above works in seconds, and the executor is given milliseconds. For
        // example, a timeout of 30 becomes 30000. The check must stay before this conversion, or
        // the upper bound would be compared against milliseconds.
        timeout *= 1000L;

        return reportExecutor.isReportRunning(CommonUtils.decodeId(identifier), timeout);
    }

    @Override
    @Permissions({81, 64})
    public synchronized void createReasonCode(ReasonCode reasonCode) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, ConcurrentModificationException, ObjectAlreadyExistsException, ReasonCodeCountLimitExceededException, ExecutionRestrictionException {
        helper.checkAccess();

        // Every reason code operation first refuses to run when the domain has reason codes
        // disabled. This happens after the access check and before any argument validation.
        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("createReasonCode", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCode, "reasonCode", false);

        String reasonCodeName = reasonCode.getName();
        ReasonCodeLightValue reasonCodeValue = new ReasonCodeLightValue();
        TypesConverter.toVccReasonCode(reasonCode, reasonCodeValue);
        try {
            session.createReasonCode(reasonCodeValue);
        } catch (ReasonCodeNameUniquenessException ex) {
            throw new ObjectAlreadyExistsException(reasonCodeName, WsObjectType.ReasonCode);
        } catch (ReasonCodeShortcutUniquenessException ex) {
            throw new IncorrectArgumentException("Reason shortcut \"" + reasonCode.getShortcut() + "\" is not unique");
        } catch (ReasonCodeCountLimitException ex) {
            throw new ReasonCodeCountLimitExceededException();
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({81, 64})
    public synchronized void modifyReasonCode(ReasonCode reasonCode) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("modifyReasonCode", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCode, "reasonCode", false);

        String reasonCodeName = reasonCode.getName();
        // The lock is held from the lookup through the save, so no other call changes the code in
        // between. It is released in finally on every path.
        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName, reasonCode.getType());
        try {
            ReasonCodeLightValue reasonCodeValue = helper.getReasonCode(reasonCodeName, reasonCode.getType());
            // Reason codes with an id below 1 are system codes and are refused for editing. The
            // lock is still released by the finally block.
            if (reasonCodeValue.getId() < 1L) {
                throw new IncorrectArgumentException("Unable to edit system reason code: " + reasonCodeName);
            }
            // "type" property is not modifiable
            reasonCode.setType(null);
            TypesConverter.toVccReasonCode(reasonCode, reasonCodeValue);
            session.saveReasonCode(reasonCodeValue);
        } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(reasonCodeName, WsObjectType.ReasonCode);
        } catch (ReasonCodeShortcutUniquenessException ex) {
            throw new IncorrectArgumentException("Reason shortcut \"" + reasonCode.getShortcut() + "\" is not unique");
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    @Override
    @Permissions({81, 64})
    public synchronized ReasonCode getReasonCode(String reasonCodeName) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("getReasonCode", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCodeName, "reasonCodeName", false);

        // Here the lock is keyed by name only, and the lookup passes a null type, unlike
        // getReasonCodeByType.
        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName);
        try {
            ReasonCode reasonCode = new ReasonCode();
            ReasonCodeLightValue reasonCodeValue = helper.getReasonCode(reasonCodeName, null);
            return TypesConverter.toReasonCode(reasonCode, reasonCodeValue);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    @Override
    @Permissions({81, 64})
    public synchronized ReasonCode getReasonCodeByType(String reasonCodeName, ReasonCodeType type) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("getReasonCodeByType", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCodeName, "reasonCodeName", false);
        validateArgument(type, "type", false);

        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName, type);
        try {
            ReasonCode reasonCode = new ReasonCode();
            ReasonCodeLightValue reasonCodeValue = helper.getReasonCode(reasonCodeName, type);
            return TypesConverter.toReasonCode(reasonCode, reasonCodeValue);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    @Override
    @Permissions({81, 64})
    public synchronized void deleteReasonCode(String reasonCodeName) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("deleteReasonCode", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCodeName, "reasonCodeName", false);

        // Lock by name only. The matching lookup below passes a null type.
        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName);
        try {
            ReasonCodeLightValue reasonCode = helper.getReasonCode(reasonCodeName, null);
            // Ids below 1 mark system reason codes, which cannot be deleted.
            if (reasonCode.getId() < 1L) {
                throw new IncorrectArgumentException("Unable to delete system reason code: " + reasonCodeName);
            }
            session.removeReasonCode(reasonCode.getId());
        } catch (RemovingObjectIsInUseException ex) {
            throw new IncorrectArgumentException("Can't remove reason code which is in use");
        } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(reasonCodeName, WsObjectType.ReasonCode);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    @Override
    @Permissions({81, 64})
    public void deleteReasonCodeByType(String reasonCodeName, ReasonCodeType type) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("deleteReasonCodByType", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCodeName, "reasonCodeName", false);
        validateArgument(type, "type", false);

        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName, type);
        try {
            ReasonCodeLightValue reasonCode = helper.getReasonCode(reasonCodeName, type);
            // Ids below 1 mark system reason codes, which cannot be deleted.
            if (reasonCode.getId() < 1L) {
                throw new IncorrectArgumentException("Unable to delete system reason code: " + reasonCodeName);
            }
            session.removeReasonCode(reasonCode.getId());
        } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(reasonCodeName, WsObjectType.ReasonCode);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    @Override
    @Permissions({67, 64})
    public synchronized AgentGroup createAgentGroup(AgentGroup group) throws IncorrectArgumentException, ObjectAlreadyExistsException, com.syratec.ws.exceptions.ObjectNotFoundException, UserHasNoRequiredRolesException, MissedArgumentException, ServerException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(group, "group", false);
        validateArgument(group.getName(), "AgentGroup", false);
        // Creation is refused early when a group with this name already exists.
        helper.checkAgentGroupDoesntExist(group.getName());

        // The id 0 is passed here, and the group is reloaded by name after creation to get its
        // stored state.
        AgentGroupFullValue groupValue = new AgentGroupFullValue(0L, group.getName());
        try {
            Collection<String> agents = group.getAgents();
            if (agents != null && !agents.isEmpty()) {
                // All named users are fetched in one call. The loop then walks the names in the
                // given order, and the first name with no user aborts creation before anything is
                // saved.
                Map<String, UserValue> users = session.getUsersByNames(group.getAgents());

                Collection<Long> userIds = new LinkedList<Long>();
                for (String userName : group.getAgents()) {
                    UserValue user = users.get(userName);
                    if (user == null) {
                        throw new UserNotFoundException(userName);
                    }
                    // Each member must hold one of the Agent or Supervisor roles, as checked by
                    // the helper.
                    helper.checkUserHaveDesiredRoles(user, AGENT_GROUP_DESIRED_ROLES, false);

                    userIds.add(user.getId());
                }
                groupValue.getUsers().addAll(userIds);
            }
            groupValue.setDescription(group.getDescription());
            session.createAgentGroup(groupValue);

            try {
                // Reload the created group; fall back to the given one on failure
                AgentGroupFullValue value = helper.getAgentGroupValue(group.getName());
                Map<Long, String> userNames = session.getNamesByIds(ObjectType.USER, value.getUsers());
                return TypesConverter.toAgentGroup(value, userNames.values(), new AgentGroup());
            } catch (Exception ex) {
                log.warn("Exception while reloading Agent Group " + group.getName() + ": ", ex);
                return group;
            }
        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.User);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({67, 64})
    public synchronized List<AgentGroup> getAgentGroups(String groupNamePattern) throws IncorrectArgumentException, ServerException, AccessDisallowedException, MissedArgumentException, InvalidRegexpPatternException {
        helper.checkAccess();

        validateArgument(groupNamePattern, "groupNamePattern", false);

        try {
            // matches() requires the whole group name to fit the pattern. For example, "Sales"
            // does not match "Sales East", but "Sales.*" does. A bad pattern raises
            // InvalidRegexpPatternException.
            Pattern pattern = Pattern.compile(groupNamePattern);

            Collection<AgentGroupFullValue> groups = session.getAgentGroups();
            List<AgentGroup> agentGroups = new LinkedList<AgentGroup>();
            // When no groups exist, or none match, an empty list is returned rather than null.
            if (!groups.isEmpty()) {
                for (AgentGroupFullValue group : groups) {
                    if (pattern.matcher(group.getName()).matches()) {
                        // Member ids are resolved to user names with one lookup per matching
                        // group.
                        Map<Long, String> userNames = session.getNamesByIds(ObjectType.USER, group.getUsers());
                        agentGroups.add(TypesConverter.toAgentGroup(group, userNames.values(), new AgentGroup()));
                    }
                }
            }
            return agentGroups;
        } catch (PatternSyntaxException ex) {
            throw new InvalidRegexpPatternException(groupNamePattern, ex);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

  /**
   * Reads an agent group by name under the group's lock. Member ids are resolved to user names, so
   * the result lists members by name, not id.
   */
  @Override
  @Permissions({ 67, 64 })
  public synchronized AgentGroup getAgentGroup(String groupName) throws MissedArgumentException,
      IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException,
      AccessDisallowedException, ConcurrentModificationException {

    helper.checkAccess();
    validateArgument(groupName, "groupName", false);
    // The lock is taken after argument validation, so a missing or invalid name fails without
    // locking. The finally block always releases a lock that was taken.
    ObjectLockRef groupLock = helper.lockAgentGroup(groupName);
    try {
      AgentGroupFullValue value = helper.getAgentGroupValue(groupName);
      // Ids with no name in the returned map simply drop out of the member list.
      Map<Long, String> userNames = session.getNamesByIds(ObjectType.USER, value.getUsers());
      return TypesConverter.toAgentGroup(value, userNames.values(), new AgentGroup());
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(groupLock);
    }
  }

  /**
   * Updates an agent group found by id, or by name when the id is null. Description is replaced
   * only when non-null. The name is changed only when an id is given and the new name is non-blank
   * and different.
   */
  @Override
  @Permissions({ 67, 64 })
  public synchronized void modifyAgentGroup(AgentGroup group, List<String> addAgents, List<String> removeAgents)
      throws IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException,
      UserHasNoRequiredRolesException, MissedArgumentException, ServerException, AccessDisallowedException,
      ConcurrentModificationException {

    helper.checkAccess();
    validateArgument(group, "group", false);
    ObjectLockRef groupLock = helper.lockAgentGroup(group.getId(), group.getName());
    try {
      AgentGroupFullValue groupValue;
      if (group.getId() != null) {
        groupValue = helper.getAgentGroupValue(group.getId());
        // A rename must not collide with another group. The collision is reported as
        // IncorrectArgumentException, not ObjectAlreadyExistsException, because this method does
        // not declare the latter.
        if (!StrUtils.isBlank(group.getName()) && !groupValue.getName().equals(group.getName())) {
          try {
            helper.checkAgentGroupDoesntExist(group.getName());
          } catch (ObjectAlreadyExistsException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
          }
          groupValue.setName(group.getName());
        }
      } else {
        groupValue = helper.getAgentGroupValue(group.getName());
      }
      if (group.getDescription() != null) {
        groupValue.setDescription(group.getDescription());
      }
      // Removals and additions edit this collection in place, so groupValue carries them to
      // saveAgentGroup.
      DiffCollection<Long> agents = groupValue.getUsers();

      // Removals run before additions. A name in both lists therefore ends up in the group,
      // provided it passes the role check.
      if (CommonUtils.isNotEmpty(removeAgents)) {
        Map<String, Long> agentIds = session.getIdsByNames(ObjectType.USER, removeAgents);
        for (Long agentId : agentIds.values()) {
          agents.remove(agentId);
        }
      }
      if (CommonUtils.isNotEmpty(addAgents)) {
        // Every added name is checked separately. One unknown name or one user without the
        // required roles aborts the whole change before anything is saved.
        Map<String, UserValue> addAgentValues = session.getUsersByNames(addAgents);
        for (String agentName : addAgents) {
          UserValue user = addAgentValues.get(agentName);
          if (user == null) {
            throw new UserNotFoundException(agentName);
          }
          helper.checkUserHaveDesiredRoles(user, AGENT_GROUP_DESIRED_ROLES, false);
          // Skips users already in the group, so repeated names or existing members are not added
          // twice.
          if (!agents.contains(user.getId())) {
            agents.add(user.getId());
          }
        }
      }

      session.saveAgentGroup(groupValue);
    } catch (NameNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.User);
    } catch (UserHasNoRequiredRoleException ex) {
      // The reported role is always Agent, even though a Supervisor role would also satisfy the
      // check.
      throw new UserHasNoRequiredRolesException(ex.getUser().getName(), UserRoleType.Agent);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(groupLock);
    }
  }

  /**
   * Deletes an agent group by name. A lookup failure is rethrown with the group name and
   * AgentGroup type.
   */
  @Override
  @Permissions({ 67, 64 })
  public synchronized void deleteAgentGroup(String groupName) throws IncorrectArgumentException,
      OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ServerException,
      AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException {

    helper.checkAccess();
    validateArgument(groupName, "groupName", false);
    ObjectLockRef groupLock = helper.lockAgentGroup(groupName);
    try {
      Long groupId = helper.getAgentGroupId(groupName);
      session.removeAgentGroup(groupId);
    } catch (com.syratec.ws.exceptions.ObjectNotFoundException e) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(groupName, WsObjectType.AgentGroup);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(groupLock);
    }
  }

  /**
   * Applies changes to value in a fixed order: DomainAdmin guards, fields and roles from
   * userProfile, user list, skills, media config, then validation. A null userProfile changes only
   * the lists; null or empty collections are skipped.
   */
  private void updateUserProfile(UserProfile userProfile, UserProfileFullValue value, Collection<String> addSkills,
      Collection<String> removeSkills, Collection<String> addUsers, Collection<String> removeUsers)
      throws ServerException, com.syratec.ws.exceptions.ObjectNotFoundException, RemoteException, FinderException,
      MissedArgumentException, IncorrectArgumentException, ExecutionRestrictionException, MissedOsLoginException,
      LocaleNotFoundException {

    // Read once so every DomainAdmin check in this call uses the same answer.
    boolean hasFullAdminPermissions = helper.hasFullAdminPermissions();

    if (!hasFullAdminPermissions) {
      // Without full admin permissions, a profile that already holds DomainAdmin cannot be touched
      // at all. The check runs before any field is copied.
      if (TypesConverter.findByName(value.getRoles(), "DomainAdmin") != null) {
        throw new ExecutionRestrictionException("Modify user profile with DomainAdmin role",
            "You don't have full administrator permissions");
      }
    }

    if (userProfile != null) {
      TypesConverter.toUserProfileValue(userProfile, value, helper);

      if (!hasFullAdminPermissions) {
        // Checked after the field copy but before roles are applied. Because value has not been
        // saved, a throw here leaves nothing stored.
        if (userProfile.getRoles().getAdmin() != null) {
          throw new ExecutionRestrictionException("Add DomainAdmin role",
              "You don't have full administrator permissions");
        }
      }

      // Client type is validated before the requested roles are mapped onto value through the
      // session's role list.
      validateClientType(userProfile.getRoles());
      TypesConverter.toUserProfileValue(userProfile.getRoles(), value, session.getRoles());
    }

    try {
      // Read here, after any role or field copy, so the OS login requirement reflects the
      // profile's new NICE features.
      boolean checkOsLogin = value.getNiceFeatures().contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT);

      if (CommonUtils.isNotEmpty(addUsers)) {
        Map<String, UserValue> users = session.getUsersByNames(addUsers);
        // Only users the session returns are checked. Names missing from the map add nothing
        // unless getUsersByNames throws NameNotFoundException.
        for (UserValue user : users.values()) {
          if (!hasFullAdminPermissions) {
            if (TypesConverter.findByName(Arrays.asList(user.getRoles()), "DomainAdmin") != null) {
              throw new ExecutionRestrictionException("Add DomainAdmin to user profile without DomainAdmin role",
                  "You don't have full administrator permissions");
            }
          }

          if (checkOsLogin && StrUtils.isBlank(user.getOsLogin())) {
            throw new MissedOsLoginException(user.getName());
          }
          // A user that already belongs to some profile is skipped silently, not moved to this
          // one.
          if (user.getUserProfileKey() == null) {
            value.getUsers().add(new UserKeyValue(user.getId(), user.getName()));
          }
        }
      }
      if (CommonUtils.isNotEmpty(removeUsers)) {
        Map<String, UserValue> users = session.getUsersByNames(removeUsers);
        Collection<UserKeyValue> deleteUsers = TypesConverter.toUserKeyValues(users.values(), false);
        // Removal matches by UserKeyValue equality against the converted values of the named
        // users.
        value.getUsers().removeAll(deleteUsers);
      }
    } catch (NameNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.User);
    }

    try {
      if (CommonUtils.isNotEmpty(addSkills)) {
        // Unknown skill names surface as NameNotFoundException and are reported as a missing
        // Skill, distinct from the User case above.
        Map<String, Long> skills = session.getIdsByNames(ObjectType.SKILL, addSkills);
        Collection<UserGroupKeyValue> profileSkills = TypesConverter.toUserGroupKeyValues(skills);
        value.getUserGroups().addAll(profileSkills);
      }
      if (CommonUtils.isNotEmpty(removeSkills)) {
        Map<String, Long> skills = session.getIdsByNames(ObjectType.SKILL, removeSkills);
        Collection<UserGroupKeyValue> profileSkills = TypesConverter.toUserGroupKeyValues(skills);
        value.getUserGroups().removeAll(profileSkills);
      }
    } catch (NameNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Skill);
    }
    if (userProfile != null) {
      if (userProfile.getMediaTypeConfig() != null) {
        validateMediaTypes(userProfile.getMediaTypeConfig());
        // Media types are validated before conversion. The new config is built over the existing
        // one, which is passed in.
        value.setSccConfig(TypesConverter.toVccSccConfig(userProfile.getMediaTypeConfig(), value.getSccConfig()));
      } else if (value.getSccConfig() == null) {
        // Guarantees a non-null SCC config when the request has none and the stored profile has
        // none either.
        value.setSccConfig(new SccUserConfigValue());
      }
    }
    try {
      objectValidator.validateUserProfile(value, session);
    } catch (ValidationException ex) {
      // The validator's error is passed to the localizer. Whether it throws is decided there; this
      // method adds no throw.
      exceptionLocalizer.localizeException(ex);
    }
  }

  /**
   * Only creation demands roles. On modify, null or empty roles pass this check.
   */
  private static void validateUserProfile(UserProfile userProfile, boolean isCreation)
      throws IncorrectArgumentException {
    if (isCreation && (userProfile.getRoles() == null || UserRoles.isEmpty(userProfile.getRoles()))) {
      throw new IncorrectArgumentException("User profile can't be created without roles");
    }
  }

  /**
   * Creates a profile with its initial skills and users. The existence check runs before any
   * conversion. No lock is taken because the object does not exist yet.
   */
  @Override
  @Permissions({ 77, 64 })
  public synchronized UserProfile createUserProfile(UserProfile userProfile) throws MissedArgumentException,
      IncorrectArgumentException, ObjectAlreadyExistsException, ServerException, AccessDisallowedException,
      com.syratec.ws.exceptions.ObjectNotFoundException, ExecutionRestrictionException, NICELicencesExceededException,
      MissedOsLoginException, LocaleNotFoundException {

    helper.checkAccess();
    validateArgument(userProfile, "userProfile", false);
    validateUserProfile(userProfile, true);
    helper.checkUserProfileDoesntExist(userProfile.getName());
    UserProfileFullValue userProfileValue = new UserProfileFullValue();
    // A new profile is given id 0.
    userProfileValue.setId(0L);
    try {
      Collection<String> addSkills = userProfile.getSkills();
      Collection<String> addUsers = userProfile.getUsers();
      updateUserProfile(userProfile, userProfileValue, addSkills, null, addUsers, null);
      session.createUserProfile(userProfileValue);
      // reload the stored profile; fall back to the given one if that fails
      try {
        UserProfileFullValue profile = helper.getUserProfile(userProfile.getName());
        return TypesConverter.toUserProfile(new UserProfile(), profile, helper);
      } catch (Exception ex) {
        log.warn("Exception while reloading User Profile " + userProfile.getName(), ex);
        return userProfile;
      }
    } catch (NiceLicenseException ex) {
      throw new NICELicencesExceededException(EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
    } catch (NiceScreenWrongConfigException ex) {
      throw handleNiceScreenWrongConfigException(ex);
    } catch (Exception e) {// All other ex's
      throw TransitException.wrap(e);
    }
  }

  /**
   * Reads a profile under its lock. Without full admin permissions, profiles holding DomainAdmin
   * are refused instead of returned.
   */
  @Override
  @Permissions({ 65, 64 })
  public synchronized UserProfile getUserProfile(String userProfileName) throws MissedArgumentException,
      IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException,
      AccessDisallowedException, ConcurrentModificationException, ExecutionRestrictionException {

    helper.checkAccess();
    validateArgument(userProfileName, "userProfileName", false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfileName);
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfileName);

      if (!helper.hasFullAdminPermissions()) {
        if (TypesConverter.findByName(profile.getRoles(), "DomainAdmin") != null) {
          throw new ExecutionRestrictionException("Get User profile with DomainAdmin role",
              "You don't have full administrator permissions");
        }
      }

      return TypesConverter.toUserProfile(new UserProfile(), profile, helper);
    } catch (UserProfileNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

  /**
   * Lists profiles whose whole name matches the pattern. The null-allowed argument and the ".*"
   * default passed to createPattern cover a missing pattern. No lock is taken, and unlike
   * getUserProfile, DomainAdmin profiles are not filtered out.
   */
  @Override
  @Permissions({ 65, 64 })
  public synchronized Collection<UserProfile> getUserProfiles(String userProfileNamePattern)
      throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
      MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
      OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException {

    helper.checkAccess();
    validateArgument(userProfileNamePattern, "userProfileNamePattern", true);
    try {
      Pattern pattern = CommonUtils.createPattern(userProfileNamePattern, ".*");
      Collection<UserProfileFullValue> profiles = session.getUserProfiles();
      Collection<UserProfile> profilesList = new LinkedList<UserProfile>();
      for (UserProfileFullValue profile : profiles) {
        if (pattern.matcher(profile.getName()).matches()) {
          profilesList.add(TypesConverter.toUserProfile(new UserProfile(), profile, helper));
        }
      }
      return profilesList;
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    }
  }

  @Override
  @Permissions({ 77, 64 })
  public synchronized void modifyUserProfile(UserProfile userProfile) throws MissedArgumentException,
      IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException,
      AccessDisallowedException, ConcurrentModificationException, ExecutionRestrictionException,
      NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException {

    helper.checkAccess();
    validateArgument(userProfile, "userProfile", false);
    validateUserProfile(userProfile, false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfile.getName());
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfile.getName());
      // Passes no skill or user lists. Skills and users in the request are not applied here; the
      // dedicated methods handle those.
      updateUserProfile(userProfile, profile, null, null, null, null);
      session.saveUserProfile(profile);
    } catch (NiceLicenseException ex) {
      throw new NICELicencesExceededException(EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
    } catch (NiceScreenWrongConfigException ex) {
      throw handleNiceScreenWrongConfigException(ex);
    } catch (CanNotAddUsersToUserProfileException ex) {
      List<String> groupList = new LinkedList<String>();
      List<String> userList = new LinkedList<String>();
      for (UserAgentGroup group : ex.getUserAgentGroups()) {
        groupList.add(group.getAgentGroup().getName());
        userList.add(group.getUser().getName());
      }
      throw new IncorrectArgumentException("Can't remove Agent or Supervisor roles because users " + userList
          + " are in agent groups: " + groupList);
    } catch (UserProfileNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfile.getName(), WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

  @Override
  @Permissions({ 77, 64 })
  public synchronized void modifyUserProfileSkills(String userProfileName, List<String> addSkills,
      List<String> removeSkills) throws MissedArgumentException, IncorrectArgumentException,
      com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException,
      ConcurrentModificationException, ExecutionRestrictionException, NICELicencesExceededException {

    helper.checkAccess();
    validateArgument(userProfileName, "userProfileName", false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfileName);
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfileName);
      // There is no NiceScreenWrongConfigException branch here, so such an error reaches the
      // generic wrap.
      updateUserProfile(null, profile, addSkills, removeSkills, null, null);
      session.saveUserProfile(profile);
    } catch (NiceLicenseException ex) {
      throw new NICELicencesExceededException(EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
    } catch (UserProfileNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

  @Override
  @Permissions({ 77, 64 })
  public synchronized void modifyUserProfileUserList(String userProfileName, List<String> addUsers,
      List<String> removeUsers) throws MissedArgumentException, IncorrectArgumentException,
      com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException,
      ConcurrentModificationException, ExecutionRestrictionException, NICELicencesExceededException,
      MissedOsLoginException {

    helper.checkAccess();
    validateArgument(userProfileName, "userProfileName", false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfileName);
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfileName);
      updateUserProfile(null, profile, null, null, addUsers, removeUsers);
      session.saveUserProfile(profile);
    } catch (NiceLicenseException ex) {
      throw new NICELicencesExceededException(EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
    } catch (NiceScreenWrongConfigException ex) {
      throw handleNiceScreenWrongConfigException(ex);
    } catch (UserProfileNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

  /**
   * Deletes a profile only when it has no users. The DomainAdmin guard runs before the in-use
   * check.
   */
  @Override
  @Permissions({ 77, 64 })
  public synchronized void deleteUserProfile(String userProfileName) throws MissedArgumentException,
      IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException,
      AccessDisallowedException, ConcurrentModificationException, ObjectInUseException {

    helper.checkAccess();
    validateArgument(userProfileName, "userProfileName", false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfileName);
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfileName);

      if (!helper.hasFullAdminPermissions()) {
        if (TypesConverter.findByName(profile.getRoles(), "DomainAdmin") != null) {
          throw new ExecutionRestrictionException("Delete User profile with DomainAdmin role",
              "You don't have full administrator permissions");
        }
      }

      if (profile.getUsers().size() > 0) {
        throw new ObjectInUseException(userProfileName, WsObjectType.UserProfile);
      }
      session.removeUserProfile(profile.getId());
    } catch (ObjectNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

    @Override
    @Permissions(value = {72, 64})
    public synchronized CampaignProfileInfo createCampaignProfile(CampaignProfileInfo campaignProfile) throws MissedArgumentException, IncorrectArgumentException, ObjectAlreadyExistsException, ServerException, AccessDisallowedException, ConcurrentModificationException, com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(campaignProfile, "campaignProfile", false);
        final String profileName = campaignProfile.getName();
        try {
            helper.checkCampaignProfileDoesnExist(profileName);
            // The profile is created under its bare name first, and only then locked and filled.
            // The lock is taken on an object that already exists.
            session.createProfile(profileName);
            
            ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
            try {
                try {                    
                    DialProfileFullValue profileValue = session.getDialProfile(profileName);
                    TypesConverter.toCampaignProfileValue(profileValue, campaignProfile, helper.getPhoneFormat());
                    objectValidator.validateCampaignProfile(profileValue, helper.getPhoneFormat());
                    session.saveProfile(profileValue);
                    // The profile is already saved at this point. A failure to re-read it is
                    // ignored, and the caller's input is returned instead of a server-normalized
                    // copy.
                    try {
                        DialProfileFullValue value = helper.getDialProfile(profileName);
                        return TypesConverter.toCampaignProfile(value, new CampaignProfileInfo());
                    } catch (Exception ex) {
                    }
                    return campaignProfile;
                } catch (Exception ex) {
                    // Any failure after creation removes the half-built profile, so the name can
                    // be used again on a retry. Errors from that removal are swallowed so the
                    // original exception is the one rethrown.
                    try {
                        session.removeProfile(profileName);
                    } catch (Exception e) {
                    }
                    throw ex;
                }
            } finally {
                // The lock is released whether the save succeeded, failed or rolled back.
                helper.unlockObject(profileLock);
            }
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Disposition);
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);
        try {
            // An empty or null pattern falls back to ".*", so every profile is returned. matches()
            // requires the pattern to cover the whole name, not just part of it.
            Pattern pattern = CommonUtils.createPattern(namePattern, ".*");
            Collection<DialProfileFullValue> profiles = session.getDialProfiles();
            Collection<CampaignProfileInfo> profilesList = new LinkedList<CampaignProfileInfo>();
            for (DialProfileFullValue profile : profiles) {
                if (pattern.matcher(profile.getName()).matches()) {
                    profilesList.add(TypesConverter.toCampaignProfile(profile, new CampaignProfileInfo()));
                }
            }
            return profilesList;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public void modifyCampaignProfile(CampaignProfileInfo campaignProfile) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();
        validateArgument(campaignProfile, "campaignProfile", false);
        final String profileName = campaignProfile.getName();
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue profileValue = session.getDialProfile(profileName);
            TypesConverter.toCampaignProfileValue(profileValue, campaignProfile, helper.getPhoneFormat());
            objectValidator.validateCampaignProfile(profileValue, helper.getPhoneFormat());
            session.saveProfile(profileValue);
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (ValidationException ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public void modifyCampaignProfileCrmCriteria(String profileName, CrmCriteriaGrouping grouping, Collection<CampaignFilterCriterion> addCriteria, Collection<CampaignFilterCriterion> removeCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();
        validateArgument(profileName, "campaignProfile", false);
        validateArgument(grouping, "grouping", false);
        validateArgument(addCriteria, "addCriteria", true);
        validateArgument(removeCriteria, "removeCriteria", true);
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue profileValue = session.getDialProfile(profileName);
            
            CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
            crmCriteria.unmarshall(profileValue.getCRMCriteria());
            
            Map<String, CRMFieldInfoLight> crmFields = helper.getCrmFieldInfos();
            
            // The conditions are copied so removals and additions work on a mutable list. The
            // parsed criteria stay as they were until setFilterParams replaces them.
            List<CrmCriteriaCondition> conditions = new ArrayList<CrmCriteriaCondition>(crmCriteria.getConditions());
            if (removeCriteria != null) {
                for (CampaignFilterCriterion criterion : removeCriteria) {
                    // A criterion to remove is rebuilt through the same conversion as an added
                    // one. It is matched by equals, so it must convert to exactly the stored
                    // condition. Criteria that match nothing are ignored silently.
                    CrmCriteriaCondition condition = CrmCriteriaUtils.getCrmCondition(
                            criterion.getLeftValue(), criterion.getCompareOperator(),
                            criterion.getRightValue(), session, crmFields);
                    conditions.remove(condition);
                }
            }
            
            // Additions come after removals, so one request can replace a condition by listing it
            // in both. No duplicate check is made here, which means the same condition can end up
            // in the list twice.
            if (addCriteria != null) {
                for (CampaignFilterCriterion criterion : addCriteria) {
                    CrmCriteriaCondition condition = CrmCriteriaUtils.getCrmCondition(
                            criterion.getLeftValue(), criterion.getCompareOperator(),
                            criterion.getRightValue(), session, crmFields);
                    conditions.add(condition);
                }
            }
            
            ConditionGrouping conditionGrouping = EnumTypesConverter.toVccType(grouping.getType());
            // The custom expression is read only for CUSTOM grouping. For other groupings an empty
            // string is passed and any expression the caller sent is ignored.
            String customGrouping = "";
            if (ConditionGrouping.CUSTOM.equals(conditionGrouping)) {
                customGrouping = grouping.getExpression();
            }
            try {
                crmCriteria.setFilterParams(conditions, conditionGrouping, customGrouping);
            } catch (IllegalArgumentException ex) {
                log.info("Invalid condition expression: " + customGrouping, ex);
                throw new IncorrectArgumentException("Incorrect custom grouping expression: " + customGrouping);
            }
            
            profileValue.setCRMCriteria(crmCriteria.marshall());
            
            session.saveProfile(profileValue);
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public List<DispositionCount> getCampaignProfileDispositions(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();

        validateArgument(profileName,  "campaignProfileName", false);
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            final DialProfileFullValue value = helper.getDialProfile(profileName);
            List<DispositionCount> profileDispositions = new LinkedList<DispositionCount>();
            String xmlDispositionCriteria = value.getDispositionCriteria();
            DispositionCriteria dc = new DispositionCriteria();
            dc.unmarshall(xmlDispositionCriteria);
            List<DispositionCriteria.Entry> dispositions = dc.getEntries();
            // A profile whose disposition criteria has no entries yields an empty list, not null.
            if (dispositions != null) {
                for (DispositionCriteria.Entry entry : dispositions) {
                    DispositionCount disposition = new DispositionCount();
                    disposition.setCount(entry.count);
                    Collection<String> names =
                            session.getNamesByIds(ObjectType.DISPOSITION, entry.dispositions).values();
                    disposition.setDispositions(names);
                    profileDispositions.add(disposition);
                }
            }
            return profileDispositions;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public CampaignProfileFilter getCampaignProfileFilter(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();

        validateArgument(profileName,  "campaignProfileName", false);
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue profile = helper.getDialProfile(profileName);
            return TypesConverter.toCampaignProfileFilter(profile, new CampaignProfileFilter(), helper);
        } catch (DialProfileNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getProfileName(), WsObjectType.CampaignProfile);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public synchronized void deleteCampaignProfile(String profileName) throws MissedArgumentException, IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException, ObjectInUseException {
        helper.checkAccess();
        validateArgument(profileName,  "campaignProfileName", false);
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            session.removeProfile(profileName);
        } catch (RemoveException ex) {
            throw new ObjectInUseException(profileName, WsObjectType.CampaignProfile);
        } catch (RemovingObjectIsInUseException ex) {
            throw new ObjectInUseException(profileName, WsObjectType.CampaignProfile);
        } catch (FinderException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(profileName, WsObjectType.CampaignProfile);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public synchronized void modifyCampaignProfileDispositions(String profileName,
            List<DispositionCount> addDispositionCounts,
            List<DispositionCount> removeDispositionCounts)
            throws MissedArgumentException, IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();
        validateArgument(profileName,  "campaignProfileName", false);
        validateArgument(addDispositionCounts, "addDispositionCounts", true);
        validateArgument(removeDispositionCounts, "removeDispositionCounts", true);
        // Returning early when both lists are empty or null skips taking the lock and saving. A
        // no-op request therefore never fails on a missing or locked profile.
        if (CommonUtils.isEmpty(removeDispositionCounts) && CommonUtils.isEmpty(addDispositionCounts)) {
            return;
        }
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue profileValue = session.getDialProfile(profileName);
       
            String xmlDispositionCriteria = profileValue.getDispositionCriteria();
            DispositionCriteria dc = new DispositionCriteria();
            dc.unmarshall(xmlDispositionCriteria);
            List<DispositionCriteria.Entry> dispositions = dc.getEntries();
            // unmarshall can leave the entries null for a profile that has no disposition criteria
            // yet. An empty list keeps the add path working and lets the result be saved.
            if (dispositions == null) {
                dispositions = new LinkedList<DispositionCriteria.Entry>();
            }
            // Add all dispositions.
            if (addDispositionCounts != null) {
                for (DispositionCount disposition : addDispositionCounts) {
                    List<Long> dispositionIds = new ArrayList<Long>();
                    // A DispositionCount with no names is skipped on add, so it cannot create an
                    // empty entry. On remove, the same empty input means "drop the entire count".
                    if (disposition.getDispositions() != null
                            && !disposition.getDispositions().isEmpty()) {
                        dispositionIds.addAll(session.getObjectsIds(
                                ObjectType.DISPOSITION, disposition.getDispositions()));
                        
                        DispositionCriteria.Entry entryToUpdate = null;
                        for (DispositionCriteria.Entry entry : dispositions) {
                            // The first entry with the same count is merged into. Repeated counts
                            // in one request therefore fold into a single entry instead of making
                            // duplicates.
                            if (entry.count == disposition.getCount().intValue()) {
                                entryToUpdate = entry;
                                break;
                            }
                        }
                        if (entryToUpdate == null) {
                            entryToUpdate = new DispositionCriteria.Entry(disposition.getCount(), dispositionIds);
                            dispositions.add(entryToUpdate);
                        } else {
                            // Going through a HashSet removes duplicate IDs but does not keep the
                            // order of the existing list. The stored order of IDs within an entry
                            // may change on every merge.
                            Set<Long> mergeSet = new HashSet<Long>(entryToUpdate.dispositions);
                            mergeSet.addAll(dispositionIds);
                            entryToUpdate.dispositions = new ArrayList<Long>(mergeSet);
                        }
                    }
                }
            }
            
            if (removeDispositionCounts != null) {
                for (DispositionCount disposition : removeDispositionCounts) {
                    List<Long> dispositionIds = new ArrayList<Long>();
                    if (disposition.getDispositions() != null
                            && !disposition.getDispositions().isEmpty()) {
                        dispositionIds.addAll(session.getObjectsIds(
                                ObjectType.DISPOSITION, disposition.getDispositions()));
                    }
                    // An entry with the same count is dropped when it ends up empty or when no dispositions were given.
                    final Iterator<DispositionCriteria.Entry> iterDispositions = dispositions.iterator();
                    while (iterDispositions.hasNext()) {
                        final DispositionCriteria.Entry entry = iterDispositions.next();
                        // This test compares by reference when getCount() returns a boxed Long and
                        // entry.count is boxed as well, but it unboxes when entry.count is a
                        // primitive. The add loop above uses intValue() on the same pair. Check
                        // the field type before changing either test.
                        if (entry.count != disposition.getCount()) continue;
                        // Only disposition IDs are removed, so the count and the entry's position
                        // stay as they were.
                        entry.dispositions.removeAll(dispositionIds);
                        // An empty name list means the whole entry for that count goes. A list
                        // whose names leave nothing behind drops it too, so no zero-length entry
                        // is saved.
                        if (entry.dispositions.isEmpty() || dispositionIds.isEmpty()) {
                            iterDispositions.remove();
                        }
                    }
                }
            }
            
            dc.setEntries(dispositions);
            profileValue.setDispositionCriteria(dc.marshall());
            session.saveProfile(profileValue);
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Disposition);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public synchronized void modifyCampaignProfileFilterOrder(String profileName, List<OrderByField> addOrderByFields, List<String> removeOrderByFields) throws MissedArgumentException, IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();
        validateArgument(profileName, "profileName", false);
        validateArgument(addOrderByFields, "addOrderByFields", true);
        validateArgument(removeOrderByFields, "removeOrderByFields", true);
        if (CommonUtils.isEmpty(removeOrderByFields) && CommonUtils.isEmpty(addOrderByFields)) {
            return;
        }
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue value = session.getDialProfile(profileName);
            
            CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
            crmCriteria.unmarshall(value.getCRMCriteria());
            
            List<CrmSortCondition> orderByFields = new ArrayList<CrmSortCondition>(crmCriteria.getSortConditions());
            Map<String, CRMFieldInfoLight> crmFields = helper.getCrmFieldInfos();
            
            // Unknown field names in the remove list fail the whole request before anything is
            // changed. The remove set holds field IDs because sort conditions are keyed by field
            // ID, not by name.
            if (!CommonUtils.isEmpty(removeOrderByFields)) {
                Set<Long> toDelete = new HashSet<Long>();
                for (String fieldName : removeOrderByFields) {
                    CRMFieldInfoLight field = crmFields.get(fieldName);
                    if (field == null) {
                        throw new com.syratec.ws.exceptions.ObjectNotFoundException(fieldName, WsObjectType.CrmField);
                    }
                    toDelete.add(field.getId());
                }
                final Iterator<CrmSortCondition> iterCondition = orderByFields.iterator();
                while(iterCondition.hasNext()) {
                    final CrmSortCondition condition = iterCondition.next();
                    final long fieldId = condition.sortValue.getFieldId();
                    if (toDelete.contains(fieldId)) iterCondition.remove();
                }
            }
            
            if (!CommonUtils.isEmpty(addOrderByFields)) {
                // Sorting fixes the order in which new sort conditions are appended. This relies
                // on OrderByField's natural order and reorders the caller's list in place.
                Collections.sort(addOrderByFields);
                for (OrderByField field : addOrderByFields) {
                    if (field.getFieldName() == null) {
                        throw new IncorrectArgumentException("Incorrect 'order by field name' " + field);
                    }
                    if (crmFields.get(field.getFieldName()) == null) {
                        throw new com.syratec.ws.exceptions.ObjectNotFoundException(field.getFieldName(), WsObjectType.CrmField);
                    }
                    // Sorting by a Set or Multiset contact field is rejected, so only
                    // single-valued fields can order results.
                    if (crmFields.get(field.getFieldName()).getFieldSetType() != FieldSetType.NOT_SET) {
                        throw new IncorrectArgumentException("Filter results can not be ordered by Set/Multiset Contact field " + field.getFieldName());
                    }
                    CrmSortCondition sortCondition = TypesConverter.createSortCondition(field, crmFields);
                    // A sort condition that is already present is not added again. Existing
                    // conditions keep their position, and new ones go at the end.
                    if (!orderByFields.contains(sortCondition)) {
                        orderByFields.add(sortCondition);
                    }
                }
            }
            
            crmCriteria.setSortConditions(orderByFields);
            value.setCRMCriteria(crmCriteria.marshall());
            // Validation runs on the complete updated profile before saving. A failure leaves the
            // stored profile untouched.
            objectValidator.validateCampaignProfile(value, session.getNumberFormat());
            session.saveProfile(value);
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    @Override
    @Permissions({76, 64})
    public IvrScriptDef createIVRScript(String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException,
            AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();

        validateArgument(name, "name", false);

        try {
            // Flag 50 of the domain's extents flags selects the text encoding of the empty script
            // skeleton built for the new script.
            boolean unicodeEncoding = FlagsUtil.isSet(session.getExtentsFlags(), 50);
            String xml = IVRSerializer.marshalScript(new IVRScript(session.getDomainId(), unicodeEncoding));

            // The existence and name checks run only after the skeleton XML is built, so a
            // marshalling failure is reported before any name problem.
            helper.checkIVRScriptDoesntExist(name);
            checkNameString(name, "name");

            IvrScriptValue script = session.createIvrScript(name, xml);

            // The lock is taken only after the script exists, because the lock is keyed by the
            // stored script's name.
            ObjectLockRef lockRef = helper.lockIvrScript(script.getName());
            try {
                // Attributes are read back by id so the caller gets the stored state rather than
                // what was sent.
                return TypesConverter.toIvrScriptDef(session.getIvrScriptAttributes(script.getId()));
            } catch (RemoteException ex) {
                // fall back to the value object returned on creation
                return TypesConverter.toIvrScriptDef(script);
            } catch (Exception ex) {
                // remove IVR script, if creation wasn't successful
                try {
                    // Any other failure while reading back undoes the creation, so the caller
                    // never gets an error while a script is left behind.
                    session.removeIvrScript(script.getId());
                } catch (Exception e) {
                    // A failed cleanup is only logged, so the original exception still reaches the
                    // caller.
                    log.warn("Failed to remove IVR script " + name + " after unsuccessful creation", e);
                }
                throw ex;
            } finally {
                // The unlock runs before the outer catch wraps the exception, so the lock is
                // released on every path.
                helper.unlockObject(lockRef);
            }
        } catch (Exception ex) {
            // Every failure, including the rethrown read-back error, leaves through the localizer
            // and TransitException.
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    @Override
    @Permissions({76, 64})
    public Collection<IvrScriptDef> getIVRScripts(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException,
            AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();

        try {
            Collection<IvrScriptValue> scripts = session.getIvrScripts();
            // ".*" is passed as the fallback pattern for namePattern; with it every script is
            // returned.
            Pattern pattern = CommonUtils.createPattern(namePattern, ".*");
            Collection<IvrScriptDef> scriptList = new LinkedList<IvrScriptDef>();
            for (IvrScriptValue scriptValue : scripts) {
                // matches() needs the whole name to match, not a substring, so "main" does not
                // select "main_menu".
                if (pattern.matcher(scriptValue.getName()).matches()) {
                    scriptList.add(TypesConverter.toIvrScriptDef(scriptValue));
                }
            }

            // No match gives an empty list, not an error.
            return scriptList;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({76, 64})
    public void modifyIVRScript(IvrScriptDef scriptDef)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, com.syratec.ws.exceptions.ObjectNotFoundException,
            AccessDisallowedException, ServerException,
            AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();

        validateArgument(scriptDef, "scriptDef", false);

        // The script is locked by name before it is fetched, so the read, merge and save below see
        // no concurrent writer holding the same lock.
        ObjectLockRef lockRef = helper.lockIvrScript(scriptDef.getName());
        try {
            IvrScriptValue scriptValue = helper.getIvrScript(scriptDef.getName());

            // The incoming definition is written onto the stored value, so any field the converter
            // does not set keeps its stored value.
            TypesConverter.toIvrScriptValue(scriptDef, scriptValue);
            objectValidator.validateIvrScript(scriptValue);

            session.saveIvrScript(scriptValue);
        } catch (AccessDeniedException e) {
            throw new AccessDisallowedException("Current user has no "
                    + e.getPermission().toString() + " permission for the script");
        } catch (IllegalArgumentException ex) {
            throw new IncorrectArgumentException(
                    "Unexpected IVR script version!");
        } catch (ScriptException ex) {
            // The script name in the message comes from the ScriptException, which may name a
            // different script than scriptDef.
            throw new IncorrectArgumentException("XML Definition is invalid: " + ex.getMessage() + "; scriptName: " + ex.getScriptName());
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(lockRef);
        }
    }

    @Override
    @Permissions({76, 64})
    public void deleteIVRScript(String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, com.syratec.ws.exceptions.ObjectNotFoundException,
            AccessDisallowedException, ServerException,
            AccessDisallowedException, ConcurrentModificationException, ObjectInUseException {
        helper.checkAccess();

        validateArgument(name, "name", false);

        ObjectLockRef lockRef = helper.lockIvrScript(name);
        try {
            IvrScriptValue value = helper.getIvrScript(name);

            session.removeIvrScript(value.getId());
        } catch (AccessDeniedException e) {
            throw new AccessDisallowedException("Current user has no "
                    + e.getPermission().toString() + " permission for the script");
        } catch (RemovingObjectIsInUseException ex) {
            throw new ObjectInUseException(name, WsObjectType.IvrScript);
        } catch (RemovingObjectIsInUseByCampaignDispositionException e) {
            throw new ObjectInUseException(name, WsObjectType.IvrScript);
        } catch (FinderException ex) {
            // A FinderException, whether from the lookup or the removal, is reported as "not
            // found".
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(name, WsObjectType.IvrScript);
        } catch (RemoveException ex) {
            throw new ObjectInUseException(name, WsObjectType.IvrScript);
        } catch (Exception ex) {
            // Unlike the other methods, leftover failures here become an internal fault instead of
            // passing through TransitException.
            throw ServerExceptionFactory.internalFault(ex);
        } finally {
            helper.unlockObject(lockRef);
        }
    }

    /**
     * The method is synchronized on this session as well as holding the per-script lock, so icon
     * and ownership calls on one session run one at a time.
     */
    @Override
    @Permissions({76, 64})
    public synchronized void setIvrIcons(String ivrScriptName, IvrIcons ivrIcons)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException,
            ServerException {
        helper.checkAccess();

        validateArgument(ivrScriptName, "ivrScriptName", false);
        validateArgument(ivrIcons, "ivrIcons", false);

        ObjectLockRef lockRef = helper.lockIvrScript(ivrScriptName);
        try {
            IvrScriptValue scriptValue = helper.getIvrScript(ivrScriptName);
            Long scriptId = scriptValue.getId();

            // All three icons are read and checked before anything is stored, so one bad icon
            // leaves the stored icons untouched.
            byte[] small = IOUtils.toByteArray(ivrIcons.getSmallIcon().getInputStream());
            // Icons must be square: 24x24 small, 32x32 medium, 48x48 large.
            validatePngDemensions(small, 24, 24, "IvrIcons.smallIcon");

            byte[] medium = IOUtils.toByteArray(ivrIcons.getMediumIcon().getInputStream());
            validatePngDemensions(medium, 32, 32, "IvrIcons.mediumIcon");

            byte[] large = IOUtils.toByteArray(ivrIcons.getLargeIcon().getInputStream());
            validatePngDemensions(large, 48, 48, "IvrIcons.largeIcon");

            // The icon record is keyed by the script id, not by its name.
            IvrScriptIconValue iconValue = new IvrScriptIconValue(scriptId);
            iconValue.setSmallIcon(small);
            iconValue.setMediumIcon(medium);
            iconValue.setLargeIcon(large);

            session.updateIvrScriptIcon(iconValue);
        } catch (AccessDeniedException e) {
            throw new AccessDisallowedException("Current user has no "
                    + e.getPermission().toString() + " permission for the script");
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(lockRef);
        }
    }

    /**
     * Throws IncorrectArgumentException when the bytes are not a readable image, not PNG, or not
     * of the given size.
     */
    private static void validatePngDemensions(byte[] pngBytes, int height, int width, String desc) throws IncorrectArgumentException, IOException {
        // try-with-resources closes the image stream on every exit, including the throws below.
        try (ImageInputStream stream = ImageIO.createImageInputStream(new ByteArrayInputStream(pngBytes))) {
            // createImageInputStream returns null when no stream can wrap the input.
            if (stream == null) {
                throw new IncorrectArgumentException("Incorrect png icon: " + desc);
            }
            Iterator<ImageReader> iter = ImageIO.getImageReaders(stream);
            // No registered reader means the bytes are in no format ImageIO recognises, which
            // includes empty input.
            if (!iter.hasNext()) {
                throw new IncorrectArgumentException("Incorrect png icon: " + desc);
            }

            ImageReader reader = iter.next();
            try {
                ImageReadParam param = reader.getDefaultReadParam();
                // The input is read forward only and metadata is ignored; only the pixels and size
                // are needed.
                reader.setInput(stream, true, true);
                // Only the first image (index 0) is decoded; any further frames are ignored.
                BufferedImage img = reader.read(0, param);
                if (img == null) {
                    throw new IncorrectArgumentException("Passed icon is not png image: " + desc);
                }
                // The format is checked after decoding because a reader is picked by content, not
                // by file name, so a valid GIF or JPEG could get this far.
                if (!"png".equalsIgnoreCase(reader.getFormatName())) {
                    throw new IncorrectArgumentException("The image is not png: " + desc);
                }
                if ((img.getHeight() != height) || (img.getWidth() != width)) {
                    throw new IncorrectArgumentException("Wrong dementions of the png icon: " + desc + ". Expected " + height + "x" + width);
                }
            } finally {
                // Each reader is disposed so its native or cached resources are freed even when a
                // check throws.
                reader.dispose();
            }
        }
    }

    @Override
    @Permissions({76, 64})
    public synchronized void removeIvrIcons(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException,
            ServerException {
        helper.checkAccess();

        validateArgument(ivrScriptName, "ivrScriptName", false);

        ObjectLockRef lockRef = helper.lockIvrScript(ivrScriptName);
        try {
            IvrScriptValue scriptValue = helper.getIvrScript(ivrScriptName);
            Long scriptId = scriptValue.getId();

            // Removal goes by the script id found under the lock, so a missing script fails before
            // any icon is touched.
            session.removeIvrScriptIcon(scriptId);
        } catch (AccessDeniedException e) {
            throw new AccessDisallowedException("Current user has no "
                    + e.getPermission().toString() + " permission for the script");
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(lockRef);
        }
    }

    @Override
    @Permissions({76, 64})
    public synchronized IvrIcons getIvrIcons(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException,
            ServerException {
        helper.checkAccess();

        validateArgument(ivrScriptName, "ivrScriptName", false);

        // If the script has no stored icons, the result stays empty and its three handlers are
        // null rather than an error.
        IvrIcons result = new IvrIcons();

        ObjectLockRef lockRef = helper.lockIvrScript(ivrScriptName);
        try {
            IvrScriptValue scriptValue = helper.getIvrScript(ivrScriptName);
            Long scriptId = scriptValue.getId();

            // All icon records are loaded and filtered here, so the cost grows with the number of
            // scripts that have icons.
            Collection<IvrScriptIconValue> iscvs = session.getIvrScriptIcons();

            for (IvrScriptIconValue icons : iscvs) {
                // Icon records carry the script id as their own id, so the id comparison finds
                // them.
                if (scriptId.equals(icons.getId())) {
                    result.setSmallIcon(new DataHandler(icons.getSmallIcon(), "application/octet-stream"));
                    result.setMediumIcon(new DataHandler(icons.getMediumIcon(), "application/octet-stream"));
                    result.setLargeIcon(new DataHandler(icons.getLargeIcon(), "application/octet-stream"));
                    break;
                }
            }
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(lockRef);
        }

        return result;
    }

    @Override
    @Permissions({76, 64})
    public synchronized IvrScriptOwnership getIvrScriptOwnership(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException,
            ServerException, IvrScriptOwnershipNotFoundException {
        helper.checkAccess();

        validateArgument(ivrScriptName, "ivrScriptName", false);

        ObjectLockRef lockRef = helper.lockIvrScript(ivrScriptName);
        try {
            IvrScriptValue scriptValue = helper.getIvrScript(ivrScriptName);
            Long scriptId = scriptValue.getId();

            Collection<ObjectOwnershipValue> owvs = session.getOwnerships();

            for (ObjectOwnershipValue oov : owvs) {
                // The first ownership record for the script is taken, whichever user holds it.
                if (scriptId.equals(oov.getEntityId().getId())) {
                    // "Others can copy" means the GUEST role holds READ on the record.
                    Boolean isOthersCanCopy = Role.GUEST.checkPermission(Permission.READ, oov.getPermissions());
                    return new IvrScriptOwnership(ivrScriptName, oov.getUserAlias(), isOthersCanCopy);
                }
            }

            // Thrown inside the try, so it too is wrapped by TransitException below.
            throw new IvrScriptOwnershipNotFoundException(ivrScriptName);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(lockRef);
        }
    }

    @Override
    @Permissions({76, 64})
    public synchronized void setIvrScriptOwnership(String ivrScriptName, Boolean othersCanCopy)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException,
            ServerException {
        helper.checkAccess();

        validateArgument(ivrScriptName, "ivrScriptName", false);

        ObjectLockRef lockRef = helper.lockIvrScript(ivrScriptName);
        try {
            IvrScriptValue scriptValue = helper.getIvrScript(ivrScriptName);
            final Long myUserId = session.getUserId();
            final String myUsername = session.getUsername();
            Long scriptId = scriptValue.getId();

            ObjectOwnershipValue ownership = null;
            Collection<ObjectOwnershipValue> owvs = session.getOwnerships();
            for (ObjectOwnershipValue oov : owvs) {
                // Only a record that belongs to both this script and the current user is updated;
                // another user's record leads to a new one being created.
                if (scriptId.equals(oov.getEntityId().getId()) && myUserId.equals(oov.getUserId())) {
                    ownership = oov;
                    break;
                }
            }

            if (ownership == null) {
                // A new record gives the owner every permission and guests VIEW; guests get READ
                // only when othersCanCopy is TRUE, so null counts as false.
                int permissions = Role.OWNER.grantAllPermissions(0);
                permissions = Role.GUEST.setPermission(Permission.VIEW, permissions);
                if (othersCanCopy != null && othersCanCopy) {
                    permissions = Role.GUEST.setPermission(Permission.READ, permissions);
                }
                EntityId entityId = EntityId.EntityType.IVR.withId(scriptId);
                ObjectOwnershipValue ownershipValue = new ObjectOwnershipValue(entityId,
                        myUserId, myUsername, permissions);
                session.createOwnership(ownershipValue);
            } else {
                // With an existing record, null othersCanCopy leaves the permissions untouched.
                if (othersCanCopy != null) {
                    int permissions = ownership.getPermissions();

                    if (othersCanCopy) {
                        permissions = Role.GUEST.setPermission(Permission.READ, permissions);
                    } else {
                        permissions = Role.GUEST.unsetPermission(Permission.READ, permissions);
                    }
                    // Only the guest READ bit is changed; all other bits keep their stored values.
                    session.updatePermission(ownership.getEntityId(), permissions);
                }
            }
        } catch (OwnershipException.UserDoesNotHavePermissionToChangeOwnership e) {
            throw new AccessDisallowedException("User does not have permissions to change ownership of the script");
        } catch (OwnershipException.OwnerDoesNotHaveAllPermissionsException e) {
            throw new AccessDisallowedException("Owner of the script does not have all permissions");
        } catch (OwnershipException e) {
            // Any other OwnershipException gets a generic message.
            throw new AccessDisallowedException("Cannot set ownership");
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(lockRef);
        }
    }

    @Override
    @Permissions({76, 64})
    public synchronized void removeIvrScriptOwnership(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException,
            ServerException {
        helper.checkAccess();

        validateArgument(ivrScriptName, "ivrScriptName", false);

        ObjectLockRef lockRef = helper.lockIvrScript(ivrScriptName);
        try {
            IvrScriptValue scriptValue = helper.getIvrScript(ivrScriptName);
            Long scriptId = scriptValue.getId();

            EntityId entityId = EntityId.EntityType.IVR.withId(scriptId);
            // Ownership is removed by the script's entity, not by user, so every record on the
            // script is addressed by the one call.
            session.removeOwnership(entityId);
        } catch (OwnershipException.UserDoesNotHavePermissionToChangeOwnership e) {
            throw new AccessDisallowedException("User does not have permissions to change ownership of the script");
        } catch (OwnershipException.OwnerDoesNotHaveAllPermissionsException e) {
            throw new AccessDisallowedException("Owner of the script does not have all permissions");
        } catch (OwnershipException e) {
            throw new AccessDisallowedException("Cannot remove ownership");
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(lockRef);
        }
    }

    @Override
    @Permissions({85, 64})
    public void createCallVariablesGroup(String name, String description)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, AccessDisallowedException,
            ConcurrentModificationException, ObjectAlreadyExistsException {
        helper.checkAccess();

        validateArgument(name, "name", false);
        // The third argument is true for description and false for name, so the two are checked
        // under different rules.
        validateArgument(description, "description", true);

        try {
            // The name format is checked before the uniqueness lookup, so a malformed name fails
            // without a query.
            checkNameString(name, "name");
            helper.checkCAVGroupDoesntExist(name);

            // Id 0 marks a group not yet stored.
            CAVGroupValue groupValue = new CAVGroupValue(0L, name, description);
            objectValidator.validateCAVGroup(groupValue);

            session.createCAVGroup(groupValue);
        } catch (NameUniquenessException ex) {
            throw new ObjectAlreadyExistsException(name, WsObjectType.CallVariableGroup);
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    @Override
    @Permissions({85, 64})
    public Collection<CallVariablesGroup> getCallVariableGroups(final String namePattern)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);

        try {
            // create name pattern
            final Pattern pattern = CommonUtils.createPattern(namePattern, ".*");

            // select all available call variable groups and filter given pattern out
            final Map<Long, String> groupsById = session.getNamesByIds(ObjectType.CAV_GROUP, null);
            final Collection<CallVariablesGroup> groupList = new LinkedList<CallVariablesGroup>();
            // An account with no groups, or no group matching, yields an empty list rather than
            // null.
            for (String groupName : groupsById.values()) {

                // check if current group matches given pattern
                if (!pattern.matcher(groupName).matches()) {
                    continue;
                }

                // obtain call variable group and convert it to web-service appropriate call variable group
                final CAVGroupValue groupValue = session.getCallVariableGroup(groupName);
                // Only groups whose whole name matches the pattern are loaded and converted; the
                // rest are skipped without further calls.
                final CallVariablesGroup group = TypesConverter.toCallVariableGroup(groupValue, new CallVariablesGroup());

                // obtain all call variables belongs to current group and convert them to web-service call variables
                final Collection<CAVFullValue> cavList = session.getCallVariablesFromGroup(groupName);
                // The disposition names are read again for every matching group, so a call with
                // many groups repeats this lookup once per group.
                final Map<Long, String> dispositionsById = session.getNamesByIds(ObjectType.DISPOSITION, null);
                final Collection<CallVariable> variables = new LinkedList<CallVariable>();
                for (CAVFullValue value : cavList) {
                    variables.add(TypesConverter.toCallVariable(value, new CallVariable(), dispositionsById));
                }

                // save call variables within current group
                group.setVariables(variables);
                groupList.add(group);
            }
            return groupList;
        } catch (Exception ex) {
            // Unlike the modify methods, the read methods wrap errors without localizing them.
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({85, 64})
    public void modifyCallVariablesGroup(final String name, final String description)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
            ConcurrentModificationException, com.syratec.ws.exceptions.ObjectNotFoundException {

        helper.checkAccess();
        validateArgument(name, "name", false);
        validateArgument(description, "description", true);

        // nothing to modify so quit from method right away
        if (description == null) {
            return;
        }

        // The lock is taken before reading the group and released in finally, so the read,
        // validation and save happen under it and the lock is freed even when any step throws.
        final ObjectLockRef lock = helper.lockCallVariablesGroup(name);
        try {

            // obtain call group value and set appropriate fields to given values
            final CAVGroupValue groupValue = helper.getCAVGroup(name);
            groupValue.setDescription(description);
            objectValidator.validateCAVGroup(groupValue);
            session.saveCAVGroup(groupValue);

        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({85, 64})
    public void deleteCallVariablesGroup(final String name)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
            ConcurrentModificationException, com.syratec.ws.exceptions.ObjectNotFoundException, ObjectInUseException {

        helper.checkAccess();
        validateArgument(name, "name", false);

        final ObjectLockRef lock = helper.lockCallVariablesGroup(name);
        try {

            session.removeCallVariableGroup(name);

        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.CallVariableGroup);
        } catch (RemovingObjectIsInUseException ex) {
            throw new ObjectInUseException(name, WsObjectType.CallVariableGroup);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({85, 64})
    public void createCallVariable(final CallVariable variable) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, AccessDisallowedException, ConcurrentModificationException,
            ObjectAlreadyExistsException, com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(variable, "variable", false);

        try {

            CommonValidators.checkNotNull(variable.getType(), "CallVariable.type");

            final CAVGroupValue group = helper.getCAVGroup(variable.getGroup());
            // A group whose system id is -2 refuses new variables; a group with a null system id,
            // or a null group, passes this check.
            if (group != null && group.getSystemId() != null && -2L == group.getSystemId()) {
                throw new ValidationException.CustomValidatorException("Creation of new cav variables is not permitted in Customer group");
            }

            Collection<Long> dispositions;
            if (variable.getDispositions() != null) {
                dispositions = session.getObjectsIds(ObjectType.DISPOSITION, variable.getDispositions());
            } else {
                // With no dispositions given, an empty list is passed on create, whereas modify
                // passes null, so the converter can tell "not given" from "none".
                dispositions = Collections.emptyList();
            }

            // The id -1 marks a value not yet stored; the converter then fills the remaining
            // fields from the request before validation.
            final CAVFullValue value = new CAVFullValue(-1L,
                    variable.getName(), null, null, null,
                    false, group);
            TypesConverter.toCAVFullValue(value, variable, false, dispositions);

            objectValidator.validateCAVFullValue(value, helper.getPhoneFormat());

            session.createCAV(value);

        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(),
                    EnumTypesConverter.toCustomType(ex.getObjectType()));
        } catch (NameUniquenessException ex) {
            throw new ObjectAlreadyExistsException(variable.getName(), WsObjectType.CallVariable);
        } catch (MaxCCFCountException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    @Override
    @Permissions({85, 64})
    public Collection<CallVariable> getCallVariables(final String groupName, final String namePattern)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
            com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);
        validateArgument(groupName, "groupName", true);

        try {
            // create name pattern
            final Pattern pattern = CommonUtils.createPattern(namePattern, ".*");

            // select all available call variables within given group and filter given pattern out
            final Collection<CAVFullValue> variables = session.getCallVariablesFromGroup(groupName);
            final Map<Long, String> dispositionsById = session.getNamesByIds(ObjectType.DISPOSITION, null);
            final Collection<CallVariable> variablesList = new LinkedList<CallVariable>();
            for (CAVFullValue variable : variables) {

                // check if current variable matches given pattern
                if (pattern.matcher(variable.getName()).matches()) {
                    variablesList.add(TypesConverter.toCallVariable(variable, new CallVariable(), dispositionsById));
                }
            }
            return variablesList;
        } catch (NameNotFoundException ex) {
            // An unknown group is reported as a missing call variable group, not as a missing
            // variable.
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.CallVariableGroup);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({85, 64})
    public void modifyCallVariable(final CallVariable variable) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, AccessDisallowedException, ConcurrentModificationException,
            com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(variable, "variable", false);

        // The lock is keyed on the variable name alone, while the lookup below uses name and
        // group.
        final ObjectLockRef lock = helper.lockCallVariable(variable.getName());
        try {

            // obtain call variable and set appropriate fields to given values
            final CAVFullValue value = session.getCallVariable(variable.getName(), variable.getGroup());
            // Null here leaves the stored dispositions as they are; an empty list from the caller
            // would go through the lookup instead.
            Collection<Long> dispositions = null;
            if (variable.getDispositions() != null) {
                dispositions = session.getObjectsIds(ObjectType.DISPOSITION, variable.getDispositions());
            }
            // The true flag marks this as a modification of an existing value, unlike the false
            // passed on create.
            TypesConverter.toCAVFullValue(value, variable, true, dispositions);

            objectValidator.validateCAVFullValue(value, helper.getPhoneFormat());

            session.saveCAV(value);
        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.CallVariable);
        } catch (javax.ejb.ObjectNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(variable.getName() + " (group: "
                    + variable.getGroup() + ")", WsObjectType.CallVariable);
        } catch (MaxCCFCountException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({85, 64})
    public void deleteCallVariable(final String name, final String groupName)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
            ConcurrentModificationException, com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(name, "name", false);

        // The lock is taken before fetching, so the system check and removal see the same
        // variable.
        final ObjectLockRef lock = helper.lockCallVariable(name);
        try {

            final CAVFullValue variable = session.getCallVariable(name, groupName);
            // System variables are refused before removal; this exception is then wrapped by the
            // generic catch below rather than passed through as is.
            if (variable.isSystem()) {
                throw new IncorrectArgumentException("It is not allowed to remove system call variables");
            }
            session.removeCAV(variable.getId());

        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.CallVariable);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({74, 64})
    public void createContactField(final ContactField field) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException,
            ServerException, AccessDisallowedException {

        helper.checkAccess();
        validateArgument(field, "field", false);

        final String fieldName = field.getName();
        // The existence check runs before the try, so its failure is not passed through the
        // localizing catch below.
        helper.checkContactFieldDoesntExist(fieldName);

        try {

            final CRMFieldInfoLight fieldValue = new CRMFieldInfoLight(fieldName);
            // The false flag marks a new field, matching the true flag used on modify.
            TypesConverter.toCRMfieldInfoLight(field, fieldValue, false);

            objectValidator.validateCrmFieldInfoValue(fieldValue, helper.getPhoneFormat());

            session.addCRMField(fieldValue);

        } catch (MappingAlreadyExistException ex) {
            // A clash of mappings is reported as a bad argument, while a clash of names becomes an
            // already-exists error.
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (FieldAlreadyExistException ex) {
            throw new ObjectAlreadyExistsException(fieldName, WsObjectType.CrmField);
        } catch (CRMMaxCustomFieldsException ex) {
            // Hitting the custom field limit surfaces as a count limit error naming the field.
            throw new ObjectsCountLimitExceededException(fieldName, WsObjectType.CrmField);
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    @Override
    @Permissions({74, 64})
    public void createContactFieldV2(final com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException,
            ServerException, AccessDisallowedException, ConcurrentModificationException {

        helper.checkAccess();
        validateArgument(field, "field", false);

        final String fieldName = field.getName();
        // This version takes the V2 field type and converts it with the API converter; otherwise
        // it follows createContactField step by step.
        helper.checkContactFieldDoesntExist(fieldName);

        try {

            final CRMFieldInfoLight fieldValue = new CRMFieldInfoLight(fieldName);
            ApiTypesConverter.toCRMfieldInfoLight(field, fieldValue, false);

            objectValidator.validateCrmFieldInfoValue(fieldValue, helper.getPhoneFormat());

            session.addCRMField(fieldValue);

        } catch (MappingAlreadyExistException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (FieldAlreadyExistException ex) {
            throw new ObjectAlreadyExistsException(fieldName, WsObjectType.CrmField);
        } catch (CRMMaxCustomFieldsException ex) {
            throw new ObjectsCountLimitExceededException(fieldName, WsObjectType.CrmField);
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    /**
     * Integrity method, which checks that given contact field name is not system number field name.
     *
     * @param name - contact field name to be checked.
     * @throws IncorrectArgumentException - if given contact field name is name of system number field.
     */
    private void checkContactFieldIsSystemNumberField(final String name) throws IncorrectArgumentException {
        // Throws as soon as the name equals any system number field; the message lists all of
        // them.
        try {

            // Names are compared exactly with equals, so case differences are not caught here.
            final String[] numberFields = session.getNumberNames();
            for (String numberField : numberFields) {
                if (numberField.equals(name)) {
                    throw new IncorrectArgumentException("System number fields " + Arrays.asList(numberFields)
                            + " are read-only");
                }
            }

        } catch (RemoteException ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({74, 64})
    public void modifyContactField(final ContactField field) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException,
            ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(field, "field", false);
        // System number fields are refused before the lock is taken, so a read-only field is never
        // locked.
        checkContactFieldIsSystemNumberField(field.getName());

        final ObjectLockRef lock = helper.lockContactField(field.getName());
        try {

            final CRMFieldInfoLight fieldValue = helper.getContactField(field.getName());
            TypesConverter.toCRMfieldInfoLight(field, fieldValue, true);

            objectValidator.validateCrmFieldInfoValue(fieldValue, helper.getPhoneFormat());

            session.updateCRMField(fieldValue);
        } catch (FieldDoesNotExistException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(field.getName(), WsObjectType.CrmField);
        } catch (MappingAlreadyExistException ex) {
            // The message names the requested mapTo value, since the server exception does not
            // name the clashing mapping.
            throw new IncorrectArgumentException("Mapping (ContactField.mapTo = " + field.getMapTo()
                    + ") already exists");
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({74, 64})
    public void modifyContactFieldV2(final com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException,
            ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(field, "field", false);
        // The V2 modify makes the same read-only check before locking as the first version.
        checkContactFieldIsSystemNumberField(field.getName());

        final ObjectLockRef lock = helper.lockContactField(field.getName());
        try {

            final CRMFieldInfoLight fieldValue = helper.getContactField(field.getName());
            ApiTypesConverter.toCRMfieldInfoLight(field, fieldValue, true);

            objectValidator.validateCrmFieldInfoValue(fieldValue, helper.getPhoneFormat());

            session.updateCRMField(fieldValue);
        } catch (FieldDoesNotExistException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(field.getName(), WsObjectType.CrmField);
        } catch (MappingAlreadyExistException ex) {
            throw new IncorrectArgumentException("Mapping (ContactField.mapTo = " + field.getMapTo()
                    + ") already exists");
        } catch (CanNotDisableFieldValueException ex) {
            throw new IncorrectArgumentException("Can not disable field value \"" + ex.getRestrictionItemName() + "\"");
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({74, 64})
    public Collection<ContactField> getContactFields(final String namePattern) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, InvalidRegexpPatternException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);

        try {

            // create name pattern
            final Pattern pattern = CommonUtils.createPattern(namePattern, ".*");

            // select all available contact fields and filter given pattern out
            final Collection<CRMFieldInfoLight> fields = session.getCRMFieldInfos();
            final Collection<ContactField> resultList = new LinkedList<ContactField>();
            for (CRMFieldInfoLight crmField : fields) {

                // check if current contact field matches given pattern
                if (pattern.matcher(crmField.getName()).matches()) {
                    resultList.add(TypesConverter.toContactField(new ContactField(), crmField));
                }
            }
            return resultList;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({74, 64})
    public Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(final String namePattern) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, InvalidRegexpPatternException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);

        try {

            // create name pattern
            final Pattern pattern = CommonUtils.createPattern(namePattern, ".*");

            // select all available contact fields and filter given pattern out
            final Collection<CRMFieldInfoLight> fields = session.getCRMFieldInfos();
            // The same filtering as getContactFields, converted to the V2 type instead.
            final Collection<com.syratec.ws.admin.service.v2.types.ContactField> resultList =
                    new LinkedList<com.syratec.ws.admin.service.v2.types.ContactField>();
            for (CRMFieldInfoLight crmField : fields) {

                // check if current contact field matches given pattern
                if (pattern.matcher(crmField.getName()).matches()) {
                    resultList.add(VccTypesConverter.toContactField(
                            new com.syratec.ws.admin.service.v2.types.ContactField(), crmField));
                }
            }
            return resultList;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

	/**
	 * removes CRM field
	 * 
	 * @param fieldName - name of CRM Field for remove
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive or was
	 * 
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 */
	@Override
    @Permissions({ 74, 64 })
	public void deleteContactField(String fieldName) throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException,
			ConcurrentModificationException, ObjectInUseException, ExecutionRestrictionException {
		// check that session is opened
		helper.checkAccess();
		// check method parameter
		validateArgument(fieldName, "fieldName", false);
		// The lock is taken before the field is looked up and held until removal ends, so a
		// concurrent change cannot slip in between the type check and the removal.
		ObjectLockRef lock = helper.lockContactField(fieldName);
		try {
			final CRMFieldInfoLight contactField = helper.getContactField(fieldName);
			// System fields cannot be removed. This check runs while the field lock is held, so
			// the finally block still releases it.
			if (CRMFieldType.SYSTEM.equals(contactField.getFieldType())) {
				throw new IncorrectArgumentException("System field (" + fieldName + ") can't be removed");
			}
			session.removeCRMField(contactField);
		} catch (FieldDoesNotExistException e) {
			// The core lookup and removal exceptions are mapped to web-service types here.
			// Anything else, including the IncorrectArgumentException above, goes through
			// TransitException.wrap.
			throw new com.syratec.ws.exceptions.ObjectNotFoundException(fieldName, WsObjectType.CrmField);
		} catch (CampaignsAreRunningException cre) {
			throw new ExecutionRestrictionException(cre.getMessage());
		} catch (RemovingObjectIsInUseException e) {
			throw new ObjectInUseException(fieldName, WsObjectType.CrmField);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(lock);
		}
	}

	/**
	 * Creates web connector
	 * 
	 * @param connector
	 *            instance of Web Connector
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @see #getWebConnectors(String) for positive scenario
	 */
	@Override
    @Permissions({ 78, 64 })
	public void createWebConnector(final WebConnector connector) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
			ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
			AccessDisallowedException, ObjectAlreadyExistsException, com.syratec.ws.exceptions.ObjectNotFoundException,
			ConcurrentModificationException, ServerException, AccessDisallowedException {
		// The access check comes first, so a closed or invalid session fails before any argument
		// check or lookup.
		helper.checkAccess();
		// check method parameter
		validateArgument(connector, "connector", false);

		try {
			// A null dispositions collection is passed on to the converter unchanged. An empty
			// list from the client still becomes an empty set.
			Collection<Long> dispositions = null;
			if (connector.getTriggerDispositions() != null) {
				try {
					// The HashSet drops duplicate disposition ids. An unknown disposition name is
					// reported as ObjectNotFoundException carrying that name.
					dispositions = new HashSet<Long>(session.getObjectsIds(ObjectType.DISPOSITION,
							connector.getTriggerDispositions()));
				} catch (NameNotFoundException ex) {
					throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Disposition);
				}
			}
			Set<String> variableNames = Collections.emptySet();
			if (connector.getVariables() != null && !connector.getVariables().isEmpty()) {
				// The valid connector field names are fetched only when the connector has
				// variables, so the converter can check them. Otherwise an empty set is passed.
				variableNames = session.getValidConnetorFieldNames();
			}
			// default trigger type
			if (connector.getTrigger() == null) {
				// The default trigger is written back onto the caller's connector object, not onto
				// a copy.
				connector.setTrigger(WebConnectorTriggerType.OnCallDispositioned);
			}
			final ConnectorValue connectorValue = TypesConverter.toWebConnectorValue(connector, new ConnectorValue(),
					dispositions, variableNames);
			// force to create a connector
			connectorValue.setId(null);
			objectValidator.validateConnectorValue(connectorValue);
			// The duplicate-name check comes after validation and is not done under a lock, so two
			// concurrent creates with the same name can both pass it.
			helper.checkConnectorDoesnExist(connectorValue.getName());
			session.createConnector(connectorValue);
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		}
	}

	/**
	 * Updates web connector
	 * 
	 * @param connector
	 *            instance of Web Connector with not null name
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @throws ConcurrentModificationException
	 *             when object contains obsoleteVersion
	 * @see #getWebConnectors(String) for positive scenario
	 */
	@Override
    @Permissions({ 78, 64 })
	public void modifyWebConnector(WebConnector connector) throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ServerException,
			AccessDisallowedException {
		helper.checkAccess();
		// check method parameter
		validateArgument(connector, "connector", false);

		// The lock is taken by name before the stored connector is read, and it is released in
		// finally even when the name does not exist.
		ObjectLockRef lock = helper.lockConnector(connector.getName());
		try {
			Collection<Long> dispositions = null;
			if (connector.getTriggerDispositions() != null) {
				try {
					dispositions = new HashSet<Long>(session.getObjectsIds(ObjectType.DISPOSITION,
							connector.getTriggerDispositions()));
				} catch (NameNotFoundException ex) {
					throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Disposition);
				}
			}
			// The stored connector is loaded and the request is merged onto it, so fields the
			// converter leaves alone keep their stored values. A missing name raises
			// FinderException, which is mapped to ObjectNotFoundException.
			final ConnectorValue connectorValue = session.getClassicConnector(connector.getName());
			Set<String> variableNames = Collections.emptySet();
			if (connector.getVariables() != null && !connector.getVariables().isEmpty()) {
				variableNames = session.getValidConnetorFieldNames();
			}
			TypesConverter.toWebConnectorValue(connector, connectorValue, dispositions, variableNames);
			objectValidator.validateConnectorValue(connectorValue);
			session.saveConnector(connectorValue);
		} catch (FinderException ex) {
			throw new com.syratec.ws.exceptions.ObjectNotFoundException(connector.getName(), WsObjectType.Connector);
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} finally {
			helper.unlockObject(lock);
		}
	}

	/**
	 * get all web connectors
	 * 
	 * @param namePattern
	 *            null or RegExp pattern
	 * @return not null list of configured web connectors
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 */
	@Override
    @Permissions({ 78, 64 })
	public Collection<WebConnector> getWebConnectors(String namePattern) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			InvalidRegexpPatternException, ServerException, AccessDisallowedException {
		helper.checkAccess();
		// check method parameter
		validateArgument(namePattern, "namePattern", true);
		try {
			// A null pattern falls back to ".*". Matching uses matches(), so the pattern must
			// cover the whole name, not just part of it.
			Pattern pattern = CommonUtils.createPattern(namePattern, ".*");
			Collection<ConnectorValue> connectors = session.getClassicConnectors();
			Collection<WebConnector> resultList = new LinkedList<>();
			// All disposition and field names are loaded once before the loop and reused for every
			// connector.
			Map<Long, String> dispositions = session.getNamesByIds(ObjectType.DISPOSITION, null);
			Set<String> variableNames = session.getValidConnetorFieldNames();
			for (ConnectorValue connector : connectors) {
				// only connectors with flag 16 set are returned
				if (FlagsUtil.isSet(connector.getFlags(), 16) && pattern.matcher(connector.getName()).matches()) {
					resultList.add(TypesConverter.toWebConnector(new WebConnector(), connector, dispositions,
							variableNames));
				}
			}
			return resultList;
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

	/**
	 * delete web connector
	 * 
	 * @param name
	 *            name of the Web Connector
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 */
	@Override
    @Permissions({ 78, 64 })
	public void deleteWebConnector(String name) throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ObjectInUseException, ServerException,
			AccessDisallowedException, ConcurrentModificationException {
		helper.checkAccess();
		// check method parameter
		validateArgument(name, "name", false);
		// The lock is taken before the removal and released in finally, whatever the outcome.
		ObjectLockRef lock = helper.lockConnector(name);

		try {
			session.removeConnector(name);
		} catch (FinderException ex) {
			throw new com.syratec.ws.exceptions.ObjectNotFoundException(name, WsObjectType.Connector);
		} catch (RemovingObjectIsInUseException ex) {
			// A connector that is still in use is reported as ObjectInUseException and is not
			// removed.
			throw new ObjectInUseException(name, WsObjectType.Connector);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(lock);
		}
	}

	/**
	 * Set dialing rules.
	 * 
	 * @param setRules
	 *            - Dialing Rules for add or override.
	 * @param removeRules
	 *            - Dialing Rules for remove.
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @throws ConcurrentModificationException
	 *             when object contains obsoleteVersion
	 * @see #getDialingRules(String) for positive scenario
	 */
	@Override
    @Permissions({ 84, 64 })
	public void setDialingRules(Collection<DialingRule> setRules, Collection<String> removeRules)
			throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
			ConcurrentModificationException {
		helper.checkAccess();
		// check method parameter
		validateArgument(setRules, "addRules", true);
		// check method parameter
		validateArgument(removeRules, "removeRules", true);
		// One domain-wide lock covers the whole read, merge and save of the rule list, so
		// concurrent callers cannot overwrite each other's rule changes.
		helper.lockDomainConfig();
		try {
			List<com.syratec.cc.conf.dr.DialingRule> dialingRules = new LinkedList<>(session.getDialingRules());
			// remove rules
			if (!CommonUtils.isEmpty(removeRules)) {
				Iterator<com.syratec.cc.conf.dr.DialingRule> iterRules = dialingRules.iterator();
				while (iterRules.hasNext()) {
					if (removeRules.contains(iterRules.next().getName())) {
						iterRules.remove();
					}
				}
			}
			// read dialing rules to map
			Map<String, com.syratec.cc.conf.dr.DialingRule> dialingRulesByName = new HashMap<>();
			for (com.syratec.cc.conf.dr.DialingRule rule : dialingRules) {
				// When stored rule names repeat, the last one in the list wins. Only that rule is
				// updated in place; the other copies are saved unchanged.
				dialingRulesByName.put(rule.getName(), rule);
			}
			if (!CommonUtils.isEmpty(setRules)) {
				for (DialingRule rule : setRules) {
					com.syratec.cc.conf.dr.DialingRule ruleValue = dialingRulesByName.get(rule.getName());
					boolean addRule = ruleValue == null;
					// An existing rule is updated in place, since it is the same object held in
					// dialingRules. Only new rules need to be appended below.
					ruleValue = TypesConverter.toVccDialingRule(ruleValue != null ? ruleValue : session
							.createDialingRule(), rule);
					// A new rule with no values gets two by default: the state name and the state
					// post-name.
					if (addRule && (ruleValue.getValues() == null || ruleValue.getValues().isEmpty())) {
						List<String> values = new ArrayList<String>(2);
						values.add(ruleValue.getState().getStateName());
						values.add(ruleValue.getState().getStatePostName());
						ruleValue.setValues(values);
					}
					// Each rule is validated as it is merged. The first invalid rule aborts the
					// call before saveDialingRules, so none of the removals or additions are
					// stored.
					objectValidator.validateDialingRule(ruleValue);
					if (addRule) {
						dialingRules.add(ruleValue);
					}
				}
			}
			// The full list is saved even when both inputs are null or empty, which writes back
			// the stored rules unchanged.
			session.saveDialingRules(dialingRules);
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} finally {
			helper.unlockDomainConfig();
		}
	}

	/**
	 * get all dialing rules.
	 * 
	 * @param namePattern
	 *            - <code>String</code> pattern used for searching dialing
	 *            rules. Can be null.
	 * @return not null list of configured dialing rules
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @throws InvalidRegexpPatternException
	 *             when provided regexp pattern is invalid
	 */
	@Override
    @Permissions({ 84, 64 })
	public Collection<DialingRule> getDialingRules(String namePattern) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
			AccessDisallowedException, InvalidRegexpPatternException {
		helper.checkAccess();
		// check method parameter
		validateArgument(namePattern, "namePattern", true);
		try {
			// A null pattern matches every rule. The pattern has to match the whole rule name.
			Pattern pattern = CommonUtils.createPattern(namePattern, ".*");
			Collection<com.syratec.cc.conf.dr.DialingRule> dialingRules = session.getDialingRules();
			Collection<DialingRule> matchedRules = new LinkedList<DialingRule>();
			for (com.syratec.cc.conf.dr.DialingRule rule : dialingRules) {
				if (pattern.matcher(rule.getName()).matches()) {
					matchedRules.add(TypesConverter.toWsDialingRule(rule, new DialingRule()));
				}
			}
			return matchedRules;
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

	/**
	 * Set domain configuration.
	 * 
	 * @param configuration
	 *            - new domain configuration.
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @throws ConcurrentModificationException
	 *             when object contains obsoleteVersion
	 * @throws ExtensionsOutOfRangeException
	 *             when minimum or maximum length of extensions is changed to
	 *             value that does not cover extensions of some users or
	 *             campaigns
	 * 
	 * @see #getVCCConfiguration() for positive scenario
	 */
	@Override
    @Permissions({ 84, 64 })
	public void modifyVCCConfiguration(VCCConfiguration configuration) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ServerException,
			ExtensionsOutOfRangeException {
		helper.checkAccess();
		// check method parameter
		validateArgument(configuration, "configuration", false);
		helper.lockDomainConfig();
		try {
			// get domain configuration
			final DomainConfig domainConfig = helper.getDomainDonfig();
			final PwdPolicy oldPwdPolicy = session.getPasswordPolicy();
			final PwdPolicy newPwdPolicy = new PwdPolicy();
			DomainVM2EmailValue domainVM = session.getVM2EmailValue();
			final DomainFtpValue prevFtpValue = session.getDomainValue();
			// The new FTP value starts as a copy of the stored one, so fields the request leaves
			// unset keep their old values, and the equals check below can tell whether anything
			// changed.
			final DomainFtpValue ftpValue = new DomainFtpValue(prevFtpValue);
			final boolean isMaster = helper.isMasterAdmin();
			TypesConverter.toVccDomainConfig(domainConfig, configuration, helper);
			// The master-admin flag is passed to the converter, which may treat some
			// password-policy fields differently for master admins.
			TypesConverter.toPwdPolicy(newPwdPolicy, oldPwdPolicy, configuration, isMaster);
			TypesConverter.toDomainFtpValue(ftpValue, configuration);
			domainVM = TypesConverter.createDomainVM2EmailValue(configuration, domainVM);
			TypesConverter.toSForceEmailAccount(domainConfig, configuration.getSaleforceEmailAccount());

			// All changes are validated together before the first write, so a validation failure
			// leaves the stored configuration untouched.
			objectValidator.validateVCCConfiguration(domainConfig, newPwdPolicy, ftpValue, domainVM);

			// Both campaign settings objects are built from the current stored values before any
			// write. A conversion failure here also aborts the method before the first write.
			final OutboundCampaignPrioritizationSettings ocpSets = TypesConverter
					.toOutboundCampaignPrioritizationSettings(configuration.getCampaignsSettings(),
							session.getOutboundCampaignPrioritizationSettings());

			final GracefulAgentStateTransitionSettings gastSets = TypesConverter
					.toGracefulAgentStateTransitionSettings(configuration.getCampaignsSettings(),
							session.getGracefulAgentStateTransitionSettings());

			// From here on, each setter saves on its own. A failure partway leaves the earlier
			// writes in place, and the finally block still releases the domain config lock.
			session.setDomainSettings(domainConfig.getXML());
			session.setDomainPasswordPolicy(newPwdPolicy);
			session.setVM2EmailValue(domainVM);
			// FTP settings are written only when they differ from the stored value, so a client
			// without permission 196 can still save the rest of the configuration if it sends the
			// FTP fields unchanged.
			if (!prevFtpValue.equals(ftpValue)) {
				// This check runs after the domain settings, password policy and VM-to-email
				// values are already stored. A NoPermissionException from it becomes
				// AccessDisallowedException, and the earlier writes stay in place.
				helper.checkPermission(196, () -> new NoPermissionException());
				session.setDomainConfigurationData(ftpValue);
			}
			session.setOutboundCampaignPrioritizationSettings(ocpSets);
			session.setGracefulAgentStateTransitionSettings(gastSets);

			if (configuration.getExtensionSettings() != null) {
				final DomainExtensionsSettings domainExtSettings = TypesConverter.toDomainExtensionsSettings(
						configuration.getExtensionSettings(), session.getExtensionRange());

				try {
					session.setExtensionRange(domainExtSettings);
				} catch (com.syratec.cc.interfaces.ExtensionsOutOfRangeException e) {
					// The core exception carries user and campaign ids only. They are resolved to
					// names so the client can see which users and campaigns still use extensions
					// outside the new range. An empty id set skips the lookup and gives an empty
					// list.
					Collection<String> userNames = e.getUsers().isEmpty() ? new ArrayList<String>() : new ArrayList<String>(
							session.getNamesByIds(ObjectType.USER, e.getUsers()).values());
					Collection<String> campaignNames = e.getCampaigns().isEmpty() ? new ArrayList<String>()
							: new ArrayList<String>(session.getNamesByIds(ObjectType.CAMPAIGN, e.getCampaigns())
									.values());
					// The limits reported are the requested minimum and maximum, not the ones in
					// force. The failed range change leaves the settings saved earlier in this
					// method in place, since they are written before this step.
					throw new ExtensionsOutOfRangeException(domainExtSettings.getMinExtLen(),
							domainExtSettings.getMaxExtLen(), userNames, campaignNames);
				}
			}
		} catch (PwdPolicyOutOfRangeValueException ex) {
			throw TypesConverter.toIncorrectArgumentException(ex);
		} catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException
				| ExtensionIncorrectFormatException | ExtensionIncorrectRangeException e) {
			// Extension length and format failures from setExtensionRange are passed to the
			// localizer here, but the result is not thrown, so the method returns normally after
			// the earlier settings have already been saved.
			exceptionLocalizer.localizeException(new ValidationException.CustomValidatorException(
					configuration.getExtensionSettings(), "extensionSettings", e.getMessage()));
		} catch (ExtensionsOutOfRangeException e) {
			// This is rethrown as-is so the catch-all below does not wrap it and lose the user and
			// campaign names.
			throw e;
		} catch (NoPermissionException e) {
			throw new AccessDisallowedException("You have no permission to modify FTP settings");
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} finally {
			helper.unlockDomainConfig();
		}
	}

	/**
	 * This method sets VCCConfiguration.
	 * 
	 * @param configuration
	 *            - new domain configuration.
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 */
	@Override
    @Permissions({ 84, 64 })
	public void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration configuration)
			throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
			OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException {
		helper.checkAccess();
		// check method parameter
		validateArgument(configuration, "configuration", false);
		// Domain settings, password policy and FTP data are all changed under the one
		// domain-config lock, which the finally block always releases.
		helper.lockDomainConfig();
		try {
			// get domain configuration
			final DomainConfig config = helper.getDomainDonfig();
			PwdPolicy oldPwdPolicy = session.getPasswordPolicy();
			PwdPolicy newPwdPolicy = new PwdPolicy();
			DomainVM2EmailValue domainVM = session.getVM2EmailValue();
			final DomainFtpValue prevFtpValue = session.getDomainValue();
			final DomainFtpValue ftpValue = new DomainFtpValue(prevFtpValue);
			final boolean isMaster = helper.isMasterAdmin();
			ApiTypesConverter.toVccDomainConfig(config, configuration, helper);
			ApiTypesConverter.toPwdPolicy(newPwdPolicy, oldPwdPolicy, configuration, isMaster);
			ApiTypesConverter.toDomainFtpValue(ftpValue, configuration);
			domainVM = ApiTypesConverter.createDomainVM2EmailValue(configuration, domainVM);
			TypesConverter.toSForceEmailAccount(config, configuration.getSaleforceEmailAccount());
			objectValidator.validateVCCConfiguration(config, newPwdPolicy, ftpValue, domainVM);
			session.setDomainSettings(config.getXML());
			session.setDomainPasswordPolicy(newPwdPolicy);
			session.setVM2EmailValue(domainVM);
			// Same rule as in modifyVCCConfiguration. The FTP permission is checked only when the
			// FTP values change, and only after the other settings have been saved.
			if (!prevFtpValue.equals(ftpValue)) {
				helper.checkPermission(196, () -> new NoPermissionException());
				session.setDomainConfigurationData(ftpValue);
			}
		} catch (PwdPolicyOutOfRangeValueException ex) {
			throw VccTypesConverter.toIncorrectArgumentException(ex);
		} catch (NoPermissionException e) {
			throw new AccessDisallowedException("You have no permission to modify FTP settings");
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} finally {
			helper.unlockDomainConfig();
		}
	}

	/**
	 * Gets domain configuration.
	 * 
	 * @return vccCongiguration
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * 
	 * @exception ServerException
	 *                on unexpected exception on server side
	 * @see #modifyVCCConfiguration(VCCConfiguration) for positive scenario
	 */
	@Override
    @Permissions({ 84, 64 })
	public VCCConfiguration getVCCConfiguration() throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, AccessDisallowedException {
		helper.checkAccess();
		try {
			// Only the domain name and id are set here. The converter fills in the rest from the
			// helper.
			VCCConfiguration c = new VCCConfiguration();
			c.setDomainName(session.getDomainName());
			c.setDomainId(session.getDomainId());
			return TypesConverter.toWsDomainConfig(c, helper);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

	/**
	 * Gets VCC Configuration.
	 * 
	 * @return VCCConfiguration.
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * 
	 * @exception ServerException
	 *                on unexpected exception on server side
	 * @see #modifyVCCConfiguration(VCCConfiguration) for positive scenario
	 */
	@Override
    @Permissions({ 84, 64 })
	public com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2()
			throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
			AccessDisallowedException {
		helper.checkAccess();
		try {
			// The V2 result is built entirely by the converter from the helper, without the name
			// and id step used in getVCCConfiguration.
			return VccTypesConverter.toVCCConfiguration(new com.syratec.ws.admin.service.v2.types.VCCConfiguration(),
					helper);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

	// ================== Skill operations ===========================

	@Override
	@Permissions({ 66, 64 })
	public synchronized void setSkillVoicemailGreeting(String skillName,
			DataHandler wavFile) throws IncorrectArgumentException,
			MissedArgumentException, ConcurrentModificationException,
			WavFileUploadFailedException, InvalidImportDataException,
			ParseException, RemoteException,
			com.syratec.ws.exceptions.ObjectNotFoundException,
			ServerException, AccessDisallowedException {

		helper.checkAccess();
		validateArgument(skillName, "skillName", false);
		validateArgument(wavFile, "wavFile", true);

		// The skill stays locked for the whole read, validate and upload sequence, so a concurrent
		// change to the same skill cannot interleave.
		ObjectLockRef lock = helper.lockSkill(skillName);

		File tempFile = null;
		try {
			// A null file means "remove the greeting"; removing is skipped when there is none, so
			// a repeat call does nothing.
			if (wavFile == null) {
				if (session.skillHasGreeting(skillName)) {
					session.resetSkillGreeting(skillName);
				}
			} else {
				InputStream inpst = wavFile.getInputStream();

				long fileSize = 0;
				// create temporary file of incoming input stream
				// to pass validations
				tempFile = File.createTempFile("tempGreetingFile", ".wav");
				// deleteOnExit is a fallback in case the delete in the finally block does not run.
				tempFile.deleteOnExit();
				try (FileOutputStream fout = new FileOutputStream(tempFile)) {
					int i = inpst.read();
					while (i != -1) {
						fout.write(i);
						fileSize++;
						i = inpst.read();
					}
					// The stream is rewound after the copy, which only works if it supports
					// mark/reset; without the rewind the upload below would see an exhausted
					// stream.
					inpst.reset();
				}

				// Validation runs against the temporary copy, not the stream, so the stream stays
				// readable for the upload.
				FileUtils.validateWavFile(tempFile);

				// The size check comes after format validation, so an empty file may be rejected
				// as a bad format before this message is reached.
				if (fileSize == 0) {
					throw new IncorrectArgumentException("File is empty");
				}

				// The upload starts only after the file has passed both checks; a rejected file
				// never reaches the server.
				UploadFile uploadFile = session.uploadSkillGreeting(skillName);
				helper.uploadFile(uploadFile, new FileDataSavers.MultipartDataSaver(wavFile));
				uploadFile.execute();
			}
		} catch (ValidateWavFileException ex) {
			throw new IncorrectArgumentException("Wrong audio file format: "
					+ ex.getReason());
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(lock);
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	@Override
	@Permissions({ 66, 64 })
	public synchronized DataHandler getSkillVoicemailGreeting(String skillName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, ServerException,
			AccessDisallowedException, OperationsLimitExceededException,
			MissedArgumentException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, RemoteException,
			FinderException, ConcurrentModificationException {
		helper.checkAccess();
		validateArgument(skillName, "skillName", false);

		ObjectLockRef lock = helper.lockSkill(skillName);

		try {
			try {
				if (!session.skillHasGreeting(skillName)) {
					return null;
				}

				RemoteBlockFile remoteFile = session
						.getSkillGreeting(skillName);

				long size = remoteFile.getFileSize();
				// The greeting is read whole into one array, so its size must fit in an int; the
				// cast would go wrong above that.
				byte[] fileData = new byte[(int) size];
				long offset = 0;
				// Blocks are appended at the running offset, so each block must start where the
				// previous one ended; a block longer than the remaining size would make arraycopy
				// throw.
				while (offset < size) {
					byte[] block = remoteFile.getBlock(offset);
					System.arraycopy(block, 0, fileData, (int) offset,
							block.length);
					offset += block.length;
				}

				return new DataHandler(fileData, "application/octet-stream");
			} catch (FieldIsNotDefinedException ex) {
			} catch (Exception ex) {
				throw TransitException.wrap(ex);
			}
		} finally {
			helper.unlockObject(lock);
		}

		return null;
	}

	@Override
	@Permissions({ 65, 64 })
	public synchronized void setUserVoicemailGreeting(String userName,
			DataHandler wavFile) throws IncorrectArgumentException,
			MissedArgumentException, ConcurrentModificationException,
			WavFileUploadFailedException, InvalidImportDataException,
			ParseException, RemoteException,
			com.syratec.ws.exceptions.ObjectNotFoundException,
			ServerException, AccessDisallowedException {
		helper.checkAccess();
		validateArgument(userName, "userName", false);
		validateArgument(wavFile, "wavFile", true);
		setUserVoicemailGreeting(null, userName, wavFile);
	}

	/**
	 * Shared by the public call, which passes a null id so the user is found by name only. The
	 * caller is expected to have checked access and arguments already.
	 */
	private void setUserVoicemailGreeting(Long id, String userName,
			DataHandler wavFile) throws IncorrectArgumentException,
			MissedArgumentException, ConcurrentModificationException,
			WavFileUploadFailedException, InvalidImportDataException,
			ParseException, RemoteException,
			com.syratec.ws.exceptions.ObjectNotFoundException,
			ServerException, AccessDisallowedException {

		ObjectLockRef lock = helper.lockUser(id, userName);

		File tempFile = null;
		try {
			// The user is looked up while the lock is held, so its id, extension and name stay
			// consistent for the rest of the call.
			UserValue user = helper.getUser(id, userName);
			if (wavFile == null) {
				if (session.userHasGreeting(user.getId())) {
					session.resetUserGreeting(user.getId());
				}
			} else {
				InputStream inpst = wavFile.getInputStream();

				long fileSize = 0;

				// create temporary file of incoming input stream
				// to pass validations
				tempFile = File.createTempFile("tempGreetingFile", ".wav");
				tempFile.deleteOnExit();
				try (FileOutputStream fout = new FileOutputStream(tempFile)) {
					int i = inpst.read();
					while (i != -1) {
						fout.write(i);
						fileSize++;
						i = inpst.read();
					}
					inpst.reset();
				}

				FileUtils.validateWavFile(tempFile);

				if (fileSize == 0) {
					throw new IncorrectArgumentException("File is empty");
				}

				// A second reset before the upload; the stream must tolerate being reset twice.
				inpst.reset();
				UploadFile uploadFile = session.uploadGreeting(
						user.getExtension(), user.getName());
				helper.uploadFile(uploadFile, new FileDataSavers.MultipartDataSaver(wavFile));
				uploadFile.execute();
			}
		} catch (ValidateWavFileException ex) {
			throw new IncorrectArgumentException("Wrong audio file format: "
					+ ex.getReason());
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(lock);
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	private byte[] getUserVoicemailGreeting(Long userId, String userName)
			throws ServerException,
			com.syratec.ws.exceptions.ObjectNotFoundException,
			ConcurrentModificationException {
		ObjectLockRef lock = helper.lockUser(userId, userName);

		try {
			try {
				UserValue user = helper.getUser(userId, userName);

				if (!session.userHasGreeting(user.getId())) {
					return null;
				}
				RemoteBlockFile remoteFile = session.getUserGreeting(user
						.getName());

				long size = remoteFile.getFileSize();
				// Same limits as for skill greetings: the size must fit in an int and blocks must
				// fill the array in order.
				byte[] fileData = new byte[(int) size];
				long offset = 0;
				while (offset < size) {
					byte[] block = remoteFile.getBlock(offset);
					System.arraycopy(block, 0, fileData, (int) offset,
							block.length);
					offset += block.length;
				}
				return fileData;
			} catch (FieldIsNotDefinedException ex) {
			} catch (Exception ex) {
				throw TransitException.wrap(ex);
			}
		} finally {
			helper.unlockObject(lock);
		}

		return null;
	}

	@Override
	@Permissions({ 65, 64 })
	public synchronized DataHandler getUserVoicemailGreeting(String userName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, ServerException,
			OperationsLimitExceededException, MissedArgumentException,
			AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, RemoteException,
			FinderException, ConcurrentModificationException {
		helper.checkAccess();
		validateArgument(userName, "userName", false);
		// When the user has no greeting, the DataHandler wraps a null array rather than the method
		// returning null.
		return new DataHandler(getUserVoicemailGreeting(null, userName),
				"application/octet-stream");
	}

	// ============== Domain locales ===============

	@Override
	@Permissions(64)
	public synchronized Collection<String> getAvailableLocales()
			throws ServerException, AccessDisallowedException {
		helper.checkAccess();
		try {
			Set<LocaleValue> values = session.getDomainLocales();
			// A null set from the server is passed on as null, not as an empty collection.
			if (values == null) {
				return null;
			}

			Collection<String> result = new ArrayList<>(values.size());
			for (LocaleValue lv : values) {
				result.add(lv.getName());
			}

			return result;
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		}
	}

	@Override
	@Permissions(64)
	public synchronized String getLocale() throws ServerException,
			AccessDisallowedException {
		helper.checkAccess();
		try {
			LocaleValue lv = session.getDomainLocale();
			return lv == null ? null : lv.getName();
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		}
	}

	@Override
	@Permissions(64)
	public synchronized void setLocale(String localeName)
			throws ServerException, LocaleNotFoundException,
			AccessDisallowedException, MissedArgumentException,
			IncorrectArgumentException {
		helper.checkAccess();
		validateArgument(localeName, "localeName", false);

		try {
			LocaleValue lv = helper.getLocale(localeName);
			// A null locale from the lookup is passed on as a null id.
			session.setLocaleId(lv == null ? null : lv.getId());
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		}
	}

	// ================= Locale ===============================

	@Override
	@Permissions(64)
	public synchronized Collection<AdminConfigTranslation> getConfigurationTranslations(
			String localeName) throws ServerException,
			LocaleNotFoundException, AccessDisallowedException,
			MissedArgumentException, IncorrectArgumentException {
		helper.checkAccess();
		// The Unicode check runs before argument validation, so a domain without utf-8 is refused
		// whatever the arguments.
		checkIfUnicodeDomain();
		validateArgument(localeName, "localeName", false);

		try {
			LocaleValue lv = helper.getLocale(localeName);
			Collection<AdminConfigTranslationValue> trans = session
					.getConfigurationTranslations(lv.getId());
			return TypesConverter.toAdminConfigTranslations(trans);
		} catch (Exception e) {
			throw TransitException.wrap(e);
		}
	}

	/**
	 * Not synchronized, unlike the read methods, so it can run alongside other calls on this
	 * session.
	 */
	@Override
	@Permissions(64)
	public Collection<AdminConfigTranslation> updateConfigurationTranslations(
			String localeName, Collection<AdminConfigTranslation> diff)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException,
			ServerException, LocaleNotFoundException, MissedArgumentException,
			IncorrectArgumentException {

		helper.checkAccess();
		checkIfUnicodeDomain();
		validateArgument(localeName, "localeName", false);
		validateArgument(diff, "diff", false);

		try {
			LocaleValue lv = helper.getLocale(localeName);
			Collection<AdminConfigTranslationValue> trans = TypesConverter
					.toVccAdminConfigTranslations(diff);

			// update only changes
			Collection<AdminConfigTranslationValue> currentTrans = session
					.getConfigurationTranslations(lv.getId());
			// If the server returns duplicate keys, the last value wins.
			Map<ObjectTextKey, String> map = new HashMap<>();
			for (AdminConfigTranslationValue item : currentTrans) {
				map.put(item.getObjectTextKey(), item.getValue());
			}

			Collection<AdminConfigTranslationValue> diffTrans = new ArrayList<>();
			Collection<AdminConfigTranslationValue> filteredTransWithNonExistingKey = new ArrayList<>();
			for (AdminConfigTranslationValue item : trans) {
				if (map.containsKey(item.getObjectTextKey())) {
					if (!StrUtils.equals(map.get(item.getObjectTextKey()),
							item.getValue())) {
						diffTrans.add(item);
					}
				} else {
					// Entries with unknown keys are never written; they are returned so the caller
					// can see what was ignored.
					filteredTransWithNonExistingKey.add(item);
				}
			}

			session.updateConfigurationTranslations(lv.getId(), diffTrans);

			return TypesConverter
					.toAdminConfigTranslations(filteredTransWithNonExistingKey);
		} catch (Exception e) {
			throw TransitException.wrap(e);
		}
	}

	private void checkIfUnicodeDomain() throws AccessDisallowedException {
		if (!validationFlags.isUnicode()) {
			throw new AccessDisallowedException(
					"The utf-8 should be allowed for the domain to use the method.");
		}
	}

	// ===================== speed dial ===================================

	@Override
	@Permissions(64)
	public synchronized Collection<SpeedDialNumber> getSpeedDialNumbers()
			throws ServerException, AccessDisallowedException {
		helper.checkAccess();
		try {
			return TypesConverter.toSpeedDialNumbers(session.getSpeedDials());
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		}
	}

	@Override
	@Permissions(64)
	public SpeedDialNumber createSpeedDialNumber(String code, String number,
			String description) throws ServerException,
			AccessDisallowedException, MissedArgumentException,
			IncorrectArgumentException {
		helper.checkAccess();
		validateArgument(code, "code", false);
		validateArgument(number, "number", false);
		// The code is checked locally first, so a malformed code fails without a server call.
		if (!CCUtilsLight.isValidSpeedDialNumber(code)) {
			throw new IncorrectArgumentException("The " + code
					+ " code is not valid");
		}
		PhoneUtils.NumberFormat nf = helper.getPhoneFormat();
		// The number is converted to E.164 using the domain's phone format before validation; the
		// unconverted number is what gets stored.
		if (!PhoneUtils.Dnis.isValid(PhoneUtils.localizedToE164(number, nf), nf)) {
			throw new IncorrectArgumentException("The " + number
					+ " number is not valid");
		}
		try {
			return TypesConverter.toSpeedDialNumber(session.createSpeedDial(
					code, number, description));
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		} catch (SpeedDialCodeAlreadyExistException e) {
			throw new IncorrectArgumentException("The " + code
					+ " speed dial code already exists");
		} catch (SpeedDialNumberAlreadyExistException e) {
			throw new IncorrectArgumentException("The " + number
					+ " speed dial number already exists");
		} catch (CreateException e) {
			throw new IncorrectArgumentException(e.getMessage());
		}
	}

	@Override
	@Permissions(64)
	public void removeSpeedDialNumber(String code) throws ServerException,
			AccessDisallowedException, MissedArgumentException,
			IncorrectArgumentException {
		helper.checkAccess();
		validateArgument(code, "code", false);
		if (!CCUtilsLight.isValidSpeedDialNumber(code)) {
			throw new IncorrectArgumentException("The " + code
					+ " code is not valid");
		}
		try {
			session.removeSpeedDial(code);
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		} catch (RemoveException | FinderException e) {
			throw new IncorrectArgumentException("Cannot find the " + code
					+ " code");
		}
	}

	@Override
	public void closeSession() {
		try {
			// Logout failures are only logged, so closing never throws.
			session.logout(0L);
		} catch (Exception e) {
			log.warn("unable to close remote session gracefully", e);
		}
	}

	@Override
	public String getSessionId() {
		return sessionId;
	}

	@Override
	public Versions getApiVersions() throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, RemoteException,
			MissedArgumentException, IncorrectArgumentException,
			ServerException, OperationsLimitExceededException,
			AccessDisallowedException {
		// Always returns null.
		return null;
	}

	// helpers for arguments validation
	private void validateArgument(Object argument, String argumentName,
			boolean isOptional, ModifyMode modifyMode)
			throws MissedArgumentException, IncorrectArgumentException {
		LocalizedValidator.validateArgument(argument, argumentName, isOptional,
				validationFlags.createWithMode(modifyMode));
	}

	private void validateArgument(Object argument, String argumentName,
			boolean isOptional) throws MissedArgumentException,
			IncorrectArgumentException {
		LocalizedValidator.validateArgument(argument, argumentName, isOptional,
				validationFlags);
	}

	private <T extends Collection<?>> void validateArgument(T argument,
			String argumentName, boolean isOptional)
			throws MissedArgumentException, IncorrectArgumentException {
		LocalizedValidator.validateArgument(argument, argumentName, isOptional,
				validationFlags);
	}

	private void checkNameString(String string, String valueName)
			throws ValidationException {
		CommonValidators.checkNameString(string, valueName, validationFlags);
	}

	private static void checkNameString(String objectName, String valueName,
			ObjectNameValidator validator) throws ValidationException {
		CommonValidators.checkNameString(objectName, valueName, validator);
	}

	@Override
	public CCExtendedAdminSession getVccSession() {
		return session;
	}

	@Override
	public ObjectValidator getObjectValidator() {
		return objectValidator;
	}

	@Override
	public AdminSessionHelper getAdminSessionHelper() {
		return helper;
	}
}
