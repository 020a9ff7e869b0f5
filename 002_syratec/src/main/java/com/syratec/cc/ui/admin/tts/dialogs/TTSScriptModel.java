package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.admin.notifiers.OnBeforeSaveNotifier;
import com.syratec.cc.ui.admin.notifiers.OnElementAddedNotifier;
import com.syratec.cc.ui.admin.notifiers.OnElementChangedNotifier;
import com.syratec.cc.ui.admin.notifiers.OnElementRemovedNotifier;
import com.syratec.cc.ui.admin.notifiers.OnSelectionChangedNotifier;
import com.syratec.cc.ui.admin.notifiers.OnViewModeChangedNotifier;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TextElement;
import com.syratec.tts.elements.Utils;
import com.syratec.util.Logger;
import com.syratec.util.SimpleListenable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Level;

/**
 * 
 * The class is a model class which holds information about structure of SpeakElement (root) and provides
 * necessary methods to work with it.
 *
 */
class TTSScriptModel extends SimpleListenable<TTSScriptModelListener> {

	private static final Logger LOG = new Logger(TTSScriptModel.class);
		
	private static final String CLASSNAME = TTSScriptModel.class.getSimpleName();

	/** 
	 * Deep copy of the given SpeakElement, or a new empty one.
	 */
	private SpeakElement root;
	
	private final boolean ttsEnumSupported;

	/** 
	 * Currently selected elements; falls back to the root when nothing else is selected.
	 */
	private ArrayList<Element> selectedList;
	
	/** 
	 * This map stores the TTSNodes of all non-text elements of the structure.
	 */
	private final HashMap<Element, TTSNode> map = new HashMap<Element, TTSNode>();
	
	/** 
	 * Initially <code>true</code> if the root contains element tags.
	 */
	private boolean advancedMode;
	
	
	/**
	 * Empty constructor in order to create empty TTS script model 
	 */
	TTSScriptModel() {
		// Delegates with a null element, so the root becomes a new empty SpeakElement and client
		// TTS is reported as unsupported.
		this(null, false);		
	}

	/**
	 * Constructs new TTSScriptModel based on a deep copy of the given element.
	 * @param speakElement root SpeakElement
	 * @param ttsEnumSupported true, if "TtsEnum" (client TTS) is supported, otherwise - false 
	 */
	TTSScriptModel(SpeakElement speakElement, boolean ttsEnumSupported) {
		super(LOG.getImpl());
		LOG.entering("<init>", speakElement);
		
		// The model edits its own deep copy, so the caller's SpeakElement stays untouched until
		// the copy is read back through getRoot().
		try {
			this.root = speakElement == null ? 
					new SpeakElement() : (SpeakElement) speakElement.createDeepCopy();
		} catch (JAXBException e) {
			LOG.error("Error while making of deep copy of SpeakElement", e);
			this.root = new SpeakElement();
		}
		
		this.ttsEnumSupported = ttsEnumSupported;

		// The selection list is never empty; getSelected() reads index 0 without a check.
		this.selectedList = new ArrayList<Element>(Arrays.asList(root));
		this.advancedMode = Utils.hasElementTagsInside(root);
		
		// The map must be filled before init(), because setSelected() creates a node and fires an
		// added event for any element not yet mapped.
		fillMap(root);
		
		init();
	}
	
	/** 
	 * Method to fill the map with SpeakElement's child elements and corresponding nodes.
	 * Invoked only in the constructor.
	 * 
	 * @param element parent SpeakElement
	 */
	private void fillMap(Element element) {
		// Text elements get no node, so verify and save never visit them unless setSelected()
		// later adds one.
		if (element instanceof TextElement) {
			return;
		}
		
		this.map.put(element, new TTSNode(element));
		
		for (Element child : element.getItems()) {
			fillMap(child);
		}
	}
	
	TTSNode getNode(Element element) {
		return map.get(element);
	}
	
	Collection<TTSNode> getNodes() {
		return map.values();
	}
	
	/**
	 * 
	 * @throws TTSScriptModelException if fails to verify TTS elements
	 */
	public void prepareToSave() throws TTSScriptModelException {
		LOG.entering("prepareToSave");
		
		// All nodes are verified before any is saved, so one invalid node leaves the root
		// unchanged.
		if (!verifyNodes()) {
			throw new TTSScriptModelException();
		}

		saveNodes();
		
		notifyListeners(new OnBeforeSaveNotifier());
	}
	
	/** 
	 * Methods to be used before saving in order to prevent affecting 
	 * root SpeakElement if the changes to are invalid.
	 * 
	 * @return true, if all nodes contain valid data, else false
	 */
	public boolean verifyNodes() {
		for (TTSNode node : this.map.values()) {
			if (!node.verify()) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Saves all nodes; a failure of one node does not stop the others.
	 */
	public void saveNodes() {
		// Exceptions are only printed, so callers of prepareToSave() cannot tell that a node
		// failed to save.
		for (TTSNode node : map.values()) {
			try {
				node.save();
			} catch (TTSNodeException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Adds the specified element to the SpeakElement structure: as first child of the selected
	 * element if it is a tag, otherwise right after the selected element, and selects it.
	 * 
	 * @param element to be added
	 */
	public void addElement(Element element) {
		LOG.entering("addElement", element);
		
		if(element == null) {
			return;
		}

		// A tag target gets the new element as its first child; any other target gets it as the
		// next sibling under its parent.
		Element target = getSelected() == null ? root : getSelected();
		
		if (Utils.isElementTag(target)) {
			target.addItem(element, 0);
		} else {
			Element parent = getSelected().getParentElement();
			int index = parent.getIndexOf(getSelected());
			parent.addItem(element, ++index);
		}

		setSelected(element);
	}
	
	/**
	 * Removes the element which is indicated as selected and selects a neighbouring element.
	 */
	public void removeElement() {
		LOG.entering("removeElement");

		if (getSelected() == this.root) {
			return;
		}
		
		Element selected = getSelected();
		Element parent = selected.getParentElement();
		
		if (parent == null) {
			LOG.warn("Selected TTS element has no parent!");
			return;
		}
		
		// The index is taken before the children move, because moveItems inserts them at that
		// position.
		ArrayList<Element> list = new ArrayList<Element> (parent.getItems());
		int index = list.indexOf(selected);
		
		// keep the children by moving them to the parent, except for <SayAs> elements, which contain only text
		if (!(selected instanceof SayAsElement)) {
			Collection<Element> items = new ArrayList<Element>(selected.getItems());
			Utils.moveItems(parent, items, index);
		}
		
		parent.removeItem(selected);
		list.remove(selected);
		// The list is rebuilt from the parent after removal, so the index is clamped against the
		// real remaining siblings. Example: removing the last of 3 childless siblings gives index
		// 2, which clamps to 1.
		list = new ArrayList<Element>(parent.getItems());
		index = index >= list.size() ? list.size() - 1 : index;
		// Only the removed element's node is dropped; nodes of children moved up to the parent are
		// kept.
		this.map.remove(selected);
		notifyListeners(new OnElementRemovedNotifier(selected));
		
		// An index below 0 means the parent has no children left, so selection falls back to the
		// root.
		setSelected(index < 0 ? root : list.get(index));
	}
	
	/**
	 * @return true if the specified root is empty
	 */
	public boolean isEmpty() {
		return Utils.isElementEmpty(this.root);
	}

	/**
	 * @return true if "TtsEnum" (client TTS) is supported, otherwise - false
	 */
	public boolean isTtsEnumSupported() {
		return this.ttsEnumSupported;
	}

	/**
	 * @return true if "Advanced Mode" is active for the tree.
	 */
	public boolean isAdvancedMode() {
		return advancedMode;
	}
	
	/**
	 * Switches the view mode and notifies listeners if it changed.
	 * 
	 * @param advancedMode true / false "advanced mode"
	 */
	public void setAdvancedMode(boolean advancedMode) {
		LOG.entering("setAdvancedMode", advancedMode);
		
		if (this.advancedMode == advancedMode) {
			return;
		}
		
		this.advancedMode = advancedMode;
		
		notifyListeners(new OnViewModeChangedNotifier());
	}
	
	/**
	 * @return structure of SpeakElements
	 */
	public SpeakElement getRoot() {
		return root;
	}
	
	/**
	 * @return true if root is selected, otherwise - false  
	 */
	public boolean isRootSelected() {
		return this.root == getSelected();
	}
	
	/**
	 * @return The first selected element.
	 */
	public Element getSelected() {		
		return this.selectedList.get(0);
	}
	
	/**
	 * After retrieval, collections content won't be changed.
	 * @return The selected elements.
	 */
	public Collection<Element> getSelectedElements() {
		return Collections.unmodifiableCollection(this.selectedList);
	}
	
	/**
	 * Works with single selection within model.
	 * @param newValue The element to select; the root if null.
	 */
	public void setSelected(Element newValue) {
		LOG.entering("setSelected", newValue);
		
		newValue = newValue == null ? this.root : newValue;
		
		// Selecting an element not yet in the map registers a node for it and fires an added
		// event, which is how addElement() announces new elements.
		if (!this.map.containsKey(newValue)) {
			TTSNode node = new TTSNode(newValue);
			this.map.put(newValue, node);
			notifyListeners(new OnElementAddedNotifier(newValue));
		}
		
		this.setSelected(Arrays.asList(newValue));
	}
	
	/**
	 * Works with multi selection of elements within one parent.
	 * @param newValue The elements to select; the root is selected if empty.
	 */
	public void setSelected(Collection<Element> newValue) {
		LOG.entering("setSelected", newValue);
		
		// Comparison is by order and element equality, so selecting the same list again fires no
		// event.
		if (this.selectedList.equals(new ArrayList<Element>(newValue))) {
			return;
		}
		
		this.selectedList = new ArrayList<Element>(newValue.isEmpty() ? Arrays.asList(root) : newValue);
		
		notifyListeners(new OnSelectionChangedNotifier());
	}
	
	/**
	 * Notifies the model that the given element was updated.
	 * @param element
	 */
	public void elementUpdated(Element element) {
		LOG.entering(Level.TRACE, "elementUpdated", element);

		notifyListeners(new OnElementChangedNotifier(element));
	}
	
	/** 
	 * Calculates initial node which must be selected by default.
	 */
	private void init() {
		LOG.entering("init");
		
		// In simple mode the first child is preselected; in advanced mode or with an empty root
		// the root stays selected.
		if (!this.advancedMode) {
			List<Element> items = this.root.getItems();
			if (!items.isEmpty()) {
				setSelected(items.get(0));
			}
		}
	}
	
}
