package com.syratec.cc.ui.admin.config.saml;

import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.inf.interfaces.AgentApplicationType;
import com.syratec.inf.interfaces.SAMLConfig;
import com.syratec.inf.interfaces.SAMLConfigIncorrectException;
import com.syratec.inf.interfaces.SAMLConfigUtils;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"PMD.ModifiedCyclomaticComplexity", "CPD-START"})
public class SAMLConfigModel extends AbstractDialogModel {

    private static final Logger LOG = new Logger(SAMLConfigModel.class);

    private final SAMLConfigTabCallback callback;

    private Collection<SAMLConfigHolder> oldValues;
    private List<SAMLConfigHolder> values;

    private int selectedValueIndex;
    private SAMLConfigHolder selectedValue;

    /**
     * The constructor. Filling data for an administrator screen: the list of values and the list of integrations.
     * @param callback provides the stored values and the supported integrations.
     */
    public SAMLConfigModel(SAMLConfigTabCallback callback) {
        this.callback = callback;
        selectedValueIndex = -1;
        // Stored settings become holders marked as not new; a null result from the callback gives
        // an empty list, so the model always has lists to work with.
        oldValues = convertToExtended(callback.getSettings());
        // A separate copy, so edits to values leave oldValues as the baseline that isChanged
        // compares against.
        values = new ArrayList<>(oldValues);
    }

    /**
     * Method for checking the changes in the config for a concrete value.
     * @return true - the item was changed.
     */
    public boolean isSelectedValueChanged() {
        // selectedValue is a detached copy of the list entry, so any edit made through it shows up
        // as a difference from the entry at the same index.
        if (selectedValue != null && selectedValueIndex >= 0 && selectedValueIndex < values.size()) {
            return !selectedValue.equals(values.get(selectedValueIndex));
        }
        return false;
    }

    /**
     * Method for checking the changes in the config for all values.
     * @return true - the items were changed or a new item was added.
     */
    public boolean isChanged() {
        // Selected value changed. Needs to apply selection or revert it.
        if (isSelectedValueChanged()) {
            LOG.info("Current value or count of items is changed.");
            return true;
        }
        // Items were added or removed.
        int cur = values.size();
        int old = oldValues.size();
        if (cur != old) {
            LOG.info("Current value or count of items is changed.");
            return true;
        }
        // Check each item.
        for (SAMLConfigHolder config : values) {
            // Uses SAMLConfigHolder.equals, which compares the created flag as well, so an item
            // that has not been saved still counts as changed even when its config matches.
            if (!oldValues.contains(config)) {
                LOG.info("Value " + config + " not found in old values.");
                return true;
            }
        }
        return false;
    }

    /* public inteface */

    /**
     * Getting of selected value.
     * @return selected value
     */
    public SAMLConfigHolder getSelectedValue() {
        return selectedValue;
    }

    /**
     * Getting of the index of selection.
     * @return index of selected value.
     */
    public int getSelectedIndex() {
        return selectedValueIndex;
    }

    /**
     * Old items will be overwritten by new items from the selectedValue.
     * @param value new value.
     * @throws SAMLConfigIncorrectException if the new value is incorrect.
     */
    private void updateSelectedValue(SAMLConfigHolder value) throws SAMLConfigIncorrectException {
        // An index of -1 (nothing selected) or one past the end makes this a no-op.
        if (selectedValueIndex >= 0 && selectedValueIndex < values.size()) {
            SAMLConfigHolder oldValue = values.get(selectedValueIndex);
            if (!oldValue.equals(value)) {
                LOG.debug("Going to update value from " + oldValue + " to " + value);
                // Validation runs before anything is written, so a rejected value leaves both the
                // list and the selection as they were.
                SAMLConfigUtils.checkSAMLConfiguration(value.getConfig());
                // The list gets the passed object and the selection gets a fresh copy, so the two
                // never share one SAMLConfig and later edits do not leak into the list.
                selectedValue = new SAMLConfigHolder(value);
                values.set(selectedValueIndex, value);
                notifyListeners();
            }
        }
    }

    /**
     * Applies changes for the current selected value.
     * @throws SAMLConfigIncorrectException if provided configuration for selected value was incorrect.
     */
    public void applyChangesForSelectedValue() throws SAMLConfigIncorrectException {
        // each item will be checked itself
        if (isSelectedValueChanged()) {
            // Passes the edited copy itself; updateSelectedValue stores that instance in the list
            // and takes a new copy for the selection.
            updateSelectedValue(selectedValue);
        }
    }

    /**
     * Revert changes for the current selected value.
     */
    public void revertChangesForSelectedValue() {
        // Clearing selectedValue forces setSelectedItemIndex to re-copy from the list even though
        // the index is unchanged, which discards the edits.
        selectedValue = null;
        setSelectedItemIndex(selectedValueIndex);
    }

    /**
     * Saves changes for SAML items.
     * @throws ModelException if changes cannot be saved.
     */
    @Override
    public void save() throws ModelException {
        if (this.isChanged()) {
            try {
                // Edits still pending in the selected copy are written into the list first, so
                // they are part of what gets validated and saved.
                this.applyChangesForSelectedValue();
            } catch (SAMLConfigIncorrectException exc) {
                throw new ModelException(ExceptionsTranslator.translate(exc).getMessage());
            }

            // each item will be checked itself
            Collection<SAMLConfig> configs = convertToPure(values);

            try {
                // Validates the whole set together, after each item has been checked on its own,
                // so rules that span several items are enforced.
                SAMLConfigUtils.checkSAMLConfiguration(configs);
            } catch (SAMLConfigIncorrectException exc) {
                throw new ModelException(ExceptionsTranslator.translate(exc).getMessage());
            }

            if (this.callback.saveSettings(configs)) {
                // update old values...
                oldValues = new ArrayList<>(values);
                for (SAMLConfigHolder holder : values) {
                    // Items are marked as no longer new before the baseline comparison, so a
                    // freshly saved item does not look changed on the next check.
                    holder.setCreated(false);
                }
                // Re-copies the selection from the list so its created flag matches the saved
                // state.
                this.revertChangesForSelectedValue();
            }
        }
    }

    /* model inteface */

    /**
     * @return all values
     */
    @Override
    public Collection<SAMLConfigHolder> getValues() {
        return Collections.unmodifiableList(values);
    }

    /**
     * Selects an item from the list.
     * @param index an index of selected value.
     */
    public void selectItem(int index) {
        // Re-selecting the current index is ignored, so any unsaved edits in the selected copy are
        // kept.
        if (index != selectedValueIndex && index >= 0 && index < values.size()) {
            setSelectedItemIndex(index);
        }
    }

    /**
     * Creates a new empty value and selects it.
     */
    public void createValue() {
        SAMLConfigHolder newItem = new SAMLConfigHolder();
        // An empty alias fails checkAliasName, so a new item cannot pass that check until the
        // admin fills it in.
        newItem.getConfig().setAliasName("");
        newItem.getConfig().setSsoNameIDFormat(getDefaultNameIDFormat()); // selected by default
        values.add(newItem);

        // Forces setSelectedItemIndex to copy and notify even if the new index equals the old one.
        selectedValue = null;
        setSelectedItemIndex(values.size() - 1);
    }

    private void setSelectedItemIndex(int index) {
        // Proceeds when the index changes or when the selection was cleared; a negative index
        // leaves nothing selected.
        if (index != selectedValueIndex || selectedValue == null) {
            selectedValueIndex = index;
            selectedValue = index >= 0 ? new SAMLConfigHolder(values.get(index)) : null;
            notifyListeners();
        }
    }

    /**
     * Removes selected item from the list.
     */
    public void removeSelectedValue() {
        // Requires an active selection; with an out-of-range index or no selected copy nothing is
        // removed.
        if (selectedValueIndex >= 0 && selectedValueIndex < values.size() && selectedValue != null) {
            values.remove(selectedValueIndex);
            selectedValue = null;

            // Keeps the same position so the next item slides into the selection. Example:
            // removing index 2 of 3 leaves 2 items, so the index is clamped to 1.
            int index = selectedValueIndex;
            if (values.isEmpty()) {
                index = -1;
            } else if (index >= values.size()) {
                index = values.size() - 1;
            }
            setSelectedItemIndex(index);
            // setSelectedItemIndex has already notified, so listeners get a second notification
            // here.
            notifyListeners();
        }
    }

    /**
     * @param index an index of item.
     * @return the value, null if index is incorrect.
     */
    public SAMLConfigHolder getConfig(int index) {
        if (index >= 0 && index < values.size()) {
            return values.get(index);
        }
        return null;
    }

    /**
     * Returns the supported integrations.
     * @return supported integrations.
     */
    public Set<AgentApplicationType> getSupportedIntegrations() {
        Set<AgentApplicationType> supportedIntegrations = callback.getSupportedIntegrations();
        return supportedIntegrations == null ? Collections.emptySet() : Collections.unmodifiableSet(supportedIntegrations);
    }

    /**
     * Returns the key-value map where keys are the supported integrations and values are login URLs.
     * @return the supported integrations.
     */
    public Map<AgentApplicationType, String> getServiceProviderLoginURL() {
        return callback.getServiceProviderLoginURL();
    }

    // Lets the view refresh only while the selected copy differs from its list entry.
    public void notifyIfChanged() {
        if (isSelectedValueChanged()) {
            this.notifyListeners();
        }
    }

    /* private inteface */

    /**
     * Checks that alias name of selected item is unique.
     * @param aliasNameStr alias name of selected item
     * @return true if alias name is unique
     */
    boolean isUniqueAliasName(String aliasNameStr) {
        // An empty value is never reported as unique, so empty aliases are rejected here as well.
        if (StrUtils.isEmpty(aliasNameStr)) {
            return false;
        }
        SAMLConfigHolder currentItem = getConfig(selectedValueIndex);
        for (SAMLConfigHolder config : values) {
            // skip current item
            if (config.equals(currentItem)) {
                continue;
            }
            if (StrUtils.equals(aliasNameStr, config.getConfig().getAliasName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks that issuer of selected item is unique.
     * @param issuerStr issuer of selected item
     * @return true if issuer is unique
     */
    boolean isUniqueIssuer(String issuerStr) {
        if (StrUtils.isEmpty(issuerStr)) {
            return false;
        }
        SAMLConfigHolder currentItem = getConfig(selectedValueIndex);
        for (SAMLConfigHolder config : values) {
            // skip current item
            if (config.equals(currentItem)) {
                continue;
            }
            if (StrUtils.equals(issuerStr, config.getConfig().getSsoIssuer())) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkAliasName() {
        if (selectedValue == null) {
            return false;
        }
        String aliasNameStr = selectedValue.getConfig().getAliasName();
        return !StrUtils.isEmpty(aliasNameStr) && isUniqueAliasName(aliasNameStr);
    }

    protected boolean checkIssuer() {
        if (selectedValue == null) {
            return false;
        }
        String issuerStr = selectedValue.getConfig().getSsoIssuer();
        return !StrUtils.isEmpty(issuerStr) && isUniqueIssuer(issuerStr);
    }

    /**
     * Converts {@link SAMLConfig} from {@link SAMLConfigHolder}.
     * @param values extended SAML configs.
     * @return {@link SAMLConfig}
     */
    static Collection<SAMLConfig> convertToPure(Collection<SAMLConfigHolder> values) {
        List<SAMLConfig> result = new ArrayList<>(values.size());
        for (SAMLConfigHolder extConfig : values) {
            // Each config is copied, so the callback and later list edits never share SAMLConfig
            // instances.
            result.add(new SAMLConfig(extConfig.getConfig()));
        }
        return result;
    }

    /**
     * Converts {@link SAMLConfigHolder} from {@link SAMLConfig}.
     * @param values SAML configs.
     * @return {@link SAMLConfigHolder}
     */
    private static Collection<SAMLConfigHolder> convertToExtended(Collection<SAMLConfig> values) {
        if (values == null) {
            return new ArrayList<>();
        }
        List<SAMLConfigHolder> result = new ArrayList<>(values.size());
        for (SAMLConfig extConfig : values) {
            result.add(new SAMLConfigHolder(extConfig, false));
        }
        return result;
    }

    /**
     * @return a list of supported name ID formats
     */
    public static Collection<String> getNameIDFormats() {
        List<String> result = new ArrayList<>();
        result.add("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
        result.add("urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress");
        result.add("urn:oasis:names:tc:SAML:2.0:nameid-format:persistent");
        result.add("urn:oasis:names:tc:SAML:2.0:nameid-format:transient");
        return result;
    }

    /**
     * @return the default name ID format
     */
    public static String getDefaultNameIDFormat() {
        return "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified";
    }

    /* Holder of a SAML config with a flag for newly created items. */
    public static final class SAMLConfigHolder {

        /**
         * This class is not declared Serializable, so nothing here reads this field.
         */
        public static final long serialVersionUID = 20181219L;
        private boolean created;
        private final SAMLConfig config;

        public SAMLConfigHolder(SAMLConfig config, boolean created) {
            this.config = config;
            this.created = created;
        }

        public SAMLConfigHolder(SAMLConfigHolder config) {
            // A deep copy of the config that keeps the new-item flag; equals therefore holds
            // between the copy and its source.
            this(new SAMLConfig(config.getConfig()), config.isNew());
        }

        /**
         * A blank config that counts as new until a successful save clears the flag.
         */
        public SAMLConfigHolder() {
            this.config = new SAMLConfig();
            this.created = true;
        }

        public boolean isNew() {
            return created;
        }

        public SAMLConfig getConfig() {
            return config;
        }

        public void setCreated(boolean created) {
            this.created = created;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (!(o instanceof SAMLConfigModel.SAMLConfigHolder)) {
                return false;
            }

            SAMLConfigModel.SAMLConfigHolder other = (SAMLConfigModel.SAMLConfigHolder) o;

            // Two holders with the same config are still unequal when only one of them is new.
            if (this.created != other.created) {
                return false;
            }

            Object this$config = this.getConfig();
            Object other$config = other.getConfig();
            if (this$config == null ? other$config != null : !this$config.equals(other$config)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int PRIME = 59;
            int result = 1;
            // Uses different constants for true and false, in line with equals, which also
            // compares the created flag.
            result = result * PRIME + (this.created ? 79 : 97);

            Object configValue = this.getConfig();
            result = result * PRIME + (configValue == null ? 43 : configValue.hashCode());

            return result;
        }

    }

}
