/*
 * Models one vehicle type offered with merchant quotes: an id, a name, a starting price, a
 * selected-merchant count and a quote list.
 */
package cn.ralledor.phone.taxi.view.merchants;

import java.util.ArrayList;

/**
 * 车型：名称、起步价、已选商家数和可选的商家报价。Two types are equal when their ids are.
 */
public class VehicleType {

    private String vehicleTypeId;
    private String vehicleTypeName;
    private String minPrice;
    /**
     * 已选中的商家数
     */
    public int num;
    private ArrayList<Merchant> merchantPrices;

    public VehicleType(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public int getNum() {
        return num;
    }

    public ArrayList<Merchant> getMerchantPrices() {
        return merchantPrices;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VehicleType)) {
            return false;
        }
        String other = ((VehicleType) o).vehicleTypeId;
        // A null id matches only another null id, so comparing two types built with null never
        // throws.
        return vehicleTypeId == null ? other == null : vehicleTypeId.equals(other);
    }

    @Override
    public int hashCode() {
        // Uses only the id, matching equals; a null id gives 0.
        return vehicleTypeId == null ? 0 : vehicleTypeId.hashCode();
    }
}
