/*
 * Holds one DNIS number as a CRUD form item, built either blank or from a DNISLocal entity, with
 * validation on the number and the number category. Related entities are flattened into their ids
 * and names, and the overflow and customer-billed states are read from two positions of one flags
 * value. The backup and backup-data-center states are final and follow from whether a master or
 * primary number exists. Because of this they are fixed at construction, and a setter changing the
 * related id later does not update them.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Patterns;

@AutoCoverage
@Getter
@Setter
@ToString
public class DNISCRUDItem implements CRUDItem<Long> {
  private Long id;
  /**
   * Both patterns must match. The first needs at least one non-space character, so "   " fails.
   * The second allows only digits, space, #, *, -, parentheses and +, so "12 34#" passes and "12a"
   * fails.
   */
  @Patterns ({
    @Pattern (
      regex = "^.*\\S+.*$",
      message = "{0} {validator.notEmpty}"
    ),
    @Pattern (
      regex = "[0-9+# *\\-\\(\\)]+",
      message = "{0} should contain the following characters only: digits space # * - ( ) +"
    )
  })
  @NotNull (message = "{0} {validator.notNull}")
  @LengthTrim
  private String number;
  private String e164Number;
  private boolean isOverflow;

  @LengthTrim
  private String group;
  private Long backupDNISId;
  private Long bdcDNISId;
  private String backupGroup;

  @LengthTrim
  private String comment;
  private Long partitionId;
  private String partitionName;
  private Long dialPlanId;
  private String dialPlanName;
  private Long providerId;
  private String providerName;
  private String entityVersion;

  @NotNull(message = "{0} {validator.notNull}")
  private Long numberCategoryId;

  /**
   * Final fields have no Lombok setter, so only the constructors set them.
   */
  private final boolean isBackupDNIS;
  private Long masterNumberId;

  private final boolean isBDCDNIS;
  private Long primaryDataCenterNumberId;

  private boolean isSMSEnabled;
  private boolean isCustomerBilled;

  private final String dateAssigned;
  private final String dateAvailable;

  /**
   * The blank item is neither a backup nor a BDC number and has no assignment dates.
   */
  @SuppressWarnings ("squid:S2583")
  public DNISCRUDItem () {
    isBackupDNIS = false;
    isBDCDNIS = false;
    isSMSEnabled = false;
    dateAssigned = null;
    dateAvailable = null;
  }

  public DNISCRUDItem (DNISLocal dnis) {
    id = dnis.getId();
    entityVersion = dnis.getEntityVersion();
    number = dnis.getName();
    e164Number = dnis.getDNISInfo() == null ? null : dnis.getDNISInfo().getE164Number();
    // The overflow flag is read from position 17 and, further down, the customer-billed flag from
    // position 16 of the same flags value.
    isOverflow = FlagsUtil.isSet(dnis.getFlags(), 17);
    group = dnis.getGroup();
    backupDNISId = dnis.getBackupDNIS() == null ? null : dnis.getBackupDNIS().getId();
    bdcDNISId = dnis.getBDCDNIS() == null ? null : dnis.getBDCDNIS().getId();
    // backupGroup comes from the backup DNIS, not from this number, and is null when there is no
    // backup.
    backupGroup = dnis.getBackupDNIS() == null ? null : dnis.getBackupDNIS().getGroup();
    comment = dnis.getComments();
    partitionId = dnis.getPartitionId();
    partitionName = dnis.getPartition() == null ? null : dnis.getPartition().getName();
    dialPlanId = dnis.getDialPlanId();
    dialPlanName = dnis.getDialPlan() == null ? null : dnis.getDialPlan().getName();
    providerId = dnis.getProviderId();
    providerName = dnis.getProvider() == null ? null : dnis.getProvider().getName();
    numberCategoryId = dnis.getNumberCategoryId();
    isCustomerBilled = FlagsUtil.isSet(dnis.getFlags(), 16);
    masterNumberId = dnis.getMasterDNIS() == null ? null : dnis.getMasterDNIS().getId();
    // An item counts as a backup DNIS exactly when a master DNIS is linked.
    isBackupDNIS = masterNumberId != null;
    primaryDataCenterNumberId = dnis.getPDCDNIS() == null ? null : dnis.getPDCDNIS().getId();
    // Likewise an item counts as a BDC DNIS exactly when a primary-data-center DNIS is linked.
    isBDCDNIS = primaryDataCenterNumberId != null;
    isSMSEnabled = dnis.getSMSEnabled();
    dateAssigned = dnis.getDateAssigned();
    dateAvailable = dnis.getDateAvailable();
  }

  /**
   * Each listed field is replaced in place with the StrUtils.nullTrimStr result of its own value.
   */
  @Override
  public void trimStringFields () {
    number = StrUtils.nullTrimStr(number);
    group = StrUtils.nullTrimStr(group);
    backupGroup = StrUtils.nullTrimStr(backupGroup);
    partitionName = StrUtils.nullTrimStr(partitionName);
    providerName = StrUtils.nullTrimStr(providerName);
  }
}
