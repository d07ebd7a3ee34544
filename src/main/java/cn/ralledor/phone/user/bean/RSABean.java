/*
 * Holds an RSA public key as two strings, module and empoent, with no parsing or checking.
 */
package cn.ralledor.phone.user.bean;

/**
 * RSA加密的公钥
 */

public class RSABean {
    public String module;//公钥-模
    public String empoent;//公钥-次方钥

    public RSABean() {
    }

    public RSABean(String module, String empoent) {
        this.module = module;
        this.empoent = empoent;
    }
}
