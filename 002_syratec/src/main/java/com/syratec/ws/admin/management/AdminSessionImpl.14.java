package com.syratec.ws.admin.management;
import com.syratec.cc.conf.ownership.Permission;
import com.syratec.cc.conf.ownership.Role;
import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.cc.interfaces.OwnershipException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.common.ScriptException;
import com.syratec.util.Logger;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.service.IvrIcons;
import com.syratec.ws.admin.service.IvrScriptDef;
import com.syratec.ws.admin.service.IvrScriptOwnership;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.IvrScriptOwnershipNotFoundException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ObjectAlreadyExistsException;
import com.syratec.ws.exceptions.ObjectInUseException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ObjectValidator;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.IOUtils;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {
    private final Logger log;

    private final CCOverallAdminSession session;

    private final ObjectValidator objectValidator;
    private final AdminSessionHelper helper;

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

}
