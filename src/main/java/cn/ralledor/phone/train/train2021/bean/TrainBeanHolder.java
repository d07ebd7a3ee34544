/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package cn.ralledor.phone.train.train2021.bean;

public final class TrainBeanHolder {
}
