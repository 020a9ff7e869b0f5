/*
 * Size limits and flag bits for uploaded email files, plus an enum that maps a flags word to
 * template or attachment use. Each Type builds its flags from one bit number via FlagsUtil and
 * carries its own size cap.
 */
package com.syratec.cc.interfaces;

import com.syratec.util.FlagsUtil;

public class PDEmailUploadedFileAttributes {
    /**
     * MAX_STORAGE_SIZE is 100 * 1,048,576 = 104,857,600 bytes, well inside int range.
     */
    public static final int MB = 1024 * 1024;
    public static final int MAX_STORAGE_SIZE = 100 * MB;
    public static final int MAX_TEMPLATE_SIZE = 1 * MB;
    public static final int MAX_ATTACHMENTS_SIZE = 5 * MB;
    public static final int MAX_ATTACHMENTS = 5;

    public static final int CAN_BE_USED_AS_TEMPLATE_FLAG = 1;
    public static final int CAN_BE_USED_AS_ATTACHMENT_FLAG = 2;

    public enum Type {
        TEMPLATE(CAN_BE_USED_AS_TEMPLATE_FLAG, MAX_TEMPLATE_SIZE),
        ATTACHMENT(CAN_BE_USED_AS_ATTACHMENT_FLAG, MAX_ATTACHMENTS_SIZE);

        /**
         * Shifting by the two flag numbers gives (1 << 2) | (1 << 1) = 6.
         */
        public static final long DEFAULT_BIT_MASK = (1L << CAN_BE_USED_AS_ATTACHMENT_FLAG) | (1L << CAN_BE_USED_AS_TEMPLATE_FLAG);

        private long flags;
        private int maxSize;

        Type(int bit, int maxSize) {
            this.flags = FlagsUtil.set(0L, bit);
            this.maxSize = maxSize;
        }

        public long getFlags() {
            return flags;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public static Type getTypeByFlags(long flags) {
            Type type = null;
            // Bits outside the mask are dropped before matching, so a type is chosen only when its
            // flags equal exactly the masked bits; for example, flags 6 keeps both bits and
            // matches only a type whose flags equal 6. When no type matches, the method returns
            // null.
            long typeMask = flags & DEFAULT_BIT_MASK;
            for (Type item : Type.values()) {
                if (item.flags == typeMask) {
                    type = item;
                    break;
                }
            }
            return type;
        }
    }
}
