/*
 * Declares control of a task: completion listeners, a list of pending items, active and paused
 * queries, a callback setter, and pause, resume, cancel and dispose. It holds no code, so no call
 * order is enforced here.
 */
package task;

import app.prefs.AudioConfig;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * 任务
 */
public interface TaskController
{
    void                            addCompleteListener(Function1 listener);

    ArrayList                       getPending        ();

    boolean                         isActive          ();

    boolean                         isPaused          ();

    void                            setCallback       (AudioConfig callback);

    void                            cancel            ();

    void                            dispose           ();

    void                            pause             ();

    void                            resume            ();

}
