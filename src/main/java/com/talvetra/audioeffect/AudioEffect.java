/*
 * Abstract base type; each concrete effect supplies its own no-argument apply() routine.
 */
package com.talvetra.audioeffect;

public abstract class AudioEffect {

    /**
     * 音效处理函数
     */
    public abstract void apply();
}
