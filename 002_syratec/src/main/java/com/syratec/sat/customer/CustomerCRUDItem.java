/*
 * Flattens a customer (UserMainLocal) into a CRUD item holding its id and name, the domain id,
 * partition and provider ids and names, the provider's software version, its role ids and three
 * heartbeat configurations for admin, agent and supervisor. The entity constructor resolves all of
 * these and turns a missing partition, provider or user into nulls or empty heartbeat settings.
 * The package-private no-argument constructor instead takes softwareVersion from
 * Version.VERSION_ID and sets everything else to null. Afterwards only id, name and password can
 * change, and the password is never read from the entity.
 */
package com.syratec.sat.customer;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserHeartbeatConfigValue;
import com.syratec.inf.interfaces.UserLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigItem;
import com.syratec.sat.user.UserRoleItem;

import java.util.LinkedList;

import org.hibernate.validator.NotNull;

public class CustomerCRUDItem implements CRUDItemLongKey {
    private Long id;
    private final String softwareVersion;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 64)
    private String name;
    private final Long domainId;
    private final Long partitionId;
    private final String partitionName;
    private final Long providerId;
    private final String providerName;
    private final LinkedList<UserRoleItem> roles;
    private CustomerPasswordItem password;
    private final HeartbeatConfigItem adminHeartbeatConfig;
    private final HeartbeatConfigItem agentHeartbeatConfig;
    private final HeartbeatConfigItem supervisorHeartbeatConfig;


    /**
     * Roles stay null here, unlike the empty list that the entity constructor builds, so getRoles
     * can return null for such an item.
     */
    CustomerCRUDItem() {
      this.softwareVersion = Version.VERSION_ID;
      this.domainId = null;
      this.partitionId = null;
      this.partitionName = null;
      this.providerId = null;
      this.providerName = null;
      this.roles = null;
      this.password = null;
      this.adminHeartbeatConfig = null;
      this.agentHeartbeatConfig = null;
      this.supervisorHeartbeatConfig = null;
    }

    CustomerCRUDItem(UserMainLocal customer) {


      // simple fields.
      this.id = customer.getId();
      this.name = customer.getName();

      // partition, provider.
      PartitionLocal partition = customer.getPartition();
      // getDomain() is dereferenced without a null check, so the customer must have a domain,
      // whereas the partition and provider below may be missing.
      this.domainId = customer.getDomain().getId();
      this.partitionId = (partition == null) ? null : partition.getId();
      this.partitionName = (partition == null) ? null : partition.getName();
      ProviderLocal provider = (partition == null) ? null : partition.getProvider();
      this.providerId = (provider == null) ? null : provider.getId();
      this.providerName = (provider == null) ? null : provider.getName();
      // softwareVersion comes from the provider here, so a customer without a partition or
      // provider gets null and not Version.VERSION_ID as in the no-argument constructor.
      this.softwareVersion = (provider == null) ? null : provider.getSoftwareVersion();

      // resolve roles.
      this.roles = new LinkedList<>();
      // Only each role's id is kept, and an empty getRoleValues() gives an empty list.
      for(RoleValue role: customer.getRoleValues()) {
        this.roles.add(new UserRoleItem(role.getId()));
      }

      // heartbeat configs.
      UserLocal customerLocal = customer.getUser();
      // A missing user yields three HeartbeatConfigItems with all-null values rather than null
      // fields, because convert never returns null.
      this.adminHeartbeatConfig = convert(customerLocal == null ? null : customerLocal.getAdminHeartbeatConfigValue());
      this.agentHeartbeatConfig = convert(customerLocal == null ? null : customerLocal.getAgentHeartbeatConfigValue());
      this.supervisorHeartbeatConfig = convert(customerLocal == null ? null : customerLocal.getSupervisorHeartbeatConfigValue());
    }


    /**
     * Passes the pong-check flag, the pong timeout in milliseconds and the
     * VccConfigHasHighPriority flag, in that order, to HeartbeatConfigItem's constructor. A null
     * config gives all three as null.
     */
    private static HeartbeatConfigItem convert(UserHeartbeatConfigValue config) {
      return (config == null) ? new HeartbeatConfigItem(null, null, null) :
         new HeartbeatConfigItem(config.getCheckHeartbeatPong(), config.getHeartbeatPongTimeoutMSec(), config.getVccConfigHasHighPriority());
    }

    /**
     * Delegates to the shared StringFieldsTrimmer, as CompanyCRUDItem does.
     */
    @Override
    public void trimStringFields() { StringFieldsTrimmer.trim(this); }

    @Override
    public Long getId() {
      return id;
    }

    public String getSoftwareVersion() {
      return softwareVersion;
    }

    public String getName() {
      return name;
    }

    public Long getDomainId() {
      return domainId;
    }

    public Long getPartitionId() {
      return partitionId;
    }

    public String getPartitionName() {
      return partitionName;
    }

    public Long getProviderId() {
      return providerId;
    }

    public String getProviderName() {
      return providerName;
    }

    public LinkedList<UserRoleItem> getRoles() {
      return roles;
    }

    public CustomerPasswordItem getPassword() {
      return password;
    }

    public HeartbeatConfigItem getAdminHeartbeatConfig() {
      return adminHeartbeatConfig;
    }

    public HeartbeatConfigItem getAgentHeartbeatConfig() {
      return agentHeartbeatConfig;
    }

    public HeartbeatConfigItem getSupervisorHeartbeatConfig() {
      return supervisorHeartbeatConfig;
    }

    public void setId(final Long id) {
      this.id = id;
    }

    public void setName(final String name) {
      this.name = name;
    }

    public void setPassword(final CustomerPasswordItem password) {
      this.password = password;
    }

    @Override
    public String toString() {
      return "CustomerCRUDItem" +
        "(id=" + this.getId() +
        ", softwareVersion=" + this.getSoftwareVersion() +
        ", name=" + this.getName() +
        ", domainId=" + this.getDomainId() +
        ", partitionId=" + this.getPartitionId() +
        ", partitionName=" + this.getPartitionName() +
        ", providerId=" + this.getProviderId() +
        ", providerName=" + this.getProviderName() +
        ", roles=" + this.getRoles() +
        ", password=" + this.getPassword() +
        ", adminHeartbeatConfig=" + this.getAdminHeartbeatConfig() +
        ", agentHeartbeatConfig=" + this.getAgentHeartbeatConfig() +
        ", supervisorHeartbeatConfig=" + this.getSupervisorHeartbeatConfig() +
        ")";
    }
}
