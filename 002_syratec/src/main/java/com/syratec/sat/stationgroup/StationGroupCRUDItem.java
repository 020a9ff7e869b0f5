/*
 * Carries a station group between stored entities and the editing layer as a CRUD item keyed by a
 * Long id. The no-argument constructor builds an empty item. The second constructor copies a
 * StationGroupLocal, turning related objects into ids and display names and splitting one raw
 * flags value into two lists. Lombok generates the accessors, and final fields get getters only,
 * so names, regions and the domain permission are fixed at construction.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.logging.flags.FlagInfoUtils;
import com.syratec.logging.flags.StationCommonFlagsInfo;
import com.syratec.logging.flags.StationGroupFlagsInfo;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@AutoCoverage(exclude = true)
public class StationGroupCRUDItem implements CRUDItem<Long> {
    private Long id;
    private String entityVersion;
    /**
     * Name is required and checked by LengthTrim with a minimum of one; the no-argument
     * constructor leaves it null, so a new item fails validation until it is set.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String name;
    @LengthTrim
    private String serialNumber;
    @LengthTrim
    private String macAddress;
    @NotNull(message = "{0} {validator.notNull}")
    private Long partitionId;
    private Long providerId;
    // readonly field
    private final String providerName;
    private Long expiration;
    @LengthTrim
    private String dns1;
    @LengthTrim
    private String dns2;
    @LengthTrim
    private String gateway;
    @LengthTrim
    private String ip;
    @LengthTrim
    private String login;
    /**
     * Kept out of the generated toString output, and values longer than 250 characters fail
     * validation.
     */
    @ToString.Exclude
    @Length(min = 0, max = 250, message = "{0} {validator.length}")
    private String password;
    private Long codecProfileId;
    // readonly field
    private final String codecProfileName;
    private Long softphoneTypeId;
    // readonly field
    private final String softphoneTypeName;
    /**
     * Both flag lists are final and created once, so the setters below replace their contents
     * rather than the list objects.
     */
    private final List<Long> commonFlags = new ArrayList<>();
    private final List<Long> stationGroupFlags = new ArrayList<>();
    private final NamedLongIdValue primaryRegion;
    private final NamedLongIdValue secondaryRegion;
    private final boolean domainCouldSelectSoftphoneType;
    private final RTCPXRConfigItem rtcpxrConfigItem;

    public StationGroupCRUDItem() {
        this.id = null;
        this.entityVersion = null;
        this.providerName = null;
        this.codecProfileName = null;
        this.softphoneTypeName = null;
        // Regions and the RTCPXR item get non-null placeholders, so a new item has these fields
        // set even though they hold no real values.
        this.primaryRegion = new NamedLongIdValue(null, null);
        this.secondaryRegion = new NamedLongIdValue(null, null);
        this.domainCouldSelectSoftphoneType = false;
        this.rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.INHERITED, null);
    }

    public StationGroupCRUDItem(StationGroupLocal localItem) {
        this.id = localItem.getId();
        this.entityVersion = localItem.getEntityVersion();
        this.name = localItem.getName();
        this.serialNumber = localItem.getSerialNum();
        this.macAddress = localItem.getMac();
        // Each related object is checked for null before its id is read, and the id stays null
        // when the link is absent.
        this.partitionId = localItem.getPartition() == null ? null : localItem.getPartition().getId();

        this.providerId = localItem.getProvider() == null ? null : localItem.getProvider().getId();
        this.providerName = localItem.getProvider() == null ? null : localItem.getProvider().getName();

        this.expiration = localItem.getExpiration();
        this.dns1 = localItem.getDNS1();
        this.dns2 = localItem.getDNS2();
        this.gateway = localItem.getGateway();
        this.ip = localItem.getIp();
        this.login = localItem.getLogin();
        this.password = localItem.getPassword();

        this.codecProfileId = localItem.getCodecProfile() == null ? null : localItem.getCodecProfile().getId();
        this.codecProfileName = localItem.getCodecProfile() == null ? null : localItem.getCodecProfile().getName();

        // The same raw flags value is filtered twice, once against the common station table and
        // once against the station group table, giving two separate lists.
        commonFlags.addAll(FlagInfoUtils.getMeaningFlags(localItem.getFlags(),
                StationCommonFlagsInfo.FLAGS));

        stationGroupFlags.addAll(FlagInfoUtils.getMeaningFlags(localItem.getFlags(),
                StationGroupFlagsInfo.STATION_GROUP_FLAGS));

        this.softphoneTypeId = localItem.getSoftphoneTypeId();
        // A softphone type id with no matching type gives a null name.
        this.softphoneTypeName = SoftphoneType.getById(softphoneTypeId)
                .map(SoftphoneType::getName)
                .orElse(null);

        this.primaryRegion = NamedLongIdValue.create(localItem.getPrimaryRegion());
        this.secondaryRegion = NamedLongIdValue.create(localItem.getSecondaryRegion());

        DomainLocal domain = localItem.getPartition() == null ? null : localItem.getPartition().getDomain();
        // False when either the partition or its domain is missing.
        this.domainCouldSelectSoftphoneType = domain == null ? false : domain.canUseDifferentSoftphones();

        this.rtcpxrConfigItem = new RTCPXRConfigItem(
                RTCPXRConfig.getById(localItem.getRTCPXRConfig()),
                localItem.getRTCPXRPeriod());

    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    /**
     * Clears the list, then copies the given ids into it; a null argument makes addAll throw
     * NullPointerException after the list has already been emptied.
     */
    public void setCommonFlags(List<Long> flagsContainer) {
        commonFlags.clear();
        commonFlags.addAll(flagsContainer);
    }

    public void setStationGroupFlags(List<Long> flagsContainer) {
        stationGroupFlags.clear();
        stationGroupFlags.addAll(flagsContainer);
    }
}
