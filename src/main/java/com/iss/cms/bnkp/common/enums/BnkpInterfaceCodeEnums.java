/*
 * Fixes a set of error constants, each with an immutable pair of strings read through getCode and
 * getName. The constants are listed in alphabetical order of their names. In every one the key is
 * the constant name lower-cased with underscores turned into dots; for example,
 * BNKP_INTERFACE_QUERY_ACCOUNT_ERROR gives bnkp.interface.query.account.error. A new constant that
 * follows the same pattern stays consistent with the rest.
 */
package com.iss.cms.bnkp.common.enums;

/**
 * Error codes returned by the module's interfaces to other modules. Same use as
 * BnkpExceptionCodeEnum: code is the message key and error code, name the default message.
 */
public enum BnkpInterfaceCodeEnums {

    /**
     * The only default message with a {0} placeholder; java.text.MessageFormat puts its first
     * argument there, and if no argument is given, the text {0} stays in the output.
     */
    BNKP_INTERFACE_BANKSERVICE_ERROR("bnkp.interface.bankservice.error", "Bank service error: {0}"),
    BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR("bnkp.interface.batch.create.instruction.error", "Failed to create the batch instructions"),
    BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_TYPE_ERROR("bnkp.interface.batch.create.instruction.type.error", "Invalid counterparty nature for a batch instruction"),
    BNKP_INTERFACE_CREATE_INSTRUCTION_AMOUNT_ERROR("bnkp.interface.create.instruction.amount.error", "The instruction amount must be greater than zero"),
    BNKP_INTERFACE_CREATE_INSTRUCTION_ISSAMEBANK_ERROR("bnkp.interface.create.instruction.issamebank.error", "Could not tell whether the transfer is within the same bank"),
    BNKP_INTERFACE_CREATE_INSTRUCTION_LOCK_ERROR("bnkp.interface.create.instruction.lock.error", "The instruction is being created by another request"),
    BNKP_INTERFACE_CREATE_INSTRUCTION_ORDERNO_ERROR("bnkp.interface.create.instruction.orderno.error", "An instruction with this order number already exists"),
    BNKP_INTERFACE_CREATE_INSTRUCTION_TYPE_ERROR("bnkp.interface.create.instruction.type.error", "Invalid counterparty nature for the instruction"),
    BNKP_INTERFACE_INSTRUCTION_RELIEVESUSPICIOUSCONCURRENT_ERROR("bnkp.interface.instruction.relievesuspiciousconcurrent.error", "The instruction was changed by someone else and could not be cleared as suspicious"),
    BNKP_INTERFACE_INSTRUCTION_REVOKECONCURRENT_ERROR("bnkp.interface.instruction.revokeconcurrent.error", "The instruction was changed by someone else and could not be revoked"),
    BNKP_INTERFACE_QUERY_ACCOUNT_ERROR("bnkp.interface.query.account.error", "Account query failed"),
    BNKP_INTERFACE_QUERY_ACCT_BYAUTH_ERROR("bnkp.interface.query.acct.byauth.error", "Account query by data authority failed"),
    BNKP_INTERFACE_QUERY_CONTACTS_ERROR("bnkp.interface.query.contacts.error", "Contacts query failed"),
    BNKP_INTERFACE_QUERY_CURRENCY_ERROR("bnkp.interface.query.currency.error", "Currency query failed"),
    BNKP_INTERFACE_QUERY_ORGANIZATION_BYDATAAUTH_ERROR("bnkp.interface.query.organization.bydataauth.error", "Organization query by data authority failed"),
    BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR("bnkp.interface.query.organization.error", "Organization query failed"),
    BNKP_INTERFACE_QUERY_PAYBRANCHCODE_ERROR("bnkp.interface.query.paybranchcode.error", "Paying branch institution code not found"),
    BNKP_INTERFACE_QUERY_RECBRANCHCODE_ERROR("bnkp.interface.query.recbranchcode.error", "Receiving branch institution code not found"),
    BNKP_INTERFACE_QUERY_RECEIPT_RELATIVE_ERROR("bnkp.interface.query.receipt.relative.error", "Linked receipt query failed"),
    BNKP_INTERFACE_QUERY_SUBNANK_ERROR("bnkp.interface.query.subnank.error", "Bank branch query failed"),
    /**
     * The last constant, and the only one whose key starts bnkp.out.api rather than
     * bnkp.interface.
     */
    BNKP_OUT_API_ENDDATE_ERROR("bnkp.out.api.enddate.error", "The end date must be before today");

    /**
     * code and name are final and set only by the constructor, so each constant's pair stays as
     * declared for as long as the class is loaded.
     */
    private final String code;

    private final String name;

    /**
     * Enum constructors are implicitly private; both arguments are stored as given, with no check
     * for null or for a key repeated across constants.
     */
    BnkpInterfaceCodeEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
