/*
 * Enumerates the three answering-machine action types, maps each to its wire string for Jackson
 * and lets callers branch by type through a visitor instead of a switch. fromDomain derives a type
 * from a domain disposition by checking which voice-message fields are filled, and fromString
 * parses the JSON value through a lookup map built when the class loads.
 */
package com.syratec.ws.admin.rest.api.dispositions.model;

import com.syratec.cc.interfaces.PDDispositionFullValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AllArgsConstructor
public enum RAnsweringMachineActionType {

  /**
   * Each constant overrides accept to call its own visitor method, so adding a constant means
   * adding a method to Visitor as well.
   */
  PLAY_PROMPT(Constants.PLAY_PROMPT) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitPlayPrompt(this);
    }
  },
  PLAY_IVR_SCRIPT(Constants.PLAY_IVR_SCRIPT) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitPlayScript(this);
    }
  },
  DO_NOT_LEAVE_MESSAGE(Constants.DO_NOT_LEAVE_MESSAGE) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitDoNotLeaveMessage(this);
    }
  };

  public interface Visitor<T> {
    T visitPlayPrompt(RAnsweringMachineActionType type);

    T visitPlayScript(RAnsweringMachineActionType type);

    T visitDoNotLeaveMessage(RAnsweringMachineActionType type);
  }

  private final String value;
  /**
   * Keyed by each constant's wire value and filled by the static block below, before any
   * fromString call can run.
   */
  private static final Map<String, RAnsweringMachineActionType> CONSTANTS = new HashMap<>();

  public static class Constants {
    public static final String PLAY_PROMPT = "PLAY_PROMPT";
    public static final String PLAY_IVR_SCRIPT = "PLAY_IVR_SCRIPT";
    public static final String DO_NOT_LEAVE_MESSAGE = "DO_NOT_LEAVE_MESSAGE";

    private Constants() {}
  }

  static {
    for (RAnsweringMachineActionType c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  /**
   * Null input gives empty; with no prompt and no IVR it is DO_NOT_LEAVE_MESSAGE; when an IVR is
   * set it wins even if a prompt is also set, so both present yields PLAY_IVR_SCRIPT.
   */
  public static Optional<RAnsweringMachineActionType> fromDomain(PDDispositionFullValue domainDisposition) {
    if (domainDisposition == null) {
      return Optional.empty();
    }

    if (domainDisposition.getPromptForLeaveVoiceMessage() == null && domainDisposition.getIvrForLeaveVoiceMessage() == null) {
      return Optional.of(DO_NOT_LEAVE_MESSAGE);
    } else if (domainDisposition.getIvrForLeaveVoiceMessage() != null) {
      return Optional.of(PLAY_IVR_SCRIPT);
    } else if (domainDisposition.getPromptForLeaveVoiceMessage() != null) {
      return Optional.of(PLAY_PROMPT);
    }
    return Optional.empty();
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  /**
   * Lookup is an exact, case-sensitive match: "play_prompt" or a null string throws
   * IllegalArgumentException rather than returning null.
   */
  @JsonCreator
  public static RAnsweringMachineActionType fromString(String string) {
    RAnsweringMachineActionType status = CONSTANTS.get(string);
    if (status == null) {
      throw new IllegalArgumentException(string + " has no corresponding value");
    }
    return status;
  }

  public abstract <T> T accept(Visitor<T> visitor);
}
