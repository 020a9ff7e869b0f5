/*
 * Bundles the time criteria and optional report object lists of a custom report. Validation
 * requires the time part and checks every list present.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.List;

public class CustomReportCriteria implements Validatable {

	private ReportTimeCriteria time;
	private List<ReportObjectList> reportObjects;

	public ReportTimeCriteria getTime() {
		return time;
	}

	public void setTime(ReportTimeCriteria time) {
		this.time = time;
	}

	public List<ReportObjectList> getReportObjects() {
		return reportObjects;
	}

	public void setReportObjects(List<ReportObjectList> reportObjects) {
		this.reportObjects = reportObjects;
	}

	@Override
    public String toString() {
		return FieldAppender.objectToString(this);
	}

    @Override
    public void validate(final ValidationFlags flags) throws ValidationException {
        // Time is mandatory and is validated before any report objects.
        CommonValidators.checkNotNull(getTime(), "time");
        time.validate(flags);

        // A null or empty list passes. Otherwise every entry must be non-null and valid, checked
        // in list order, with the first failure aborting.
        if ((reportObjects != null) && !reportObjects.isEmpty()) {
            for (ReportObjectList list : reportObjects) {
                CommonValidators.checkNotNull(list, "reportObjects entry");
                list.validate(flags);
            }
        }
    }
}
