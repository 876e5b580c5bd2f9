/*
 * Wraps a single oid that is fixed at construction; there is no setter, so the value cannot change
 * after creation.
 */
package com.obviro.changemgmt.interfaces.dto;

import java.io.Serializable;

public class ProscanScheduleDTO implements Serializable {
  private static final long serialVersionUID = -3603996127543832243L;

  private String proscanOid;

  public ProscanScheduleDTO(String oid) {
    proscanOid = oid;
  }

  public String getProscanOid() {
    return proscanOid;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("ProscanScheduleDTO \n[");
    // A null oid prints only the brackets, with no proscanOid entry.
    if (proscanOid != null) builder.append("proscanOid=").append(proscanOid);
    builder.append("\n]");
    return builder.toString();
  }

  
}
