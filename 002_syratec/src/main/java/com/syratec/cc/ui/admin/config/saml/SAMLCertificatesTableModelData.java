/*
 * Supplies the four certificate table columns, issued by, issued to, valid from and valid till.
 * Each column gets its cell text by parsing the certificate string with X509CertificatesManager
 * and describing it with one shared CertificateDescriptionX509Impl, showing the not-accessible
 * abbreviation when parsing fails. The two date columns sort by the certificate's notBefore and
 * notAfter dates instead of by text. Each column uses a renderer that paints unselected cells of
 * expired certificates with the invalid background color.
 */
package com.syratec.cc.ui.admin.config.saml;

import com.syratec.cc.ui.admin.cert.CertificateDescriptionX509Impl;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import java.awt.Component;
import java.awt.SystemColor;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Data provider for certificates list.
 */
public class SAMLCertificatesTableModelData extends DataSourcedTableModelData<String> {

    /**
     * Relative widths of the four columns; the array length also sets getColumnCount.
     */
    private static final int[] COL_WIDTH = new int[] { 35, 35, 15, 15 };
    private final ColumnedTableSorter<String> tableSorter = new ColumnedTableSorter<>();

    private static final CertificateDescriptionX509Impl DESCRIPTION = new CertificateDescriptionX509Impl();


    public SAMLCertificatesTableModelData(BaseTable<String> table, SAMLCertificatesDataSource dataSource) {
        super(dataSource);
        // The sorter is bound to the table before setup receives both.
        tableSorter.setTable(table);
        setup(table, COL_WIDTH, tableSorter);
    }

    public int getColumnCount() {
        return COL_WIDTH.length;
    }

    public ColumnDescription<String> createColumnDescription(int i) {
        // Any index above 2 falls to the valid-till column.
        switch (i) {
        case 0:
            return new ColoredColumnDescription(Strings.TEXT_ISSUED_BY, new ValueTranslator<String, String>() {
                @Override
                public String translate(String value) {
                    X509Certificate cert = X509CertificatesManager.getCertificate(value);
                    return cert != null ? DESCRIPTION.getIssuedBy(cert) : Strings.ABBREVIATURE_NOT_ACCESSIBLE;

                }
            });
        case 1:
            return new ColoredColumnDescription(Strings.TEXT_ISSUED_TO, new ValueTranslator<String, String>() {
                @Override
                public String translate(String value) {
                    X509Certificate cert = X509CertificatesManager.getCertificate(value);
                    return cert != null ? DESCRIPTION.getIssuedTo(cert) : Strings.ABBREVIATURE_NOT_ACCESSIBLE;

                }
            });
        case 2:
            return new ColoredColumnDescription(Strings.TEXT_VALID_FROM, new ValueTranslator<String, String>() {
                @Override
                public String translate(String value) {
                    X509Certificate cert = X509CertificatesManager.getCertificate(value);
                    return cert != null ? DESCRIPTION.getValidFrom(cert) : Strings.ABBREVIATURE_NOT_ACCESSIBLE;

                }
            }) {
                // Sorts by the notBefore date; if either string fails to parse the pair counts as
                // equal.
                @Override
                public int compare(String o1, String o2) {
                    X509Certificate cert1 = X509CertificatesManager.getCertificate(o1);
                    X509Certificate cert2 = X509CertificatesManager.getCertificate(o2);
                    if ((cert1 == null) || (cert2 == null)) {
                        return 0;
                    }
                    return UIUtils.compare(cert1.getNotBefore(), cert2.getNotBefore());
                }
            };
        default:
            return new ColoredColumnDescription(Strings.TEXT_VALID_TILL, new ValueTranslator<String, String>() {
                @Override
                public String translate(String value) {
                    X509Certificate cert = X509CertificatesManager.getCertificate(value);
                    return cert != null ? DESCRIPTION.getValidTill(cert) : Strings.ABBREVIATURE_NOT_ACCESSIBLE;
                }
            }) {
                // Sorts by the notAfter date, with the same equal-on-parse-failure rule.
                @Override
                public int compare(String o1, String o2) {
                    X509Certificate cert1 = X509CertificatesManager.getCertificate(o1);
                    X509Certificate cert2 = X509CertificatesManager.getCertificate(o2);
                    if ((cert1 == null) || (cert2 == null)) {
                        return 0;
                    }
                    return UIUtils.compare(cert1.getNotAfter(), cert2.getNotAfter());
                }
            };
        }
    }


    /**
     * Column description whose cells share one lazily built renderer wrapping the default
     * renderer.
     */
    private static class ColoredColumnDescription extends SimpleColumnDescription<String, String> {
        /**
         * Transient, so it is not serialized and is rebuilt on first use.
         */
        private transient TableCellRenderer renderer;

        public ColoredColumnDescription(String caption, ValueTranslator<String, String> translator) {
            super(caption, translator);
        }

        @Override
        public TableCellRenderer getCellRenderer() {
            // Built once on the first request and reused afterwards.
            if (renderer == null) {
                final TableCellRenderer parent = super.getCellRenderer();
                renderer = new TableCellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                            boolean hasFocus, int row, int column) {
                        Component val =
                                parent.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        // Selected cells keep the parent's selection colors; both branches set the
                        // background so a reused renderer component never carries over the
                        // previous cell's color.
                        if (!isSelected && value != null) {
                            X509Certificate cert = X509CertificatesManager.getCertificate((String) value);

                            // Expired means notAfter lies before the current time, so a
                            // certificate valid till yesterday is highlighted.
                            if ((cert != null) && (cert.getNotAfter() != null) && cert.getNotAfter().before(
                                    new Date())) {
                                val.setBackground(UIUtils.INVALID_BACK_COLOR);
                            } else {
                                val.setBackground(SystemColor.window);
                            }
                        }
                        return val;
                    }
                };
            }
            return renderer;
        }
    }

}
