package com.syratec.ivr.common;

import com.syratec.util.GUIDGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jboss.logging.Logger;

/** This class attempts to parse 6.0 scripts and convert them to scripts in format 6.1 */
public class ScriptConverter {
    
    /**
     * Shared by all instances; the converted script is logged in full at info level, and each step
     * is logged at debug level.
     */
    public static final Logger log = Logger.getLogger(ScriptConverter.class);

    /** whether to display warning when skill is converted but contains empty maxQueueTime. It should be set to default then.*/
    public final static String MAX_QUEUE_TIME = "max_queue_time";
    
    /**  contains list of time zones, user defined in  Time routing elements   */
    public final static String TIME_ZONE = "time_zone";
    
    /** describes possible conversion results*/
    public enum Result {
        /**
         * Returned when no max queue time is supplied: the default is used and placeholders are
         * replaced.
         */
        OK,
        /**
         * Returned when the caller supplies MAX_QUEUE_TIME in params. That value replaces every
         * max queue placeholder.
         */
        WARN_QUEUE_TIMEOUT_SET_TO_DEFAULT,
        /**
         * Returned for anything not detected as 6.0. The destination is then left untouched.
         */
        VERSION_NOT_SUPPORTED
    }
    
    /**
     * determineVersion only ever yields UNKNOWN, V_5_4 or V_6_0. V_6_1 is only compared against.
     */
    public enum Version {
        UNKNOWN,
        V_5_4,
        V_6_0,
        V_6_1
    }
    
    /**
     * These three stylesheets are resolved from the class path once, in the constructor. A missing
     * resource leaves the URL null and fails only at conversion time.
     */
    private URL oldModulesVsNewModulesXsltUrl; 
    private URL flatternXsltUrl;
    private URL addAscendantsXsltUrl;
    

    // Binding elements id placeholder
    private final static String ID_PLACEHOLDER = "JAVA_ID";
    // Time Route: day placeholder
    private final static String DAY_PLACEHOLDER = "JAVA_CONVERT_DAY";
    //Time Route: time placeholder
    private final static String TIME_PLACEHOLDER = "JAVA_CONVERT_TIME";     
    //  Time Route: date placeholder
    private final static String DATE_PLACEHOLDER = "JAVA_CONVERT_DATE";     
    // Skill Route Transfer Data Value maximum queue time in seconds placeholder. 
    private final static String MAX_QUEUE_TIME_PLACEHOLDER = "JAVA_MAX_QUEUE";
    // default max queue timeout used if converting legacy skill transfer element that does not have such data
    private final static String DEFAULT_MAX_QUEUE_TIMEOUT = "60";
    
    // regular expression to parse locationX/locationY element
    private final static String LOCATION_X_PATTERN = "<locationX>(.+?)</locationX>";
    private final static String LOCATION_Y_PATTERN = "<locationY>(.+?)</locationY>";

    // regular expression to extract timezone from scripts
    private static final String TIMEZONE_PATTERN = "<timezone>(.+)</timezone>";
    
    // time zones collected by the time route conversion
    private List<String> timeZones = new ArrayList<String>();
    
    
    /** Constructor. Load xslt transformers */
    public ScriptConverter() {
        // Resource paths are relative to the class loader root, so they must not start with '/'.
        oldModulesVsNewModulesXsltUrl = this.getClass().getClassLoader().getResource(XSL_60_TO_61);
        flatternXsltUrl = this.getClass().getClassLoader().getResource(XSL_FLATTERN);
        addAscendantsXsltUrl = this.getClass().getClassLoader().getResource(XSL_ASSIGN_ASCENDANTS);
    }

    /**
     * Detects Version of IVR script
     *  @param script input IVR script
     * @return one of possible values
     */
    public Version determineVersion(String script) {        
        Version version;
        // Exact text match, including spacing and quote style. A different attribute order or
        // whitespace gives UNKNOWN.
        if (script.indexOf("<Metadata version=\"1.0\" >") != -1) {
            version = Version.V_5_4;
        } else if (script.indexOf("<IvrScriptXO xmlns=\"xo.modules.ivr.syratec.com\">") != -1) {
            version = Version.V_6_0;
        } else {        
            version = Version.UNKNOWN;
        }
        log.info("Script version:" + version);
        return version;
    }

    /**
     * Assign IDs to element that have ID_PLACEHOLDER(name) 
     */
    private String assignIDs(String script) throws Exception {
        log.debug("entering assignIDs");

        // Maps a binding name to its generated GUID, so every placeholder with the same name gets
        // the same ID within one call.
        HashMap<String, String> IDs = new HashMap<String, String>();
        String id;

        int placeholderLen = ID_PLACEHOLDER.length();
        int currentIndx = -1;

        // iterating through ID_PLACEHOLDERs
        while ((currentIndx = script.indexOf(ID_PLACEHOLDER)) != -1) {
            // extract the binding name
            int beginNameIndx = currentIndx + placeholderLen + 1;    // +1 as we dont need '('
            // Each placeholder must be followed by "(name)". Without a ')' after it, indexOf
            // returns -1 and substring throws.
            int endNameIndx = script.indexOf(')', beginNameIndx);
            String name = script.substring(beginNameIndx, endNameIndx);

            // if ID is already created, reuse it
            id = IDs.get(name);

            // The first occurrence of a name creates its GUID; later occurrences reuse it, which
            // keeps references between elements consistent.
            if (id == null) {
                // generate new ID
            	id = com.syratec.util.GUIDGenerator.getSingleton().createGUID();
                // save the generated id to be able to use it in other elements
                IDs.put(name, id);
            }

            // do actual replacement
            script = script.replaceFirst(ID_PLACEHOLDER + "\\([^)]*\\)", id);
        }

        // The loop ends only when no placeholder text remains, so every replacement must remove
        // the text it found.
        return script;
    }
    
    /**
     * Arranges all the locations.
     * 
     * The idea is simple:
     * 
     * - If two elements on the canvas are deployed in the same location, move
     * the element with greater index
     * - If any element has x coordinate bigger then the moved elements,
     * push it to the right (x coordinate should be bigger)
     * - Finally when all elements are unique on the canvas, gently expand the
     * canvas, by applying to all elements X coordinate x 1.7 multiplication
     */
    private String arrangeLocation(String script) throws Exception {
        log.debug("entering arrangeLocation");
        // Horizontal gap in canvas units added per stacked duplicate.
        int MOVE_STEP = 120;
    
        // factor by which all element locations will be multiplied finally.
        // It will gently expand the canvas.
        double THROTTLING_FACTOR = 1.7;
    
        // The X and Y lists are index-aligned by document order of locationX and locationY tags.
        // Every element is assumed to carry both, in the same order.
        ArrayList<Integer> xLocations = new ArrayList<Integer>();
        ArrayList<Integer> yLocations = new ArrayList<Integer>();
    
        Pattern xElementPattern = Pattern.compile(LOCATION_X_PATTERN);
        Pattern yElementPattern = Pattern.compile(LOCATION_Y_PATTERN);
        // should find only numeric values
        Pattern valuePattern = Pattern.compile("[0-9]+");
    
        Matcher xElementMatcher = xElementPattern.matcher(script);
        Matcher yElementMatcher = yElementPattern.matcher(script);
    
        // extracting all elementX elements from XML
        log.debug("extracting all lacationX elements from the script");
        while (xElementMatcher.find()) {
            String value = xElementMatcher.group(1);
            log.debug("locationX:" + value);
            xLocations.add(Integer.decode(value));
        }
    
        // extracting all elementY elements from XML
        while (yElementMatcher.find()) {
            String value = yElementMatcher.group(1);
            log.debug("elementY:" + value);
            yLocations.add(Integer.decode(value));
        }
    
    
        // for every element in the collection
        for (int i = 0; i < xLocations.size() - 1; i++) {
        	int startSameLocation = i;
        	int endSameLocation = i;
            // compare current elementLocation with all others that follow it
        	int nextLocation = i+1;
        	while (nextLocation < xLocations.size() && xLocations.get(nextLocation).equals(xLocations.get(i)) && yLocations.get(nextLocation).equals(yLocations.get(i))) {
        		endSameLocation = nextLocation;         	
                int locationValue = xLocations.get(nextLocation).intValue();
                // remove plus add at the same index replaces the value in place, keeping the list
                // aligned with the Y list.
                xLocations.remove(nextLocation);
                xLocations.add(nextLocation, new Integer(locationValue + MOVE_STEP * (nextLocation - i)));
        		nextLocation++;
        	}
        	
        	int duplicatesNumber = endSameLocation - startSameLocation;
        	
        	if (duplicatesNumber != 0) {
        		// move to the right all the other elements that are bigger then the found ones
        		for (int j = 0; j < xLocations.size(); j++) {
        			// The stacked group itself is excluded, so its members are not shifted twice.
        			if (j < startSameLocation || j > endSameLocation) {
        				// Compared against the group's original X at index i, which is never
        				// changed. Only elements to its right are pushed.
        				if (xLocations.get(j).intValue() > xLocations.get(i)) {
        					int locationValue = xLocations.get(j).intValue();
                            xLocations.remove(j);
                            xLocations.add(j, new Integer(locationValue + MOVE_STEP * duplicatesNumber));
        				}
        			}
        		}
        		
        		// skipping set of position element(s) that were already processed
        		i += duplicatesNumber;
        	}
            
        }
    
        // this is the final step - now all the elements are in unique possition.
        // now, we have to apply THROTTLING_FACTOR, in order to increase the spaces between
        // elements, and therefore increase the in total the width of the canvas
        // all the X coordinates are multiplied with THROTTLING_FACTOR
    
    
        ArrayList<Integer> tempArray = new ArrayList<Integer>();
        for (Integer location : xLocations) {
            // Truncates toward zero. For example, 220 * 1.7 = 374 and 101 * 1.7 = 171.
            tempArray.add(new Integer ((int)(location.intValue() * THROTTLING_FACTOR)));
        }
        xLocations = tempArray;
    
        // printing new locations
        log.debug("List of rearranged locations:");
        for (Integer location : xLocations) {
            log.debug(location);
        }
    
    
        // generate output
    
        // will contain whole converted script
        StringBuilder result = new StringBuilder();
        // The second pass must visit the same locationX matches in the same order as the first, so
        // index points to the matching entry in xLocations.
        xElementMatcher.reset();
    
        // we will need to move between subsequent elementX elements
        // and get (once a time) a substring from the initial position
        // to the position after first match - in order to keep gaps in xml untouched.
        int endOfPrevValuePosition = 0;
        int index = 0;
    
        // for all ElementX elements in an original script:
        // 1) extract the value
        // 2) Substitute the value with converted one, getting it from xLocations Array List
    
        while (xElementMatcher.find()) {
            // Only the first digit run inside the tag is replaced. Everything else in the script
            // is copied unchanged.
            String element = xElementMatcher.group();
            Matcher valueMatcher = valuePattern.matcher(element);
    
            // the location must contain a numeric value
            if (valueMatcher.find()) {
                // the actual postion in script when origintal value starts
                int startOfValuePosition = xElementMatcher.start() + valueMatcher.start();
    
                // get the part of original script, which is before origina value, and append to the result
                // it should not be touched
                result.append(script.substring(endOfPrevValuePosition, startOfValuePosition));
    
                // replacing initial value with new one (from the collection of locations)
                result.append(xLocations.get(index));
    
                // now the position not to touch is the position after the value
                // we are pretending, that this value is replaced with new one
                // though yet we dont append return to final result.
                endOfPrevValuePosition = xElementMatcher.start() + valueMatcher.end();
    
                index++;
    
            } else throw new Exception("Invalid locationX value");
    
        }
    
        // subing stuff which is after last element location
        result.append(script.substring(endOfPrevValuePosition, script.length()));
        return result.toString();
    }

    /**
     * Entry point for all time route related conversion
     */
    private String convertTimeRouteData(String script) {
        log.debug("entering  convertTimeRouteData");
        // timeZones is instance state: it is reset on each conversion and refilled by the three
        // passes below.
        timeZones.clear();
        // Convert Day tags in Time routes
        String result = convertDaysForTimeRoute(script);

        // Convert Time tags in Time routes
        result = convertTimeForRouteTime(result);

        // Convert Date tags in Time routes
        result = convertDateForTimeRoute(result);
        
        return result;
    }

    /**
     *  Time Route post processing: convert date tags to the correct xml values
     */
    private String convertDateForTimeRoute(String script) {
        String dateXML;
        int placeholderLen = DATE_PLACEHOLDER.length();
        int currentIndx = -1;

        // iterating through DATE_PLACEHOLDER
        while ((currentIndx = script.indexOf(DATE_PLACEHOLDER)) != -1) {
            // extract mm/dd and time zone
            int beginDateIndx = currentIndx + placeholderLen + 1; // +1 as we dont need it'('
            // The text inside the parentheses is "mm/dd" with an optional time zone after a space.
            int endDateIndx = script.indexOf(')', beginDateIndx);

            String dateAndTZ = script.substring(beginDateIndx, endDateIndx);
            // we will get date which is in format mm/dd, followed by an optional time zone
            // we have to divide it by " "
            StringTokenizer st = new StringTokenizer(dateAndTZ, " ");
            // getting month and day
            String date = st.nextToken();
            // A missing time zone makes nextToken throw NoSuchElementException. That is expected
            // here and is ignored.
            try {
                // getting time zone. It is second in the line
                String zone = st.nextToken();
                // if we have already found this zone, do not add it to list of timezones
                if(!timeZones.contains(zone))
                    timeZones.add(zone);
            } catch (Exception e) {
                // no time zone given
            }

            // For example, "3/15 EST" gives month 3 and day 15, and EST is recorded as a time
            // zone.
            String month = date.substring(0, date.indexOf("/"));
            String day = date.substring(date.indexOf("/") + 1, date.length());
            // the year is not part of the source date, the current one is used
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            // The current year is filled in, so the output depends on when the conversion runs.
            dateXML = "<year>" + year + "</year>\n" +
                    "<month>" + month + "</month>\n" +
                    "<day>" + day + "</day>";
            log.debug("extracted date: month=" + month + ", day=" + day);
            // do actual replacement

            script = script.replaceFirst(DATE_PLACEHOLDER + "\\([^)]*\\)", dateXML);
        }
        return script;
    }

    /**
     * Time Route post processing: convert day tags to the correct xml values
     */
    private String convertDaysForTimeRoute(String script) {
        String dayNumber;
        HashMap<String, String> days = new HashMap<String, String>();
        // Sunday = 1 through Saturday = 7. Keys are matched case-sensitively against the full
        // English day name.
        days.put("Sunday", "1");
        days.put("Monday", "2");
        days.put("Tuesday", "3");
        days.put("Wednesday", "4");
        days.put("Thursday", "5");
        days.put("Friday", "6");
        days.put("Saturday", "7");
        int placeholderLen = DAY_PLACEHOLDER.length();
        int currentIndx = -1;
        // iterating through DAY_PLACEHOLDER
        while ((currentIndx = script.indexOf(DAY_PLACEHOLDER)) != -1) {
            // extract day name and time zone
            int beginDayIndx = currentIndx + placeholderLen + 1; // +1 as we dont need '('
            int endDayIndx = script.indexOf(')', beginDayIndx);

            String dayAndTZ = script.substring(beginDayIndx, endDayIndx);
            StringTokenizer st = new StringTokenizer(dayAndTZ, " ");
            String day = st.nextToken();
            
            try {
                // getting time zone. It is second in the line
                String zone = st.nextToken();
                // if we have already found this zone, do not add it to list of timezones
                if(!timeZones.contains(zone))
                    timeZones.add(zone);
                
            } catch (Exception e) {
            	// no time zone given
            }

            // A name not in the map yields null here.
            dayNumber = days.get(day);
            log.debug("extracted day:" + day + ", converted to:" + dayNumber);
            // do actual replacement
            script = script.replaceFirst(DAY_PLACEHOLDER + "\\([^)]*\\)", dayNumber);
        }

        return script;
    }

    /**
     * Time Route post processing: convert time tags to the correct xml value
     */
    private String convertTimeForRouteTime(String script) {
        int placeholderLen = TIME_PLACEHOLDER.length();
        int currentIndx = -1;

        // iterating through TIME_PLACEHOLDER
        while ((currentIndx = script.indexOf(TIME_PLACEHOLDER)) != -1) {
            // extract hh:mm am/pm
            int beginTimeIndx = currentIndx + placeholderLen + 1; // +1 as we dont need '('
            int endTimeIndx = script.indexOf(')', beginTimeIndx);

            String timeAndTZ = script.substring(beginTimeIndx, endTimeIndx);
            // we will get h:mm am, so we need to divide it by " "
            StringTokenizer st = new StringTokenizer(timeAndTZ);
            // getting time portion that will be hh:mm
            String hhmm = st.nextToken();
            StringTokenizer sth = new StringTokenizer(hhmm, ":");
            String hh = sth.nextToken();    // this the hour
            String mm = sth.nextToken();    // this is minutes
            log.debug("hh is " + hh + ", mm is " + mm);
            // second portion should be Am or PM
            String am_pm = st.nextToken();
            try {
                // getting time zone. It is third in the line
                String zone = st.nextToken();
                // if we have already found this zone, do not add it to list of timezones
                if(!timeZones.contains(zone))
                    timeZones.add(zone);
            } catch (Exception e) {
            	// no time zone given
            }

            log.debug("am_pm is " + am_pm);
            int inpHour = 0;
            int inpMin = 0;
            // ensure h is a number
            try {
                inpHour = Integer.parseInt(hh);
                inpMin = Integer.parseInt(mm);
            } catch (NumberFormatException en) {
                // On non-numeric input, the placeholder is replaced by its raw inner text, quoted
                // so '$' or '\' are not read as group references. This guarantees the loop still
                // advances.
                log.warn("converting time - hour and/or minute value are/is not numbers");
                // skip this element, keeping its original value, and continue replace
                script = script.replaceFirst(TIME_PLACEHOLDER + "\\([^)]*\\)", Matcher.quoteReplacement(timeAndTZ));
                continue;
            }

            // on the 12-hour clock 12 AM/PM is hour 0
            if (inpHour == 12) {
                // Calendar.HOUR runs 0 to 11. So 12 AM gives 0 minutes and 12 PM gives 720.
                inpHour = 0;
            }

            Calendar tcal = Calendar.getInstance();
            tcal.set(Calendar.HOUR, inpHour);
            tcal.set(Calendar.MINUTE, inpMin);
            if (am_pm.equals("AM"))
                tcal.set(Calendar.AM_PM, Calendar.AM);
            else tcal.set(Calendar.AM_PM, Calendar.PM);

            // h * 60 hours + minutes
            int result = tcal.get(Calendar.HOUR_OF_DAY) * 60 + tcal.get(Calendar.MINUTE);
            log.debug("converted time is(minutes):" + result);

            script = script.replaceFirst(TIME_PLACEHOLDER + "\\([^)]*\\)", String.valueOf(result));
        }
        return script;
    }

    /**
     * Replaces Maximum queue time placeholders with given or default skill max queue time.
     */
    private String assignSkillXferMaxQueueTime(String script, String queueTime) {
        // replaceAll treats queueTime as a replacement string, so '$' or '\' in it would be
        // interpreted. A null queueTime throws.
        return script.replaceAll(MAX_QUEUE_TIME_PLACEHOLDER, queueTime);
    }

    /**
     * Only 6.0 scripts are converted; the 6.0 check runs before any work is done. The order is:
     * flatten, module mapping, ascendants XSLT, then IDs, locations, time routes, and queue time.
     * Output is appended to destination, not assigned to it.
     */
    public Result convertTo6_1(String source, StringBuffer destination, Map<String, Object> params) throws Exception {
        if (source == null) {
            throw new NullPointerException("Nothing to convert");
        }

        if (destination == null) {
            throw new NullPointerException("Nowhere to convert");
        }

        Version version = determineVersion(source);

        if (version == Version.V_6_1) {
            destination.append(source);
            return Result.OK;
        } else if (version != Version.V_6_0) {
            return Result.VERSION_NOT_SUPPORTED;
        }

        Result res = Result.OK;

        ByteArrayOutputStream result = new ByteArrayOutputStream();

        // converting using XSLT
        TransformerFactory tfactory = TransformerFactory.newInstance();
        // do not resolve external DTDs or entities of the converted script
        try {
            // An empty value disallows every protocol for external DTDs. Factories that reject the
            // attribute only produce a warning.
            tfactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        } catch (IllegalArgumentException e) {
            log.warn("XML transformer does not support restricting external DTDs");
        }
        // Each stylesheet stream is opened on every call.
        StreamSource flatternXsl = new StreamSource(flatternXsltUrl.openStream());
        StreamSource modulesXsl = new StreamSource(oldModulesVsNewModulesXsltUrl.openStream());
        StreamSource ascendantsXsl = new StreamSource(addAscendantsXsltUrl.openStream());
            
        
        Transformer transformer = tfactory.newTransformer(flatternXsl);
        // The input is passed as characters and the output is decoded with the transformer's
        // output encoding, so the round trip keeps characters intact.
        transformer.transform(new StreamSource(new StringReader(source)), new StreamResult(result));
        // make the conversion result to be the new source before next transformation 
        String resultStr = result.toString(transformer.getOutputProperty(OutputKeys.ENCODING));
        
        result = new ByteArrayOutputStream();
        
        transformer = tfactory.newTransformer(modulesXsl);
        transformer.transform(new StreamSource(new StringReader(resultStr)), new StreamResult(result));
        // make the conversion result to be the new source before next transformation
        resultStr = result.toString(transformer.getOutputProperty(OutputKeys.ENCODING));
        // remove ivr namespace declaration
        resultStr = resultStr.replace("xmlns:ivr=\"xo.modules.ivr.syratec.com\"", "");
        
        result = new ByteArrayOutputStream();
        
        // expose the collected time zones to the caller
        if (params != null) {
            // The same list object is exposed. It is cleared and filled later by
            // convertTimeRouteData, so the caller sees this run's zones only after the method
            // returns.
            params.put(TIME_ZONE, timeZones);
        }
        
        transformer = tfactory.newTransformer(ascendantsXsl);
        transformer.transform(new StreamSource(new StringReader(resultStr)), new StreamResult(result));

        // Add ID attribute to elements based on references or content
        resultStr = assignIDs(result.toString(transformer.getOutputProperty(OutputKeys.ENCODING)));

        // Rearrange modules based on location
        resultStr = arrangeLocation(resultStr);

        // Convert Time Route data to the appropriate format
        resultStr = convertTimeRouteData(resultStr);

        // Used when params has no MAX_QUEUE_TIME entry; the value is seconds.
        String skillQueueTime = DEFAULT_MAX_QUEUE_TIMEOUT;
        
        // use the given queue time and report a warning
        if (params != null && params.containsKey(MAX_QUEUE_TIME)) {
            // The value must be a String, otherwise this cast throws ClassCastException.
            skillQueueTime  = (String) params.get(MAX_QUEUE_TIME);
            res = Result.WARN_QUEUE_TIMEOUT_SET_TO_DEFAULT;
        }

        // Assign max queue time for Skill Transfer Destination based on module parameters
        resultStr = assignSkillXferMaxQueueTime(resultStr, skillQueueTime);

        log.info("Converted script:" + resultStr);
        destination.append(resultStr);

        return res;
    }

    private static final String XSL_60_TO_61 = "resources/xsl/old2new.xsl";
    private static final String XSL_FLATTERN = "resources/xsl/flattern.xsl";
    private static final String XSL_ASSIGN_ASCENDANTS = "resources/xsl/ascendants.xsl";

}
