/*
 * Immutable link from a master DNIS object to its backup number, to the BDC master and backup
 * numbers, and to an optional campaign and user. The constructor rejects a null master and accepts
 * null for every other part. All fields are final, so an instance never changes after
 * construction. Identity for IdObject is borrowed from the master DNIS, while equals and hashCode
 * compare all six fields.
 */
package com.syratec.inf.interfaces;

import com.syratec.util.FieldAppender;

import java.io.Serializable;

/**
 * The <tt>MasterBackupDNISValue</tt> objects are used to set an explicit link between primary DNIS and it's backup DNIS.
 */
public final class MasterBackupDNISValue implements Serializable, IdObject<Long> {

	/**
	 * Constructs new instances, when given masterDNIS the rest parameters are optionnal (can be null).
	 * 
	 * @param masterDNIS
	 *            The not null master DNIS
	 * @param backupDNIS
	 * @param bdcMasterDNIS
	 * @param bdcBackupDNIS
	 * @param campaignId
	 * @param userId
	 */
	public MasterBackupDNISValue(DNISValue masterDNIS, String backupDNIS, String bdcMasterDNIS, String bdcBackupDNIS, Long campaignId,
			Long userId) {
		// Rejecting a null master here is what lets getId call masterDNIS.getId() without a check.
		if (masterDNIS == null) {
			throw new IllegalArgumentException("masterDNIS can't be null");
		}
		this.masterDNIS = masterDNIS;
		this.backupDNIS = backupDNIS;
		this.bdcMasterDNIS = bdcMasterDNIS;
		this.bdcBackupDNIS = bdcBackupDNIS;
		this.campaignId = campaignId;
		this.userId = userId;
	}

	public DNISValue getMasterDNIS() {
		return masterDNIS;
	}

	public String getBackupDNIS() {
		return backupDNIS;
	}

	public String getBDCMasterDNIS() {
		return bdcMasterDNIS;
	}

	public String getBDCBackupDNIS() {
		return bdcBackupDNIS;
	}

	public Long getCampaignId() {
		return campaignId;
	}

	public Long getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		// The text form is produced by FieldAppender from this object.
		return FieldAppender.objectToString(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mixes the six fields with multiplier 31, using 0 for null. These are the same fields
		// equals compares, so equal instances hash equally.
		result = prime * result + ((backupDNIS == null) ? 0 : backupDNIS.hashCode());
		result = prime * result + ((bdcBackupDNIS == null) ? 0 : bdcBackupDNIS.hashCode());
		result = prime * result + ((bdcMasterDNIS == null) ? 0 : bdcMasterDNIS.hashCode());
		result = prime * result + ((campaignId == null) ? 0 : campaignId.hashCode());
		result = prime * result + ((masterDNIS == null) ? 0 : masterDNIS.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof; since the class is final, this accepts only this
		// exact type.
		if (getClass() != obj.getClass())
			return false;
		MasterBackupDNISValue other = (MasterBackupDNISValue) obj;
		if (backupDNIS == null) {
			if (other.backupDNIS != null)
				return false;
		} else if (!backupDNIS.equals(other.backupDNIS))
			return false;
		if (bdcBackupDNIS == null) {
			if (other.bdcBackupDNIS != null)
				return false;
		} else if (!bdcBackupDNIS.equals(other.bdcBackupDNIS))
			return false;
		if (bdcMasterDNIS == null) {
			if (other.bdcMasterDNIS != null)
				return false;
		} else if (!bdcMasterDNIS.equals(other.bdcMasterDNIS))
			return false;
		if (campaignId == null) {
			if (other.campaignId != null)
				return false;
		} else if (!campaignId.equals(other.campaignId))
			return false;
		if (masterDNIS == null) {
			if (other.masterDNIS != null)
				return false;
		} else if (!masterDNIS.equals(other.masterDNIS))
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		return true;
	}

	@Override
	public Long getId() {
		// Two links for the same master with different backups report the same id but are not
		// equal, so callers keying by id see them as one record.
		return masterDNIS.getId();
	}

	private final DNISValue masterDNIS;
	private final String backupDNIS;
	private final String bdcMasterDNIS;
	private final String bdcBackupDNIS;
	private final Long campaignId;
	private final Long userId;
}
