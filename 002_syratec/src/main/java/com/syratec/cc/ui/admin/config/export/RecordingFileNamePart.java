/*
 * Mutable holder pairing a RecordingPathMatterId with a string value. It can be built directly or
 * from a RecordingFileNameItem, whose type and constant value it copies. toString is delegated to
 * FieldAppender.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.RecordingFileNameItem;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.util.FieldAppender;

public class RecordingFileNamePart
{

    public RecordingFileNamePart(RecordingFileNameItem item)
    {
        // Only the item's constant value is kept as the value, whatever the type.
        this(item.getType(), item.getConstantValue());
    }

    public RecordingFileNamePart(RecordingPathMatterId type, String value)
    {
        this.type = type;
        this.value = value;
    }
    private RecordingPathMatterId type;

    public final RecordingPathMatterId getType()
    {
        return type;
    }
    private String value;

    public final String getValue()
    {
        return value;
    }

    public final void setType(RecordingPathMatterId type)
    {
        this.type = type;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return FieldAppender.objectToString(this);
    }
}
