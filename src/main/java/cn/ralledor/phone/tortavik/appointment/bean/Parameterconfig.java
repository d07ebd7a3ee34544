/*
 * Holds one configuration entry: a parameter code, its value and a description. All three are
 * strings with plain getters and setters and no validation.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

/**
 * 参数配置
 */
public class Parameterconfig {
    private String description;//备注*

    /**
     * The value is stored as a string, so callers must parse numbers or flags themselves.
     */
    private String paramvalue;//参数值

    private String paramcode;//参数编码*

    public String getDescription() {
        return description;
    }

    public String getParamvalue() {
        return paramvalue;
    }

    public void setParamvalue(String paramvalue) {
        this.paramvalue = paramvalue;
    }

    public String getParamcode() {
        return paramcode;
    }

    public void setParamcode(String paramcode) {
        this.paramcode = paramcode;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
