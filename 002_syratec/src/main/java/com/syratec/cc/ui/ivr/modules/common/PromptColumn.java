/*
 * Table column that shows each prompt item as text produced by a string visitor and treats all
 * items as equal when comparing.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ui.NoHTMLTableCellRenderer;
import com.syratec.ui.tables.BaseColumnDescription;

class PromptColumn extends BaseColumnDescription<PromptItem> {
    
    private static class PromptColumnRenderer extends NoHTMLTableCellRenderer {
    
        private final PromptItemStringVisitor visitor;

        public PromptColumnRenderer(PromptItemStringVisitor visitor) {
            this.visitor = visitor;
        }
        
        @Override
        protected void setValue(Object value) {
            PromptItem item = (PromptItem)value;
            // The visitor is shared by all cells, so its result is read right after accept for
            // this item; a null result is shown as empty text.
            item.accept(visitor);
            String text = visitor.getResult();
            setText(text == null ? "" : text);
        }

    }
    
    public PromptColumn(String columnName,
                        PromptItemStringVisitor visitor) {
        super(columnName, new PromptColumnRenderer(visitor));
    }

    @Override
    public int compare(PromptItem o1, PromptItem o2) {
        // Every pair compares equal.
        return 0;
    }

}
