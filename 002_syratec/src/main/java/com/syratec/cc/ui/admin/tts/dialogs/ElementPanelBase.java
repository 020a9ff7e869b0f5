/*
 * Serves as the common base for element editor cards built on GridBagLayout: a bold title, a
 * separator, the rows added by the subclass, and a filler that pushes the rows to the top.
 * Subclasses supply doCreatePanel, clearPanel, updateUI and doSave. Changes made by the user reach
 * save through the shared listeners, and save tells the model only when an element is loaded and
 * doSave reports a change. setElement clears the element reference while the fields are being
 * filled, which turns the save calls fired by those fields into no-ops.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.tts.elements.AttributeValue;
import com.syratec.tts.elements.Element;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;
import com.syratec.util.Log;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
abstract class ElementPanelBase<T extends Element> extends JPanel implements ElementControl {

    private static final Logger LOG = Logger.getLogger(ElementPanelBase.class);
    private static final String CLASSNAME = ElementPanelBase.class.getSimpleName();

    private final TTSScriptModel model;

    private final String title;

    /**
     * Null while setElement fills the fields and while nothing has been loaded; save checks it to
     * skip saving.
     */
    private T element;

    /**
     * Saves on every item event, so a check box toggle saves once, while a combo change saves
     * twice (DESELECTED, then SELECTED).
     */
    protected ItemListener itemListener;
    /**
     * Saves only on SELECTED, giving one save per combo change.
     */
    protected ItemListener itemSelectedListener;
    protected ChangeListener changeListener;

    public ElementPanelBase(final TTSScriptModel model, final String title) {
        this.model = model;
        this.title = title;

        // The listeners are built before createPanel, because doCreatePanel attaches them to the
        // fields it creates.
        itemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                save();
            }
        };

        itemSelectedListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    save();
                }
            }
        };

        changeListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                save();
            }
        };

        // createPanel calls the subclass's doCreatePanel before the subclass's field initializers
        // run, so subclass fields set there must not also have initializers.
        createPanel();
    }

    @Override
    public final void save() {
        // A false result from doSave means nothing changed, and the model is not notified.
        if (element != null && doSave()) {
            model.elementUpdated(element);
        }
    }

    @Override
    public void setElement(final Element element) {
        // With the element nulled, any save fired by field changes in clearPanel or updateUI
        // returns at once, so stale field values are never written into the old or the new
        // element.
        this.element = null;
        clearPanel();
        updateUI(element);
        // Because of type erasure this unchecked cast checks nothing at run time; a mismatched
        // element fails only later, where a subclass uses it as T.
        this.element = (T)element;
    }

    protected abstract void clearPanel();

    protected abstract void updateUI(Element element);

    @Override
    public void addElement(Element element) {
        // do nothing
    }

    @Override
    public void removeElement(Element element) {
        // do nothing
    }

    @Override
    public void updateElement(Element element) {
        // do nothing
    }

    protected abstract boolean doSave();

    protected abstract void doCreatePanel(GridBagConstraints c);

    protected T getElement() {
        return element;
    }

    protected TTSScriptModel getModel() {
        return model;
    }

    private void createPanel() {
        Log.entering(LOG, CLASSNAME, "createPanel");
        setBorder(UIUtils.createPanelBorder());
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridBag = new GridBagLayout();
        setLayout(gridBag);

        c.fill = GridBagConstraints.NONE;

        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        add(new JLabel(MessageFormat.format(GenericConstants.CON_BOLD_TEXT, title)), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.BLOCK_END_INSETS;
        c.weightx = 1.0;
        add(new JSeparator(), c);

        // The same constraints object goes on to the subclass, so doCreatePanel must set every
        // property it relies on.
        doCreatePanel(c);

        // The last filler takes all extra vertical space, which keeps the rows packed at the top.
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        add(new JPanel(), c);
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public String getConstraint() {
        return title;
    }

    /**
     * Lays out a check box followed by its component; with space set, the component takes one
     * column and an empty label fills the rest of the row.
     */
    protected void addLine(GridBagConstraints c, final JCheckBox checkBox, final Component component, boolean space) {
        // add check box
        c.gridwidth = 1;
        c.weighty = 0.0;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        add(checkBox, c);

        // add a component
        c.gridwidth = space ? 1 : GridBagConstraints.REMAINDER;
        c.weightx = 1.;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(component, c);

        if (space) {
            // add a filler
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1.;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(new JLabel(), c);
        }

        // The component's enabled state follows the box only on a later toggle; addLine does not
        // sync it now, so callers that load state must set it themselves.
        checkBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                component.setEnabled(checkBox.isSelected());
            }
        });
    }

    protected static <T extends AttributeValue> JComboBox createAttributeValueCombo(final Collection<T> col) {
        // An empty collection gives an empty combo with no selection, since the selectedIndex call
        // below is skipped.
        final JComboBox combo = new JComboBox(col.toArray(new AttributeValue[col.size()]));
        UIUtils.setComboBoxDisplayStringGetter(combo, new Getter<T, String>() {
            @Override
            public String get(T attributeValue) {
                // A null entry is shown with the default text; all other entries are translated.
                return attributeValue == null ? Strings.TEXT_DEFAULT : Translator.getInstance().translate(
                        attributeValue);
            }
        });
        if (combo.getItemCount() > 0) {
            combo.setSelectedIndex(0);
        }
        return combo;
    }
}
