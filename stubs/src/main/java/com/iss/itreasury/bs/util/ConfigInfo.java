// Stand-in for the bank-connection library: com.iss.itreasury.bs.util.ConfigInfo (one front server's settings: alias, factory, timer, parameters).
package com.iss.itreasury.bs.util;

import java.util.ArrayList;

public class ConfigInfo {
    private String alias_name;
    private String factory;
    private String timerNum;
    private ArrayList<ParameterInfo> parameter_set;

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getTimerNum() {
        return timerNum;
    }

    public void setTimerNum(String timerNum) {
        this.timerNum = timerNum;
    }

    public ArrayList<ParameterInfo> getParameter_set() {
        return parameter_set;
    }

    public void setParameter_set(ArrayList<ParameterInfo> parameter_set) {
        this.parameter_set = parameter_set;
    }

    /** One named setting. */
    public static class ParameterInfo {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
