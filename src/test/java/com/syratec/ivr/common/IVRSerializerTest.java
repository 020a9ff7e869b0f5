/*
 * Loads an XML script through IVRSerializer, saves and reloads it with identical output, and
 * upgrades a script whose version is below the latest. Further tests sort skills through
 * SystemInfoProvider, compare an integer with a numeric value, convert an old-format script with
 * ScriptConverter and show a TTS prompt's default prosody.
 */
package com.syratec.ivr.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.util.LogWrapper;
import com.syratec.ivr.common.util.systeminfo.CriteriaCondition;
import com.syratec.ivr.common.util.systeminfo.Cursor;
import com.syratec.ivr.common.util.systeminfo.DataTypes;
import com.syratec.ivr.common.util.systeminfo.SearchCriteria;
import com.syratec.ivr.common.util.systeminfo.SortCondition;
import com.syratec.ivr.modules.IncomingCall;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.version.IvrUpdatesHolder;
import com.syratec.tts.elements.ProsodyElement;
import com.syratec.tts.elements.RateAttr;
import com.syratec.tts.elements.RateAttributeValue;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.VolumeAttr;
import com.syratec.tts.elements.VolumeAttributeValue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Loads a small script through IVRSerializer, saves it and loads it back; an old script is
 * upgraded on load.
 */
class IVRSerializerTest {

    /**
     * Only the version and the default fetch timeout vary; the script has one IncomingCall module
     * and one string variable, with both flags true.
     */
    private static String script(int version, int fetchTimeout) {
        return "<ivrScript>"
                + "<version>" + version + "</version>"
                + "<domainId>7</domainId>"
                + "<timeout>600</timeout>"
                + "<defaultFetchTimeout>" + fetchTimeout + "</defaultFetchTimeout>"
                + "<resetErrorCode>true</resetErrorCode>"
                + "<useIvrTimeZoneInAssignment>true</useIvrTimeZoneInAssignment>"
                + "<modules><incomingCall>"
                + "<moduleName>IncomingCall1</moduleName>"
                + "<moduleId>2A63558745A74F38A997E95FC6500EC3</moduleId>"
                + "<data/>"
                + "</incomingCall></modules>"
                + "<variables><variable>"
                + "<name>greeting</name>"
                + "<description>Greeting text</description>"
                + "<stringValue><value>Hello</value></stringValue>"
                + "<attributes>8</attributes>"
                + "<isNullValue>false</isNullValue>"
                + "</variable></variables>"
                + "</ivrScript>";
    }

    @Test
    void loadSaveAndLoadBack() throws Exception {
        // At the latest version no upgrade runs, so the values read are those in the text.
        IVRScript loaded = IVRSerializer.getInstance().unmarshall(script(IvrUpdatesHolder.LATEST_VERSION, 5));

        assertEquals(7, loaded.getDomainId());
        assertEquals(600, loaded.getTimeout());
        assertEquals(1, loaded.getModules().size());
        Module module = loaded.getModuleByName("IncomingCall1");
        assertTrue(module instanceof IncomingCall);
        assertEquals("Hello", loaded.getVariable("greeting").getValue().convertToString());
        assertTrue(loaded.getDefaultProps().isResetErrorCode());

        // Saving the reloaded script must give the same text again, so a field lost or changed on
        // either side shows up as a difference.
        String saved = IVRSerializer.marshalScript(loaded);
        IVRScript reloaded = IVRSerializer.getInstance().unmarshall(saved);

        assertEquals("IncomingCall1", reloaded.getModules().get(0).getModuleName());
        assertEquals("Hello", reloaded.getVariable("greeting").getValue().convertToString());
        assertEquals(saved, IVRSerializer.marshalScript(reloaded));
    }

    @Test
    void oldVersionIsUpgradedOnLoad() throws Exception {
        // Version 1000000 is below the latest here, so the upgrade steps run on load.
        IVRScript loaded = IVRSerializer.getInstance().unmarshall(script(1000000, 0));

        // The text had both flags true and fetch timeout 0; after the upgrade the flags are false,
        // the timeout is 1 and the saved text carries the latest version.
        assertFalse(loaded.getDefaultProps().isResetErrorCode());
        assertFalse(loaded.getDefaultProps().isUseIvrTimeZoneInAssignment());
        assertEquals(1, loaded.getDefaultProps().getDefaultFetchTimeout());
        assertTrue(IVRSerializer.marshalScript(loaded)
                .contains("<version>" + IvrUpdatesHolder.LATEST_VERSION + "</version>"));
    }

    @Test
    void systemInfoSortKeepsEachSkillWithItsId() throws Exception {
        UserGroupFullValue[] skills = {skill(1L, "Sales"), skill(2L, "Billing"), skill(3L, "Support")};
        // Sorting by name with true gives ascending order, as the expected result shows; no
        // conditions and ALL_EXPR as filter keep all three skills.
        Cursor sorted = SystemInfoProvider.processSearchCriteria(new SearchCriteria() {
            public List<SortCondition> getSortConditions() {
                return Collections.singletonList(new SortCondition("name", true, DataTypes.STRING));
            }

            public List<CriteriaCondition> getConditions() {
                return Collections.emptyList();
            }

            public String getFilterExpression() {
                return ALL_EXPR;
            }
        }, new SkillCursor(SystemInfoProvider.SkillInfo.getFields(), skills, new LogWrapper(IVRSerializerTest.class)));

        StringBuilder rows = new StringBuilder();
        while (sorted.next()) {
            rows.append(sorted.getAsString("name")).append('=').append(sorted.getId()).append(' ');
        }
        // Billing, Sales, Support with ids 2, 1, 3: each id moved with its name instead of staying
        // in input order.
        assertEquals("Billing=2 Sales=1 Support=3 ", rows.toString());
    }

    private static UserGroupFullValue skill(Long id, String name) {
        UserGroupFullValue skill = new UserGroupFullValue();
        skill.setId(id);
        skill.setName(name);
        return skill;
    }

    @Test
    void integerComparesWithNumericFromItsOwnSide() throws Exception {
        // Comparing 1 with 1.5 must give less than zero, so the numeric value is not cut to 1
        // first.
        assertTrue(new IntegerValue(false, 2).compareTo(new NumericValue(false, new BigDecimal("1.5"))) > 0);
        assertTrue(new IntegerValue(false, 1).compareTo(new NumericValue(false, new BigDecimal("1.5"))) < 0);
    }

    @Test
    void convertedOldScriptKeepsEveryModuleAndItsLinks() throws Exception {
        // Old format: modules named by JAVA_ID(...) ids, the play module linking to the hangup
        // through next, at x positions 100 and 300.
        String old = "<IvrScriptXO xmlns=\"xo.modules.ivr.syratec.com\"><modules>"
                + "<play><id>JAVA_ID(start)</id><next>JAVA_ID(end)</next><locationX>100</locationX><locationY>50</locationY></play>"
                + "<hangup><id>JAVA_ID(end)</id><locationX>300</locationX><locationY>50</locationY></hangup>"
                + "</modules></IvrScriptXO>";
        StringBuffer converted = new StringBuffer();

        assertEquals(ScriptConverter.Result.OK, new ScriptConverter().convertTo6_1(old, converted, null));
        // \w+ cannot match the parentheses of JAVA_ID(...), so the ids must have been replaced.
        // The expected x positions 170 and 510 are 1.7 times the old 100 and 300; y is not
        // checked.
        Matcher ids = Pattern.compile(
                "<play><id>(\\w+)</id><next>(\\w+)</next><locationX>170</locationX>.*<hangup><id>(\\w+)</id><locationX>510</locationX>")
                .matcher(converted);
        assertTrue(ids.find(), converted.toString());
        // The play's next must equal the hangup's new id, so the link survives the renaming, and
        // the two modules must not share an id.
        assertEquals(ids.group(2), ids.group(3));
        assertFalse(ids.group(1).equals(ids.group(3)));
    }

    @Test
    void ttsPromptWithDefaultRateAndVolumeShowsTheirFactors() throws Exception {
        // Rate and volume are both set to DEFAULT on one prosody element with no children.
        ProsodyElement prosody = new ProsodyElement();
        RateAttr rate = new RateAttr();
        rate.setValue(RateAttributeValue.DEFAULT);
        VolumeAttr volume = new VolumeAttr();
        volume.setValue(VolumeAttributeValue.DEFAULT);
        prosody.addAttribute(rate);
        prosody.addAttribute(volume);
        SpeakElement speak = new SpeakElement();
        speak.addItem(prosody);

        TTSPrompt prompt = new TTSPrompt(TTSSerializer.getInstance().marshall(speak));
        // getSpeech reads the stored XML back; the defaults are shown as factors, rate 1.0 and
        // volume 100, with a child count of 0.
        assertEquals("prosody: attributes: rate=\"1.0\" volume=\"100\" Child #: 0",
                prompt.getSpeech().getItems().get(0).toString());
    }
}
