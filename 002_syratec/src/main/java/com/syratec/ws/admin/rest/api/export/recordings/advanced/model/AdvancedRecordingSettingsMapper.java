/*
 * Converts a domain file export configuration into its read-only REST view. That view carries only
 * URI references to the configured destinations and rules, not their contents. toRest returns a
 * ModelMapper closure that captures the UriService, and the two private helpers turn each
 * collection into a list of references.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.model;

import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

import java.util.List;
import java.util.stream.Collectors;

public class AdvancedRecordingSettingsMapper {

	private AdvancedRecordingSettingsMapper() {
	}

	/**
	 * The returned mapper sets only destinations and rules, leaving version unset.
	 */
	public static ModelMapper<RAdvancedRecordingSettings, FileExportConfigurationValue> toRest(final UriService uriService) {
		return domainItem -> RAdvancedRecordingSettings
				.builder()
				.destinations(toRestDestinations(domainItem.getDestinations(), uriService))
				.rules(toRestRules(domainItem.getRules(), uriService))
				.build();
	}

	private static List<UriReference> toRestRules(DiffCollection<FileExportRuleValue> domainRules, final UriService uriService) {
		// Each rule is cast to NamedIdObject, so an element that does not implement it fails with
		// ClassCastException; list order follows the collection's iteration order.
		return NullSafe
				.stream(domainRules)
				.map(domainRule -> uriService.getRefTo(ResourceId.UPLOAD_RULE, (NamedIdObject) domainRule))
				.collect(Collectors.toList());
	}

	private static List<UriReference> toRestDestinations(DiffCollection<FTPDestinationValue> domainDestinations, final UriService uriService) {
		// Works the same way as toRestRules but uses the upload destination resource id.
		return NullSafe
				.stream(domainDestinations)
				.map(domainDestination -> uriService.getRefTo(ResourceId.UPLOAD_DESTINATION, (NamedIdObject) domainDestination))
				.collect(Collectors.toList());
	}
}
