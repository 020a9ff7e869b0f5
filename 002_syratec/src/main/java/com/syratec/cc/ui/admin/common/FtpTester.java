/*
 * Runs a file-transfer connection test on a background thread and reports the outcome in a message
 * dialog. The public entry shows an indeterminate progress monitor and starts a minimum-priority
 * thread that calls checkFTPConnection. That thread closes the monitor in a finally block, so the
 * monitor goes away whether the test returns or throws. checkFTPConnection asks the administrator
 * service to test the credentials and turns the result, or the exception, into the message text.
 */
package com.syratec.cc.ui.admin.common;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.xfiles.XStrings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.fileTransfer.common.FTCreateConnectionException;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.fileTransfer.common.FTException;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.util.Logger;

import java.awt.Component;
import java.rmi.ServerException;

import org.apache.commons.lang.StringUtils;

public class FtpTester {
    private static final Logger LOG = new Logger(FtpTester.class);

    /**
     * Obtained once when the class loads and shared by every test.
     */
    private static final CCAdministrator ADMIN = CCAdministratorSPIImpl.getInstance();

    private FtpTester() {
    }

    public static void testFtpConnection(final Component parent, final FTCredentials credentials) {
        LOG.entering("testFtpConnection", parent, credentials);
        // A null prefix and test file name are passed to the service as given.
        testFtpConnection(parent, credentials, null, null);
    }

    public static void testFtpConnection(final Component parent, final FTCredentials credentials, final String prefix, final String testFilename) {
        LOG.entering("testFtpConnection", parent, credentials, prefix, testFilename);
        final Five9ProgressMonitor pm = new Five9ProgressMonitor(
                parent == null ? ADMIN.getClientFrame() : parent, MessageConstants.MSG_TEST_FTP_MAY_TAKE_UP_TO_2_MINUTES, "", 0, 100,
                UIConstants.BUTTON_HIDE);
        pm.setIndeterminate(true);

        Thread ftpThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    checkFTPConnection(parent, credentials, prefix, testFilename);
                } finally {
                    pm.close();
                }
            }
        });
        ftpThread.setPriority(Thread.MIN_PRIORITY);
        ftpThread.start();
    }

    private static void checkFTPConnection(final Component parent, final FTCredentials credentials, final String prefix, final String testFilename) {
        LOG.entering("checkFTPConnection", parent, credentials, prefix, testFilename);
        StringBuffer sb = new StringBuffer();
        try {
            // A blank host or user skips the server call; an all-blank form passed by FTPPanel
            // ends up here.
            if (StringUtils.isBlank(credentials.getHost()) || StringUtils.isBlank(credentials.getUser()))
                sb.append(MessageConstants.MSG_PLS_PUT_VALUES_FOR_FTP_HOSTNAME_USERNAME);
            else {
                if (ADMIN.testFTConnection(credentials, prefix, testFilename)) {
                    sb.append(MessageConstants.MSG_TEST_FTP_SUCCESS);
                } else {
                    sb.append(XStrings.MSG_TEST_FTP_NOT_ACTIVATED);
                }
            }
        } catch (FTCreateConnectionException e) {
            sb.append(AdminTranslator.translate(e));
            sb.append("\n");
            sb.append(AdminTranslator.translate(e.getFailCause()));
            LOG.error(sb.toString(), e);
        } catch (FTException e) {
            sb.append(AdminTranslator.translate(e));
            LOG.error(sb.toString(), e);
        } catch (ServerException e) {
            sb.append(MessageConstants.MSG_THIS_FUNCTIONALITY_WILL_BE_AVAILABLE_IN_THE_NEAR_FUTURE);
            sb.append(MessageConstants.MSG_PLEASE_CONTACT_CUSTOMER_SUPPORT_IF_YOU_WANT_BE_NOTIFIED_WHEN_SYSTEM_IS_AVAILABLE);
            LOG.error(sb.toString(), e);
        } catch (Exception e) {
            sb.append(MessageConstants.MSG_THIS_OPERATION_IS_NOT_CURRENTLY_SUPPORTED);
            LOG.error(sb.toString(), e);
        }
        Five9OptionPane.showMessageDialog(parent, sb.toString());
    }
}
