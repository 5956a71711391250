/*
 * Pairs each content category with its string id, read through getId.
 */
package com.draratro.snei.np.nativeclient.api;

public enum DrmContentType {
  ALL("0"),
  GAME("1"),
  VIDEO("2"),
  COMIC("4");

  private String id = null;

  private DrmContentType(String id) {
    this.id = id;
  }

  public final String getId() {
    return id;
  }
}
