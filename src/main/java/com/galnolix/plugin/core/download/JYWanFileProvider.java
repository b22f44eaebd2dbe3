/*
 * Subclasses FileProvider without adding any members, so it behaves exactly like its parent.
 */
package com.galnolix.plugin.core.download;

import com.galnolix.plugin.easypermissions.v4.content.FileProvider;

public class JYWanFileProvider extends FileProvider {
}
