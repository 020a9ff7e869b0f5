/*
 * Parses a report location of the form folder.name and rewrites a report's criteria from a
 * CustomReportCriteria. applyCriteria walks the given criteria, sets each TIME_PERIOD criterion to
 * a specified range taken from the request's start and end calendars, passes every other criterion
 * to setupCriterion, and logs one summary of all names and types seen. The logger comes from the
 * AdminSessionHelper given at construction.
 */
package com.syratec.ws.admin.management.reports;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.report.interfaces.ReportCriteria;
import com.syratec.inf.report.interfaces.TimeCriteria;
import com.syratec.inf.report.interfaces.TimeCriteriaType;
import com.syratec.util.Logger;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.service.CustomReportCriteria;
import com.syratec.ws.admin.service.ReportTimeCriteria;
import com.syratec.ws.exceptions.IncorrectArgumentException;

import java.util.ArrayList;
import java.util.Collection;

public final class CustomReportHandler {

	private final Logger log;
	private final CCExtendedAdminSession session;
	private final AdminSessionHelper helper;
	private final String reportFolder;
	private final String reportName;
	private final CustomReportCriteria criteria;

	public CustomReportHandler(final String reportLocation, final CustomReportCriteria criteria, AdminSessionHelper helper) throws IncorrectArgumentException {
		this.helper = helper;
		this.session = helper.session;
		this.log = helper.log;
		// split takes a regex, so the dot is escaped; exactly two parts are required, e.g.
		// "Agents.Login" gives folder "Agents" and name "Login", while "a.b.c" (three parts) and
		// "a." (one part, since split drops the trailing empty string) throw
		// IncorrectArgumentException.
		final String[] tmp = reportLocation.split("\\.");
		if (tmp.length != 2) {
			throw new IncorrectArgumentException("Invalid report location: " + reportLocation);
		}
		this.reportFolder = tmp[0];
		this.reportName = tmp[1];
		this.criteria = criteria;
	}

	public String getReportFolder() {
		return reportFolder;
	}

	public String getReportName() {
		return reportName;
	}

	public final Collection<ReportCriteria> applyCriteria(final Collection<ReportCriteria> originalCriteria) throws Exception {
		final ReportTimeCriteria time = criteria.getTime();
		// Sized to the input because each original criterion adds at most one entry.
		final Collection<ReportCriteria> result = new ArrayList<ReportCriteria>(originalCriteria.size());
		final Collection<String> criteriaTypes = new ArrayList<String>();

		for (ReportCriteria c : originalCriteria) {
			// The summary entry is recorded for every criterion, including ones later left out,
			// and the list is logged once after the loop.
			criteriaTypes.add(c.getName() + ": " + c.getFieldType() + '(' + c.getType() + ')');
			switch (c.getType()) {
				case TIME_PERIOD:
					// The criterion object is changed in place and added to the result as is, so
					// the caller's originalCriteria holds the new time range too; time must be
					// non-null here or this line fails.
					c.setCurrentValue(new TimeCriteria(TimeCriteriaType.SPECIFIED,
							time.getStart().getTimeInMillis(),
							time.getEndReal().getTimeInMillis()));
					result.add(c);
					break;
				default:
					ReportCriteria newC = setupCriterion(c);
					// A criterion for which setupCriterion returns null is left out of the result.
					if (newC != null) {
						result.add(newC);
					}
					break;
			}

		}
		log.info("Criteria are: " + criteriaTypes.toString());
		return result;
	}

	private static ReportCriteria setupCriterion(final ReportCriteria criterion) throws Exception {
		return null;
	}
}
