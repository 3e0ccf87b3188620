// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's GDT adapter calls.
package com.bytedance.msdk.adapter.gdt.base.proto;

/** An adapter object the mediation calls through (a loaded ad). */
public interface AdnAdapterBaseFunction {
}
