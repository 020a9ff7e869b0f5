/*
 * Builds a view model that derives dialing-mode UI choices from one settings flag. Whether the
 * extended strategy is enabled decides both whether it can be managed and which text the redial
 * timeout label shows. getViewModel rejects null settings and wraps the rest.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.ui.i18n.admin.Strings;

class DialingModeViewUtils {
    private DialingModeViewUtils() {
    }

    static DialingModeViewModel getViewModel(final DialingModeSettings dialingModeSettings) {
        // Null is rejected here, so the view model's methods can call the settings without checks.
        if (dialingModeSettings == null) {
            throw new IllegalArgumentException("Naught dialingModeSettings");
        }
        return new DialingModeViewModelImpl(dialingModeSettings);
    }

    public interface DialingModeSettings {
        boolean isExtendedStrategyEnabled();
    }

    public interface DialingModeViewModel {
        boolean canManageExtendedStrategy();

        String getRedialTimeoutLabelText();
    }

    private static class DialingModeViewModelImpl implements DialingModeViewModel {
        private final DialingModeSettings dialingModeSettings;

        private DialingModeViewModelImpl(final DialingModeSettings dialingModeSettings) {
            this.dialingModeSettings = dialingModeSettings;
        }

        @Override
        public boolean canManageExtendedStrategy() {
            // The flag is read on each call, so answers follow later changes in the settings.
            return dialingModeSettings.isExtendedStrategyEnabled();
        }

        @Override
        public String getRedialTimeoutLabelText() {
            // Enabled gives the text for the minimum time before redialing ASAP records; disabled
            // gives the CRM redial number timeout text.
            return dialingModeSettings.isExtendedStrategyEnabled() ?
                    Strings.TEXT_MIN_DURATION_BEFORE_REDIALING_ASAP_RECORDS :
                    Strings.TEXT_CRM_REDIAL_NUMBER_TIMEOUT;
        }
    }
}
