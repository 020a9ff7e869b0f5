/*
 * Runtime-retained JSR-330 qualifier that marks a distinct campaign-script binding for injection.
 */
package com.syratec.ws.admin.rest.common.di.modules.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface CampaignScriptInjector {
}
