/*
 * Edits the visual channel settings of one schedule entry: whether the channel is on, which
 * transfer options (chat, email, callback, video) and customer feedback are chosen, the CSS theme
 * and id, and the X-Frame option with its URL. The constructor copies every one of these settings
 * from the entry and subscribes to extents-flag notifications; save writes them all back, but only
 * when the model is consistent. Each isXxxEnabled method combines the local channel switch with
 * the channel configuration to tell whether a control can be used, and each isXxxSelected method
 * requires both the flag and its enabled state. The model stays registered with Notificator until
 * removeListener is called.
 */
package com.syratec.cc.ui.ivr.schedule.parameters;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.cc.ui.admin.notificator.ExtentsFlagsListener;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.ivr.schedule.ScheduleEntryNoVivrOptionSelectedException;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.XFrameOption;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

public class VisualVccChannelModel extends AbstractDialogModel {

    private final ScheduleEntry entry;

    /**
     * Fixed at construction; it gates only isVideoEnabled.
     */
    private final boolean canProcessVideo;
    /**
     * Queried on each enabled check, so the configuration's current flags apply without reloading
     * the model.
     */
    private final IVRChannelConfig ivrChannelConfig;

    private boolean visualChannelEnabled;
    private boolean callback;
    private boolean chat;
    private boolean customerFeedback;
    private boolean email;
    private String cssTheme;
    private boolean xFrameOptions;
    private long cssId;
    private XFrameOption xFrameOption;
    private String xFrameOptionUrl;
    /**
     * A cached copy of the configuration's sentiment-feedback flag. Unlike the other configuration
     * checks, it is refreshed only by the listener below.
     */
    private boolean customerFeedbackEnabled;
    private boolean video;

    /**
     * On a change to the extents flags, the listener re-reads whether sentiment feedback is
     * allowed and notifies this model's listeners, so anything that observes the model sees the
     * new feedback state.
     */
    private final ExtentsFlagsListener extentsFlagsListener = new ExtentsFlagsListener() {
        @Override
        public void onExtentsFlagsChanged() {
            customerFeedbackEnabled = ivrChannelConfig.isSentimentFeedbackAllowed();
            notifyListeners();
        }

        @Override
        public void onVirtualExtentsFlagsChanged() {

        }
    };

    public VisualVccChannelModel(ScheduleEntry entry, boolean canProcessVideo, IVRChannelConfig ivrChannelConfig) {
        this.entry = entry;
        this.canProcessVideo = canProcessVideo;
        this.ivrChannelConfig = ivrChannelConfig;
        init();
    }

    private void init() {
        // Reads the feedback permission from the configuration; every other field comes from the
        // entry.
        customerFeedbackEnabled = ivrChannelConfig.isSentimentFeedbackAllowed();
        visualChannelEnabled = entry.isVisualChannelEnabled();
        chat = entry.isChatEnabled();
        callback = entry.isCallbackEnabled();
        email = entry.isEmailEnabled();
        video = entry.isVideoEnabled();
        cssTheme = entry.getCssTheme();
        cssId = entry.getCssId();
        customerFeedback = entry.isSentimentFeedbackEnabled();
        xFrameOptions = entry.isxFrameOptions();
        xFrameOption = entry.getxFrameOption();
        xFrameOptionUrl = entry.getxFrameOptionUrl();
        // Registration happens last, after all fields are filled, so a notification can never meet
        // a half-loaded model.
        Notificator.getExtentsFlagListeners().addListener(extentsFlagsListener);
    }

    public void removeListener() {
        Notificator.getExtentsFlagListeners().removeListener(extentsFlagsListener);
    }

    public void setVisualChannelEnabled(boolean visualChannelEnabled) {
        // Only this setter and the two X-Frame setters notify, and only on a real change. Every
        // enabled check depends on this field, and the X-Frame checks depend on the other two.
        if (this.visualChannelEnabled == visualChannelEnabled) {
            return;
        }
        this.visualChannelEnabled = visualChannelEnabled;
        notifyListeners();
    }

    public boolean isVisualChannelEnabled() {
        // The result is the local switch ANDed with the configuration. With the switch on but the
        // channel disabled in the configuration, this returns false while the field stays true,
        // and save still writes true.
        return visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled();
    }

    public boolean isCallback() {
        return callback;
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    public boolean isCallbackEnabled() {
        return visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled();
    }

    /**
     * @return the chat
     */
    public boolean isChat() {
        return chat;
    }

    /**
     * @param chat the chat to set
     */
    public void setChat(boolean chat) {
        this.chat = chat;
    }

    /**
     * @return the chat enabled
     */
    public boolean isChatEnabled() {
        // Chat also needs SCC chat to be allowed in the configuration.
        return visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled() &&
                ivrChannelConfig.isSccChatAllowed();
    }

    /**
     * @return the customer feedback
     */
    public boolean isCustomerFeedback() {
        return customerFeedback;
    }

    /**
     * @param customerFeedback the customer feedback to set
     */
    public void setCustomerFeedback(boolean customerFeedback) {
        this.customerFeedback = customerFeedback;
    }

    /**
     * @return the feedback enabled
     */
    public boolean isCustomerFeedbackEnabled() {
        // Uses the cached feedback flag instead of querying the configuration on each call.
        return customerFeedbackEnabled && visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled();
    }

    /**
     * @return the email
     */
    public boolean isEmail() {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(boolean email) {
        this.email = email;
    }

    /**
     * @return the email enabled
     */
    public boolean isEmailEnabled() {
        // Email also needs SCC email to be allowed in the configuration.
        return visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled()
                && ivrChannelConfig.isSccEmailAllowed();
    }

    /**
     * @return the video
     */
    public boolean isVideo() {
        return video;
    }

    /**
     * @param video the video to set
     */
    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * @return the video enabled
     */
    public boolean isVideoEnabled() {
        // Video also needs the canProcessVideo value given at construction.
        return visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled() && canProcessVideo;
    }

    public String getCssTheme() {
        return cssTheme;
    }

    public void setCssTheme(String cssTheme) {
        this.cssTheme = cssTheme;
    }

    public boolean isCssThemeEnabled() {
        return visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled();
    }

    public boolean isxFrameOptions() {
        return xFrameOptions;
    }

    public void setxFrameOptions(boolean xFrameOptions) {
        if (this.xFrameOptions == xFrameOptions) {
            return;
        }
        this.xFrameOptions = xFrameOptions;
        notifyListeners();
    }

    public XFrameOption getxFrameOption() {
        return xFrameOption;
    }

    public void setxFrameOption(XFrameOption xFrameOption) {
        // The options are compared by reference, and listeners are notified only when that
        // reference changes.
        if (xFrameOption == this.xFrameOption) {
            return;
        }
        this.xFrameOption = xFrameOption;
        notifyListeners();
    }

    public void setCssId(final long cssId) {
        this.cssId = cssId;
    }

    public long getCssId() {
        return cssId;
    }

    public String getxFrameOptionUrl() {
        return xFrameOptionUrl;
    }

    public void setxFrameOptionUrl(final String xFrameOptionUrl) {
        this.xFrameOptionUrl = xFrameOptionUrl;
    }

    public boolean isXFrameEnabled() {
        return visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled();
    }

    public boolean isXFrameOptionEnabled() {
        // The option choice is editable only while X-Frame options are switched on.
        return visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled() && xFrameOptions;
    }

    public boolean isXFrameUrlEnabled() {
        // The URL is editable only while X-Frame options are on and ALLOW_FROM is the chosen
        // option.
        return visualChannelEnabled && ivrChannelConfig.isVisualChannelEnabled() && xFrameOptions
                && xFrameOption == XFrameOption.ALLOW_FROM;
    }

    public boolean isConsistent() {
        // Example: the channel is on and allowed by the configuration, chat is true but SCC chat
        // is not allowed, and email, callback and video are false. No option counts as selected,
        // so the model is inconsistent. With the channel off, the model is always consistent.
        return !isVisualChannelEnabled() || isAnyTransferOptionSelected();
    }


    private boolean isAnyTransferOptionSelected() {
        // Customer feedback and X-Frame settings do not count as transfer options here.
        return isChatSelected() || isEmailSelected() || isCallbackSelected() || isVideoSelected();
    }

    public boolean isChatSelected() {
        return chat && isChatEnabled();
    }

    public boolean isVideoSelected() {
        return video && isVideoEnabled();
    }

    public boolean isCallbackSelected() {
        return callback && isCallbackEnabled();
    }

    public boolean isEmailSelected() {
        return email && isEmailEnabled();
    }

    public boolean isCustomerFeedbackSelected() {
        return customerFeedback && isCustomerFeedbackEnabled();
    }

    public boolean isXFrameSelected() {
        return xFrameOptions && isXFrameEnabled();
    }

    // implemented AbstractDialogModel

    @Override
    public void save() throws ModelException {
        // The check runs before any write, so a failed save leaves the entry unchanged.
        if (!isConsistent()) {
            throw new ScheduleEntryNoVivrOptionSelectedException();
        }
        // The raw fields are written, not the selected or enabled results, so an option disabled
        // by the configuration keeps its stored value in the entry.
        entry.setVisualChannelEnabled(visualChannelEnabled);
        entry.setChatEnabled(chat);
        entry.setCallbackEnabled(callback);
        entry.setCssTheme(cssTheme);
        entry.setCssId(cssId);
        entry.setSentimentFeedbackEnabled(customerFeedback);
        entry.setEmailEnabled(email);
        entry.setVideoEnabled(video);
        entry.setxFrameOptions(xFrameOptions);
        entry.setxFrameOption(xFrameOption);
        entry.setxFrameOptionUrl(xFrameOptionUrl);
    }

}
