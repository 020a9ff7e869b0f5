/*
 * Holds the editable form of a station for create, read, update and delete screens, filled from a
 * station entity or left empty for a new station. The entity constructor walks the station group,
 * provider, partition and domain links, treating each missing link as null. It fetches the
 * password through a supplier function and splits the raw flag value into two lists of flags. The
 * codec profile and softphone type names, the regions and the RTCP XR settings are final and fixed
 * at construction, while ids and the flag lists can be changed afterwards.
 */
package com.syratec.sat.station;

import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationLocal;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.logging.flags.FlagInfoUtils;
import com.syratec.logging.flags.StationCommonFlagsInfo;
import com.syratec.logging.flags.StationFlagsInfo;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;

@AutoCoverage(exclude = true)
@ToString
public class StationCRUDItem implements CRUDItem<Long> {
	private Long id;
	private String entityVersion;
	@NotNull(message = "{0} {validator.notNull}")
	private Long stationGroupId;
	private String partitionName;
	private String providerName;
	/**
	 * Validation requires a password of at most 250 characters, and toString leaves it out so it
	 * does not appear in string output.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@Length(min = 0, max = 250, message = "{0} {validator.length}")
	@ToString.Exclude
	private String password;
	private Long codecProfileId;
	/**
	 * Fixed at construction: setCodecProfileId changes only the id, not this name.
	 */
	@Getter
	private final String codecProfileName;
	private Long softphoneTypeId;
	@Getter
	private final String softphoneTypeName;

	@Getter
	private Long registrationTime;
	@Getter
	private Long registrationExpiration;
	@Getter
	private final List<Long> commonFlags = new ArrayList<>();
	@Getter
	private final List<Long> stationFlags = new ArrayList<>();
	@Getter
	private final NamedLongIdValue primaryRegion;
	@Getter
	private final NamedLongIdValue secondaryRegion;

	@Getter
	@Setter
	private boolean domainCouldSelectSoftphoneType;
	@Getter
	private final RTCPXRConfigItem rtcpxrConfigItem;

	@Getter
	@Setter
	private BiFunction<StationLocal, Boolean, SecureValue> passwordSupplier;

	/**
	 * Starts an empty station with no id or names, regions wrapping null, and RTCP XR set to
	 * INHERITED with a null period.
	 */
	public StationCRUDItem() {
		id = null;
		entityVersion = null;
		codecProfileName = null;
		softphoneTypeName = null;
		primaryRegion = NamedLongIdValue.create(null);
		secondaryRegion = NamedLongIdValue.create(null);
		rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.INHERITED, null);
	}

	public StationCRUDItem(final StationLocal local) {
		this(local, CustomerVaultUtils::getStationPassword);
	}

	public StationCRUDItem(final StationLocal local,
                           final BiFunction<StationLocal, Boolean, SecureValue> passwordSupplier) {
		id = local.getId() == null ? null : Long.valueOf(local.getId());
		entityVersion = local.getEntityVersion();
		final StationGroupLocal stationGroup = local.getStationGroup();
		stationGroupId = (stationGroup == null) ? null : stationGroup.getId();
		// The provider is read only when a station group exists, so a station without a group
		// leaves stationGroupId, providerName and partitionName all null.
		final ProviderLocal provider = stationGroup == null ? null : local.getStationGroup().getProvider();
		providerName = provider == null ? null : provider.getName();
		final PartitionLocal partition = stationGroup == null ? null : stationGroup.getPartition();
		partitionName = partition == null ? null : partition.getName();

		// The supplier is called with the entity and true. Its result must be non-null, because
		// getValue is called on it directly.
		password = passwordSupplier.apply(local, true).getValue();

		registrationTime = local.getRegTime();
        registrationExpiration = local.getRegExp();

		codecProfileId = local.getCodecProfile() == null ? null : local.getCodecProfile().getId();
		codecProfileName = local.getCodecProfile() == null ? null : local.getCodecProfile().getName();

		// Both lists come from the same raw flag value of the entity, each filtered by
		// FlagInfoUtils.getMeaningFlags against a different flag catalogue.
		commonFlags.addAll(FlagInfoUtils.getMeaningFlags(local.getFlags(), StationCommonFlagsInfo.FLAGS));
		stationFlags.addAll(FlagInfoUtils.getMeaningFlags(local.getFlags(), StationFlagsInfo.STATION_FLAGS));

		primaryRegion = NamedLongIdValue.create(local.getPrimaryRegion());
		secondaryRegion = NamedLongIdValue.create(local.getSecondaryRegion());

		softphoneTypeId = local.getSoftphoneTypeId();
		// An id that SoftphoneType.getById does not recognise gives an empty Optional, so the name
		// becomes null.
		softphoneTypeName = SoftphoneType.getById(softphoneTypeId).map(SoftphoneType::getName).orElse(null);
		// The domain is reached through the station group, then the partition. If either is
		// missing, the domain is null and domainCouldSelectSoftphoneType ends up false.
		final DomainLocal domainLocal = local.getStationGroup() == null ? null :
				local.getStationGroup().getPartition() == null ? null :
						local.getStationGroup().getPartition().getDomain();
		domainCouldSelectSoftphoneType = domainLocal != null && domainLocal.canUseDifferentSoftphones();

		// The stored config id is mapped to an RTCPXRConfig value through getById and paired with
		// the stored period.
		rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.getById(local.getRTCPXRConfig()), local.getRTCPXRPeriod());
	}

	@Override
	public void trimStringFields() {
	}

	/**
	 * The list field is final, so the setter replaces its contents in place. A list obtained
	 * earlier from getCommonFlags sees the new values, and the argument list itself is not kept.
	 */
	public void setCommonFlags(final List<Long> commonFlags) {
		this.commonFlags.clear();
		this.commonFlags.addAll(commonFlags);
	}

	/**
	 * Same in-place replacement as setCommonFlags, applied to the station flag list.
	 */
	public void setStationFlags(final List<Long> stationFlags) {
		this.stationFlags.clear();
		this.stationFlags.addAll(stationFlags);
	}

	@Override
	public Long getId() {
		return id;
	}

	public String getEntityVersion() {
		return entityVersion;
	}

	public Long getStationGroupId() {
		return stationGroupId;
	}

	public String getPartitionName() {
		return partitionName;
	}

	public String getProviderName() {
		return providerName;
	}

	public String getPassword() {
		return password;
	}

	public Long getCodecProfileId() {
		return codecProfileId;
	}

	public Long getSoftphoneTypeId() {
		return softphoneTypeId;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public void setEntityVersion(final String entityVersion) {
		this.entityVersion = entityVersion;
	}

	public void setStationGroupId(final Long stationGroupId) {
		this.stationGroupId = stationGroupId;
	}

	public void setPartitionName(final String partitionName) {
		this.partitionName = partitionName;
	}

	public void setProviderName(final String providerName) {
		this.providerName = providerName;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setCodecProfileId(final Long codecProfileId) {
		this.codecProfileId = codecProfileId;
	}

	public void setSoftphoneTypeId(final Long softphoneTypeId) {
		this.softphoneTypeId = softphoneTypeId;
	}

	public void setRegistrationTime(final Long registrationTime) {
		this.registrationTime = registrationTime;
	}

	public void setRegistrationExpiration(final Long registrationExpiration) {
		this.registrationExpiration = registrationExpiration;
	}
}
