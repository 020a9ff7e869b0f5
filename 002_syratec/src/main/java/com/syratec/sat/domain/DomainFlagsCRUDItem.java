/*
 * Turns a domain's settings into plain boolean fields. Twenty-five of them are single bit
 * positions of the domain flags value, secure RMI comes from the socket type, WS access from a
 * lookup in the domain WS-limit home, and twenty-four-hour FTP from the night-upload setting. The
 * public constructor fetches that home itself and hands it to the package-private constructor,
 * which takes it as a parameter. Once built, the object holds its values apart from the domain,
 * and nothing in this class writes them back.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.FlagsUtil;

public class DomainFlagsCRUDItem implements CRUDItem<Long> {
    /**
     * Domain id copied from the DomainLocal; null after the no-argument constructor.
     */
    private Long id;
    /**
     *  Flags
     * */
    private boolean isSecureRMI;
    private boolean isPCODomain;
    private boolean zipSupervisorStats;
    /**
     * Not a bit of the flags value: it is loaded from the WS-limit home, keyed by domain id.
     */
    private boolean wsAccessAllowed;
    /**
     * Holds the inverse of the domain's only-night-recordings-upload setting as it was at load
     * time.
     */
    private boolean twentyFourHourFtp;
    private boolean sipMaintenanceMode;
    private boolean niceRecordingEnabled;
    private boolean niceLinkViaSipProxy;
    private boolean allTime;
    private boolean immediateCustomer;
    private boolean vpnCustomer;
    private boolean sipTrunk;
    private boolean mplsCustomer;
    private boolean sonusSBC;
    private boolean mclTelecom;
    private boolean global;
    private boolean webRTC;
    private boolean disableDurableJms;
    private boolean ftpCustomization;
    private boolean w2cAuth;
    private boolean notStrictNumberValidation;
    private boolean useSBCForStations;
    private boolean dataPurge;
    private boolean reportingMetadataCustomization;
    private boolean explicitFileReplications;
    private boolean alternateDialerAlgorithm;
    private boolean attDomain;
    private boolean disableJavaAdminPwdPolicyMgmt;

    /**
     * Leaves id null and every flag false, the Java default for boolean fields.
     */
    public DomainFlagsCRUDItem() {
    }

    /**
     * Fetches the WS-limit home through LocalHomes, passing true, and then loads through the
     * two-argument constructor.
     */
    public DomainFlagsCRUDItem(DomainLocal local) {
        this(local, LocalHomes.getDomainWSLimitHome(true));
    }

    /**
     * Assignments below are not in bit order, so find a flag by its field name rather than its
     * position. Positions reach 59, so the flags value must be wider than 32 bits.
     */
    DomainFlagsCRUDItem(DomainLocal local, DomainWSLimitLocalHome domainWSLimitHome) {
        id = local.getId();
        // An exact, case-sensitive match on "secure". Calling equals on the literal also gives
        // false when the socket type is null.
        isSecureRMI = "secure".equals(local.getSocketType());
        // Numbers below are bit positions in the domain flags value
        isPCODomain = FlagsUtil.isSet(local.getFlags(), 27);
        // Example: if only bit 32 of the flags value is set, zipSupervisorStats becomes true and
        // every other bit-derived field is false.
        zipSupervisorStats = FlagsUtil.isSet(local.getFlags(), 32);
        // A separate lookup in the home for this domain id, made once here and never repeated by
        // the getter.
        wsAccessAllowed = domainWSLimitHome.isWsAccessAllowed(local.getId());
        // Negated, so the field is true when the domain is not limited to night-time uploads.
        twentyFourHourFtp = !local.isOnlyNightRecordingsUpload();
        sipMaintenanceMode = FlagsUtil.isSet(local.getFlags(), 28);
        niceRecordingEnabled = FlagsUtil.isSet(local.getFlags(), 29);
        niceLinkViaSipProxy = FlagsUtil.isSet(local.getFlags(), 36);
        allTime = FlagsUtil.isSet(local.getFlags(), 35);
        immediateCustomer = FlagsUtil.isSet(local.getFlags(), 38);
        vpnCustomer = FlagsUtil.isSet(local.getFlags(), 39);
        sipTrunk = FlagsUtil.isSet(local.getFlags(), 40);
        mplsCustomer = FlagsUtil.isSet(local.getFlags(), 41);
        mclTelecom = FlagsUtil.isSet(local.getFlags(), 43);
        global = FlagsUtil.isSet(local.getFlags(), 52);
        webRTC = FlagsUtil.isSet(local.getFlags(), 53);
        disableDurableJms = FlagsUtil.isSet(local.getFlags(), 45);
        // Reads bit 44 although it is assigned after the field for bit 45; the order of these
        // lines has no effect on the values.
        sonusSBC = FlagsUtil.isSet(local.getFlags(), 44);
        ftpCustomization = FlagsUtil.isSet(local.getFlags(), 46);
        w2cAuth = FlagsUtil.isSet(local.getFlags(), 47);
        notStrictNumberValidation = FlagsUtil.isSet(local.getFlags(), 49);
        useSBCForStations = FlagsUtil.isSet(local.getFlags(), 50);
        dataPurge = FlagsUtil.isSet(local.getFlags(), 51);
        reportingMetadataCustomization = FlagsUtil.isSet(local.getFlags(), 57);
        // Bit 56 feeds this field while the line above reads bit 57, the reverse of the order in
        // which the fields are declared.
        explicitFileReplications = FlagsUtil.isSet(local.getFlags(), 56);
        // Reads bit 42, which sits out of sequence among the higher positions around it.
        alternateDialerAlgorithm = FlagsUtil.isSet(local.getFlags(), 42);
        attDomain = FlagsUtil.isSet(local.getFlags(), 58);
        disableJavaAdminPwdPolicyMgmt = FlagsUtil.isSet(local.getFlags(), 59);
    }

    //  Business methods

    @Override
    public void trimStringFields() {
    }

    //  Other methods

    @Override
    public Long getId() {
        return this.id;
    }

    public boolean isSecureRMI() {
        return this.isSecureRMI;
    }

    public boolean isPCODomain() {
        return this.isPCODomain;
    }

    public boolean isZipSupervisorStats() {
        return this.zipSupervisorStats;
    }

    /**
     * Returns the result of the lookup made at construction, or the value last given to the
     * setter.
     */
    public boolean isWsAccessAllowed() {
        return this.wsAccessAllowed;
    }

    /**
     * true means the domain was not set to upload recordings only at night when it was loaded.
     */
    public boolean isTwentyFourHourFtp() {
        return this.twentyFourHourFtp;
    }

    public boolean isSipMaintenanceMode() {
        return this.sipMaintenanceMode;
    }

    public boolean isNiceRecordingEnabled() {
        return this.niceRecordingEnabled;
    }

    public boolean isNiceLinkViaSipProxy() {
        return this.niceLinkViaSipProxy;
    }

    public boolean isAllTime() {
        return this.allTime;
    }

    public boolean isImmediateCustomer() {
        return this.immediateCustomer;
    }

    public boolean isVpnCustomer() {
        return this.vpnCustomer;
    }

    public boolean isSipTrunk() {
        return this.sipTrunk;
    }

    public boolean isMplsCustomer() {
        return this.mplsCustomer;
    }

    public boolean isSonusSBC() {
        return this.sonusSBC;
    }

    public boolean isMclTelecom() {
        return this.mclTelecom;
    }

    public boolean isGlobal() {
        return this.global;
    }

    public boolean isWebRTC() {
        return this.webRTC;
    }

    public boolean isDisableDurableJms() {
        return this.disableDurableJms;
    }

    public boolean isFtpCustomization() {
        return this.ftpCustomization;
    }

    public boolean isW2cAuth() {
        return this.w2cAuth;
    }

    public boolean isNotStrictNumberValidation() {
        return this.notStrictNumberValidation;
    }

    public boolean isUseSBCForStations() {
        return this.useSBCForStations;
    }

    public boolean isDataPurge() {
        return this.dataPurge;
    }

    public boolean isReportingMetadataCustomization() {
        return this.reportingMetadataCustomization;
    }

    public boolean isExplicitFileReplications() {
        return this.explicitFileReplications;
    }

    public boolean isAlternateDialerAlgorithm() {
        return this.alternateDialerAlgorithm;
    }

    public boolean isAttDomain() {
        return this.attDomain;
    }

    public boolean isDisableJavaAdminPwdPolicyMgmt() { return this.disableJavaAdminPwdPolicyMgmt; }

    @Override
    public void setId(Long id) {
        // Changes only this holder's id; the domain it was read from is left as it was.
        this.id = id;
    }

    /**
     * Sets the field named isSecureRMI, because the setter drops the is prefix that the field
     * keeps.
     */
    public void setSecureRMI(boolean isSecureRMI) {
        this.isSecureRMI = isSecureRMI;
    }

    /**
     * Same naming as setSecureRMI: the field isPCODomain keeps its is prefix.
     */
    public void setPCODomain(boolean isPCODomain) {
        this.isPCODomain = isPCODomain;
    }

    public void setZipSupervisorStats(boolean zipSupervisorStats) {
        this.zipSupervisorStats = zipSupervisorStats;
    }

    /**
     * Changes only the in-memory value; no call is made to the WS-limit home.
     */
    public void setWsAccessAllowed(boolean wsAccessAllowed) {
        this.wsAccessAllowed = wsAccessAllowed;
    }

    /**
     * Passing true here corresponds to a false only-night-upload setting on the domain.
     */
    public void setTwentyFourHourFtp(boolean twentyFourHourFtp) {
        this.twentyFourHourFtp = twentyFourHourFtp;
    }

    public void setSipMaintenanceMode(boolean sipMaintenanceMode) {
        this.sipMaintenanceMode = sipMaintenanceMode;
    }

    public void setNiceRecordingEnabled(boolean niceRecordingEnabled) {
        this.niceRecordingEnabled = niceRecordingEnabled;
    }

    public void setNiceLinkViaSipProxy(boolean niceLinkViaSipProxy) {
        this.niceLinkViaSipProxy = niceLinkViaSipProxy;
    }

    public void setAllTime(boolean allTime) {
        this.allTime = allTime;
    }

    public void setImmediateCustomer(boolean immediateCustomer) {
        this.immediateCustomer = immediateCustomer;
    }

    public void setVpnCustomer(boolean vpnCustomer) {
        this.vpnCustomer = vpnCustomer;
    }

    public void setSipTrunk(boolean sipTrunk) {
        this.sipTrunk = sipTrunk;
    }

    public void setMplsCustomer(boolean mplsCustomer) {
        this.mplsCustomer = mplsCustomer;
    }

    public void setSonusSBC(boolean sonusSBC) {
        this.sonusSBC = sonusSBC;
    }

    public void setMclTelecom(boolean mclTelecom) {
        this.mclTelecom = mclTelecom;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public void setWebRTC(boolean webRTC) {
        this.webRTC = webRTC;
    }

    public void setDisableDurableJms(boolean disableDurableJms) {
        this.disableDurableJms = disableDurableJms;
    }

    public void setFtpCustomization(boolean ftpCustomization) {
        this.ftpCustomization = ftpCustomization;
    }

    public void setW2cAuth(boolean w2cAuth) {
        this.w2cAuth = w2cAuth;
    }

    public void setNotStrictNumberValidation(boolean notStrictNumberValidation) {
        this.notStrictNumberValidation = notStrictNumberValidation;
    }

    public void setUseSBCForStations(boolean useSBCForStations) {
        this.useSBCForStations = useSBCForStations;
    }

    /**
     * Sets the value read from bit 51; changing it here leaves the domain flags value untouched.
     */
    public void setDataPurge(boolean dataPurge) {
        this.dataPurge = dataPurge;
    }

    public void setReportingMetadataCustomization(boolean reportingMetadataCustomization) {
        this.reportingMetadataCustomization = reportingMetadataCustomization;
    }

    public void setExplicitFileReplications(boolean explicitFileReplications) {
        this.explicitFileReplications = explicitFileReplications;
    }

    public void setAlternateDialerAlgorithm(boolean alternateDialerAlgorithm) {
        this.alternateDialerAlgorithm = alternateDialerAlgorithm;
    }

    public void setAttDomain(boolean attDomain) {
        this.attDomain = attDomain;
    }

    public void setDisableJavaAdminPwdPolicyMgmt(boolean disableJavaAdminPwdPolicyMgmt) { this.disableJavaAdminPwdPolicyMgmt = disableJavaAdminPwdPolicyMgmt; }

    @Override
    public String toString() {
        // Lists the id and then every flag in declaration order, each read through its getter.
        return "DomainFlagsCRUDItem(id=" + this.getId() + ", isSecureRMI=" + this.isSecureRMI() + ", isPCODomain=" + this.isPCODomain() + ", zipSupervisorStats=" + this.isZipSupervisorStats() + ", wsAccessAllowed=" + this.isWsAccessAllowed() + ", twentyFourHourFtp=" + this.isTwentyFourHourFtp() + ", sipMaintenanceMode=" + this.isSipMaintenanceMode() + ", niceRecordingEnabled=" + this.isNiceRecordingEnabled() + ", niceLinkViaSipProxy=" + this.isNiceLinkViaSipProxy() + ", allTime=" + this.isAllTime() + ", immediateCustomer=" + this.isImmediateCustomer() + ", vpnCustomer=" + this.isVpnCustomer() + ", sipTrunk=" + this.isSipTrunk() + ", mplsCustomer=" + this.isMplsCustomer() + ", sonusSBC=" + this.isSonusSBC() + ", mclTelecom=" + this.isMclTelecom() + ", global=" + this.isGlobal() + ", webRTC=" + this.isWebRTC() + ", disableDurableJms=" + this.isDisableDurableJms() + ", ftpCustomization=" + this.isFtpCustomization() + ", w2cAuth=" + this.isW2cAuth() + ", notStrictNumberValidation=" + this.isNotStrictNumberValidation() + ", useSBCForStations=" + this.isUseSBCForStations() + ", dataPurge=" + this.isDataPurge() + ", reportingMetadataCustomization=" + this.isReportingMetadataCustomization() + ", explicitFileReplications=" + this.isExplicitFileReplications() + ", alternateDialerAlgorithm=" + this.isAlternateDialerAlgorithm() + ", attDomain=" + this.isAttDomain() + ", disableJavaAdminPwdPolicyMgmt=" + this.isDisableJavaAdminPwdPolicyMgmt() + ")";
    }
}
