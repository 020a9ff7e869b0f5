package com.syratec.cc.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.UserTimeZone;
import com.syratec.inf.interfaces.UserTimeZone.UserTimeZoneSource;
import com.syratec.ui.UIUtils;

/**
 * Helpers of the desktop client: error display, the client's time zone, unchecked casts of
 * collections, and small component factories.
 */
public final class Utils {

    /**
     * The three bytes of the UTF-8 byte order mark, which the two byte-array helpers prepend and
     * strip.
     */
    private static final byte[] UTF8_BOM = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

    /**
     * Volatile, so a zone set on one thread is seen by readers on others; it holds the JVM default
     * until initUITimeZone is called.
     */
    private static volatile TimeZone uiTimeZone = TimeZone.getDefault();

    private Utils() {
    }

    /** Shows the error of an operation; the message comes from {@link ExceptionsTranslator}. */
    public static void displayError(Component parent, String operation, Throwable error, boolean modal) {
        UIUtils.displayError(parent, operation, ExceptionsTranslator.translate(error), modal);
    }

    /** As {@link #displayError(Component, String, Throwable, boolean)}, optionally brought to the front. */
    public static void displayError(Component parent, String operation, Throwable error, boolean modal, boolean toFront) {
        UIUtils.displayError(parent, operation, getExceptionDescription(error), modal, toFront);
    }

    /** A text that describes the error to the user. */
    public static String getExceptionDescription(Throwable error) {
        return ExceptionsTranslator.translate(error).getMessage();
    }

    public static void swingInvokeLater(Runnable task) {
        UIUtils.swingInvokeLater(task);
    }

    /** Makes the given zone the client's time zone: dates and times are shown in it. */
    public static void initUITimeZone(TimeZone timeZone) {
        uiTimeZone = timeZone;
        // This changes the zone of the whole JVM, so every formatter later created without an
        // explicit zone also uses this one.
        TimeZone.setDefault(timeZone);
    }

    public static TimeZone getUITimeZone() {
        return uiTimeZone;
    }

    /** Tells in which time zone the client shows dates and times. */
    public static String getTimeZoneToolTipText() {
        return MessageFormat.format(Strings.TEXT_TIMES_SHOWN_IN_ZONE, UIUtils.getTimeZoneString(uiTimeZone));
    }

    /** The text in UTF-8, preceded by the byte order mark. */
    public static byte[] getUtf8BytesWithBOM(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The copy pads with zeros after the mark, and the arraycopy fills them; "ab" gives 5
        // bytes: the 3 of the mark, then 0x61 0x62.
        byte[] result = Arrays.copyOf(UTF8_BOM, UTF8_BOM.length + bytes.length);
        System.arraycopy(bytes, 0, result, UTF8_BOM.length, bytes.length);
        return result;
    }

    /** The UTF-8 text of the bytes, without a leading byte order mark. */
    public static String createStringFromUtf8BytesWithBOM(byte[] bytes) {
        // The length test guards the reads of indexes 1 and 2. Shorter arrays, or ones without the
        // mark, decode from index 0, and an empty array gives "".
        int start = bytes.length >= UTF8_BOM.length && bytes[0] == UTF8_BOM[0] && bytes[1] == UTF8_BOM[1]
                && bytes[2] == UTF8_BOM[2] ? UTF8_BOM.length : 0;
        return new String(bytes, start, bytes.length - start, StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> castArray(Object[] array) {
        // The list is a new copy. The casts are unchecked, so an element of the wrong type fails
        // only where it is later used as T.
        List<T> result = new ArrayList<T>(array.length);
        for (Object o : array) {
            result.add((T) o);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> Collection<T> castCollection(Collection<?> collection) {
        // The same collection is returned, not a copy, so changes through either reference affect
        // both.
        return (Collection<T>) collection;
    }

    /** A label that shows a warning: red text with the warning icon. */
    public static JLabel createWarningLabel(String text) {
        JLabel label = new JLabel(text, CCImageCache.getSingleton().getIcon("resources/images/warn_small.png"),
                JLabel.LEADING);
        label.setForeground(Color.RED.darker());
        label.setFont(label.getFont().deriveFont(Font.PLAIN));
        return label;
    }

    /**
     * A combo box of user time zones: the domain's default zone, the system's zone, then each
     * zone that the JVM knows, by id.
     */
    public static JComboBox createCustomTimeZoneCombo() {
        List<UserTimeZone> zones = new ArrayList<UserTimeZone>();
        // DEFAULT and SYSTEM entries carry no id, and timeZoneText never reads one for them.
        zones.add(new UserTimeZone(UserTimeZoneSource.DEFAULT, null));
        zones.add(new UserTimeZone(UserTimeZoneSource.SYSTEM, null));
        String[] ids = TimeZone.getAvailableIDs();
        Arrays.sort(ids);
        for (String id : ids) {
            zones.add(new UserTimeZone(UserTimeZoneSource.CUSTOM, id));
        }
        JComboBox<UserTimeZone> combo = new JComboBox<UserTimeZone>(zones.toArray(new UserTimeZone[0]));
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, timeZoneText((UserTimeZone) value), index, isSelected,
                        cellHasFocus);
            }
        });
        return combo;
    }

    private static String timeZoneText(UserTimeZone zone) {
        // Swing renders the null value when nothing is selected, so this must give text instead of
        // throwing.
        if (zone == null || zone.getSource() == null) {
            return "";
        }
        switch (zone.getSource()) {
        case DEFAULT:
            return Strings.TEXT_DEFAULT;
        case SYSTEM:
            return Strings.TEXT_USER_TZ;
        default:
            return UIUtils.getTimeZoneString(TimeZone.getTimeZone(zone.getTimeZoneId()));
        }
    }
}
