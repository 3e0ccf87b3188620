/*
 * Adapts an int index to a Supplier by forwarding get to one numbered ConfigSuppliers factory.
 * Every call invokes the factory again rather than caching.
 */
package app.supplier;

import com.lorradex.yf.ConfigSuppliers;

import java.util.function.Supplier;

public final class ConfigSupplierB implements Supplier {
    public final int index;

    public ConfigSupplierB(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        // Indexes 0 through 13 pick the supplyB method with the same number.
        switch (index) {
            case 0:
                return ConfigSuppliers.supplyB0();
            case 1:
                return ConfigSuppliers.supplyB1();
            case 2:
                return ConfigSuppliers.supplyB2();
            case 3:
                return ConfigSuppliers.supplyB3();
            case 4:
                return ConfigSuppliers.supplyB4();
            case 5:
                return ConfigSuppliers.supplyB5();
            case 6:
                return ConfigSuppliers.supplyB6();
            case 7:
                return ConfigSuppliers.supplyB7();
            case 8:
                return ConfigSuppliers.supplyB8();
            case 9:
                return ConfigSuppliers.supplyB9();
            case 10:
                return ConfigSuppliers.supplyB10();
            case 11:
                return ConfigSuppliers.supplyB11();
            case 12:
                return ConfigSuppliers.supplyB12();
            case 13:
                return ConfigSuppliers.supplyB13();
            // Any other index lands here. Example: 14 or -1 both call supplyBDefault.
            default:
                return ConfigSuppliers.supplyBDefault();
        }
    }
}
