/*
 * Each factory wraps a value or component in a PersistentItemBase whose loadValue and saveValue
 * read and write it under the item's key in a Preferences node. A key that was never stored leaves
 * each component as it is. ValueItem turns the stored string back into the class of its default
 * value and writes supported values as strings.
 */
package com.syratec.cc.ui;

import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Factories for persistent items: plain values (strings, numbers, booleans, enum constants) and
 * the state of common components (selected tab, divider location, check box, text, tool bar).
 */
public final class Persistency {

    private Persistency() {
    }

    /**
     * A value item; the default value's class decides how it is stored. Values of other classes
     * are kept for the run only.
     */
    public static <T> IPersistentItem<T> createPersistentItem(T defaultValue, String key) {
        return new ValueItem<T>(defaultValue, key);
    }

    public static IPersistentItem<JTabbedPane> createPersistentItem(JTabbedPane tabbedPane, String key) {
        return new PersistentItemBase<JTabbedPane>(tabbedPane, key) {
            @Override
            protected void loadValue(Preferences prefs) {
                // A stored index is used only if that tab still exists and is enabled; otherwise
                // the current selection stays.
                int index = prefs.getInt(getKey(), getValue().getSelectedIndex());
                if (index >= 0 && index < getValue().getTabCount() && getValue().isEnabledAt(index)) {
                    getValue().setSelectedIndex(index);
                }
            }

            @Override
            protected void saveValue(Preferences prefs) {
                prefs.putInt(getKey(), getValue().getSelectedIndex());
            }
        };
    }

    public static IPersistentItem<JSplitPane> createPersistentItem(JSplitPane splitPane, String key) {
        return new PersistentItemBase<JSplitPane>(splitPane, key) {
            @Override
            protected void loadValue(Preferences prefs) {
                // -1 marks a location that was never stored, and the divider is then left where it
                // is.
                int location = prefs.getInt(getKey(), -1);
                if (location >= 0) {
                    getValue().setDividerLocation(location);
                }
            }

            @Override
            protected void saveValue(Preferences prefs) {
                prefs.putInt(getKey(), getValue().getDividerLocation());
            }
        };
    }

    public static IPersistentItem<JCheckBox> createPersistentItem(JCheckBox checkBox, String key) {
        return new PersistentItemBase<JCheckBox>(checkBox, key) {
            @Override
            protected void loadValue(Preferences prefs) {
                getValue().setSelected(prefs.getBoolean(getKey(), getValue().isSelected()));
            }

            @Override
            protected void saveValue(Preferences prefs) {
                prefs.putBoolean(getKey(), getValue().isSelected());
            }
        };
    }

    public static IPersistentItem<JTextField> createPersistentItem(JTextField textField, String key) {
        return new PersistentItemBase<JTextField>(textField, key) {
            @Override
            protected void loadValue(Preferences prefs) {
                getValue().setText(prefs.get(getKey(), getValue().getText()));
            }

            @Override
            protected void saveValue(Preferences prefs) {
                prefs.put(getKey(), getValue().getText());
            }
        };
    }

    public static IPersistentItem<JToolBar> createPersistentItem(JToolBar toolBar, String key) {
        return new PersistentItemBase<JToolBar>(toolBar, key) {
            @Override
            protected void loadValue(Preferences prefs) {
                // This item uses two keys: the key plus ".visible" and the key plus
                // ".orientation".
                getValue().setVisible(prefs.getBoolean(getKey() + ".visible", getValue().isVisible()));
                getValue().setOrientation(prefs.getInt(getKey() + ".orientation", getValue().getOrientation()));
            }

            @Override
            protected void saveValue(Preferences prefs) {
                prefs.putBoolean(getKey() + ".visible", getValue().isVisible());
                prefs.putInt(getKey() + ".orientation", getValue().getOrientation());
            }
        };
    }

    private static final class ValueItem<T> extends PersistentItemBase<T> {
        private final Class<?> type;

        ValueItem(T defaultValue, String key) {
            super(defaultValue, key);
            // The class of the default decides the parsing, and a null default is treated as
            // String. Example: an Integer default of 5 gives Integer, so a stored "12" loads as
            // 12.
            this.type = defaultValue == null ? String.class : defaultValue.getClass();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected void loadValue(Preferences prefs) {
            // Values are stored as strings; with the key absent, the method returns and the value
            // set before stays.
            String stored = prefs.get(getKey(), null);
            if (stored == null) {
                return;
            }
            try {
                Object value;
                if (type == String.class) {
                    value = stored;
                } else if (type == Integer.class) {
                    value = Integer.valueOf(stored);
                } else if (type == Long.class) {
                    value = Long.valueOf(stored);
                } else if (type == Boolean.class) {
                    // Boolean parsing never throws: any text other than "true", in any case, loads
                    // as false.
                    value = Boolean.valueOf(stored);
                } else if (type == Double.class) {
                    value = Double.valueOf(stored);
                } else if (Enum.class.isAssignableFrom(type)) {
                    // An enum constant with a body has an anonymous subclass as its class, so the
                    // superclass is the enum to look the name up in.
                    Class<? extends Enum> enumType = type.isEnum() ? (Class<? extends Enum>) type
                            : (Class<? extends Enum>) type.getSuperclass();
                    // An unknown constant name throws IllegalArgumentException, and bad number
                    // text throws NumberFormatException, a subclass of it. Either way setValue is
                    // skipped.
                    value = Enum.valueOf(enumType, stored);
                } else {
                    // Other classes aren't parsed, so their value stays as set during the run.
                    return;
                }
                setValue((T) value);
            } catch (IllegalArgumentException e) {
                // a value written by another version: keep the default
            }
        }

        @Override
        protected void saveValue(Preferences prefs) {
            T value = getValue();
            if (value == null) {
                // A null value removes the key, so the next load keeps the default.
                prefs.remove(getKey());
            } else if (value instanceof Enum) {
                // Enums are written by name() rather than toString, to match the Enum.valueOf
                // lookup in loadValue.
                prefs.put(getKey(), ((Enum<?>) value).name());
            } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                prefs.put(getKey(), value.toString());
            }
        }
    }
}
