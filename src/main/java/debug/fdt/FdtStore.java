package debug.fdt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import talvetra.com.mklibrary.core.fdt.PageData;

/** What the FDT debugger keeps: its entries and the data of each open page by page uuid. */
public class FdtStore {
    public Map<Object, Object> entries;
    public final Map<String, PageData> pageDataMap = new ConcurrentHashMap<>();
}
