/*
 * Holds immutable client-credentials OAuth2 flow settings and hands itself to a visitor through
 * accept. Before construction, the builder replaces a missing supply option with INTO_REQUEST_BODY
 * and uses StringUtils.defaultString to turn each null string into an empty one. As a result, no
 * field of a builder-made instance is null.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.cc.conf.auth.oauth2.CredentialsSupplyOption;

import lombok.Builder;
import lombok.ToString;
import lombok.Value;

import org.apache.commons.lang.StringUtils;

@Value
@Builder
@ToString
public class ClientCredentialsFlowVm implements OAuth2FlowVm {

	private String clientId;
	private String clientSecret;
	private String authUrl;
	private CredentialsSupplyOption credentialsSupplyOption;
	private String scope;

	@Override
	public void accept(OAuth2FlowVisitor visitor) {
		visitor.visit(this);
	}

	public static class ClientCredentialsFlowVmBuilder {

		public ClientCredentialsFlowVm build() {
			if(credentialsSupplyOption == null) {
				credentialsSupplyOption = CredentialsSupplyOption.INTO_REQUEST_BODY;
			}
			return new ClientCredentialsFlowVm(
					StringUtils.defaultString(clientId),
					StringUtils.defaultString(clientSecret),
					StringUtils.defaultString(authUrl),
					credentialsSupplyOption,
					StringUtils.defaultString(scope)
			);
		}
	}
}
