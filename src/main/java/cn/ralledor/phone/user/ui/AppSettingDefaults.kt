/*
 * Builds a shared, mutable list of ten AppSettingBean rows. Each row pairs a code with a Chinese
 * display label in key and a display value. The list is created once, when this file's facade
 * class is initialized, and Java callers reach it through the AppSettingDefaults class named here.
 */
@file:JvmName("AppSettingDefaults")

package cn.ralledor.phone.user.ui

import cn.ralledor.phone.user.bean.AppSettingBean

import java.util.ArrayList

import session.GlobalState

/**
 * The list is mutable and shared, so a caller that edits a row or reorders entries changes what
 * every other reader sees. Entries keep the order they are added in below.
 */
val settings: MutableList<AppSettingBean> = run {
    val createList = ArrayList<AppSettingBean>()
    createList.add(
        AppSettingBean().apply {
            code = "PushMessage"
            key = "消息推送设置"
            value = ""
        }
    )
    createList.add(
        AppSettingBean().apply {
            code = "PushPersonMesssage"
            key = "个性化推送"
            value = "未设置"
        }
    )
    createList.add(
        AppSettingBean().apply {
            code = "feedback"
            key = "意见反馈"
            value = ""
        }
    )
    createList.add(
        AppSettingBean().apply {
            code = "PrivacyPolicy"
            key = "隐私政策"
            value = ""
        }
    )
    createList.add(
        AppSettingBean().apply {
            code = "PersonalInfoCollection"
            key = "个人信息收集清单"
            value = ""
        }
    )
    createList.add(
        AppSettingBean().apply {
            code = "ThirdPartySharing"
            key = "第三方信息共享清单"
            value = ""
        }
    )
    createList.add(
        AppSettingBean().apply {
            code = "PermissionManager"
            key = "系统权限管理"
            value = ""
        }
    )
    createList.add(
        AppSettingBean().apply {
            code = "WithdrawPrivacyPolicy"
            key = "撤回隐私政策授权"
            value = ""
        }
    )
    createList.add(
        AppSettingBean().apply {
            code = "PersonalInformationExport"
            key = "个人信息导出"
            value = ""
        }
    )
    createList.add(
        AppSettingBean().apply {
            code = "AboutTravel"
            key = "关于途悦APP"
            // GlobalState.startCity is read only once, when the list is built, so later changes to
            // it never reach this row. If it held 2, the value here would stay "v2".
            value = "v${GlobalState.startCity}"
        }
    )
    createList
}
