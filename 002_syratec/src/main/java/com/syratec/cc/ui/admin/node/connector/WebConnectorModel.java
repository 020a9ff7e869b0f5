package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.DiffCollection;
import com.syratec.util.SerializableObject;

/**
 * The model describes values of web connector in her dialog.
 *
 */
public class WebConnectorModel extends AbstractDialogModel {

    /* Copy of the dialog object being edited. */
    private ConnectorValue value;

    /**
     * Instantiates a new web connector model.
     *
     * @param value
     *            the value
     */
    public WebConnectorModel(ConnectorValue value) {
        super();
        // The model edits its own deep copy, so the caller's object is left unchanged until the
        // dialog result is used.
        this.value = SerializableObject.copy(value);
    }

    /**
     * Commit changes.
     *
     * @see com.syratec.ui.mvc.AbstractDialogModel#save()
     */
    @Override
    public void save() throws ModelException {
        // Saving replaces the working value with a fresh copy, so later edits do not reach an
        // object already handed out through getValue.
        value = SerializableObject.copy(value);
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public ConnectorValue getValue() {
        return value;
    }

    /**
     * @see com.syratec.cc.interfaces.ConnectorValue#getId()
     */
    public Long getId() {
        return value.getId();
    }

    /**
     * @see com.syratec.cc.interfaces.ConnectorValue#getName()
     */
    public String getName() {
        return value.getName();
    }

    /**
     * @see com.syratec.cc.interfaces.ConnectorValue#setName(java.lang.String)
     */
    public void setName(String name) {
        value.setName(name);
    }

    /**
     * @see com.syratec.cc.interfaces.ConnectorValue#getDescription()
     */
    public String getDescription() {
        return value.getDescription();
    }

    /**
     * @see com.syratec.cc.interfaces.ConnectorValue#setDescription(java.lang.String)
     */
    public void setDescription(String description) {
        value.setDescription(description);
    }

    /**
     * Gets the url.
     *
     * @return the url
     */
    public String getUrl() {
        return value.getUrl();
    }

    /**
     * Sets the url.
     *
     * @param url
     *            the new url
     */
    public void setUrl(String url) {
        value.setUrl(url);
    }

    /**
     * Gets the post query.
     *
     * @return the post query
     */
    public String getPostQuery() {
        return value.getPostQuery();
    }

    /**
     * Sets the post query.
     *
     * @param postQuery
     *            the new post query
     */
    public void setPostQuery(String postQuery) {
        value.setPostQuery(postQuery);
    }

    /**
     * Getting starting connector message.
     * @return starting connector message.
     */
    public String getStartingConnectorMessage() {
        return value.getStartingConnectorMessage();
    }

    /**
     * Setting starting connector message.
     * @param startingConnectorMessage the new starting connector message
     */
    public void setStartingConnectorMessage(String startingConnectorMessage) {
        value.setStartingConnectorMessage(startingConnectorMessage);
    }

    /**
     * @see com.syratec.cc.interfaces.ConnectorValue#getPDDispositions()
     */
    public DiffCollection<Long> getPDDispositions() {
        return value.getPDDispositions();
    }

    /**
     * @see com.syratec.cc.interfaces.ConnectorValue#getFlags()
     */
    public long getFlags() {
        return value.getFlags();
    }

    /**
     * @see com.syratec.cc.interfaces.ConnectorValue#setFlags(long)
     */
    public void setFlags(long flags) {
        value.setFlags(flags);
    }

    /**
     * @see com.syratec.cc.interfaces.ConnectorValue#cleanPDDisposition()
     */
    public void cleanPDDisposition() {
        value.cleanPDDisposition();
    }

    /**
     * Add selected disposition to list of test dispositions.
     */
    public void addPDDisposition(Long added) {
        value.addPDDisposition(added);
    }

    /**
     * Remove unselected disposition from list of test dispositions.
     */
    public void removePDDisposition(Long removed) {
        value.removePDDisposition(removed);
    }
}
