/*
 * Holds and checks the settings of a transfer to a virtual agent: which provider and project to
 * reach, which variables carry data out and back, how many minutes the interaction may stay there,
 * and which auth profile connects. The setters fill the fields. validate then checks them in a
 * fixed order and throws the first failure as one of the nested exception types. getVariablesInUse
 * serves both the owner-script check inside validate and outside callers. The copy constructor
 * gives an instance with its own holder object, while the immutable strings are shared.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Transfer of the interaction to a virtual agent (IVA): the provider and project to reach, the
 * key-value list variables sent to it and filled from it, the longest time spent there, and the
 * auth profile used to connect.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IvaTransferModuleData extends ModuleData {

    /** Bounds of the time with the IVA, in minutes. */
    public static final int MIN_MAX_TIME = 1;
    /**
     * The default equals the upper bound, so a new instance passes the range check in validate
     * without the time ever being set.
     */
    public static final int MAX_MAX_TIME = 30;
    public static final int DEFAULT_MAX_TIME = 30;

    public static class ProjectNameNotSpecifiedException extends ModuleDataException {
    }

    public static class ProviderNotSpecifiedException extends ModuleDataException {
    }

    public static class SendDataVariableNotSpecified extends ModuleDataException {
    }

    public static class ReceiveDataVariableNotSpecified extends ModuleDataException {
    }

    /**
     * Carries the allowed bounds, so a handler can report the range (1 to 30 minutes) instead of
     * only saying the value is wrong.
     */
    public static class MaxTimeInvalid extends ModuleDataException {
        private final int min;
        private final int max;

        public MaxTimeInvalid(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    private String projectName;
    private String provider;
    private boolean sendData;
    private String sendDataVariable;
    private boolean receiveData;
    private String receiveDataVariable;
    private int maxTime = DEFAULT_MAX_TIME;
    private ExternalObjectHolder authProfileHolder;

    public IvaTransferModuleData() {
    }

    public IvaTransferModuleData(IvaTransferModuleData other) {
        super(other);
        projectName = other.projectName;
        provider = other.provider;
        sendData = other.sendData;
        sendDataVariable = other.sendDataVariable;
        receiveData = other.receiveData;
        receiveDataVariable = other.receiveDataVariable;
        maxTime = other.maxTime;
        // A new holder is built from the source's, so the copy and the source never point to the
        // same holder object; a null holder stays null.
        authProfileHolder = other.authProfileHolder == null ? null : new ExternalObjectHolder(other.authProfileHolder);
    }

    @Override
    public void validate(IVRScript owner) throws ModuleDataException {
        // Checks run in this order and stop at the first failure: with both the project name and
        // the provider blank, only ProjectNameNotSpecifiedException is thrown.
        if (isBlank(projectName)) {
            throw new ProjectNameNotSpecifiedException();
        }
        if (isBlank(provider)) {
            throw new ProviderNotSpecifiedException();
        }
        // The variable is required only while sending is switched on; a name left behind after
        // switching it off is not checked.
        if (sendData && isBlank(sendDataVariable)) {
            throw new SendDataVariableNotSpecified();
        }
        if (receiveData && isBlank(receiveDataVariable)) {
            throw new ReceiveDataVariableNotSpecified();
        }
        // Inclusive range: 1 and 30 pass, 0 and 31 throw.
        if (maxTime < MIN_MAX_TIME || maxTime > MAX_MAX_TIME) {
            throw new MaxTimeInvalid(MIN_MAX_TIME, MAX_MAX_TIME);
        }
        // Without an owner script only the local checks above run, since variable existence needs
        // the script's variable list.
        if (owner != null) {
            for (String variable : getVariablesInUse()) {
                if (!owner.hasVariable(variable)) {
                    throw new VariableDoesNotExistException(variable);
                }
            }
        }
    }

    private static boolean isBlank(String s) {
        // Whitespace-only text counts as blank, so a project name of "  " is rejected.
        return s == null || s.trim().length() == 0;
    }

    @Override
    public Collection<String> getVariablesInUse() {
        Collection<String> result = new ArrayList<String>();
        // A name is listed only while its flag is on and it is not null; if sending and receiving
        // use one variable, it appears twice, since the list keeps repeats.
        if (sendData && sendDataVariable != null) {
            result.add(sendDataVariable);
        }
        if (receiveData && receiveDataVariable != null) {
            result.add(receiveDataVariable);
        }
        // The auth profile adds a variable only when the holder reports a variable as selected and
        // names one.
        if (authProfileHolder != null && authProfileHolder.isVarSelected() && authProfileHolder.getVariableName() != null) {
            result.add(authProfileHolder.getVariableName());
        }
        return result;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public boolean isSendData() {
        return sendData;
    }

    public void setSendData(boolean sendData) {
        this.sendData = sendData;
    }

    public String getSendDataVariable() {
        return sendDataVariable;
    }

    public void setSendDataVariable(String sendDataVariable) {
        this.sendDataVariable = sendDataVariable;
    }

    public boolean isReceiveData() {
        return receiveData;
    }

    public void setReceiveData(boolean receiveData) {
        this.receiveData = receiveData;
    }

    public String getReceiveDataVariable() {
        return receiveDataVariable;
    }

    public void setReceiveDataVariable(String receiveDataVariable) {
        this.receiveDataVariable = receiveDataVariable;
    }

    /**
     * The longest time the interaction stays with the IVA, in minutes.
     */
    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        // No range check here; an out-of-range time is caught only by validate.
        this.maxTime = maxTime;
    }

    public ExternalObjectHolder getAuthProfileHolder() {
        return authProfileHolder;
    }

    public void setAuthProfileHolder(ExternalObjectHolder authProfileHolder) {
        this.authProfileHolder = authProfileHolder;
    }

    @Override
    public String toString() {
        // The auth profile holder is left out of this text.
        return "{projectName=" + projectName + ", provider=" + provider + ", sendData=" + sendData
                + ", sendDataVariable=" + sendDataVariable + ", receiveData=" + receiveData
                + ", receiveDataVariable=" + receiveDataVariable + ", maxTime=" + maxTime + '}';
    }
}
