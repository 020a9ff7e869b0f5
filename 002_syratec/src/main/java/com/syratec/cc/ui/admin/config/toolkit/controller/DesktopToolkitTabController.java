/*
 * Builds the toolkit tab. A grid controller over values read through the given callback is placed
 * in the tab view together with a save action. Pressing save writes the grid's cached values back
 * through the callback. Any exception, validation failures included, is shown as an error over the
 * tab panel. The tab has no real model of its own, so update does nothing and the handler list is
 * empty.
 */
package com.syratec.cc.ui.admin.config.toolkit.controller;

import com.syratec.cc.ui.admin.config.toolkit.DesktopToolkitConfigCallback;
import com.syratec.cc.ui.admin.config.toolkit.model.DesktopToolkitGridDataSource;
import com.syratec.cc.ui.admin.config.toolkit.view.DesktopToolkitTabView;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.DummyModel;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class DesktopToolkitTabController extends AbstractTabController<DummyModel> {

    private static final Logger LOG = new Logger(DesktopToolkitTabController.class);

    DesktopToolkitTabView createView(JPanel content, ActionListener saveActionListener) {
        return new DesktopToolkitTabView(content, saveActionListener);
    }

    public DesktopToolkitTabController(DesktopToolkitConfigCallback callback) {
        super(Strings.CAPTION_DESKTOP_TOOLKIT_TAB, new DummyModel());
        LOG.entering("DesktopToolkitTabController");
        // Final because the anonymous save listener below uses it.
        final DesktopToolkitGridController controller =
                new DesktopToolkitGridController(new DesktopToolkitGridDataSource(callback));

        setPanel(createView
                (controller.getPanel(), new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
                        try {
                            controller.persistTableData();
                        } catch (Exception ex) {
                            UIUtils.showErrorMessage(getPanel(), Messages.ERR_SAVING_SETTINGS, ex.getMessage());
                        }
                    }
                }));
    }

    @Override
    protected void update() {
        //nothing
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // An empty array registers no exception handlers for this tab.
        return new ExceptionHandler[0];
    }

}
