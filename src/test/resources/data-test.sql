-- The tests' front server FS01 (tenant T001), built at the start as every configured alias is.
MERGE INTO bnkp_bank_service_config (id, tenant_id, alisas_name, factory, sp_icip_version, sp_icip_url, sp_icip_reimburse_size,
    direct_code, direct_name, bank_code, bank_name, data_status, data_version) KEY (id)
VALUES ('TEST-FS01', 'T001', 'FS01', 'com.iss.itreasury.bs.icip.ICIPBankService', '0001', 'http://localhost:7001/icip', 500,
    'B0001H111000001', '测试前置机', 'B0001H111000001', '中国工商银行', 1, 1);
MERGE INTO bnkp_bank_service_config (id, tenant_id, alisas_name, factory, sp_icip_version, sp_icip_url, sp_icip_reimburse_size,
    direct_code, direct_name, bank_code, bank_name, data_status, data_version) KEY (id)
VALUES ('TEST-FS-CMB', 'T001', 'FS-CMB', 'com.iss.itreasury.bs.icip.ICIPBankService', '0001', 'http://localhost:7001/icip', 50,
    'B0011H144030001', '招行云直连前置机', '308', '招商银行', 1, 1);
-- 中行 and 东亚 front servers, logged in as the bank's customer (sp.icip.orgid): a statement query naming no account covers its accounts.
MERGE INTO bnkp_bank_service_config (id, tenant_id, alisas_name, factory, sp_icip_version, sp_icip_url, sp_icip_orgid, sp_icip_reimburse_size,
    direct_code, direct_name, bank_code, bank_name, data_status, data_version) KEY (id)
VALUES ('TEST-FS-BOC', 'T001', 'FS-BOC', 'com.iss.itreasury.bs.icip.ICIPBankService', '0001', 'http://localhost:7001/icip', 'C101', 500,
    'B0003H111000001', '中行前置机', 'B0003H111000001', '中国银行', 1, 1);
MERGE INTO bnkp_bank_service_config (id, tenant_id, alisas_name, factory, sp_icip_version, sp_icip_url, sp_icip_orgid, sp_icip_reimburse_size,
    direct_code, direct_name, bank_code, bank_name, data_status, data_version) KEY (id)
VALUES ('TEST-FS-BEA', 'T001', 'FS-BEA', 'com.iss.itreasury.bs.icip.ICIPBankService', '0001', 'http://localhost:7001/icip', 'C102', 500,
    'B0049H131000001', '东亚前置机', 'B0049H131000001', '东亚银行', 1, 1);
