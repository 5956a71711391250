package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;

public class FlowControlInfo extends ParcelableModel {
  private long  pollInterval;
  private long  retryDelay;
  private long  windowSize;
  private long  maxRetries;
  private long  loginWindow;
  private long  batchSize;
  private long  timeoutMs;
  private long  heartbeatInterval;
  private long  reconnectDelay;
  private long  idleTimeout;
  private long  backoffMs;
  private long  maxQueueLength;
  private long  throttleLimit;
  private long  checkpointInterval;

  public FlowControlInfo() {
      super();
  }

  /**
   * Parcelからインスタンスを生成するCreator。
   */
  public static final Creator CREATOR = new FlowControlInfoCreator();

  public FlowControlInfo(final Parcel in) {
      super(in);
  }

  @Override
  protected final void initFields() {
      super.initFields();
  }

  /**
   * Every field returns to 0, the same state a new default instance has.
   */
  @Override
  public final void reset() {
      super.reset();
      
      this.pollInterval = 0;
      this.retryDelay = 0;
      this.windowSize = 0;
      this.maxRetries = 0;
      this.loginWindow = 0;
      this.batchSize = 0;
      this.timeoutMs = 0;
      this.heartbeatInterval = 0;
      this.reconnectDelay = 0;
      this.idleTimeout = 0;
      this.backoffMs = 0;
      this.maxQueueLength = 0;
      this.throttleLimit = 0;
      this.checkpointInterval = 0;
  }

  /**
   * Fourteen longs, read in exactly the order writeToParcel writes them. Reordering one side alone
   * moves values into the wrong fields without any error.
   */
  @Override
  public final void readFromParcel(final Parcel in) {
      super.readFromParcel(in);
      
      this.pollInterval = in.readLong();
      this.retryDelay = in.readLong();
      this.windowSize = in.readLong();
      this.maxRetries = in.readLong();
      this.loginWindow = in.readLong();
      this.batchSize = in.readLong();
      this.timeoutMs = in.readLong();
      this.heartbeatInterval = in.readLong();
      this.reconnectDelay = in.readLong();
      this.idleTimeout = in.readLong();
      this.backoffMs = in.readLong();
      this.maxQueueLength = in.readLong();
      this.throttleLimit = in.readLong();
      this.checkpointInterval = in.readLong();
  }

  @Override
  public int describeContents() {
      return super.describeContents();
  }

  /**
   * The order must match readFromParcel. The base class adds nothing, so this object is fourteen
   * longs.
   */
  @Override
  public void writeToParcel(final Parcel out, final int flags) {
      super.writeToParcel(out, flags);
      
      out.writeLong(this.pollInterval);
      out.writeLong(this.retryDelay);
      out.writeLong(this.windowSize);
      out.writeLong(this.maxRetries);
      out.writeLong(this.loginWindow);
      out.writeLong(this.batchSize);
      out.writeLong(this.timeoutMs);
      out.writeLong(this.heartbeatInterval);
      out.writeLong(this.reconnectDelay);
      out.writeLong(this.idleTimeout);
      out.writeLong(this.backoffMs);
      out.writeLong(this.maxQueueLength);
      out.writeLong(this.throttleLimit);
      out.writeLong(this.checkpointInterval);
  }

  /**
   * Setters store the value with no range or sign check.
   */
  public final void setPollInterval(long interval) {
      this.pollInterval = interval;
  }

  public final long getPollInterval() {
      return pollInterval;
  }

  public final void setRetryDelay(long delay) {
      this.retryDelay = delay;
  }

  public final void setWindowSize(long size) {
      this.windowSize = size;
  }

  public final void setMaxRetries(long max) {
      this.maxRetries = max;
  }

  public final long getMaxRetries() {
      return maxRetries;
  }

  public final void setLoginWindow(long window) {
      this.loginWindow = window;
  }

  public final long getLoginWindow() {
      return loginWindow;
  }

  public final void setBatchSize(long size) {
      this.batchSize = size;
  }

  public final void setTimeoutMs(long ms) {
      this.timeoutMs = ms;
  }

  public final void setHeartbeatInterval(long heartbeat) {
      this.heartbeatInterval = heartbeat;
  }

  public final void setReconnectDelay(long delay) {
      this.reconnectDelay = delay;
  }

  public final void setIdleTimeout(long timeout) {
      this.idleTimeout = timeout;
  }

  public final long getIdleTimeout() {
      return idleTimeout;
  }

  public final void setBackoffMs(long ms) {
      this.backoffMs = ms;
  }

  public final void setMaxQueueLength(long length) {
      this.maxQueueLength = length;
  }

  public final long getMaxQueueLength() {
      return maxQueueLength;
  }

  public final void setThrottleLimit(long limit) {
      this.throttleLimit = limit;
  }

  public final void setCheckpointInterval(long interval) {
      this.checkpointInterval = interval;
  }
}
