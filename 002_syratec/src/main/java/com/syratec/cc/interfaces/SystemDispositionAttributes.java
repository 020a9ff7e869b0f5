/*
 * Builds fixed lookup tables once, in the static initializer when the class loads, for disposition
 * ids: the attribute flag mask of each id, which disposition types it may take, whether it may be
 * edited, whether it has FTP settings and whether an agent may set it. Callers only read these
 * tables through the static lookup methods. Each lookup takes a boxed id and compares by value
 * through Long.equals, so a literal and a new Long of the same number match. Ids that are not
 * listed fall back to defaults: mask 0, editable, no FTP settings, not settable by an agent, and
 * every DispositionType allowed.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.CallConstants;
import com.syratec.util.FlagsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemDispositionAttributes implements CallConstants, DispositionAttributes
{
  /**
   * Keyed by disposition id; each value is the mask FlagsUtil.setFlags returns for the listed flag
   * positions, read only by getDispositionAttributesMask.
   */
  private static final Map<Long, Long> ATTRIBUTES_MASK;
  /**
   * Keyed by disposition id, with three cases for getAllowedDispositionType: a non-empty list is
   * returned as is, an empty list means no type is allowed and comes back as null, and a missing
   * key means every type.
   */
  private static final Map<Long, List<DispositionType>> ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION;
  private static final List<DispositionType> DEFAULT_ALLOWED_DISPOSITION_TYPES;
  /**
   * These lists stay mutable, but they are private and are only filled in the static block, so
   * their contents never change after class loading.
   */
  private static final List<Long> DO_NOT_EDIT;
  private static final List<Long> SYSTEM_DISPOSITIONS_WITH_FTP_SETTINGS;
  private static final List<Long> SYSTEM_DISPOSITIONS_SET_BY_AGENT;

  public static final long TO_REMOVE_CALL_RESULT_ASTERISK = -11;
  public static final long TO_REMOVE_CALL_RESULT_TIMEOUT = -13;

  public static final long DEFAULT_ATTRIBUTES_MASK = 0;
  public static final List<Long> DEFAULT_ALLOWED_DISPOSITIONS_FOR_PREVIEW_CALL;
  public static final List<Long> DEFAULT_ALLOWED_DISPOSITIONS_FOR_SKIP_PREVIEW_TASK;


  static
  {
    // One unmodifiable list instance is shared by every id mapped to it, so -12, -15, -25 and -35
    // all point at the same object.
    List<DispositionType> allowedDispostionTypes = new ArrayList<>();

    allowedDispostionTypes.add(DispositionType.REDIAL);
    allowedDispostionTypes.add(DispositionType.DND);
    allowedDispostionTypes = Collections.unmodifiableList(allowedDispostionTypes);

    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION = new HashMap<>();
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-12), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-15), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-25), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-35), allowedDispostionTypes);

    // A fresh list is required here because the variable now holds an unmodifiable view, and
    // adding to that view would throw UnsupportedOperationException.
    allowedDispostionTypes = new ArrayList<>();
    allowedDispostionTypes = Collections.unmodifiableList(allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-8), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-9), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-22), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-31), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-32), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-33), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-30), allowedDispostionTypes);

    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(-40L, allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(-41L, allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(-42L, allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(-43L, allowedDispostionTypes);

    allowedDispostionTypes = new ArrayList<>();
    allowedDispostionTypes.add(DispositionType.REDIAL);
    allowedDispostionTypes.add(DispositionType.DND);
    allowedDispostionTypes.add(DispositionType.FINAL);
    allowedDispostionTypes = Collections.unmodifiableList(allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(0), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-23), allowedDispostionTypes);
    ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.put(new Long(-39), allowedDispostionTypes);

    // Fallback for ids missing from the map: every DispositionType constant in declaration order,
    // wrapped so callers cannot change it.
    DEFAULT_ALLOWED_DISPOSITION_TYPES = Collections.unmodifiableList(Arrays.asList(DispositionType.values()));

    //
    //       0 {18}          Calls Handled by Agent
    //      -8 {18,16,17}    Do Not Call Global
    //      -9 {18,16,17}    Do Not Call List
    //     -12 {16,17}       Converted Calls
    //     -19 {16,17}       Lost Calls
    //     -20 {16,17}       Voice Mail Left
    //     -21 {18,16,17}    Automatic DNC
    //     -23 {16,17}       Manual (agent) calls
    //     -24 {16,17}       Passed to IVR
    //     -25 {16,17}       Dropped
    //     -26 {16,17}       Passed to ASR
    //     -31 {16,17}       Global do not call callerID
    //     -32 {16,17}       Global do not call host phone number
    //     -34 {16,17}       Already converted to ticket
    //     -35 {16,17}       Abandoned
    //     -36 {18,16,17}    Do not call (Agent Disposition)
    //     -37 {16,17}       Black list
    //     -39 {16,17}       Ignore DnC file
    //     -40 {16,17}       Auto Calls
    //     -41 {16,17}       Voice Bot Calls
    //     -42 {16,17}       IVR Booth Calls
    //     -43 {18}          Spam

    ATTRIBUTES_MASK = new HashMap<>();
    // Each mask starts from DEFAULT_ATTRIBUTES_MASK (0) and turns on only the flag positions in
    // the array; the table above lists the positions for each id.
    ATTRIBUTES_MASK.put(new Long(0), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {18})));
    ATTRIBUTES_MASK.put(new Long(-8), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {18, 16, 17})));
    ATTRIBUTES_MASK.put(new Long(-9), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {18, 16, 17})));
    ATTRIBUTES_MASK.put(new Long(-12), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-19), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-20), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-23), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-24), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-25), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-26), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-31), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-32), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-34), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-35), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-36), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {18, 16, 17})));
    ATTRIBUTES_MASK.put(new Long(-37), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(new Long(-39), new Long(FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {16, 17})));
    ATTRIBUTES_MASK.put(-40L, FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int [] {16, 17}));
    ATTRIBUTES_MASK.put(-41L, FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int [] {16, 17}));
    ATTRIBUTES_MASK.put(-42L, FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int [] {16, 17}));
    ATTRIBUTES_MASK.put(-43L, FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int [] {18}));
    // A HashMap keeps no order, so -21 coming last changes nothing; a second put for the same id
    // would replace its earlier mask.
    ATTRIBUTES_MASK.put(-21L, FlagsUtil.setFlags(DEFAULT_ATTRIBUTES_MASK, true, new int[] {18, 16, 17}));

    //-------------------disposition which must not be edited
    DO_NOT_EDIT = new ArrayList<>();
    // isDispositionEditable returns false only for these two ids.
    DO_NOT_EDIT.add(new Long(-22));//Dialer Call
    DO_NOT_EDIT.add(new Long(-16));//Dialer 2nd Abandon

    //------------------- default
    List<Long> allowedDispostions = new ArrayList<>();
    allowedDispostions.add(new Long(-3)); //Call Not Connected
    allowedDispostions.add(new Long(-4)); //Call Not Connected Remove
    allowedDispostions.add(new Long(-6)); //Third party answer
    allowedDispostions.add(new Long(-7)); //Machine (Fax)
    allowedDispostions.add(new Long(-8)); //Do Not Call Global
    allowedDispostions.add(new Long(0)); //Call Handled By Agent
    allowedDispostions.add(new Long(-2)); //2nd abandon
    allowedDispostions.add(new Long(-21)); // Agent Skipped Preview Task
    DEFAULT_ALLOWED_DISPOSITIONS_FOR_PREVIEW_CALL = Collections.unmodifiableList(allowedDispostions);

    // This is a new list rather than clear(), because the preview-call constant is a view over the
    // old list, and clearing that list would empty the published constant too.
    allowedDispostions = new ArrayList<>();
    allowedDispostions.add(new Long(-36));

    // Holds exactly one id, -36.
    DEFAULT_ALLOWED_DISPOSITIONS_FOR_SKIP_PREVIEW_TASK = Collections.unmodifiableList(allowedDispostions);

    //--------------- system dispositions with FTP settings
    SYSTEM_DISPOSITIONS_WITH_FTP_SETTINGS = new ArrayList<>();
    SYSTEM_DISPOSITIONS_WITH_FTP_SETTINGS.add(Long.valueOf(-23L));//Manual (agent) calls
    SYSTEM_DISPOSITIONS_WITH_FTP_SETTINGS.add(Long.valueOf(-8L));//Do not call list

    List<Long> systemDispositionsSetByAgents = new ArrayList<>();
    systemDispositionsSetByAgents.add(new Long(0));//Call Handled by Agent
    systemDispositionsSetByAgents.add(new Long(-8));//Do Not Call Global
    systemDispositionsSetByAgents.add(new Long(-9));//Do Not Call
    systemDispositionsSetByAgents.add(new Long(-23));//Manual (agent) call
    systemDispositionsSetByAgents.add(new Long(-7));//Machine (Fax)
    systemDispositionsSetByAgents.add(new Long(-2));//2nd Abandon
    systemDispositionsSetByAgents.add(new Long(-6));//Third Party Answer
    systemDispositionsSetByAgents.add(new Long(-4));//Call Not Connected Remove
    systemDispositionsSetByAgents.add(new Long(-36));//Do not call number (agent dispotion)
    systemDispositionsSetByAgents.add(new Long(-21));//Agent skipped preview task
    // Published read-only and checked by canBeSetByAgent with a linear scan.
    SYSTEM_DISPOSITIONS_SET_BY_AGENT = Collections.unmodifiableList(systemDispositionsSetByAgents);
  }

  //------------------------------------------- GET DISPOSITION INFO

  public static long getDispositionAttributesMask(Long dispositionId)
  {
    // HashMap.get returns null both for an unknown id and for a null argument, so both give 0; for
    // example, -12 gives the mask with flags 16 and 17, while -3 gives 0.
    Long mask = ATTRIBUTES_MASK.get(dispositionId);
    return mask != null ? mask.longValue() : DEFAULT_ATTRIBUTES_MASK;
  }

  public static boolean isDispositionEditable(Long dispositionId)
  {
    // A linear scan with Long.equals, so any id other than -22 and -16, null included, counts as
    // editable.
    return !DO_NOT_EDIT.contains((dispositionId));
  }

  public static boolean haveFtpSettings(Long dispositionId)
  {
    // True only for -23 and -8; null and every other id give false.
    return SYSTEM_DISPOSITIONS_WITH_FTP_SETTINGS.contains(dispositionId);
  }

  public static boolean canBeSetByAgent(Long dispositionId)
  {
    // For example, -36 gives true and -12 gives false.
    return SYSTEM_DISPOSITIONS_SET_BY_AGENT.contains(dispositionId);
  }

  /**
   * Callers must check for null before iterating, because null here means the id allows no type at
   * all.
   */
  public static Collection<DispositionType> getAllowedDispositionType(Long dispositionId)
  {
    Collection<DispositionType> allowedDispostionTypes = ALLOWED_DISPOSITION_TYPES_FOR_SYSTEM_DISPOSITION.get(dispositionId);

    // Worked cases: -12 yields [REDIAL, DND], 0 yields [REDIAL, DND, FINAL], -8 maps to the empty
    // list and yields null, and an unmapped id such as -3 yields every DispositionType.
    if(allowedDispostionTypes == null)
    {
      allowedDispostionTypes = DEFAULT_ALLOWED_DISPOSITION_TYPES;
    }
    else if(allowedDispostionTypes.size() == 0)
    {
      allowedDispostionTypes = null;
    }

    return  allowedDispostionTypes;
  }
}
