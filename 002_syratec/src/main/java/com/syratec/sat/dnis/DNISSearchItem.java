/*
 * Carries one DNIS row for search results, flattening a DNISLocal and the entities it links to
 * into plain ids, numbers, names and nullable Boolean flags. Every related value goes through a
 * null check on its source object, so missing relations show up as null fields rather than errors.
 * The class is Serializable and has a no-argument constructor that leaves all fields unset.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.util.FlagsUtil;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@AutoCoverage
@Getter
@Setter
@ToString
public class DNISSearchItem implements LongIdObject, Serializable {
  private Long id;
  private String number;
  private String e164Number;
  private Boolean overflow;
  private Boolean SMSEnabled;
  private String group;
  private Long backupDNISId;
  private String backupDNISNumber;
  private Long bdcDNISId;
  private String bdcDNISNumber;
  private String backupGroup;
  private String comment;
  private Long partitionId;
  private String partitionName;
  private Long dialPlanId;
  private String dialPlanName;
  private Long providerId;
  private String providerName;

  /**
   * Every field stays null, including the Boolean flags.
   */
  public DNISSearchItem () {
  }

  public DNISSearchItem (DNISLocal dnis) {
    id = dnis.getId();
    number = dnis.getName();
    e164Number = dnis.getDNISInfo() == null ? null : dnis.getDNISInfo().getE164Number();
    // Overflow uses the same flag position as in DNISCRUDItem, boxed into a Boolean.
    overflow = FlagsUtil.isSet(dnis.getFlags(), 17);
    SMSEnabled = dnis.getSMSEnabled();
    group = dnis.getGroup();
    // The backup id, number and group all come from the same backup DNIS, so all three are null
    // together when there is none.
    backupDNISId = dnis.getBackupDNIS() == null ? null : dnis.getBackupDNIS().getId();
    backupDNISNumber = dnis.getBackupDNIS() == null ? null : dnis.getBackupDNIS().getName();
    bdcDNISId = dnis.getBDCDNIS() == null ? null : dnis.getBDCDNIS().getId();
    bdcDNISNumber = dnis.getBDCDNIS() == null ? null : dnis.getBDCDNIS().getName();
    backupGroup = dnis.getBackupDNIS() == null ? null : dnis.getBackupDNIS().getGroup();
    comment = dnis.getComments();
    // The partition id is taken from the loaded partition object rather than a stored id, so it is
    // null whenever getPartition returns null.
    partitionId = dnis.getPartition() == null ? null : dnis.getPartition().getId();
    partitionName = dnis.getPartition() == null ? null : dnis.getPartition().getName();
    dialPlanId = dnis.getDialPlan() == null ? null : dnis.getDialPlan().getId();
    dialPlanName = dnis.getDialPlan() == null ? null : dnis.getDialPlan().getName();
    providerId = dnis.getProvider() == null ? null : dnis.getProvider().getId();
    providerName = dnis.getProvider() == null ? null : dnis.getProvider().getName();
  }
}
