/*
 * Backs one campaign in the admin tree. It builds the campaign's context actions (system message,
 * start, stop, force stop, resets and data-import updates) and enables each one through a Supplier
 * that reads the current campaign state, the activity ban and permission flags. Long-running
 * operations run as tasks on new threads and call back into CampaignCallbackImpl, which forwards
 * the work to the administrator and re-evaluates action states when an operation fails. Changes in
 * the cached dispositions, lists, connectors, skills or prompts force the campaign to reload, and
 * each reload also refetches list statistics. It also handles removal with a prompt to move or
 * delete callbacks, renaming with mapped error messages, and preparing a duplicate for saving as a
 * new campaign.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.AutodialCampaignSuppressedException;
import com.syratec.cc.interfaces.BothIVRAndPromptAreSpecifiedInDispoException;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignDropCallStatsValue;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CampaignInUseException;
import com.syratec.cc.interfaces.CampaignIsUsedAsDefaultForManualExternalCallsRemovingException;
import com.syratec.cc.interfaces.CampaignListStatsValue;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DialProfileInfo;
import com.syratec.cc.interfaces.DuplicateCampaignNameException;
import com.syratec.cc.interfaces.EmptyCampaignNameException;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.InvalidCampaignNameException;
import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.MaintenanceModeStartedException;
import com.syratec.cc.interfaces.MaxRunningCampaignsException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValueComparator;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDQuestionValue;
import com.syratec.cc.interfaces.ProhibitedDialingModeException;
import com.syratec.cc.interfaces.PromptNotFoundException;
import com.syratec.cc.interfaces.ReconfigOperations;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.SkillGroupValue;
import com.syratec.cc.interfaces.WrapupDispositionIsNotRelatedWithCampaignException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.ViewSystemMessageDialog;
import com.syratec.cc.ui.admin.common.ScheduleManager;
import com.syratec.cc.ui.admin.dataimport.CRMBrowserController;
import com.syratec.cc.ui.admin.dataimport.DataImportController;
import com.syratec.cc.ui.admin.dataimport.DataImportModel;
import com.syratec.cc.ui.admin.dataimport.DataImportUtils;
import com.syratec.cc.ui.admin.dataimport.DataSource;
import com.syratec.cc.ui.admin.dataimport.DelimiterType;
import com.syratec.cc.ui.admin.dataimport.DispositionSource;
import com.syratec.cc.ui.admin.dataimport.ImportAction;
import com.syratec.cc.ui.admin.dataimport.RealTimeUpdateController;
import com.syratec.cc.ui.admin.dataimport.ScheduleController;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.node.campaign.ImportDispositionsWizard;
import com.syratec.cc.ui.control.campaign.ForceStopCampaignCallback;
import com.syratec.cc.ui.control.campaign.ForceStopCampaignTask;
import com.syratec.cc.ui.control.campaign.ResetCampaignCallback;
import com.syratec.cc.ui.control.campaign.ResetCampaignTask;
import com.syratec.cc.ui.control.campaign.ResetDispositionsCallback;
import com.syratec.cc.ui.control.campaign.ResetDispositionsTask;
import com.syratec.cc.ui.control.campaign.ResetDropCallStatsCallback;
import com.syratec.cc.ui.control.campaign.ResetDropCallStatsTask;
import com.syratec.cc.ui.control.campaign.ResetListPosCallback;
import com.syratec.cc.ui.control.campaign.ResetListPosTask;
import com.syratec.cc.ui.control.campaign.StartCampaignCallback;
import com.syratec.cc.ui.control.campaign.StartCampaignTask;
import com.syratec.cc.ui.control.campaign.StopCampaignCallback;
import com.syratec.cc.ui.control.campaign.StopCampaignTask;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.helper.Supplier;
import com.syratec.i18n.Translator;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.UserFormat;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.wizard.Wizard;
import com.syratec.util.DayOfWeek;
import com.syratec.util.DiffCollection;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.FinderException;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.collections15.Closure;
import org.apache.commons.collections15.CollectionUtils;
import org.apache.log4j.Level;

/**
 * Tree node for one PDCampaignValue, which serves as both the shown object and the edited object.
 * The node also holds the campaign's last fetched list and drop-call statistics.
 */
public class CampaignItemNode extends ItemNode<PDCampaignValue, PDCampaignValue> implements CampaignAttributes {
    private static final Logger LOG = new Logger(CampaignItemNode.class);
    /**
     * Left inset of 20 pixels that indents the campaign combo box under the "move callbacks" radio
     * button in the removal prompt.
     */
    private static final Border CHILD_BORDER = BorderFactory.createEmptyBorder(0, 20, 0, 0);

    /**
     * Each action below is created once in createActions2. The reset-related ones stay null when
     * the campaign's flag bit 19 is set, and the drop-call action also stays null unless flag bit
     * 27 is set.
     */
    private UIAction actionSystemMsg;
    private UIAction actionStart;
    private UIAction actionStop;
    private UIAction actionForceStop;
    private UIAction actionReset;
    private UIAction actionResetDisps;
    private UIAction actionResetLists;
    private UIAction resetDropCallStatsAction;
    /**
     * Written by reloadListStats, possibly on a worker thread, and read through getListStats. It
     * stays null until the first successful fetch.
     */
    private CampaignListStatsValue listStats = null;
    /**
     * Written only by refreshDropCallStats, and only when the server returns at least one entry,
     * so a failed or empty fetch keeps the previous value.
     */
    private CampaignDropCallStatsValue dropCallStats = null;
    /**
     * Drives the realtime-update, schedule and cancel-update menu actions for disposition imports.
     * ScheduleControllerCallback supplies its campaign-specific texts and defaults.
     */
    private final DataImportController dataImportController;
    /**
     * One shared callback for all start, stop and reset tasks. Each task reads the live node
     * object through it, so a task sees the state at the moment it runs, not at the moment it was
     * created.
     */
    private final CampaignCallbackImpl campaignCallback = new CampaignCallbackImpl();
    /**
     * The single listener instance that subscribe adds to five cached storages and unsubscribe
     * removes again. Because the same object is used for both calls, removal matches what was
     * added.
     */
    private final ObjectStorageChangeListener<NamedIdObject<Long>> osListener;


    /**
     * Order matters here: the data import controller must exist before createActions2, because
     * that method asks the controller for its menu actions. The listener is created last and is
     * first needed in subscribe.
     */
    public CampaignItemNode(PDCampaignValue campaignValue, CCAdministrator admin) {
        super(campaignValue, ObjectType.CAMPAIGN, admin);
        ScheduleControllerCallback callback = new ScheduleControllerCallback();
        // The same ScheduleControllerCallback instance serves as both the schedule callback and
        // the realtime-update callback. The third argument decides when the import menus are
        // enabled.
        dataImportController = new DataImportController(callback, callback, new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                // Import menus are enabled only when activity is not banned and permission flag 69
                // is set. The same permission test gates resetting dispositions.
                return !getCCAdministrator().isActivityBanned() && checkPermissionFlag(69);
            }
        });
        // Builds every action for this campaign. Which actions are built depends on the flags of
        // the campaign value passed to the constructor.
        createActions2();
        // Any change in the watched storages reloads the whole campaign, because the campaign
        // value embeds dispositions, lists, connectors, skills and prompts that may have changed.
        osListener = new ObjectStorageChangeListener<NamedIdObject<Long>>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<NamedIdObject<Long>> objectStorage) {
                // Ignores the event's content. Any change at all triggers a full reload of the
                // node object.
                forceNodeObjectReloading();
            }
        };
    }


    /**
     * Registers after the superclass subscription, so base-class listeners are in place before
     * this node starts reacting to cache changes.
     */
    @Override
    protected void subscribe() {
        super.subscribe();
        // Five storages are watched: dispositions, lists, connectors, skills and prompts.
        // unsubscribe must remove from exactly the same set, or the listener stays registered.
        getObjectsCache().getDispositions().addWeakListener(osListener);
        getObjectsCache().getLists().addWeakListener(osListener);
        getObjectsCache().getConnectors().addWeakListener(osListener);
        getObjectsCache().getSkills().addWeakListener(osListener);
        getObjectsCache().getPrompts().addWeakListener(osListener);
    }

    /**
     * Mirrors subscribe in reverse order: this node's listeners go first, then the superclass
     * teardown runs.
     */
    @Override
    protected void unsubscribe() {
        getObjectsCache().getDispositions().removeWeakListener(osListener);
        getObjectsCache().getLists().removeWeakListener(osListener);
        getObjectsCache().getConnectors().removeWeakListener(osListener);
        getObjectsCache().getSkills().removeWeakListener(osListener);
        getObjectsCache().getPrompts().removeWeakListener(osListener);
        super.unsubscribe();
    }

    /**
     * True when the server reports that this campaign was started with an error script. Both the
     * icon and the tooltip use it.
     */
    private boolean isStartedWithErrorScript() {
        return EjbValueUtils.isCampaignStartedWithErrorScript(getNodeObject());
    }

    /**
     * The lock icon takes precedence, so a locked campaign that started with an error script still
     * shows the lock and not the warning.
     */
    @Override
    public Icon getIcon(boolean extended) {
        if (isLocked()) {
            return CCImageCache.getSingleton().getIcon("resources/images/campaign-locked.png");
        } else if (isStartedWithErrorScript()) {
            return CCImageCache.getSingleton().getIcon("resources/images/campaign_warn_small.png");
        } else {
            return CCImageCache.getSingleton().getIcon("resources/images/campaign.png");
        }
    }

    /**
     * Adds the error-script warning to the base tooltip. Without that warning, the base tooltip is
     * returned as is, without any HTML wrapping.
     */
    @Override
    public String getToolTip() {
        String toolTip = super.getToolTip();

        if (!isStartedWithErrorScript()) {
            return toolTip;
        }

        // A null base tooltip becomes just the warning. Otherwise the warning goes on a new HTML
        // line after it, which is why the result is then passed through Translator.html.
        toolTip = toolTip == null ? Messages.ERR_CAMPAIGN_STARTED_WITH_ERROR
                : toolTip + "<br>" + Messages.ERR_CAMPAIGN_STARTED_WITH_ERROR;
        return Translator.html(toolTip);
    }

    /**
     * Returns true only when the server removal succeeds. Only a campaign in state 0 can be
     * removed. Any other state shows a warning and returns false before any server call is made.
     */
    @Override
    public boolean remove() {
        LOG.entering("remove");
        //check campaign state
        if (getNodeObject().getState() != 0) {
            Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(MessageConstants.MSG_CANNT_REMOVE_CAMPAIGN,
                    getName()));
            return false;
        }
        // First attempt passes a null operation set. The server answers CampaignInUseException
        // when callbacks still point at the campaign; the user then chooses what happens to them,
        // and the removal is retried once with that choice.
        ReconfigOperations op = null;
        try {
            try {
                getCCAdministrator().removeCampaign(getId(), op);
            } catch (CampaignInUseException e) {
                LOG.info(e.getMessage());
                // A null result means the user cancelled the prompt, so the campaign is kept and
                // the method reports failure.
                op = getRemoveParam();
                if (op == null) {
                    return false;
                }
                // Errors from this retry reach the same outer catch blocks as errors from the
                // first attempt, so they show the same messages.
                getCCAdministrator().removeCampaign(getId(), op);
            }
        } catch (RemovingObjectIsInUseException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVECAMPAIGN, getName()),
                    AdminTranslator.translateException(e));
            return false;
        } catch (MaintenanceModeStartedException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVECAMPAIGN, getName()),
                    com.syratec.cc.ui.i18n.common.Messages.MSG_MAINTEANCE_MODE_STARTED);
            return false;
        } catch (CampaignDoesNotExistException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVECAMPAIGN, getName()),
                    com.syratec.cc.ui.i18n.common.Messages.MSG_CAMPAIGN_DOES_NOT_EXIST);
            return false;
        } catch (CanNotCreateCampaignMgrInstanceException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVECAMPAIGN, getName()),
                    com.syratec.cc.ui.i18n.common.Messages.MSG_CANT_CREATE_CAMPAIGN_MANAGER_INSTANCE);
            return false;
        } catch (IllegalCampaignStateException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVECAMPAIGN, getName()),
                    com.syratec.cc.ui.i18n.common.Messages.MSG_ILLEGAL_CAMPAIGN_STATE);
            return false;
        } catch (CampaignIsUsedAsDefaultForManualExternalCallsRemovingException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVECAMPAIGN, getName()),
                    Messages.ERR_CANT_REMOVE_CAMPAIGN_IN_USE_BY_DOMAIN_CONFIG);
            return false;
        } catch (Exception e) {
            Utils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVECAMPAIGN, getName()), e, false);
            return false;
        }
        return true;
    }

    /**
     * Asks the user what should happen to this campaign's callbacks. Returns a one-operation
     * ReconfigOperations, either remove callbacks or move them to another campaign, or null if the
     * user declines or cancels.
     */
    private ReconfigOperations getRemoveParam() {
        ReconfigOperations op = null;
        // The combo box lists campaigns of all types. This campaign's id is passed as a singleton
        // list, and the selected item is later read as a Long id to move callbacks to.
        JComboBox comboBox = AdminControlUtils.createCampaignComboBox(CampaignType.ALL,
                Collections.singletonList(getId()));

        // With no other campaign to offer, the only choice is a yes/no question about deleting the
        // callbacks. Answering no, or closing the dialog, returns null.
        if (comboBox.getItemCount() == 0) {
            final Object[] msg = {Messages.INFO_DELETED_CAMPAIGN_HAS_CALLBACKS, Messages.QUEST_DELETE_CAMPAIGN_WITH_CALLBACKS};

            if (JOptionPane.YES_OPTION == JOptionPane.showOptionDialog(getCCAdministrator().getClientFrame(), msg, UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, null, null)) {
                op = new ReconfigOperations();
                op.add(ReconfigOperations.Operation.makeRemoveOperation(ReconfigOperations.ObjectType.CALLBACK));
            }
        } else {
            // Preselects the first campaign so that a move operation never gets a null target when
            // the user confirms without touching the combo.
            comboBox.setSelectedIndex(0);

            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            panel.setBorder(CHILD_BORDER);

            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;

            panel.add(comboBox, c);

            final JRadioButton rbMove = new JRadioButton(Strings.ACTION_MOVE_CALLBACKS_TO_CAMPAIGN);
            final JRadioButton rbDelete = new JRadioButton(Strings.ACTION_DELETE_CALLBACKS);

            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(rbMove);
            buttonGroup.add(rbDelete);

            // select first
            rbMove.setSelected(true);
            // Disables the combo while "delete" is chosen, so the target campaign can only be
            // changed when moving is selected.
            rbMove.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    comboBox.setEnabled(rbMove.isSelected());
                }
            });

            // JOptionPane renders each array element on its own row: the two messages, a blank
            // line, the move radio button, the indented combo panel, the delete radio button and a
            // trailing blank line.
            final Object[] msg = {Messages.INFO_DELETED_CAMPAIGN_HAS_CALLBACKS, Messages.QUEST_WHAT_TODO_WITH_CAMPAIGN_CALLBACKS, "\n",
                    rbMove, panel, rbDelete, "\n"};

            // Only OK builds operations. Cancel or closing the dialog leaves op null, which remove
            // treats as an abort.
            if (JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(), msg, UIConstants.TITLE_CONFIRM,
                    JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                // The radio buttons share a ButtonGroup and move starts selected, so exactly one
                // is selected here; anything other than move means remove.
                ReconfigOperations.OperationType type = rbMove.isSelected() ? ReconfigOperations.OperationType.MOVE
                        : ReconfigOperations.OperationType.REMOVE;
                op = new ReconfigOperations();

                // A move operation carries the combo's selected item cast to Long as the target
                // campaign id. A remove operation needs no target.
                ReconfigOperations.Operation o = type == ReconfigOperations.OperationType.REMOVE
                        ? ReconfigOperations.Operation.makeRemoveOperation(ReconfigOperations.ObjectType.CALLBACK)
                        : ReconfigOperations.Operation.makeMoveOperation(ReconfigOperations.ObjectType.CALLBACK,
                        (Long) comboBox.getSelectedItem());
                op.add(o);
            }
        }
        return op;
    }

    /**
     * Disables the start action first so that a second click cannot launch a parallel start. The
     * action is re-enabled through updateActionsEnabledState, either on failure via
     * operationFailed or when the reloaded campaign arrives via update.
     */
    public void startCampaign() {
        LOG.entering("startCampaign");
        actionStart.setEnabled(false);
        // The task runs on a new thread, not on the Swing event thread. It reaches this node only
        // through campaignCallback.
        new Thread(new StartCampaignTask(campaignCallback)).start();
    }

    /**
     * Same pattern as startCampaign: the stop action stays disabled until the next update or a
     * reported failure re-evaluates it.
     */
    public void stopCampaign() {
        LOG.entering("stopCampaign");
        actionStop.setEnabled(false);
        new Thread(new StopCampaignTask(campaignCallback)).start();
    }

    /**
     * Same disable-then-run pattern for the forced stop.
     */
    private void forceStopCampaign() {
        LOG.entering("forceStopCampaign");
        actionForceStop.setEnabled(false);
        new Thread(new ForceStopCampaignTask(campaignCallback)).start();
    }

    /**
     * Unlike start and stop, this does not disable its action. The reset action is enabled only in
     * state 0.
     */
    public void resetCampaign() {
        LOG.entering("resetCampaign");
        // After the server reset, list statistics and drop-call statistics are refetched on the
        // same worker thread. Their failures are only logged, so they never fail the reset task
        // itself.
        new Thread(new ResetCampaignTask(campaignCallback) {
            @Override
            protected void execute() throws RemoteException, FinderException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException, IllegalCampaignStateException {
                super.execute();
                reloadListStats();
                refreshDropCallStats();
            }
        }).start();
    }

    /**
     * Runs the disposition reset task, which gets a comparator for ordering dispositions.
     */
    private void resetDispositions() {
        LOG.entering("resetDispositions");
        new Thread(new ResetDispositionsTask(campaignCallback, PDDispositionValueComparator.getInstance())).start();
    }

    /**
     * Runs the task that resets the dialing lists' position.
     */
    private void resetListPos() {
        LOG.entering("resetListPos");
        new Thread(new ResetListPosTask(campaignCallback)).start();
    }

    /**
     * After the drop-call statistics are reset, they are refetched so that getDropCallStats
     * returns the server's post-reset values rather than the stale ones.
     */
    private void resetDropCallStats() {
        LOG.entering("resetDropCallStats");
        new Thread(new ResetDropCallStatsTask(campaignCallback) {
            @Override
            protected void execute() throws RemoteException, FinderException, CampaignException, ExtensionLengthTooSmallException, ExtensionLengthTooLargeException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException {
                super.execute();
                refreshDropCallStats();
            }
        }).start();
    }

    /**
     * Builds the campaign actions and registers each one with the action manager together with an
     * enabler Supplier that is re-evaluated against the current node object. System message,
     * start, stop and force stop are always built. Reset, reset dispositions, reset lists and the
     * three data-import actions are built only when flag bit 19 is clear, and reset drop-call
     * stats additionally needs flag bit 27. Start, stop, force stop and reset dispositions get
     * Supplier-based labels, so the campaign name in the menu text follows renames.
     */
    private void createActions2() {
        // system message begin
        actionSystemMsg = new UIAction("cmdViewSysMsg", UIConstants.MENUITEM_VIEW_SYSTEM_MESSAGE) {
            // The dialog is queued onto the Swing event thread, because it reads the node object
            // and opens a window.
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new ViewSystemMessage());
            }
        };
        // The system message view is gated only by the activity ban. It needs no permission flag
        // and has no state requirement.
        getActionManager().putAction(actionSystemMsg, new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return !getCCAdministrator().isActivityBanned();
            }
        });
        // The boolean argument is true for every prepended action in this method.
        getActionManager().prependActionBySeparator(actionSystemMsg, true);
        // system message end

        // start
        final Supplier<Boolean> canStart = new Supplier<Boolean>() {
            // Start is allowed in state 0 or 3 with permission flag 68. For example, state 1 fails
            // the state check even with permission, so the start item is greyed out.
            @Override
            public Boolean get() {
                // The same activity-ban and permission-68 tests gate stop. Force stop uses
                // permission 68 without the activity-ban test.
                return !getCCAdministrator().isActivityBanned()
                        && checkPermissionFlag(68)
                        && (getNodeObject().getState() == 0 || getNodeObject().getState() == 3);
            }
        };
        // The empty caption is a placeholder. The Supplier passed to putAction provides the menu
        // text, formatted with the current campaign name.
        actionStart = new UIAction("cmdStartCampaign", "") {
            @Override
            public void actionPerformed(ActionEvent e) {
                startCampaign();
            }
        };
        // The label Supplier runs on every evaluation, so a renamed campaign shows its new name in
        // the menu without the action being rebuilt.
        getActionManager().putAction(actionStart, new Supplier<String>() {
            @Override
            public String get() {
                return MessageFormat.format(UIConstants.MENUITEM_START, getName());
            }
        }, canStart);
        // Only start is prepended with a separator in this group; stop and force stop are added
        // without one.
        getActionManager().prependActionBySeparator(actionStart, true);
        // start end

        // stop
        final Supplier<Boolean> canStop = new Supplier<Boolean>() {
            // Stop overlaps start in state 3, so in that state both start and stop are enabled.
            @Override
            public Boolean get() {
                // Stop is allowed in state 1 or 3 with permission flag 68 and no activity ban.
                return !getCCAdministrator().isActivityBanned()
                        && checkPermissionFlag(68)
                        && (getNodeObject().getState() == 1 || getNodeObject().getState() == 3);
            }
        };
        // The caption comes from the label Supplier, as it does for start.
        actionStop = new UIAction("cmdStopCampaign", "") {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopCampaign();
            }
        };
        // The label is formatted with the current campaign name from the stop menu template.
        getActionManager().putAction(actionStop, new Supplier<String>() {
            @Override
            public String get() {
                return MessageFormat.format(UIConstants.MENUITEM_STOP, getName());
            }
        }, canStop);
        // stop end

        //force stop
        actionForceStop = new UIAction("cmdForceStopCampaign", "") {
            // Runs forceStopCampaign, which disables this action before starting its task.
            @Override
            public void actionPerformed(ActionEvent e) {
                forceStopCampaign();
            }
        };
        // The force-stop label is built from its own template with the campaign name.
        getActionManager().putAction(actionForceStop, new Supplier<String>() {
            @Override
            public String get() {
                return MessageFormat.format(UIConstants.MENUITEM_FORCE_ITEMNAME, getName());
            }
        }, new Supplier<Boolean>() {
            // Enabled in every state except 0 and 4 with permission flag 68. Unlike start and
            // stop, the activity ban is not consulted.
            @Override
            public Boolean get() {
                // For example, state 3 passes both inequality tests, so start, stop and force stop
                // are all enabled together.
                return checkPermissionFlag(68)
                        && getNodeObject().getState() != 0
                        && getNodeObject().getState() != 4;
            }
        });
        //force stop end


        if (!(FlagsUtil.isSet(getNodeObject().getFlags(), 19))) {
            // reset
            actionReset = new UIAction("cmdResetCampaign", "") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    resetCampaign();
                }
            };
            // The reset label follows the campaign name through a Supplier, like start.
            getActionManager().putAction(actionReset, new Supplier<String>() {
                @Override
                public String get() {
                    return MessageFormat.format(UIConstants.MENUITEM_RESET, getName());
                }
            }, new Supplier<Boolean>() {
                // Reset needs permission flag 71 and state 0. Permission 71 also gates resetting
                // drop-call statistics.
                @Override
                public Boolean get() {
                    return !getCCAdministrator().isActivityBanned() && checkPermissionFlag(71) &&
                            getNodeObject().getState() == 0;
                }
            });
            // Starts a separator-led group holding reset, reset dispositions and reset lists.
            getActionManager().prependActionBySeparator(actionReset, true);
            // reset end

            // reset disp
            final Supplier<Boolean> canResetDisp = new Supplier<Boolean>() {
                // Resetting dispositions uses permission flag 69, the same permission as the
                // data-import menus, and also requires state 0.
                @Override
                public Boolean get() {
                    return !getCCAdministrator().isActivityBanned() && checkPermissionFlag(69)
                            && getNodeObject().getState() == 0;
                }
            };
            // The caption is replaced by the label Supplier registered below.
            actionResetDisps = new UIAction("cmdResetDisps", "") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    resetDispositions();
                }
            };
            // The label is formatted with the campaign name from the reset-disposition template.
            getActionManager().putAction(actionResetDisps, new Supplier<String>() {
                @Override
                public String get() {
                    return MessageFormat.format(UIConstants.MENUITEM_RESET_DISPOSITION, getName());
                }
            }, canResetDisp);

            // reset disp end
            // reset lists
            actionResetLists = new UIAction("cmdResetLists", com.syratec.cc.ui.i18n.common.Strings.MENUITEM_RESET_LIST_POS) {
                // This action has a fixed caption instead of a name-based Supplier label.
                @Override
                public void actionPerformed(ActionEvent e) {
                    resetListPos();
                }
            };
            // Reset lists has the loosest state rule in this group: any state except 4, with
            // permission flag 70.
            getActionManager().putAction(actionResetLists, new Supplier<Boolean>() {
                @Override
                public Boolean get() {
                    // For example, state 1 passes, so list positions can be reset while the
                    // campaign is in that state, which the other resets do not allow.
                    return !getCCAdministrator().isActivityBanned()
                            && checkPermissionFlag(70)
                            && getNodeObject().getState() != 4;

                }
            });
            // reset list end

            if (FlagsUtil.isSet(getNodeObject().getFlags(), 27)) {
                //reset drop call stats
                resetDropCallStatsAction = new UIAction("CMD_RESET_CAMPAIGN_DROPCALL_STATS", com.syratec.cc.ui.i18n.common.Strings.MENUITEM_RESET_CAMPAIGN_ABANDONCALLRATESTATS) {
                    // Built only when flag bit 27 is set, and otherwise left null. No other member
                    // reads this field, so the null is never dereferenced.
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        resetDropCallStats();
                    }
                };

                // Needs state 0 and permission flag 71, the same rule as the full campaign reset.
                getActionManager().putAction(resetDropCallStatsAction, new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        // No activity ban, permission 71 and state 0 are all required together.
                        return !getCCAdministrator().isActivityBanned()
                                && checkPermissionFlag(71)
                                && getNodeObject().getState() == 0;

                    }
                });
                //reset drop call stats end
            }
            // The three import actions come from the data import controller and are only
            // registered here, so their behaviour and texts are owned by that controller and
            // ScheduleControllerCallback.
            final Action actionUpdate = dataImportController.getRealtimeUpdateMenu().getAction();
            // Realtime update and schedule share the controller's menu enabler, which in turn
            // calls the constructor's Supplier (no activity ban and permission 69).
            getActionManager().putAction(actionUpdate, dataImportController.getMenuEnabler());
            // Starts a separator-led group for the import actions.
            getActionManager().prependActionBySeparator(actionUpdate, true);
            // The schedule action uses the same enabler as realtime update.
            final Action actionSchedule = dataImportController.getScheduleMenu().getAction();
            getActionManager().putAction(actionSchedule, dataImportController.getMenuEnabler());
            // Cancel-update has its own enabler from the controller, so it can differ from the
            // other two.
            final Action actionCancel = dataImportController.getCancelUpdateMenu().getAction();
            // Registered last, after realtime update and schedule.
            getActionManager().putAction(actionCancel, dataImportController.getCancelUpdateMenuEnabler());
        }

    }

    /**
     * Removal also requires that no data-import configuration is open, that the campaign is in
     * state 0, and that this campaign's schedules are not PROCESSING, on top of the superclass
     * rules.
     */
    @Override
    public boolean canBeRemoved() {
        // The schedule check looks up schedules by this node's object identifier in the cached
        // scheduled objects. An import in progress therefore blocks removal.
        return super.canBeRemoved() && !dataImportController.isConfiguring() &&
                getNodeObject().getState() == 0 &&
                ScheduleManager.getScheduleState(getObjectsCache().getScheduledObjects().getSchedules(getObjectIdentifier()))
                        != ScheduleManager.ScheduleState.PROCESSING;
    }

    /**
     * Package-private hook that lets the controller re-read schedule state after a schedule
     * changes. Logged at TRACE level.
     */
    void scheduleUpdated() {
        LOG.entering(Level.TRACE, "scheduleUpdated");
        // Delegates entirely to the data import controller.
        dataImportController.update();
    }

    /**
     * The parent must be a CampaignNode, otherwise the cast throws. The edit dialog is built by
     * the parent from the value returned by getEditNodeObject.
     */
    @Override
    protected Window doCreateDialog() {
        LOG.entering("doCreateDialog");
        // The parent node owns dialog creation for all its campaign items.
        CampaignNode parentNode = (CampaignNode) getParentNode();
        return parentNode.createItemNodeDialog(getEditNodeObject());
    }

    /**
     * Prepares a copied campaign so that saving it creates a new campaign. Identity and runtime
     * fields are cleared or reset, and every child collection is marked as added, so that it is
     * sent along with the copy.
     */
    @Override
    protected void updateSpecificData(final PDCampaignValue dupe) {
        LOG.entering("updateSpecificData", dupe);
        // A null id marks the copy as not yet stored.
        dupe.setId(null);
        // The description must be formatted before setName runs, because both read dupe.getName().
        // Swapping these lines would put "copy of" the copied name into the description.
        dupe.setDescription(MessageFormat.format(Strings.TEXT_COPY_OF_CAMPAIGN, dupe.getName()));
        // The name becomes the copy caption wrapped around the original name.
        dupe.setName(MessageFormat.format(Strings.CAPTION_OBJECT_COPY, dupe.getName()));
        // The extension, greeting, last ANI and state timestamp are runtime or unique values that
        // must not carry over.
        dupe.setExtension(null);
        dupe.setGreeting(null);
        dupe.setLastAni(null);
        dupe.setStateSinceTime(null);
        // The copy starts in state 0, the state in which reset and removal are allowed.
        dupe.setState(0);
        // Missed DNIS entries are always cleared. The campaign's own DNIS list is cleared only
        // when flag bit 19 is set.
        dupe.getMissedDNISs().clear();
        // With flag bit 19 set, the DNIS numbers are not copied into the duplicate.
        if (FlagsUtil.isSet(dupe.getFlags(), 19)) {
            dupe.clearDNISs();
        }

        // With flag bit 27 set, the SMS DNIS reference is dropped from the copy.
        if (FlagsUtil.isSet(dupe.getFlags(), 27)){
            dupe.setSmsDnisId(null);
        }



        // Arrays.asList gives a fixed-size list backed by the returned array, and the same list is
        // handed to both the added and once-added setters.
        List<IvrScriptLightValue> ivrScripts = Arrays.asList(dupe.getIvrScripts());
        // Passes the same list as the added IVR scripts.
        dupe.setAddedIvrScripts(ivrScripts);
        dupe.setOnceAddedIvrScripts(ivrScripts);

        // Dispositions use a DiffCollection, which is filled in place instead of through setters.
        DiffCollection<PDDispositionFullValue> pdDispositions = dupe.getPDDispositions();
        for (final PDDispositionFullValue value: pdDispositions.getValues()) {
            // Each disposition's id is replaced by its system result value before it is marked as
            // added.
            value.setId(value.getSystemResult());
        }
        // All current values go into both the added and the once-added views.
        pdDispositions.getAdded().addAll(pdDispositions.getValues());
        pdDispositions.getOnceAdded().addAll(pdDispositions.getValues());

        // List states, questions and skill groups follow the same pattern as IVR scripts: one
        // Arrays.asList view is passed to both setters.
        List<PDListStateValue> pdListStates = Arrays.asList(dupe.getPDListStates());
        dupe.setAddedPDListStates(pdListStates);
        dupe.setOnceAddedPDListStates(pdListStates);

        // Questions also need their own ids and their field restrictions rewritten before being
        // marked as added.
        List<PDQuestionValue> pdQuestions = Arrays.asList(dupe.getPDQuestions());
        for(final PDQuestionValue question : pdQuestions){
            // Snapshots the current restriction values into a new list before adding them back, so
            // addAll does not read from the very collection it is changing.
            Collection<CRMFieldRestrictionValue> restValues = new ArrayList<CRMFieldRestrictionValue>(question.getFieldRestrictions().getValues());
            // Adds the snapshot back into the restriction collection.
            question.getFieldRestrictions().addAll(restValues);
            // Clears every restriction id so that each restriction is stored as a new row.
            for(final CRMFieldRestrictionValue restriction : question.getFieldRestrictions().getValues()){
                restriction.setId(null);
            }
            // -1 is the id this method gives every copied question, while restrictions get null.
            question.setId(-1L);
        }
        // Sets the added and once-added question lists from the same view.
        dupe.setAddedPDQuestions(pdQuestions);
        dupe.setOnceAddedPDQuestions(pdQuestions);

        // Skill groups follow the same added and once-added pattern.
        List<SkillGroupValue> skillGroups = Arrays.asList(dupe.getSkillGroups());
        dupe.setAddedSkillGroups(skillGroups);
        dupe.setOnceAddedSkillGroups(skillGroups);

        // Connectors, like dispositions, use DiffCollection views filled in place.
        DiffCollection<ConnectorLightValue> connectors = dupe.getConnectors();
        connectors.getAdded().addAll(connectors.getValues());
        connectors.getOnceAdded().addAll(connectors.getValues());

        // File-transfer credentials are optional. When present, their id and every user key's
        // database id are cleared so that they are stored again for the copy.
        FTCredentials ftCredentials = dupe.getFtCredentials();
        if (ftCredentials != null) {
            ftCredentials.setId(null);
            // Clears each user key's database id via the commons-collections closure.
            CollectionUtils.forAllDo(ftCredentials.getUserKeys(), new Closure<FTCredentials.Key>() {
                @Override
                public void execute(final FTCredentials.Key key) {
                    key.setDbId(null);
                }
            });
        }
    }

    /**
     * Called from reloadListStats, which can run on a worker thread as well as during reloads.
     */
    public void setListStats(CampaignListStatsValue listStats) {
        LOG.entering("setListStats", listStats);
        this.listStats = listStats;
    }

    /**
     * Returns null until the first successful list statistics fetch.
     */
    public CampaignListStatsValue getListStats() {
        return listStats;
    }

    /**
     * Set only when refreshDropCallStats receives at least one entry.
     */
    public void setDropCallStats(final CampaignDropCallStatsValue dropCallStats) {
        this.dropCallStats = dropCallStats;
    }

    public CampaignDropCallStatsValue getDropCallStats() {
        return dropCallStats;
    }

    /**
     * File chooser filter that shows directories, so the user can navigate, plus files whose
     * lower-cased full path ends with the worksheet extension constant.
     */
    class WorksheetFileFilter extends FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Lower-casing the path makes the extension check case-insensitive. For example,
            // "A.WORKSHEET" would match a lower-case extension.
            return pathname.isDirectory() || pathname.toString().toLowerCase().endsWith(GenericConstants.CON_DOT_WORKSHEET);
        }

        @Override
        public String getDescription() {
            return MessageConstants.MSG_FIVE9_WOOKSHEET;
        }
    }

    /**
     * Campaigns in state 1 or 3 are always reloaded, in addition to the base class's own
     * conditions.
     */
    @Override
    protected boolean shouldNodeObjectBeReloaded() {
        // States 1 and 3 match states in which stop is enabled.
        return super.shouldNodeObjectBeReloaded()
                || getNodeObject().getState() == 1
                || getNodeObject().getState() == 3;
    }

    /**
     * Returns the live node object itself, so the edit dialog works on the same instance that the
     * node displays.
     */
    @Override
    protected PDCampaignValue getEditNodeObject() {
        return getNodeObject();
    }

    /**
     * Fetches fresh campaign attributes and, on success, refreshes list statistics. On failure it
     * shows an error dialog and rethrows the same exception, so the caller still sees the failure.
     */
    @Override
    protected PDCampaignValue doNodeObjectReloading() throws Exception {
        LOG.entering("doNodeObjectReloading");
        PDCampaignValue value;
        try {
            // If this call throws, reloadListStats is skipped.
            value = getCCAdministrator().getCampaignAttributes(getId());
            // List statistics failures are swallowed inside reloadListStats and never reach the
            // catch block here.
            reloadListStats();
        } catch (Exception e) {
            // Shows the error under the "get campaign attributes" title with the current name
            // before rethrowing.
            Utils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_GETCAMPAIGNATTRIBUTE,
                            getName()), e, false);
            // Rethrowing the same exception lets the caller decide whether to keep the old node
            // object.
            throw e;
        }
        return value;

    }

    /**
     * After the superclass installs the new value, every action's enabled state is re-evaluated.
     * This is the point at which start and stop are re-enabled after a successful task.
     */
    @Override
    protected void update(final PDCampaignValue value) {
        LOG.entering("update", value);
        super.update(value);
        // Re-evaluates every action enabler against the new value.
        updateActionsEnabledState();
    }

    /**
     * Sends the rename to the server by id. Each listed server rejection is logged at info level
     * and shown with its own message under a title built from the current name.
     */
    @Override
    protected void rename(String newName) {
        LOG.entering("rename", newName);
        // Makes a serialized copy of the node object and sets the new name on that copy.
        PDCampaignValue value = SerializableObject.copy(getNodeObject());
        value.setName(newName);
        try {
            // The rename call takes only the id and the new name.
            getCCAdministrator().renameCampaign(getId(), newName);
        } catch (EmptyCampaignNameException e) {
            LOG.info(e.getMessage());
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(Strings.TEXT_CAMPAIGN_RENAME, getName()),
                    Messages.ERR_CAMPAIGN_EMPTY_NAME);
        } catch (InvalidCampaignNameException e) {
            LOG.info(e.getMessage());
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(Strings.TEXT_CAMPAIGN_RENAME, getName()),
                    Messages.ERR_CAMPAIGN_INVALID_NAME);
        } catch (DuplicateCampaignNameException e) {
            LOG.info(e.getMessage());
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(Strings.TEXT_CAMPAIGN_RENAME, getName()),
                    Messages.ERR_CAMPAIGN_DUPLICATE_NAME);
        } catch (MaintenanceModeStartedException e) {
            LOG.info(e.getMessage());
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(Strings.TEXT_CAMPAIGN_RENAME, getName()),
                    com.syratec.cc.ui.i18n.common.Messages.MSG_MAINTEANCE_MODE_STARTED);
        } catch (CampaignDoesNotExistException e) {
            LOG.info(e.getMessage());
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(Strings.TEXT_CAMPAIGN_RENAME, getName()),
                    com.syratec.cc.ui.i18n.common.Messages.MSG_CAMPAIGN_DOES_NOT_EXIST);
        }
    }

    /**
     * Asks the server for statistics of this campaign alone and keeps the first element. An empty
     * result makes next() throw NoSuchElementException, which, like any other failure, is only
     * logged and leaves listStats unchanged.
     */
    private void reloadListStats() {
        LOG.entering("reloadRuntimeStats");
        try {
            // The request is a singleton set containing this campaign's id.
            Collection<CampaignListStatsValue> listStatsCollection = getCCAdministrator().getCampaignListStats(
                    Collections.singleton(getId()));
            // Takes the first element of the returned collection.
            setListStats(listStatsCollection.iterator().next());
        } catch (Exception e) {
            // Logged at error level and not shown to the user, because this runs as a side step of
            // reloads and resets.
            LOG.error("Failed to reload runtime statistics for campaign " + getName(), e);
        }
    }

    /**
     * Fetches drop-call statistics for this campaign only. Unlike reloadListStats, it checks for
     * an empty result, so an empty map keeps the previous value instead of throwing.
     */
    private void refreshDropCallStats() {

        LOG.entering("refreshDropCallStats");
        try {
            // The result is a map of values, and the first value is taken.
            Map<Long, CampaignDropCallStatsValue> dropCallStatsCollection = getCCAdministrator().getCampaignDropCallStats(
                    Collections.singleton(getId()));
            // Guards next() on an empty map.
            if (dropCallStatsCollection.values().iterator().hasNext()) {
                setDropCallStats(dropCallStatsCollection.values().iterator().next());
            }
        } catch (Exception e) {
            LOG.error("Failed to refresh drop call % for campaign " + getName(), e);
        }
    }

    /**
     * Extra note shown when the user removes this campaign.
     */
    @Override
    protected String getRemoveItemNote() {
        return Messages.INFO_REMOVING_CAMPAIGN_WILL_RESULT_IN_REMOVING_VOICEMAIL;
    }

    /**
     * A copy is allowed only if every campaign kind marked by the flags is still enabled. Flag bit
     * 19 is checked against INBOUND, bit 27 against OUTBOUND and bit 28 against AUTODIAL. For
     * example, bit 27 set with OUTBOUND disabled returns false before the superclass is asked.
     */
    @Override
    protected boolean canBeDuplicated() {
        // Reads the enabled campaign types from the administrator.
        EnumSet<CampaignType> types = getCCAdministrator().getEnabledCampaignTypes();

        // Flag bit 19 requires the INBOUND type to be enabled.
        if (FlagsUtil.isSet(getNodeObject().getFlags(), 19)
                && !types.contains(CampaignType.INBOUND)) {
            return false;
        }

        // Flag bit 27 requires the OUTBOUND type to be enabled.
        if (FlagsUtil.isSet(getNodeObject().getFlags(), 27)
                && !types.contains(CampaignType.OUTBOUND)) {
            return false;
        }

        // Flag bit 28 requires the AUTODIAL type to be enabled.
        if (FlagsUtil.isSet(getNodeObject().getFlags(), 28)
                && !types.contains(CampaignType.AUTODIAL)) {
            return false;
        }

        // The superclass decides only after all three flag checks pass.
        return super.canBeDuplicated();
    }

    /**
     * Supplies the data import controller with campaign-specific defaults, wizard and texts for
     * updating dispositions. It reads the enclosing node's current object on every call.
     */
    private class ScheduleControllerCallback implements ScheduleController.Callback, RealTimeUpdateController.Callback {
        @Override
        public SumAppClasses.SumSchedule createScheduleValue() {
            SumAppClasses.SumSchedule schedule = new SumAppClasses.SumSchedule();

            // The schedule starts enabled.
            schedule.setEnabled(true);
            schedule.setDaysOfWeek(EnumSet.allOf(DayOfWeek.class));

            SumAppClasses.SumTask sumTask = new SumAppClasses.SumTask();
            // The task type is always a dispositions import.
            sumTask.setType(SumAppClasses.SumImportType.DISPOSITIONS);
            sumTask.setCampaignsIds(Collections.singleton(getNodeObject().getId()));
            // The comma is the default separator for the import task.
            sumTask.setSeparator(DelimiterType.COMMA.getDelimiter());
            // Limits the import to 10 CRM records per key fields.
            sumTask.setMaxCrmRecordsPerKeyFields(10);
            sumTask.setAuxEntity(new SumAppClasses.SumMapping());
            sumTask.getAuxEntity().setUserDispName("");

            schedule.setTask(sumTask);

            return schedule;
        }

        /**
         * The wizard receives the editable CRM names and the disposition names, both looked up
         * through the administrator, together with the caller's data sources.
         */
        @Override
        public Wizard createWizard(Window owner, DataImportModel dataImportModel, Set<DataSource> dataSource) {
            // The final argument passed to the wizard is false.
            return new ImportDispositionsWizard(owner, dataImportModel, DataImportUtils.getEditableCRMNames(getAdmin()),
                    dataSource, DataImportUtils.getDispositionsNames(getAdmin()), false);
        }


        /**
         * Always true, whatever the model, so empty numbers never block a disposition update.
         */
        @Override
        public boolean areEmptyNumbersAllowed(final DataImportModel dataImportModel) {
            // Returns true without reading the model.
            return true;
        }

        /**
         * Exposes the enclosing node's administrator to the controller.
         */
        @Override
        public CCAdministrator getAdmin() {
            return getCCAdministrator();
        }

        /**
         * Read at call time, so a renamed campaign is reflected in the controller's texts.
         */
        @Override
        public String getObjectName() {
            return getNodeObject().getName();
        }

        /**
         * Qualified with the outer class to reach the node's own identifier rather than recursing
         * into this method.
         */
        @Override
        public ObjectIdentifier getObjectIdentifier() {
            // Delegates to the enclosing node's identifier.
            return CampaignItemNode.this.getObjectIdentifier();
        }

        /**
         * The action name is the same for every call.
         */
        @Override
        public String getActionName() {
            return Strings.ACTION_UPDATE_DISPOSITIONS;
        }

        /**
         * The same confirmation text is used for every import action.
         */
        @Override
        public String getConfirmUpdateMessage(ImportAction importAction) {
            return Messages.MSG_CONFIRM_DISPOSITIONS_UPDATE;
        }

        /**
         * Title built with the campaign's current name.
         */
        @Override
        public String getCRMBrowserDialogTitle(ImportAction importAction) {
            return MessageFormat.format(Strings.TITLE_UPDATE_CAMPAIGN_DISPOSITIONS, getNodeObject().getName());
        }

        /**
         * The records title is the same for every import action.
         */
        @Override
        public String getCRMBrowserRecordsTitle(ImportAction importAction) {
            return Strings.TEXT_RECORDS_TO_UPDATE_DISPOSITION_OF;
        }

        /**
         * The final argument passed to the helper is true.
         */
        @Override
        public List<CRMFieldInfoLight> getCRMBrowserFields(DataImportModel dataImportModel) {
            return DataImportUtils.getCRMBrowserFields(getAdmin(), dataImportModel, true);
        }

        /**
         * Returns null unless dispositions come from a source field. In that case the CRM browser
         * is asked to show a disposition column.
         */
        @Override
        public Set<CRMBrowserController.Options> getCRMBrowserOptions(DataImportModel dataImportModel) {
            // Any other disposition source gives null, not an empty set.
            return dataImportModel.getDispositionSource() != DispositionSource.SOURCE_FIELD
                    ? null : Collections.singleton(CRMBrowserController.Options.SHOW_DISPOSITION_COLUMN);
        }

        /**
         * Always null, whatever the counts, so this callback supplies no text for completed file
         * reading.
         */
        @Override
        public String getFileReadingCompletedMessage(ImportAction importAction, long successCnt, long failCnt) {
            // Returns null for every import action.
            return null;
        }

        /**
         * The message is formatted with the campaign's current name.
         */
        @Override
        public String getDataUploadCompletedMessage() {
            return MessageFormat.format(Messages.MSG_DATA_UPLOADED_FOR_CAMPAIGN_UPDATE, getObjectName());
        }

    }

    /**
     * Runnable queued on the Swing event thread by the system message action. It shows a warning
     * when the campaign has no system message, otherwise a modal-style viewer.
     */
    class ViewSystemMessage implements Runnable {
        @Override
        public void run() {
            // A null system message ends here with a warning naming the campaign.
            if (getNodeObject().getSysMsg() == null) {
                Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(), MessageFormat.format(MessageConstants.MSG_NO_SYSTEM_MESSAGE_CAMPAIGN,
                        getNodeObject().getName()));
                return;
            }
            // The viewer gets the large campaign icon, the name, the message, its time and the
            // user's display format.
            ViewSystemMessageDialog vsmd = new ViewSystemMessageDialog(getCCAdministrator().getClientFrame(),
                    CCImageCache.getSingleton().getIcon("resources/images/campaign-big.png"),
                    getNodeObject().getName(), getNodeObject().getSysMsg(), getNodeObject().getSysMsgTime(), CCAdministrator.getUserFormat());
            // Opens the viewer.
            vsmd.setVisible(true);
        }
    }

    /**
     * Bridges the start, stop and reset tasks to this node. Each getter reads the live node
     * object, and each server operation passes the current node object, or its id, to the
     * administrator.
     */
    private class CampaignCallbackImpl implements StartCampaignCallback, StopCampaignCallback, ForceStopCampaignCallback,
            ResetCampaignCallback, ResetDispositionsCallback, ResetListPosCallback, ResetDropCallStatsCallback {
        /**
         * Lets tasks check for a missing campaign before using the other getters, which
         * dereference the node object without a null check.
         */
        @Override
        public boolean isCampaignDefined() {
            // True while a node object is set.
            return getNodeObject() != null;
        }

        @Override
        public String getCampaignName() {
            return getNodeObject().getName();
        }

        /**
         * Returns the campaign's current state code.
         */
        @Override
        public int getCampaignState() {
            return getNodeObject().getState();
        }

        @Override
        public int getCampaignMode() {
            return getNodeObject().getMode();
        }

        @Override
        public long getCampaignFlags() {
            return getNodeObject().getFlags();
        }

        /**
         * Locking and unlocking go through the node's own item lock, so a task holds the same lock
         * that the editor would take.
         */
        @Override
        public void lockCampaign() throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException {
            lockItemNodeObject();
        }

        /**
         * Releases the node's item lock.
         */
        @Override
        public void unlockCampaign() throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException {
            unlockItemNodeObject();
        }

        /**
         * Returns the client frame that task dialogs use as their owner.
         */
        @Override
        public Frame getFrame() {
            return (getCCAdministrator()).getClientFrame();
        }

        @Override
        public UserFormat getUserFormat() {
            return CCAdministrator.getUserFormat();
        }

        /**
         * Both storages come from the administrator's object cache.
         */
        @Override
        public ObjectStorage<?> getDispositions() {
            return getCCAdministrator().getObjectsCache().getDispositions();
        }

        @Override
        public ObjectStorage<?> getUsers() {
            return getCCAdministrator().getObjectsCache().getUsers();
        }

        /**
         * Looks up the campaign's profile in the cached profiles. It returns null if the profile
         * is not cached, and otherwise an info object with the id only and null disposition
         * criteria.
         */
        @Override
        public DialProfileInfo getProfile() {
            // A cache miss gives null here.
            IdObject<Long> profile = getObjectsCache().getProfiles().findById(getNodeObject().getProfileId());
            // No server call is made, so the disposition criteria stay null.
            return profile == null ? null : new DialProfileInfo(profile.getId(), null);
        }

        /**
         * Unlike getProfile, this asks the server for the full profile so the disposition criteria
         * are filled. Any failure is logged and turns into a null result instead of an exception.
         */
        @Override
        public DialProfileInfo getProfileAttributes(Long profileId) {
            try {
                // This call needs a server round trip.
                DialProfileFullValue profile = getCCAdministrator().getDialProfileFullValue(profileId);
                return new DialProfileInfo(profile.getId(), profile.getDispositionCriteria());
            } catch (Exception e) {
                // Logs the profile id together with the exception.
                LOG.error("error while getting profile by id = " + profileId, e);
            }
            // Reached only after a failure.
            return null;
        }

        /**
         * Checks queue time on the server for this campaign. lessThanTimeMs is a threshold in
         * milliseconds.
         */
        @Override
        public Map<String, Collection<String>> checkCampaignQueueTime(int lessThanTimeMs) throws CampaignException, RemoteException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException {
            LOG.entering("checkCampaignQueueTime", lessThanTimeMs);
            // The administrator receives the whole node object.
            return getCCAdministrator()
                    .checkCampaignQueueTime(getNodeObject(), lessThanTimeMs);
        }

        /**
         * Saves the campaign before starting only when the task's flags differ from the stored
         * ones, so the start always uses the flags the task chose. A failed save throws before the
         * start call is reached.
         */
        @Override
        public void startCampaign(long flags) throws RemoteException, FinderException, CampaignException,
                ExtensionLengthTooSmallException, ExtensionLengthTooLargeException,
                ExtensionIncorrectFormatException, BothIVRAndPromptAreSpecifiedInDispoException,
                PromptNotFoundException, IVRScriptNotFoundException,
                AnsMachineTimeoutIsInvalidException, IllegalCampaignStateException, CanNotCreateCampaignMgrInstanceException,
                CampaignDoesNotExistException, MaintenanceModeStartedException, MaxRunningCampaignsException, WrapupDispositionIsNotRelatedWithCampaignException, ProhibitedDialingModeException, AutodialCampaignSuppressedException {
            // Logs entry before the flag comparison.
            LOG.entering("startCampaign");
            // Equal flags skip the save and the extra server round trip.
            if (getNodeObject().getFlags() != flags) {
                // Changes the node object in place, so the new flags are visible locally even
                // before the reload.
                getNodeObject().setFlags(flags);
                getCCAdministrator().saveCampaign(getNodeObject());
            }
            // Started with the node object, which may just have been updated.
            getCCAdministrator().startCampaign(getNodeObject());
        }

        /**
         * Stops the campaign through the administrator.
         */
        @Override
        public void stopCampaign() throws RemoteException, FinderException, CampaignException,
                CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException,
                IllegalCampaignStateException, MaintenanceModeStartedException {
            LOG.entering("stopCampaign");
            getCCAdministrator().stopCampaign(getNodeObject());
        }

        /**
         * Forced stop, with the same delegation pattern as stopCampaign.
         */
        @Override
        public void forceStopCampaign() throws RemoteException, FinderException, CampaignException, CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException {
            LOG.entering("forceStopCampaign");
            getCCAdministrator().forceStopCampaign(getNodeObject());
        }

        /**
         * Resets the campaign through the administrator. The reload of statistics happens in the
         * task override in resetCampaign.
         */
        @Override
        public void resetCampaign() throws RemoteException, FinderException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException, IllegalCampaignStateException {
            LOG.entering("resetCampaign");
            getCCAdministrator().resetCampaign(getNodeObject());
        }

        /**
         * Passes the dispositions to reset and the after and before bounds unchanged to the
         * administrator.
         */
        @Override
        public void resetCampaignDispositions(Collection<Long> dispositions, Long after, Long before) throws RemoteException, FinderException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException, IllegalCampaignStateException {
            LOG.entering("resetCampaignDispositions", dispositions, after, before);
            // The campaign is passed as the whole node object.
            getCCAdministrator().resetCampaignDispositions(getNodeObject(), dispositions,
                    after, before);
        }

        /**
         * Called by a task when its operation fails. Re-evaluating the enablers re-enables the
         * start, stop or force stop action that was disabled before the task started.
         */
        @Override
        public void operationFailed() {
            LOG.entering("operationFailed");
            // Re-evaluates every action enabler.
            updateActionsEnabledState();
        }

        /**
         * Resets the dialing lists' position for this campaign.
         */
        @Override
        public void resetDialingListsPosition() throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException {
            LOG.entering("resetDialingListsPosition");
            getCCAdministrator().resetDialingListsPosition(getNodeObject());
        }

        /**
         * Unlike the other operations, this passes only the campaign id, not the node object.
         */
        @Override
        public void resetDropCallStats() throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException {
            LOG.entering("resetDropCallStats");

            // The id is the node's id.
            getCCAdministrator().resetCampaignDropCallStats(getId());
        }

    }
}
