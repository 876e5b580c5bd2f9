/*
 * Pairs a count with a numeric status code, keeping the raw int and turning it into a StatusType
 * only when it is read, through IValueEnum.Resolver.
 */
package com.obviro.changemgmt.domain.vo;

import com.obviro.common.pattern.IValueEnum;

import java.io.Serializable;

public class StatusCount implements Serializable {
  private static final long serialVersionUID = 6391391884670414507L;
  private long count;
  private int status;

  public StatusCount(long count, int status) {
    this.count = count;
    this.status = status;
  }
  
  public long getCount() { return count; }
  /**
   * Resolves again on every call, and the cast assumes the resolver hands back a StatusType for
   * StatusType.class.
   */
  public StatusType getStatus() { return (StatusType) IValueEnum.Resolver.resolve(StatusType.class, status); }

  @Override
  public String toString() {
    return "StatusCount [count=" + count + ", status=" + getStatus() + "]";
  }
  
  
}
