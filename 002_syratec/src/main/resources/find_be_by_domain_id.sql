-- The back ends of a web service for a domain id and a ws_host service type,
-- typed as in find_be_by_domain_vivr.sql.
SELECT p.name AS provider_name, d.id AS domain_id, w.path AS ws_path, w.version AS software_version,
       t.flags AS tenant_flags,
       CASE WHEN w.host_fk = dw.host_fk THEN 2
            WHEN w.host_fk IN (SELECT x.host_fk FROM domain o INNER JOIN ws_host x ON x.id = o.pdc_ws_dedicated_server_fk) THEN 0
            ELSE 1 END AS ws_type
FROM domain d
INNER JOIN partition_domains pd ON pd.domain_fk = d.id
INNER JOIN tenant t ON t.id = pd.partition_fk
LEFT JOIN ws_host dw ON dw.id = d.pdc_ws_dedicated_server_fk
CROSS JOIN ws_host w
INNER JOIN host h ON h.id = w.host_fk
INNER JOIN provider p ON p.id = h.provider_fk
WHERE d.id = ? AND w.service_type = ?
