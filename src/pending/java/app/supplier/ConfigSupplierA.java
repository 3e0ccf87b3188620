/*
 * Adapts an int index to a java.util.function.Supplier by forwarding get to one of the numbered
 * ConfigSuppliers factory methods. The index is fixed at construction, so an instance always calls
 * the same factory. No result is cached: every get call invokes that factory again.
 */
package app.supplier;

import com.lorradex.yf.ConfigSuppliers;

import java.util.function.Supplier;

public final class ConfigSupplierA implements Supplier {
    /**
     * Final, so the factory an instance calls cannot change after construction.
     */
    public final int index;

    public ConfigSupplierA(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        // Indexes 0 through 28 each pick the supplyA method with the same number, with no gaps in
        // between.
        switch (index) {
            case 0:
                return ConfigSuppliers.supplyA0();
            case 1:
                return ConfigSuppliers.supplyA1();
            case 2:
                return ConfigSuppliers.supplyA2();
            case 3:
                return ConfigSuppliers.supplyA3();
            case 4:
                return ConfigSuppliers.supplyA4();
            case 5:
                return ConfigSuppliers.supplyA5();
            case 6:
                return ConfigSuppliers.supplyA6();
            case 7:
                return ConfigSuppliers.supplyA7();
            case 8:
                return ConfigSuppliers.supplyA8();
            case 9:
                return ConfigSuppliers.supplyA9();
            case 10:
                return ConfigSuppliers.supplyA10();
            case 11:
                return ConfigSuppliers.supplyA11();
            case 12:
                return ConfigSuppliers.supplyA12();
            case 13:
                return ConfigSuppliers.supplyA13();
            case 14:
                return ConfigSuppliers.supplyA14();
            case 15:
                return ConfigSuppliers.supplyA15();
            case 16:
                return ConfigSuppliers.supplyA16();
            case 17:
                return ConfigSuppliers.supplyA17();
            case 18:
                return ConfigSuppliers.supplyA18();
            case 19:
                return ConfigSuppliers.supplyA19();
            case 20:
                return ConfigSuppliers.supplyA20();
            case 21:
                return ConfigSuppliers.supplyA21();
            case 22:
                return ConfigSuppliers.supplyA22();
            case 23:
                return ConfigSuppliers.supplyA23();
            case 24:
                return ConfigSuppliers.supplyA24();
            case 25:
                return ConfigSuppliers.supplyA25();
            case 26:
                return ConfigSuppliers.supplyA26();
            case 27:
                return ConfigSuppliers.supplyA27();
            case 28:
                return ConfigSuppliers.supplyA28();
            // Any index outside 0 to 28 lands here. Example: both 29 and -1 call supplyADefault
            // rather than failing.
            default:
                return ConfigSuppliers.supplyADefault();
        }
    }
}
