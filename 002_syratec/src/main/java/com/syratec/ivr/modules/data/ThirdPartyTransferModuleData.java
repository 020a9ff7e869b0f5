/*
 * Configures a module that transfers the call to a third-party number, given either as a constant
 * or as a script variable, with optional recording and an optional return to the script
 * afterwards. When return is on, data can be sent to and received from the third party through
 * named variables. In that case the call time and ringing time are bounded by the constants at the
 * top of the class. validate checks these settings in a fixed order and throws the first matching
 * exception, where each exception class names one failure. getVariablesInUse lists the variables
 * that the same settings read. The number format used to check a constant number comes from this
 * object, the owning script or the library default.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ThirdPartyTransferModuleData extends ModuleData
{
  /**
   * Limits and defaults are in seconds; the call-time default is 5 * 60 = 300 s. validate accepts
   * both ranges inclusive, so 3600 passes while 3601 fails.
   */
  public static final int MIN_TIMEOUT_OF_3RD_PARTY_CALL_SEC = 1;
  public static final int MAX_TIMEOUT_OF_3RD_PARTY_CALL_SEC = 3600;
  public static final int DEF_TIMEOUT_OF_3RD_PARTY_CALL_SEC = 5 * 60;

  public static final int MIN_RINGING_TIMEOUT_SEC = 1;
  public static final int MAX_RINGING_TIMEOUT_SEC = 30;
  public static final int DEF_RINGING_TIMEOUT_SEC = 10;

  public static final String DEF_TERMINATION_DIGIT = "";

  public ValueHolder thirdPartyNumber = new ValueHolder(new StringValue(false, ""), "", false);
  public boolean isRecordingEnabled = false;
  private boolean returnAfter3rdParty;
  private boolean send3rdParty;
  private String send3rdPartyVariable;
  private boolean receive3rdParty;
  private String receive3rdPartyVariable;
  private int maxTimeOf3rdParty = DEF_TIMEOUT_OF_3RD_PARTY_CALL_SEC;
  private String digitToInterrupt3rdParty = DEF_TERMINATION_DIGIT;
  private int ringingTimeout = DEF_RINGING_TIMEOUT_SEC;
  /**
   * Neither serialized nor set by the copy constructor; when null, getNumberFormat falls back to
   * the script's format or the default.
   */
  @XmlTransient
  private PhoneUtils.NumberFormat numberFormat;

  public ThirdPartyTransferModuleData() {
    // Only this constructor sets the disposition here; the copy constructor does not assign it
    // directly.
    dispo = new ExternalObject(-23L, "Transferred To 3rd Party");
  }

  public ThirdPartyTransferModuleData(ThirdPartyTransferModuleData other) {
    super(other);
    // The number holder is cloned, so the copy can change mode or value on its own.
    this.thirdPartyNumber = (ValueHolder) other.thirdPartyNumber.clone();
    this.isRecordingEnabled = other.isRecordingEnabled;
    this.returnAfter3rdParty = other.returnAfter3rdParty;
    this.send3rdParty = other.send3rdParty;
    this.send3rdPartyVariable = other.send3rdPartyVariable;
    this.receive3rdParty = other.receive3rdParty;
    this.receive3rdPartyVariable = other.receive3rdPartyVariable;
    this.maxTimeOf3rdParty = other.maxTimeOf3rdParty;
    this.digitToInterrupt3rdParty = other.digitToInterrupt3rdParty;
    this.ringingTimeout = other.ringingTimeout;
  }

  @Override
  public String toString() {
    return "thirdPartyNumber=" + thirdPartyNumber +
            " isRecordingEnabled=" + isRecordingEnabled;
  }

  public static class ThirdPartyNumberVariableNotSpecifiedException extends ModuleDataException {
  }

  public static class ThirdPartyNumberConstantNotSpecified extends ModuleDataException {
    @Override
    public String getMessage() {
      // The message is built from the module name that the base exception holds.
      return "Third party number constant not specified in module " + getModuleName();
    }

  }

  public static class ThirdPartyNumberConstantInvalidException extends ModuleDataException {
  }

  public static class ThirdPartyNumberPrefixedByOne extends ModuleDataException {
  }

  public static class ThirdPartySendDataVariableNotSpecified extends ModuleDataException {
  }

  public static class ThirdPartyReceiveDataVariableNotSpecified extends ModuleDataException {
  }

  /**
   * Lombok-generated equals and hashCode compare min and max, so two instances with the same
   * bounds are equal; the bounds let a caller show the allowed range.
   */
  @EqualsAndHashCode
  @ToString
  public static final class ThirdPartyMaxTimeOfCallInvalid extends ModuleDataException {
    private final int min;
    private final int max;

    public ThirdPartyMaxTimeOfCallInvalid(int min, int max) {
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

  @EqualsAndHashCode
  @ToString
  public static final class ThirdPartyRingingTimeoutInvalid extends ModuleDataException {
    private final int min;
    private final int max;

    public ThirdPartyRingingTimeoutInvalid(int min, int max) {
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

  @Override
  public void validate(IVRScript owner) throws ModuleDataException
  {
    // Variable mode needs a name. Because this check runs first, the lookup further down never
    // gets a null name.
    if(thirdPartyNumber.isVariableSelected() && thirdPartyNumber.getVariableName() == null) {
      throw new ThirdPartyNumberVariableNotSpecifiedException();
    }
    if(!thirdPartyNumber.isVariableSelected()) {
      if (thirdPartyNumber.getConstantValue() == null) {
        throw new ThirdPartyNumberConstantNotSpecified();
      }
      // The constant is trimmed before the leading-digit test, so " 15551234" is rejected as
      // prefixed by 1, while the validity check below receives the untrimmed string.
      if (thirdPartyNumber.getConstantValue().convertToString().trim().startsWith("1")) {
        throw new ThirdPartyNumberPrefixedByOne();
      }
      // Validity depends on the format chosen by getNumberFormat, so the same constant can pass
      // under one script's format and fail under another's.
      if (!PhoneUtils.Dnis.isValid(thirdPartyNumber.getConstantValue().convertToString(), true, getNumberFormat(owner))) {
        throw new ThirdPartyNumberConstantInvalidException();
      }
    }
    // Existence is checked only when an owner script is given; without one, a named variable
    // passes unchecked.
    if(owner != null && thirdPartyNumber.isVariableSelected() && !owner.hasVariable(thirdPartyNumber.getVariableName())) {
      throw new VariableDoesNotExistException(thirdPartyNumber.getVariableName());
    }
    // The send and receive variables are checked only when the call returns to the script;
    // otherwise the flags and names are ignored even if set.
    if (send3rdParty && returnAfter3rdParty){
      if (send3rdPartyVariable == null){
        throw new ThirdPartySendDataVariableNotSpecified();
      }
      if (owner != null && !owner.hasVariable(send3rdPartyVariable)){
        throw new VariableDoesNotExistException(send3rdPartyVariable);
      }
    }
    if (receive3rdParty && returnAfter3rdParty){
      if (receive3rdPartyVariable == null){
        throw new ThirdPartyReceiveDataVariableNotSpecified();
      }
      if (owner != null && !owner.hasVariable(receive3rdPartyVariable)){
        throw new VariableDoesNotExistException(receive3rdPartyVariable);
      }
    }
    // Both limits are enforced only when returning. For example, maxTimeOf3rdParty 0 throws
    // ThirdPartyMaxTimeOfCallInvalid(1, 3600), and ringingTimeout 31 throws
    // ThirdPartyRingingTimeoutInvalid(1, 30).
    if (returnAfter3rdParty) {
      if (maxTimeOf3rdParty < MIN_TIMEOUT_OF_3RD_PARTY_CALL_SEC
              || maxTimeOf3rdParty > MAX_TIMEOUT_OF_3RD_PARTY_CALL_SEC) {
        throw new ThirdPartyMaxTimeOfCallInvalid(MIN_TIMEOUT_OF_3RD_PARTY_CALL_SEC, MAX_TIMEOUT_OF_3RD_PARTY_CALL_SEC);
      }
      if (ringingTimeout < MIN_RINGING_TIMEOUT_SEC
              || ringingTimeout > MAX_RINGING_TIMEOUT_SEC) {
        throw new ThirdPartyRingingTimeoutInvalid(MIN_RINGING_TIMEOUT_SEC, MAX_RINGING_TIMEOUT_SEC);
      }
    }
  }

  @Override
  public Collection<String> getVariablesInUse() {
    // Starts from the prompt variables, then adds the number, send and receive variables under the
    // same flags validate checks. Because this is a list, one name used twice, such as the same
    // variable for send and receive, appears twice.
    ArrayList<String> variables = new ArrayList<String>(getVariablesInPrompts());
    if (thirdPartyNumber.isVariableSelected() && thirdPartyNumber.getVariableName() != null) {
      variables.add(thirdPartyNumber.getVariableName());
    }
    if (returnAfter3rdParty && send3rdParty && send3rdPartyVariable != null){
      variables.add(send3rdPartyVariable);
    }
    if (returnAfter3rdParty && receive3rdParty && receive3rdPartyVariable != null){
      variables.add(receive3rdPartyVariable);
    }
    return variables;
  }

  public void setNumberFormat(PhoneUtils.NumberFormat numberFormat) {
    this.numberFormat = numberFormat;
  }

  public boolean isReturnAfter3rdParty() {
    return returnAfter3rdParty;
  }

  public void setReturnAfter3rdParty(boolean returnAfter3rdParty) {
    this.returnAfter3rdParty = returnAfter3rdParty;
  }

  public boolean isSend3rdParty() {
    return send3rdParty;
  }

  public void setSend3rdParty(boolean send3rdParty) {
    this.send3rdParty = send3rdParty;
  }

  public boolean isReceive3rdParty() {
    return receive3rdParty;
  }

  public void setReceive3rdParty(boolean receive3rdParty) {
    this.receive3rdParty = receive3rdParty;
  }

  public int getMaxTimeOf3rdParty() {
    return maxTimeOf3rdParty;
  }

  public void setMaxTimeOf3rdParty(int maxTimeOf3rdParty) {
    this.maxTimeOf3rdParty = maxTimeOf3rdParty;
  }

  public String getDigitToInterrupt3rdParty() {
    return digitToInterrupt3rdParty;
  }

  public void setDigitToInterrupt3rdParty(String digitToInterrupt3rdParty) {
    this.digitToInterrupt3rdParty = digitToInterrupt3rdParty;
  }

  public String getSend3rdPartyVariable() {
    return send3rdPartyVariable;
  }

  public void setSend3rdPartyVariable(String send3rdPartyVariable) {
    this.send3rdPartyVariable = send3rdPartyVariable;
  }

  public String getReceive3rdPartyVariable() {
    return receive3rdPartyVariable;
  }

  public void setReceive3rdPartyVariable(String receive3rdPartyVariable) {
    this.receive3rdPartyVariable = receive3rdPartyVariable;
  }

  public int getRingingTimeout() {
    return ringingTimeout;
  }

  public void setRingingTimeout(int ringingTimeout) {
    this.ringingTimeout = ringingTimeout;
  }

  public boolean hasPromptToPlay() {
    // True only when a prompt exists and holds at least one element.
    return prompt != null && prompt.getPromptSize() > 0;
  }

  // Explicitly set format wins, then the script's, then the default
  private PhoneUtils.NumberFormat getNumberFormat(IVRScript owner) {
    if(numberFormat != null) {
      return numberFormat;
    }
    return owner != null ? owner.getNumberFormat() : PhoneUtils.DEFAULT_FORMAT;
  }
}
