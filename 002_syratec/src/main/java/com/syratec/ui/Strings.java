package com.syratec.ui;

/**
 * Texts of the shared Swing framework. The fields are not final so that the client's translation
 * overrides can replace them at start-up.
 */
public class Strings {

    public static String ACTION_ADD = "Add";
    public static String ACTION_REMOVE = "Remove";
    public static String ACTION_EDIT = "Edit";
    public static String ACTION_UP = "Move Up";
    public static String ACTION_DOWN = "Move Down";
    public static String ACTION_NEW = "New...";
    public static String ACTION_BACK = "< Back";
    public static String ACTION_NEXT = "Next >";
    public static String ACTION_FINISH = "Finish";
    public static String ACTION_PLAY = "Play";
    public static String ACTION_STOP = "Stop";

    public static String LABEL_MORE = "More >>";
    public static String LABEL_LESS = "<< Less";

    public static String LABEL_YES_TO_ALL = "Yes to All";
    public static String LABEL_NO_TO_ALL = "No to All";
    public static String LABEL_PROCEED = "Proceed";
    public static String LABEL_SKIP_PREVIEW = "Skip Preview";
    public static String LABEL_RELOAD_CONTACT_RECORD = "Reload Contact Record";

    public static String TITLE_NOT_AVAILABLE = "N/A";

    /** {0} the number of characters a field holds. */
    public static String TEXT_LENGTH_LIMITED = "The text is limited to {0} characters.";

    /** {0} the file name. */
    public static String TEXT_FILE_EXISTS_REPLACE = "{0} already exists. Do you want to replace it?";

    public static String TEXT_DOWNLOAD_PROGRESS = "Download Progress";
    /** {0} the file name, {1} the percentage done. */
    public static String TEXT_DOWNLOADING_PROGRESS_IN_PRCNTS = "Downloading {0}: {1}%";

    public static String TEXT_IVR_VARIABLE_CURRENT_DATE = "Current date";
    public static String TEXT_IVR_VARIABLE_CURRENT_DAY = "Current day of the week";
    public static String TEXT_IVR_VARIABLE_CURRENT_TIME = "Current time";

    protected Strings() {
    }
}
