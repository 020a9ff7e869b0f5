/*
 * Builds the single event-log window. The constructor creates a model, seeds it with the
 * advanced-connectors flag from the callback, and hands model, callback and window to a controller
 * whose panel becomes the content pane. The constructor is private, and display creates it only
 * inside WindowSingletonManager's handler. While open, the window listens for reconnect
 * notifications and disposes itself when one arrives. Whether it closes by the user or by a
 * reconnect, windowClosed saves the controller's persistency and unregisters that listener.
 */
package com.syratec.cc.ui.admin.eventlog;

import com.syratec.cc.eventLog.EventLogger;
import com.syratec.cc.eventLog.ResultHolder;
import com.syratec.cc.interfaces.EventLoggerException;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ReconnectEventListener;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.util.Logger;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.UUID;

import javax.swing.JFrame;

public final class EventLogDialog extends JFrame
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = new Logger(EventLogDialog.class);

	/**
	 * Supplies the data the dialog needs; it is passed on unchanged to the controller.
	 */
	public interface Callback
	{
		ResultHolder getLogMessages(EventLogger.Source source, int pageNumber, long startTime, long endTime, UUID perspectiveId, int perspectiveCount)
		    throws RemoteException, EventLoggerException;

		int getLogMessagesCount(EventLogger.Source source, int pageNumber) throws RemoteException, EventLoggerException;

		boolean isAdvancedConnectorsFeatureEnabled();
	}

	/**
	 * Constructor.
	 * @param callback a callback to use for events
	 */
	private EventLogDialog(final Callback callback)
	{
		super(Strings.TITLE_EVENT_LOG_WINDOW);

		EventLogModel model = new EventLogModel();
		model.setAdvancedConnectorsAllowed(callback.isAdvancedConnectorsFeatureEnabled());
		final EventLogController controller = new EventLogController(this, model, callback);

		this.setIconImage(CCImageCache.getSingleton().getImage("resources/images/domainAdmin.png"));

		setContentPane(controller.getPanel());

		pack();
		// The packed preferred size becomes the minimum, so the 700x500 default that follows can't
		// shrink the window below its laid-out contents.
		setMinimumSize(getPreferredSize());
		setSize(700, 500);
		// Disposing, rather than hiding, is what makes windowClosed fire, and the cleanup listener
		// below depends on it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(null);

		ReconnectEventListener reconnectEventListener = new ReconnectEventListener()
		{
			@Override
			public void onReconnect()
			{
				LOG.entering("onReconnect");

				// Disposing fires windowClosed, which saves state and removes this listener again.
				dispose();
			}
		};

		Notificator.getReconnectEventListeners().addListener(reconnectEventListener);

		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				LOG.entering("windowClosed");

				controller.savePersistency();
				// Without removal, the reconnect listener list would keep a reference to this
				// disposed window.
				Notificator.getReconnectEventListeners().removeListener(reconnectEventListener);
			}
		});
	}

	/**
	 * Static display method.
	 * @param callback callback to use for getting notifications from the dialog
	 */
	public static void display(final Callback callback)
	{
		LOG.entering("display");

		WindowSingletonManager.getInstance().show(EventLogDialog.class,
		    new AbstractWindowHandler()
            	{
			    @Override
			    public Window create()
			    {
			    	return new EventLogDialog(callback);
			    }
		    });
	}

}
