-- The main database of the web host's servlets (web2campaign, ws/provider/v2, auth), MariaDB,
-- with the tables and columns that their queries read and write. A tenant's customer database
-- (user_launch, user_cust, user_profile, user_profile_roles) may be the same database: give the
-- tenant ds_name 'java:/MainDS'.

CREATE TABLE provider (id BIGINT PRIMARY KEY, name VARCHAR(255), data_center_fk BIGINT);
CREATE TABLE host (id BIGINT PRIMARY KEY, name VARCHAR(255), provider_fk BIGINT);
CREATE TABLE domain_host (id BIGINT PRIMARY KEY, name VARCHAR(255), jms_host VARCHAR(255), host_fk BIGINT);

-- service_type: 0 admin, 1 supervisor, 2 visual IVR, 3 web2campaign (WsService).
CREATE TABLE ws_host (id BIGINT PRIMARY KEY, host_fk BIGINT, service_type INT, version VARCHAR(64),
    path VARCHAR(1024), modified TIMESTAMP NULL);

-- flags: bit 47 asks web2campaign for authorization. pdc_ws_dedicated_server_fk: the ws_host
-- whose host serves this domain alone.
CREATE TABLE domain (id BIGINT PRIMARY KEY, name VARCHAR(255) UNIQUE, flags BIGINT NOT NULL DEFAULT 0,
    domain_host_fk BIGINT, bkp_domain_host_fk BIGINT,
    pdc_ws_dedicated_server_fk BIGINT);

-- A partition; flags bit 0: its domains are disabled.
CREATE TABLE tenant (id BIGINT PRIMARY KEY, name VARCHAR(255), flags BIGINT NOT NULL DEFAULT 0,
    ds_name VARCHAR(255), db_name VARCHAR(255), alternative_ds_name VARCHAR(255), alternative_ds_dc_fk BIGINT);
CREATE TABLE partition_domains (partition_fk BIGINT, domain_fk BIGINT, PRIMARY KEY (partition_fk, domain_fk));

CREATE TABLE ha_operation_types (ordinal INT PRIMARY KEY, name VARCHAR(255));
CREATE TABLE ha_operations (id BIGINT PRIMARY KEY, ha_operation_type_fk INT, timestamp_ms BIGINT);
CREATE TABLE ha_operation_domains (operation_fk BIGINT, domain_fk BIGINT, PRIMARY KEY (operation_fk, domain_fk));

-- password: Base64 of the SHA-1 of the password.
CREATE TABLE user_main (id BIGINT PRIMARY KEY, name VARCHAR(255) UNIQUE, password VARCHAR(255), partition_fk BIGINT);
CREATE TABLE role (id BIGINT PRIMARY KEY, name VARCHAR(255));
CREATE TABLE user_roles (user_fk BIGINT, role_fk BIGINT, PRIMARY KEY (user_fk, role_fk));

-- Customer database.
CREATE TABLE user_cust (id BIGINT PRIMARY KEY, name VARCHAR(255), user_profile_fk BIGINT);
CREATE TABLE user_profile (id BIGINT PRIMARY KEY, name VARCHAR(255));
CREATE TABLE user_profile_roles (user_profile_fk BIGINT, role_fk BIGINT, PRIMARY KEY (user_profile_fk, role_fk));
CREATE TABLE user_launch (id VARCHAR(64) PRIMARY KEY, user_fk BIGINT, software_name VARCHAR(64), type INT,
    launch_time DATETIME);

-- The persistent property store (ws/utils PersistentPropertyStore); name is its upsert's key.
CREATE TABLE sys_properties (name VARCHAR(255) PRIMARY KEY, value TEXT, default_value TEXT);
