/*
 * Builds Swing combo boxes and a DNIS selection dialog for the admin screens. Most combo boxes
 * hold Long object ids taken from an ObjectStorage in name order, optionally filtered. They show
 * each id through a display getter, with a separate text for a null item, and start with nothing
 * selected. The DTMF boxes hold DTMF values and render DTMF_AUTO with an empty-selection text. The
 * DNIS dialog puts a filterable table in a confirm dialog and returns the chosen rows mapped back
 * to model order.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.NameByIdGetter;
import com.syratec.cc.ui.admin.campaigns.CampaignValidators;
import com.syratec.cc.ui.admin.campaigns.DnisTableDataModel;
import com.syratec.cc.ui.admin.campaigns.DnisTableDataSource;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.common.SectionComboBox;
import com.syratec.cc.ui.common.TableFilter;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.CompositeAndFilter;
import com.syratec.helper.Filter;
import com.syratec.helper.StaticSupplier;
import com.syratec.helper.Supplier;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ivr.common.DTMF;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.Getter;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class AdminControlUtils {

	private static final int COMBO_PREFERRED_WIDTH = 100;

	/**
	 * Fetched once when the class loads and shared by every profile combo box built here.
	 */
	private static final ObjectStorage<DialProfileValue> PROFILES = AdminObjectUtils.getProfileStorage();

	private AdminControlUtils() {
	}

	public static JComboBox createProfileComboBox() {
		List<Long> ids = PROFILES.getIDsSortedByName();
		JComboBox comboBox = new JComboBox<>(ids.toArray(new Long[ids.size()]));
		UIUtils.setComboBoxDisplayStringGetter(comboBox, Strings.ACTION_PLEASE_SELECT_PROFILE, new NameByIdGetter(PROFILES));
		// Starts with no profile chosen, so the box shows the text given for a null item.
		comboBox.setSelectedItem(null);
		return comboBox;
	}

	public static JComboBox createCampaignComboBox() {
		return createCampaignComboBox(CampaignValidators.DUMMY);
	}

	public static JComboBox createCampaignComboBox(Set<CampaignType> types) {
		return createCampaignComboBox(new CampaignValidators.TypeValidator(types));
	}

	public static JComboBox createCampaignComboBox(Set<CampaignType> types, Collection<Long> exclude) {
		// A campaign is listed only when both the type filter and the exclude-list filter accept
		// it.
		return createCampaignComboBox(new CompositeAndFilter(
			new CampaignValidators.TypeValidator(types),
			new CampaignValidators.ExcludeListValidator(exclude)
		));
	}

	public static JComboBox createCampaignComboBox(Filter<PDCampaignValue> validator) {
		return createObjectValueComboBox(AdminObjectUtils.getCampaignStorage(), validator, Strings.ACTION_PLEASE_SELECT_CAMPAIGN, false, null);
	}

	public static JComboBox createCAVComboBox(Filter<CAVFullValue> validator) {
		final ObjectStorage<CAVFullValue> cavStorage = AdminObjectUtils.getCavStorage();
		// A null entry is inserted at the top and shown as the "always" text. Each CAV shows as
		// its group name, a dot and its own name, so group Sales and CAV West give "Sales.West".
		// An id not found in storage also shows the "always" text.
		return createObjectValueComboBox(cavStorage, validator, com.syratec.cc.ui.i18n.common.Strings.TEXT_ALWAYS, true, new Getter<Long, String>() {
			public String get(Long id) throws RuntimeException {
				CAVFullValue cav = cavStorage.findById(id);
				return cav == null ? com.syratec.cc.ui.i18n.common.Strings.TEXT_ALWAYS : cav.getCavGroup().getName() + "." + cav.getName();
			}
		});
	}

	public static <T extends NamedIdObject<Long>> JComboBox createObjectValueComboBox(final ObjectStorage<T> storage,
																					  final Filter<T> validator,
																					  final String nullText,
																					  boolean insertNullValue,
																					  final Getter<Long, String> getter) {
		// The storage's name-sorted list is changed in place below by removal and insertion, so it
		// must be modifiable.
		List<Long> ids = storage.getIDsSortedByName();
		if (validator != null) {
			Iterator<Long> iter = ids.iterator();
			while (iter.hasNext()) {
				T value = storage.findById(iter.next());
				// Ids whose value the filter rejects are dropped; passing no filter keeps every
				// id.
				if (!validator.verify(value)) {
					iter.remove();
				}
			}
		}
		if (insertNullValue) {
			// Index 0 puts the null option ahead of all names.
			ids.add(0, null);
		}
		JComboBox comboBox = new JComboBox(ids.toArray(new Long[ids.size()]));
		// Width is fixed at 100 while the height keeps the box's own preferred value, so long
		// names do not widen the layout.
		comboBox.setPreferredSize(new Dimension(COMBO_PREFERRED_WIDTH, comboBox.getPreferredSize().height));
		// A null placeholder becomes an empty string, and without a custom getter each id is shown
		// by its name from the same storage.
		UIUtils.setComboBoxDisplayStringGetter(comboBox, nullText == null ? "" : nullText,
				getter == null ? new NameByIdGetter(storage) : getter);
		comboBox.setSelectedItem(null);
		return comboBox;
	}

	public static JComboBox createDTMFComboBox() {
		return createDTMFComboBox(false, null);
	}

	public static JComboBox createDTMFComboBox(boolean isEmptySelectionSupported, String emptySelectionText) {
		TreeSet<DTMF> set = new TreeSet<DTMF>(DTMF.COMPARATOR);
		// The TreeSet orders the values by DTMF.COMPARATOR and drops duplicates. The full value
		// set is offered only when empty selection is supported; otherwise only getStandartValues
		// is used.
		set.addAll(Arrays.asList(isEmptySelectionSupported ? DTMF.values() : DTMF.getStandartValues()));
		return createDTMFComboBox(set, emptySelectionText);
	}

	public static JComboBox createDTMFComboBox(Set<DTMF> values) {
		return createDTMFComboBox(values, null);
	}

	/**
	 * Presets a list of DTMF items to a JComboBox.
	 *
	 * @param emptySelectionText the text to show instead of {@code DTMF.DTMF_AUTO}.
	 *                           If {@code null} the default text is used.
	 */
	public static JComboBox createDTMFComboBox(Set<DTMF> values, final String emptySelectionText) {
		JComboBox comboBox = new JComboBox(values.toArray(new DTMF[values.size()]));
		comboBox.setRenderer(new BasicComboBoxRenderer() {
			// Resolved once per renderer, so a null argument falls back to the translated "none"
			// text.
			private final String emptyText = emptySelectionText == null ?
					Translator.tag(com.syratec.cc.ui.i18n.common.Strings.TEXT_NONE) : emptySelectionText;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				DTMF dtmf = (DTMF) value;
				// Only the label is handed to the base renderer, so DTMF_AUTO appears as the empty
				// text and every other value as its string representation.
				String text = dtmf == DTMF.DTMF_AUTO ? emptyText : dtmf.getStringRepresentation();
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
		return comboBox;
	}

	private static List<MasterBackupDNISValue> selectDNISs(Component parent, String caption, String messageText,
														   UIUtilsCallback uiUtilsCallback,
														   Supplier<List<MasterBackupDNISValue>> dnisesSupplier,
														   boolean singleSelection,
														   boolean multiColumn) {
        // Builds a new table without grid lines and with 20-pixel rows, then delegates to the
        // overload that takes a table.
        JTable table = new Five9Table();
		table.setShowGrid(false);
		table.setRowHeight(20);
		return selectDNISs(table, parent, caption, messageText, uiUtilsCallback, dnisesSupplier, singleSelection, multiColumn);
	}

	static List<MasterBackupDNISValue> selectDNISs(JTable table, Component parent, String caption, String messageText,
										   UIUtilsCallback uiUtilsCallback,
										   Supplier<List<MasterBackupDNISValue>> dnisesSupplier,
										   boolean singleSelection,
										   boolean multiColumn) {
	    // The data source is built from the supplier and kept here, because the chosen rows are
	    // read back from its values after the dialog closes.
	    DnisTableDataSource tds = new DnisTableDataSource(dnisesSupplier);
		DnisTableDataModel tdm = new DnisTableDataModel(tds, multiColumn);
		tdm.setup(table);
		if (singleSelection) {
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		// For each column, the filter asks the table model for that column's value translator.
		TableFilter tableFilter = new TableFilter(table, com.syratec.cc.ui.i18n.admin.Strings.TEXT_TYPE_HERE_TO_FILTER,
				columnModelIndex -> (com.syratec.util.ValueTranslator) tdm.getValueTranslator(columnModelIndex));

        JScrollPane scrollPane = UIUtils.createScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(400, 200));
		tableFilter.attachTo(scrollPane);
        Object[] message = { messageText, scrollPane };

        List<MasterBackupDNISValue> result = new ArrayList<MasterBackupDNISValue>();
        // YES_OPTION has the same value as OK_OPTION, so only OK returns rows. Cancel or closing
        // the dialog yields an empty list, never null.
        if (uiUtilsCallback.showConfirmDialog(parent, message, caption, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
			List<MasterBackupDNISValue> list = tds.getValues();
			for (int selectedRow : table.getSelectedRows()) {
				// Selected view rows are mapped to model indexes because filtering can hide or
				// reorder rows. For example, if filtering hides model rows 0 to 2, view row 0 is
				// model row 3.
				result.add(list.get(table.convertRowIndexToModel(selectedRow)));
			}
		}
        return result;
	}

	public static List<MasterBackupDNISValue> selectDNISs(Component parent, String messageText, UIUtilsCallback uiUtilsCallback,
														  Supplier<List<MasterBackupDNISValue>> dnisesSupplier) {
		// Allows several rows to be chosen and shows the multi-column table layout.
		return selectDNISs(parent, com.syratec.cc.ui.i18n.admin.Strings.TITLE_SELECT_AVAILABLE_DNISS, messageText, uiUtilsCallback,
				dnisesSupplier, false, true);
    }

	public static List<MasterBackupDNISValue> selectDNISs(Component parent, String messageText, UIUtilsCallback uiUtilsCallback,
														  List<MasterBackupDNISValue> dnises) {
		// Wraps the fixed list in a supplier so the same dialog code serves both static and
		// supplied lists.
		return selectDNISs(parent, messageText, uiUtilsCallback, StaticSupplier.create(dnises));
	}

	public static MasterBackupDNISValue selectDNIS(Component parent, String caption, String messageText, UIUtilsCallback uiUtilsCallback,
														  List<MasterBackupDNISValue> dnises) {
		// Single selection in the one-column layout; returns the chosen DNIS, or null when the
		// dialog is cancelled or no row is selected.
		List<MasterBackupDNISValue> result = selectDNISs(parent, caption, messageText, uiUtilsCallback, StaticSupplier.create(dnises), true, false);
		if (!result.isEmpty()) {
			return result.get(0);
		}
		return null;
	}

	public static SectionComboBox<NamedIdObject<Long>, CAVFullValue> createCAVComboBox(boolean complexName) {
		// CAVGetter maps each CAV to its group; names come from NameGetter instances and ordering
		// from the shared named-object comparator.
		return new SectionComboBox<NamedIdObject<Long>, CAVFullValue>(new CAVGetter(), NameGetter.create(),
				NameGetter.create(), NamedObjectComparator.getInstance(),
				complexName);
	}

	private static class CAVGetter implements Getter<CAVFullValue, NamedIdObject<Long>> {
		@Override
		public NamedIdObject<Long> get(CAVFullValue obj) throws RuntimeException {
			// The CAV's group is the value this getter yields for each CAV.
			return obj.getCavGroup();
		}
	}
}
