/*
 * Holds one disposition email together with two optional settings: whether a custom template is
 * used and the parts of the from-address prefix. When either setting is unset, its getter derives
 * a value. The id is always the wrapped email's id.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.api.util.Coalesce;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

/**
 * Wraps a PDEmailValue together with the custom template and from-prefix settings of the notification.
 */
@ToString
@EqualsAndHashCode
@Builder
public class ExtEmailNotification implements IdObject<Long>, Serializable {

	private static final long serialVersionUID = -6306415380534007938L;

	/**
	 * The builder rejects a null value through Lombok's NonNull check.
	 */
	@Getter
	@NonNull
	private final PDEmailValue emailValue;
	/**
	 * Null means "derive from whether the email has a template".
	 */
	@Setter private Boolean useCustomTemplate;
	@Setter
	@Builder.Default
	private ArrayList<AdvancedConnectorSettings.VarConstValue> fromPrefixParts = Lists.newArrayList();

	@Override
	public Long getId() {
		return emailValue.getId();
	}

	public Boolean getUseCustomTemplate() {
		// With no explicit flag, the result is true exactly when the wrapped email has a template.
		return MoreObjects.firstNonNull(useCustomTemplate, emailValue.getTemplate() != null);
	}

	public List<AdvancedConnectorSettings.VarConstValue> getFromPrefixParts() {
		// A null list yields a new empty list that is not stored back into the field.
		return Coalesce.coalesce(() -> fromPrefixParts, Lists::newArrayList);
	}

	/**
	 * Leaves both settings unset, so the getters derive their values.
	 */
	public static ExtEmailNotification fromDomainValue(final PDEmailValue emailValue) {
		return ExtEmailNotification.builder().emailValue(emailValue).build();
	}

	/**
	 * Uses default field serialization only.
	 */
	private void writeObject(final ObjectOutputStream stream) throws IOException {
		stream.defaultWriteObject();
	}

	private void readObject(final ObjectInputStream stream) throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
	}
}
