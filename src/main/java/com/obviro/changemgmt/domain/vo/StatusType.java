/*
 * Lists three compliance outcomes, each bound to the integer code that StatusCount stores and
 * resolves back into this enum.
 */
package com.obviro.changemgmt.domain.vo;

import com.obviro.common.pattern.IValueEnum;

public enum StatusType implements IValueEnum<Integer> {
  STATUS_IN_COMPLIANCE(1),
  STATUS_OUT_OF_COMPLIANCE(2),
  STATUS_NOT_DETERMINED(3);
  private final int value;
  StatusType(int value) { this.value = value; }
  public Integer value() { return value; }
}
