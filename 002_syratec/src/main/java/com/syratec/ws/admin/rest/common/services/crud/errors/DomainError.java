/*
 * Defines the root unchecked error for domain and CRUD failures in the admin REST layer, plus the
 * shared error types most object kinds reuse. Callers build an error through a static factory or a
 * subclass constructor, then add context (object type, id, name) through chained setters before
 * throwing it. Handlers never test types with instanceof: they pass a DomainErrorVisitor to
 * accept, and each concrete error calls back the visit overload for its own type. Name errors go
 * through a second step: the outer visitor receives them as AbstractNameError and can then call
 * acceptNameErrorVisitor to tell the three kinds apart.
 */
package com.syratec.ws.admin.rest.common.services.crud.errors;

import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.validators.exceptions.InvalidCharactersException;
import com.syratec.validators.exceptions.InvalidValueLengthException;
import com.syratec.ws.admin.rest.agentgroups.domain.AgentGroupDomainError;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupDomainError;
import com.syratec.ws.admin.rest.anigroups.localanis.domain.LocalAniDomainError;
import com.syratec.ws.admin.rest.api.dialingrules.domain.DialingRuleDomainError;
import com.syratec.ws.admin.rest.api.dispositions.cav.domain.ReportingCavDomainError;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionDomainError;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.domain.AgentNotificationDomainError;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.domain.PasswordPolicyDomainError;
import com.syratec.ws.admin.rest.api.export.domain.FileTransferTesterDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain.UploadDestinationDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.UploadRuleDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.domain.ExportCallRecordingDomainError;
import com.syratec.ws.admin.rest.api.export.reports.domain.ExportScheduledReportsDomainError;
import com.syratec.ws.admin.rest.api.export.transcripts.domain.ExportTranscriptsDomainError;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain.LocalPasswordRestrictionDomainError;
import com.syratec.ws.admin.rest.api.reasoncodes.domain.ReasonCodeDomainError;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError;
import com.syratec.ws.admin.rest.calllists.domain.CallListDomainError;
import com.syratec.ws.admin.rest.callvariablegroups.validation.CavGroupError;
import com.syratec.ws.admin.rest.callvariables.validation.CavError;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError;
import com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainError;
import com.syratec.ws.admin.rest.certificates.domain.CertificateDomainError;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.connectors.domain.ConnectorDomainError;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError;
import com.syratec.ws.admin.rest.dnc.domain.DncImportServiceError;
import com.syratec.ws.admin.rest.domainsettings.ani.domain.AniSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.campaign.domain.CampaignSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.email.domain.EmailSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.validation.ColdTransferDomainError;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.validation.DomainExtensionError;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.validation.OtherSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.outbound.domain.OutboundSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.schedule.validator.ScheduleDomainError;
import com.syratec.ws.admin.rest.domainsettings.sso.validation.SSOProviderDomainError;
import com.syratec.ws.admin.rest.domainsettings.trustedip.validation.TrustedIPRangeDomainError;
import com.syratec.ws.admin.rest.domainsettings.velocify.validation.VelocifyDomainError;
import com.syratec.ws.admin.rest.domainsettings.web.validation.AllowedSitesDomainError;
import com.syratec.ws.admin.rest.domainsettings.web.validation.ClientAccessSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.validation.WebCustomizationDomainError;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileDomainError;
import com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainError;
import com.syratec.ws.admin.rest.prompts.domain.PromptDomainError;
import com.syratec.ws.admin.rest.prompts.languages.domain.PromptLanguageDomainError;
import com.syratec.ws.admin.rest.scripts.source.validation.IvrResourceDomainError;
import com.syratec.ws.admin.rest.scripts.validator.IvrScriptDomainError;
import com.syratec.ws.admin.rest.speeddials.domain.SpeedDialDomainError;
import com.syratec.ws.admin.rest.unicom.field.domain.UniComFieldDomainError;
import com.syratec.ws.admin.rest.userprofiles.validation.UserProfileDomainError;
import com.syratec.ws.admin.rest.users.validation.UserDomainError;
import com.syratec.ws.admin.rest.workflowrules.domain.WorkflowRuleDomainError;
import com.syratec.ws.validators.exceptions.ValidationException;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serial;
import javax.naming.NoPermissionException;

/**
 * Extends RuntimeException, so service code can throw it without declaring it. The context fields
 * are mutable and start as null, and each concrete subclass must implement accept.
 */
public abstract class DomainError extends RuntimeException {

    /**
     * Context about the object the error concerns. It stays null unless setObjectType is called.
     */
    private String objectType;
    /**
     * Typed as Object so ids of any type can be attached, for example a Long or a String key.
     */
    private Object id;
    private String name;

    /**
     * Returns this so context can be chained, e.g.
     * DomainError.emptyName().setObjectType("Campaign").setId(5L). The declared return type is
     * DomainError, so after chaining the static type of the subclass is lost.
     */
    public DomainError setObjectType(String objectType) {
        this.objectType = objectType;
        return this;
    }

    /**
     * Copies id and name in one call. A null argument fails with NullPointerException. It
     * overwrites any values set earlier through setId or setName, and setId or setName called
     * later overwrite it in turn.
     */
    public DomainError setNamedIdObject(NamedIdObject namedIdObject) {
        this.id = namedIdObject.getId();
        this.name = namedIdObject.getName();
        return this;
    }

    public DomainError setId(Object id) {
        this.id = id;
        return this;
    }

    public DomainError setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Delegates with a null cause, so getCause() returns null.
     */
    protected DomainError(String message) {
        this(message, null);
    }

    /**
     * Passes a null message to the two-argument constructor, so getMessage() returns null.
     * Throwable's own cause-only constructor would have used cause.toString().
     */
    protected DomainError(Throwable cause) {
        this(null, cause);
    }

    /**
     * Every constructor ends here, so message and cause are set only once, at construction.
     */
    protected DomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps the lower-level exception as the cause and uses a fixed message.
     */
    public static ObjectUsedByDomainSettingsException objectUsedByDomainSettings(Exception cause) {
        return new ObjectUsedByDomainSettingsException(cause);
    }

    /**
     * Keeps the NoPermissionException as the cause, so the original permission detail stays
     * reachable through getCause().
     */
    public static NoPermissionToPerformOperationException noPermissionToPerformOperation(NoPermissionException cause) {
        return new NoPermissionToPerformOperationException(cause);
    }

    /**
     * Reduces the ObjectType to its name and delegates, so both overloads produce the same
     * exception for the same type name.
     */
    public static ObjectNotFoundByIdException objectNotFoundById(IRestProperty property, ObjectType objectType,
                                                                 Long id) {
        return objectNotFoundById(property, objectType.getName(), id);
    }

    public static ObjectNotFoundByIdException objectNotFoundById(IRestProperty property, String objectType, Long id) {
        return new ObjectNotFoundByIdException(property, objectType, id);
    }

    public static CannotDeleteSystemObjectException cannotDeleteSystemObject(ObjectType objectType) {
        return new CannotDeleteSystemObjectException(objectType);
    }

    /**
     * Carries only the rejected value and the list of bad characters taken from the validator
     * exception. That exception is not attached as the cause.
     */
    public static InvalidCharsInNameException invalidCharsInName(InvalidCharactersException cause) {
        return new InvalidCharsInNameException(cause.getValue(), cause.getInvalidCharsStr());
    }

    /**
     * Uses 1 as the minimum length. For example, nameTooLong(e, "Sales") with e.getMaxLength() of
     * 50 gives minLength 1 and maxLength 50.
     */
    public static NameTooLongException nameTooLong(InvalidValueLengthException cause, String instanceName) {
        return nameTooLong(cause, instanceName, 1);
    }

    /**
     * The maximum comes from the validation exception and the minimum from the caller. The
     * instance name is stored as the exception's name.
     */
    public static NameTooLongException nameTooLong(InvalidValueLengthException cause, String instanceName,
                                                   long minAllowed) {
        return new NameTooLongException(instanceName, minAllowed, cause.getMaxLength());
    }

    public static EmptyNameException emptyName() {
        return new EmptyNameException();
    }

    /**
     * Use the two-argument form when a lower-level exception, such as a store conflict, should
     * stay attached as the cause.
     */
    public static NameAlreadyExistsException nameAlreadyExists(String instanceName) {
        return new NameAlreadyExistsException(instanceName);
    }

    public static NameAlreadyExistsException nameAlreadyExists(String instanceName, Exception cause) {
        return new NameAlreadyExistsException(instanceName, cause);
    }

    /**
     * Records both the stored name and the requested one, so a handler can report what was
     * attempted.
     */
    public static NameCannotBeChangedException nameCannotBeChanged(String original, String newName) {
        return new NameCannotBeChangedException(original, newName);
    }

    /**
     * The actual length and the maximum are passed explicitly rather than read from the cause. The
     * cause is still attached.
     */
    public static DescriptionTooLongException descriptionTooLong(ValidationException cause, int length, int max) {
        return new DescriptionTooLongException(cause, length, max);
    }

    /**
     * Double dispatch. Each subclass body calls visitor.visit(this), and the compiler picks the
     * overload that matches the subclass's static type. A subclass whose accept is inherited is
     * therefore seen as its nearest ancestor that implements accept.
     */
    public abstract void accept(DomainErrorVisitor visitor);

    /**
     * Returns null until setObjectType is called. ObjectNotFoundByIdException replaces this getter
     * with its own field.
     */
    public String getObjectType() {
        return objectType;
    }

    public Object getId() {
        return id;
    }

    /**
     * Returns the context name from setName or setNamedIdObject. The nested errors that declare
     * their own name field return that field instead.
     */
    public String getName() {
        return name;
    }

    /**
     * One overload for each error family. A new DomainError subtype needs a matching overload here
     * and an implementation in every visitor class, or its accept cannot call back a specific
     * handler.
     */
    public interface DomainErrorVisitor {

        void visit(AuthProfileDomainError authProfileDomainError);

        void visit(DispositionDomainError dispositionDomainError);

        void visit(PromptDomainError promptDomainError);

        void visit(PromptLanguageDomainError promptLanguageDomainError);

        void visit(ContactFieldDomainError contactFieldDomainError);

        void visit(ConnectorDomainError connectorDomainError);

        void visit(UserDomainError userDomainError);

        void visit(CertificateDomainError certificateDomainError);

        void visit(WorkflowRuleDomainError workflowRuleDomainError);

        void visit(DescriptionTooLongException descriptionTooLongException);

        void visit(NameAlreadyExistsException nameAlreadyExistsException);

        void visit(AgentGroupDomainError agentGroupDomainError);

        void visit(CampaignProfileDomainError campaignProfileDomainError);

        void visit(FieldViewDomainError fieldViewDomainError);

        void visit(UniComFieldDomainError uniComFieldDomainError);

        void visit(CavGroupError cavGroupError);

        void visit(CavError cavError);

        void visit(AgentNotificationDomainError agentNotificationDomainError);

        void visit(UserProfileDomainError userProfileDomainError);

        void visit(ReportingCavDomainError reportingCavDomainError);

        void visit(IvrScriptDomainError validationError);

        void visit(ObjectNotFoundByIdException objectNotFoundByIdException);

        void visit(CampaignDomainError campaignDomainError);

        void visit(EmailNotificationDomainError emailNotificationDomainError);

        void visit(EmailUploadedFileDomainError emailUploadedFileDomainError);

        void visit(NameCannotBeChangedException nameCannotBeChangedException);

        void visit(EmailSettingsDomainError emailSettingsDomainError);

        void visit(OutboundSettingsDomainError outboundSettingsDomainError);

        void visit(AniSettingsDomainError aniSettingsDomainError);

        void visit(AniGroupDomainError aniGroupDomainError);

        void visit(LocalAniDomainError localAniDomainError);

        void visit(CampaignSettingsDomainError campaignSettingsDomainError);

        void visit(SpeedDialDomainError speedDialDomainError);

        void visit(SSOProviderDomainError ssoProviderDomainError);

        void visit(DialingRuleDomainError dialingRuleDomainError);

        void visit(ClientAccessSettingsDomainError clientAccessSettingsDomainError);

        void visit(PasswordPolicyDomainError passwordPolicyDomainError);

        void visit(Five9AccessDomainError five9AccessDomainError);

        void visit(TrustedIPRangeDomainError trustedIPRangeDomainError);

        void visit(LocalPasswordRestrictionDomainError localPasswordRestrictionDomainError);

        void visit(ExportCallRecordingDomainError exportCallRecordingDomainError);

        void visit(ExportScheduledReportsDomainError exportScheduledReportsDomainError);

        void visit(ExportTranscriptsDomainError exportTranscriptsDomainError);

        void visit(ColdTransferDomainError coldTransferDomainError);

        void visit(OtherSettingsDomainError otherSettingsDomainError);

        void visit(CannotDeleteSystemObjectException cannotDeleteSystemObjectException);

        void visit(NoPermissionToPerformOperationException noPermissionToPerformOperationException);

        void visit(ObjectUsedByDomainSettingsException objectUsedByDomainSettingsException);

        void visit(DomainExtensionError domainExtensionError);

        void visit(ReasonCodeDomainError reasonCodeDomainError);

        void visit(CallListDomainError validationError);

        void visit(UploadDestinationDomainError uploadDestinationDomainError);

        void visit(VelocifyDomainError validationError);

        void visit(UploadRuleDomainError validationError);

        void visit(WebCustomizationDomainError webCustomizationDomainError);

        void visit(AllowedSitesDomainError allowedSitesDomainError);

        void visit(UploadPatternDomainError validationError);

        /**
         * Receives all three name errors declared below, because they inherit accept from
         * AbstractNameError. An implementation that needs the exact kind calls
         * acceptNameErrorVisitor with an AbstractNameError.Visitor.
         */
        void visit(AbstractNameError abstractNameError);

        void visit(FileTransferTesterDomainError fileTransferTesterDomainError);

        void visit(IvrResourceDomainError ivrResourceDomainError);

        void visit(DncImportServiceError dncDomainLockError);

        void visit(ScheduleDomainError scheduleDomainError);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DescriptionTooLongException extends DomainError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;
        private final int actualLength;
        private final int maxLength;

        public DescriptionTooLongException(ValidationException cause, int actualLength, int maxDescriptionLength) {
            // The message states only the maximum. For example, max 256 gives "Description is too
            // long. Max length: 256". The actual length is exposed only through getActualLength().
            super("Description is too long. Max length: " + maxDescriptionLength, cause);
            this.actualLength = actualLength;
            this.maxLength = maxDescriptionLength;
        }

        @Override
        public void accept(DomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NameCannotBeChangedException extends DomainError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * The name as currently stored, which the request tried to replace with newName.
         */
        private final String original;
        private final String newName;

        public NameCannotBeChangedException(String original, String newName) {
            // The message is generic, so a handler that needs the two names must read
            // getOriginal() and getNewName().
            super("Name cannot be changed.");
            this.original = original;
            this.newName = newName;
        }

        @Override
        public void accept(DomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NameAlreadyExistsException extends DomainError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * Separate from the inherited context name, and set only by the constructor.
         */
        private final String name;

        public NameAlreadyExistsException(String name) {
            // The message embeds the name, so "Sales" gives "Name 'Sales' already exists". A null
            // name gives "Name 'null' already exists".
            super("Name '" + name + "' already exists");
            this.name = name;
        }

        public NameAlreadyExistsException(String name, Exception cause) {
            super("Name '" + name + "' already exists", cause);
            this.name = name;
        }

        @Override
        public void accept(DomainErrorVisitor visitor) {
            visitor.visit(this);
        }

        /**
         * Returns the constructor's name, not the inherited field, so a later setName or
         * setNamedIdObject does not change what getName reports.
         */
        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Has no fields of its own. The outer visitor sees it as AbstractNameError, and it reaches a
     * dedicated handler only through acceptNameErrorVisitor.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class EmptyNameException extends AbstractNameError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;

        public EmptyNameException() {
            super("Name cannot be empty");
        }

        /**
         * Resolves to the EmptyNameException overload of the name-error visitor.
         */
        @Override
        public void acceptNameErrorVisitor(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Holds both length bounds, so a handler can report the allowed range, not only the limit that
     * was broken.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NameTooLongException extends AbstractNameError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * Holds the instance name passed to the factory. The getter Lombok generates overrides
         * DomainError.getName, so the inherited context name is not returned.
         */
        private final String name;
        private final long minLength;
        private final long maxLength;

        public NameTooLongException(String name, long minLength, long maxLength) {
            // Only the maximum appears in the message. For example, maxLength 50 gives "Name is
            // too long. Max length: 50", and minLength must be read through getMinLength().
            super("Name is too long. Max length: " + maxLength);
            this.name = name;
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        @Override
        public void acceptNameErrorVisitor(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidCharsInNameException extends AbstractNameError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * The whole rejected value, not just its offending characters.
         */
        private final String badValue;
        private final String invalidCharsStr;

        public InvalidCharsInNameException(String badValue, String invalidCharsStr) {
            // For example, badValue "a<b" and invalidCharsStr "<" give "Invalid characters in
            // name: a<b; bad characters: <".
            super("Invalid characters in name: " + badValue + "; bad characters: " + invalidCharsStr);
            this.badValue = badValue;
            this.invalidCharsStr = invalidCharsStr;
        }

        @Override
        public void acceptNameErrorVisitor(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotDeleteSystemObjectException extends DomainError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * The type of the system object whose deletion was refused. The message itself does not
         * name it.
         */
        private final ObjectType systemObjectType;

        public CannotDeleteSystemObjectException(ObjectType systemObjectType) {
            super("Cannot delete system object");
            this.systemObjectType = systemObjectType;
        }

        @Override
        public void accept(DomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ObjectNotFoundByIdException extends DomainError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * The request property supplied by the caller, kept so a handler can relate the error to
         * that property.
         */
        private final IRestProperty property;
        /**
         * The getter Lombok generates for this field overrides DomainError.getObjectType, so
         * getObjectType returns the type given to the constructor, not one set through
         * setObjectType.
         */
        private final String objectType;
        private final Long objectId;

        public ObjectNotFoundByIdException(IRestProperty property, String objectType, Long objectId) {
            // For example, type "Campaign" and id 7 give "Cannot find object of type: Campaign
            // with id: 7". A null id prints as "null".
            super("Cannot find object of type: " + objectType + " with id: " + objectId);
            this.property = property;
            this.objectType = objectType;
            this.objectId = objectId;
        }

        @Override
        public void accept(DomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NoPermissionToPerformOperationException extends DomainError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Fixed message. The permission detail is reachable only through getCause().
         */
        public NoPermissionToPerformOperationException(NoPermissionException cause) {
            super("No permission to perform operation", cause);
        }

        @Override
        public void accept(DomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ObjectUsedByDomainSettingsException extends DomainError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Fixed message. Which setting holds the object is left to the cause and to any context
         * set through the setters.
         */
        public ObjectUsedByDomainSettingsException(Exception cause) {
            super("Object is used by domain settings", cause);
        }

        @Override
        public void accept(DomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Groups the name errors so the outer visitor needs a single overload for them, while the
     * nested Visitor keeps the exact kinds apart.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public abstract static class AbstractNameError extends DomainError {
        @Serial
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Message-only form, used by the three name errors declared in this class.
         */
        protected AbstractNameError(String message) {
            super(message);
        }

        protected AbstractNameError(String message, Throwable cause) {
            super(message, cause);
        }

        /**
         * Subclasses inherit this method, so the outer visitor always gets the AbstractNameError
         * overload for them. Telling the kinds apart requires a second call to
         * acceptNameErrorVisitor.
         */
        @Override
        public void accept(DomainErrorVisitor visitor) {
            visitor.visit(this);
        }

        /**
         * Each concrete name error implements this by calling visitor.visit(this), which selects
         * the overload for its own type.
         */
        public abstract void acceptNameErrorVisitor(Visitor visitor);

        /**
         * One overload for each of the three name errors declared in this class. A new name error
         * needs a new overload here.
         */
        public interface Visitor {
            void visit(InvalidCharsInNameException invalidCharsInNameException);

            void visit(NameTooLongException nameTooLongException);

            void visit(EmptyNameException emptyNameException);
        }
    }
}
