/*
 * Drives the table of IVR schedule entries in an admin panel and turns row actions into changes on
 * the shared IvrSchedule. Table rows list entries in reverse schedule order, so the last row is
 * schedule index 0, the default entry, which cannot be moved or removed. Moves and removals call
 * the schedule directly, and the table refreshes through a schedule listener. Add and edit open an
 * IVRScheduleEntryEditor whose save either adds the entry or refreshes the rows, then copies the
 * entry's CSS id onto the default entry. One validation result, computed at construction, is
 * shared by every editor and by the row validator.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.cc.interfaces.IvrModuleInfo;
import com.syratec.cc.interfaces.IvrScheduleValidationResult;
import com.syratec.cc.interfaces.ScheduleEntryException;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.custresources.CustomResourcesUtils;
import com.syratec.cc.ui.ivr.IvrScriptService;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.engine.IvrChannelStatus;
import com.syratec.ivr.engine.IvrChannelStatusProvider;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.IvrScheduleListener;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class IVRScheduleController extends OrderableTablePanelController{
    private static final Logger LOG
            = new Logger(IVRScheduleController.class);

    private final IvrSchedule schedule;
    private final Component parent;
    private final AdminObjectsCache  objectsCache;
    private final IVRScheduleTableModelData ivrScheduleTableData;
    private final CustomResourcesUtils.CustomResourceProcessor customResourceProcessor;
    private final boolean canProcessVideo;
    private final IvrScriptService ivrScriptService;

    /**
     * Computed once in the constructor from the schedule as it stood then; it is not recomputed
     * after entries are added, edited or moved.
     */
    private final IvrScheduleValidationResult scheduleValidationResult;


    public IVRScheduleController(IvrSchedule schedule, AdminObjectsCache objectsCache,
                                 Component parent, CustomResourcesUtils.CustomResourceProcessor customResourceProcessor,
                                 boolean canProcessVideo, IvrScriptService ivrScriptService) {
        LOG.entering( "<init>",
                new Object[] { schedule, objectsCache, parent });
        this.schedule = schedule;
        this.objectsCache = objectsCache;
        this.parent = parent;
        this.customResourceProcessor = customResourceProcessor;
        this.canProcessVideo = canProcessVideo;
        this.ivrScriptService = ivrScriptService;

        JTable table = getTable();
        table.setRowHeight(20);
        scheduleValidationResult = ivrScriptService.validateSchedule(schedule);

        IVRChannelConfig ivrChannelConfig = ivrScriptService.getIvrChannelConfig();

        // The table model receives an EntryValidator that marks each entry usable or not, along
        // with the cached schedules list.
        this.ivrScheduleTableData = new IVRScheduleTableModelData(schedule, table, ivrChannelConfig,
                new EntryValidator(ivrChannelConfig, scheduleValidationResult),
                objectsCache.getSchedules());

        // Every schedule change, including the moves and removals below, refreshes the table rows
        // through this listener; the row handlers never update the table themselves.
        schedule.addIvrScheduleListener(new IvrScheduleListener() {
            @Override
            public void onScheduleUpdated() {
                IVRScheduleController.this.ivrScheduleTableData.updateValues();
            }
        });
    }

    /**
     * Only the schedule's zone changes here; add copies the schedule's zone into each new entry
     * when it is created.
     */
    public void setTimeZone(TimeZone timeZone) {
        LOG.entering("setTimeZone", new Object[] { timeZone}) ;
        schedule.setTimeZone(timeZone);
    }

    /**
     * The default entry sits in the last table row, so that row can never be removed or moved.
     */
    @Override
    protected boolean enabledRemove(int row) {
        return ! isDefaultEntry(row);
    }

    @Override
    protected boolean enabledMove(int row){
        return ! isDefaultEntry(row);
    }

    /**
     * Rows are shown in reverse: with 4 entries, row 0 maps to |0-3| = 3 and row 3 maps to 0, the
     * default entry. Returns -1 when there is no schedule.
     */
    private int tableIndex2ScheduleIndex(int tableIndex){
        if(schedule == null){
            return -1;
        }
        return Math.abs(tableIndex - (schedule.getSize() - 1));
    }

    @Override
    protected void down(int[] rows) {
        LOG.entering("down", new Object[] { rows });
        // Processes rows from last to first, the reverse of up, so that for an ascending selection
        // the row nearest the bottom moves first and does not swap into a row still waiting to
        // move.
        for(int i = rows.length - 1; i >= 0; i --){
             doDown(rows[i]);
        }
    }

    private void doDown(int row){
        LOG.entering("doDown", new Object[] { row });

        int scheduleIndex = tableIndex2ScheduleIndex(row);
        try {
            schedule.moveEntryDown(scheduleIndex);
        }catch (Exception e){
            LOG.error("Error of moving schedule entry DOWN. Index:" + scheduleIndex, e);
        }
    }

    @Override
    protected void up(int[] rows) {
        LOG.entering("up", new Object[] { rows });
        // Processes rows from first to last, so for an ascending selection the top row moves first
        // and clears the way for the next.
        for(int row : rows){
            doUp(row);
        }
    }

    private void doUp(int row){
        LOG.entering("doUp", new Object[] { row });
        int scheduleIndex = tableIndex2ScheduleIndex(row);
        try {
            schedule.moveEntryUp(scheduleIndex);
        }catch (Exception e){
            LOG.error("Error of moving schedule entry UP. Index:" + scheduleIndex, e);
        }
    }

    @Override
    protected void remove(int[] rows) {
        LOG.entering("remove", new Object[] { rows });
        // Removes from the last row back, because each removal shrinks the schedule and shifts the
        // mapping. With 4 entries and rows {1,2}, row 2 is index 1 and goes first, then row 1 maps
        // to |1-2| = 1, the entry that was index 2. Going forward instead, row 2 would map to 0
        // and be skipped as the default.
        for(int i = rows.length - 1; i >= 0 ; i--){
            doRemove(rows[i]);
        }
    }
    
    private void doRemove(int row){
        LOG.entering("doRemove", new Object[] { row });
        // Checked first, so the default row is left alone even if it is in the selection.
        if(isDefaultEntry(row)){
            return;
        }
        int scheduleIndex = tableIndex2ScheduleIndex(row);
        // The entry is read from the model before removal, because the listener rebuilds the rows
        // once removeEntry runs.
        ScheduleEntryVm entryVm
                = (ScheduleEntryVm) getTable().getModel().getValueAt(row, 0);
        ScheduleEntry entry = entryVm.getScheduleEntry();
        try{
            schedule.removeEntry(scheduleIndex);
            // Editor windows are keyed by their entry object, so an editor still open for this
            // entry is closed once the entry is gone.
            Window window
                    = WindowSingletonManager.getInstance().getWindow(entry);
            if (window != null) {
                window.dispose();
            }
        }catch (Exception e){
            LOG.error("Error of removing schedule entry from schedule by index:" + scheduleIndex,
                    e);
        }
    }

    @Override
    protected int add(int row) {
        LOG.entering("add", new Object[] { row });
        // The new entry takes the schedule's zone and autodial flag, with voice enabled. It
        // reaches the schedule only when the editor saves, so cancelling leaves the schedule
        // unchanged.
        final ScheduleEntry entry = new ScheduleEntry();
        entry.setName(UIConstants.STRING_NEW_SCHEDULE_RULE);
        entry.setTimeZone(schedule.getTimeZone());
        entry.setAutodial(schedule.isAutodial());
        entry.setVoiceChannelEnabled(true);
        // Keyed by this controller rather than by the entry, unlike edit.
        WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {

            @Override
            public Window create() {
                Set<String> usedNames
                        = IVRScheduleUtils.getScheduleEnriesNames(schedule);
                // Domain schedule ids already taken by entries in the schedule are passed on to
                // the editor.
                Set<Long> usedDomainScheduleIds = schedule.getEntries().stream()
                        .filter(e -> e.isDomainSchedule())
                        .map(ScheduleEntry::getDomainScheduleId)
                        .collect(Collectors.toSet());
                IVRScheduleEntryEditor dialog = new IVRScheduleEntryEditor(entry, usedNames,
                        objectsCache, isDefaultEntry(entry), getParentDialog(),
                        customResourceProcessor, canProcessVideo, ivrScriptService,
                        scheduleValidationResult, usedDomainScheduleIds);
                dialog.setFive9DialogListener(new Five9DialogAdapter() {

                    @Override
                    public void onSave() {
                        schedule.addEntry(entry);
                        // Runs after addEntry, so the new entry already has its place in the
                        // schedule when its CSS id is compared.
                        updateCssIdOnDefaultEntry(entry);
                    }
                });
                showScheduleEntryEditor(dialog);
                return dialog;
            }
        });
        return 0;
    }

    private Dialog getParentDialog(){
        return (Dialog) UIUtils.getWindowForComponent(parent);
    }

    @Override
    protected int edit(int row) {
        LOG.entering("edit", new Object[] { row });
        ScheduleEntryVm entryVm
                = (ScheduleEntryVm) getTable().getModel().getValueAt(row, 0);
        final ScheduleEntry entry = entryVm.getScheduleEntry();
        // Autodial is copied from the schedule before editing, so the editor sees the schedule's
        // current flag.
        entry.setAutodial(schedule.isAutodial());
        WindowSingletonManager.getInstance().show(entry,
                new AbstractWindowHandler() {

                    @Override
                    public Window create() {

                        Set<String> usedNames
                                = IVRScheduleUtils.getScheduleEnriesNames(schedule);
                        // The entry's own name is dropped so that saving without renaming is not
                        // treated as a duplicate.
                        usedNames.remove(entry.getName());

                        // Other entries are matched by name, so this entry's own domain schedule
                        // id stays selectable.
                        Set<Long> usedDomainScheduleIds = schedule.getEntries().stream()
                                .filter(e -> e.isDomainSchedule()
                                        && ! e.getName().equals(entry.getName()))
                                .map(ScheduleEntry::getDomainScheduleId)
                                .collect(Collectors.toSet());
                        IVRScheduleEntryEditor dialog = new IVRScheduleEntryEditor(entry, usedNames,
                                objectsCache, isDefaultEntry(entry), getParentDialog(),
                                customResourceProcessor, canProcessVideo, ivrScriptService,
                                scheduleValidationResult, usedDomainScheduleIds);
                        dialog.setFive9DialogListener(new Five9DialogAdapter(){
                            @Override
                            public void onSave(){
                                // The editor changes the entry in place, so only the rows need
                                // refreshing; no schedule call is made.
                                ivrScheduleTableData.updateValues();
                                updateCssIdOnDefaultEntry(entry);
                            }
                        });
                        showScheduleEntryEditor(dialog);
                        return dialog;
                    }
                });
        return row;
    }

    @VisibleForTesting
    protected void showScheduleEntryEditor(IVRScheduleEntryEditor dialog) {
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    /**
     * Row form: true only for the last table row.
     */
    private boolean isDefaultEntry(int row){
        return 0 == tableIndex2ScheduleIndex(row);
    }

    /**
     * Object form, used for the entry that an editor is opened on.
     */
    private boolean isDefaultEntry(ScheduleEntry entry){
        return 0 == schedule.getIndex(entry);
    }

    /**
     * After a non-default entry is saved, its CSS id is copied onto the default entry when the two
     * differ; saving the default entry itself changes nothing. A failure to read the default entry
     * is logged, not thrown.
     */
    private void updateCssIdOnDefaultEntry(ScheduleEntry entry) {
        if (isDefaultEntry(entry)) {
            return;
        }
        try {
            if (schedule.getDefaultEntry().getCssId() != entry.getCssId()) {
                schedule.getDefaultEntry().setCssId(entry.getCssId());
            }
        } catch (Exception e) {
            LOG.error("Failed to get default entry", e);
        }
    }

    /**
     * Decides per entry whether it can run on the configured channels. It returns FALSE only when
     * the validation reports unsupported modules and one of them, listed for a media type enabled
     * on this entry, has the entry's script id.
     */
    private static class EntryValidator implements Getter<ScheduleEntry, Boolean> {

        private final IvrChannelStatusProvider channelStatusProvider;
        private final IvrScheduleValidationResult scheduleValidationResult;

        private EntryValidator(IVRChannelConfig ivrChannelConfig, IvrScheduleValidationResult scheduleValidationResult) {
            channelStatusProvider = IvrChannelStatusProvider.create(ivrChannelConfig);
            this.scheduleValidationResult = scheduleValidationResult;
        }

        @Override
        public Boolean get(ScheduleEntry entry) throws RuntimeException {
            ScheduleEntryException.ScheduleEntryHasUnsupportedModulesInIvrException unsupportedModuleResult = scheduleValidationResult.getSpecificResult(new UnsupportedIvrModuleVisitor());
            // No unsupported-module report means every entry passes.
            if (unsupportedModuleResult == null) {
                return Boolean.TRUE;
            }
            // For example, if a module with this entry's script id is listed as unsupported for a
            // type enabled on the entry, the result is FALSE; the same module listed only for a
            // type disabled on the entry does not count.
            for (MediaType channelType : MediaType.values()) {
                IvrChannelStatus channelStatus = channelStatusProvider.getStatusFor(channelType);
                if (channelStatus.isEnabled(entry)) {
                    Set<IvrModuleInfo> unsupportedModules = unsupportedModuleResult.getUnsupportedModulesFor(channelType);
                    for (IvrModuleInfo unsupportedModule : unsupportedModules) {
                        if (unsupportedModule.getScriptId().equals(entry.getScriptId())) {
                            return Boolean.FALSE;
                        }
                    }
                }
            }
            return Boolean.TRUE;
        }
    }
}
