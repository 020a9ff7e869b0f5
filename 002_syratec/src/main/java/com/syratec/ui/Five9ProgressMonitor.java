package com.syratec.ui;

import com.syratec.util.Logger;
import com.syratec.util.Pair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

/**
 * Shows a progress dialog only when the operation looks slow, in the manner of
 * javax.swing.ProgressMonitor, and shows a wait cursor on the parent until that decision is made.
 * Cancel and close are reported through Listener.
 */
public class Five9ProgressMonitor
{
    @SuppressWarnings("boxing")
    private static final Logger LOG = new Logger(Five9ProgressMonitor.class);
    private static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    private static final String CON_OPTIONPANE_CANCEL_TXT = "OptionPane.cancelButtonText";
    private static final String CON_PROGRESSMONITOR_TXT = "ProgressMonitor.progressText";
    private static final int DEFAULT_POPUP_TO = 2000;
    private static final int DEFAULT_DECIDE_TO_POPUP_TO = 500;
    private static final int MILLIS_TO_TEST = 100;

    public static interface Listener
    {
    	public void onOpen();
    	public void onClose();
		public void onCancel();
    }

    public static class MonitorAdapter implements Listener
    {
    	/** {@inheritDoc} */
		@Override
		public void onOpen()
		{
			//no-op
		}

		/** {@inheritDoc} */
		@Override
		public void onCancel()
		{
			//no-op
		}

		/** {@inheritDoc} */
		@Override
		public void onClose()
		{
			//no-op
		}    	
    }
    
    /**
     * Routes both cancel and close to a single process() call, for callers that handle either
     * ending the same way.
     */
    public static abstract class SimpleMonitorAdapter implements Listener
    {
    	private static final Logger LOG = new Logger(SimpleMonitorAdapter.class);

    	/** {@inheritDoc} */
		@Override
		public void onOpen()
		{
		}

		/** {@inheritDoc} */
		@Override
		public void onCancel()
		{
			LOG.entering("onCancel");
			process();			
		}

		/** {@inheritDoc} */
		@Override
		public void onClose()
		{
			LOG.entering("onClose");
			process();			
		}
		
		protected abstract void process();
    }
    
    /**
     * Shared across monitors, and touched only on the event thread: per parent component, the
     * cursor to restore and how many monitors are still deciding. The first monitor saves the
     * cursor; the last one restores it.
     */
    private static final Map<Component, Pair<Cursor, Integer>> map = new HashMap<Component, Pair<Cursor, Integer>>();

    private Listener listener = null;
    private ProgressOptionPane pane;
    private JProgressBar myBar;
    private JLabel noteLabel;
    private Component parentComponent;
    private Object[] cancelOption = new Object[1];
    private Object message;				// dialog message
    private volatile int millisToPopup = DEFAULT_POPUP_TO;
    private volatile int millisToDecideToPopup = DEFAULT_DECIDE_TO_POPUP_TO;
    private int min;
    private int max;
    private JDialog dialog;
    private boolean modal;

    /**
     * Constructs a graphic object that shows progress during a
     * long running operation.
     * 
     * @param parentComponent the parent Component for the dialog box
     * @param message the text and/or icon to display
     */
    public Five9ProgressMonitor(Component parentComponent, Object message)
    {
        this(parentComponent, message, null, null);
    }

    public Five9ProgressMonitor(Component parentComponent, Object message, String buttonText)
    {
        this(parentComponent, message, buttonText, null);
    }
    
    public Five9ProgressMonitor(Component parentComponent, Object message, Listener five9ProgressMonitorListener)
    {
        this(parentComponent, message, null, five9ProgressMonitorListener);
    }

    public Five9ProgressMonitor(Component parentComponent, Object message, String buttonText, Five9ProgressMonitor.Listener five9ProgressMonitorListener)
    {
        this(parentComponent, message, buttonText, false, five9ProgressMonitorListener);
    }

    /**
     * Constructs an indeterminate graphic object that shows progress
     * during a long running operation.
     * 
     * @param parentComponent the parent Component for the dialog box
     * @param message the text and/or icon to display
     */
    public Five9ProgressMonitor(Component parentComponent, Object message, String buttonText, boolean modal, Five9ProgressMonitor.Listener five9ProgressMonitorListener)
    {
        // Null button text falls back to the look-and-feel cancel label.
        this(parentComponent, message, "", 0, 100,
        		buttonText != null ? buttonText : UIManager.getString("OptionPane.cancelButtonText"), modal);

        setListener(five9ProgressMonitorListener);
        // Indeterminate mode skips the completion estimate, so the dialog appears only after
        // millisToPopup.
        setIndeterminate(true);
    }

    public Five9ProgressMonitor(Component parentComponent, Object message, boolean modal, Five9ProgressMonitor.Listener five9ProgressMonitorListener)
    {
        // Unlike the other convenience constructors, this one leaves the bar determinate.
        this(parentComponent, message, "", 0, 100, UIManager.getString("OptionPane.cancelButtonText"), modal);
        setListener(five9ProgressMonitorListener);
    }

    /**
     * Constructs a graphic object that shows progress during a long
     * running operation.
     * 
     * @param parentComponent the parent Component for the dialog box
     * @param message the text and/or icon to display
     * @param note a short note displayed below message text
     * @param min the minimum value of the operation
     * @param max the maximum value of the operation
     */
    public Five9ProgressMonitor(Component parentComponent, Object message,
                            String note, int min, int max)
    {
        this(parentComponent, message, note, min, max, UIManager.getString("OptionPane.cancelButtonText"));
    }

    public Five9ProgressMonitor(Component parentComponent, Object message,
            String note, int min, int max, boolean modal)
    {
        this(parentComponent, message, note, min, max, UIManager.getString("OptionPane.cancelButtonText"), modal);
    }
    
    /**
     * Constructs a graphic object that shows progress during a long
     * running operation.
     * 
     * @param parentComponent the parent Component for the dialog box
     * @param message the text and/or icon to display
     * @param note a short note displayed below message text
     * @param min the minimum value of the operation
     * @param max the maximum value of the operation
     * @param cancelButtonText the text used for the cancel button
     */
    public Five9ProgressMonitor(Component parentComponent, Object message,
                            String note, int min, int max, String cancelButtonText)
    {
    	this(parentComponent, message, note, min, max, cancelButtonText, false);
    }
    
    public Five9ProgressMonitor(Component parentComponent, Object message,
            String note, int min, int max, String cancelButtonText, boolean modal)
    {
    	LOG.entering("<init>", parentComponent, message, note, min, max, cancelButtonText, modal);

        this.parentComponent = parentComponent;
        this.message = message;
        this.min = min;
        this.max = max;
        this.modal = modal;
        cancelOption[0] = cancelButtonText;

        if (note != null)
            noteLabel = new JLabel(note);
        myBar = new JProgressBar();
        myBar.setMinimum(min);
        myBar.setMaximum(max);
        myBar.setValue(min);
        if (this.parentComponent != null)
        {
        	// Cursor bookkeeping runs on the event thread; done() decrements the same entry, also
        	// on that thread.
        	SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{					
					Component comp = parentComponent;
			        Pair<Cursor, Integer> pair = map.get(comp);
			        if (pair != null)
			        {
			        	pair.second++;
			        }
			        else
			        {
			        	map.put(comp, new Pair<Cursor, Integer>(comp.getCursor(), 1));
			            comp.setCursor(WAIT_CURSOR);
			        }
				}
			});
        }
        // Starts the background timer at once, so closing before the delay ends means no dialog is
        // ever shown.
        waitMillisToPopup();
    }

    private void waitMillisToPopup()
    {
        LOG.entering("waitMillisToPopup");
        new SwingWorker<Void, Void>()
        {
            private final long start = System.currentTimeMillis();

            /** {@inheritDoc} */
            @Override
            protected Void doInBackground() throws Exception
            {
                LOG.entering("waitMillisToPopup.construct");
                for (;;)
                {
                    try
                    {
                        // Polls every MILLIS_TO_TEST ms. Interruption or close ends the wait, and
                        // done() then skips the dialog.
                        Thread.sleep(MILLIS_TO_TEST);
                    }
                    catch (InterruptedException x)
                    {
                        return null;
                    }
                    if (closed())
                    {
                        return null;
                    }
                    long t = System.currentTimeMillis();
                    if (!isIndeterminate())
                    {
                        int dT = (int) (t - start);
                        if (dT >= millisToDecideToPopup)
                        {
                            int cv = Five9ProgressMonitor.this.getProgress();
                            int predictedCompletionTime;
                            if (cv > min)
                            {
                                // This extrapolates the total time from the current rate. For
                                // example, 600 ms for 20 of 0..100 predicts 3000 ms, which is at
                                // least the 2000 ms default, so the dialog pops up.
                                predictedCompletionTime = (dT *
                                        (max - min))/(cv - min);
                            }
                            else
                            {
                                // With no progress yet the estimate equals millisToPopup, which is
                                // enough to pop up.
                                predictedCompletionTime = millisToPopup;
                            }
                            if (predictedCompletionTime >= millisToPopup)
                            {
                                return null;
                            }
                        }
                    }
                    // Whatever the estimate, the dialog appears once millisToPopup has passed.
                    if (t - start >= millisToPopup)
                    {
                        return null;
                    }
                }
            }

            /** {@inheritDoc} */
            @Override
            protected void done()
            {
                LOG.entering("waitMillisToPopup.finished");
                // Runs on the event thread after the constructor's invokeLater, so the map entry
                // already exists.
                if (parentComponent != null)
                {
                    Pair<Cursor, Integer> pair = map.get(parentComponent);
                	pair.second--;
                	if (pair.second == 0)
                	{
	                	parentComponent.setCursor(pair.first);
	                	map.remove(parentComponent);
                	}
                }
                if (!closed())
                {
                	SwingUtilities.invokeLater(new Runnable()
                	{
						public void run()
						{
							// Checked again because close() may have been queued between the outer
							// check and this run.
							if (!closed())
							{
								createDialog();
							}
						}                		
                	});
                }
            }
        }.execute();
    }

    private void createDialog()
    {
    	LOG.entering("createDialog");
        pane = new ProgressOptionPane(new Object[] {message, noteLabel, myBar});
        // The call assigns the dialog field as a side effect, so the following line depends on it.
        pane.createDialog(parentComponent, UIManager.getString(CON_PROGRESSMONITOR_TXT));
        this.dialog.setVisible(true);
    }

    public void setListener(Five9ProgressMonitor.Listener five9ProgressMonitorListener)
    {
        this.listener = five9ProgressMonitorListener;
    }
    
    public void takeFocus()
    {
    	SwingUtilities.invokeLater(new Runnable()
    	{
			
			@Override
			public void run()
			{
				// Re-showing the existing dialog brings it forward; it does nothing before the
				// popup or after close.
				if (dialog != null)
					dialog.setVisible(true);
			}
		});    	
    }

	private class ProgressOptionPane extends JOptionPane
    {
		ProgressOptionPane(Object messageList)
		{
			super(messageList, JOptionPane.INFORMATION_MESSAGE,
					JOptionPane.DEFAULT_OPTION, null, cancelOption, null);
		}

		public int getMaxCharactersPerLineCount()
		{
			return 60;
		}

		private Window getWindowForComponent(Component parentComponent)
				throws HeadlessException
		{
			if (parentComponent == null)
				return JOptionPane.getRootFrame();
			if (parentComponent instanceof Window)
				return (Window) parentComponent;
			return getWindowForComponent(parentComponent.getParent());
		}

		public JDialog createDialog(Component parentComponent, String title)
		{
			Window window = getWindowForComponent(parentComponent);
			if (window instanceof Frame)
			{
				// The window is cast to Dialog when it is not a Frame; a Window of any other kind
				// fails the cast.
				dialog = new PMDialog((Frame) window, title, modal);
			}
			else
			{
				// Unusual third party Window
				dialog = new PMDialog((Dialog) window, title, modal);
			}

			Container contentPane = dialog.getContentPane();

			contentPane.setLayout(new BorderLayout());
			contentPane.add(this, BorderLayout.CENTER);
			dialog.pack();
			dialog.setLocationRelativeTo(parentComponent);

			dialog.addWindowListener(new WindowAdapter()
			{
				boolean gotFocus = false;

				public void windowOpened(WindowEvent e)
				{
                    if (listener != null)
                    	listener.onOpen();					
				}

				public void windowClosing(WindowEvent we)
				{
					// Setting the value to null fires the value property change, so closing by the
					// window frame also hides the dialog and notifies the listener, as onClose,
					// because null is not the cancel option.
					setValue(null);
				}

				public void windowActivated(WindowEvent we)
				{
					// Once windowActivated has been invoked, the
					// value can no
					// longer be set.
					if (!gotFocus)
					{
						selectInitialValue();
						gotFocus = true;
					}
				}
			});

			addPropertyChangeListener(new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent event)
				{
					// The dialog.isVisible() check makes this fire once per dialog, since the
					// dialog is hidden immediately after.
					if (dialog != null && dialog.isVisible()
							&& event.getSource() == ProgressOptionPane.this
							&& (event.getPropertyName().equals(VALUE_PROPERTY)
									|| event.getPropertyName()
											.equals(INPUT_VALUE_PROPERTY)))
					{
						dialog.setVisible(false);
						dialog.dispose();

						if (listener != null)
						{
							if (isCanceled())
								listener.onCancel();
							else
								listener.onClose();
						}
					}
				}
			});

			return dialog;
		}
	}
    
    /** 
     * @return progress the number of units completed
     */
    public synchronized int getProgress()
    {
        return myBar != null ? myBar.getValue() : min;
    }
    
    /**
     * Specifies the number of units completed in the operation.
     * @param nv the number of units completed in the operation
     */
    public synchronized void setProgress(int nv)
    {
    	// Reaching max closes the monitor instead of filling the bar.
    	if (nv >= max)
    	{
    		close();
    	}
    	else if (myBar != null)
    	{
    		myBar.setValue(nv);
    	}
    }

    public synchronized void resetProgress()
    {
        if (myBar != null)
        {
            myBar.setValue(min);
        }
    }

    public void close()
    {
        LOG.entering("close");
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                LOG.entering("close.execute");
                // Nulling the bar is the closed flag read by closed() and the popup timer. After
                // this, progress calls do nothing.
                myBar = null;
                if (dialog != null)
                {
                    boolean wasVisible = dialog.isVisible();
                    dialog.setVisible(false);
                    dialog.dispose();
                    dialog = null;
                    pane = null;
                    if (wasVisible && listener != null)
                    {
                    	listener.onClose();
                    }
                }
                else if (listener != null)
                {
                	listener.onClose();
                }
            }
        });
    }

    private synchronized boolean closed()
    {
        return myBar == null;
    }

    /**
     * returns true if progress monitor displayed, i. e. all testing are above threshold
     */
    public boolean isVisible()
    {
        return dialog != null && dialog.isVisible();
    }

    /**
     * Returns the minimum value -- the lower end of the progress
     * range.
     * @return the lower end of the progress range
     */
    public int getMinimum()
    {
        return min;
    }

    /**
     * Specifies the minimum value.
     * @param m the minimum value
     */
    public void setMinimum(int m)
    {
        min = m;
        if (myBar != null)
        {
            myBar.setMinimum(m);
        }
    }

    /**
     * Returns the maximum value -- the higher end of the progress
     * range.
     * @return the higher end of the progress range
     */
    public int getMaximum()
    {
        return max;
    }

    /**
     * Specifies the maximum value.
     * @param m  the maximum value
     */
    public void setMaximum(int m)
    {
        max = m;
        if (myBar != null)
        {
        	myBar.setMaximum(m);
        }
    }

    /**
     * Tells if the user has pressed the Cancel button yet.
     *
     * Being "canceled" is different from just being "closed."  The
     * ProgressMonitor is "canceled" if the user presses the Cancel
     * button in the pane.
     * In general ProgressMonitors are used inside a loop that does
     * something repeatedly until either the work has completed or
     * the ProgressMonitor says it's "canceled."  At the top of the
     * loop you typically put something like this:
     *
     * while (!pm.isCanceled()) {
     *     // do a little work
     * }
     *
     * @return true if the user has canceled the ProgressMonitor
     */
    public boolean isCanceled()
    {
    	// Before any dialog exists, the monitor cannot have been canceled.
    	if (pane == null)
    		return false;
        Object v = pane.getValue();
        return ((v != null) &&
                (cancelOption.length == 1) &&
                (v.equals(cancelOption[0])));
    }
    
    public int getMillisToDecideToPopup()
    {
		return millisToDecideToPopup;
	}

	public void setMillisToDecideToPopup(int millisToDecideToPopup)
	{
		this.millisToDecideToPopup = millisToDecideToPopup;
	}

    public void setMillisToPopup(int millisToPopup)
    {
        this.millisToPopup = millisToPopup;
    }

    public int getMillisToPopup()
    {
        return millisToPopup;
    }

    /**
     * Specifies the additional note that is displayed along with the 
     * progress message. Used, for example, to show which file the 
     * is currently being copied during a multiple-file copy.
     * @param note  a String specifying the note to display
     */
    public void setNote(final String note)
    {
    	if (noteLabel != null)
    	{
    		UIUtils.swingInvokeLater(new Runnable()
    		{
    			public void run()
    			{
    				noteLabel.setText(note == null ? "" : note);
    			}
    		});
    	}
    }
    
    /**
     * Specifies the whether progress bar is indeterminated
     * progress.
     * @param indeterminate
     */
    public synchronized void setIndeterminate(boolean indeterminate)
    {
        if (myBar != null)
        	myBar.setIndeterminate(indeterminate);
    }
    
    /**
     * returns true if current progress bar is indeterminated
     */
    public synchronized boolean isIndeterminate()
    {
   	 	// A closed monitor counts as indeterminate, which keeps the popup timer from reading a
   	 	// missing bar.
   	 	return myBar == null ? true :myBar.isIndeterminate();
    }
}
