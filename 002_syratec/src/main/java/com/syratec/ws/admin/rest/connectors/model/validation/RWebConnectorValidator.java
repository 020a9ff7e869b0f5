/*
 * Validates a web connector's URL as a Bean Validation class-level constraint, adding each failure
 * to the context under the URL property or its path-params path. isValid runs a parameter-count
 * check and then a URL check. The URL check rejects a missing URL on create and an empty path
 * list, then branches on the connector type through IsValidUrlVisitor. That visitor uses
 * IsConstantParam to find which parameters are constant, so only constant text is rendered to a
 * string and checked against an http/https URL validator or a protocol prefix. isForCreate, set in
 * initialize, is the only per-instance state that changes how a URL is judged.
 */
package com.syratec.ws.admin.rest.connectors.model.validation;

import com.syratec.helper.VisitorResult;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.validation.ConstraintViolationUtils;
import com.syratec.ws.admin.rest.connectors.model.RWebConnector;
import com.syratec.ws.admin.rest.connectors.model.WebConnectorParamsMapper;
import com.syratec.ws.admin.rest.connectors.model.advanced.RAdvancedWebConnector;
import com.syratec.ws.admin.rest.connectors.model.advanced.RNamedParameter;
import com.syratec.ws.admin.rest.connectors.model.advanced.RWebUrl;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicWebConnector;
import com.syratec.ws.admin.rest.connectors.model.parameter.RCallVariableParameter;
import com.syratec.ws.admin.rest.connectors.model.parameter.RConstantParameter;
import com.syratec.ws.admin.rest.connectors.model.parameter.RParameter;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.validator.routines.UrlValidator;

public class RWebConnectorValidator implements ConstraintValidator<RWebConnectorValid, RWebConnector> {
	/**
	 * Upper bound on path and query parameters counted together; a count equal to it still passes.
	 */
	private static final int MAX_VALUE_OF_PARAMS = 100;

	/**
	 * Empty id-to-name lookup passed when rendering parameters; every call in this class renders
	 * only parameters already found constant.
	 */
	protected static final Supplier<Map<Long, String>> NOOP_VAR_NAME_BY_ID = ImmutableMap::of;

	private boolean isForCreate;

	@Override
	public void initialize(RWebConnectorValid constraintAnnotation) {
		// Copied from the annotation so one validator class serves both create and update
		// constraints; Bean Validation calls initialize before isValid.
		isForCreate = constraintAnnotation.isForCreate();
	}

	@Override
	public boolean isValid(RWebConnector restConnector, ConstraintValidatorContext context) {
		// Uses &= rather than && so the URL check still runs and reports its own errors even when
		// the count check has already failed.
		boolean valid = validateTotalNumberOfParamsInUrl(restConnector, context);
		valid &= validateUrl(restConnector, context);
		return valid;
	}

	private boolean validateUrl(RWebConnector restConnector, ConstraintValidatorContext context) {
		boolean isValid = true;
		RWebUrl url = restConnector.getUrl();
		// On update a missing URL passes with no error; only create requires one.
		if (url == null) {
			if (isForCreate) {
				ConstraintViolationUtils.addErrorToClassValidator(RConnectorProperty.URL.getPropertyName(), context, RValidationErrorCode.MUST_NOT_BE_NULL);
				isValid = false;
			}
		} else if (CollectionUtils.isEmpty(url.getPathParams())) {
			ConstraintViolationUtils.addErrorToClassValidator(RConnectorProperty.URL.getPropertyName(), context, RValidationErrorCode.MUST_NOT_BE_EMPTY);
			isValid = false;
		} else {
			isValid = restConnector.accept(new IsValidUrlVisitor(url, context));
		}
		return isValid;
	}

	/**
	 * Null path or query lists count as zero; for example 60 path and 41 query parameters give
	 * 101, which exceeds the limit and fails, while 60 and 40 pass.
	 */
	private static boolean validateTotalNumberOfParamsInUrl(RWebConnector restConnector, ConstraintValidatorContext context) {
		List<?> urlParams;
		if (restConnector.getUrl() != null) {
			urlParams = ImmutableList.builder()
					.addAll(MoreObjects.firstNonNull(restConnector.getUrl().getPathParams(), Collections.emptyList()))
					.addAll(MoreObjects.firstNonNull(restConnector.getUrl().getQueryParams(), Collections.emptyList()))
					.build();
		} else {
			urlParams = Collections.emptyList();
		}

		Integer totalParamsInUrl = urlParams.size();

		if (totalParamsInUrl > MAX_VALUE_OF_PARAMS) {
			ConstraintViolationUtils.addErrorToClassValidator(RConnectorProperty.URL.getPropertyName(), context,
					RValidationErrorCode.LENGTH_2.paramValuesInOrder(0, MAX_VALUE_OF_PARAMS));
			return false;
		}
		return true;
	}

	/**
	 * Visitor whose result is true for a constant parameter and false for a call-variable
	 * parameter.
	 */
	private static class IsConstantParam extends VisitorResult<Boolean> implements RParameter.RParameterVisitor {
		@Override
		public void visit(RConstantParameter constParam) {
			setResult(true);
		}

		@Override
		public void visit(RCallVariableParameter cavParam) {
			setResult(false);
		}

		public static boolean test(RParameter parameter) {
			IsConstantParam visitor = new IsConstantParam();
			parameter.accept(visitor);
			return visitor.getResult();
		}

		public static boolean test(RNamedParameter parameter) {
			IsConstantParam visitor = new IsConstantParam();
			// One visitor is reused, and each accept overwrites its result before it is read. A
			// named parameter with no values counts as constant, since allMatch on an empty stream
			// is true.
			return NullSafe.stream(parameter.getValues()).allMatch(v -> {
				v.accept(visitor);
				return visitor.getResult();
			});
		}
	}

	/**
	 * Holds the URL and the context so each check can add violations while also returning a
	 * verdict for the connector type it visits.
	 */
	private static class IsValidUrlVisitor implements RWebConnector.RWebConnectorVisitor<Boolean> {
		private final RWebUrl url;
		private final ConstraintValidatorContext context;
		private final static UrlValidator URL_VALIDATOR = new UrlValidator(new String[] {
				"http",
				"https"
		});

		public IsValidUrlVisitor(RWebUrl url, ConstraintValidatorContext context) {
			this.url = url;
			this.context = context;
		}

		@Override
		public Boolean visit(RAdvancedWebConnector advancedConnector) {
			// Advanced connectors get only the protocol-prefix check on their leading constant
			// path text.
			return isValidProtocol();
		}

		@Override
		public Boolean visit(RClassicWebConnector classicConnector) {
			boolean isValid = true;
			// getPathParams is non-empty here because validateUrl already rejected an empty list.
			// A null getQueryParams list counts as empty here.
			boolean isConstPath = url.getPathParams().stream().allMatch(IsConstantParam::test);
			boolean isConstQuery = NullSafe.stream(url.getQueryParams()).allMatch(IsConstantParam::test);

			// With every parameter constant, the whole rendered URL is checked. With only the path
			// constant, just the rendered path is checked. With a variable in the path, only the
			// protocol of the constant prefix is checked.
			if (isConstPath && isConstQuery) {
				String urlStringConst = WebConnectorParamsMapper.stringifyWebUrl(url, RWebConnectorValidator.NOOP_VAR_NAME_BY_ID);
				if (!URL_VALIDATOR.isValid(urlStringConst)) {
					ConstraintViolationUtils.addErrorToClassValidator(RConnectorProperty.URL.getPropertyName(),
							context,
							RValidationErrorCode.INVALID_URL_FORMAT.rejectedValue(urlStringConst));
					isValid = false;
				}
			} else if (isConstPath) {
				String urlPathConstant = WebConnectorParamsMapper.stringifyParams(url.getPathParams(), "", RWebConnectorValidator.NOOP_VAR_NAME_BY_ID);
				if (!URL_VALIDATOR.isValid(urlPathConstant)) {
					ConstraintViolationUtils.addErrorToClassValidator(RConnectorProperty.URL.getPropertyName(),
							context,
							RValidationErrorCode.INVALID_URL_FORMAT.rejectedValue(urlPathConstant));
					isValid = false;
				}
			} else {
				isValid = isValidProtocol();
			}

			return isValid;
		}

		private boolean isValidProtocol() {
			StringBuilder startOfUrlTextBuilder = new StringBuilder();
			for (RParameter pathParam : url.getPathParams()) {
				if (IsConstantParam.test(pathParam)) {
					startOfUrlTextBuilder.append(WebConnectorParamsMapper.stringifyParam(pathParam, RWebConnectorValidator.NOOP_VAR_NAME_BY_ID));
				} else {
					break;
				}
			}

			String startOfUrl = startOfUrlTextBuilder.toString();
			// A blank prefix, as when the first path parameter is a variable, passes because there
			// is no fixed text to check yet.
			if (StringUtils.isNotBlank(startOfUrl) &&
					!StringUtils.startsWithIgnoreCase(startOfUrl, "http://") &&
					!StringUtils.startsWithIgnoreCase(startOfUrl, "https://")) {
				// This error is attached to the path-params path, not to the URL property used by
				// the other checks.
				ConstraintViolationUtils.addErrorToClassValidator(RConnectorProperty.URL_PATH_PARAMS.getPath(), context,
						RValidationErrorCode.WEB_CONNECTOR_URL_MUST_START_WITH_SUPPORTED_PROTOCOL_PREFIX.rejectedValue(startOfUrl));
				return false;
			}
			return true;
		}
	}
}
