/*
 * Holds one dial-plan bill rate as an editable form item, either blank with OUTBOUND as its
 * default call type or copied field by field from a BillRateLocal entity. Validation annotations
 * mark name, dialPlanId, callType and locationId as required. clone produces a field-level copy
 * for editing, and trimStringFields hands the string cleanup to StringFieldsTrimmer, which works
 * from the object itself.
 */
package com.syratec.sat.dialplan.billrate;

import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
public class DialPlanBillRateCRUDItem implements CRUDItem<Long>, Cloneable {

	private String entityVersion;
	private Long id;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1, message = "{0} {validator.length}")
	private String name;
	@NotNull(message = "{0} {validator.notNull}")
	private Long dialPlanId;
	private int index;

	private boolean enabled;
	private boolean authorize;
	@NotNull(message = "{0} {validator.notNull}")
	private BillRateCallType callType;

	private int length;

	@LengthTrim
	private String prefix;
	@LengthTrim
	private String prefixMap;
	private int prefixMapLen;
	private double prefixMapIncrement;

	@LengthTrim
	private String carrierGroup;

	private double minuteRate;
	private double secMinimum;
	private double secIncrement;
	private double surcharge;

	@NotNull(message = "{0} {validator.notNull}")
	private Long locationId;
	private String locationName;

	/**
	 * A new item starts as OUTBOUND so that the required callType already holds a value.
	 */
	public DialPlanBillRateCRUDItem() {
		this.callType = BillRateCallType.OUTBOUND;
	}

	public DialPlanBillRateCRUDItem(BillRateLocal source) {
		this.entityVersion = source.getEntityVersion();
		this.id = source.getId();
		this.name = source.getName();
		// A bill rate with no dial plan leaves dialPlanId null, which the @NotNull rule reports
		// when the item is validated.
		this.dialPlanId = (source.getDialPlan() == null ? null : source.getDialPlan().getId());
		this.index = source.getIdx();
		// The entity stores a denied flag, so enabled is its inverse: denied true gives enabled
		// false.
		this.enabled = !source.getDenied();
		this.authorize = source.getAuthorize();

		// A type id that matches no BillRateCallType stops the copy with a RuntimeException naming
		// the bill rate id and the bad type, so no item is ever built with a null callType.
		this.callType = BillRateCallType.getById(source.getType())
				.orElseThrow(() -> new RuntimeException(
						String.format("Bill Rate (id = %s) has unknown Call Type \"%s\"", source.getId(),
								source.getType())
				));

		this.length = source.getLength();
		this.prefix = source.getPrefix();
		this.prefixMap = StrUtils.nullStr(source.getPrefixMap());
		this.prefixMapLen = source.getPrefixMapLen();
		this.prefixMapIncrement = source.getPrefixMapIncrement();
		this.carrierGroup = source.getGroup();
		this.minuteRate = source.getMinuteRate();
		this.secMinimum = source.getSecMinimum();
		this.secIncrement = source.getSecIncrement();
		this.surcharge = source.getSurcharge();

		LocationLocal location = source.getLocation();
		// Without a location both locationId and locationName stay null, and the required
		// locationId then fails validation.
		if (location != null) {
			this.locationId = location.getId();
			this.locationName = location.getName();
		}
	}

	/**
	 * super.clone copies every field as it stands; all of them are primitives, Strings, Longs or
	 * an enum constant, so edits to the copy's fields do not reach the source.
	 */
	@Override
	public DialPlanBillRateCRUDItem clone() {
		try {
			return (DialPlanBillRateCRUDItem) super.clone();
		} catch (CloneNotSupportedException e) {
			// This path cannot be reached, since the class implements Cloneable.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

}
