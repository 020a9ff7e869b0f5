/*
 * Gathers limits and defaults for IVR script settings: digit entry, silence and tone times, queue,
 * ring and pause times, priority, announcements and callback timeouts, along with numeric status
 * codes. Fields of an interface are implicitly public, static and final, so they can be read
 * through the interface name or through any class that implements it.
 */
package com.syratec.ivr.common;

public interface IVRConstants {

  boolean CHECK_INTERNATIONAL = true;

  int MAX_BRANCH_NAME_SIZE = 35;
  int MIN_BRANCH_NAME_SIZE = 10;
  /**
   * The current branch-name size follows the minimum (10), not the maximum (35).
   */
  int CURR_BRANCH_NAME_SIZE = MIN_BRANCH_NAME_SIZE;
  int NUMBER_OF_BRANCHES = 100;

  int MAX_IF_ELSE_DIGITS = 255;
  int DEFAULT_MAX_DIGITS = 4;
  int MIN_NUMBER_DIGITS = 0;
  int MAX_NUMBER_DIGITS = 25;
  String DEFAULT_TERMINATION_DIGIT = "#";

  int DEFAULT_MAX_SILENCE = 2;
  int DEFAULT_MAX_TIME = 20;
  int DEFAULT_TONE_MAX_TIME = 8;
  int DEFAULT_TONE_MIN_TIME = 5;

  /**
   * Together with MIN_QUEUE_TIME this gives a range of 1 to 3599 seconds, one below
   * ONE_HOUR_QUEUE_TIME.
   */
  static final int MAX_QUEUE_TIME = 3599;
  static final int SKILL_TRANSFER_MAX_QUEUE_TIME = 60039;
  static final int MIN_QUEUE_TIME = 1;
  static final int DEFAULT_SKILL_TRANSFER_QUEUE_TIME = 600;
  static final int DEFAULT_AGENT_TRANSFER_QUEUE_TIME = 60;
  static final int DEFAULT_SKILL_TRANSFER_BUSY_UNAVAILABLE_QUEUE_TIME = 600; // 10 min
  static final int ONE_HOUR_QUEUE_TIME = 3600; // 1 hour

  int MAX_SKILL_TRANSFER_PAUSE_BEFORE_TRANSFER = 10;
  int MAX_AGENT_TRANSFER_PAUSE_BEFORE_TRANSFER = 20;
  int MIN_PAUSE_BEFORE_TRANSFER = 0;

  int MAX_RING_TIME = 60;
  int MIN_RING_TIME = 2;
  int DEFAULT_RING_TIME = 15;
  int DEFAULT_RING_TIME_IN_TCPA_MODE = 30;

  int MAX_PRIORITY = 100;
  int MIN_PRIORITY = 0;

  int ANNOUNCEMENTS_NUMBER = 5;

  int MIN_ANNOUNCEMENT_TIMEOUT = 0;
  int MAX_ANNOUNCEMENT_TIMEOUT = 3600;
  int DEFAULT_ANNOUNCEMENT_TIMEOUT = 1;

  // new IVR statuses
  int IVR_SCRIPT = 0;
  /**
   * BRANCH and AGENT_TRANSFER both have the value 1, so a comparison by number cannot tell them
   * apart.
   */
  int BRANCH = 1;
  int AGENT_TRANSFER = 1;

  // IVRScript statuses
  int IVR_SCRIPT_NEEDS_VERSION_UPDATE = 0;
  int IVR_SCRIPT_AUTO_UPDATED = 1;
  int IVR_SCRIPT_AUTO_ROLLED_BACK = 2;
  int IVR_SCRIPT_ROLLED_BACK_FORCIBLY = 3;

  public static final int MIN_CALLBACK_QUEUE_TIMEOUT_SEC = 30;       //30 sec
  public static final int MAX_CALLBACK_QUEUE_TIMEOUT_SEC = 864000;   //10 days
  public static final int DEFAULT_CALLBACK_QUEUE_TIMEOUT_SEC = 18000;   //5 hours

  public static final int MIN_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC = 5;   //5 sec
  public static final int MAX_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC = 60;   //60 sec;
  public static final int DEF_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC = MIN_CALLBACK_ENTER_DIGITS_MAX_TIME_SEC;   //5 sec

  /**
   * Holds the twelve DTMF keys (0-9, * and #), preceded by an empty entry, for 13 elements in all.
   */
  public static final String[] DTMF_DIGITS_PLUS_EMPTY_STRING = {"", "0", "1", "2", "3", "4", "5", "6",
          "7", "8", "9", "*", "#"};

}
