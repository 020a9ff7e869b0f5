/*
 * Keeps an expected-wait-time announcement as a TreeMap from language to a list of interval/prompt
 * items, alongside the inherited prompt structures. Both constructors seed "en-US" with an empty
 * list. validate requires a non-empty list for the default language. getPrompts flattens a
 * language's items into plain PromptItems, keeping their order and dropping the intervals.
 */
package com.syratec.ivr.common.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlRootElement
public class MultiLanguagesEwtAnnouncement extends MultiLanguagesPrompt {

	private static final String EWT_ANNOUNCEMENT_ERROR_MSG = "EWT Announcement doesn't have items for default language";
	// Evaluates to 1440; no method here reads MAX_INTERVAL or MIN_INTERVAL.
	public static final int MAX_INTERVAL = 24 * 60;
	public static final int MIN_INTERVAL = 0;

	@XmlJavaTypeAdapter(EwtAnnouncementMapXMLAdapter.class)
	protected Map<String, ArrayList<EwtAnnouncementItem>> ewtAnnouncements = new TreeMap<String, ArrayList<EwtAnnouncementItem>>();

	public MultiLanguagesEwtAnnouncement() {
		super();
		this.type = MultiLanguagesPromptType.EWT_ANNOUNCEMENT;
		ArrayList<EwtAnnouncementItem> prompts = new ArrayList<EwtAnnouncementItem>();
		// The seeded list is empty, so validate still throws on a new instance until the default
		// language's list gets items: either its key is missing or its list is empty.
		ewtAnnouncements.put("en-US", prompts);
	}

	public MultiLanguagesEwtAnnouncement(String name) {
		super(name);
		this.type = MultiLanguagesPromptType.EWT_ANNOUNCEMENT;
		ArrayList<EwtAnnouncementItem> prompts = new ArrayList<EwtAnnouncementItem>();
		ewtAnnouncements.put("en-US", prompts);
	}

	@Override
	public boolean hasLanguage(String language) {
		// A language whose list is empty counts as absent.
		return ewtAnnouncements.get(language) != null && !ewtAnnouncements.get(language).isEmpty();
	}

	@Override
	public void validate() throws MultiLanguagesException {
		if (!ewtAnnouncements.containsKey(defaultLanguage)) {
			throw new MultiLanguagesException(EWT_ANNOUNCEMENT_ERROR_MSG);
		}
		if(ewtAnnouncements.get(defaultLanguage)==null || ewtAnnouncements.get(defaultLanguage).isEmpty()) {
			throw new MultiLanguagesException(EWT_ANNOUNCEMENT_ERROR_MSG);
		}
	}

	public List<EwtAnnouncementItem> getItems(String lang) {
		return ewtAnnouncements.get(lang);
	}

	public  void addLanguge(String lang) {
		// Replaces any existing list, so calling this for a language that is already present
		// discards its items.
		this.ewtAnnouncements.put(lang, new ArrayList<EwtAnnouncementItem>());
	}

	public List<EwtAnnouncementItem> getItemsForLanguageOrDefault(String language) {
		// The method falls back only when the language is null or has no list; a present but empty
		// list is returned as is, so a language mapped to [] gives [].
		if(language != null && this.ewtAnnouncements.get(language) != null) {
			return this.ewtAnnouncements.get(language);
		} else {
			return this.ewtAnnouncements.get(defaultLanguage);
		}
	}

	public Collection<String> getLanguages() {
		// A live key view, so removing a key through it removes that language from the map.
		return ewtAnnouncements.keySet();
	}

	@Override
	public MultiLanguagesPrompt getCopy() {
		MultiLanguagesEwtAnnouncement clone = new MultiLanguagesEwtAnnouncement(this.name);

		//copy items lists
		for(Map.Entry<String, ArrayList<EwtAnnouncementItem>> entry : ewtAnnouncements.entrySet()) {
			ArrayList<EwtAnnouncementItem> list = new ArrayList<EwtAnnouncementItem>();
			if (entry.getValue() != null) {
				for (EwtAnnouncementItem item : entry.getValue()) {
					// Each item is rebuilt, but its prompt object is shared with the original. A
					// null list becomes an empty list in the copy.
					list.add(new EwtAnnouncementItem(item.getInterval(), item.getPrompt()));
				}
			}
			// The copy's constructor already seeded "en-US", so the copy keeps that empty entry
			// even when this instance has no "en-US" key.
			clone.ewtAnnouncements.put(entry.getKey(), list);
		}

		//copy fields
		this.copyFields(clone);

		return clone;
	}

	public void setId(String id) {
		// Sets the inherited promptId directly.
		this.promptId = id;
	}

	@Override
	public Collection<String> getAllLanguages() {
		return getLanguages();
	}

	@Override
	public List<PromptItem> getPrompts(String language) {

		//return empty list if there is no such language
		if(!hasLanguage(language)) {
			// The returned list is immutable, unlike the list built below.
			return Collections.emptyList();
		}

		//fetch the list from in-memory structure
		List<PromptItem> prompts = new ArrayList<PromptItem>();
		for(EwtAnnouncementItem item : ewtAnnouncements.get(language)) {
			prompts.add(item.getPrompt());
		}
		return prompts;
	}
}
