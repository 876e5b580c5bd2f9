/*
 * Enumerates the kinds of policy check, each tied to an int code.
 */
package com.obviro.changemgmt.interfaces.dto;

public enum PolicyCheckType {
  NOT_SPECIFIED(0),
  CURRENT_LABEL(1),
  BACKUP(2),
  DATE(3),
  OTHER_LABEL(4),
  ADAPTIVE_CLI(5);
  
  int type;
  
  PolicyCheckType(int type) { this.type = type; }
  public int type() { return type; }
  /**
   * Scans values() in order; an unknown code returns null rather than throwing.
   */
  public static PolicyCheckType valueFor(int type) {
    for(PolicyCheckType t : PolicyCheckType.values()) if(t.type() == type) return t;
    return null;
  }
}
