package cn.ralledor.phone.train.train2021.tools

/**
 * 描述:发放验证码类型
 **/
enum class VerificationType(var value: String) {
    /**
     * value is the type code; codes such as R1 and M are not numeric, so it is a String.
     */
    FACE("2"),  //语音图片验证码
    PHONE("1"),//手机验证码
    FACE_AND_PHONE("0"),//图形验证码和手机验证码
    ACCOUNT_RESET_PWD("3"),//账号重置登录密码
    DO_CHANGED_PWD_LOGIN("R1"),//变更登录密码
    DO_CHANGE_PWD("R2"),//重置支付密码
    CARD_CERTIFY("M"),//实名认证
    PHONE_CERTIFY("D")//登录手机号更换认证
}
