/*
 * Builds and runs a Swing tab for per-media-type settings: a grid of icon labels, enable
 * checkboxes, max-allowed spinners and routing (ACD) controls, with one column per media type laid
 * out in createPanel. The constructor fills the component arrays and per-type control lists while
 * building the panel, then update()/init() copies MediaModel state into the widgets, and only
 * afterwards are the widget listeners attached that write user edits back to the model. The
 * extents-flag and tenant-feature listeners re-run update() after subscribe() registers them. SPI
 * media support decides which columns are shown.
 */
package com.syratec.cc.ui.admin.scc;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.notificator.ExtentsFlagsListener;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.TenantFeatureListener;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.MediaType;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * SCC media controller.
 */
public class MediaController extends AbstractTabController<MediaModel> {
    /**
     * Minimum preferred width given to each header icon label by createMediaIcon, so every media
     * column is at least 65 pixels wide.
     */
    private static final int COLUMN_WIDTH = 65;
    /**
     * Indexed by type.getId() and filled by createPanel; subscribeInternalListeners dereferences
     * the entry for every MediaType value, so the panel must be built first.
     */
    private final JCheckBox[] mediaPermissions = new JCheckBox[MediaType.size()];
    /*MediaType.VIDEO actually contains Label*/
    private final JComponent[] acdPermissions = new JComponent[MediaType.size()];
    /**
     * One spinner per media type; init writes model values into it and its change listener writes
     * edits back.
     */
    private final JSpinner[] mediaMaxAllowed = new JSpinner[MediaType.size()];
    /**
     * Colored icons and their grayscale counterparts, both stored per type by createMediaIcon;
     * updateIcons chooses between them by the enabled flag.
     */
    private final EnumMap<MediaType, ImageIcon> mediaTypeIcons = new EnumMap<MediaType, ImageIcon>(MediaType.class);
    private final EnumMap<MediaType, ImageIcon> mediaTypeGrayedIcons = new EnumMap<MediaType, ImageIcon>(MediaType.class);
    /**
     * Extra components of a column, here the header icon labels, that are hidden with the column
     * and get their icon swapped; the lists are created in the constructor before createPanel adds
     * to them.
     */
    private final EnumMap<MediaType, Collection<JComponent>> mediaTypeControls = new EnumMap<MediaType, Collection<JComponent>>(MediaType.class);

    /**
     * MessageFormat pattern where {0} is a font size in percent and {1} is the text, used by
     * toHtml.
     */
    private static final String TMPL = "<html><p style=\"font-size:{0}%\">{1}</p></html>";

    /**
     * Assigned in createPanel and read by updateMediaRoutingLabelVisibility, so init must not run
     * before the panel exists.
     */
    private JLabel lbRouting;//label of the 'Routing:' row

    /**
     * Both flag notifications trigger a full re-read, because media visibility depends on SPI
     * state that these flags can change.
     */
    private final ExtentsFlagsListener extentsFlagsListener = new ExtentsFlagsListener() {
        @Override
        public void onExtentsFlagsChanged() {
            update();
        }

        @Override
        public void onVirtualExtentsFlagsChanged() {
            update();
        }
    };

    /**
     * The new feature set is ignored; update re-queries the SPI and the model instead.
     */
    private final TenantFeatureListener tenantFeatureListener = new TenantFeatureListener() {
        @Override
        public void onChanged(Set<TenantFeature> newTenantFeatures) {
            update();
        }
    };


    /**
     * Order matters: lists exist before createMediaIcon fills them, the panel exists before init
     * reads the arrays and lbRouting, and listeners are added after the first update so filling
     * the spinners does not write back to the model.
     */
    public MediaController(MediaModel model) {
        super(Strings.CAPTION_MEDIA_TAB, model);
        for (final MediaType mediaType : MediaType.values()) {
            mediaTypeControls.put(mediaType, new ArrayList<JComponent>());
        }
        setPanel(createPanel());
        update();
        subscribeInternalListeners();
    }

    /**
     * Visibility is set before values for each type; the routing label is decided last because it
     * reads the final visibility of all ACD checkboxes.
     */
    private void init() {
        for (MediaType type : MediaType.values())
        {
            checkMediaVisibility(type);
            initMedia(type);
        }

        updateMediaRoutingLabelVisibility();
    }

    /**
     * The label shows only if at least one ACD entry is a visible JCheckBox; the VIDEO JLabel
     * placeholder and the missing VOICE entry never count. If only VOICE and VIDEO can be
     * processed, the label is hidden.
     */
    private void updateMediaRoutingLabelVisibility ()
    {
        boolean visible = false;

        for (MediaType type : MediaType.values())
        {
            JComponent cmp = acdPermissions[type.getId()];

            if (cmp instanceof JCheckBox)
            {
                if (((JCheckBox) cmp).isVisible())
                {
                    visible = true;
                    break;
                }
            }
        }

        lbRouting.setVisible(visible);
    }

    /**
     * The SPI answer applies to the whole column: enable checkbox, ACD entry, spinner and icon
     * label; null entries such as the VOICE ACD slot are skipped by setComponentVisibility.
     */
    private void checkMediaVisibility(MediaType type) {
        boolean canProcessMedia = CCAdministratorSPIImpl.getInstance().canProcessMedia(type);

        setComponentVisibility(mediaPermissions[type.getId()], canProcessMedia);
        setComponentVisibility(acdPermissions[type.getId()], canProcessMedia);
        setComponentVisibility(mediaMaxAllowed[type.getId()], canProcessMedia);

        for (JComponent component : mediaTypeControls.get(type)) {
            setComponentVisibility(component, canProcessMedia);
        }
    }

    private static void setComponentVisibility(JComponent c, boolean visible) {
        if (c != null) {
            c.setVisible(visible);
        }
    }

    /**
     * Chat counts as restricted only while video is enabled in the model and the SPI can process
     * video; then its max is shown as 1 and its spinner is read-only.
     */
    private boolean isRestrictedChat(MediaType type) {
        return type == MediaType.CHAT && getModel().isMediaEnabled(MediaType.VIDEO) && CCAdministratorSPIImpl.getInstance().canProcessMedia(MediaType.VIDEO);
    }

    /**
     * The ACD checkbox is enabled only while its media is enabled, matching MediaModel, which
     * ignores setMediaAcdMode for disabled media.
     */
    private void initMedia(MediaType type) {
        boolean mediaEnabled = getModel().isMediaEnabled(type);

        mediaPermissions[type.getId()].setSelected(mediaEnabled);
        JComponent acdCheck = acdPermissions[type.getId()];
        if (acdCheck instanceof JCheckBox) {
            ((JCheckBox) acdCheck).setSelected(getModel().isMediaInAcdMode(type));
            acdCheck.setEnabled(mediaEnabled);
        }
        JSpinner spinner = mediaMaxAllowed[type.getId()];
        if (spinner != null) {
            /* 
            #1: chat max allowed is fixed to 1 when video is enabled

            #2: restricted chat max allowed is read-only
            
            #3: VOICE and VIDEO are read-only
            */
            spinner.setValue((isRestrictedChat(type)) ? Integer.valueOf(1) : getModel().getMaxAllowed(type));  // #1
            spinner.setEnabled((type != MediaType.VOICE && type != MediaType.VIDEO && !isRestrictedChat(type)) ? mediaEnabled : false);   // #2, #3
        }
        updateIcons(type, mediaEnabled);
    }

    /**
     * Only JLabels that already carry an icon are swapped, so icon-less placeholder labels stay
     * unchanged.
     */
    void updateIcons(MediaType type, boolean mediaEnabled) {
        for (JComponent component : mediaTypeControls.get(type)) {
            if (component instanceof JLabel && ((ImageIcon) ((JLabel) component).getIcon()) != null) {
                ((JLabel) component).setIcon(mediaEnabled ? mediaTypeIcons.get(type) : mediaTypeGrayedIcons.get(type));
            }
        }
    }

    // Paints the icon over the given background and converts the result to grayscale
    private static ImageIcon getGray(Icon icon, Color background) {

        // createCompatibleImage(w, h) gives an opaque image, so filling the background first gives
        // transparent icon pixels the panel color before the conversion to gray.
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        GraphicsEnvironment ge =
                GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();
        BufferedImage image = gc.createCompatibleImage(w, h);
        Graphics2D g2d = image.createGraphics();

        g2d.setPaint(background);
        g2d.fillRect(0, 0, w, h);
        icon.paintIcon(null, g2d, 0, 0);

        BufferedImage gray = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        ColorConvertOp op =
                new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
        op.filter(image, gray);
        g2d.dispose();
        return new ImageIcon(gray);
    }

    /**
     * Wires each media column to the model; the enable checkbox, spinner and ACD checkbox of each
     * type must already exist.
     */
    private void subscribeInternalListeners() {
        for (final MediaType type : MediaType.values()) {
            final JCheckBox checkBox = mediaPermissions[type.getId()];
            checkBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Unchecking makes MediaModel reset that type's max to its default and turn
                    // ACD mode off, before the spinner and ACD control are disabled here.
                    boolean mediaEnabled = checkBox.isSelected();
                    getModel().setMediaEnabled(type, mediaEnabled);
                    // Same enable rule as in initMedia, recomputed because the enabled flag just
                    // changed.
                    mediaMaxAllowed[type.getId()].setEnabled((type != MediaType.VOICE && type != MediaType.VIDEO && !isRestrictedChat(type)) ? mediaEnabled : false);  // #3, #2

                    JComponent acdPermission = acdPermissions[type.getId()];
                    if (acdPermission != null) {
                        acdPermission.setEnabled(mediaEnabled);
                    }

                    // When video is enabled, chat max allowed is set to 1
                    if (type == MediaType.VIDEO && mediaEnabled) {
                        // MediaModel ignores this when CHAT is disabled, so chat keeps its stored
                        // value in that case.
                        getModel().setMaxAllowed(MediaType.CHAT, 1);
                    }
                    if (type == MediaType.VIDEO) {
                        // The chat column is refreshed on every video toggle because its
                        // restricted state depends on video; after video is disabled the chat
                        // spinner becomes editable again with the stored value.
                        initMedia(MediaType.CHAT);
                    }
                    updateIcons(type, mediaEnabled);
                }
            });
            final JSpinner spinner = mediaMaxAllowed[type.getId()];
            spinner.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent event) {
                    // Fires for user edits and for setValue calls in init; MediaModel drops the
                    // value while the media is disabled.
                    getModel().setMaxAllowed(type, (Integer) spinner.getValue());
                }
            });
            JComponent acdPermission = acdPermissions[type.getId()];
            // Only real checkboxes get a listener; the VIDEO JLabel and the empty VOICE slot are
            // skipped.
            if (acdPermission instanceof JCheckBox) {
                ((JCheckBox) acdPermission).addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        // MediaModel ignores the change unless the media is enabled.
                        getModel().setMediaAcdMode(type, ((JCheckBox) acdPermission).isSelected());
                    }
                });
            }
        }
    }

    /**
     * A full re-read of visibility and values from the SPI and the model.
     */
    @Override
    protected void update() {
        init();
    }

    /**
     * Builds a GridBagLayout grid whose first column holds row labels, followed by VOICE, VIDEO,
     * CHAT, SOCIAL, EMAIL and CASE in that add order; each row ends with a REMAINDER label that
     * absorbs the extra width.
     */
    private JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // the header panel
        c.anchor = GridBagConstraints.LINE_START;
        // The header spans the whole row and stretches horizontally.
        c.insets = UIConstants.FIRST_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        panel.add(createHeaderPanel(), c);

        // icons
        c.insets = UIConstants.SMALL_INSETS;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        // Empty cell in the label column, so the icons line up with the control columns below.
        panel.add(new JLabel(), c);
        panel.add(createMediaIcon(MediaType.VOICE, "resources/images/currentcall.png", Strings.TEXT_MEDIA_VOICE), c);
        panel.add(createMediaIcon(MediaType.VIDEO, "resources/images/video.png", Strings.TEXT_MEDIA_VIDEO), c);
        panel.add(createMediaIcon(MediaType.CHAT, "resources/images/scc_chat.png", Strings.TEXT_MEDIA_CHAT), c);
        panel.add(createMediaIcon(MediaType.SOCIAL, "resources/images/social.png", Strings.TEXT_MEDIA_SOCIAL), c);
        panel.add(createMediaIcon(MediaType.EMAIL, "resources/images/email.png", Strings.TEXT_MEDIA_EMAIL), c);
        // CASE reuses the email image but gets its own entries in both icon maps.
        panel.add(createMediaIcon(MediaType.CASE, "resources/images/email.png", Strings.TEXT_MEDIA_CASE), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JLabel(), c);

        /*
         * ENABLE MEDIA
         */
        c.insets = UIConstants.INSETS;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        JLabel lbEnableMedia = new JLabel(Strings.TEXT_ENABLE_MEDIA);
        panel.add(lbEnableMedia, c);
        c.anchor = GridBagConstraints.CENTER;
        panel.add(createMediaCheckbox(MediaType.VOICE), c);
        panel.add(createMediaCheckbox(MediaType.VIDEO), c);
        panel.add(createMediaCheckbox(MediaType.CHAT), c);
        panel.add(createMediaCheckbox(MediaType.SOCIAL), c);
        panel.add(createMediaCheckbox(MediaType.EMAIL), c);
        panel.add(createMediaCheckbox(MediaType.CASE), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Ends the row; without a REMAINDER component the next row would continue on this line.
        panel.add(new JLabel(), c);

        c.anchor = GridBagConstraints.LINE_START;

        /*
         * insert line
         */
        insertLine(panel, c);

        /*
         * MAX ALLOWED
         */
        c.gridwidth = 1;
        c.weightx = 0;
        JLabel lbMaxAllowed = new JLabel(Strings.TEXT_MAX_ALLOWED);
        panel.add(lbMaxAllowed, c);
        c.anchor = GridBagConstraints.CENTER;
        panel.add(createMaxAllowedSpinner(MediaType.VOICE), c);
        panel.add(createMaxAllowedSpinner(MediaType.VIDEO), c);
        panel.add(createMaxAllowedSpinner(MediaType.CHAT), c);
        panel.add(createMaxAllowedSpinner(MediaType.SOCIAL), c);
        panel.add(createMaxAllowedSpinner(MediaType.EMAIL), c);
        panel.add(createMaxAllowedSpinner(MediaType.CASE), c);

        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JLabel(), c);


        /*
         * insert line
         */
        insertLine(panel, c);

        /*
         * TENANT MEDIA ROUTING
         */

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        lbRouting = new JLabel(Strings.TEXT_MEDIA_ROUTING);
        panel.add(lbRouting, c);
        c.anchor = GridBagConstraints.LINE_END;
        // Placeholder in the VOICE column, which has no routing control, keeping VIDEO through
        // CASE aligned.
        panel.add(new JLabel(), c);
        c.anchor = GridBagConstraints.CENTER;
        // VIDEO gets a plain label instead of a checkbox, so its routing column is empty and not
        // editable.
        panel.add(createAcdEmptyItem(MediaType.VIDEO), c);
        panel.add(createAcdCheckbox(MediaType.CHAT), c);
        panel.add(createAcdCheckbox(MediaType.SOCIAL), c);
        panel.add(createAcdCheckbox(MediaType.EMAIL), c);
        panel.add(createAcdCheckbox(MediaType.CASE), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JLabel(), c);

        /*
         * filler taking the remaining space
         */
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Takes all leftover space in both directions, keeping the grid at the top left.
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        panel.add(new JLabel(), c);

        return panel;
    }

    private static JPanel createHeaderPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.LINE_START;

        // use default text insets for the header label
        c.insets = (Insets) UIConstants.INSETS.clone();
        // The shared insets are cloned before the left inset is zeroed, so UIConstants.INSETS
        // stays unchanged.
        c.insets.left = 0;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.gridwidth = 1;
        panel.add(new JLabel(toHtml(Strings.TEXT_MEDIA, 120)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;

        panel.add(UIUtils.createLinePane(), c);

        return panel;
    }

    /**
     * Raises only the preferred width and keeps the height. A 40x20 preferred size with a minimum
     * of 65 becomes 65x20, and the same size is set as the minimum so the layout cannot shrink it
     * below that.
     */
    private static void setMinimumWidth(Component component, int minPreferredWidth) {
        Dimension preferredSize = component.getPreferredSize();
        preferredSize.width = Math.max(preferredSize.width, minPreferredWidth);
        component.setPreferredSize(preferredSize);
        component.setMinimumSize(preferredSize);
    }

    /**
     * Runs during createPanel before the first update, so it reads the model to pick the starting
     * icon; the gray version is computed once against the look-and-feel panel background.
     */
    private JLabel createMediaIcon(MediaType type, String iconPath, String mediaName) {
        boolean mediaEnabled = getModel().isMediaEnabled(type);

        ImageIcon icon = CCImageCache.getSingleton().getIcon(iconPath);
        mediaTypeIcons.put(type, icon);
        mediaTypeGrayedIcons.put(type, getGray(icon, UIManager.getLookAndFeelDefaults().getColor("Panel.background")));

        final JLabel label = new JLabel(mediaName, mediaEnabled ? mediaTypeIcons.get(type) : mediaTypeGrayedIcons.get(type), JLabel.CENTER);
        label.setHorizontalTextPosition(JLabel.CENTER);
        label.setVerticalTextPosition(JLabel.BOTTOM);

        setMinimumWidth(label, COLUMN_WIDTH);
        mediaTypeControls.get(type).add(label);

        return label;
    }

    private JSpinner createMaxAllowedSpinner(MediaType type) {
        // Allows 1 to 250 in steps of 1, starting at 1; init replaces the start value with the
        // model's value.
        SpinnerModel model = new SpinnerNumberModel(1, 1, 250, 1);
        final JSpinner spinner = new JSpinner(model);
        UIUtils.setSpinnerEditable(spinner, true);
        setMinimumWidth(spinner, 50);
        mediaMaxAllowed[type.getId()] = spinner;
        return mediaMaxAllowed[type.getId()];
    }

    private JCheckBox createMediaCheckbox(MediaType type) {
        mediaPermissions[type.getId()] = new JCheckBox();
        return mediaPermissions[type.getId()];
    }

    private JComponent createAcdCheckbox(MediaType type) {
        acdPermissions[type.getId()] = new JCheckBox();
        return acdPermissions[type.getId()];
    }

    private JComponent createAcdEmptyItem(MediaType type) {
        acdPermissions[type.getId()] = new JLabel();
        return acdPermissions[type.getId()];
    }



    /**
     * Adds an empty cell in the label column, a separator spanning 7 columns and a REMAINDER
     * filler, then restores the caller's insets. It leaves fill HORIZONTAL, weightx 1 and
     * gridwidth REMAINDER, so callers reset gridwidth and weightx themselves.
     */
    private static JSeparator insertLine(JPanel panel, GridBagConstraints c) {
        Insets savedInsets = c.insets;
        c.insets = new Insets(0, 0, 0, 0);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.gridwidth = 1;
        panel.add(new JLabel(), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 7;
        JSeparator result = new JSeparator();
        panel.add(result, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JLabel(), c);
        c.insets = savedInsets;

        return result;
    }

    /**
     * Returns an empty array.
     */
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    /**
     * size.toString() passes the number as text, so MessageFormat does not format it.
     * toHtml("Media", 120) gives <html><p style="font-size:120%">Media</p></html>.
     */
    private static String toHtml(String text, Integer size) {
        return MessageFormat.format(TMPL, size.toString(), text);
    }


    /**
     * Registers both notification listeners so that external flag or feature changes re-run update
     * while the tab is subscribed.
     */
    @Override
    public void subscribe() {
        Notificator.getExtentsFlagListeners().addListener(extentsFlagsListener);
        Notificator.getTenantFeatureListeners().addListener(tenantFeatureListener);
    }

    @Override
    public void unsubscribe() {
        Notificator.getTenantFeatureListeners().removeListener(tenantFeatureListener);
        Notificator.getExtentsFlagListeners().removeListener(extentsFlagsListener);
    }
}
