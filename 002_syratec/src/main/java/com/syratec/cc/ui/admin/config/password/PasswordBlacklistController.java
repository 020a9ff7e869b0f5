package com.syratec.cc.ui.admin.config.password;

import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.ui.UIUtils;
import com.syratec.util.DiffCollection;
import com.syratec.util.Logger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

public class PasswordBlacklistController {
    private static final Logger LOG = new Logger(PasswordBlacklistController.class);

    private final PasswordBlacklistView view;
    private final PasswordBlacklistModel model;
    private final CCAdministrator admin;


    public PasswordBlacklistController(PasswordBlacklistView view, PasswordBlacklistModel model,
        CCAdministrator admin) {
        this.view = view;
        this.model = model;
        this.admin = admin;
    }

    /**
     * Adds new entry to the table and the model if the user confirms the
     * addition in the dialog.
     *
     * @return false if the entered value was rejected by the model, true
     *         otherwise
     */
    public boolean onAdd(int selectedRow) {
        LOG.entering("onAdd", selectedRow);
        // Insert below the selected row; with no selection (-1) this becomes 0, so the new entry
        // goes to the top.
        int row = selectedRow + 1;
        BlacklistedPasswordValue newValue = view.add(row);
        // Null means the dialog was cancelled; nothing was rejected, so this still reports
        // success.
        if (newValue == null) {
            return true;
        }

        try {
            model.add(row, newValue);
            view.select(row);
        } catch (PasswordBlacklistException e) {
            LOG.debug(e);
            view.showWarning(e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Removes selected entries from the table and the model if the user
     * confirms the deletion in the dialog.
     */
    public void onRemove(int... selectedRows) {
        LOG.entering("onRemove", Arrays.toString(selectedRows));
        // Only the rows the view confirms in its dialog are removed from the model, so a cancelled
        // dialog leaves the model unchanged.
        int[] confirmed = view.remove(selectedRows);
        model.remove(confirmed);
    }

    /**
     * Updates entry under the selected table row in the model if the user
     * confirms the update in the dialog.
     *
     * @return false if the changed value was rejected by the model, true
     *         otherwise
     */
    public boolean onEdit(int selectedRow) {
        LOG.entering("onEdit", selectedRow);
        BlacklistedPasswordValue changedValue = view.edit(selectedRow);
        if (changedValue == null) {
            return true;
        }

        try {
            model.update(selectedRow, changedValue);
        } catch (PasswordBlacklistException e) {
            LOG.debug(e);
            view.showWarning(e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Writes the global blacklist to the given file, one "match type, tab, pattern" line per entry.
     */
    public void onDownloadGlobalBlacklist(String filename) {
        LOG.entering("onDownloadGlobalBlacklist", filename);
        try {
            List<BlacklistedPasswordValue> globalBlacklist = admin.getGlobalPasswordBlacklist();
            // The method reference turns the stream into an Iterable, so lines are written one by
            // one without building a list. Each entry becomes one UTF-8 line.
            Files.write(Paths.get(filename), globalBlacklist.stream().map(PasswordBlacklistController::toCharSeq)::iterator,
                StandardCharsets.UTF_8);
        } catch (IOException | PasswordBlacklistException | RuntimeException e) {
            LOG.error(e);
            view.showError(Strings.TEXT_PWD_BLACKLIST_DOWNLOAD_GLOBAL, e.getMessage());
        }
        LOG.exiting("onDownloadGlobalBlacklist");
    }

    /**
     * Uploads blacklist to Phoenix server.
     */
    public void save() {
        LOG.entering("save");
        DiffCollection<BlacklistedPasswordValue> diff = model.getDiff();
        // With no added, updated or removed entries, no server call is made.
        if (diff.getAdded().isEmpty() && diff.getUpdated().isEmpty() && diff.getRemoved().isEmpty()) {
            return;
        }
        try {
            // The server returns the resulting list; setBlacklist replaces local rows with it and
            // clears the diff.
            List<BlacklistedPasswordValue> blacklist = admin.updatePasswordBlacklist(diff);
            model.setBlacklist(blacklist);
        } catch (RemoteException e) {
            LOG.error(e);
            view.showError(Strings.TEXT_PWD_BLACKLIST_UPDATE, e.getMessage());
        } catch (PasswordBlacklistException e) {
            LOG.error(e);
            view.showError(Strings.TEXT_PWD_BLACKLIST_UPDATE, e);
        } catch (PhoenixDomainConfigException e) {
            LOG.error(e);
            // The cast requires the view to be a PasswordBlacklistPanel. The panel stays disabled,
            // and the cached domain info is reset before the list is reloaded.
            UIUtils.enableWithChildren((PasswordBlacklistPanel) view, false, UIUtils.EnableWithChildrenOption.INCLUDE_LABELS);
            admin.resetPhoenixDomainInfoCache();
            view.showError(Strings.TEXT_PWD_BLACKLIST_UPDATE, "Domain is under authentication migration");
            // If the reload fails it is only logged, and the model keeps the local edits and the
            // pending diff.
            try {
                model.setBlacklist(admin.getPasswordBlacklist());
            } catch (RemoteException x) {
                LOG.error(x);
            }
        }
    }

    private static CharSequence toCharSeq(BlacklistedPasswordValue value) {
        // Produces match type, a tab, then the pattern, using the match type's toString.
        return String.format("%s\t%s", value.getMatchType(), value.getPattern());
    }

    public PasswordBlacklistView getView() {
        return view;
    }

    public PasswordBlacklistModel getModel() {
        return model;
    }

    public CCAdministrator getAdmin() {
        return admin;
    }
}
