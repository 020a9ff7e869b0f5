/*
 * Backs the IVR script settings dialog for icons at three sizes, the shortcut flag, ownership with
 * a View/Copy permission, and the maximum IVR timeout. create loads the stored icon value and
 * ownership, or defaults when none are stored. It turns icon bytes into Swing icons, using bundled
 * images for missing sizes, and registers an icon-update listener that destroy removes. Edits stay
 * in the model: hasChanges compares them with storage, validate requires all three icon sizes
 * while the shortcut is on, and save writes the icon bytes into the icon value and the timeout
 * into the script model. Ownership is read through sanitizeOwnershipInfo, which drops View/Copy
 * when ownership is not selected.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.config.AdminInfo;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ivr.common.IconSize;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IvrMiscDialogModel extends AbstractDialogModel implements IvrSettingsModel {
    private static final Logger LOG = new Logger(IvrMiscDialogModel.class);

    /**
     * Bundled images used when the icon value has no bytes for a size; they go into icons only,
     * never into iconsBytes, so a default never counts as a set icon.
     */
    private static final String DEFAULT_SMALL_ICON_PATH = "resources/images/ivr/ForeignScript/24.png"; 
    private static final String DEFAULT_MEDIUM_ICON_PATH = "resources/images/ivr/ForeignScript/32.png";
    private static final String DEFAULT_BIG_ICON_PATH = "resources/images/ivr/ForeignScript/48.png";

    /**
     * Images to display for each size; after construction every IconSize has an entry, either
     * decoded bytes or a bundled default.
     */
    private final Map<IconSize, Icon> icons;	
    /**
     * Raw bytes for the sizes actually supplied; save, hasIconsChanged and validate read only this
     * map.
     */
    private final EnumMap<IconSize,byte[]> iconsBytes;

    private final IvrScriptOwnershipService ownershipService;
    private final AdminInfo adminInfo;
    /**
     * Working icon value; it is replaced when storage reports an update for the same id.
     */
    private IvrScriptIconValue iconValue;
    private boolean isUseShortcut;
    private final ReadOnlyObjectStorage<IvrScriptIconValue> iconStorage;	
    private final IvrScriptOwnershipValue ownershipInfo;
    private final ObjectEventListener iconUpdateListener;
    private final IVRScriptModel scriptModel;
    /**
     * Edited timeout; hasChanges compares it with the script model's timeout, and only save writes
     * it back.
     */
    private long maxIvrTimeout;
    
    /**
     * Both maps must exist before downloadIconsFrom fills them; the listener is only created here
     * and is registered by create.
     */
    private IvrMiscDialogModel(Long scriptId, ReadOnlyObjectStorage<IvrScriptIconValue> iconStorage, IvrScriptOwnershipService ownershipService, AdminInfo adminInfo, IVRScriptModel scriptModel){
        icons = new EnumMap<IconSize, Icon>(IconSize.class);
        iconsBytes = new EnumMap<IconSize,byte[]>(IconSize.class);
        
        iconValue = getExistingOrCreateDefaultIcon(scriptId, iconStorage);
        ownershipInfo = getExistingOrCreateDefaultOwnership(scriptId, ownershipService, adminInfo);
        isUseShortcut = iconValue.isUseShortcut();

        this.iconStorage = iconStorage;
        this.ownershipService = ownershipService;
        this.adminInfo = adminInfo;
        downloadIconsFrom(iconValue);	
        iconUpdateListener = createIconUpdateEventListener();
        
        this.scriptModel = scriptModel;
        this.maxIvrTimeout = scriptModel.getTimeout();
    }

    /**
     * Registers the listener only after the constructor finishes, so it never runs on a half-built
     * model; callers pair this with destroy.
     */
    public static IvrMiscDialogModel create(Long scriptId, ReadOnlyObjectStorage<IvrScriptIconValue> iconStorage, IvrScriptOwnershipService ownershipService, AdminInfo adminInfo, IVRScriptModel scriptModel){
        IvrMiscDialogModel model =  new IvrMiscDialogModel(scriptId, iconStorage, ownershipService, adminInfo, scriptModel);
        Notificator.getObjectEventListeners().addListener(ObjectType.IVR_SCRIPT_ICON, model.iconUpdateListener);
        return model;
    }

    /**
     * Reacts only to updates whose id matches the current icon value's id; updates for other
     * scripts are ignored.
     */
    private ObjectEventListener createIconUpdateEventListener() {
        return new ObjectEventListenerAdapter() {
            @Override
            public void onObjectUpdated(ObjectType type, Long id) {
                if(id.equals(iconValue.getId())) {
                    // Only iconValue is replaced; icons and iconsBytes keep what the dialog
                    // already holds. A null lookup result is logged and the old value is kept.
                    updateIconValue(iconStorage.findById(id));
                }
            } 
        };
    }

    /**
     * Returns the stored value passed through SerializableObject.copy, or a new value keyed by
     * scriptId when storage has none.
     */
    private static IvrScriptIconValue getExistingOrCreateDefaultIcon(Long scriptId, ReadOnlyObjectStorage<IvrScriptIconValue> iconStorage) {
        IvrScriptIconValue iconValue = iconStorage.findById(scriptId);
        if (iconValue == null) {
            return new IvrScriptIconValue(scriptId);
        } else {
            return SerializableObject.copy(iconValue);
        }
    }

    /**
     * Uses the stored ownership wrapped in a new value; with none stored, it falls back to the
     * default for the current admin user.
     */
    private static IvrScriptOwnershipValue getExistingOrCreateDefaultOwnership(Long scriptId, IvrScriptOwnershipService ownershipService, AdminInfo adminInfo) {
        IvrScriptOwnershipValue ownershipInfo = ownershipService.getScriptOwnership(scriptId);
        if (ownershipInfo != null) {
            return new IvrScriptOwnershipValue(ownershipInfo);
        } else {
            return createDefaultOwnershipInfo(scriptId, adminInfo);
        }
    }

    /**
     * Default owned by the current admin with state NOBODY and no permissions; hasOwnershipChanged
     * builds the same default when nothing is stored.
     */
    private static IvrScriptOwnershipValue createDefaultOwnershipInfo(Long scriptId, AdminInfo adminInfo) {
        return new IvrScriptOwnershipValue(scriptId, adminInfo.getUserId(), adminInfo.getUserName(), IvrScriptOwnershipValue.OwningState.NOBODY, EnumSet.noneOf(IvrScriptPermission.class));
    }
    
    boolean isOwnershipSelected() {
        return ownershipInfo.getOwningState().equals(IvrScriptOwnershipValue.OwningState.OWNER);
    }

    /**
     * Only the user recorded in the ownership value may toggle it; for a default that is the
     * current admin. Objects.equals tolerates null ids.
     */
    boolean isOwnershipEnabled() {
        return Objects.equals(adminInfo.getUserId(), ownershipInfo.getUserId());
    }

    void setOwnershipSelected(boolean enabled) {
        ownershipInfo.setOwningState(enabled ? IvrScriptOwnershipValue.OwningState.OWNER : IvrScriptOwnershipValue.OwningState.NOBODY);
    }

    /**
     * Replaces the whole permission set, so {CAN_READ, CAN_WRITE} becomes {} when disabled and
     * {CAN_READ} when enabled.
     */
    void setViewCopyPermissionsSelected(boolean enabled) {
        ownershipInfo.setPermissions(enabled ? EnumSet.of(IvrScriptPermission.CAN_READ) : EnumSet.noneOf(IvrScriptPermission.class));
    }

    /**
     * A CAN_READ left over while the state is NOBODY reads as unselected.
     */
    boolean isViewCopyPermissionsSelected() {
        return isOwnershipSelected() && hasViewCopyPermissions();
    }

    /**
     * Enabled only for the recorded user, and only while OWNER is selected.
     */
    boolean isViewCopyPermissionsEnabled() {
        return isOwnershipEnabled() && isOwnershipSelected();
    }

    private boolean hasViewCopyPermissions() {
        return ownershipInfo.hasPermissions(IvrScriptPermission.CAN_READ);
    }
    
    private void updateIconValue(IvrScriptIconValue newValue) {
        LOG.entering("updateIconValue", new Object[]{newValue});
        if (newValue != null) {
            iconValue = SerializableObject.copy(newValue);
        } else {
            LOG.error("IVRIconScript storage returns NULL value");
        }
    }

    /**
     * Returns the working object itself, so a caller's changes to it reach save.
     */
    public IvrScriptIconValue getScriptIconValue() {	
        return iconValue;
    }

    public IvrScriptOwnershipValue getScriptOwnershipValue() {
        return sanitizeOwnershipInfo(ownershipInfo);
    }
    
    /**
     * For an orphan ownership, the user name is formatted into the uneditable-owner text;
     * otherwise the plain name is returned.
     */
    public String getOwnerName() {
        if (ownershipService.isOrphanOwnership(ownershipInfo)) {
            return MessageFormat.format(Strings.TEXT_UNEDITABLE_IVR_SCRIPT_OWNER_NAME, ownershipInfo.getUserName());
        } else {
            return ownershipInfo.getUserName();
        }
    }
    
    @Override	
    public void save() throws ModelException {
        LOG.entering("save", new Object[0]);	
        uploadIconsTo(iconValue);	
        scriptModel.setTimeout(maxIvrTimeout);
    }		

    /**
     * A size with no bytes is set to null on the value.
     */
    private void uploadIconsTo(IvrScriptIconValue value){
        value.setSmallIcon(getRawIcon(IconSize.SMALL));
        value.setMediumIcon(getRawIcon(IconSize.MEDIUM));
        value.setLargeIcon(getRawIcon(IconSize.LARGE));
    }

    /**
     * Stored bytes are decoded and recorded for each size; a missing size gets only the bundled
     * image.
     */
    private void downloadIconsFrom(IvrScriptIconValue value) {
        loadDefaultIconIfNull(IconSize.SMALL, value.getSmallIcon(), DEFAULT_SMALL_ICON_PATH);
        loadDefaultIconIfNull(IconSize.MEDIUM, value.getMediumIcon(), DEFAULT_MEDIUM_ICON_PATH);
        loadDefaultIconIfNull(IconSize.LARGE, value.getLargeIcon(), DEFAULT_BIG_ICON_PATH);
    }

    private void loadDefaultIconIfNull(IconSize iconSize, byte[] rawIcon, String defaultIconPath) { 	
        if (rawIcon != null) {	
            updateIcon(iconSize, rawIcon);	
        } else {	
            icons.put(iconSize, CCImageCache.getSingleton().getIcon(defaultIconPath));	
        }	
    }	

    /**
     * Turning the shortcut off first writes the current bytes into iconValue, then clears
     * iconsBytes. Turning it on reloads them. Example: SMALL bytes set, then off, stores them in
     * iconValue and empties the map; then on restores SMALL. The icons map is not cleared.
     */
    public void setUseShortcut(boolean useShortcut){
        isUseShortcut = useShortcut;
        if(isUseShortcut){
            downloadIconsFrom(iconValue);
        }else{	
            uploadIconsTo(iconValue);
            iconsBytes.clear();
        }
    }

    public boolean isUseShortcut(){
        return isUseShortcut;
    }

    @Override
    public Collection<IdObject<Long>> getValueObjects() {
        List<IdObject<Long>> valueObjects = new ArrayList<IdObject<Long>>();
        valueObjects.add(iconValue);
        valueObjects.add(ownershipInfo);
        return valueObjects;
    }

    @Override
    public boolean hasChanges() {
        // Short-circuits in order: icons, then ownership, then timeout.
        return hasIconsChanged() || hasOwnershipChanged() || maxIvrTimeout != scriptModel.getTimeout();
    }

    /**
     * Compares each size with Arrays.equals, where null equals null. Example: stored SMALL bytes
     * with none in the map counts as changed. When nothing is stored, the result is just the
     * shortcut flag.
     */
    public boolean hasIconsChanged() {
        IvrScriptIconValue cachedIcon = iconStorage.findById(iconValue.getId());
        if (cachedIcon != null) {
            boolean allSameIcons = isSameIcon(cachedIcon.getSmallIcon(), getRawIcon(IconSize.SMALL)) 
                    && isSameIcon(cachedIcon.getMediumIcon(), getRawIcon(IconSize.MEDIUM)) 
                    && isSameIcon(cachedIcon.getLargeIcon(), getRawIcon(IconSize.LARGE));
            return !allSameIcons;
        } else {
            return isUseShortcut;
        }
    }

    /**
     * Compares the sanitized value with the stored value or the default. Example: state NOBODY
     * with CAN_READ sanitizes to NOBODY with {}, which equals the default, so there is no change.
     */
    public boolean hasOwnershipChanged() {
        Long scriptId = ownershipInfo.getId();
        IvrScriptOwnershipValue cachedOwnershipInfo = ownershipService.getScriptOwnership(scriptId);
        if (cachedOwnershipInfo != null) {
            return !Objects.equals(cachedOwnershipInfo, sanitizeOwnershipInfo(ownershipInfo));
        } else {
            IvrScriptOwnershipValue defaultOwnership = createDefaultOwnershipInfo(scriptId, adminInfo);
            return !Objects.equals(defaultOwnership, sanitizeOwnershipInfo(ownershipInfo));
        }
    }
    
    /**
     * The test reads the model's own ownershipInfo, not the parameter; both callers pass
     * ownershipInfo. A new value is built only when the permission must be dropped; otherwise the
     * same object is returned.
     */
    private IvrScriptOwnershipValue sanitizeOwnershipInfo(IvrScriptOwnershipValue currOwnership) {
        if (!isOwnershipSelected() && hasViewCopyPermissions()) {
            IvrScriptOwnershipValue ownershipCopy = new IvrScriptOwnershipValue(currOwnership);
            // without ownership the View/Copy permission is silently dropped
            ownershipCopy.setPermissions(EnumSet.noneOf(IvrScriptPermission.class));
            return ownershipCopy;
        }
        return currOwnership;
    }

    @Override
    public void validate() throws ModelException {
        LOG.entering("validate", new Object[0]);
        if (isUseShortcut && !allIconSizesSet()) {
            throw new ModelException(Strings.TEXT_ERROR_NOT_ALL_IVR_ICONS_SET, this);
        }
    }

    @Override
    public void destroy() {
        LOG.entering("dispose", new Object[0]);
        Notificator.getObjectEventListeners().removeListener(ObjectType.IVR_SCRIPT_ICON, iconUpdateListener);
    }


    /**
     * Loops over every IconSize value, so a new size would also need bytes to pass validation.
     */
    private boolean allIconSizesSet() {
        for (IconSize iconSize : IconSize.values()) {
            if (getRawIcon(iconSize) == null) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSameIcon(byte[] cachedIcon, byte[] currentIcon) {
        return Arrays.equals(cachedIcon, currentIcon);
    }

    /**
     * The result may be a bundled default rather than user-supplied bytes.
     */
    public Icon getIcon(IconSize size){
        return icons.get(size);	
    }	

    private byte[] getRawIcon(IconSize size){ 	
        return iconsBytes.get(size);	
    }	

    /**
     * Null is ignored, so this cannot clear a size; when given bytes, it sets the bytes and the
     * image together.
     */
    void updateIcon(IconSize size, byte[] rawIcon){
        if(rawIcon != null){	
            iconsBytes.put(size, rawIcon);
            icons.put(size, new ImageIcon(rawIcon));	
        }	
    }	

    /**
     * Accepts the value without a range check; it reaches the script model only on save.
     */
    public void setMaxIvrTimeout(long timeout) {
        this.maxIvrTimeout = timeout;
    }
    
    public long getMaxIvrTimeout() {
        return maxIvrTimeout;
    }
}
