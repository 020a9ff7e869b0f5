/*
 * Dialog for editing one schedule entry: it titles itself from the entry name and hands its body
 * and buttons to an inner Controller. The Controller builds a single IVRScheduleEntryPanel on
 * first request and delegates saving to it, so the panel's save result is what the dialog's save
 * reports.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.interfaces.IvrScheduleValidationResult;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.custresources.CustomResourcesUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrScriptService;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIController;

import java.awt.Component;
import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.Set;

class IVRScheduleEntryEditor extends Five9Dialog2 {

    private final Controller controller;


    private final Dialog parent;
    private final IvrScheduleValidationResult validationResult;
    private final CustomResourcesUtils.CustomResourceProcessor customResourceProcessor;

    IVRScheduleEntryEditor(ScheduleEntry entry, Set<String> usedNames,
                           AdminObjectsCache objectsCache, boolean defaultEntry,
                           Dialog parent, CustomResourcesUtils.CustomResourceProcessor customResourceProcessor,
                           boolean canProcessVideo, IvrScriptService ivrScriptService,
                           IvrScheduleValidationResult validationResult,
                           Set<Long> usedDomainScheduleIds){
        // The title starts empty and is replaced below once the entry name is known.
        super(parent, "");
        this.parent = parent;
        this.controller = new Controller(entry, usedNames, objectsCache, defaultEntry,
                canProcessVideo, ivrScriptService, usedDomainScheduleIds);
        // These fields are set before init() so they are already in place for
        // createContentsComponent and the controller.
        this.customResourceProcessor = customResourceProcessor;
        this.validationResult = validationResult;
        String name = entry.getName();
        // A null or empty name, as on a freshly created rule, falls back to the new-rule label.
        if (name == null || name.isEmpty()) {
            name = UIConstants.STRING_NEW_SCHEDULE_RULE;
        }
        setTitle(MessageFormat.format(Strings.CAPTION_SCHEDULE_RULE_NAME, name));
        init();
        // Runs after init(), so the minimum matches the laid-out contents; with resizing off, the
        // dialog keeps that size.
        setMinimumSize(getPreferredSize());
        setResizable(false);
    }

    @Override
    protected Component createContentsComponent() {
        return controller.createUI(customResourceProcessor);
    }

    @Override
    protected UIController getButtonController() {
        return controller;
    }

    /**
     * Returns the dialog given to the constructor, which createUI passes on to the panel.
     */
    private Dialog getParentDialog(){
        return parent;
    }

    protected class Controller extends Five9Dialog2.Five9DlgUIController {

        private final ScheduleEntry entry;
        private final Set<String> usedNames;
        private final boolean defaultEntry;

        private IVRScheduleEntryPanel panel;
        private final AdminObjectsCache objectsCache;
        private final boolean canProcessVideo;
        private final IvrScriptService ivrScriptService;
        private final Set<Long> usedDomainScheduleIds;

        Controller(ScheduleEntry entry, Set<String> usedNames,
                   AdminObjectsCache objectsCache, boolean defaultEntry,
                   boolean canProcessVideo, IvrScriptService ivrScriptService,
                   Set<Long> usedDomainScheduleIds) {
            // Bound to the enclosing dialog instance.
            super(IVRScheduleEntryEditor.this);
            this.entry = entry;
            this.usedNames = usedNames;
            this.objectsCache = objectsCache;
            this.defaultEntry = defaultEntry;
            this.canProcessVideo = canProcessVideo;
            this.ivrScriptService = ivrScriptService;
            this.usedDomainScheduleIds = usedDomainScheduleIds;
        }

        /**
         * Builds the panel once and returns that same instance on later calls, so what is shown
         * and what save reads come from one panel.
         */
        public Component createUI(CustomResourcesUtils.CustomResourceProcessor customResourceProcessor) {
            if (panel == null) {
                panel = new IVRScheduleEntryPanel(entry, usedNames, objectsCache, defaultEntry,
                        getParentDialog(), customResourceProcessor, canProcessVideo,
                        ivrScriptService, validationResult,
                        usedDomainScheduleIds);
            }
            return panel;
        }

        /**
         * Relies on createUI having built the panel; the panel's boolean result is returned
         * unchanged.
         */
        @Override
        protected boolean save() {
            return panel.save();
        }
    }
}
