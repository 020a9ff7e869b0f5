/*
 * Builds and refills Swing combo boxes for picking storage ids, ANI groups, phone country codes
 * and locales. Id combos hold Long ids as items, and a renderer turns each id into a name.
 * createIdCombo installs that renderer first, then updateIdCombo sorts the ids and swaps in a
 * fresh model. A null item stands for a "none" or "default" choice and is placed first.
 * Country-code combos hold Pair items, and setCountryCodeComboSelection matches items by their
 * first value.
 */
package com.syratec.cc.ui.common;

import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.Id2NameListCellRenderer;
import com.syratec.cc.ui.NameByIdGetter;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.anis.ANIGroup;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.LocaleUtils;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.util.Getter;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Image;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;

public class CommonControls {

	/**
	 * Shows each id's storage name next to the icon scaled to 12 pixels wide; the negative height
	 * makes AWT keep the icon's aspect ratio.
	 */
	private static void setRenderer(final ObjectStorage<?> storage, String iconName, JComboBox combo) {
		ImageIcon icon = CCImageCache.getSingleton().getIcon(iconName);
		ImageIcon scaledIcon = new ImageIcon(icon.getImage().getScaledInstance(12, -12, Image.SCALE_SMOOTH));
		combo.setRenderer(new Id2NameListCellRenderer(new Getter<Long, String>() {
			@Override
			public String get(Long id) {
				return id == null ? UserFormatConstants.NONE_STRING : storage.getName(id);
			}
		}, scaledIcon));
	}

	public static Comparator<Long> getDefaultComparator(final ObjectStorage<?> storage) {
		// null ids come first, then zero ids, then the rest by name ignoring case
		return new Comparator<Long>() {
			@Override
			public int compare(Long o1, Long o2) {
				if (o1 == null) {
					return -1;
				}
				if (o2 == null) {
					return 1;
				}
				if (o1.longValue() == 0L) {
					return -1;
				}
				if (o2.longValue() == 0L) {
					return 1;
				}
				// Ids whose names are equal ignoring case compare as 0. Because Collections.sort
				// is stable, such ids keep their input order.
				return storage.getName(o1).compareToIgnoreCase(storage.getName(o2));
			}
		};
	}

	/**
	 * Works on a copy, so the caller's list keeps its order. The NONE entry with id -1 is inserted
	 * only after sorting, so it is always first: sorted groups X, Y become NONE, X, Y.
	 */
	public static JComboBox createANIGroupCombo(List<ANIGroup> list) {
		JComboBox resultCombo = new JComboBox();
		resultCombo.setRenderer(new GettingComboBoxRenderer(new NameGetter()));
		List<ANIGroup> aniGroupList = new ArrayList<ANIGroup>();
		for (ANIGroup aniGroup : list) {
			aniGroupList.add(aniGroup);
		}
		Collections.sort(aniGroupList);
		aniGroupList.add(0,  new ANIGroup(UserFormatConstants.NONE_STRING,  new Long(-1)));
		resultCombo.setModel(new DefaultComboBoxModel(aniGroupList.toArray(new ANIGroup[aniGroupList.size()])));
		return resultCombo;
	}


	public static JComboBox createIdCombo(List<Long> list, ObjectStorage<?> storage, String iconName) {
		return createIdCombo(list, storage, iconName, getDefaultComparator(storage));
	}

	public static JComboBox createIdCombo(List<Long> list, ObjectStorage<?> storage, String iconName, Comparator<Long> comparator) {
		JComboBox result = new JComboBox();
		setRenderer(storage, iconName, result);
		updateIdCombo(result, list, comparator);
		return result;
	}

	/**
	 * Returns an empty combo that has only the renderer set; fill it later with updateIdCombo.
	 */
	public static JComboBox createIdCombo(ObjectStorage<?> storage, String iconName) {
		JComboBox result = new JComboBox();
		setRenderer(storage, iconName, result);
		return result;
	}

	public static void updateIdCombo(JComboBox combo, List<Long> list, ObjectStorage<?> storage) {
		updateIdCombo(combo, list, getDefaultComparator(storage));
	}

	/**
	 * Sorts the caller's list in place, then replaces the whole model. The previous selection is
	 * lost, and DefaultComboBoxModel selects element 0 of a non-empty array.
	 */
	public static void updateIdCombo(JComboBox combo, List<Long> list, Comparator<Long> comparator) {
		Collections.sort(list, comparator);
		ComboBoxModel model = new DefaultComboBoxModel(list.toArray(new Long[list.size()]));
		combo.setModel(model);
	}

	public static final JComboBox createCountryCodeCombo(CCUserSession session) {
		return createCountryCodeCombo(session, false);
	}

	/**
	 * When addNone is set, a null item comes first. A RemoteException is printed and treated like
	 * an empty map, which leaves a single Pair of two empty strings. Otherwise rows follow the
	 * map's iteration order and show the value, four spaces, then the key: key K and value V give
	 * "V    K".
	 */
	public static final JComboBox createCountryCodeCombo(CCUserSession session, boolean addNone) {
		ArrayList<Pair<String, String>> ccList = new ArrayList<Pair<String, String>>();
		if (addNone) {
			ccList.add(null);
		}

		Map<String, String> pfonePrefixMap = null;
		try {
			pfonePrefixMap = session.getEnabledPhonePrefixMap();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (pfonePrefixMap == null || pfonePrefixMap.isEmpty()) {
			ccList.add(new Pair<String, String>("", ""));
		} else { 
			for(Map.Entry<String, String> entry :  pfonePrefixMap.entrySet()) {
				ccList.add(new Pair<String, String>(entry.getKey(), 
						String.format("%1$s    %2$s", entry.getValue(), entry.getKey()) ));
			}
		}
		JComboBox result = new JComboBox(ccList.toArray());
		final ImageIcon icon = CCImageCache.getSingleton().getIcon("resources/images/phone.png"); // NON-NLS
		// Every row gets the same phone icon. Any non-null item must be a Pair whose second value
		// is a String.
		result.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				setText(value == null ? UserFormatConstants.NONE_STRING :(String)((Pair<?, ?>)value).second);
				setIcon(icon);
				return this;
			}
		});
		return result;
	}

	/**
	 * Picks the first item whose key equals countryCode, or the null item when countryCode is
	 * null; with no match, index 0 is selected. The item != null check keeps the null item from
	 * failing the equals call.
	 */
	public static void setCountryCodeComboSelection(JComboBox countryCodeCombo, String countryCode) {
		int idx = 0;
		for (int i = 0, c = countryCodeCombo.getItemCount(); i < c; i++) {
			@SuppressWarnings("unchecked")
			Pair<String,String> item = (Pair<String,String>)countryCodeCombo.getItemAt(i);
			boolean found = countryCode == null ? item == null : item != null && item.first.equals(countryCode);
			if (found) {
				idx = i;
				break;
			}
		}

		countryCodeCombo.setSelectedIndex(idx);
	}

	/**
	 * Rows show the getter's text but are sorted by storage name, so the visible order can differ
	 * from the order of the displayed text.
	 */
	private static JComboBox createIdComboWithoutIcon(List<Long> list, ObjectStorage<?> storage, Getter<Long, String> getter) {
		JComboBox result = new JComboBox();

		result.setRenderer(new Id2NameListCellRenderer(getter, null));
		updateIdCombo(result, list, getDefaultComparator(storage));
		return result;
	}

	public static JComboBox createLocalesCombo(final boolean addDefault) {
		final ObjectStorage<LocaleValue> locales = AdminObjectUtils.getLocalesStorage();

		List<Long> list = new ArrayList<Long>();
		if (addDefault) {
			list.add(null);
		}
		for (LocaleValue locale : locales.getValues()) {
			list.add(locale.getId());
		}

		return createIdComboWithoutIcon(list, locales, new NameByIdGetter(locales) {
			@Override
			public String get(Long id) {
				if (id == null) {
					return addDefault ? Strings.TEXT_DEFAULT : Strings.TEXT_NONE;
				}

				// Treats the storage name as a locale id and shows it as language / country
				// (script) in the JVM's default locale, dropping empty parts. The raw name is
				// returned when no Locale is found or the lookup throws.
				String shortName = super.get(id);
				try {
					Locale locale = LocaleUtils.getLocaleByLocaleId(shortName);
					if (locale == null) {
						return shortName;
					}
					StringBuilder builder = new StringBuilder();
					builder.append(locale.getDisplayLanguage());
					if (!StrUtils.isEmpty(locale.getDisplayCountry())) {
						builder.append(" / ");
						builder.append(locale.getDisplayCountry());
					}
					if (!StrUtils.isEmpty(locale.getDisplayScript())) {
						builder.append(" (");
						builder.append(locale.getDisplayScript());
						builder.append(")");
					}
					return builder.toString();
				} catch (Exception e) {
					return shortName;
				}
			}
		});
	}
}
