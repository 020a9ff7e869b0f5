package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.helper.VisitorResult;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.ErrorCodeValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.KVListValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RCurrencyValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RDateValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RDecimalValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RErrorCodeValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RIntegerValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RKeyValueList;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RParameterValueVisitor;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RStringValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RTimeValue;
import com.syratec.ws.admin.rest.common.api.model.RTimer;

/**
 * Maps generic parameter values.
 */
class ToDomainParameterValueMapper extends VisitorResult<Value> implements RParameterValueVisitor {

	@Override
	public void visit(RDateValue restValue) {
		setResult(new DateValue(restValue.getSecure(), restValue.getYear(), restValue.getMonth(),
		        restValue.getDay()));
	}

	@Override
	public void visit(RErrorCodeValue restValue) {
		// longValue drops any fractional part, and a null value ends in a NullPointerException
		// rather than a domain value.
		setResult(new ErrorCodeValue(restValue.getSecure(), restValue.getValue().longValue()));
	}

	@Override
	public void visit(RIntegerValue restValue) {
		setResult(new IntegerValue(restValue.getSecure(), restValue.getValue().longValue()));
	}

	@Override
	public void visit(RCurrencyValue value) {
		setResult(ToDomainCurrencyMapper.toDomainCurrencyValue(value));
	}

	@Override
	public void visit(RDecimalValue restValue) {
		// The decimal is passed through as is, with no rounding or scale change here.
		setResult(new NumericValue(restValue.getSecure(), restValue.getValue()));
	}

	@Override
	public void visit(RStringValue restValue) {
		setResult(new StringValue(restValue.getSecure(), restValue.getValue()));
	}

	@Override
	public void visit(RTimeValue restValue) {
		// The REST value is a millisecond count; only the hours and minutes that RTimer derives
		// from it reach the TimeValue, so any smaller part is not carried over.
		RTimer restTimer = RTimer.fromMillis(restValue.getValue().longValue());
		setResult(new TimeValue(restValue.getSecure(), restTimer.getHours(), restTimer.getMinutes()));
	}

	@Override
	public void visit(RKeyValueList restValue) {
		// The new list takes only the secure flag; its entries are copied in one by one below, so
		// an empty REST map yields an empty domain list.
		KVListValue domainKVList = new KVListValue(restValue.getSecure());
		restValue.getValue().entrySet().forEach(entry -> domainKVList.put(entry.getKey(), entry.getValue()));

		setResult(domainKVList);
	}
}
