/*
 * Captures the generic List<TrainPassenger> type so Gson can deserialize a passenger array.
 */
package cn.ralledor.phone.transfer.viewmodel

import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import com.google.gson.reflect.TypeToken

internal class PassengerListTypeToken : TypeToken<List<TrainPassenger>>()
