/*
 * Supplies Swing icons for IVR script states, using a default icon and optional icons for each
 * type. The builder collects icon suppliers in an EnumMap, and build wraps them in a provider that
 * calls a supplier on every request. getCachedIcon makes suppliers that read the shared image
 * cache.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.helper.Supplier;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Provider for icons depends on type
 */
public interface IvrScriptIconProvider {

    Icon getDefaultIcon();

    Icon getIconFor(IconType iconType);

    enum IconType {
        LOCKED,
        READ_PERMISSION,
        WRITE_PERMISSION,
        RESTRICTED_PERMISSION,
    }

    class Builder {
        private final Supplier<Icon> defaultIconSupplier;
        private final Map<IconType, Supplier<Icon>> typeToIconSupplier;

        private Builder(Supplier<Icon> defaultIconSupplier) {
            this.defaultIconSupplier = defaultIconSupplier;
            this.typeToIconSupplier = new EnumMap<>(IconType.class);
        }

        public static Builder withDefaultIcon (Supplier<Icon> defaultIconSupplier) {
            return new Builder(defaultIconSupplier);
        }

        /**
         * A second call for the same type replaces the earlier supplier.
         */
        public Builder with(IconType type, Supplier<Icon> iconSupplier) {
            typeToIconSupplier.put(type, iconSupplier);
            return this;
        }

        public IvrScriptIconProvider build() {
            // The provider reads the builder's own map, so with calls made after build still
            // change its answers.
            return new IvrScriptIconProvider() {
                @Override
                public Icon getDefaultIcon() {
                    return defaultIconSupplier.get();
                }

                @Override
                public Icon getIconFor(IconType iconType) {
                    Supplier<Icon> iconSupplier = typeToIconSupplier.get(iconType);
                    // A type with no registered supplier falls back to the default icon.
                    return iconSupplier != null ? iconSupplier.get() : getDefaultIcon();
                }
            };
        }

        /**
         * The cache lookup happens at each get call, not when the supplier is created.
         */
        public static Supplier<Icon> getCachedIcon(final String iconPath) {
            return new Supplier<Icon>() {
                @Override
                public Icon get() {
                    return CCImageCache.getSingleton().getIcon(iconPath);
                }
            };
        }

    }
}
