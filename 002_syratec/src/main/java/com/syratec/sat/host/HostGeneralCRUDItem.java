/*
 * Serves as an editable form model of a host: the constructor that takes a HostLocal copies the
 * host, its provider, the provider's data center, its roles, its flags and its optional
 * domain-host settings into flat fields, while the other constructors build an empty item with
 * fresh flags. Field annotations declare validation limits, and trimStringFields hands the whole
 * object to StringFieldsTrimmer. Roles live in one owned, sorted list, and each setRoles call
 * recomputes the core and telephony flags from the role ids, so those booleans stay in step with
 * the list.
 */
package com.syratec.sat.host;

import com.syratec.cc.Version;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Getter
@Setter
@ToString
@AutoCoverage(exclude = true)
public class HostGeneralCRUDItem implements CRUDItem<Long> {

	private Long id;

	private HostEntityVersion entityVersion;

	@LengthTrim(min = 1, max = 250)
	@NotNull(message = "{0} {validator.notNull}")
    private String name;

	@LengthTrim
    private String comments;

	@NotNull(message = "{0} {validator.notNull}")
    private Long providerId;
	/**
	 * Read-only display values, taken from the source host's provider and data center, or null in
	 * the constructors that take no host.
	 */
	private final String providerName;
	private final String dataCenterName;

	@Getter(AccessLevel.NONE)
	@NotNull(message = "{0} {validator.notNull}")
    private List<NamedIdObject<Long>> roles = new ArrayList<>();

	/**
	 * True only when the provider has a data center whose id is in the set returned by the local
	 * data centers supplier.
	 */
	private final boolean isInLocalDataCenters;

	/**
	 * Version.VERSION_ID in the no-argument constructor; when built from a host it is the
	 * provider's software version, or null if there is no provider.
	 */
	private final String softwareVersion;
	private final String vccVersion;
	private final Long deploymentTime;

	/**
	 * Derived in setRoles from the role ids; Lombok also generates a setter, but the next setRoles
	 * call overwrites whatever was set directly.
	 */
	private boolean isCoreHost;

	private boolean isTelephonyHost;

	@NotNull(message = "{0} {validator.notNull}")
	private HostFlagsCRUDItem flags;

	@LengthTrim
    private String jmsHost;
	/**
	 * Only letters, digits, underscore, dot and slash pass; an empty string also matches, because
	 * of the star quantifier.
	 */
	@Pattern(regex="^[0-9a-zA-Z\\_\\.\\/]*$", message="{0} should contain the following characters only: 0-9  a-z A-Z _ / .")
	@LengthTrim(max = 128)
    private String holdMusicFileName;
	@Pattern(regex="^[0-9a-zA-Z\\_\\.\\/]*$", message="{0} should contain the following characters only: 0-9  a-z A-Z _ / .")
	@LengthTrim(max = 128)
	private String backupMusicFileName;
	@LengthTrim
	private String dsName;
	@LengthTrim
	private String dbName;
	@LengthTrim
	private String jnlpCodebase;
	@LengthTrim
	private String jnlpJarPath;
	@LengthTrim
	private String jnlpUrl;	
	
    public HostGeneralCRUDItem() {
    	providerName = null;
		dataCenterName = null;
		softwareVersion = Version.VERSION_ID;
		vccVersion = null;
		deploymentTime = null;
		isInLocalDataCenters = false;
		flags = new HostFlagsCRUDItem();
    }

    /**
     * Lets the software version be chosen in place of Version.VERSION_ID, while every other
     * display field stays null.
     */
    HostGeneralCRUDItem(String softwareVersion) {
    	providerName = null;
		dataCenterName = null;
		isInLocalDataCenters = false;
		this.softwareVersion = softwareVersion;
		vccVersion = null;
		deploymentTime = null;
		flags = new HostFlagsCRUDItem();
	}

    public HostGeneralCRUDItem(HostLocal source) {
		// Uses EJBUtils::getLocalDataCentersIds to decide isInLocalDataCenters.
		this(source, EJBUtils::getLocalDataCentersIds);
	}

    @VisibleForTesting
    HostGeneralCRUDItem(HostLocal source, Supplier<Set<Long>> localDataCentersSupplier) {
    	id = source.getId();
        entityVersion = new HostEntityVersion(source);

        name = source.getName();
        comments = source.getComments();

        providerId = source.getProvider() == null ? null : source.getProvider().getId();
        providerName = source.getProvider() == null ? null : source.getProvider().getName();

        final DataCenterLocal dataCenter =  source.getProvider() == null ? null : source.getProvider().getDataCenter();
        dataCenterName = dataCenter == null ? null : dataCenter.getName();

        // Going through setRoles computes isCoreHost and isTelephonyHost; the roles field
        // initializer has already run by this point.
        final List<NamedIdObject<Long>> rolesList = NamedIdObjectFactory.create(source.getRoles(), HostRoleLocal::getId, HostRoleLocal::getName);
		setRoles(rolesList);

        isInLocalDataCenters = dataCenter != null && localDataCentersSupplier.get().contains(dataCenter.getId());

        softwareVersion = source.getProvider() == null ? null : source.getProvider().getSoftwareVersion();

        vccVersion = source.getVccVersion();
        deploymentTime = source.getDeploymentTime();

        flags = new HostFlagsCRUDItem(source);

		// Without a domain host, the JMS, music, database and JNLP fields stay null.
		if (source.getDomainHost() != null) {
			readDomainHostFields(source.getDomainHost());
		}
	}

	private void readDomainHostFields(DomainHostLocal source) {
		jmsHost = source.getJmsHost();
		holdMusicFileName = source.getHoldMusic();
		backupMusicFileName = source.getBackupMsg();
		// A null DbInfo leaves both dsName and dbName null.
		dsName = source.getDbInfo() == null ? null : source.getDbInfo().getDsName();
		dbName = source.getDbInfo() == null ? null : source.getDbInfo().getDbName();

		jnlpCodebase = source.getJnlpCodebase();
		jnlpJarPath = source.getJnlpJarPath();
		jnlpUrl = source.getJnlpUrl();
	}

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

	/**
	 * Copies the caller's list rather than keeping it, then sorts it with NamedObjectComparator.
	 * isCoreHost is true when some id equals HostRole.CORE.getDbPK(), and isTelephonyHost when any
	 * id appears in HostRole.TELEPHONY_HOST_ROLES. A null argument makes addAll throw after the
	 * old roles are already cleared.
	 */
	public void setRoles(List<NamedIdObject<Long>> roles) {
		this.roles.clear();
		this.roles.addAll((roles));
		Collections.sort(this.roles, NamedObjectComparator.getInstance());
		isCoreHost = getIds(getRoles()).contains(HostRole.CORE.getDbPK());
		isTelephonyHost = !Collections.disjoint(HostRole.TELEPHONY_HOST_ROLES, getIds(getRoles()));
	}

	/**
	 * Returns the live internal list, so changes made through it skip both the sorting and the
	 * flag updates.
	 */
	public List<NamedIdObject<Long>> getRoles() {
		return roles;
	}

	/**
	 * Collects the ids into a set, so duplicate ids collapse and the contains and disjoint checks
	 * above work on a set.
	 */
	private static Collection<Long> getIds(Collection<? extends IdObject<Long>> source) {
		return source.stream().map(IdObject::getId).collect(Collectors.toSet());
	}
}
