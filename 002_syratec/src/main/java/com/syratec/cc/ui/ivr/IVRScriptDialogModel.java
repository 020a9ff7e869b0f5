/*
 * Keeps an editable copy of one IVR script value beside a snapshot of the last saved copy, and
 * decides whether the dialog has unsaved changes. Instances come from create(), which registers a
 * listener for IVR script update notifications; destroy() removes it. save() writes the script XML
 * exported from the controller's model into the value and marks the save unconfirmed. A later
 * update notification for the same id confirms it and reloads the full value from the attributes
 * provider.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.JaxbSerializeException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;

class IVRScriptDialogModel extends AbstractDialogModel implements IvrSettingsModel {
	private static final Logger LOG = new Logger(IVRScriptDialogModel.class);

	private static final int MAX_DESCRIPTION_LENGTH = 1000;

	private final IVRScriptDialog.Controller controller;
	/**
	 * False between save() and the update notification for this script; while false, hasChanges()
	 * reports changes regardless of content.
	 */
	private boolean saveConfirmed = true;
	private IvrScriptValueHolder lastSavedValue;
	private final ObjectEventListener objectsEventListener;

	private final long domainId;
	private IvrScriptValueHolder value;

	private IVRScriptDialogModel(IVRScriptDialog.Controller controller, IvrScriptValueHolder value, long domainId,
			final IvrScriptAttributesProvider ivrScriptAttributesProvider) {
		LOG.entering("<init>", value.getName());
		this.controller = controller;
		this.lastSavedValue = SerializableObject.copy(value);
		this.value = SerializableObject.copy(value);
		this.domainId = domainId;

		objectsEventListener = new ObjectEventListenerAdapter() {
			@Override
			public void onObjectUpdated(ObjectType objectType, Long id) {
				// Only updates for this script's id count. The working value is replaced by the
				// reloaded one, but kept as it is when the provider returns null; saveConfirmed
				// becomes true either way.
				if (id.equals(IVRScriptDialogModel.this.value.getId())) {
					saveConfirmed = true;
					IvrScriptValue fullIvrScriptValue = ivrScriptAttributesProvider.getIvrScriptAttributes(id);
					if (fullIvrScriptValue != null)
						IVRScriptDialogModel.this.value = IvrScriptValueHolder.createFromFullValue(fullIvrScriptValue);
				}
			}
		};
	}

	/**
	 * The listener is registered here after construction finishes, so a model obtained any other
	 * way would never see update notifications.
	 */
	static public IVRScriptDialogModel create(IVRScriptDialog.Controller controller, IvrScriptValueHolder value, long domainId, final IvrScriptAttributesProvider ivrScriptAttributesProvider) {
		Validate.notNull(ivrScriptAttributesProvider, "ivrScriptAttributesProvider");
		IVRScriptDialogModel model = new IVRScriptDialogModel(controller, value, domainId, ivrScriptAttributesProvider);
		model.init();
		return model;
	}

	private void init() {
		Notificator.getObjectEventListeners().addListener(ObjectType.IVRSCRIPT, objectsEventListener);
	}

	public void setScriptValue(IvrScriptValueHolder value) {
		this.value = value;
	}

	public IvrScriptValueHolder getScriptValue() {
		return value;
	}

	@Override
	public Collection<IdObject<Long>> getValueObjects() {
		return Collections.<IdObject<Long>>singletonList(value);
	}

	@Override
	public boolean hasChanges() {
		// Checks run in this order: an unconfirmed save counts as a change, no snapshot means no
		// change, and a snapshot without a full value or stored XML counts as a change. After
		// that, a differing description counts, and last the exported XML is compared with the
		// stored XML.
		if (!saveConfirmed) {
			return true;
		}

		if(lastSavedValue == null){
			return false;
		}

		if (lastSavedValue.tryGetFullScriptValue() == null) {
			return true;
		}

		IvrScriptValue fullScriptValue = lastSavedValue.tryGetFullScriptValue();
		String data = fullScriptValue.getData1();

		if (data == null) {
			return true;
		}

		if (!StrUtils.nonNullStr(fullScriptValue.getDescription()).equals(StrUtils.nonNullStr(value.getDescription()))) {
			return true;
		}

		String exportToString = exportToString();
		return isDifferent(data, exportToString);
	}

	@Override
	public void validate() throws ModelException {
		LOG.entering("validate");
		// The limit is checked on the translated description from getDescription(), not the raw
		// stored text; more than 1000 characters fails validation.
		if (isDescriptionExceedMaxLength()) {
			throw new ModelException(Strings.TEXT_ERROR_DESCRIPTION_TOO_LONG);
		}
	}

	private boolean isDescriptionExceedMaxLength() {
		return getDescription().length() > MAX_DESCRIPTION_LENGTH;
	}

	@Override
	public void destroy(){
		Notificator.getObjectEventListeners().removeListener(ObjectType.IVRSCRIPT, objectsEventListener);
	}

	// compares scripts ignoring the domain id element and whitespace before tags
	private static boolean isDifferent(String s1, String s2) {
		// For example, "<s><domainId>7</domainId>\n  <m/></s>" becomes "<s><m/></s>". Only the
		// first domainId element is removed, and whitespace is dropped only where a tag follows
		// it.
		String str1 = s1.replaceFirst("\\<domainId\\>\\d+\\<\\/domainId\\>", "").replaceAll("\\s+\\<", "\\<");
		String str2 = s2.replaceFirst("\\<domainId\\>\\d+\\<\\/domainId\\>", "").replaceAll("\\s+\\<", "\\<");
		return !str1.equals(str2);
	}

	@Override
	public void save() throws ModelException {
		LOG.entering("save");

		String xmlScript = exportToString();

		if (xmlScript == null) {
			throw new JaxbSerializeException();
		}
		IvrScriptValue fullScriptValue = value.tryGetFullScriptValue();
		// The XML is written only when a full value exists and its stored data is absent or
		// differs; without a full value nothing is written, yet the snapshot below is still taken.
		if (fullScriptValue != null && (fullScriptValue.getData1() == null || !fullScriptValue.getData1().equals(xmlScript))) {
			fullScriptValue.setData1(xmlScript);
		}
		lastSavedValue = SerializableObject.copy(value);
		// The save stays unconfirmed until the update notification for this script's id sets the
		// flag back to true.
		saveConfirmed = false;
	}

	public String getName() {
		return value.getName();
	}

	public void setName(String name) {
		value.setName(name);
	}

	public String getDescription() {
		return IVRTranslator.translateIvrScriptDescription(this.value);
	}

	public void setDescription(String description) {
		value.setDescription(description);
	}

	private String exportToString() {
		return controller.getScriptModel().getXml(domainId);
	}

	@SuppressWarnings("unchecked")
	public List<String> getLinkedCampaigns() {
		// A missing attribute yields an empty immutable list; the cast is unchecked, so a wrong
		// element type shows up only when elements are read.
		List<String> linkedCampaignNames = (List<String>) value.getAttribute("campaigns");
		return linkedCampaignNames != null ? linkedCampaignNames : Collections.<String>emptyList();
	}

	@SuppressWarnings("unchecked")
	public List<String> getLinkedScripts() {
		List<String> linkedScriptNames = (List<String>) value.getAttribute("parentScripts");
		return linkedScriptNames != null ? linkedScriptNames : Collections.<String>emptyList();
	}
}
