package com.syratec.ws.agent.handler;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Обработчик, добавляющий к пути запроса префикс фиксированной версии API
 * и, если задан целевой адрес, перенаправляющий запрос на него
 */
public class VersioningHandler extends RedirectHandler {
    // актуальная версия веб-интерфейса агента
    private static final String VERSION_FOLDER = "/V13.0.2";

    public VersioningHandler() {
        super(null);
    }

    public VersioningHandler(String target) {
        super(target);
    }

    @Override
    protected URI getNewUri(URI currentUri) throws URISyntaxException {
        URI baseNewUri;
        // With no target, the request keeps its own host and only its path gains the prefix.
        if (target == null) {
            baseNewUri = currentUri;
        } else {
            baseNewUri = super.getNewUri(currentUri);
        }

        // Prepends the version folder to whichever path was chosen, so "/agent" becomes
        // "/V13.0.2/agent". Scheme, user info, host, port, query and fragment carry over
        // unchanged.
        return new URI(baseNewUri.getScheme(), baseNewUri.getUserInfo(),
            baseNewUri.getHost(), baseNewUri.getPort(), VERSION_FOLDER + baseNewUri.getPath(), baseNewUri.getQuery(), baseNewUri.getFragment());
    }
}
