/*
 * Builds, once when the class loads, a sorted table from IVR version numbers to the correctors
 * that bring a script up to each version. It also records the major release numbers and the latest
 * version. Each update call files its correctors under the current counter and then increments it,
 * so consecutive steps get consecutive numbers. Assigning a major constant to
 * calculatedLatestVersion starts the next block of numbers at that release. The major constants
 * are collected into majorVersions while the static fields initialize, and getMajorVersion maps
 * any version to the greatest major not above it.
 */
package com.syratec.ivr.version;

import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This class maps IVR updates to corresponding versions and also stores
 * info about last IVR version.
 *
 * Every update record is a pair {@code version - list of updaters that represents that version}.
 * The last IVR version can be retrieved via {@link #LATEST_VERSION} constant.
 */
public final class IvrUpdatesHolder {

    private static final Logger LOG = new Logger(IvrUpdatesHolder.class);

    /**
     * Filled by registerMajorVersion while the VERSION_ constants below initialize. It must stay
     * declared above them: static fields initialize in textual order, and otherwise it would still
     * be null at the first registration.
     */
    private static final List<Integer> majorVersions = new ArrayList<>();

    /**
     * Records the number and returns it unchanged, so one expression both defines a constant and
     * registers it as a major version.
     */
    private static int registerMajorVersion(final int version) {
        majorVersions.add(version);
        return version;
    }

    /**
     * The smallest registered major, 0, which is also the lowest version getMajorVersion accepts.
     */
    public static final int VERSION_INITIAL = registerMajorVersion(0);
    /**
     * The majors ascend in declaration order, and each later block of table keys begins at one of
     * them; for example, the first 8.0 change is filed at 800000.
     */
    private static final int VERSION_R80 = registerMajorVersion(800000);
    private static final int VERSION_R804_PATCH = registerMajorVersion(804000);
    private static final int VERSION_R805 = registerMajorVersion(805000);
    private static final int VERSION_R806 = registerMajorVersion(806000);
    private static final int VERSION_R807 = registerMajorVersion(807000);
    private static final int VERSION_R82 = registerMajorVersion(820000);
    private static final int VERSION_R90 = registerMajorVersion(900000);
    private static final int VERSION_R95 = registerMajorVersion(950000);
    private static final int VERSION_R100 = registerMajorVersion(1000000);
    private static final int VERSION_R110 = registerMajorVersion(1100000);
    private static final int VERSION_R120 = registerMajorVersion(1200000);

    /**
     * Table of the following format:
     * <table border="1">
     * <thead>
     * <tr><th>{@code <Version Number>}</th><th>{@code <Updater>}</th></tr>
     * </tr>
     * </thead>
     * <tbody>
     *  <tr>
     *     <td>{@code major_version}</td>
     *     <td></td>
     *   </tr>
     *  <tr>
     *     <td>{@code major_version+1}</td>
     *     <td>{@code updater_1}</td>
     *   </tr>
     *  <tr>
     *     <td>{@code major_version+2}</td>
     *     <td>{@code updater_2}</td>
     *   </tr>
     *   <tr>
     *     <td>...</td>
     *     <td></td>
     *   </tr>
     *  <tr>
     *     <td>{@code major_version+n}</td>
     *     <td>{@code updater_n}</td>
     *   </tr>
     * </tbody>
     * </table>
     */
    private static final SortedMap<Integer, List<VersionCorrector<?>>> UPDATERS_TABLE;

    /**
     * Holds the key the next update step will use. Each update writes at this value and then adds
     * one, and the static block jumps it to each major constant. Its value after the last step
     * becomes LATEST_VERSION.
     */
    private static int calculatedLatestVersion = VERSION_INITIAL;
    /**
     * A shared empty list for steps that changed the data format without needing any conversion.
     * Such a step still consumes a version number.
     */
    private static final List<VersionCorrector<?>> DUMMY_UPDATER = Collections.emptyList();
    /**
     * Latest ivr version
     */
    public static final int LATEST_VERSION;

    static { // setting up mapping from versions to their updaters
        // A TreeMap keeps the keys in numeric order, which is the order the SortedMap returned by
        // getUpdatersTable exposes.
        UPDATERS_TABLE = new TreeMap<Integer, List<VersionCorrector<?>>>();

        // 8.0 release, here goes numbering of all changes since 8.0 release,
        // VERSION_R80 is the major version of 8.0
        update("Set of updaters for 8.0", DUMMY_UPDATER);
        // The counter is still VERSION_INITIAL here, so these first two steps get keys 0 and 1.
        update("set of updaters for from DEV_8.0 to 8.0", DUMMY_UPDATER);

        // Restarting at a major leaves a gap in the keys. A block must hold fewer steps than the
        // distance to the next major, or its keys would reach that block's and put would overwrite
        // them. The ten 8.0 steps below use 800000 to 800009, well short of 804000.
        calculatedLatestVersion = VERSION_R80;

        update("Rename CRM.XXX to Contact.XXX", DUMMY_UPDATER);
        update("Dummy update", DUMMY_UPDATER);
        update("Removed DELETE recording option from corresponding modules", DUMMY_UPDATER);
        update("Removed superfluous parameter in confirmation data", DUMMY_UPDATER);
        update("SkillTransferData is changed: added flag for callbacks", DUMMY_UPDATER);
        update("Dummy class IncomingCallModuleData is added", DUMMY_UPDATER);
        // To805Updater's list is filed here at key 800006, and the same description and list are
        // filed again at 805000 below.
        update("SkillTransferData is changed: added queue callback prompts/timeouts", To805Updater.getUpdaters());
        update("SkillTransferData is changed: added allowInternational flag", DUMMY_UPDATER);
        update("QueryData is changed: XML-encoded POST and RegExp parsing are added", DUMMY_UPDATER);
        update("QueryData is changed: response parse method is added", DUMMY_UPDATER);

        calculatedLatestVersion = VERSION_R804_PATCH;

        update("Voice Input module update: adding ability to record greeting for user", DUMMY_UPDATER);

        calculatedLatestVersion = VERSION_R805;

        update("SkillTransferData is changed: added queue callback prompts/timeouts", To805Updater.getUpdaters());

        calculatedLatestVersion = VERSION_R806;

        // This step is the first after VERSION_R806, so its key is 806000.
        update("SkillTransferData is changed: listOfSkills is repalaced by listOfSkillsEx",
                new SkillsAsVariableUpdater());

        update("SystemInfo module: added statistics", DUMMY_UPDATER);

        update("Third party transfer module: added isRecordingEnabled", DUMMY_UPDATER);

        calculatedLatestVersion = VERSION_R807;

        update("SystemInfo module: correct order of targetResultVariableNames entries", DUMMY_UPDATER);

        calculatedLatestVersion = VERSION_R82;

        update("Adding TCPA Complain test to Skill Transfer module data", DUMMY_UPDATER);

        calculatedLatestVersion = VERSION_R90;

        update("Adding Visual Mode flag to Menu module data", DUMMY_UPDATER);
        update("IVR:Input module, PHONE grammar, default lang is saved in IvrScript", DUMMY_UPDATER);
        update("QueryModule regexpFlags", DUMMY_UPDATER);

        calculatedLatestVersion = VERSION_R95;

        update("QueryModule is changed: XML-encoded POST is removed, type of body added", DUMMY_UPDATER);
        update("IVRScript is changed: multiLanguagesPrompts, multiLanguagesVIVRPrompts and languages fields are added", DUMMY_UPDATER);
        update("Add unicodeEncoding flag to IVRScript", DUMMY_UPDATER);
        update("Use TreeMap for predefined prompts in IVRScript", DUMMY_UPDATER);
        update("Add SET_TO and ON_CHOICE options to LanguageModuleData", new LanguageModuleUpdater());
        update("Add default prompts to IVR script", new DefaultPromptInIVRUpdater());
        update("Add multiLanguagesMenuChoices to IVRScript", DUMMY_UPDATER);
        update("Adding recognize configuration parameters to Input module data", DUMMY_UPDATER);
        update("Adding ignoreSkillsOrder parameters to SkillTransfer module data", DUMMY_UPDATER);
        update("Update multiLanguagesMenuChoices structure", DUMMY_UPDATER);
        update("Add  field 'collapsible' to GetDigitModuleData ", DUMMY_UPDATER);
        update("Update Query set method from XML_POST (old option) to POST", new QueryXmlPostMethodUpdater());
        // This step keeps its number but runs nothing; the TTS voice migration is filed under the
        // next number, 950013.
        update("Not working: Migrate TTS prompts with decommissioned voices to new ones", DUMMY_UPDATER);
        update("Migrate TTS prompts with decommissioned voices to new ones", new TtsPromptsVoicesUpdater());

        calculatedLatestVersion = VERSION_R100;

        update("Functions is added to IVR script", DUMMY_UPDATER);
        update("Custom multilingual EWT announcement is added to IVR script", DUMMY_UPDATER);
        update("Query and SetVariable module data were updated to use JSFunctions", DUMMY_UPDATER);
        update("Add useShortcut boolean flag to IVRScript", DUMMY_UPDATER);
        update("Add resetErrorCode boolean flag to IVRScript and set it false for existing scripts",
                new ResetErrorCodeUpdater());
        update("Add TEXT multilanguages prompts to ivr script", DUMMY_UPDATER);
        update("Change MultiLanguagesVivrPromptItem object to MultiLanguagesPromptItem ",
                new MoveMLVivrPromptItemsToMLPromptItemsUpdater());
        update("Extends QueryData with auth profile field", DUMMY_UPDATER);
        update("Add error description to the Hangup module", DUMMY_UPDATER);

        // Two empty steps take their numbers before the real conversion, which is filed as the
        // third of the three.
        update("DUMMY: Transfor external variables to input/output ones", DUMMY_UPDATER);

        update("DUMMY: Transfor external variables to input/output ones", DUMMY_UPDATER);

        update("Transfor external variables to input/output ones", new ExternalVarsToInputOutputUpdater());

        update("Add show all channel prompts flag to IVR script", DUMMY_UPDATER);

        update("Add extContactFields flags to IVR script", DUMMY_UPDATER);

        calculatedLatestVersion = VERSION_R110;

        update("Move response parsing params to responseInfos collection", new QueryHttpStatusCodeResponsesUpdater());
        update("Remove WebScript setting from IVRScript and QueryData", DUMMY_UPDATER);
        update("Add speech complete timeout to Menu module data", DUMMY_UPDATER);
        update("Modify ThirdTransfer module, add prompt and ability to return back to IVR",
                new ThirdPartyTransferUpdater());
        update("ThirdTransfer module add ringing timeout ", DUMMY_UPDATER);
        update("Recover JS function reference in SetVariable module", new SetVariableModuleWithEmptyJSFunctionUpdater());
        update("Adding advanced recognize settings in Menu module", DUMMY_UPDATER);
        update("Adding advanced recognize settings in confirmation dialog", new ConfirmDialogDataUpdater());

        calculatedLatestVersion = VERSION_R120;

        // The six 12.0 steps use keys 1200000 to 1200005, which leaves the counter at 1200006.
        update("Add DTMF properties to External grammar in Input module data",
                new AddDtmfPropertyToExternalGrammarUpdater());
        update("Add Email Reply in Play module data", new PlayModuleEmailReplyUpdater());
        update("Add Confidence Level to return variables in Input module data", new AddReturnConfidenceLevelUpdater());
        update("Add local Grammar and Reference files in External grammar of Input module data", DUMMY_UPDATER);
        update("Set default min value to 1 for Fetch timeout parameter: script's setting properties and Query module",
                new SetFetchTimeoutMinValueUpdater());
        update("Add options for using IVR Schedule time zone in variable assignment",
                new UseIvrTimeZoneInAssignmentUpdater());


        // The list is already ascending by declaration order. Sorting keeps getMajorVersion's
        // early break correct even if a constant is ever declared out of order.
        Collections.sort(majorVersions);

        // The latest version is one past the highest filed key: 1200006 here, while the last key
        // is 1200005.
        LATEST_VERSION = calculatedLatestVersion;
    }

    private IvrUpdatesHolder() { }

    /**
     * @return update mapping
     */
    public static SortedMap<Integer, List<VersionCorrector<?>>> getUpdatersTable() {
        // Returns the map itself rather than a copy, so every caller shares this one table.
        return UPDATERS_TABLE;
    }


    /**
     * Files the list at the current counter and advances the counter by one. If that key is
     * already present, put replaces the earlier list. The comment text is used only in the entry
     * log.
     */
    private static void update(String comment, List<VersionCorrector<?>> correctors) {
        LOG.entering("update", new Object[] { comment, correctors });
        UPDATERS_TABLE.put(calculatedLatestVersion, correctors);
        calculatedLatestVersion++;
    }

    /**
     * Wraps one corrector in a new single-element list so it is filed the same way as a list step.
     */
    private static void update(String comment, VersionCorrector<?> corrector) {
        List<VersionCorrector<?>> tmpList = new LinkedList<VersionCorrector<?>>();
        tmpList.add(corrector);
        update(comment, tmpList);
    }

    /**
     * The last major version number
     *
     * @return major version number
     */
    public static int getLastMajorVersion() {
        // With LATEST_VERSION at 1200006 this returns VERSION_R120, 1200000.
        return getMajorVersion(LATEST_VERSION);
    }

    /**
     * Calculate version major number: the greatest registered major version
     * that is not greater than {@code version}.
     */
    public static int getMajorVersion(int version) {

        // Negative input is rejected, so every accepted version maps at least to VERSION_INITIAL.
        if (version < VERSION_INITIAL) {
            throw new IllegalArgumentException("Illegal value: " + version
                    + ". IVR version cannot be less than "  + VERSION_INITIAL);
        }

        int lastMajor = VERSION_INITIAL;
        // Starts at index 1 because index 0 holds VERSION_INITIAL after the sort, which is already
        // the fallback. The ascending order lets the scan stop at the first major above the
        // version. For example, 804005 passes 800000 and 804000, stops at 805000 and returns
        // 804000, while 1200006 runs to the end and returns 1200000.
        for (int i = 1; i < majorVersions.size(); i++) {
            final int major = majorVersions.get(i);
            if (major > version) {
                break;
            }

            lastMajor = major;
        }

        return lastMajor;
    }
}
