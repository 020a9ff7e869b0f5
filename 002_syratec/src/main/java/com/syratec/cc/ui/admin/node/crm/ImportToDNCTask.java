/*
 * Adds the phone numbers of the selected CRM records to the DNC list on a background thread, in
 * batches. start() returns at once. The worker converts each number field of each record to E.164
 * form using the admin's number format and skips invalid numbers. It sends batches of 200 through
 * admin.importDnc and reports a running total after each full batch. All listener calls come from
 * the worker thread.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.List;

final class ImportToDNCTask {

    /**
     * progress receives the running sum of importDnc results; completed receives the number of
     * records passed in, not the number of phone numbers imported.
     */
    public interface Listener {
        void progress(int added);
        void completed(int selected);
        void failed(Exception error);
    }

    private static final Logger LOG = new Logger(ImportToDNCTask.class);

    public void start(final List<CRMRecordValue> selectedCrms, final CCAdministrator admin, final Listener listener) {

        LOG.entering("start", selectedCrms, admin, listener);

        // Each call starts a new thread, and no cancellation is offered.
        new Thread() {

            @Override
            public void run() {

                try {

                    doImportToDnc(selectedCrms, admin, listener);

                    // Reached only if every batch went through without an exception; for example,
                    // 50 records holding 120 valid numbers report 50.
                    listener.completed(selectedCrms.size());
                }
                catch (Exception e) {

                    LOG.error("add CRM records to DNC", e);

                    listener.failed(e);
                }
            }
        }.start();
    }

    private void doImportToDnc(List<CRMRecordValue> selectedCrms, CCAdministrator admin, Listener listener) throws Exception {

        LOG.entering("doImportToDnc");

        final int PACKET_SIZE = 200;

        PhoneUtils.NumberFormat nf = admin.getPersonalInfo().getPhoneNumberFormat();

        List<String> packet = new ArrayList<String>(PACKET_SIZE);

        int imported = 0;

        for (CRMRecordValue crm : selectedCrms) {

            // Each record contributes at most NUMBER_FIELDS.length numbers, one per field index.
            for (int i = 0; i < CRMRecordValue.NUMBER_FIELDS.length; i++) {

                String number = PhoneUtils.localizedToE164Try(crm.getNumber(i), nf);

                if (!PhoneUtils.Dnis.isValid(number, nf)) {

                    LOG.debug(String.format("%1$s: ignored invalid number [%2$s]", CRMRecordValue.displayForRecord(crm), number));

                    continue;
                }

                packet.add(number);

                // With 450 valid numbers, two full batches of 200 are sent here, each followed by
                // a progress call. The remaining 50 are sent after the loop.
                if (packet.size() >= PACKET_SIZE) {

                    imported += admin.importDnc(packet);
                    packet.clear();
                    listener.progress(imported);
                }
            }
        }

        // The final partial batch is sent without a progress call, and the total it adds is not
        // passed on.
        if (!packet.isEmpty()) {

            imported += admin.importDnc(packet);
            packet.clear();
        }
    }
}
