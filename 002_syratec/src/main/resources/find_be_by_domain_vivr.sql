-- The visual IVR back ends (ws_host service type 2) for a domain id: ws_type 2 on the host of the
-- domain's dedicated server, 0 on another domain's dedicated host, 1 on the shared hosts.
SELECT p.name AS provider_name, w.path AS ws_path,
       CASE WHEN w.host_fk = dw.host_fk THEN 2
            WHEN w.host_fk IN (SELECT x.host_fk FROM domain o INNER JOIN ws_host x ON x.id = o.pdc_ws_dedicated_server_fk) THEN 0
            ELSE 1 END AS ws_type
FROM domain d
LEFT JOIN ws_host dw ON dw.id = d.pdc_ws_dedicated_server_fk
INNER JOIN ws_host w ON w.service_type = 2
INNER JOIN host h ON h.id = w.host_fk
INNER JOIN provider p ON p.id = h.provider_fk
WHERE d.id = '%s'
