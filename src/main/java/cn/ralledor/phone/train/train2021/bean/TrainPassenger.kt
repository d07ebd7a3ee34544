/*
 * Holds one train passenger as a serializable record that mixes fields from the server with local
 * UI flags such as vdisplaycheckstatus, vdisplayinner and vdisplaypredelete. The nullable
 * localPersonType acts as a local type override. While it is set, createOrderPersonType uses it,
 * isAdultPassenger reports true and the child, student and disabled-army checks report false. The
 * isOrigin* checks always read the raw personType. Nested children live in child_passengers and
 * are turned into standalone passengers by newChild. The companion converts document-type codes
 * between this class's codes and the ticket-side codes.
 */
package cn.ralledor.phone.train.train2021.bean

import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.CommonUtils
import java.io.Serializable

/**
 * description ：列车的乘车人
 */
data class TrainPassenger(
    var id: String
) : Serializable {

    var addTime: String = ""    // 时间yyyy-MM-dd HH:mm:ss
    var address: String = ""
    var birthday: String = ""
    var checkMsg: String = "已通过"
    var checkRemake: String = ""
    /**
     * Defaults to PASS, so a newly built passenger counts as choosable and clickable until its
     * status is overwritten.
     */
    var checkStatus: Int = CheckStatus.PASS.value
    var popUpPrompt: String = ""
    /**
     * Stays null unless the type is overridden locally, and is set back to null whenever
     * vdisplaycheckstatus is turned off.
     */
    var localPersonType: PersonType? = null

    // 是否校验状态点击框展示
    var vdisplaycheckstatus = false
        set(value) {
            // Only turning the box off clears the override; setting it to true leaves
            // localPersonType unchanged.
            field = value
            if (!value){
                localPersonType = null
            }
        }

    var phoneCheckStatus: Int = 0   //手机号校验状态
    var realCheckStatus: String = ""    // 实名认证状态
    var className: String = ""  //证件名称
    var country: String = ""    // 12306返回国家code
    var countryName: String = ""    // 国家名称
    var department: String = ""
    var email: String = ""
    var enterYear: String = ""
    var extend365Info: Extend365Info? = null
    var gatValidDateEnd: String = ""    //港澳台证件过期日期

    var sex: Int = 0//0：男;1:女;2:无
    var fillInIdCard: Boolean = false   // 是否证件证号二次输入
    var fromTo: Int = 2 // 1( 历史添加 ) , 2（乘车人管理添加）
    var identy: String = "" //证件号
    var identyType: String = IdentityType.SFZ.value // 证件类型
    var isUserSelf: String = ""
    var name: String = ""
    var personType: Int = PersonType.ADULT.value  //原始乘车人类型
    var personTypeName: String = "成人票"    //原始乘车人类型
    var phone: String = ""
    var errorRemake: String = ""
    var vdisplayinner: Boolean = false // 是否展开
    var vdisplaypredelete: Boolean = false  // 是否滑动
    var localId: String = ""
    var isAdult: String = "1"   //成人乘车人

    //用于获取乘车人是否可点击
    fun canClick(): Boolean {
        // Statuses 0 through 5 return true, so only CARD_CANNOT (6) or a value outside the enum
        // makes the passenger unclickable.
        return checkStatus == CheckStatus.PASS.value ||  // 已通过
                checkStatus == CheckStatus.NO_PASS.value || // 不通过
                checkStatus == CheckStatus.PRE_PASS.value ||  // 提前提交
                checkStatus == CheckStatus.WAIT_VERIFICATION.value ||   // 待验证
                checkStatus == CheckStatus.WAIT_CONFIRM.value ||    // 待确认
                checkStatus == CheckStatus.WAIT_COMPLETE.value  // 待完善信息
    }

    /**
     * 乘车人是否可用，正常显示
     */
    val canChoice: Boolean
        get() = checkStatus == CheckStatus.PASS.value
    /**
     * 是否经过本地选择类型修改
     */
    //乘车人是成人辅助判断字段

    val isLocalAdultPassenger: Boolean
        get() = localPersonType != null

    val createOrderPersonType: Int
        get() {
            // For example, a passenger with personType CHILD (2) and localPersonType ADULT gives
            // 1, and the same passenger without an override gives 2.
            return localPersonType?.value ?: personType
        }

    val createOrderPersonTypeName: String
        get() {
            // Any non-null override yields the adult label, whichever PersonType it holds;
            // otherwise the server-supplied name is used.
            return if (localPersonType != null) "成人票" else personTypeName
        }

    val currentTypeName: String
        get() {
            // Strings come from the application context through MyApplication, so this getter
            // needs the application instance to exist.
            val ctx = MyApplication.getInstance().applicationContext
            // An identyType that matches none of the six codes keeps this literal, which is not
            // read from resources.
            var name = "其它"
            when (identyType) {
                IdentityType.SFZ.value -> {
                    name = ctx.resources.getString(R.string.person_card_sfz)
                }

                IdentityType.HZ.value -> {
                    name = ctx.resources.getString(R.string.person_card_hz)
                }

                IdentityType.GAT_JZZ.value -> {
                    name = ctx.resources.getString(R.string.person_card_gat_jzz)
                }

                IdentityType.GA_TXZ.value -> {
                    name = ctx.resources.getString(R.string.person_card_ga_txz)
                }

                IdentityType.TW_TXZ.value -> {
                    name = ctx.resources.getString(R.string.person_card_tw_txz)
                }

                IdentityType.WGR_SFZ.value -> {
                    name = ctx.resources.getString(R.string.person_card_wgr_sfz)
                }
            }
            return name
        }

    val isChildPassenger: Boolean
        get() {
            // A local override always counts as adult, so the passenger no longer counts as a
            // child here.
            if (localPersonType != null) {
                return false
            } else {
                return personType == PersonType.CHILD.value
            }
        }

    /**
     * Ignores localPersonType, so a child switched to adult locally still reports true here.
     */
    val isOriginStudentPassenger: Boolean
        get() = personType == PersonType.STUDENT.value

    val isStudentPassenger: Boolean
        get() {
            if (localPersonType != null) {
                return false
            } else {
                return personType == PersonType.STUDENT.value
            }
        }

    val isOriginDisabledArmyPassenger: Boolean
        get() = personType == PersonType.DISABLED_ARMY.value

    val isDisabledArmyPassenger: Boolean
        get() {
            if (localPersonType != null) {
                return false
            } else {
                return personType == PersonType.DISABLED_ARMY.value
            }
        }

    val isAdultPassenger: Boolean
        get() {
            // Any override counts as adult, so this returns true even when personType is CHILD.
            return if (localPersonType != null) {
                true
            } else {
                personType == PersonType.ADULT.value
            }
        }

    val isOriginChildPassenger: Boolean
        get() = personType == PersonType.CHILD.value

    /**
     * 获取内部儿童个数
     * @return
     */
    val innerChildCount: Int
        get() = if (child_passengers != null) child_passengers!!.size else 0

    // ID card
    val idNum: String
        get() {
            val idNum: String
            // Uses extend365Info.idNum only when both the object and its field are non-null;
            // otherwise it falls back to identy.
            if (extend365Info != null && extend365Info!!.idNum != null) {
                idNum = extend365Info!!.idNum!!
            } else {
                idNum = identy.toString()
            }
            return idNum
        }

    val itemSelectImgRes: Int
        get() {
            var res = R.drawable.icon_un_select
            // The order of checks matters. A shown check box wins over any status, and NO_PASS,
            // WAIT_VERIFICATION and unknown statuses keep icon_un_select.
            if (vdisplaycheckstatus) {
                res = R.drawable.select_check
            } else if (checkStatus == CheckStatus.PASS.value
                || checkStatus == CheckStatus.PRE_PASS.value
                || checkStatus == CheckStatus.WAIT_CONFIRM.value
                || checkStatus == CheckStatus.WAIT_COMPLETE.value
            ) {
                res = R.drawable.select_click
            } else if (checkStatus == CheckStatus.CARD_CANNOT.value) {
                // 证件不可用时不显示选择图标
                res = 0
            }

            return res
        }

    /**
     * @return 相应证件隐形处理后的号码
     */
    val secureCardid: String
        get() {
            var cardId = ""
            // SFZ, GA_TXZ and WGR_SFZ pass the arguments 4 and 3 to maskString; every other
            // identyType, including unknown codes, falls to the 3 and 2 branch.
            if (IdentityType.SFZ.value == identyType
                || IdentityType.GA_TXZ.value == identyType
                || IdentityType.WGR_SFZ.value == identyType
            ) {
                cardId = CommonUtils.maskString(identy, 4, 3)
            } else {
                cardId = CommonUtils.maskString(identy, 3, 2)
            }
            return cardId
        }

    //是否需要弹出成人旅客提示
    fun needAdultTip(): Boolean {
        // Only the exact string "0" triggers the tip; the default "1", an empty string or any
        // other value gives false.
        return "0" == isAdult
    }

    fun needConfirm(): Boolean {
        return CheckStatus.WAIT_CONFIRM.value == checkStatus
    }

    /**
     * @return 通过copy把内部儿童洗成儿童对象
     */
    fun newChild(): TrainPassenger {
        // A data-class copy carries over only the constructor property id, so body properties
        // start at their declared defaults, which is why they are reassigned one by one. Fields
        // left untouched, such as addTime, birthday, email and checkMsg, stay at their defaults,
        // and child_passengers becomes a new empty list.
        val newChild = copy(id)
        newChild.personType = PersonType.CHILD.value
        newChild.personTypeName = "儿童票"
        newChild.vdisplayinner = true
        newChild.gatValidDateEnd = gatValidDateEnd
        newChild.fromTo = fromTo
        newChild.identy = identy
        newChild.identyType = identyType
        newChild.name = name
        newChild.checkStatus = checkStatus
        newChild.country = country
        newChild.gatValidDateEnd = gatValidDateEnd
        newChild.phone = phone
        newChild.errorRemake = errorRemake
        newChild.countryName = countryName
        newChild.localId = localId
        newChild.fillInIdCard = fillInIdCard
        newChild.sex = sex
        // This assignment runs the custom setter; a false value clears newChild.localPersonType,
        // which is already null after copy.
        newChild.vdisplaycheckstatus = vdisplaycheckstatus
        if (extend365Info != null) {
            // The original is passed to Extend365Info's constructor instead of assigning the same
            // reference to the child.
            newChild.extend365Info = Extend365Info(extend365Info!!)
        }
        return newChild
    }

    /**
     * Nullable, although it starts as an empty list; innerChildCount treats null as zero children.
     */
    var child_passengers: MutableList<TrainPassenger>? = ArrayList()   //儿童票List

    //乘车人类别(1.成人票,2.儿童票,3.学生票,4.残军票),默认为成人票
    enum class PersonType private constructor(val value: Int) {
        // These values are compared with the Int in personType and used as the result of
        // createOrderPersonType.
        ADULT(1),
        CHILD(2),
        STUDENT(3),
        DISABLED_ARMY(4)
    }

    //乘车人的购票方式
    enum class BuyWayType private constructor(val value: Int) {
        WAY_SW(0),
        WAY_12306(1)
    }

    /**
     * These values are compared with the Int in checkStatus by canClick, canChoice, needConfirm
     * and itemSelectImgRes.
     */
    enum class CheckStatus private constructor(val value: Int) {
        PASS(0),//			  已通过
        NO_PASS(1),//		  不通过
        WAIT_VERIFICATION(2),//	  待验证
        PRE_PASS(3),//		     提前提交
        WAIT_COMPLETE(4),//	     待完善信息
        WAIT_CONFIRM(5),//	     待确认
        CARD_CANNOT(6)//	     证件不可用
    }

    /**
     * These values are the String codes held in identyType and are mixed digits and letters, so
     * comparisons are string equality.
     */
    enum class IdentityType(val value: String) {
        SFZ("1"),//居民身份证
        GAT_JZZ("2"),//港澳居住证
        GA_TXZ("C"),//港澳通行证
        TW_TXZ("G"),//台湾通行证
        HZ("B"),//护照
        WGR_SFZ("H")//外国人永久居留身份证
    }

    companion object {
        /**
         * 列车返回证件类型转车票接口返回类型
         * @param cardType
         * @return
         */
        fun trainCardTypeToCoachCardType(cardType: String?): String {
            // The starting value "1" is also the result for null or unmatched input, so unknown
            // types map to the same code as SFZ. For example, "B" (HZ) gives "5".
            var coachType = "1"
            if (IdentityType.SFZ.value == cardType) {
                coachType = "1"
            } else if (IdentityType.HZ.value == cardType) {
                coachType = "5"
            } else if (IdentityType.GAT_JZZ.value == cardType) {
                coachType = "6"
            } else if (IdentityType.GA_TXZ.value == cardType) {
                coachType = "7"
            } else if (IdentityType.TW_TXZ.value == cardType) {
                coachType = "8"
            } else if (IdentityType.WGR_SFZ.value == cardType) {
                coachType = "9"
            }
            return coachType
        }

        /**
         * 车票返回证件类型转列车接口返回证件类型
         * @return
         */
        fun coachCardTypeToTrainCardType(cardType: String?): String {
            // This is the reverse of trainCardTypeToCoachCardType, and null or unknown input falls
            // back to SFZ's "1". For example, "7" gives "C". Each of the six types survives a
            // round trip through both functions unchanged.
            var trainType = IdentityType.SFZ.value
            if (cardType != null) {
                when (cardType) {
                    "1" -> trainType = IdentityType.SFZ.value
                    "5" -> trainType = IdentityType.HZ.value
                    "6" -> trainType = IdentityType.GAT_JZZ.value
                    "7" -> trainType = IdentityType.GA_TXZ.value
                    "8" -> trainType = IdentityType.TW_TXZ.value
                    "9" -> trainType = IdentityType.WGR_SFZ.value
                }
            }
            return trainType
        }
    }
}
