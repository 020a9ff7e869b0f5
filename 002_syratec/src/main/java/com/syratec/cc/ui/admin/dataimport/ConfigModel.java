package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.DataTypeErrorProcessing;
import com.syratec.ui.mvc.Model;

/**
 * List import configuration model.
 */
public interface ConfigModel extends Model {

    /**
     * Returns the config mode of the config model.
     *
     * @return config mode
     */
    ConfigMode getConfigMode();

    /**
     * Sets the config mode of the config model.
     *
     * @param configMode the new config mode
     */
    void setConfigMode(ConfigMode configMode);

    /**
     * Returns the import action.
     *
     * @return import action
     */
    ImportAction getImportAction();

    /**
     * Sets the import action.
     *
     * @param importAction the new import action
     */
    void setImportAction(ImportAction importAction);

    /**
     * Returns the list remove mode.
     *
     * @return list remove mode
     */
    ListRemoveMode getListRemoveMode();

    /**
     * Sets the list remove mode.
     *
     * @param listRemoveMode the new list remove mode
     */
    void setListRemoveMode(ListRemoveMode listRemoveMode);

    /**
     * Returns the list add mode.
     *
     * @return list add mode
     */
    ListAddMode getListAddMode();

    /**
     * Sets the list add mode.
     *
     * @param listAddMode the new list add mode
     */
    void setListAddMode(ListAddMode listAddMode);

    /**
     * Returns the crm update mode.
     *
     * @return crm update mode
     */
    com.syratec.cc.ui.admin.dataimport.CRMUpdateMode getCRMUpdateMode();

    /**
     * Sets the crm update mode.
     *
     * @param crmUpdateMode the new crm update mode
     */
    void setCRMUpdateMode(CRMUpdateMode crmUpdateMode);

    /**
     * Returns the crm remove mode.
     *
     * @return crm remove mode
     */
    com.syratec.cc.ui.admin.dataimport.CRMRemoveMode getCRMRemoveMode();

    /**
     * Sets the crm remove mode.
     *
     * @param crmRemoveMode the new crm remove mode
     */
    void setCRMRemoveMode(CRMRemoveMode crmRemoveMode);

    /**
     * Returns whether CRM update is allowed.
     *
     * @return true if the crm update should be allowed
     */
    boolean isAllowCRMUpdate();

    /**
     * Sets whether CRM update is allowed.
     *
     * @param allowCrmUpdate whether update is allowed
     */
    void setAllowCRMUpdate(boolean allowCrmUpdate);

    /**
     * Returns whether new CRM records are added.
     *
     * @return true if adding new records is allowed
     */
    boolean isAddNewCRM();

    /**
     * Sets whether new CRM records are added.
     *
     * @param listAddNew true if adding new records is allowed
     */
    void setAddNewCRM(boolean listAddNew);

    /**
     * Returns whether existing CRM records are updated.
     *
     * @return true if updating existing records is allowed
     */
    boolean isUpdateExistingCRM();

    /**
     * Sets whether existing CRM records are updated.
     *
     * @param listUpdateExisting true if updating existing records is allowed
     */
    void setUpdateExistingCRM(boolean listUpdateExisting);

    /**
     * Returns the data type error processing mode.
     *
     * @return data type error processing mode
     */
    DataTypeErrorProcessing getDataTypeErrorProcessing();

    /**
     * Sets the data type error processing mode.
     *
     * @param dteProcessing the new data type error processing mode
     */
    void setDataTypeErrorProcessing(DataTypeErrorProcessing dteProcessing);

    /**
     * Returns whether to clean the CRM before the import.
     *
     * @return true if crm should be cleaned before import; false otherwise
     */
    boolean isCleanBeforeImport();

    /**
     * Sets whether to clean the CRM before the import.
     *
     * @param cleanBeforeImport true if crm should be cleaned before import; false otherwise
     */
    void setCleanBeforeImport(boolean cleanBeforeImport);

    /**
     * Returns whether to skip the preview step
     *
     * @return true if skip preview; false otherwise
     */
    boolean isSkipPreview();

    /**
     * Sets whether to skip the preview step
     *
     * @param skipPreview true if skip preview; false otherwise
     */
    void setSkipPreview(boolean skipPreview);

    /**
     * Returns whether to send the summary report by e-mail.
     *
     * @return true if the summary report should be sent
     */
    boolean isSendReportSummary();

    /**
     * Sets whether to send the summary report by e-mail.
     *
     * @param sendReportSummary true if the summary report should be sent
     */
    void setSendReportSummary(boolean sendReportSummary);

    /**
     * Returns the e-mail address to which the report summary is sent.
     *
     * @return e-mail for the report summary
     */
    String getSendReportTo();

    /**
     * Sets the e-mail address to which the report summary is sent.
     *
     * @param sendReportTo the e-mail to send the summary report to
     */
    void setSendReportTo(String sendReportTo);

    /**
     * Returns whether the import should stop on multiple match
     *
     * @return true for stop on multiple match
     */
    boolean isStopOnMultiMatch();

    /**
     * Sets whether the import should stop on multiple match
     *
     * @param stopOnMultiMatch true for stop on multiple match
     */
    void setStopOnMultiMatch(boolean stopOnMultiMatch);

    /**
     * Returns whether to display a warning if a disposition is set but no crm record is found
     *
     * @return true for enabled warning
     */
    boolean isDispositionWarningIfCRMNotFound();

    /**
     * Sets whether to display a warning if a disposition is set but no crm record is found
     *
     * @param displayDispositionWarning true for enabled warning
     */
    void setDispositionWarningIfCRMNotFound(boolean displayDispositionWarning);

    /**
     * Returns the country code.
     */
    String getCountryCode();

    /**
     * Sets the country code.
     */
    void setCountryCode(String countryCode);
}
