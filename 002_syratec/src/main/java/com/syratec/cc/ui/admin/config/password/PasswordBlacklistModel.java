/*
 * Holds the editable password blacklist behind the table, checks each added or changed entry, and
 * records additions, updates and removals in a diff so they can be uploaded together later. Each
 * mutator changes the list, records the change in the diff and then notifies registered listeners.
 * setBlacklist replaces the contents and clears the diff, so any pending changes are dropped. The
 * same list object is handed out by getValues and getBlacklist, so callers see later edits.
 */
package com.syratec.cc.ui.admin.config.password;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.inf.interfaces.UserFormatter;
import com.syratec.ui.mvc.Model;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.DiffCollection;
import com.syratec.util.ListenersProxy;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PasswordBlacklistModel implements Model, TableDataSource<BlacklistedPasswordValue> {
    /**
     * Read only by canAddMore; add itself accepts entries beyond this count.
     */
    private static final int MAX_SIZE = 512;
    private final List<BlacklistedPasswordValue> blacklist;
    private final DiffCollection<BlacklistedPasswordValue> diff = new DiffCollection<>();
    private final UserFormatter userFormatter;

    private final ListenersProxy<ModelListener> listeners = ListenersProxy.create(ModelListener.class);

    public PasswordBlacklistModel(List<BlacklistedPasswordValue> blacklist) {
        // Copies the given list into a new ArrayList so edits never touch the caller's list;
        // formatting goes through the administrator's user format.
        this(new ArrayList<>(blacklist), (object, format) -> CCAdministrator.getUserFormat().fmt(object, format));
    }

    /**
     * Keeps the given list without copying, so it must support add, remove and clear.
     */
    PasswordBlacklistModel(List<BlacklistedPasswordValue> blacklist, UserFormatter userFormatter) {
        this.blacklist = blacklist;
        this.userFormatter = userFormatter;
    }

    public void add(int index, BlacklistedPasswordValue value) throws PasswordBlacklistException {
        validate(value);
        // An index equal to the size appends; any other out-of-range index, such as -1 or size+3,
        // also appends instead of throwing.
        if (index >= 0 && index <= blacklist.size()) {
            blacklist.add(index, value);
        } else {
            blacklist.add(value);
        }
        diff.add(value);
        notifyListeners();
    }

    public void update(int index, BlacklistedPasswordValue value) throws PasswordBlacklistException {
        validate(value);
        if (index >= 0 && index < blacklist.size()) {
            // The existing element is changed in place, so the diff records the same object the
            // list holds; an out-of-range index is treated as an addition.
            BlacklistedPasswordValue ref = blacklist.get(index);
            ref.setPattern(value.getPattern());
            ref.setMatchType(value.getMatchType());
            diff.update(ref);
        } else {
            blacklist.add(value);
            diff.add(value);
        }
        notifyListeners();
    }

    public void remove(int... rows) {
        // Sorting and then removing from the highest index down keeps the lower indices valid:
        // rows {1,3} removes 3 and then 1, whereas going upward would shift the old row 4 into 3.
        // Out-of-range rows are skipped without error.
        Arrays.sort(rows);
        for (int i = rows.length - 1; i >= 0; i--) {
            int row = rows[i];
            if (row >= 0 && row < blacklist.size()) {
                diff.remove(blacklist.remove(row));
            }
        }
        notifyListeners();
    }

    @Override public List<BlacklistedPasswordValue> getValues() {
        return blacklist;
    }

    public boolean canAddMore() {
        return blacklist.size() < MAX_SIZE;
    }

    public void setBlacklist(List<BlacklistedPasswordValue> blacklist) {
        this.blacklist.clear();
        this.blacklist.addAll(blacklist);
        diff.clear();
        notifyListeners();
    }

    protected void notifyListeners() {
        listeners.proxy().changed();
    }

    @Override public void addListener(ModelListener listener) {
        Objects.requireNonNull(listener);
        listeners.addListener(listener);
    }

    @Override public void removeListener(ModelListener listener) {
        Objects.requireNonNull(listener);
        listeners.removeListener(listener);
    }

    /**
     * The wrapper runs the Runnable only while it is still reachable; once it has been collected,
     * the wrapper stays registered and does nothing.
     */
    public void addListener(WeakReference<Runnable> listener) {
        Objects.requireNonNull(listener);
        listeners.addListener((ModelListener) () -> {
            Runnable r = listener.get();
            if (r != null) {
                r.run();
            }
        });
    }

    private void validate(BlacklistedPasswordValue value) throws PasswordBlacklistException {
        // Compares both pattern and match type with every current entry, so two entries may share
        // a pattern if their match types differ.
        if (blacklist.stream().anyMatch(s ->
            Objects.equals(s.getPattern(), value.getPattern()) &&
                Objects.equals(s.getMatchType(), value.getMatchType()))) {
            throw new PasswordBlacklistException(
                MessageFormat.format(Strings.TEXT_PWD_BLACKLIST_DUPLICATE_PATTERN, value.getPattern()),
                PasswordBlacklistException.Reason.DUPLICATE_VALUE, value);
        }

        if (com.google.common.base.Strings.isNullOrEmpty(value.getPattern())) {
            throw new PasswordBlacklistException(Strings.TEXT_PWD_BLACKLIST_EMPTY_PATTERN,
                PasswordBlacklistException.Reason.INVALID_VALUE, value);
        }
        try {
            // Only REGEXP patterns are compiled, so other match types accept any non-empty text.
            if (value.getMatchType() == BlacklistedPasswordMatchType.REGEXP) {
                Pattern.compile(value.getPattern());
            }
        } catch (PatternSyntaxException e) {
            throw new PasswordBlacklistException(
                MessageFormat.format(Strings.TEXT_PWD_BLACKLIST_WRONG_REGEXP, value.getPattern()),
                PasswordBlacklistException.Reason.INVALID_VALUE, value, e);
        }
    }

    public List<BlacklistedPasswordValue> getBlacklist() {
        return blacklist;
    }

    /**
     * Returned live; the controller checks it to skip uploading when nothing changed.
     */
    public DiffCollection<BlacklistedPasswordValue> getDiff() {
        return diff;
    }

    public UserFormatter getUserFormatter() {
        return userFormatter;
    }

}
