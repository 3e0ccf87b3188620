// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's GDT adapter calls.
package com.bytedance.msdk.adapter.gdt.base;

public interface MediationAdLoaderBaseFunction {
}
