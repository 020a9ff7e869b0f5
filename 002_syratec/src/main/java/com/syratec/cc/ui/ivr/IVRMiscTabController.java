/*
 * Builds the miscellaneous tab of an IVR script dialog as a panel that edits an
 * IvrMiscDialogModel: whether a shortcut is used in foreign places, three icon sizes, script
 * ownership with view/copy permission, and a maximum time in IVR. The static factory builds the
 * controller and subscribes it to the model. doCreateUI builds the panel, and each model
 * notification calls changed, which makes the panel re-read every control from the model. In the
 * other direction, listeners write each user change straight into the model. Icons are picked in a
 * file chooser, checked by a chain of FileValidator objects, and passed to the model as raw bytes.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.IconSize;
import com.syratec.ui.JFileFilter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

class IVRMiscTabController extends AbstractTabController<IvrMiscDialogModel> {
    private static final Logger LOG = new Logger(IVRMiscTabController.class);


    /**
     * Private so that instances come only from create, which also registers the listener; an
     * instance built any other way would never hear model changes.
     */
    private IVRMiscTabController(Dialog parentDialog, IvrMiscDialogModel model) {
        super(parentDialog, model);
    }

    /**
     * Creates a new instance and registers it to listen events produced by model
     *
     * @param window           valid not null parent dialog
     * @param miscDialogModel  valid not null model
     * @return created controller
     */
    public static IVRTabController create(Dialog window, IvrMiscDialogModel miscDialogModel) {
        final IVRTabController miscTabController = new IVRMiscTabController(window, miscDialogModel);
        // Registration happens after construction, so from here on every model notification
        // reaches changed().
        miscDialogModel.addListener(miscTabController);
        return miscTabController;
    }

    @Override
    protected Component doCreateUI() {
        LOG.entering("doCreateUI");
        // Builds a new panel on each call, and that panel reads the model's current values while
        // it is being constructed.
        return new IVRScriptDialogMiscPanel(getParentDialog(), getModel());
    }

    /**
     * Casts getUI() to the panel made by doCreateUI, so it relies on the UI having been built as
     * that panel; it then refreshes every control from the model.
     */
    @Override
    public void changed() {
        LOG.entering("changed");
        ((IVRScriptDialogMiscPanel)getUI()).update();
    }

    /**
     * Holds the Swing controls and keeps them in step with the model: update copies model state
     * into the controls, and the listeners added in init copy control changes into the model.
     */
    private static class IVRScriptDialogMiscPanel extends JPanel {
        private transient final IvrMiscDialogModel model;
        /**
         * Directory where the icon chooser opens, created through Persistency with the first
         * filesystem root from File.listRoots() and the name loadIconPath; loadIcon reads it and
         * writes it only after an icon loads.
         */
        private final IPersistentItem<String> loadIconPath  = Persistency.createPersistentItem(
                File.listRoots()[0].toString(), "loadIconPath");
        private JCheckBox shortcutChk;
        private JButton loadFile24;
        private JButton loadFile32;
        private JButton loadFile48;
        private JLabel icon24;
        private JLabel icon32;
        private JLabel icon48;
        private JCheckBox ownershipChk;
        private JCheckBox othersCanViewCopyChk;
        /**
         * Backing model of the max-time spinner; the epoch milliseconds of its Date are the
         * timeout value kept in the model.
         */
        private SpinnerDateModel maxIvrTimeout;

        public IVRScriptDialogMiscPanel(Dialog parentDialog, IvrMiscDialogModel model) {
            this.model = model;

            setLayout(new GridBagLayout());
            setBorder(new EmptyBorder(UIConstants.INSETS));
            final GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.LINE_START;
            c.fill = GridBagConstraints.BOTH;
            // REMAINDER puts each of the three sub-panels on its own full-width row.
            c.gridwidth = GridBagConstraints.REMAINDER;

            c.gridy = 0;
            c.weightx = 1;
            c.weighty = 0;
            add(createIconsPanel(), c);
            c.gridy++;
            add(createOwnershipPanel(), c);
            // Only the last row takes extra vertical space, which keeps the upper two rows packed
            // at the top.
            c.weighty = 1;
            c.gridy++;
            add(createIvrTimeoutPanel(), c);

            // update runs before init, so the spinner value copied from the model does not fire a
            // change listener back into the model; both need the controls, so they follow the
            // panel creation.
            update();
            init();

            new WindowPersistence(parentDialog, "loadIconPath", loadIconPath);
        }


        /**
         * Lays out the shortcut checkbox across three columns, then three indented rows, one per
         * IconSize, each with a caption, an icon preview and a load button; init gives the buttons
         * listeners and update sets whether they are enabled.
         */
        private JPanel createIconsPanel() {
            final JPanel panel = new JPanel(new GridBagLayout());
            final GridBagConstraints c = new GridBagConstraints();
            c.gridwidth = 3;
            c.anchor = GridBagConstraints.LINE_START;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weighty = 0.0;
            c.weightx = 1.0;
            c.gridy = 0;
            c.gridx = 0;
            c.insets = UIConstants.BLOCK_BEGIN_INSETS;
            shortcutChk = new JCheckBox(Strings.TEXT_SHORTCUT_IN_FOREIGN);
            // Sets the initial state only; update never touches this checkbox, so after this it
            // changes only when the user clicks it.
            shortcutChk.setSelected(model.isUseShortcut());
            panel.add(shortcutChk, c);

            // The shared UIConstants.INSETS object is cloned before its left inset is changed;
            // otherwise every other user of the constant would get the 21-pixel indent.
            c.insets = (Insets)UIConstants.INSETS.clone();
            c.insets.left = 21;
            c.gridy++;
            c.gridwidth = 1;
            panel.add(new JLabel(Strings.LABEL_TOOLBAR_ICON), c);
            c.insets.left = 3;
            c.gridx++;
            // The icon and button columns take no spare width, so the caption column absorbs it.
            c.weightx = 0.0;
            icon24 = new JLabel();
            panel.add(icon24, c);
            c.gridx++;
            loadFile24 = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_LOAD_FILE);
            panel.add(loadFile24, c);

            c.gridx = 0;
            c.insets = (Insets)UIConstants.INSETS.clone();
            c.insets.left = 21;
            c.gridy++;
            c.gridwidth = 1;
            panel.add(new JLabel(Strings.LABEL_ICON_IN_SCRIPT_EDITOR), c);
            c.insets.left = 3;
            c.gridx++;
            c.weightx = 0.0;
            icon32 = new JLabel();
            panel.add(icon32, c);
            c.gridx++;
            loadFile32 = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_LOAD_FILE);
            panel.add(loadFile32, c);

            c.gridx = 0;
            c.insets = (Insets)UIConstants.INSETS.clone();
            c.insets.left = 21;
            c.gridy++;
            c.gridwidth = 1;
            panel.add(new JLabel(Strings.LABEL_ICON_IN_PROPERTIES_DIALOG), c);
            c.insets.left = 3;
            c.gridx++;
            c.weightx = 0.0;
            icon48 = new JLabel();
            panel.add(icon48, c);
            c.gridx++;
            loadFile48 = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_LOAD_FILE);
            panel.add(loadFile48, c);

            return panel;
        }

        /**
         * Stacks the ownership checkbox above the indented view/copy checkbox. gridy stays
         * RELATIVE, so each add lands below the previous one, and the weighted empty panel at the
         * bottom takes up spare height.
         */
        private JPanel createOwnershipPanel() {
            final JPanel panel = new JPanel(new GridBagLayout());
            final GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.LINE_START;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weighty = 0.0;
            c.weightx = 1.0;
            c.gridx = 0;
            c.insets = UIConstants.BLOCK_BEGIN_INSETS;
            // The caption embeds the model's owner name through MessageFormat and is built only
            // once, so later updates do not rewrite this text.
            ownershipChk = new JCheckBox(MessageFormat.format(
                    Strings.TEXT_SET_IVR_SCRIPT_OWNERSHIP_TO, model.getOwnerName()
            ));
            panel.add(ownershipChk, c);

            c.insets = (Insets)UIConstants.INSETS.clone();
            c.insets.left = 21;
            othersCanViewCopyChk = new JCheckBox(Strings.TEXT_OTHER_ADMINS_CAN_COPY);
            panel.add(othersCanViewCopyChk, c);

            c.weighty = 1.0;
            panel.add(new JPanel(), c);


            return panel;
        }

        private JPanel createIvrTimeoutPanel() {
            final JPanel panel = new JPanel(new GridBagLayout());
            final GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.LINE_START;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridx = 0;
            c.gridy = 0;
            c.insets = UIConstants.BLOCK_BEGIN_INSETS;
            c.weightx = 1.0;
            panel.add(new JLabel(Translator.html(Translator.label(Strings.TEXT_IVRSCRIPT_MAX_TIME_IN_IVR))), c);

            c.insets = UIConstants.BLOCK_MEMBER_INSETS;
            c.anchor = GridBagConstraints.LINE_END;
            c.weightx = 0;
            c.gridx++;
            // The three dates are millisecond amounts from the epoch: 3600000 is one hour, 60000
            // is one minute and 86340000 is twenty-three hours fifty-nine minutes, shown in an
            // HH:MM format.
            final JSpinner timeSpinner = UIUtils.createTimeSpinner(
                    new Date(3600000L), new Date(60000L), new Date(86340000L),
                    UIUtils.createTimeFormat_HH_MM()
            );
            // The spinner model is kept in a field so that update and the change listener can read
            // and write the date directly.
            maxIvrTimeout = (SpinnerDateModel)timeSpinner.getModel();
            panel.add(timeSpinner, c);
            ((JSpinner.DefaultEditor)timeSpinner.getEditor()).getTextField().setColumns(6);
            c.gridx++;
            panel.add(new JLabel(com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME_FORMAT_HH_MM), c);

            c.gridy++;
            c.weighty = 1.0;
            panel.add(new JPanel(), c);

            return panel;
        }

        /**
         * Attaches one listener to each control, and each listener writes the user's change into
         * the model; it runs once, after the controls exist, because a second call would register
         * duplicate listeners.
         */
        private void init() {
            LOG.entering("init");
            shortcutChk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    model.setUseShortcut(shortcutChk.isSelected());
                    // Refreshes the whole panel because whether the three load buttons are enabled
                    // depends on the shortcut flag.
                    update();
                }
            });

            loadFile24.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    loadIcon(IconSize.SMALL, icon24);
                }
            });

            loadFile32.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    loadIcon(IconSize.MEDIUM, icon32);
                }
            });

            loadFile48.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    loadIcon(IconSize.LARGE, icon48);
                }
            });

            ownershipChk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    model.setOwnershipSelected(ownershipChk.isSelected());
                    // Both ownership checkboxes are re-read from the model after each click,
                    // because the model supplies the selected and enabled flags of the pair.
                    updateOwnershipControls();
                }
            });

            othersCanViewCopyChk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    model.setViewCopyPermissionsSelected(othersCanViewCopyChk.isSelected());
                    updateOwnershipControls();
                }
            });

            maxIvrTimeout.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    Date date = maxIvrTimeout.getDate();
                    // Stores the spinner's date as epoch milliseconds; update converts back with
                    // new Date(...), so the two directions use the same unit.
                    model.setMaxIvrTimeout(date.getTime());
                }
            });
        }

        /**
         * Copies model state into the controls: the load buttons are enabled only while the
         * shortcut is used, then come the three previews, the ownership pair and the timeout.
         */
        private void update() {
            LOG.entering("update");
            loadFile24.setEnabled(model.isUseShortcut());
            loadFile32.setEnabled(model.isUseShortcut());
            loadFile48.setEnabled(model.isUseShortcut());

            // invalidate marks each label for re-layout, because a new icon can change its
            // preferred size.
            icon24.setIcon(model.getIcon(IconSize.SMALL));
            icon24.invalidate();
            icon32.setIcon(model.getIcon(IconSize.MEDIUM));
            icon32.invalidate();
            icon48.setIcon(model.getIcon(IconSize.LARGE));
            icon48.invalidate();

            updateOwnershipControls();
            // Once init has run, this setValue fires the spinner's listener whenever the date
            // differs, which writes the same value back to the model.
            maxIvrTimeout.setValue(new Date(model.getMaxIvrTimeout()));
        }

        /**
         * Reads both the enabled and the selected flags, so the checkboxes follow whatever rule
         * the model applies between ownership and view/copy permission.
         */
        private void updateOwnershipControls() {
            ownershipChk.setEnabled(model.isOwnershipEnabled());
            ownershipChk.setSelected(model.isOwnershipSelected());
            othersCanViewCopyChk.setSelected(model.isViewCopyPermissionsSelected());
            othersCanViewCopyChk.setEnabled(model.isViewCopyPermissionsEnabled());
        }

        /**
         * Lets the user pick an image for one icon size, validates it, stores its bytes in the
         * model and refreshes the given preview label. Cancelling, or any failed check, leaves the
         * model and the remembered directory unchanged.
         */
        private void loadIcon(IconSize iconSize, JLabel label) {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle(Strings.CAPTION_IMAGE_TO_LOAD);
            chooser.setApproveButtonText(com.syratec.cc.ui.i18n.common.Strings.ACTION_SELECT);
            chooser.setApproveButtonToolTipText(Strings.ACTION_LOAD_SELECTED_IMAGE);
            chooser.setAccessory(new ImagePreview(chooser));
            chooser.setCurrentDirectory(new File(loadIconPath.getValue()));
            // The returned list holds the extension check plus the checks that the chooser's
            // filter already applies.
            Collection<FileValidator> allValidators = setFileFiltersOn(chooser, iconSize);

            if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            File selectedIcon = chooser.getSelectedFile();
            // The checks run again on the chosen file because the user can type a name or switch
            // to the chooser's accept-all filter and so bypass the list filter; only the first
            // failing validator's message is shown.
            final FileValidator firstNotValid = getFirstNotValid(selectedIcon, allValidators);

            if (firstNotValid != null) {
                UIUtils.showErrorMessage(this, firstNotValid.getLocalizedErrorMessage());
                return;
            }

            try {
                // Reading the whole file into memory is bounded, because the size validator has
                // already limited it to 30 KB.
                final byte[] rawIcon = Files.readAllBytes(selectedIcon.toPath());
                model.updateIcon(iconSize, rawIcon);
                // The directory is remembered only after the model has taken the icon, so the next
                // chooser opens there.
                loadIconPath.setValue(chooser.getCurrentDirectory().getAbsolutePath());
                label.setIcon(model.getIcon(iconSize));
                label.invalidate();
            } catch (IOException e) {
                IVRMiscTabController.LOG.warn("Failed to read icon from file: " + selectedIcon.getAbsolutePath(), e);
                UIUtils.showErrorMessage(this, Strings.TEXT_ERROR_ICON_READ);
            }
        }


        /**
         * Installs a PNG filter as the chooser's active filter and returns the validators to apply
         * after selection, in this order: extension, existence, byte size, dimensions.
         */
        private static Collection<FileValidator> setFileFiltersOn(JFileChooser chooser, final IconSize iconSize) {
            final Collection<FileValidator> commonValidators = getCommonFileValidators(iconSize);
            Collection<FileValidator> allValidators = new ArrayList<FileValidator>();

            // The extension validator goes only into the returned list; the filter receives the
            // common validators and is given the extension separately.
            allValidators.add(IconExtensionValidator.create(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_PNG_TYPE));
            FileFilter pngChoosableFilter = getChoosableFileFilter(
                    com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_PNG_TYPE,
                    iconSize, commonValidators
            );

            chooser.addChoosableFileFilter(pngChoosableFilter);
            chooser.setFileFilter(pngChoosableFilter);

            allValidators.addAll(commonValidators);

            return allValidators;
        }

        /**
         * Order matters to getFirstNotValid: the existence check comes before the size check
         * because File.length() returns 0 for a missing file, which would pass the 30 KB limit.
         */
        private static Collection<FileValidator> getCommonFileValidators(IconSize iconSize) {
            Collection<FileValidator> fileValidators = new ArrayList<FileValidator>();

            fileValidators.add(IconFileExistsValidator.create());
            fileValidators.add(IconSizeValidator.create());
            fileValidators.add(IconDimensionsValidator.create(iconSize));

            return fileValidators;
        }

        private static FileFilter getChoosableFileFilter(
                String extension, IconSize iconSize, final Iterable<FileValidator> commonValidators
        ) {
            // %1$s uses the size twice, so a size of 32 gives the description "32x32 ".
            String description = String.format("%1$sx%1$s ", iconSize.getSize());
            final JFileFilter jFileFilter = new JFileFilter(extension, description);
            // The filter's extra test runs the common validators on each listed file, so a file is
            // accepted here only if it exists, is at most 30 KB and its image is exactly the
            // requested square; this reads image headers for every listing.
            jFileFilter.setCustomAcceptFileListrner(new JFileFilter.CustomViewFileFilter() {
                public boolean accept(File f) {
                    return getFirstNotValid(f, commonValidators) == null;
                }
            });

            return jFileFilter;
        }

        /**
         * Returns the first validator that rejects the file, in iteration order, or null when all
         * of them accept it or the collection is empty.
         */
        private static FileValidator getFirstNotValid(File f, Iterable<FileValidator> validators) {
            for (FileValidator fileValidator : validators) {
                if (!fileValidator.validate(f)) {
                    return fileValidator;
                }
            }

            return null;
        }

        /**
         * Singleton that limits the file's length in bytes.
         */
        private enum IconSizeValidator implements FileValidator {
            INSTANCE;

            private static final long MAX_SIZE_KB = 30L;

            /**
             * 30 * 1024 = 30720 bytes, and a file of exactly that length passes.
             */
            private static final long MAX_SIZE_BYTES = MAX_SIZE_KB * 1024;

            public static FileValidator create() {
                return INSTANCE;
            }

            @Override
            public boolean validate(File file) {
                return file.length() <= MAX_SIZE_BYTES;
            }

            @Override
            public String getLocalizedErrorMessage() {
                return MessageFormat.format(Strings.TEXT_ERROR_ICON_FILE_LENGTH_EXCEEDS_MAX_KB, MAX_SIZE_KB);
            }
        }

        private static class IconDimensionsValidator implements FileValidator {
            /**
             * Holds one validator per IconSize, built when the class loads, so create returns
             * shared instances.
             */
            private static final Map<IconSize, FileValidator> iconSizeToValidatorCache = initCache();

            private final IconSize iconSize;

            private IconDimensionsValidator(IconSize iconSize) {
                this.iconSize = iconSize;
            }

            public static FileValidator create(IconSize iconSize) {
                return iconSizeToValidatorCache.get(iconSize);
            }

            private static Map<IconSize, FileValidator> initCache() {
                Map<IconSize, FileValidator> cache = new EnumMap<IconSize, FileValidator>(IconSize.class);

                for (IconSize iconSize : IconSize.values()) {
                    cache.put(iconSize, new IconDimensionsValidator(iconSize));
                }

                return cache;
            }

            @Override
            public boolean validate(File file) {
                return isValidDimension(getImageDimension(file), iconSize);
            }

            @Override
            public String getLocalizedErrorMessage() {
                return MessageFormat.format(
                        Strings.TEXT_ERROR_ICON_WRONG_DIMENSIONS_PIXEL, iconSize.getSize()
                );
            }

            /**
             * Uses the first ImageIO reader that recognises the stream and reads the width and
             * height of image 0. Returns null when no reader recognises the file or reading fails.
             */
            private static Dimension getImageDimension(File resourceFile) {
                try (ImageInputStream in = ImageIO.createImageInputStream(resourceFile)) {
                    final Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                    if (!readers.hasNext()) {
                        return null;
                    }

                    final ImageReader reader = readers.next();
                    try {
                        reader.setInput(in);
                        return new Dimension(reader.getWidth(0), reader.getHeight(0));
                    } finally {
                        // The reader is disposed in finally, and the stream closes through
                        // try-with-resources.
                        reader.dispose();
                    }
                } catch (IOException e) {
                    IVRMiscTabController.LOG.warn(
                            "Failed to read icon dimensions from file: " + resourceFile.getAbsolutePath(), e
                    );
                }

                return null;
            }

            /**
             * Requires an exact square match: for a size of 48, only 48x48 passes, while 48x47 or
             * 64x64 fail, and a null dimension (an unreadable image) also fails.
             */
            private static boolean isValidDimension(Dimension imageDimension, IconSize iconSize) {
                if (imageDimension != null) {
                    int width = (int)imageDimension.getWidth();
                    int height = (int)imageDimension.getHeight();

                    return width == iconSize.getSize() && height == iconSize.getSize();
                }

                return false;
            }
        }


        private static class IconExtensionValidator implements FileValidator {

            private final FileNameExtensionFilter extensionFilterImpl;

            private IconExtensionValidator(FileNameExtensionFilter extensionFilterImpl) {
                this.extensionFilterImpl = extensionFilterImpl;
            }

            public static IconExtensionValidator create(String... extensions) {
                // The description string is used only inside this object; matching uses the
                // extensions, which FileNameExtensionFilter compares case-insensitively, and it
                // also accepts directories.
                return new IconExtensionValidator(new FileNameExtensionFilter("FileExtensionFilter", extensions));
            }

            @Override
            public boolean validate(File file) {
                return extensionFilterImpl.accept(file);
            }

            @Override
            public String getLocalizedErrorMessage() {
                // The extensions are wrapped in a list so that the message shows them in list
                // form.
                return MessageFormat.format(
                        Strings.TEXT_ERROR_ICON_FILE_EXTENSION_NOT_SUPPORTED,
                        Arrays.asList(extensionFilterImpl.getExtensions())
                );
            }
        }

        /**
         * Singleton that rejects paths that do not exist, such as a name typed into the chooser.
         */
        private static enum IconFileExistsValidator implements FileValidator {
            INSTANCE;

            public static FileValidator create() {
                return INSTANCE;
            }

            @Override
            public boolean validate(File file) {
                return file.exists();
            }

            @Override
            public String getLocalizedErrorMessage() {
                return Strings.TEXT_ERROR_ICON_FILE_NOT_FOUND;
            }
        }

        /**
         * Contract for checks on a chosen file: validate returns true to accept, and
         * getLocalizedErrorMessage gives the text shown when the file is rejected.
         */
        private static interface FileValidator {
            boolean validate(File file);

            String getLocalizedErrorMessage();
        }
    }

}
