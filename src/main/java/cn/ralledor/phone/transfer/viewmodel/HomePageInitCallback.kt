/*
 * Handles the home-page init result by saving the normalized account number from currAccount into
 * the SessionStore singleton, or clearing that account to null when the result is null.
 */
package cn.ralledor.phone.transfer.viewmodel

import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.train.train2021.bean.TrainHomePageInit
import session.SessionStore

class HomePageInitCallback : ResultHandler<TrainHomePageInit?>() {
    override fun handleSuccessMessage(trainHomePageInit: TrainHomePageInit?) {
        trainHomePageInit?.let {
            SessionStore.getInstance()
                .setAccountFor12306(StringUtils.normalize(it.currAccount.accountNo))
        } ?: kotlin.run { SessionStore.getInstance().setAccountFor12306(null) }
    }

}
