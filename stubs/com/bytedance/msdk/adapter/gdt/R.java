// Stand-in for the resource class of the GroMore GDT adapter AAR (not served): its two view tag keys and its logo,
// declared in the app's res (values/ids_r4ads.xml, drawable/tt_gdt_logo.xml).
package com.bytedance.msdk.adapter.gdt;

public final class R {
    public static final class id {
        public static final int tt_mediation_gdt_developer_view_tag_key = com.talvetra.ttqchat.R.id.tt_mediation_gdt_developer_view_tag_key;
        public static final int tt_mediation_gdt_developer_view_root_tag_key = com.talvetra.ttqchat.R.id.tt_mediation_gdt_developer_view_root_tag_key;
    }

    public static final class drawable {
        public static final int tt_gdt_logo = com.talvetra.ttqchat.R.drawable.tt_gdt_logo;
    }
}
