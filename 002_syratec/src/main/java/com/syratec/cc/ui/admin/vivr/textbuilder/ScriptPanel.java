/*
 * Shows the element tree as a flat JList in which each paired container has an opening row and a
 * closing row. It keeps the list selection and the model selection in step in both directions.
 * User selections reach model.setSelected through listSelectionListener. Model events call
 * updateView, which rebuilds the rows and reselects the model's elements with that listener
 * detached, so the change is not echoed back. A ScriptPanelStrategy supplies the list model,
 * renderer and selection mode, and changeView installs them. Each right-click builds a fresh popup
 * from PopupMenuActionManager.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.i18n.Translator;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.BreakElement;
import com.syratec.vivr.elements.CustomTagElement;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.EmElement;
import com.syratec.vivr.elements.HeadingElement;
import com.syratec.vivr.elements.ImageElement;
import com.syratec.vivr.elements.MarkElement;
import com.syratec.vivr.elements.ParagraphElement;
import com.syratec.vivr.elements.RootElement;
import com.syratec.vivr.elements.SmallElement;
import com.syratec.vivr.elements.SpanElement;
import com.syratec.vivr.elements.StrongElement;
import com.syratec.vivr.elements.SubElement;
import com.syratec.vivr.elements.SupElement;
import com.syratec.vivr.elements.TextElement;
import com.syratec.vivr.elements.VariableElement;

import java.awt.BorderLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ScriptPanel extends JPanel {
	private static final Logger LOG = new Logger(ScriptPanel.class);
	private final TextBuilderModel model;
	private final JList list;
	private final ListSelectionListener listSelectionListener;
	private final PopupMenuActionManager actionManager;
	private ScriptPanelStrategy strategy;
	/**
	 * Set only while changeView swaps the list model, so the listener ignores the selection churn
	 * this causes.
	 */
	private boolean isInternalUpdate = false;

	ScriptPanel(TextBuilderModel model, PopupMenuActionManager actionManager) {
		super(new BorderLayout());
		LOG.entering("<init>", new Object[0]);
		
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));

		this.model = model;
		this.actionManager = actionManager;

		// Must be assigned before changeView below, which reads it.
		strategy = new AdvancedStrategy(model);

		list = UIUtils.createList();
		list.setVisibleRowCount(15);
		// Runs before any listener is attached, so the initial selection of row 0 is not pushed to
		// the model.
		changeView();
		
		list.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				LOG.entering("mousePressed", new Object[0]);
				// Only a single right-click opens the menu. Its actions work on the model's
				// current selection.
				if ((e.getClickCount() == 1) && SwingUtilities.isRightMouseButton(e)) {
					showPopup();
				}
			}
		});

		listSelectionListener = new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				LOG.entering("valueChanged", new Object[0]);
				if (!isInternalUpdate) {
					// Also tells the model whether an opening row was picked. Focus goes back to
					// the list afterwards.
					model.setSelected(getSelectedElements(), isOpenElementSlected());
					list.grabFocus();
				}
			}
		};
		list.addListSelectionListener(listSelectionListener);

		model.addListener(new TextBuilderModelAdapter() {
			@Override
			public void onSelectionChanged() {
				LOG.entering("onSelectionChanged", new Object[0]);
				updateView();
			}

			public void onViewModeChanged() {
				LOG.entering("onViewModeChanged", new Object[0]);
				changeView();
			}

			public void onElementChanged(Element element) {
				LOG.entering("onElementChanged", new Object[] { element });
				updateView();
			}

			public void onElementAdded(Element element) {
				LOG.entering("onElementAdded", new Object[] { element });
				updateView();
			}

			public void onElementRemoved(Element element) {
				LOG.entering("onElementRemoved", new Object[] { element });
				updateView();
			}
		});

		add(UIUtils.createScrollPane(list), BorderLayout.CENTER);
	}

	public void updateView() {
		LOG.entering("updateView", new Object[0]);
		try {
			// Returns early when the list's selected elements already equal the model's selection,
			// in the same order. This happens, for example, when the change started in this list.
			if (shouldListBeUpdated()) {
				return;
			}
			// Detached so that the setSelectionInterval call below does not feed back into
			// model.setSelected.
			list.removeListSelectionListener(listSelectionListener);

			// A new list model is built on every update, so added or removed elements appear.
			list.setModel(strategy.getListModel());
			ArrayList<ListElement> selected = elements2ListElements(model.getSelectedElements());
			final ListModel listModel = list.getModel();
			int first = -1;
			int last = -1;
			// Finds the span of rows that belong to selected elements. For example, a paragraph
			// with its opening row at 3 and closing row at 7 yields the interval 3 to 7, which
			// also covers its contents.
			for (int i = 0; i < listModel.getSize(); i++) {
				if (selected.contains(listModel.getElementAt(i))) {
					if (first < 0) {
						first = i;
					}
					last = i;
				}
			}
			if (first >= 0) {
				list.setSelectionInterval(first, last);
				list.ensureIndexIsVisible(first);
			}
			list.addListSelectionListener(listSelectionListener);
		} finally {
			list.repaint();
		}
	}

	private boolean shouldListBeUpdated() {
		ArrayList<Element> scriptList = getSelectedElements();
		ArrayList<Element> modelList = new ArrayList<Element>(model.getSelectedElements());
		// ArrayList.equals compares in order, so the same elements in a different order count as a
		// difference.
		return scriptList.equals(modelList);
	}

	private void changeView() {
		LOG.entering("changeView", new Object[0]);
		// On a view-mode change the listener is attached, and setModel would otherwise clear the
		// model's selection through it.
		isInternalUpdate = true;
		list.setModel(strategy.getListModel());
		list.setSelectionMode(strategy.getListSelectionMode());
		list.setCellRenderer(strategy.getListCellRenderer());
		isInternalUpdate = false;
		// This happens after the flag is cleared, so selecting row 0 does reach the model once the
		// listener exists.
		if (list.getModel().getSize() > 0) {
			list.setSelectedIndex(0);
		}
	}

	private void showPopup() {
		LOG.entering("showPopup", new Object[0]);
		JPopupMenu popupMenu = new JPopupMenu();
		actionManager.updateActionPopup(popupMenu);
		// When no actions apply, the empty menu is not shown.
		if (popupMenu.getComponentCount() == 0) {
			return;
		}
		// The popup is placed at the pointer's current screen position.
		final Point point = MouseInfo.getPointerInfo().getLocation();
		popupMenu.setLocation(point.x, point.y);
		popupMenu.setInvoker(list);
		popupMenu.setVisible(true);
	}

	/**
	 * Opening and closing rows share one element, so the result removes duplicates.
	 */
	private ArrayList<Element> getSelectedElements() {
		ArrayList<ListElement> listElements = new ArrayList<ListElement>(com.syratec.cc.ui.Utils
				.castArray(list.getSelectedValues()));
		return listElements2Elements(listElements);
	}

	private boolean isOpenElementSlected() {
		// Zero or several selected rows are treated as an open selection. Only a single closing
		// row reports false.
		if (list.getSelectedValues().length != 1) {
			return true;
		}
		return !((ListElement) list.getSelectedValues()[0]).isClosedTag();
	}

	private static ArrayList<Element> listElements2Elements(Collection<ListElement> listElements) {
		ArrayList<Element> elements = new ArrayList<Element>();
		for (ListElement listElement : listElements) {
			// Keeps the first-seen order. For example, the rows [<p>, text, </p>] give [p, text].
			if (!elements.contains(listElement.getElement())) {
				elements.add(listElement.getElement());
			}
		}
		return elements;
	}

	/**
	 * Returns every row whose element is in the collection, both opening and closing rows, in list
	 * order.
	 */
	private ArrayList<ListElement> elements2ListElements(Collection<Element> elements) {
		ArrayList<ListElement> listElements = new ArrayList<ListElement>();
		final ListModel listModel = list.getModel();
		for (int i = 0; i < listModel.getSize(); i++) {
			ListElement listElement = (ListElement) listModel.getElementAt(i);
			if (elements.contains(listElement.getElement())) {
				listElements.add(listElement);
			}
		}
		return listElements;
	}

	/**
	 * Shows every element in its own indented row and lets the user select one contiguous block of
	 * rows.
	 */
	private static class AdvancedStrategy implements ScriptPanelStrategy {

		private final ListCellRenderer renderer;
		private final TextBuilderModel model;

		public AdvancedStrategy(TextBuilderModel model) {
			this.model = model;
			// A single renderer and visitor are reused for every list model this strategy creates.
			this.renderer = new ScriptPanelElementRenderer(model, new AdvancedStringElementVisitor());
		}

		public ListModel getListModel() {
			return new ScriptPanelListModel(model);
		}

		public ListCellRenderer getListCellRenderer() {
			return renderer;
		}

		public int getListSelectionMode() {
			// A single interval matches how updateView selects a container, from its opening row
			// to its closing row.
			return ListSelectionModel.SINGLE_INTERVAL_SELECTION;
		}

		private class AdvancedStringElementVisitor extends AbstractStringElementVisitor {
			public void visitBreakElement(BreakElement breakElement) {
				// A break row shows the translated tag name.
				setResult(getIndent(breakElement) + Translator.tag(breakElement.getTagName()));
			}

			public void visitTextElement(TextElement textElement) {
				setResult(getIndent(textElement) + textElement.getText());
			}

			public void visitImageElement(ImageElement imageElement) {
				setResult(getIndent(imageElement) + imageElement.toHtmlText());
			}

			public void visitVariableElement(VariableElement variableElement) {
				// Variable rows show the variable name prefixed with "$".
				setResult(getIndent(variableElement) + "$" + variableElement.getVariableName());
			}

			public void visitParagraphElement(ParagraphElement paragraphElement) {
				setResult(getIndent(paragraphElement) + paragraphElement.getTagName());
			}

			public void visitHeadingElement(HeadingElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			@Override
			public void visitSpanElement(SpanElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			@Override
			public void visitEmElement(EmElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			@Override
			public void visitSmallElement(SmallElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			@Override
			public void visitStrongElement(StrongElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			@Override
			public void visitSubElement(SubElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			@Override
			public void visitSupElement(SupElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			@Override
			public void visitMarkElement(MarkElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			@Override
			public void visitCustomTagElement(CustomTagElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			public void visitRootElement(RootElement element) {
				setResult(getIndent(element) + element.getTagName());
			}

			/**
			 * Adds two spaces per ancestor. Text inside a paragraph inside the root is at level 2,
			 * so it gets four spaces. The renderer relies on this leading indent.
			 */
			private String getIndent(Element element) {
				String result = "";
				for (int i = 0; i < getLevel(element); i++) {
					result += "  ";
				}
				return result;
			}

			/**
			 * Counts ancestors by walking parent links, so the root is at level 0.
			 */
			private int getLevel(Element element) {
				int result = 0;
				Element parent = element.getParentElement();
				while (parent != null) {
					parent = parent.getParentElement();
					result++;
				}
				return result;
			}
		}
	}
}
