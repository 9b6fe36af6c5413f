/*
 * Handles a POST that reloads the bank-service configuration by calling the static
 * InitBankConfig.InitBankServiceConfig() on the request thread. The outcome becomes a
 * ResponseData: the SUCCESS code and message on a normal return, the exception's own code and
 * message for an ISSServiceException, or the ERROR code with the exception message for any other
 * exception. Exceptions are logged and not rethrown.
 */
package com.iss.cms.bnkp.init;

import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.ResponseData;
import com.iss.finance.core.exception.ISSServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Reloads this instance's bank connections from the bank-service config rows. BankServiceConfigServiceImpl
 * posts here on every instance of the module.
 */
@RestController
@RequestMapping("/api/bnkp/bankconfig-init")
public class InitBankConfigController {

    private static final Logger LOGGER = LoggerFactory.getLogger(InitBankConfigController.class);

    @PostMapping("/init-bank-service")
    public ResponseData<Object> initBankService() {
        ResponseData<Object> responseData = new ResponseData<>();
        try {
            // The reload runs synchronously, so the reply is sent only after it returns or throws.
            InitBankConfig.InitBankServiceConfig();
            responseData.setRetCode(InterfaceCodeEnums.SUCCESS.getCode());
            responseData.setMsg(InterfaceCodeEnums.SUCCESS.getMsg());
        } catch (ISSServiceException ex) {
            LOGGER.error("重新加载银企配置失败", ex);
            responseData.setRetCode(ex.getExceptionCode());
            responseData.setMsg(ex.getExceptionMsg());
        } catch (Exception ex) {
            LOGGER.error("重新加载银企配置失败", ex);
            responseData.setRetCode(InterfaceCodeEnums.ERROR.getCode());
            // getMessage() can return null, so msg may be null in this reply.
            responseData.setMsg(ex.getMessage());
        }
        return responseData;
    }
}
