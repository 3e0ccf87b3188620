package com.talvetra.framework.base;

/** One tab of a BaseTabGroupActivity; its fields went with the activity's lost tab-setup body. */
public class Tab {
}
