// Stand-in for the platform's remote-call layer: POST /invoke/{beanName}/{method} calls a bean's method with JSON arguments.
package com.iss.cms.core.remote;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSServiceException;

/**
 * The body is a JSON array of the arguments. The headers X-Tenant-Id, X-User-Id, X-User-Code,
 * X-User-Name and X-Org-Id set the tenant and the login user for the call (no X-User-Code: no login
 * user). The answer is always a ResponseData with HTTP 200, except from a method that writes the call's
 * HttpServletResponse itself (a parameter of that type gets it; send null for it in the body).
 */
@RestController
public class RemoteInvokeController {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteInvokeController.class);

    private final ApplicationContext applicationContext;

    private final ObjectMapper objectMapper;

    public RemoteInvokeController(ApplicationContext applicationContext, ObjectMapper objectMapper) {
        this.applicationContext = applicationContext;
        this.objectMapper = objectMapper;
    }

    @PostMapping("/invoke/{beanName}/{method}")
    public ResponseData<Object> invoke(@PathVariable("beanName") String beanName, @PathVariable("method") String methodName,
            @RequestBody(required = false) JsonNode body,
            @RequestHeader(value = "X-Tenant-Id", required = false) String tenantId,
            @RequestHeader(value = "X-User-Id", required = false) String userId,
            @RequestHeader(value = "X-User-Code", required = false) String userCode,
            @RequestHeader(value = "X-User-Name", required = false) String userName,
            @RequestHeader(value = "X-Org-Id", required = false) String orgId, HttpServletResponse httpResponse) {
        ResponseData<Object> response = new ResponseData<>();
        try {
            DynamicRouterUtil.changeDynamicRouterInfoByTenantId(tenantId);
            if (userCode != null) {
                LoginUserInfo user = new LoginUserInfo();
                user.setUserId(userId);
                user.setUserCode(userCode);
                user.setUserName(userName);
                user.setTenantId(tenantId);
                user.setOrgId(orgId);
                LoginUserContext.setLoginUserInfo(user);
            }
            int argCount = body == null || body.isNull() ? 0 : body.size();
            if (body != null && !body.isNull() && !body.isArray()) {
                throw new IllegalArgumentException("the body must be a JSON array of the arguments");
            }
            if (!applicationContext.containsBean(beanName)) {
                throw new IllegalArgumentException("no bean named " + beanName);
            }
            Object bean = applicationContext.getBean(beanName);
            Method method = findMethod(AopUtils.getTargetClass(bean), methodName, argCount);
            Type[] types = method.getGenericParameterTypes();
            Object[] args = new Object[argCount];
            for (int i = 0; i < argCount; i++) {
                args[i] = HttpServletResponse.class.equals(types[i]) ? httpResponse
                        : objectMapper.convertValue(body.get(i), objectMapper.getTypeFactory().constructType(types[i]));
            }
            // call through the bean (it may be a proxy) with the proxy's own method
            Method onBean = ClassUtils.getMethodIfAvailable(bean.getClass(), methodName, method.getParameterTypes());
            Object result = (onBean != null ? onBean : method).invoke(bean, args);
            if (httpResponse.isCommitted()) {
                return null; // the method wrote the answer itself (a file)
            }
            response.setRetCode(InterfaceCodeEnums.SUCCESS.getCode());
            response.setMsg(InterfaceCodeEnums.SUCCESS.getMsg());
            response.setData(result);
        } catch (Exception ex) {
            Throwable cause = ex instanceof InvocationTargetException ? ((InvocationTargetException) ex).getTargetException() : ex;
            if (cause instanceof ISSServiceException) {
                ISSServiceException iss = (ISSServiceException) cause;
                LOGGER.info("remote call {}.{} failed: {} {}", beanName, methodName, iss.getExceptionCode(), iss.getExceptionMsg());
                response.setRetCode(iss.getExceptionCode());
                response.setMsg(iss.getExceptionMsg());
                response.setMsgCode(iss.getInterfaceCode());
            } else {
                LOGGER.error("remote call {}.{} failed", beanName, methodName, cause);
                response.setRetCode(InterfaceCodeEnums.ERROR.getCode());
                response.setMsg(cause.getMessage());
            }
        } finally {
            DynamicRouterUtil.changeDynamicRouterInfoByTenantId(null);
            LoginUserContext.setLoginUserInfo(null);
        }
        return response;
    }

    private static Method findMethod(Class<?> targetClass, String name, int argCount) throws NoSuchMethodException {
        for (Method method : targetClass.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount && !method.isBridge()) {
                return method;
            }
        }
        throw new NoSuchMethodException("no public method " + name + " with " + argCount + " parameters on "
                + targetClass.getName());
    }
}
