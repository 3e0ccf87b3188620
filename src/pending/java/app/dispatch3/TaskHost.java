/*
 * Bundles the executor, data source, callbacks and event handler into one holder of final fields
 * set once.
 */
package app.dispatch3;

import java.util.concurrent.Executor;

import data.DataSource;
import event.EventHandler;

/**
 * 任务执行宿主上下文 — 创建后不可变，字段在构造后不再改变。
 */
public final class TaskHost {

  /** 工作线程池 */
  public final Executor executor;

  /** 数据源 */
  public final DataSource dataSource;

  /** 回调 */
  public final Callbacks callbacks;

  /** 事件处理器 */
  public final EventHandler handler;

  /**
   * Arguments are stored as given, with no null checks.
   */
  public TaskHost(Executor executor, DataSource dataSource, Callbacks callbacks, EventHandler handler) {
    this.executor = executor;
    this.dataSource = dataSource;
    this.callbacks = callbacks;
    this.handler = handler;
  }
}
