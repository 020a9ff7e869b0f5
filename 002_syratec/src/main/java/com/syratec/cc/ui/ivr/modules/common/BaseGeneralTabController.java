/*
 * Builds the General tab shared by IVR module dialogs: a header with the module's icon and
 * description, a separator, and a text field bound to the module name, after which subclasses
 * append their own rows through fillPanel. The constructor builds the panel and then runs update,
 * which fills the name and calls specificUpdate, so both hooks run before any subclass constructor
 * body or field initializer. getHandlers merges the name-field handler with whatever
 * getSpecificHandlers returns. Foreign scripts that have their own icon get a different header: an
 * icon beside a description that scrolls when it is long or tagged.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.ivr.IVRModuleMeta;
import com.syratec.cc.ui.ivr.IVRScriptMeta;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;

import org.apache.commons.lang.ArrayUtils;

public class BaseGeneralTabController<TModel extends ModuleDialogModel<?, ?>> extends AbstractTabController<TModel> {
    private static final Logger LOG = new Logger(BaseGeneralTabController.class);

    /**
     * Preferred size of the header, 500 by 60; the foreign script header is 10% taller.
     */
    private static final Dimension DESCRIPTION_SIZE = new Dimension(500, 60);
    /**
     * Plain descriptions up to this many characters are shown in a bare label; longer ones go into
     * a scroll pane.
     */
    private static final int MAX_DESCRIPTION_WRAPPED_SIZE = 300;
    private static final Pattern HTML_TAG = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");

    private JTextField nameTextField;

    public BaseGeneralTabController(TModel model) {
        super(UIConstants.TABPANE_GENERAL, model);
        LOG.entering("<init>", model);

        // Order matters: update reads nameTextField, which createPanel creates.
        setPanel(createPanel());
        update();
    }

    public final ExceptionHandler[] getHandlers() {
        ExceptionHandler[] handlers = new ExceptionHandler[]{
                new SimpleExceptionHandler(ModuleNameInvalidException.class, nameTextField)};

        // The subclass handlers are appended after the name handler. Commons-lang keeps the first
        // array's component type, so the cast to ExceptionHandler[] holds.
        return (ExceptionHandler[]) ArrayUtils.addAll(handlers, getSpecificHandlers());
    }

    /**
     * Final so that the name is always refreshed; subclasses extend it through specificUpdate.
     */
    protected final void update() {
        LOG.entering("update");

        nameTextField.setText(getModel().getModuleName());
        specificUpdate();
    }

    protected ExceptionHandler[] getSpecificHandlers() {
        return new ExceptionHandler[]{};
    }

    protected void specificUpdate() {
    }

    /**
     * Default body for modules with no extra fields: the glue pushes the name row to the top.
     */
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        addVerticalSpacer(panel);
    }

    protected static void addVerticalSpacer(JPanel panel) {
        // Uses fresh constraints so the caller's settings are neither read nor changed; weighty 1
        // lets the glue take all spare vertical space.
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.VERTICAL;
        panel.add(Box.createVerticalGlue(), c);
    }

    private static JPanel createGeneralModulePanel(Icon headerIcon, String headerText) {
        JPanel p = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;

        JLabel descriptionLabel = new JLabel(Translator.html(headerText));
        descriptionLabel.setIcon(headerIcon);
        descriptionLabel.setIconTextGap(10);
        p.add(descriptionLabel, gbc);

        p.setPreferredSize(DESCRIPTION_SIZE);
        return p;
    }

    /**
     * Create panel for foreign modules
     */
    private static JPanel createServiceModulePanel(Icon headerIcon, String headerText) {
        JPanel p = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // Cloned because insets.right is zeroed below; without the copy, the shared SMALL_INSETS
        // constant would change for every user.
        gbc.insets = (Insets) com.syratec.ui.UIConstants.SMALL_INSETS.clone();
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;

        JLabel iconLabel = new JLabel();
        iconLabel.setIcon(headerIcon);
        iconLabel.setIconTextGap(10);
        p.add(iconLabel, gbc);

        gbc.weightx = 1;
        // The description goes in the next cell and, with weightx 1, takes all spare width beside
        // the icon.
        gbc.gridx++;
        JComponent description = createDescription(headerText);
        gbc.insets.right = 0;
        p.add(description, gbc);

        // 500 by 66: the usual width, with the height raised 10% over the 60 of DESCRIPTION_SIZE.
        p.setPreferredSize(new Dimension((int) DESCRIPTION_SIZE.getWidth(), (int) (DESCRIPTION_SIZE.getHeight() * 1.1)));

        return p;
    }

    private static JComponent createDescription(String description) {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        gbc.weightx = 1;

        // For example, a 120-character plain description gets a label, while a 400-character one
        // gets a scroll pane.
        if (!hasHtmlTag(description) && description.length() <= MAX_DESCRIPTION_WRAPPED_SIZE) {// no special formatting
            panel.add(createLabel(description), gbc);
        } else { // has special formatting
            panel.add(createLabelInScrollPane(description), gbc);
        }

        return panel;
    }

    private static boolean hasHtmlTag(String text) {
        return HTML_TAG.matcher(text).matches();
    }

    private static JLabel createLabel(String text) {
        JLabel label = new JLabel(Translator.html(text));
        label.setVerticalAlignment(SwingConstants.TOP);
        return label;
    }

    private static JComponent createLabelInScrollPane(String text) {
        // Text without a tag has its newlines replaced with <br> before it goes through
        // Translator.html; text that hasHtmlTag accepts is passed unchanged.
        JLabel label = createLabel(hasHtmlTag(text) ? text : text.replaceAll("\n", "<br>"));
        JScrollPane scroll = new JScrollPane(
                label,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // No border, so only the label shows until scroll bars are needed.
        scroll.setBorder(BorderFactory.createEmptyBorder());
        scroll.setPreferredSize(DESCRIPTION_SIZE);

        return scroll;
    }

    private JPanel createPanel() {
        LOG.entering("createPanel");

        GridBagLayout layout = new GridBagLayout();
        JPanel panel = new JPanel(layout);
        GridBagConstraints c = new GridBagConstraints();

        // The module's meta data supplies the default icon and long description used by the
        // header.
        Module module = getModel().getModule();
        IVRModuleMeta moduleMeta = IVRScriptMeta.getModuleMeta(module);

        JPanel descriptionPanel = createDescriptionPanel(module, moduleMeta, getModel());

        c.anchor = GridBagConstraints.WEST;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(descriptionPanel, c);

        panel.add(new JSeparator(), c);


        c.gridwidth = 1;
        // The label keeps its natural size, and the field beside it takes the rest of the row.
        c.fill = GridBagConstraints.NONE;

        panel.add(new JLabel(UIConstants.LABEL_MOD_NAME), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        nameTextField = new LimitedTextField(panel);
        nameTextField.setColumns(30);
        // Every edit, keystroke by keystroke, is written to the model's module name.
        nameTextField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel().setModuleName(nameTextField.getText());
            }
        });
        panel.add(nameTextField, c);

        // Subclasses receive the constraints as left here: gridwidth REMAINDER, weightx 1, fill
        // HORIZONTAL, small insets and anchor WEST.
        fillPanel(panel, layout, c);

        return panel;
    }

    private static JPanel createDescriptionPanel(Module module, IVRModuleMeta moduleMeta, ModuleDialogModel<?, ?> model) {
        // The foreign script layout is used only when the module is a ForeignScript with a script
        // set and the script model returns a large icon for it. Every other case falls through to
        // the generic header below.
        if (module instanceof ForeignScript && null != ((ForeignScript) module).getData().ivrScript) {
            ExternalObject foreignScript = ((ForeignScript) module).getData().ivrScript;
            ImageIcon fsIcon = model.getScriptModel().getIconForIvrScript(foreignScript.getId(), IVRModuleMeta.ImageSize.LARGE);
            if (fsIcon != null) {
                String fsName = foreignScript.getName();
                IvrScriptValueHolder ivrScriptValue = model.getObjectsCache().getAllIvrScripts().findByName(fsName);
                // Falls back to the script's name when no cached script of that name exists or
                // when the cached one has no description.
                String moduleDescription = fsName;
                if (null != ivrScriptValue && ivrScriptValue.getDescription() != null) {
                    moduleDescription = IVRTranslator.translateIvrScriptDescription(ivrScriptValue);
                }
                return createServiceModulePanel(fsIcon, moduleDescription);
            }
        }

        String imagePath = moduleMeta.getModuleImagePath(IVRModuleMeta.ImageSize.LARGE);
        ImageIcon icon = CCImageCache.getSingleton().getIcon(imagePath);
        String moduleDescription = moduleMeta.getModuleLongDescription();
        return createGeneralModulePanel(icon, moduleDescription);
    }
}
