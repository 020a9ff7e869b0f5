/*
 * Carries one NAS storage definition between a NASLocal entity and the CRUD layer. The NASLocal
 * constructors copy the entity's columns, get the password through a supplied function, reduce the
 * data center and region to an id and a name, and unpack six usage flags from the entity's flags
 * word. Setters let edits build up on the item, and the annotations declare which fields are
 * required and how long text may be. applyFlags packs the six Boolean flags back into a flags word
 * at the same bit positions the constructor reads.
 */
package com.syratec.sat.nas;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.storage.NasType;
import com.syratec.util.FlagsUtil;

import java.util.function.Function;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@AutoCoverage
public class NASItem implements CRUDItem<Long> {
	private String entityVersion;
	private Long id;
	/**
	 * name, address and mountPoint share three rules: NotNull rejects a missing value, and the
	 * Pattern regex needs at least one non-whitespace character, so "   " fails while " a "
	 * passes.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	@LengthTrim(min = 1)
	private String name;
	@NotNull(message = "{0} {validator.notNull}")
	private com.syratec.storage.NasType nasType;
	@NotNull(message = "{0} {validator.notNull}")
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	@LengthTrim(min = 1)
	private String address;
	@NotNull(message = "{0} {validator.notNull}")
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	@LengthTrim(min = 1)
	private String mountPoint;
	/**
	 * description has no NotNull or Pattern, so null and blank text are both accepted; only
	 * LengthTrim applies.
	 */
	@LengthTrim
	private String description;
	/**
	 * Unlike name, address and mountPoint, rootPath's LengthTrim sets no min, so the non-blank
	 * rule here comes only from NotNull and the Pattern.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	@LengthTrim
	private String rootPath;
	/**
	 * nfsVersion, authType, uid and gid must be present, but nothing here checks their range, so
	 * any Integer passes.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	private Integer nfsVersion;
	@NotNull(message = "{0} {validator.notNull}")
	private Integer authType;
	@NotNull(message = "{0} {validator.notNull}")
	private Integer uid;
	@NotNull(message = "{0} {validator.notNull}")
	private Integer gid;
	@LengthTrim(max = 128)
	private String ftpDnsName;
	@LengthTrim(max = 128)
	private String ftpUserName;
	/**
	 * ftpPassword uses the plain Length constraint with max 3000 rather than LengthTrim, and it is
	 * not held to the 128 limit of the FTP name fields.
	 */
	@Length(max = 3000, message = "{0} {validator.length}")
	private String ftpPassword;
	@LengthTrim
	private String httpExportPath;
	/**
	 * dataCenterId and dataCenterName are copied from the entity's data center relation and carry
	 * no constraint, so an item may have no data center.
	 */
	private Long dataCenterId;
	private String dataCenterName;
	/**
	 * The six usage flags are Boolean objects, so NotNull is what makes a caller set each one; the
	 * NASLocal constructor always fills them from the flags word.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	private Boolean isRecordings;
	@NotNull(message = "{0} {validator.notNull}")
	private Boolean isPrompts;
	@NotNull(message = "{0} {validator.notNull}")
	private Boolean isResources;
	@NotNull(message = "{0} {validator.notNull}")
	private Boolean isPassthru;
	@NotNull(message = "{0} {validator.notNull}")
	private Boolean isAttachments;
	@NotNull(message = "{0} {validator.notNull}")
	private Boolean isVerint;
	/**
	 * retentionPeriod has no constraint and may stay null.
	 */
	private Integer retentionPeriod;
	private Long regionId;
	private String regionName;

	/**
	 * Leaves every field null, so a new item fails the NotNull checks until the caller fills the
	 * required fields.
	 */
	public NASItem() {
	}

	/**
	 * The default path gets the password from CustomerVaultUtils.getNasPassword with true as its
	 * second argument; the other constructor lets a caller pass a different lookup.
	 */
	public NASItem(NASLocal local) {
		this(local, nas -> CustomerVaultUtils.getNasPassword(nas, true));
	}

	/**
	 * getPaswordFunc is applied once to local, and its result is stored as ftpPassword exactly as
	 * returned.
	 */
	public NASItem(NASLocal local, Function<NASLocal, String> getPaswordFunc) {
		this.entityVersion = local.getEntityVersion();
		this.id = local.getId();
		this.name = local.getName();
		this.address = local.getAddress();
		this.mountPoint = local.getMountPoint();
		this.description = local.getDescription();
		this.rootPath = local.getRootPath();
		this.nfsVersion = local.getNFSVersion();
		this.authType = local.getAuthType();
		this.uid = local.getUID();
		this.gid = local.getGID();
		// The entity's raw NAS type is turned into the enum by NasType.of; what an unknown value
		// yields is decided there.
		this.nasType = NasType.of(local.getNasType());
		this.ftpDnsName = local.getFtpDnsname();
		this.ftpUserName = local.getFtpUsername();
		this.ftpPassword = getPaswordFunc.apply(local);
		this.httpExportPath = local.getHttpExportPath();
		// When the entity has no data center, both the id and the name stay null instead of
		// failing on the relation.
		DataCenterLocal dataCenter = local.getDataCenter();
		this.dataCenterId = dataCenter == null ? null : dataCenter.getId();
		this.dataCenterName = dataCenter == null ? null : dataCenter.getName();
		// bit positions of the storage usage flags
		this.isRecordings = FlagsUtil.isSet(local.getFlags(), 16);
		this.isPrompts = FlagsUtil.isSet(local.getFlags(), 17);
		this.isResources = FlagsUtil.isSet(local.getFlags(), 18);
		this.isPassthru = FlagsUtil.isSet(local.getFlags(), 19);
		// Bit 20 is not read here and not written by applyFlags, so the flag positions jump from
		// 19 to 21.
		this.isAttachments = FlagsUtil.isSet(local.getFlags(), 21);
		this.isVerint = FlagsUtil.isSet(local.getFlags(), 22);
		this.retentionPeriod = local.getRetentionPeriod();
		// The region is reduced the same way: no region leaves regionId and regionName null.
		RegionLocal region = local.getRegion();
		this.regionId = region == null ? null : region.getId();
		this.regionName = region == null ? null : region.getName();
	}

	@Override
	public void trimStringFields() {
		// Hands the whole item to StringFieldsTrimmer, which does the trimming of its string
		// fields.
		StringFieldsTrimmer.trim(this);
	}

	/**
	 * Takes an existing flags word and passes it through six FlagsUtil.set calls, one per usage
	 * flag, each setting that position from the item's Boolean. It returns the new word. It asks
	 * for changes only at positions 16 to 19, 21 and 22. These indexes must match the ones the
	 * constructor reads, or flags would land on different bits after a save and reload.
	 */
	long applyFlags(long flags) {
		flags = FlagsUtil.set(flags, 16, getIsRecordings());
		flags = FlagsUtil.set(flags, 17, getIsPrompts());
		flags = FlagsUtil.set(flags, 18, getIsResources());
		flags = FlagsUtil.set(flags, 19, getIsPassthru());
		flags = FlagsUtil.set(flags, 21, getIsAttachments());
		flags = FlagsUtil.set(flags, 22, getIsVerint());
		return flags;
	}

	public String getEntityVersion() {
		return this.entityVersion;
	}

	@Override
	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public com.syratec.storage.NasType getNasType() {
		return this.nasType;
	}

	public String getAddress() {
		return this.address;
	}

	public String getMountPoint() {
		return this.mountPoint;
	}

	public String getDescription() {
		return this.description;
	}

	public String getRootPath() {
		return this.rootPath;
	}

	public Integer getNfsVersion() {
		return this.nfsVersion;
	}

	public Integer getAuthType() {
		return this.authType;
	}

	public Integer getUid() {
		return this.uid;
	}

	public Integer getGid() {
		return this.gid;
	}

	public String getFtpDnsName() {
		return this.ftpDnsName;
	}

	public String getFtpUserName() {
		return this.ftpUserName;
	}

	/**
	 * Returns whatever the constructor's password function produced or the last value set.
	 */
	public String getFtpPassword() {
		return this.ftpPassword;
	}

	public String getHttpExportPath() {
		return this.httpExportPath;
	}

	public Long getDataCenterId() {
		return this.dataCenterId;
	}

	public String getDataCenterName() {
		return this.dataCenterName;
	}

	public Boolean getIsRecordings() {
		return this.isRecordings;
	}

	public Boolean getIsPrompts() {
		return this.isPrompts;
	}

	public Boolean getIsResources() {
		return this.isResources;
	}

	public Boolean getIsPassthru() {
		return this.isPassthru;
	}

	public Boolean getIsAttachments() {
		return this.isAttachments;
	}

	public Boolean getIsVerint() {
		return this.isVerint;
	}

	public Integer getRetentionPeriod() {
		return this.retentionPeriod;
	}

	public Long getRegionId() {
		return this.regionId;
	}

	public String getRegionName() {
		return this.regionName;
	}

	public void setEntityVersion(String entityVersion) {
		this.entityVersion = entityVersion;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNasType(com.syratec.storage.NasType nasType) {
		this.nasType = nasType;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMountPoint(String mountPoint) {
		this.mountPoint = mountPoint;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public void setNfsVersion(Integer nfsVersion) {
		this.nfsVersion = nfsVersion;
	}

	public void setAuthType(Integer authType) {
		this.authType = authType;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public void setGid(Integer gid) {
		this.gid = gid;
	}

	public void setFtpDnsName(String ftpDnsName) {
		this.ftpDnsName = ftpDnsName;
	}

	public void setFtpUserName(String ftpUserName) {
		this.ftpUserName = ftpUserName;
	}

	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}

	public void setHttpExportPath(String httpExportPath) {
		this.httpExportPath = httpExportPath;
	}

	public void setDataCenterId(Long dataCenterId) {
		this.dataCenterId = dataCenterId;
	}

	public void setDataCenterName(String dataCenterName) {
		this.dataCenterName = dataCenterName;
	}

	public void setIsRecordings(Boolean isRecordings) {
		this.isRecordings = isRecordings;
	}

	public void setIsPrompts(Boolean isPrompts) {
		this.isPrompts = isPrompts;
	}

	public void setIsResources(Boolean isResources) {
		this.isResources = isResources;
	}

	public void setIsPassthru(Boolean isPassthru) {
		this.isPassthru = isPassthru;
	}

	public void setIsAttachments(Boolean isAttachments) {
		this.isAttachments = isAttachments;
	}

	public void setIsVerint(Boolean isVerint) {
		this.isVerint = isVerint;
	}

	public void setRetentionPeriod(Integer retentionPeriod) {
		this.retentionPeriod = retentionPeriod;
	}

	public void setRegionId(Long regionId) {
		this.regionId = regionId;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	/**
	 * Lists every field except ftpPassword, which is left out of the text.
	 */
	@Override
	public String toString() {
		return "NASItem(entityVersion=" + this.getEntityVersion() + ", id=" + this.getId() + ", name=" + this.getName()
				+ ", nasType=" + this.getNasType() + ", address=" + this.getAddress() + ", mountPoint="
				+ this.getMountPoint() + ", description=" + this.getDescription() + ", rootPath=" + this.getRootPath()
				+ ", nfsVersion=" + this.getNfsVersion() + ", authType=" + this.getAuthType() + ", uid="
				+ this.getUid() + ", gid=" + this.getGid() + ", ftpDnsName=" + this.getFtpDnsName() + ", ftpUserName="
				+ this.getFtpUserName() + ", httpExportPath=" + this.getHttpExportPath() + ", dataCenterId="
				+ this.getDataCenterId() + ", dataCenterName=" + this.getDataCenterName() + ", isRecordings="
				+ this.getIsRecordings() + ", isPrompts=" + this.getIsPrompts() + ", isResources="
				+ this.getIsResources() + ", isPassthru=" + this.getIsPassthru() + ", isAttachments="
				+ this.getIsAttachments() + ", isVerint=" + this.getIsVerint() + ", retentionPeriod="
				+ this.getRetentionPeriod() + ", regionId=" + this.getRegionId() + ", regionName="
				+ this.getRegionName() + ")";
	}
}
