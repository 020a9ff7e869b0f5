/*
 * A contract for turning a session state and string properties into rendered text, in the format
 * named by getFormat.
 */
package com.syratec.ws.ivr.view;

import com.syratec.ws.ivr.resources.data.SessionState;

import java.io.IOException;
import java.util.Map;

/**
 * StateView Interface for various rendering contexts.
 *
 */
public interface StateView {
    public String render(SessionState state, Map<String, String> properties) throws IOException, RenderException;
    public String getFormat();
}
