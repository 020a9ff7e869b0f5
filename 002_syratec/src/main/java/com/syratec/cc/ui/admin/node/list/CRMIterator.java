/*
 * Streams the rows of a dialing list's CRM data for export, one page of up to 1000 records at a
 * time. The constructor fetches the first page. Each row handed out by next is remembered as the
 * cursor for the following request, and readPage, called by the base iterator, fetches and formats
 * the next page. Progress and the final summary go to the listener and a message dialog on the
 * Swing thread. Any failure clears the iterator and reports to the listener.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.crm.CRMColumnsModifiedException;
import com.syratec.cc.ui.admin.crm.CRMExportHandler;
import com.syratec.cc.ui.admin.crm.CRMIteratorBase;
import com.syratec.cc.ui.admin.node.crm.CRMNode;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.MessageConstants;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ui.Five9OptionPane;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

class CRMIterator extends CRMIteratorBase {
    private static final Logger LOG = new Logger(CRMIterator.class);

    private final CCAdministrator administrator;
    private final PDListValue listValue;
    private final ListDialogCallBack dialogCallback;

    /**
     * Running total of rows fetched; it drives both the progress fraction and the final record
     * count.
     */
    private int count = 0;
    private boolean hasMoreRecords = true;

    private final CRMExportHandler.ProgressListener listener;

    private File file;
    private List<String> columns;

    /**
     * The last full row returned by next, key column included, sent as the start point of the next
     * page. It is null before the first page.
     */
    private String[] startFrom;

    public CRMIterator(CCAdministrator administrator, PDListValue listValue, List<String> columns, File file,
                       CRMExportHandler.ProgressListener listener, ListDialogCallBack dialogCallback) {
        this.administrator = administrator;
        this.listValue = listValue;
        this.dialogCallback = dialogCallback;
        this.file = file;
        this.columns = columns;
        this.listener = listener;
        // Fetches the first page right away, so every field above must already be assigned.
        readPage();
    }

    @Override
    public synchronized List<String> next() {
        List<String> result = super.next();
        if (result.isEmpty()) {
            return result;
        }
        // The whole row is kept as the paging cursor, and the caller gets it without column 0. For
        // example, a row [key, a, b] sets startFrom to all three values and returns [a, b].
        startFrom = result.toArray(new String[result.size()]);
        String[] resultArray = new String[startFrom.length - 1];
        System.arraycopy(startFrom, 1, resultArray, 0, resultArray.length);
        return Arrays.asList(resultArray);
    }

    @Override
    protected void readPage() {
        LOG.entering("readPage");

        try {
            // Once the previous page reported no more records, this call ends the iteration and
            // shows the summary instead of fetching.
            if (hasMoreRecords) {
                if (count > 0) {
                    // Pages after the first are delayed by 100 ms.
                    Thread.sleep(100);
                }

                // Field names are resolved to ids again on every page. Collectors.toMap throws
                // IllegalStateException if two fields share a name, and that reaches the catch
                // below.
                Map<String, Long> map = administrator.getObjectsCache().getCRMFields().getValues()
                    .stream()
                    .filter(fieldInfo -> columns.contains(fieldInfo.getName()))
                    .collect(Collectors.toMap(CRMFieldInfoLight::getName, CRMFieldInfoLight::getId));

                // A size mismatch means a requested column no longer exists under that name, so
                // the export stops with a columns-modified failure.
                if (map.size() != columns.size()) {
                    throw new CRMColumnsModifiedException();
                }

                ArrayList<CRMNode.CRMFieldFormatter> formatters = new ArrayList<>();
                // Ids are mapped in the caller's column order, so the server returns columns in
                // that order.
                List<Long> crmFieldIds = columns.stream().map(map::get).collect(Collectors.toList());

                PDListCRMData crmData = getNextPage(crmFieldIds);
                ObjectStorage<CRMFieldInfoLight> crmStorage = administrator.getObjectsCache().getCRMFields();
                // One formatter per returned CRM column name, looked up in the cached field
                // storage.
                for (String name : crmData.getColumnNames()) {
                    formatters.add(new CRMNode.CRMFieldFormatter(crmStorage.findByName(name), false,
                        administrator.getPersonalInfo().getPhoneNumberFormat()));
                }

                Collection<String[]> formattedLines = new ArrayList<>();
                for (String[] line : Arrays.asList(crmData.getCRMData())) {
                    String[] formattedLine = new String[line.length];
                    formattedLine[0] = line[0]; // column 0 is not CRM column
                    for (int i = 1; i < line.length; i++) {
                        // Formatter indexes are shifted by one because the line carries the extra
                        // key column first.
                        formattedLine[i] = formatters.get(i - 1).dbToUI(line[i]);
                    }
                    formattedLines.add(formattedLine);
                }

                setIterator(formattedLines.iterator());

                count += formattedLines.size();
                hasMoreRecords = crmData.hasMoreRecords;

                // When no records remain, the listener gets exactly 1, which closes its dialog.
                // Otherwise it gets count over list size, for example 250 rows of a 1000-row list
                // gives 0.25.
                SwingUtilities.invokeLater(
                    () -> listener.progress(hasMoreRecords ? ((double) count) / listValue.getSize() : 1));
            } else {
                setIterator(null);
                // A total below the list's size picks the message saying some records were
                // removed.
                String strFormatter = count < listValue.getSize() ? Messages.MSG_EXPORTED_CRM_RECORDS_SOME_REMOVED
                    : MessageConstants.MSG_EXPORTED_RECORD;
                String msg = MessageFormat.format(strFormatter, String.valueOf(count), file);
                SwingUtilities.invokeLater(() -> Five9OptionPane
                    .showMessageDialog(administrator.getClientFrame(), msg));
            }
        } catch (Throwable e) {
            LOG.error(e);
            setIterator(null);
            listener.failed(e);
        }
    }

    @VisibleForTesting
    synchronized void setIterator(Iterator<String[]> iterator) {
        this.iterator = iterator;
    }

    /**
     * Requests up to 1000 rows after startFrom. An ExecutionException is unwrapped, so its cause,
     * such as a CRMColumnsModifiedException, is what reaches readPage's catch.
     */
    private synchronized PDListCRMData getNextPage(List<Long> crmFieldIds) throws Throwable {
        try {
            return dialogCallback.getCrmData(listValue.getId(), crmFieldIds, startFrom, 1000);
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }
}
