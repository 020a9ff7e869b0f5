/*
 * Builds the editing area of an IVR script dialog: a vertical split pane whose upper scroll pane
 * holds the general script view and whose lower one holds the on-hangup view, both built from the
 * same script model and window. The split pane is registered as a persistent item named
 * "splitPane" under a persistence object keyed by the script's name, so loadPreferences and
 * savePreferences read and write its state through this package's user preferences node. Saving
 * also unregisters the split item, so a later save returns at once until a new item is registered.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.ui.UIConstants;
import com.syratec.util.Log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.prefs.Preferences;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

class IVRScriptDialogScriptPanel extends JPanel
{
    private static final Logger LOG = Logger.getLogger(IVRScriptDialogScriptPanel.class);
    private static final String CLASSNAME = IVRScriptDialogScriptPanel.class.getSimpleName();
    private static final Dimension EDITOR_PREF_SIZE = new Dimension(600, 400);
    private static final Preferences prefs = Preferences.userNodeForPackage(IVRScriptDialogScriptPanel.class);
    private final PersistentItemBase<IVRScriptDialogScriptPanel> persistence;
    private IPersistentItem<JSplitPane> splitPersistentItem = null;
    private static final int IVR_DIALOG_UNIT_INCREMENT = 32;
    private final Window window;

    public IVRScriptDialogScriptPanel(IVRScriptModel scriptModel, Window window)
    {
        super(new BorderLayout());
        Log.entering(LOG, CLASSNAME, "<init>", scriptModel);
        this.window = window;

        // Passing the script name ties the stored layout to that script.
        persistence = new PersistentItemBase<>(this, scriptModel.getName());

        setBorder(new EmptyBorder(UIConstants.INSETS));
        setMinimumSize(EDITOR_PREF_SIZE);
        // Minimum and preferred size are both 600 by 400.
        setPreferredSize(EDITOR_PREF_SIZE);

        add(createDrawPanels(scriptModel), BorderLayout.CENTER);
    }

    private Component createDrawPanels(IVRScriptModel scriptModel)
    {
        Log.entering(LOG, CLASSNAME, "createDrawPanels");
        JScrollPane top = new JScrollPane(IVRScriptView.createGeneral(scriptModel, window));
        // Each arrow click or wheel step moves 32 pixels instead of the default.
        top.getVerticalScrollBar().setUnitIncrement(IVR_DIALOG_UNIT_INCREMENT);
        top.getHorizontalScrollBar().setUnitIncrement(IVR_DIALOG_UNIT_INCREMENT);
        JScrollPane bottom = new JScrollPane(IVRScriptView.createOnHangup(scriptModel, window));
        bottom.getVerticalScrollBar().setUnitIncrement(IVR_DIALOG_UNIT_INCREMENT);
        bottom.getHorizontalScrollBar().setUnitIncrement(IVR_DIALOG_UNIT_INCREMENT);
        final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
        splitPane.setOneTouchExpandable(true);
        // A weight of 1.0 gives all extra height from resizing to the top pane, so the on-hangup
        // pane keeps its size.
        splitPane.setResizeWeight(1.0);

        // This runs before the new split item is registered, so any earlier item is saved and
        // dropped first; during construction the field is still null and the call returns at once.
        savePreferences();

        splitPersistentItem = Persistency.createPersistentItem(splitPane, "splitPane");
        persistence.add(splitPersistentItem);

        return splitPane;
    }

    void loadPreferences()
    {
        Log.entering(LOG, CLASSNAME, "loadPreferences");
        // Loading is queued on the event dispatch thread rather than run inside this call.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override public void run()
            {
                persistence.load(prefs);
            }
        });
    }

    void savePreferences()
    {
        // With no registered split item, repeated calls return without saving.
        if (splitPersistentItem == null) return;

        Log.entering(LOG, CLASSNAME, "savePreferences");
        persistence.save(prefs);
        persistence.remove(splitPersistentItem);
        splitPersistentItem = null;
    }
}
