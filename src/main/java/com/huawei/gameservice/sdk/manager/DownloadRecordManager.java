package com.huawei.gameservice.sdk.manager;

/**
 * Singleton. Its running flag makes LoginApi.startLogin ignore a second login while one is in
 * progress.
 */
public final class DownloadRecordManager
{
  private static DownloadRecordManager instance;
  private boolean running = false;
  private boolean confirmed = false;
  private String userId = null;
  private int state;
  private long loginTime;

  public static synchronized DownloadRecordManager getInstance()
  {
    if (instance == null)
      instance = new DownloadRecordManager();
    return instance;
  }

  public final void setLoginTime(long time)
  {
    this.loginTime = time;
  }

  public final void setRunning(boolean running)
  {
    this.running = running;
  }

  public final boolean isDifferentUser(String userId)
  {
    // True when no user is stored. A null argument against a stored user also gives true.
    return (this.userId == null) || (!this.userId.equals(userId));
  }

  public final long getLoginTime()
  {
    return this.loginTime;
  }

  public final void setUserId(String userId)
  {
    this.userId = userId;
  }

  public final int getState()
  {
    return this.state;
  }

  /**
   * State becomes -1 here; before any call it holds the int default 0.
   */
  public final void resetState()
  {
    this.state = -1;
  }

  public final boolean isRunning()
  {
    return this.running;
  }

  public final boolean isConfirmed()
  {
    return this.confirmed;
  }

  public final void markConfirmed()
  {
    this.confirmed = true;
  }

  /**
   * Clears running, confirmed and userId, but not state or loginTime.
   */
  public final void reset()
  {
    this.running = false;
    this.confirmed = false;
    this.userId = null;
  }
}
