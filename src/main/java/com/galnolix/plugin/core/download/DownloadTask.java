package com.galnolix.plugin.core.download;

/**
 * One download's progress, as DownLoadObserver receives it; nothing reads its fields yet.
 */
public class DownloadTask {
}
