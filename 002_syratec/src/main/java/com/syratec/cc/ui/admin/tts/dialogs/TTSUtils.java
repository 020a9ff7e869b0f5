package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.TtsVoices;
import com.syratec.tts.elements.Utils;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JLabel;

/**
 * 
 * The class wraps all the methods related to TTS to ease their reuse in different 
 * containers / components.
 * 
 */
public abstract class TTSUtils {

	private static final Logger LOG = new Logger(TTSUtils.class);
	
	/**
	 * Filled once from the voices cache on first use and never refreshed, so voices added later
	 * are not reflected.
	 */
	private static ArrayList<Locale> TTS_LOCALES;
	
	private TTSUtils() {}
	
	/**
	 * Sets a warning icon and tooltip on the label if the node is invalid, clears them otherwise.
	 * @param label the label to tune.
	 * @param node the node to verify.
	 */
	public static void tuneElementLabel(JLabel label, TTSNode node) {
		boolean isValid = node.verify();
		label.setIconTextGap(1);
		// The icon and tooltip are cleared on valid nodes, so one label can be retuned repeatedly
		// as the node changes.
		label.setIcon(isValid ? null : CCImageCache.getSingleton().getIcon("resources/images/dnc.png"));
		label.setToolTipText(isValid ? null : Translator.getInstance().generateWarning(node));
	}
	
	/**
	 * @return list of TTS supported locales.
	 */
	public static synchronized List<Locale> getTTSSupportedLocales() {
		LOG.entering("getTTSSupportedLocales");
		
		// The synchronized method ensures the list is built only once even with concurrent
		// callers.
		if (TTS_LOCALES == null) {
			TTS_LOCALES = new ArrayList<Locale>();
			
			AdminObjectsCache objectsCache = CCAdministratorSPIImpl.getInstance().getObjectsCache();
			
			for (TtsVoiceValue value : objectsCache.getTtsVoices().getValues()) {
				String langCode = value.getTtsLanguage().getCode();
				Locale locale = Utils.langCode2Locale(langCode);
				
				// Several voices share a language, so duplicates are skipped; codes that map to no
				// locale are dropped.
				if (locale != null && !TTS_LOCALES.contains(locale)) {
					TTS_LOCALES.add(locale);
				}
			}
		}
		
		// A copy is returned so callers cannot change the cached list.
		return new ArrayList<Locale>(TTS_LOCALES);
	}
	
	/**
	 * Retrieves list of available SayAs genders from the list of available TTS voices.
	 * @param locale locale to be used for retrieving of language code.
	 * @return list of strings containing available SayAs genders.
	 */
	public static List<String> getTTSSupportedGenders(Locale locale) {
		LOG.entering("getTTSSupportedGenders", locale);
		
		String lang = Utils.locale2LangCode(locale);
		ArrayList<String> genders = new ArrayList<String>();
		AdminObjectsCache objectsCache = CCAdministratorSPIImpl.getInstance().getObjectsCache();
		
		for (TtsVoiceValue value : objectsCache.getTtsVoices().getValues()) {
			// Matching is by raw language code here, while the voice-name methods compare
			// converted locales.
			if (value.getTtsLanguage().getCode().equals(lang)) {
				if (!genders.contains(value.getGender())) {
					genders.add(value.getGender());				
				}
			}
		}
		
		Collections.sort(genders);
		
		return genders;
	}
	
	/**
	 * Retrieves list of available SayAs voice names from the list of available TTS voices.
	 * @param locale to be used for retrieving of language code.
	 * @return list of strings containing available SayAs voice names, empty if locale is null.
	 */
	public static List<String> getTTSSupportedVoiceNames(Locale locale) {
		LOG.entering("getTTSSupportedVoiceNames");
		
		ArrayList<String> names = new ArrayList<String>();
		
		if (locale == null) {
			return names;
		}
		
		AdminObjectsCache objectsCache = CCAdministratorSPIImpl.getInstance().getObjectsCache();
		
		for (TtsVoiceValue value : objectsCache.getTtsVoices().getValues()) {
			if (locale.equals(Utils.langCode2Locale(value.getTtsLanguage().getCode()))) {
				names.add(value.getName());
			}
		}
		
		Collections.sort(names);
		
		return names;
	}
	
	/**
	 * Retrieves list of available SayAs voice names from the list of available TTS voices.
	 * @param locale - used to retrieve language code.
	 * @param gender - gender of the voices.
	 * @return list of strings containing available SayAs voice names or empty list if<br>
	 * no voice matches the specified locale and gender.
	 */
	public static List<String> getTTSSupportedVoiceNames(Locale locale, String gender) {
		LOG.entering("getTTSSupportedVoiceNames", gender);
		
		ArrayList<String> names = new ArrayList<String>();
		AdminObjectsCache objectsCache = CCAdministratorSPIImpl.getInstance().getObjectsCache();
		
		for (TtsVoiceValue value : objectsCache.getTtsVoices().getValues()) {
			String langCode = value.getTtsLanguage().getCode();
			Locale valueLocale = Utils.langCode2Locale(langCode);
			// A null locale throws here, unlike the single-argument overload, which returns an
			// empty list.
			if (value.getGender().equals(gender) && locale.equals(valueLocale)) {
				names.add(value.getName()); 
			}
		}
		
		Collections.sort(names);
		
		return names;
	}

	/**
	 * Builds coherent text from node elements.
	 * @param nodes list of <code>TTSNode</code> instances
	 * @return coherent TTS text
	 */
	public static String getTTSText(Collection<TTSNode> nodes) {
		// Elements are taken from the nodes in the collection's own iteration order.
		Collection<Element> elements = 
				CollectionDecorator.create(nodes, new Getter<TTSNode,Element>() {

					@Override
					public Element get(TTSNode node) throws RuntimeException {
						return node.getElement();
					}
		});
		
		return Utils.getTTSText(elements);
	}
	
	/**
	 * @return map of the default TTS voices of the domain.
	 */
	public static Map<String,TtsVoiceValue> getDefaultDomainTtsVoices() {
		TtsVoices ttsVoices = new TtsVoices(CCAdministratorSPIImpl.getInstance().getObjectsCache().getTtsVoices().getValues());
		return ttsVoices.getDefaultVoices();
	}
}
