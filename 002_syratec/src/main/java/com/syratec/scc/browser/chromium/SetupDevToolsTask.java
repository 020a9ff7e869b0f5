/*
 * Opens Chromium developer tools for an existing browser in a separate window. run() asks the
 * parent browser for its remote debugging URL and returns quietly when there is none. Otherwise it
 * creates a second browser under a devtools subfolder of the data directory, loads the URL and
 * passes frame creation to the Swing event thread. Closing that frame disposes the developer tools
 * browser on a new thread.
 */
package com.syratec.scc.browser.chromium;

import com.syratec.scc.browser.BrowserFactory;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SetupDevToolsTask implements Runnable {
    private final Browser parent;
    private final BrowserView parentView;

    public SetupDevToolsTask(Browser parent, BrowserView parentView) {
        this.parent = parent;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        try {
            final String remoteDbgUrl = parent.getRemoteDebuggingURL();
            LogUtils.log(parent).info("Remote debugging URL: {}", remoteDbgUrl);
            // A null or empty URL means no debugging endpoint, so no browser is created and no
            // window appears.
            if (remoteDbgUrl == null || remoteDbgUrl.isEmpty()) return;
            final Browser devToolsBrowser = ChromiumBrowserFactory.create(BrowserFactory.getDataDir() + "/devtools/");
            devToolsBrowser.loadURL(remoteDbgUrl);
            // Swing components are built on the event dispatch thread, since run() is started from
            // a plain thread.
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    createDevToolsFrame(devToolsBrowser);
                }
            });
        } catch (RuntimeException e) {
            LogUtils.log(parent).error(
                    "Failed to setup Chromium Developer Tools for " + parent.getTitle(), e);
        }        
    }
    
    private void createDevToolsFrame(final Browser devToolsBrowser) {
        JFrame frame = new JFrame("Chromium Developer Tools");
        // The icon is taken from the window that holds the parent view.
        frame.setIconImage(JOptionPane.getFrameForComponent(parentView).getIconImage());
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(new BrowserView(devToolsBrowser));
        frame.setContentPane(contentPane);
        frame.pack();
        // The fixed 1024x768 size overrides whatever size pack() computed.
        frame.setSize(new Dimension(1024, 768));
        frame.setLocationByPlatform(true);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Disposal runs on its own thread so the Swing thread is not held while the
                // browser shuts down.
                new Thread("JxDevTools Shutdown Thread") {
                    @Override
                    public void run() {
                        LogUtils.log(parent).error(
                                "Destroying Chromium Developer Tools browser instance");
                        devToolsBrowser.dispose();
                    }
                }.start();

            }
        });
        // With DISPOSE_ON_CLOSE, closing the window fires windowClosed, which triggers the browser
        // disposal above.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);            
    }    
}
