/*
 * Empty final class with no fields or methods.
 */
package cn.ralledor.phone.taxi.adapter;

public final class EmptyAdapterStub {}
