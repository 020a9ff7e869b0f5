/*
 * Drives the admin grid of auth profiles. The displayed profiles are held as view models in one
 * list, edited through dialogs, and written back as a whole on save; a stored profile can also be
 * tested by fetching its auth header in the background. The grid reads that list through a live
 * unmodifiable view, so every change to it must be followed by authProfileDataSource.update().
 * Add, edit and remove change only the local list and enable the save action, while a failed save
 * reconciles the list with storage. Storage change events update or drop matching rows, and
 * canClose prompts while unsaved changes exist.
 */
package com.syratec.cc.ui.admin.config.authprofile.controller;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.interfaces.HttpResponseException;
import com.syratec.cc.interfaces.ObjectDoesNotExistException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.config.AdminInfo;
import com.syratec.cc.ui.admin.config.authprofile.mapper.AuthProfileValueToVmMapper;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthOptsVisitor;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileDialogVm;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileGridDataSource;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileGridVm;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileVm;
import com.syratec.cc.ui.admin.config.authprofile.model.BasicAuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.model.OAuth2AuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.model.UnknownAuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.service.AuthProfileService;
import com.syratec.cc.ui.admin.config.authprofile.service.MessageConsumer;
import com.syratec.cc.ui.admin.config.authprofile.service.MessageConsumerFactory;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileDialog;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.Supplier;
import com.syratec.helper.VisitorResult;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.lang.Validate;

public class AuthProfileGridController extends EditableTablePanelController implements ObjectStorageChangeListener<AuthProfileValue> {

    private static final Logger LOG = new Logger(AuthProfileGridController.class);

    private static final String CMD_TEST = "commandTest";
    private static final String CMD_SAVE = "cmdSave";

    /**
     * Working copy the grid shows, in model order; entries not yet stored carry a negative id. It
     * is changed in place and never replaced, because the data source's supplier reads this exact
     * instance.
     */
    private final List<AuthProfileVm> authProfiles = new ArrayList<>();

    private final AuthProfileService authProfileService;
    private final MessageConsumer serviceMessageConsumer;
    private final MessageConsumer testMessageConsumer;
    private final AdminInfo adminInfo;

    /**
     * Button bound to saveAction, kept so canClose can move focus to it before prompting.
     */
    private JButton saveButton;
    private AuthProfileGridVm authProfileGridVm;
    private UIAction saveAction;
    private AuthProfileGridDataSource authProfileDataSource;
    /**
     * Background test in progress, if any; starting a new test cancels an unfinished one, so only
     * the latest result is reported.
     */
    private AuthHeaderRetriever authHeaderRetriever;

    private AuthProfileGridController(AuthProfileService authProfileService,
                                      MessageConsumer serviceMessageConsumer, MessageConsumer testMessageConsumer,
                                      AdminInfo adminInfo) {
        this.authProfileService = authProfileService;
        this.serviceMessageConsumer = serviceMessageConsumer;
        this.testMessageConsumer = testMessageConsumer;
        this.adminInfo = adminInfo;
    }

    /**
     * Both message consumers are created by the factory and checked for null here, because the
     * constructor stores them without checks. Test results go to one consumer and all other errors
     * to the other.
     */
    public static AuthProfileGridController create(AuthProfileService authProfileService,
                                                  MessageConsumerFactory messageConsumerFactory,
                                                  AdminInfo adminInfo) {
        Validate.notNull(authProfileService, "authProfileService");
        Validate.notNull(messageConsumerFactory, "messageConsumerFactory");
        Validate.notNull(adminInfo, "adminInfo");

        MessageConsumer serviceMessageConsumer = messageConsumerFactory.createServiceMessageConsumer();
        MessageConsumer testMessageConsumer = messageConsumerFactory.createTestMessageConsumer();
        Validate.notNull(serviceMessageConsumer, "serviceMessageConsumer");
        Validate.notNull(testMessageConsumer, "testMessageConsumer");

        AuthProfileGridController controller = new AuthProfileGridController(authProfileService, serviceMessageConsumer, testMessageConsumer, adminInfo);
        controller.init();
        return controller;
    }

    /**
     * Relies on saveAction already being set by createActions, which init does not call itself.
     * The data source must exist before updateAuthProfileList runs, because that method calls its
     * update.
     */
    private void init() {
        LOG.entering("init");

        getTable().setShowGrid(false);

        authProfileDataSource = AuthProfileGridDataSource.create(new Supplier<Collection<AuthProfileVm>>() {
            public Collection<AuthProfileVm> get() {
                // read the profiles directly instead of copying them to another collection
                return Collections.unmodifiableCollection(authProfiles);
            }
        });

        updateAuthProfileList();

        authProfileGridVm = new AuthProfileGridVm(getTable(), authProfileDataSource);
        ActionableTablePanel actionableTablePanel = (ActionableTablePanel) getPanel();
        saveButton = actionableTablePanel.getButton(saveAction);

        // Save starts disabled. Only changed() enables it and only a successful save disables it
        // again, so its enabled state means there are unsaved local edits.
        saveAction.setEnabled(false);
    }

    private void changed() {
        saveAction.setEnabled(true);
    }

    /**
     * Replaces the list contents in place with what the service returns. If the server is
     * unavailable, readAuthProfiles yields an empty collection, so the grid is emptied.
     */
    private void updateAuthProfileList() {
        LOG.entering("updateAuthProfileList");

        authProfiles.clear();
        authProfiles.addAll(readAuthProfiles());
        authProfileDataSource.update();
    }

    /**
     * Maps each stored value to a view model in the service's order. A ServerUnavailableException
     * is logged and treated as no profiles; any other exception propagates to the caller.
     */
    private Collection<AuthProfileVm> readAuthProfiles() {
        LOG.entering("readAuthProfiles");

        Collection<AuthProfileValue> values;
        try {
            values = authProfileService.getAuthProfiles();
        } catch (ServerUnavailableException e) {
            LOG.error("Failed to retrieve auth profiles by auth profile service", e);
            values = Collections.emptyList();
        }
        Collection<AuthProfileVm> result = new ArrayList<>(values.size());
        for (AuthProfileValue authProfile : values) {
            AuthProfileVm viewModel = AuthProfileValueToVmMapper.INSTANCE.firstToSecond(authProfile);
            result.add(viewModel);
        }
        return result;
    }

    /**
     * Called after a failed save. Unlike updateAuthProfileList, it leaves the list untouched when
     * the server is unavailable. Otherwise it rebuilds the list in storage order: a stored profile
     * that matches a displayed row keeps the displayed object with its local edits, a stored
     * profile with no match is added fresh, and displayed rows with no stored counterpart are
     * dropped.
     */
    private void updateAuthProfileListOnFailure() {
        LOG.entering("updateAuthProfileListOnFailure");

        Collection<AuthProfileValue> values;
        try {
            values = authProfileService.getAuthProfiles();
        } catch (ServerUnavailableException e) {
            LOG.error("Failed to retrieve auth profiles by auth profile service", e);
            return;
        }

        // Matching runs against a snapshot, because authProfiles is cleared and refilled in the
        // loop below.
        List<AuthProfileVm> displayedProfilesCopy = new ArrayList<>(authProfiles);
        authProfiles.clear();
        boolean hasRestoredAnyRows = false;
        for (AuthProfileValue value : values) {
            AuthProfileVm cachedAuthProfile = AuthProfileValueToVmMapper.INSTANCE.firstToSecond(value);
            int index = indexOfProfile(cachedAuthProfile, displayedProfilesCopy);
            if (index == -1) {
                authProfiles.add(cachedAuthProfile);
                hasRestoredAnyRows = true;
            } else {
                authProfiles.add(displayedProfilesCopy.get(index));
            }
        }
        authProfileDataSource.update();
        // When fresh rows were added, the old selection indexes may now point at different
        // profiles, so the selection is cleared.
        if (hasRestoredAnyRows) {
            selectRows(new int[0]);
        }
    }

    @Override
    protected int add(int row) {
        LOG.entering("add", row);

        // A new profile is offered only when the panel sits inside a Dialog, because
        // createAuthProfileDialog casts the top-level ancestor to Dialog. Otherwise nothing opens
        // and the row is returned unchanged.
        final Component owner = UIUtils.getWindowForComponent(getPanel());

        try {
            if (owner instanceof Dialog) {
                final AuthProfileDialog dlg = createAuthProfileDialog(null);

                // On save, the listener enables the save action and appends the new profile. The
                // data source is refreshed even if appending failed, so the grid always reflects
                // the list.
                dlg.setFive9DialogListener(new Five9DialogAdapter() {
                    public void onSave() {
                        try {
                            changed();
                            authProfiles.add(dlg.getNewValue());
                        } catch (Exception e) {
                            serviceMessageConsumer.onError(getPanel(), AuthProfileMessages.Operation.create(), e);
                        }
                        authProfileDataSource.update();
                    }
                });

                dlg.createNewValue();
            }

            // Returns the requested row when no exception occurred, even if the dialog is later
            // cancelled, or -1 if opening the dialog threw.
            return row;

        } catch (Exception e) {
            serviceMessageConsumer.onError(getPanel(), AuthProfileMessages.Operation.create(), e);
            return -1;
        }
    }

    private AuthProfileDialog createAuthProfileDialog(AuthProfileVm entry) {
        LOG.entering("createAuthProfileDialog", entry);

        // Each dialog gets a fresh view model built from the entry (null for a new profile) and
        // the current list. It also gets its own controller, wired to the same service error
        // consumer and admin info.
        AuthProfileDialogVm authProfileDialogVm = AuthProfileDialogVm.create(entry, authProfiles);
        AuthProfileDialog authProfileDialog = AuthProfileDialog.create(((Dialog) getPanel().getTopLevelAncestor()), authProfileDialogVm);

        AuthProfileDialogController.create(authProfileDialog, authProfileDialogVm, serviceMessageConsumer, adminInfo);
        return authProfileDialog;
    }

    @Override
    protected int edit(final int row) {
        LOG.entering("edit", row);

        // The view row is converted to a model index because the grid can order rows differently
        // from the list. The index is captured so onSave replaces the same entry even if the
        // selection moves meanwhile.
        final int modelIndex = authProfileGridVm.getModelIndex(row);
        final AuthProfileVm authProfile = authProfiles.get(modelIndex);

        final AuthProfileDialog dlg = createAuthProfileDialog(authProfile);

        dlg.setFive9DialogListener(new Five9DialogAdapter() {
            @Override
            public void onSave() {
                changed();

                final AuthProfileVm newValue = dlg.getNewValue();
                authProfiles.set(modelIndex, newValue);
                authProfileDataSource.update();
                // Reselects the edited row by its view index once the refresh is done.
                selectRows(new int[]{row});
            }
        });

        dlg.createNewValue();

        return row;
    }

    @Override
    protected void remove(int[] rows) {
        LOG.entering("remove", Arrays.toString(rows));

        // Targets are collected first and removed by object afterwards; removing by index in the
        // first loop would shift later model indexes and delete the wrong rows.
        final Collection<AuthProfileVm> authProfilesToRemove = new ArrayList<>(rows.length);
        for (int rowIndex : rows) {
            authProfilesToRemove.add(authProfiles.get(authProfileGridVm.getModelIndex(rowIndex)));
        }

        for (AuthProfileVm authProfile : authProfilesToRemove) {
            authProfiles.remove(authProfile);
        }

        changed();
        authProfileDataSource.update();
    }

    @Override
    protected void createActions() {
        super.createActions();
        createTestAction();
        createSaveAction();
    }

    private void createSaveAction() {
        // When a save fails, the local edits stay in place but are reconciled with storage, so
        // rows the server no longer holds disappear.
        saveAction = new UIController.UIControllerAction(this, CMD_SAVE, Strings.TEXT_SAVE, false) {
            public void actionPerformed(final ActionEvent e) {
                if (!save()) {
                    updateAuthProfileListOnFailure();
                }
            }
        };
    }

    private void createTestAction() {
        // Acts only on the lead selected row; with no selection, getSelectedRow returns -1 and
        // nothing happens.
        new UIController.UIControllerAction(this, CMD_TEST, AuthProfileMessages.Operation.testAction()) {
            public void actionPerformed(final ActionEvent e) {
                final int row = getTable().getSelectedRow();
                if (row < 0) {
                    return;
                }

                requestTest(row);
            }
        };
    }

    /**
     * Rechecks enabledTest when run, since the action's enabled state is refreshed only in
     * updateActions.
     */
    private void requestTest(int row) {
        if (!enabledTest(row)) {
            return;
        }
        test(row);
    }

    /**
     * Only the profile id reaches the worker, so the header is fetched for the stored profile;
     * enabledTest has already checked that the stored profile matches the displayed one.
     */
    private void test(int row) {
        int index = authProfileGridVm.getModelIndex(row);
        AuthProfileVm value = authProfiles.get(index);
        if (value == null) {
            return;
        }

        // An unfinished earlier test is cancelled with interruption. Its done() then ends in the
        // CancellationException branch and reports nothing.
        if (authHeaderRetriever != null && !authHeaderRetriever.isDone()) {
            authHeaderRetriever.cancel(true);
            authHeaderRetriever = null;
        }

        authHeaderRetriever = new AuthHeaderRetriever(value.getId());
        authHeaderRetriever.execute();
    }

    /**
     * Fetches the auth header off the event dispatch thread. done() then runs on that thread and
     * turns the result or failure into a message for the test consumer.
     */
    private class AuthHeaderRetriever extends SwingWorker<String, Void> {

        private final Long profileId;

        private AuthHeaderRetriever(Long profileId) {
            this.profileId = profileId;
        }

        @Override
        protected String doInBackground() throws Exception {
            // The timeout is passed in milliseconds: 30 seconds converts to 30000, which fits in
            // an int.
            return authProfileService.getAuthHeader(profileId, (int) TimeUnit.SECONDS.toMillis(30L));
        }

        @Override
        protected void done() {
            try {
                String authHeader = get();
                // A null or blank header produces no message at all.
                if (!StrUtils.isBlank(authHeader)) {
                    testMessageConsumer.onSuccess(getPanel(), AuthProfileMessages.Operation.test(), authHeader);
                }
            } catch (InterruptedException ignored) {
                LOG.debug("Test operation was interrupted");
            } catch (ExecutionException e) {
                // Known failure causes map to their own localized messages. An HTTP error carries
                // its response code and reason phrase, and any other cause is wrapped in the
                // generic message with the cause kept attached.
                Throwable cause = e.getCause();
                if (cause instanceof ServerUnavailableException) {
                    testMessageConsumer.onError(getPanel(), AuthProfileMessages.Operation.test(), new KnownException(AuthProfileMessages.Service.serverUnavailable()));
                } else if (cause instanceof ObjectDoesNotExistException) {
                    testMessageConsumer.onError(getPanel(), AuthProfileMessages.Operation.test(), new KnownException(AuthProfileMessages.Service.objectDoesNotExist()));
                } else if (cause instanceof HttpResponseException) {
                    HttpResponseException httpResponseError = (HttpResponseException) cause;
                    testMessageConsumer.onError(getPanel(), AuthProfileMessages.Operation.test(), new KnownException(AuthProfileMessages.Service.httpResponseError(httpResponseError.getResponseCode(), httpResponseError.getReasonPhrase())));
                } else if (cause instanceof GeneralSecurityException || cause instanceof IOException) {
                    testMessageConsumer.onError(getPanel(), AuthProfileMessages.Operation.test(), new KnownException(AuthProfileMessages.Service.authHeaderErrorIO(cause.getLocalizedMessage())));
                } else {
                    testMessageConsumer.onError(getPanel(), AuthProfileMessages.Operation.test(), new KnownException(AuthProfileMessages.Service.unknownAuthError(), cause));
                }
            } catch (CancellationException e) {
                LOG.debug("Test operation was cancelled");
            }
        }
    }

    @Override
    protected void updateActions() {
        super.updateActions();

        // Test is enabled only when exactly one row is selected. enabledTest may query the
        // service, so each refresh of the actions can trigger a lookup.
        final int[] rows = getTable().getSelectedRows();
        final UIAction testAction = getAction(CMD_TEST);
        if (testAction != null) {
            testAction.setEnabled(rows.length == 1 && enabledTest(rows[0]));
        }
    }

    /**
     * Test is allowed only if all of these hold, checked in order: the row is editable, the
     * profile exists in storage (id of 0 or more), its options type supports testing, and it has
     * no unsaved edits. The last check compares the displayed view model with the freshly mapped
     * stored one using equals. For example, after renaming a stored profile locally the two
     * differ, and test stays disabled until a save.
     */
    private boolean enabledTest(int row) {
        if (!enabledEdit(row)) {
            return false;
        }
        int index = authProfileGridVm.getModelIndex(row);
        AuthProfileVm authProfileUnderTest = authProfiles.get(index);
        if (authProfileUnderTest == null || authProfileUnderTest.getId() < 0L) {
            // we cannot call test for a new auth profile that doesn't yet exist in the storage
            return false;
        }

        TestSupportedVisitor testSupportedVisitor = new TestSupportedVisitor();
        authProfileUnderTest.getAuthOptsVm().accept(testSupportedVisitor);
        if (!testSupportedVisitor.getResult()) {
            return false;
        }

        AuthProfileValue authProfileValue = authProfileService.getAuthProfileById(authProfileUnderTest.getId());
        AuthProfileVm storedAuthProfile = AuthProfileValueToVmMapper.INSTANCE.firstToSecond(authProfileValue);

        return Objects.equals(authProfileUnderTest, storedAuthProfile);
    }

    /**
     * A fresh instance is visited once per check, and enabledTest reads the result it leaves right
     * after accept returns.
     */
    private static class TestSupportedVisitor extends VisitorResult<Boolean> implements AuthOptsVisitor {

        @Override
        public void visit(BasicAuthOptsVm opts) {
            // test is supported
            setResult(Boolean.TRUE);
        }

        @Override
        public void visit(OAuth2AuthOptsVm opts) {
            // test is supported
            setResult(Boolean.TRUE);
        }

        @Override
        public void visit(UnknownAuthOptsVm opts) {
            // test is not supported
            setResult(Boolean.FALSE);
        }
    }

    @Override
    public void onObjectStorageChanged(ObjectStorageChangeEvent<AuthProfileValue> event) {
        LOG.entering("onObjectStorageChanged");

        // Each stored value is located with indexOfProfile. UPDATE replaces the matching row,
        // REMOVE and CLEAR delete it, and a value with no matching row, or any other action,
        // changes nothing. Afterwards the rows are refreshed and the actions re-evaluated, since a
        // stored change can enable or disable test.
        final ObjectStorageChangeEvent.Action action = event.getAction();
        for (AuthProfileValue authProfileValue : event.getValues()) {
            AuthProfileVm authProfileVm = AuthProfileValueToVmMapper.INSTANCE.firstToSecond(authProfileValue);
            if (action == ObjectStorageChangeEvent.Action.UPDATE) {
                int index = indexOfProfile(authProfileVm, authProfiles);
                if (index != -1) {
                    authProfiles.set(index, authProfileVm);
                }
            } else if (action == ObjectStorageChangeEvent.Action.REMOVE || action == ObjectStorageChangeEvent.Action.CLEAR) {
                int index = indexOfProfile(authProfileVm, authProfiles);
                if (index != -1) {
                    authProfiles.remove(index);
                }
            }
        }
        authProfileDataSource.update();
        updateActions();
    }

    /**
     * Returns the list position of the profile, or -1 for null or no match. An id match always
     * wins: names are compared only when no row has the same id, and then only against rows with a
     * negative id. For example, a stored profile with id 7 named A matches a local unsaved row
     * with id -1 named A when no row has id 7.
     */
    private static int indexOfProfile(AuthProfileVm authProfileVm, List<AuthProfileVm> authProfiles) {
        if (authProfileVm == null) {
            return -1;
        }

        for (int i = 0; i < authProfiles.size(); i++) { // we have to use the index variable, so no for-each here
            if (authProfiles.get(i).getId().equals(authProfileVm.getId())) {
                // we find the matching profile by its id
                return i;
            }
        }

        // profiles that are not yet saved to the storage have a negative id,
        // so they are compared by the name as the unique identifier
        for (int i = 0; i < authProfiles.size(); i++) { // we have to use the index variable, so no for-each here
            if (authProfiles.get(i).getId() < 0L) {
                if (authProfiles.get(i).getName().equals(authProfileVm.getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Maps every row to a domain value and sends them all in one updateAuthProfiles call; success
     * disables save, marking the list as clean. Only the three caught exceptions become an error
     * message and a false result; any other exception propagates to the caller.
     */
    private boolean save() {
        LOG.entering("save");

        final Collection<AuthProfileValue> result = new ArrayList<>(authProfiles.size());
        for (AuthProfileVm authProfileVm : authProfiles) {
            result.add(AuthProfileValueToVmMapper.INSTANCE.secondToFirst(authProfileVm));
        }

        Exception error = null;
        try {
            authProfileService.updateAuthProfiles(result);
            saveAction.setEnabled(false);
            return true;
        } catch (ServerUnavailableException ignored) {
            error = new KnownException(AuthProfileMessages.Service.serverUnavailable());
        } catch (ObjectDoesNotExistException ignored) {
            error = new KnownException(AuthProfileMessages.Service.objectDoesNotExist());
        } catch (AuthProfileValidationException e) {
            error = e;
        }
        serviceMessageConsumer.onError(getPanel(), AuthProfileMessages.Operation.save(), error);

        return false;
    }

    @Override
    public boolean canClose() {
        // Prompts only while save is enabled, which means there are unsaved local edits; with
        // none, the panel closes without asking.
        if (saveAction.isEnabled()) {
            saveButton.requestFocus();

            // Yes saves and closes if the save succeeds, No discards and closes, and Cancel or
            // closing the prompt keeps the panel open.
            final int res = JOptionPane.showConfirmDialog(getPanel(), AuthProfileMessages.Service.authProfilesModifiedSaveWithExit(), UIConstants.TITLE_WARNING, JOptionPane.YES_NO_CANCEL_OPTION);
            switch (res) {
                case JOptionPane.YES_OPTION: {
                    return save();
                }
                case JOptionPane.NO_OPTION:
                    return true;
            }

            return false;
        }
        return true;
    }
}
