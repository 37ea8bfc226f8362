package com.huawei.gameservice.sdk.manager;

/**
 * Singleton. Its login running flag makes LoginApi.startLogin ignore a second login while one is
 * in progress.
 */
public final class SessionStateManager
{
  private static SessionStateManager instance;
  private boolean loginRunning = false;
  private boolean noticeRequested = false;
  private String userId = null;
  /**
   * 0 until resetApkSize sets it to -1; no other method here writes it.
   */
  private int apkSize;
  /**
   * Stays 0 until setDownloadId is called, and reset leaves it alone.
   */
  private long downloadId;

  public static synchronized SessionStateManager getInstance()
  {
    if (instance == null)
      instance = new SessionStateManager();
    return instance;
  }

  public final void setDownloadId(long downloadId)
  {
    this.downloadId = downloadId;
  }

  /**
   * Must be set back to false when a login ends, or every later login is ignored until reset.
   */
  public final void setLoginRunning(boolean loginRunning)
  {
    this.loginRunning = loginRunning;
  }

  public final boolean isDifferentUser(String userId)
  {
    // True when no user is stored. A null argument against a stored user also gives true.
    return (this.userId == null) || (!this.userId.equals(userId));
  }

  public final long getDownloadId()
  {
    return this.downloadId;
  }

  public final void setUserId(String userId)
  {
    this.userId = userId;
  }

  public final int getApkSize()
  {
    return this.apkSize;
  }

  /**
   * The APK size becomes -1 here; before any call it holds the int default 0.
   */
  public final void resetApkSize()
  {
    this.apkSize = -1;
  }

  public final boolean isLoginRunning()
  {
    return this.loginRunning;
  }

  public final boolean isNoticeRequested()
  {
    return this.noticeRequested;
  }

  /**
   * One-way: only reset clears this flag again.
   */
  public final void markNoticeRequested()
  {
    this.noticeRequested = true;
  }

  /**
   * Clears loginRunning, noticeRequested and userId, but not the APK size or the download id.
   */
  public final void reset()
  {
    this.loginRunning = false;
    this.noticeRequested = false;
    this.userId = null;
  }
}
