/*
 * Exposes the voicemails of one agent or of any agent as a forward-only cursor of rows, fetched
 * page by page from the system objects provider. canMove loads the next page when the requested
 * row lies past the loaded one. getCurrentVm maps the cursor position into that page, and the
 * typed getters read fields of that record. Each page after the first begins with the last record
 * of the page before it. The count returned by size is cached apart from the paging state.
 */
package com.syratec.ivr.common;

import com.syratec.cc.interfaces.Address;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.db.DatabaseException;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.common.util.LogWrapper;
import com.syratec.ivr.common.util.systeminfo.CriteriaCondition;
import com.syratec.ivr.common.util.systeminfo.Cursor;
import com.syratec.ivr.common.util.systeminfo.DataTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;

public class VoicemailCursor extends Cursor {
    private static final String RCSID = "$Id$";

    /**
     * Types reported by getType; is_new, is_deleted and both creation fields are read through
     * getAsLong, the rest through getAsString.
     */
    private final static Map<String, DataTypes> types = new HashMap<String, DataTypes>();
    private final int pageSize;
    private final LogWrapper logger;
    private final SystemObjectsProvider provider;

    /**
     * -1 means not counted yet; a failed count also yields -1, so the next size call queries
     * again.
     */
    private int size = -1;
    private final Address address;

    static {
        types.put("user_ext", DataTypes.STRING);
        types.put("number", DataTypes.STRING);
        types.put("is_new", DataTypes.LONG);
        types.put("is_deleted", DataTypes.LONG);
        types.put("campaign", DataTypes.STRING);
        types.put("creation_date", DataTypes.DATE);
        types.put("creation_time", DataTypes.TIME);
        types.put("file", DataTypes.STRING);
    }

    private Selector<VoicemailField> selector;
    private List<VmInfo> currentPage;
    /**
     * Cursor position of element 0 of currentPage; a record sits at index position minus this
     * value.
     */
    private int currentPageFirstIndex;

    public VoicemailCursor(Address address, LogWrapper logger, SystemObjectsProvider provider, int pageSize) {
        super(SystemInfoProvider.VoicemailInfo.getFields(), null);
        this.logger = logger;
        this.provider = provider;
        this.address = address;
        this.pageSize = pageSize;
    }

    @Override
    public DataTypes getType(String field) {
        DataTypes result = types.get(field);
        if (result == null) {
            throw new IllegalArgumentException("Cannot find type of field " + field);
        }
        return result;
    }

    @Override
    protected boolean canMove(int position) {
        logger.info("Attempting to move VoicemailCursor to position " + position);
        // Only staying put or stepping forward by one is allowed, since pages are fetched in order
        // with no way back.
        if (position != getPosition() + 1 && position != getPosition()) {
            logger.info("Moving to VoicemailCursor position " + position + " from " + getPosition() + " is impossible");
            return false;
        }

        if (currentPage != null) {
            if (currentPage.isEmpty()) {
                logger.info("No records at all, cannot move");
                return false;
            }

            // Example: first page a, b, c loaded at index 0; positions 0 to 2 need no fetch, and
            // position 3 triggers getNextPage.
            if (position < currentPageFirstIndex + currentPage.size()) {
                return true;
            }
        }

        try {
            getNextPage();
        } catch (DatabaseException e) {
            logger.error("Cannot read next page of voicemails: ", e);
            return false;
        }
        // After the first page, element 0 is the carried record, so a new row exists only if the
        // page holds more than one; the first page at position 0 needs just one record.
        return currentPage.size() > 1 || (position == 0 && !currentPage.isEmpty());
    }

    @Override
    public int size() {
        if (size == -1) {
            size = obtainSize();
        }
        return size;
    }

    @Override
    public Long getId() {
        final VmInfo vm = getCurrentVm();
        return vm == null ? null : vm.getId();
    }

    @Override
    public Long getAsLong(String field) {
        if ("is_new".equals(field)) {
            return getCurrentVm() == null ? null : (getCurrentVm().isNew() ? 1L : 0L);
        } else if ("is_deleted".equals(field)) {
            return getCurrentVm() == null ? null : (getCurrentVm().isDeleted() ? 1L : 0L);
        } else if ("creation_date".equals(field) || "creation_time".equals(field)) {
            // Both fields return the same creation timestamp; getType tells callers whether to
            // read it as a date or a time.
            return getCurrentVm() == null ? null : getCurrentVm().getCreated();
        } else {
            throw new IllegalArgumentException("Cannot get field " + field + " as long");
        }
    }

    @Override
    public String getAsString(String field) {
        if ("user_ext".equals(field)) {
            return getCurrentVm() == null ? null : getCurrentVm().getExtension();
        } else if ("campaign".equals(field)) {
            return getCurrentVm() == null ? null : getCurrentVm().getCampaign();
        } else if ("number".equals(field)) {
            return getCurrentVm() == null ? null : getCurrentVm().getNumber();
        } else if ("file".equals(field)) {
            // No file path is exposed; the value is a label built from the voicemail id.
            return getCurrentVm() == null ? null : "Voicemail [" + getCurrentVm().getId() + "]";
        } else {
            throw new IllegalArgumentException("Cannot get field " + field + " as string");
        }
    }

    /**
     * Valid only after canMove has loaded a page; returns null for an empty result and throws if
     * the position lies past the loaded page.
     */
    VmInfo getCurrentVm() {
        if (currentPage == null) {
            throw new RuntimeException("Attempt to current Voicemail before calling canMove()");
        }
        if (currentPage.isEmpty()) {
            logger.info("There are not VM records");
            return null;
        }
        if (getPosition() >= currentPageFirstIndex + currentPage.size()) {
            throw new RuntimeException("Page is not loaded! Cannot get");
        }
        return currentPage.get(getPosition() - currentPageFirstIndex);
    }

    private int obtainSize() {
        try {
            return provider.getVoicemailCount(address, null).first;
        } catch (DatabaseException e) {
            logger.error("Cannot get count of voicemails", e);
            return -1;
        }
    }

    boolean getNextPage() throws DatabaseException {
        // Only a first query that found nothing leaves the page empty, because later pages always
        // keep the carried record, so nothing more is fetched.
        if (currentPage != null && currentPage.isEmpty()) {
            return false;
        }
        // Keyset paging: the next page is requested after the creation time and id of the last
        // record loaded.
        if (selector == null) {
            selector = Selector.newInstance(pageSize, VoicemailField.CREATED, false);
        } else {
            Validate.notNull(currentPage, "currentPage");
            selector = selector.nextPage(
                    currentPage.get(currentPage.size() - 1).getCreated(),
                    currentPage.get(currentPage.size() - 1).getId()
            );
        }
        List<VoicemailValue> read = provider.getVoicemails(address, null, selector);

        List<VmInfo> tmp = new ArrayList<VmInfo>();
        // The last record is carried over so the record at the current position stays reachable
        // after the page is replaced.
        if (currentPage != null && !currentPage.isEmpty()) {
            tmp.add(currentPage.get(currentPage.size()-1));
        }
        for (VoicemailValue vv : read) {
            tmp.add(VmInfo.fromVoicemailValue(vv, provider));
        }
        currentPage = tmp;
        // Before the first move the position is -1, so the first page starts at 0; later pages
        // start at the current position, where the carried record sits. Example: at position 2
        // with a, b, c, the new page is c, d, e, f at index 2, so position 3 reads d.
        currentPageFirstIndex = getPosition() <= 0 ? 0 : getPosition();
        return !read.isEmpty();
    }

    @Override
    public void reset() {
        selector = null;
        currentPage = null;
        currentPageFirstIndex = 0;

        // The cached size is kept; only paging state and the inherited position are cleared, so
        // the next canMove reads from the first page again.
        index = -1;
    }

    /**
     * A null user id addresses any agent instead of one agent.
     */
    static Address createAddress(Long userId) {
        if (userId != null) {
            return new Address(
                    new Address.Agent(userId, false)
            );
        } else {
            return new Address(
                    Address.Agent.anyAgent(false)
            );
        }
    }

    /**
     * Only the first user_ext condition counts, and its additional data must be a UserValue or the
     * cast fails; with no such condition, any agent is addressed.
     */
    public static Address createAddress(List<CriteriaCondition> conditions) {
        for (CriteriaCondition condition : conditions) {
            if (condition.getFieldName().equals("user_ext")) {
                return createAddress(((UserValue)condition.getAdditionalData()).getId());
            }
        }
        return createAddress((Long)null);
    }
}
