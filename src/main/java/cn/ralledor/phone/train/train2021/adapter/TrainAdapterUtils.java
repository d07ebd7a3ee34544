/*
 * An empty final class with no fields or methods.
 */
package cn.ralledor.phone.train.train2021.adapter;

public final class TrainAdapterUtils {
}
