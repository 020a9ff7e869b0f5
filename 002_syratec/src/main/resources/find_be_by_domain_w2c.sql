-- The web2campaign back ends (ws_host service type 3) for a domain name, typed as in
-- find_be_by_domain_vivr.sql.
SELECT w.path AS ws_path, d.id AS domain_id,
       CASE WHEN w.host_fk = dw.host_fk THEN 2
            WHEN w.host_fk IN (SELECT x.host_fk FROM domain o INNER JOIN ws_host x ON x.id = o.pdc_ws_dedicated_server_fk) THEN 0
            ELSE 1 END AS ws_type
FROM domain d
LEFT JOIN ws_host dw ON dw.id = d.pdc_ws_dedicated_server_fk
INNER JOIN ws_host w ON w.service_type = 3
WHERE d.name = '%s'
