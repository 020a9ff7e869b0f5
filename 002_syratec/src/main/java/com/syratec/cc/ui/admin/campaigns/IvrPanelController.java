/*
 * Builds and saves the IVR schedule section of a campaign editor. createPanel parses the
 * campaign's serialized schedule, or starts an empty one, and places it under a schedule
 * controller with a time zone selector above it. save validates the schedule, stores the selected
 * zone and marshals the schedule back onto the campaign value. A subscription to IVR script events
 * runs on the Swing thread and removes the schedule entry that used a deleted script. The schedule
 * field is shared by panel creation, that listener and save; null marks a schedule that failed to
 * load.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.IvrScheduleValidationResult;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrScriptService;
import com.syratec.cc.ui.ivr.schedule.IVRScheduleController;
import com.syratec.cc.ui.ivr.schedule.ScheduleEntryErrorVisitor;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.ScheduleSerializer;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class IvrPanelController extends CampaignPanelControllerBase {
    private static final Logger LOG = new Logger(IvrPanelController.class);

    private final IvrScriptService ivrScriptService;
    private IvrSchedule schedule;
    private IVRScheduleController scheduleController;
    private JComboBox timeZoneCombo;
    private ObjectEventListener objectEventListener;

    /**
     * The script service is shared by the schedule controller and by save's validation.
     */
    IvrPanelController(CampaignHolder campaignHolder,
                              IvrScriptService ivrScriptService
    ) {
        super(campaignHolder);
        this.ivrScriptService = ivrScriptService;
    }

    @Override
    protected JPanel createPanel() {
        LOG.entering("createPanel");
        final PDCampaignValue value = getCampaignValue();
        final String scheduleString = value.getIvrSchedule();
        try {
            // A campaign with no stored schedule starts from a fresh, empty one instead of failing
            // to parse.
            if (scheduleString == null) {
                schedule = new IvrSchedule();
            } else {
                schedule = ScheduleSerializer.getInstance().unmarshall(scheduleString);
            }
            // Autodial mirrors whether FlagsUtil reports flag 28 set in the campaign flags; it
            // sits inside the try, so any failure here is handled like a parse failure.
            schedule.setAutodial(FlagsUtil.isSet(value.getFlags(), 28));
        } catch (final Exception e) {
            LOG.error("Error during of extracting of IVR schedule from PDCampaignValue", e);
            Utils.displayError(getCCAdministrator().getClientFrame(), Strings.TEXT_EXTRACTING_IVR_SCHEDULE,
                               e, false);
            // Clearing the schedule here means an empty panel is shown with no schedule controller
            // or time zone combo; save() and the removal listener skip the schedule while it is
            // null.
            schedule = null;
            return new JPanel();
        }

        final JPanel panel = new JPanel();
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        panel.setLayout(new BorderLayout());
        // The center is built first, so scheduleController already exists before the north panel
        // attaches the combo listener that calls it.
        panel.add(createIVRPanelCenter(panel), BorderLayout.CENTER);
        panel.add(createIVRPanelNorth(), BorderLayout.PAGE_START);
        return panel;
    }

    @Override
    protected void createSubscriptions() {
        super.createSubscriptions();
        objectEventListener = new ObjectEventListenerAdapter() {
            @Override
            public void onObjectRemoved(final ObjectType type, final Long id) {
                // Handling is deferred to the Swing event thread, so the schedule is changed on
                // the same thread that builds the panel and runs save.
                UIUtils.swingInvokeLater(new Runnable() {
                    public void run() {
                        onObjectTypeItemRemoved(id);
                    }
                });
            }

            @Override
            public void onObjectUpdated(ObjectType type, Long id) {
                UIUtils.swingInvokeLater(new Runnable() {
                    public void run() {
                        onObjectTypeItemUpdated(id);
                    }
                });
            }
        };
        // Only IVR script events are observed; closeSubscriptions must remove this same listener
        // instance.
        Notificator.getObjectEventListeners().addListener(ObjectType.IVRSCRIPT, objectEventListener);

    }

    @Override
    protected void closeSubscriptions() {
        Notificator.getObjectEventListeners().removeListener(ObjectType.IVRSCRIPT, objectEventListener);
        super.closeSubscriptions();
    }

    private void onObjectTypeItemRemoved(Long id) {
        LOG.entering("onObjectTypeItemRemoved", id);
        // Nothing to prune when the schedule failed to load.
        if (schedule == null) return;
        final List<ScheduleEntry> list = schedule.getEntries();
        // Returns after removing the first entry whose script id equals id, so any later entry
        // with the same id stays; calling equals on id also tolerates entries with a null script
        // id.
        for (ScheduleEntry entry : list) {
            if (id.equals(entry.getScriptId())) {
                schedule.removeEntry(entry);
                return;
            }
        }
    }

    /**
     * Update events are only logged; the schedule keeps its entries unchanged.
     */
    private void onObjectTypeItemUpdated(Long id) {
        LOG.entering("onObjectTypeItemUpdated", id);
    }

    private JPanel createIVRPanelCenter(JPanel panel) {
        // Local copy of the field, passed to the controller, which then works on the same schedule
        // object save later marshals.
        final IvrSchedule schedule = this.schedule;
        final CCAdministrator ccAdministrator = getCCAdministrator();
        final AdminObjectsCache objectsCache = ccAdministrator.getObjectsCache();
        // Gives the schedule controller custom-resource access tied to this campaign through the
        // controller's campaign id.
        final IvrCustomResourceProcessor cacheProcessor = new IvrCustomResourceProcessor(this);
        scheduleController = new IVRScheduleController(schedule, objectsCache, panel, cacheProcessor,
                                                       getCCAdministrator().canProcessVideo(), ivrScriptService);
        final JPanel panelIvr = scheduleController.getPanel();
        panelIvr.setBorder(new EmptyBorder(UIConstants.INSETS));
        return panelIvr;
    }

    private JPanel createIVRPanelNorth() {
        final JPanel panelIvr = new JPanel();
        panelIvr.setLayout(new BoxLayout(panelIvr, BoxLayout.PAGE_AXIS));
        final JPanel panelTitle = new JPanel();
        panelTitle.setLayout(new BoxLayout(panelTitle, BoxLayout.LINE_AXIS));
        panelTitle.add(new JLabel(MessageFormat.format(GenericConstants.CON_BOLD_TEXT,
                com.syratec.constants.client.admin.UIConstants.LABEL_IVR_SCHEDULE)));
        panelTitle.add(Box.createHorizontalGlue());
        final JPanel panelTmz = new JPanel();
        panelTmz.setLayout(new BoxLayout(panelTmz, BoxLayout.LINE_AXIS));
        panelTmz.add(Box.createHorizontalGlue());
        final JLabel tzlabel = new JLabel(com.syratec.constants.client.UIConstants.LABEL_TIME_ZONE);
        panelTmz.add(tzlabel);
        panelTmz.add(Box.createHorizontalStrut(7));
        timeZoneCombo = UIUtils.createTimeZoneCombo();
        panelTmz.add(timeZoneCombo);
        panelIvr.add(panelTitle);
        panelIvr.add(Box.createVerticalStrut(7));
        panelIvr.add(panelTmz);
        panelIvr.add(Box.createVerticalStrut(7));
        // The stored zone is selected before the listener is added, so this initial selection does
        // not call scheduleController.
        timeZoneCombo.setSelectedItem(schedule.getTimeZone());
        timeZoneCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Each selection is pushed to the schedule controller at once; save still writes
                // the combo's value into the schedule itself.
                scheduleController.setTimeZone((TimeZone) timeZoneCombo.getSelectedItem());
            }
        });
        return panelIvr;
    }

    @Override
    public boolean save() {
        LOG.entering("save");
        // With no loaded schedule there is nothing to write, and true lets the caller treat this
        // panel as saved.
        if (schedule == null) return true;
        schedule.setTimeZone((TimeZone) timeZoneCombo.getSelectedItem());
        final IvrScheduleValidationResult validationResult = ivrScriptService.validateSchedule(schedule);
        // The visitor built on this panel turns the validation result into a yes or no; a no stops
        // the save before the campaign value is touched.
        final Boolean isValid = validationResult.getSpecificResult(new ScheduleEntryErrorVisitor(getPanel()));
        if (!isValid) return false;
        String scheduleStr = null;
        try {
            // marshall runs before setIvrSchedule, so a serialization error leaves the campaign's
            // previous schedule string in place and save reports false.
            scheduleStr = ScheduleSerializer.getInstance().marshall(schedule);
            getCampaignValue().setIvrSchedule(scheduleStr);
        } catch (Exception e) {
            LOG.error("Error during marshalling of IVR schedule to String", e);
            return false;
        }
        return true;
    }

    @Override
    public void onCampaignUpdate() {
    }
}
