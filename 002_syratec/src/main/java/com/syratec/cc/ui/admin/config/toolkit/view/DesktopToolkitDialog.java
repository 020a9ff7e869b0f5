/*
 * A dialog that edits three settings held in its model: an enabled flag, a JavaScript URL and a
 * CSS URL. Its contents are three label/value rows in a GridBagLayout. All the rows share one
 * constraints builder, which moves to a new row for each label and one column right for each
 * value. When the dialog saves, it sends the current widget values to the listener registered
 * through setListener. setListener must be called before any save, because saveDialog calls that
 * listener directly.
 */
package com.syratec.cc.ui.admin.config.toolkit.view;

import com.syratec.cc.ui.admin.GridBagConstraintsBuilder;
import com.syratec.cc.ui.admin.config.toolkit.DesktopToolkitDialogEventListener;
import com.syratec.cc.ui.admin.config.toolkit.model.DesktopToolkitDialogModel;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DesktopToolkitDialog extends AbstractPanelDialog<DesktopToolkitDialogModel> implements DesktopToolkitDialogView {
    private DesktopToolkitDialogEventListener eventListener;
    private JCheckBox cbEnabled;
    private LimitedTextField jsUrlTextBox;
    private LimitedTextField cssUrlTextBox;

    public DesktopToolkitDialog(Container parent, String title, DesktopToolkitDialogModel vm) {
        // The parent must really be a Dialog, or this cast throws ClassCastException.
        super((Dialog) parent, title, vm);
        init();
        pack();
        setLocationRelativeTo(parent);
        // The minimum size is set only after pack, so the dialog cannot be shrunk below its
        // laid-out size.
        setMinimumSize(getPreferredSize());
    }

    @Override
    public void setListener(DesktopToolkitDialogEventListener listener) {
           this.eventListener = listener;
    }

    @Override
    protected JComponent createContentsPanel() {
        JPanel contentsPane = new JPanel(new GridBagLayout());
        GridBagConstraintsBuilder gbc = createGbc();

        // The checkbox has no text of its own; its caption is the JLabel placed in the key column.
        cbEnabled = new JCheckBox("", getModel().getEnabled());
        contentsPane.add(new JLabel(Strings.TEXT_ENABLED), keyColumn(gbc));
        contentsPane.add(cbEnabled, valueColumn(gbc));

        jsUrlTextBox = getLimitedTextField(contentsPane, getModel().getJsUrl());
        contentsPane.add(new JLabel(com.syratec.cc.ui.i18n.admin.Strings.TABLE_COLUMN_JS_URL), keyColumn(gbc));
        contentsPane.add(jsUrlTextBox, valueColumn(gbc));

        cssUrlTextBox = getLimitedTextField(contentsPane, getModel().getCssUrl());
        contentsPane.add(new JLabel(com.syratec.cc.ui.i18n.admin.Strings.TABLE_COLUMN_CSS_URL), keyColumn(gbc));
        contentsPane.add(cssUrlTextBox, valueColumn(gbc));
        return contentsPane;
    }

    private static GridBagConstraintsBuilder valueColumn(GridBagConstraintsBuilder gbc) {
        // REMAINDER makes the value cell fill the rest of the row, and weight 1 gives it the spare
        // horizontal space.
        return gbc.nextColumn().setFill(GridBagConstraints.HORIZONTAL).setSpan(GridBagConstraints.REMAINDER, 1).setWeight(1, 1);
    }

    private static GridBagConstraintsBuilder keyColumn(GridBagConstraintsBuilder gbc) {
        // The builder goes back to column 0 before moving down a row. Because createGbc starts at
        // row -1, the first label lands on row 0 column 0, its value on column 1, and the next
        // label on row 1.
        return gbc.setColIndex(0).nextRow().setSpan(1, 1).setFill(GridBagConstraints.NONE).setWeight(0, 1);
    }

    private static LimitedTextField getLimitedTextField(JPanel contentPane, String value) {
        LimitedTextField textField = new LimitedTextField(contentPane, value);
        // Twenty-five columns sets the field's preferred width, which pack uses to size the
        // dialog.
        textField.setColumns(25);
        return textField;
    }

    private static GridBagConstraintsBuilder createGbc() {
        return GridBagConstraintsBuilder.gbcBuilder(0, -1).setFill(GridBagConstraints.NONE)
                .setAnchor(GridBagConstraints.LINE_START).setWeight(1, 0).setInsets(UIConstants.SMALL_INSETS);
    }

    protected ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    protected void update() {
    }

    @Override
    protected boolean saveDialog() {
        // Reads the three current values and returns whatever the listener's updateModel returns.
        return this.eventListener.updateModel(cbEnabled.isSelected(), jsUrlTextBox.getText(), cssUrlTextBox.getText());
    }
}
