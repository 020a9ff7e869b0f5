/*
 * Holds the element tree being edited, the current selection and the insertion mode, and applies
 * the structural changes the text builder panels ask for. Adding places an element relative to the
 * selection, and removing deletes the selected element while keeping its children. Adding,
 * removing and changing the selection notify TextBuilderModelListener objects through
 * SimpleListenable. Custom tag attribute edits change the selected element without any event.
 * onSave walks the whole tree and throws TextBuilderModelException for the first invalid custom
 * tag name or image URL.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.datatype.common.validator.URLValidator;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.util.Logger;
import com.syratec.util.Notifier;
import com.syratec.util.SimpleListenable;
import com.syratec.vivr.elements.Attribute;
import com.syratec.vivr.elements.CustomTagElement;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.ImageElement;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TextBuilderModel extends SimpleListenable<TextBuilderModelListener> {


    // what elements are allowed to add
    public enum SupportedElements {ALL, ALL_EXCEPT_IMAGE, TEXT_AND_VAR_ONLY}

    private static final Logger LOG = new Logger(TextBuilderModel.class);

    private Element root;
    /**
     * Current multi-selection; it starts empty even though selected starts at the root, and the
     * single-element operations reset it to exactly one element.
     */
    private Collection<Element> selectedElements = new ArrayList<Element>();
    /**
     * Anchor for addElement: the root at start, the first entry of a list selection, or null after
     * an empty list selection.
     */
    private Element selected;

    private List<IVRVariable> variables = new ArrayList<IVRVariable>();
    /**
     * When true, addElement inserts into the selection as its first child. setSelected(Element)
     * resets it to true, and the list form of setSelected stores the caller's flag.
     */
    private boolean isOpenElement = true;
    /**
     * Default mode; only ALL enables image elements.
     */
    private SupportedElements supportedElements = SupportedElements.ALL_EXCEPT_IMAGE;

    public TextBuilderModel(Element root, Collection<IVRVariable> vars) {
        this(root, vars, SupportedElements.ALL_EXCEPT_IMAGE);
    }

    public TextBuilderModel(Element root, Collection<IVRVariable> vars, SupportedElements supportedElements) {
        this.root = root;
        this.selected = root;
        // The vars are copied into this model's own list, so later additions to vars are not seen
        // here.
        this.variables.addAll(vars);
        this.supportedElements = supportedElements;
    }

    public Collection<Element> getSelectedElements() {
        return this.selectedElements;
    }

    /**
     * If the selection accepts the element and isOpenElement is set, it becomes the first child.
     * Otherwise, for an advanced non-root selection, it goes into the selection's parent right
     * after the selection and isOpenElement is set again. In any other case it is appended as the
     * last child. If the selection refuses it, it goes into the parent right after the selection.
     */
    public void addElement(final Element element) {
        LOG.entering("addElement", element);
        // With no selection, the root is the target.
        Element parent = selected != null ? selected : root;
        if (parent.canAppendItem(element)) {
            if (isOpenElement) {
                parent.addItem(element, 0);
            } else if (parent != root && selected.isAdvanced()) {
                isOpenElement = true;
                addToParent(parent.getParentElement(), element);
            } else {
                parent.addItem(element);
            }

        } else {
            addToParent(parent.getParentElement(), element);
        }
        selected = element;
        this.selectedElements.clear();
        this.selectedElements.add(element);
        // Listeners get the addition before the selection change, and by then selected already
        // points at the new element.
        notifyListeners(new Notifier<TextBuilderModelListener>() {
            public void notify(TextBuilderModelListener listener) {
                listener.onElementAdded(element);
                listener.onSelectionChanged();
            }
        });
    }

    /**
     * Deletes the selected element but keeps its subtree by appending its children after the
     * parent's remaining items. For example, parent [A, B, C], with B holding [x, y], becomes [A,
     * C, x, y]. The parent then becomes the only selection.
     */
    public void removeSelected() {
        LOG.entering("removeSelected");
        // With nothing selected or the root selected, nothing changes and no event fires.
        if (selected == null || root.equals(selected)) {
            return;
        }
        Element newSelected = selected.getParentElement();
        newSelected.removeItem(selected);
        for (Element child : selected.getItems()) {
            newSelected.addItem(child);
        }
        this.selectedElements.clear();
        this.selectedElements.add(newSelected);
        // Captured because selected is reassigned before the listeners run.
        final Element removed = selected;
        selected = newSelected;
        notifyListeners(new Notifier<TextBuilderModelListener>() {
            public void notify(TextBuilderModelListener listener) {
                listener.onElementRemoved(removed);
                listener.onSelectionChanged();
            }
        });
    }

    /**
     * Only logs the call; it changes no state and fires no event.
     */
    public void updatedElement(final Element element) {
        LOG.entering("updatedElement", element);
    }

    /**
     * Inserts just after selected. For example, selected at index 2 puts added at 3. If selected
     * is not a child of parent, the item count is used as the base index.
     */
    private void addToParent(Element parent, Element added) {
        int index = parent.getIndexOf(selected) != -1 ? parent.getIndexOf(selected) : parent.getItems().size();
        parent.addItem(added, index + 1);
    }

    /**
     * Reselecting the current element returns early, so no event fires and isOpenElement keeps its
     * value.
     */
    public void setSelected(Element element) {
        LOG.entering("setSelected", element);
        if (element.equals(selected)) {
            return;
        }
        isOpenElement = true;
        selected = element;
        this.selectedElements.clear();
        this.selectedElements.add(selected);
        notifyListeners(new Notifier<TextBuilderModelListener>() {
            public void notify(TextBuilderModelListener listener) {
                listener.onSelectionChanged();
            }
        });
    }

    /**
     * isOpenElement is stored even when the new list equals the current selection. The lists are
     * compared element by element in order, so a reordered list counts as a change. An empty list
     * sets selected to null.
     */
    public void setSelected(ArrayList<Element> selectedElements, boolean isOpenElement) {
        LOG.entering("setSelectedArray ", Arrays.toString(selectedElements.toArray()), isOpenElement);
        this.isOpenElement = isOpenElement;
        if (Arrays.equals(selectedElements.toArray(), this.selectedElements.toArray())) {
            return;
        }
        this.selectedElements.clear();
        this.selectedElements.addAll(selectedElements);
        this.selected = selectedElements.size() > 0 ? selectedElements.get(0) : null;
        notifyListeners(new Notifier<TextBuilderModelListener>() {
            public void notify(TextBuilderModelListener listener) {
                listener.onSelectionChanged();
            }
        });
    }

    public Element getRoot() {
        return root;
    }

    public Element getSelected() {
        return selected;
    }

    /**
     * Works only when a custom tag is selected. It copies the tag's attributes, overwrites the
     * name and value at row, then writes all of them back in the same order. An out-of-range row
     * throws from List.get.
     */
    public void setCustomAttributeValue(CustomAttributeValue value, int row) {
        if (selected instanceof CustomTagElement) {
            List<CustomAttributeValue> attributes = getCustomAttributeValues();
            CustomAttributeValue attributeValue = attributes.get(row);
            attributeValue.setName(value.getName());
            attributeValue.setValue(value.getValue());
            updateCustomAttributeValues(attributes);
        }
    }

    /**
     * Appends to the selected custom tag without notifying listeners; other element types are
     * ignored.
     */
    public void addCustomAttributeValue(CustomAttributeValue value) {
        if (selected instanceof CustomTagElement) {
            selected.addAttribute(new Attribute(value.getName(), value.getValue()));
        }
    }

    /**
     * Rows are resolved against the original order before anything is removed, and out-of-range
     * rows are skipped. For example, rows {0, 5} with three attributes removes only row 0.
     */
    public void removeCustomAttributeValues(int[] rows) {
        if (!(selected instanceof CustomTagElement) || rows.length == 0) {
            return;
        }
        List<CustomAttributeValue> attributes = getCustomAttributeValues();
        List<CustomAttributeValue> toRemove = new ArrayList<CustomAttributeValue>();
        for (int index : rows) {
            if (index >= 0 && index < attributes.size()) {
                toRemove.add(attributes.get(index));
            }
        }
        if (!toRemove.isEmpty()) {
            attributes.removeAll(toRemove);
            updateCustomAttributeValues(attributes);
        }
    }

    /**
     * Returns new value objects, so editing them changes nothing until they are written back. Any
     * selection other than a custom tag gets an immutable empty list.
     */
    public List<CustomAttributeValue> getCustomAttributeValues() {
        if (!(selected instanceof CustomTagElement)) {
            return Collections.emptyList();
        }
        List<CustomAttributeValue> attributes = new ArrayList<CustomAttributeValue>();
        for (Attribute attr : selected.getAttributes()) {
            attributes.add(new CustomAttributeValue(attr.getName(), attr.getValue()));
        }
        return attributes;
    }

    /**
     * Replaces every attribute of the selection with the given list, keeping its order.
     */
    private void updateCustomAttributeValues(List<CustomAttributeValue> attributes) {
        selected.removeAllAttributes();
        for (CustomAttributeValue item : attributes) {
            selected.addAttribute(new Attribute(item.getName(), item.getValue()));
        }
    }

    public List<IVRVariable> getVariables() {
        return variables;
    }

    public boolean isImageElementEnable() {
        return supportedElements == SupportedElements.ALL;
    }

    public boolean isTextAndVarElementsOnly (){
        return supportedElements == SupportedElements.TEXT_AND_VAR_ONLY;
    }

    /**
     * Sent with the current selection; TextElementPanel calls it after each text edit, and
     * TextBuilder calls it once after construction.
     */
    public void notifyElementChanged() {
        notifyListeners(new Notifier<TextBuilderModelListener>() {
            public void notify(TextBuilderModelListener listener) {
                listener.onElementChanged(selected);
            }
        });
    }

    //*************************************************************************
    //** Validation **
    //*************************************************************************

    /**
     * Validation before saving to prompt
     */
    public void onSave() throws TextBuilderModelException {
        // validate custom tags
        validateCustomTagElements(root);
        // validate image elements
        validateImageElements(root);
    }

    /**
     * Pre-order walk of the whole tree, run before any image is checked. A tag name must be a
     * letter followed by letters, digits or underscores: tag1 passes and 1tag fails. The first
     * failure stops the walk.
     */
    private static void validateCustomTagElements(Element element) throws TextBuilderModelException {
        if (element instanceof CustomTagElement) {
            String name = ((CustomTagElement) element).getName();
            if (!Utils.isCustomTagAttributeValid(name)) {
                throw new TextBuilderModelException(MessageFormat.format(Messages.ERR_CUSTOM_TAG_NAME_INVALID, name));
            }
        }
        for (Element child : element.getItems()) {
            validateCustomTagElements(child);
        }
    }

    /**
     * Same walk for image elements, checking each source with URLValidator and keeping the
     * ValidateException as the cause.
     */
    private static void validateImageElements(Element element) throws TextBuilderModelException {
        if (element instanceof ImageElement) {
            String url = ((ImageElement) element).getSource();
            try {
                URLValidator.INSTANCE.validate(url);
            } catch (ValidateException e) {
                throw new TextBuilderModelException(MessageFormat.format(Messages.ERR_IMAGE_URL_INVALID, url), e);
            }
        }
        for (Element child : element.getItems()) {
            validateImageElements(child);
        }
    }

    /**
     * Checked exception whose message TextBuilder's save shows to the user.
     */
    static final class TextBuilderModelException extends Exception {
        public TextBuilderModelException(String msg) {
            super(msg);
        }

        public TextBuilderModelException(String msg, Exception cause) {
            super(msg, cause);
        }
    }
}
