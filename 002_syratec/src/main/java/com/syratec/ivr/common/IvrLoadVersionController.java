/*
 * Version hook used while IVR script XML is unmarshalled. onVersionDetected records the script's
 * version; afterUnmarshal(element, parent) collects nested objects whose class is targeted by a
 * corrector registered at or above that version; afterUnmarshal(element) handles the root
 * IVRScript and runs the correctors in ascending version order. needToBeUpdated reads
 * currentVersion, so the version must be detected before objects are collected. When the script is
 * already at LATEST_VERSION, both collection and correction are skipped.
 */
package com.syratec.ivr.common;

import com.syratec.ivr.version.IvrUpdatesHolder;
import com.syratec.ivr.version.VersionCorrector;
import com.syratec.jaxb.VersionController;
import com.syratec.jaxb.VersionViolationJAXBException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import javax.xml.bind.JAXBException;

import org.jboss.logging.Logger;

class IvrLoadVersionController extends VersionController {
    /**
     * Defaults to the initial version, so a script that never reports a version is treated as the
     * oldest format.
     */
    private int currentVersion = IvrUpdatesHolder.VERSION_INITIAL;
    private final Logger log = Logger.getLogger(getClass());
    private final List<Object> objectsNeedToBeCorrected = new LinkedList<>();
    /**
     * Keyed by version in ascending order, so correctors for older versions run before newer ones.
     */
    private final SortedMap<Integer, List<VersionCorrector<?>>> updatersTable = IvrUpdatesHolder.getUpdatersTable();

    static IvrLoadVersionController createInstance() {
        return new IvrLoadVersionController();
    }

    private IvrLoadVersionController() {
    }

    @Override
    public void afterUnmarshal(Object element, Object parent) {
        // The root script is excluded here because the single-argument afterUnmarshal handles it.
        if (!(element instanceof IVRScript) && needToBeUpdated(element, currentVersion)) {
            objectsNeedToBeCorrected.add(element);
        }
    }

    /**
     * Class matching uses equals, so subclasses of a corrector's target class are not collected.
     * Example: with a current version of 3 and table keys 2, 3 and 5, only the lists under 3 and 5
     * are searched.
     */
    private boolean needToBeUpdated(Object element, int lastSystemUpdateVersion) {
        if (lastSystemUpdateVersion == IvrUpdatesHolder.LATEST_VERSION) {
            return false; //skip almost all operation
        }
        //based on target class we can find correct corrector
        for (Map.Entry<Integer, List<VersionCorrector<?>>> updatersEntry : updatersTable.entrySet()) {
            Integer version = updatersEntry.getKey();
            if (version >= lastSystemUpdateVersion) {
                List<VersionCorrector<?>> updaters = updatersEntry.getValue();
                for (VersionCorrector<?> versionCorrector : updaters) {
                    if (versionCorrector.getTargetClass().equals(element.getClass())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public Object afterUnmarshal(Object element) {
        // Only the root script is accepted; it is checked against the correctors like any nested
        // object before correction begins.
        if (!(element instanceof IVRScript)) {
            throw new IllegalArgumentException("IVRScript object expected instead of this: " + element);
        }
        if (needToBeUpdated(element, currentVersion)) {
            objectsNeedToBeCorrected.add(element);
        }
        int lastSystemUpdateVersion = currentVersion;
        if (lastSystemUpdateVersion == IvrUpdatesHolder.LATEST_VERSION) {
            return element; //optimize (skip almost all operation). Because script marked as latest
        }
        //based on target class we can find correct corrector
        for (Map.Entry<Integer, List<VersionCorrector<?>>> updatersEntry : updatersTable.entrySet()) {
            Integer version = updatersEntry.getKey();
            if (version >= lastSystemUpdateVersion) {
                List<VersionCorrector<?>> updaters = updatersEntry.getValue();
                // For each qualifying version, every collected object is passed through each
                // updater in that version's list that targets its exact class. The reassigned
                // value lives only for the rest of that list, and the next version starts again
                // from the object as stored in the list.
                for (Object object : objectsNeedToBeCorrected) {
                    // each matching updater works on the result of the previous one
                    for (VersionCorrector updater : updaters) {
                        if (updater.getTargetClass().equals(object.getClass())) {
                            object = updater.update(object);
                        }
                    }
                }
            }
        }
        // The original root element is returned whether or not any correction ran.
        return element;
    }

    @Override
    public boolean onVersionDetected(String versionString) throws JAXBException {
        // Get current value from script. Null means first version (just in case)
        try {
            if (null == versionString) {
                currentVersion = IvrUpdatesHolder.VERSION_INITIAL;
            } else {
                // Check that we support it
                int vers = Integer.parseInt(versionString);
                if (vers < IvrUpdatesHolder.VERSION_INITIAL || vers > IvrUpdatesHolder.LATEST_VERSION) {
                    log.warn("Attempt to load script with unsupported version: " + versionString + ", latest known is: " + IvrUpdatesHolder.LATEST_VERSION);
                    throw new VersionViolationJAXBException("Illegal IVR version: " + versionString);
                }
                currentVersion = vers;
            }
        } catch (JAXBException e) {
            // Rethrown first so the range violation keeps its own type instead of being rewrapped
            // by the generic handler below.
            throw e;
        } catch (Exception e) {
            log.warn("Attempt to load script with invalid version detected, or cannot load version: " + versionString, e);
            throw new JAXBException("Illegal version value detected in input data: " + versionString, e);
        }
        log.info("Loading IVR script version detected: " + currentVersion);
        return currentVersion != IvrUpdatesHolder.LATEST_VERSION;
    }
}
