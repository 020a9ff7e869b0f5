package com.syratec.cc.ui.admin.node.dialog;

import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.ItemNodeWrongNameException;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Model for dialogs with view item value
 * Works with copy of old value.
 */
public abstract class ItemNodeDialogModel<T extends NamedIdObject<Long>> extends AbstractValueDialogModel<T> implements NamedIdObject<Long>, WindowListener {

    private static final Logger LOG = new Logger(ItemNodeDialogModel.class);

    private final Validator<String, KnownException> nameValidator;
    private ObjectStorageChangeListener<T> itemNodeObjectChangeListener;

    protected final CCAdministrator admin;
    protected T value;

    /**
     * @param value         model value
     * @param nameValidator name validator
     * @param admin         administrator
     */
    protected ItemNodeDialogModel(T value, Validator<String, KnownException> nameValidator,
                                  CCAdministrator admin) {
        super(value);
        LOG.entering("<init>", value, nameValidator, admin);
        this.nameValidator = nameValidator;
        this.admin = admin;
        // The editable copy must exist before any getter is used; getId and getName read value.
        onValueChanged();
    }

    /**
     * @return object storage for listening its changes
     */
    protected abstract ObjectStorage<T> getObjectStorage();

    /**
     * Creates subscription to external changes
     */
    protected void createSubscription() {
        // The proxy delivers storage events on the Swing thread. The listener is kept in a field
        // because the storage only holds it weakly, and dropping the field would let it be
        // collected.
        itemNodeObjectChangeListener = SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<T>() {
            public void onObjectStorageChanged(ObjectStorageChangeEvent<T> objectStorage) {
                // Only events that touch this item's id reset the value; other updates are
                // ignored.
                if (objectStorage.getIds().contains(getId())) {
                    onValueObjectCacheUpdate(objectStorage.findById(getId()), objectStorage.getUser());
                }
            }
        });
        getObjectStorage().addWeakListener(itemNodeObjectChangeListener);
    }

    /**
     * Closes subscription to external changes
     */
    protected void closeSubscription() {
        getObjectStorage().removeWeakListener(itemNodeObjectChangeListener);
    }

    /**
     * Called when the object from {@link ObjectStorage} which is currently used by this dialog has been updated.
     *
     * @param objectStorage updated from {@link ObjectStorage} object
     */
    protected void onValueObjectCacheUpdate(T objectStorage, RoledId author) {
        LOG.entering("onValueObjectCacheUpdate", objectStorage, author);
        // An outside update replaces the value, so unsaved edits in this dialog can be
        // overwritten.
        setValue(objectStorage);
    }

    /**
     * This call notifies that value has change.
     * In response value resets
     */
    protected void onValueChanged() {
        this.value = SerializableObject.copy(getOldValue());
    }

    @Override
    public Long getId() {
        return value.getId();
    }

    @Override
    public String getName() {
        return value.getName();
    }

    public boolean isNewItem() {
        // An id of -1 marks an item not yet stored. A null old id would fail on unboxing here.
        return getOldValue().getId() == -1;
    }

    /**
     * Gets the new component value: it is old one changed by the correspond component
     *
     * @return new value of the component
     */
    @Override
    protected T createNewValue() throws ModelException {
        LOG.entering("createNewValue");
        try {
            // The name is validated for new items or when it changes other than by case; for
            // example, "Sales" to "sales" skips validation.
            if (isNewItem() || !getOldValue().getName().toLowerCase().equals(value.getName().toLowerCase())) {
                nameValidator.validate(value.getName());
            }
        } catch (KnownException e) {
            // A validator failure becomes ItemNodeWrongNameException with the same message.
            throw new ItemNodeWrongNameException(e.getMessage());
        }
        return value;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        // Subscription is tied to the window lifetime: it opens on windowOpened and closes on
        // windowClosed.
        createSubscription();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        closeSubscription();
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowClosing(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }
}
