/*
 * Dialog model for editing a password policy on a private working PwdPolicy built from the value
 * passed in. onValueChanged rebuilds that working object from getOldValue(), and the constructor
 * calls it at once. The setters change the working object and notify listeners. getValue and
 * createNewValue return a new PwdPolicy built from it rather than the working object itself.
 * Optional entries are turned off by storing null and turned back on by restoring the entry's
 * default value.
 */
package com.syratec.cc.ui.admin.config;

import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.Objects;

class PasswordPoliciesModel extends AbstractValueDialogModel<PwdPolicy>
{
    private static final Logger LOG = new Logger(PasswordPoliciesModel.class);

    private PwdPolicy policy;

    /**
     * @param pwdPolicy initial password policy
     */
    public PasswordPoliciesModel(PwdPolicy pwdPolicy)
    {
        super(pwdPolicy, LOG);
        
        onValueChanged();
        // value is not changing here
        // but we need to immediately update internal state of model
    }

    /**
     * 
     * @param entry 
     */
    public Integer getPolicyEntryValue(PwdPolicyEntry entry)
    {
        return this.policy.getPolicyEntryValue(entry);
    }
    
    /**
     * 
     * @param entry 
     */
    public void setPolicyEntryValue(PwdPolicyEntry entry, Integer value) 
        throws PwdPolicyOutOfRangeValueException
    {
        LOG.entering("setPolicyEntryValue", new Object[] {entry, value});

        Integer curValue = policy.getPolicyEntryValue(entry);
        // Writes when the value differs or when the stored value is not valid for the entry; for
        // example, stored 5 and new 5, with 5 valid, skips both the write and the notification.
        if (!Objects.equals(curValue, value) || !entry.isValidValue(curValue))
        {
            this.policy.setPolicyEntryValue(entry, value);
            notifyListeners();
        }
    }
    
    public void setPolicyEntryEnabled(PwdPolicyEntry entry, boolean enabled) 
        throws PwdPolicyOutOfRangeValueException
    {
        LOG.entering("setPolicyEntryEnabled", new Object[] {entry, enabled});

        // Mandatory entries ignore this call entirely.
        if(!entry.isOptional())
            return;
        
        Integer value = this.policy.getPolicyEntryValue(entry);
        
        // Returns early when the entry is already in the requested state, so listeners are
        // notified only on an actual toggle.
        if(value != null && enabled) return;
        if(value == null && !enabled) return;
        
        
        if(value != null && !enabled)
            this.policy.setPolicyEntryValue(entry, null);

        if(value == null && enabled)
            this.policy.setPolicyEntryValue(entry, entry.getDefValue());
        
        notifyListeners();
    }

    /*
     * @see com.syratec.ui.mvc.AbstractValueDialogModel#getValue()
     */
    public PwdPolicy getValue()
    {
        return new PwdPolicy(this.policy);
    }

    /*
     * @see com.syratec.ui.mvc.AbstractValueDialogModel#createNewValue()
     */
    @Override
    protected PwdPolicy createNewValue() throws ModelException
    {
        return getValue();
    }

    /*
     * @see com.syratec.ui.mvc.AbstractValueDialogModel#onValueChanged()
     */
    protected void onValueChanged()
    {
        // create our own working copy of object
        this.policy = new PwdPolicy(getOldValue());
    }

}
