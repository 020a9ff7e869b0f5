/*
 * Opens a dialog for adding or editing one schedule period of a campaign strategy and reports the
 * result through a Callback. createAndShowDialog gives WindowSingletonManager an id for the
 * window, plus a handler that builds a SchedulePeriodDialog around a CampaignStrategyPeriodModel
 * when asked. The dialog's two spinners write into that model as they change. One holds a start
 * day from 1 to 365, stored as a millisecond offset, and the other a redial interval of up to
 * seven days. On save the callback first checks the old and new period, then receives the new one.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CampaignStrategyPeriod;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.AbstactFive9Dialog;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CampaignStrategyPeriodDialog {

    private static final String TEXT_NEW_STRATEGY_SCHEDULE_ITEM = "NEW STRATEGY SCHEDULE ITEM";

    public static void createAndShowDialog(final Dialog parent, final CampaignStrategyPeriod value, final Callback callback) {
        String id;
        // Every new item shares one fixed id. An existing period is keyed by its start time and
        // timeout, e.g. start 86400000 and timeout 3600000 give "86400000_3600000".
        if (value == null) {
            id = TEXT_NEW_STRATEGY_SCHEDULE_ITEM;
        } else {
            id = value.getStartTime() + "_" + value.getTimeout();
        }

        WindowSingletonManager.getInstance().show(id, new AbstractWindowHandler() {

            // The model is built inside create, so a new period takes its defaults from
            // CampaignStrategyPeriodModel.
            public Window create() {
                CampaignStrategyPeriodModel model = new CampaignStrategyPeriodModel(value);

                String title = model.isNewValue() ? Strings.CAPTION_NEW_STRATEGY_SCHEDULE
                        : Strings.CAPTION_STRATEGY_SCHEDULE;

                return new SchedulePeriodDialog(parent, title, callback, model);
            }
        });

    }

    private final static class SchedulePeriodDialog extends AbstactFive9Dialog {

        private final CampaignStrategyPeriodDialog.Callback callback;
        private final CampaignStrategyPeriodModel model;
        private static final long serialVersionUID = 1L;
        private static final long DEFAULT_REDIAL_EVERY = 0L;
        /**
         * Bounds of the start-day spinner, counted in days.
         */
        private static final int MIN_START_FROM_DAY = 1;
        private static final int MAX_START_FROM_DAY = 365;

        SchedulePeriodDialog(final Dialog parent, String title, CampaignStrategyPeriodDialog.Callback callback, final CampaignStrategyPeriodModel model) {
            // createPanel has to be static to be callable inside the super call. It uses the model
            // argument because the model field is not yet assigned at that point.
            super(parent, title, createPanel(model));
            this.callback = callback;
            this.model = model;

            setResizable(false);
            setModal(true);
        }

        @Override
        protected boolean doSave() {
            // A rejected value shows a start-day error and returns false without calling
            // updateValue. An accepted value is passed on and true is returned.
            boolean result = callback.checkValue(model.getOldValue(), model.getValue());
            if (!result) {
                UIUtils.showErrorMessage(getParent(), Messages.ERR_WRONG_START_FROM_DAY);
            } else {
                callback.updateValue(model.getValue());
            }
            return result;
        }

        protected static JPanel createPanel(final CampaignStrategyPeriodModel model) {
            JPanel panel = new JPanel(new GridBagLayout());

            final GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.LINE_START;
            c.insets = UIConstants.FIRST_INSETS;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.RELATIVE;


            // label for days with numeric spinner
            c.weightx = 0.0;
            panel.add(new JLabel(Translator.label(Strings.TEXT_START_FROM_DAY)), c);

            c.weightx = 1.0;
            c.gridwidth = GridBagConstraints.REMAINDER;
            final JSpinner startFromDaySpinner = UIUtils.createIntegerSpinner(MIN_START_FROM_DAY, MAX_START_FROM_DAY);
            UIUtils.setSpinnerEditable(startFromDaySpinner, true /* editable */);
            UIUtils.setSpinnerAllowsInvalidInput(startFromDaySpinner, false /* allowInvalidInput */);
            startFromDaySpinner.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    // store the day as a start offset in milliseconds
                    Integer integerValue = (Integer) startFromDaySpinner.getValue();
                    // Day N becomes an offset of N - 1 days in milliseconds, so day 1 is 0 and day
                    // 3 is 2 * 86400000 = 172800000.
                    model.setStartFromDay((integerValue.longValue() - 1) * 1000L * 60 * 60 * 24L);
                }
            });
            panel.add(startFromDaySpinner, c);


            // label for redial interval with date spinner
            c.gridwidth = GridBagConstraints.RELATIVE;
            c.weightx = 0.0;
            panel.add(new JLabel(Translator.label(Strings.TEXT_REDIAL_EVERY)), c);

            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1.0;
            // The range is 0 to 1000 * 3600 * 24 * 7 = 604800000 ms, which is seven days. The
            // default of 0 is replaced below by the model's value.
            final JSpinner redialEverySpinner = UIUtils.createDHMSpinner(new Date(DEFAULT_REDIAL_EVERY), new Date(0), new Date(1000L * 3600 * 24 * 7));
            UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(redialEverySpinner, Calendar.MINUTE);
            redialEverySpinner.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    SpinnerDateModel spinnerModel = (SpinnerDateModel) redialEverySpinner.getModel();
                    // The Date's millisecond value is stored as the period's timeout.
                    model.setRedialEvery(spinnerModel.getDate().getTime());
                }
            });
            panel.add(redialEverySpinner, c);


            // set initial values;
            startFromDaySpinner.getModel().setValue((int)( 1L + model.getStartFromDay() / (1000L * 60 * 60 * 24L)));
            // These initial values, like the start day set just before, are applied after the
            // change listeners are attached, so any change they cause is pushed back into the
            // model. The day shown is 1 + startTime / 86400000 with integer division, e.g. the
            // new-period default of 600000 ms shows as day 1.
            redialEverySpinner.setValue(new Date(model.getRedialEvery()));


            return panel;
        }

    }

    /**
     * checkValue receives the original period (null when adding) and the edited one. updateValue
     * gets the edited period only after checkValue has returned true.
     */
    public static interface Callback {

        boolean checkValue(final CampaignStrategyPeriod oldValue, final CampaignStrategyPeriod newValue);

        void updateValue(CampaignStrategyPeriod value);
    }
}
