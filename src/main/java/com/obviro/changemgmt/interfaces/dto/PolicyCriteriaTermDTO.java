/*
 * Describes one criteria term: a criteria string with case-sensitivity and multi-line flags, an
 * int operand, a count operator string with a count value, and a list of InputSourceCriteriaDTO
 * ranges. It is built through the implicit no-arg constructor and setters. Every field starts at
 * its Java default, so getSourceCriteria returns null until a list is set, unlike the lazily
 * created lists in PolicyCriteriaDTO.
 */
package com.obviro.changemgmt.interfaces.dto;

import java.io.Serializable;
import java.util.List;

public class PolicyCriteriaTermDTO implements Serializable {
  private static final long serialVersionUID = 4305368512482550771L;

  /**
   * An operand or countValue that was never set reads as 0, which looks the same as an explicit
   * zero.
   */
  private int operand;
  private String criteria;
  private String countOperator;
  private int countValue;
  private List<InputSourceCriteriaDTO> sourceCriteria;
  private boolean criteriaCaseSensitive;
  private boolean criteriaMultiLine;

  public String getCountOperator() {
    return countOperator;
  }

  public int getCountValue() {
    return countValue;
  }

  public String getCriteria() {
    return criteria;
  }

  public int getOperand() {
    return operand;
  }

  public List<InputSourceCriteriaDTO> getSourceCriteria() {
    return sourceCriteria;
  }

  public boolean isCriteriaCaseSensitive() {
    return criteriaCaseSensitive;
  }

  public boolean isCriteriaMultiLine() {
    return criteriaMultiLine;
  }

  public void setCountOperator(String countOperator) {
    this.countOperator = countOperator;
  }

  public void setCountValue(int countValue) {
    this.countValue = countValue;
  }

  public void setCriteria(String criteria) {
    this.criteria = criteria;
  }

  public void setCriteriaCaseSensitive(boolean criteriaCaseSensitive) {
    this.criteriaCaseSensitive = criteriaCaseSensitive;
  }

  public void setCriteriaMultiLine(boolean criteriaMultiLine) {
    this.criteriaMultiLine = criteriaMultiLine;
  }

  public void setOperand(int operand) {
    this.operand = operand;
  }

  public void setSourceCriteria(List<InputSourceCriteriaDTO> sourceCriteria) {
    this.sourceCriteria = sourceCriteria;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // sourceCriteria prints through each InputSourceCriteriaDTO.toString, so nested entries also
    // span several lines.
    builder.append("PolicyCriteriaTermDTO \n[\noperand=").append(operand)
        .append(",\ncriteria=").append(criteria)
        .append(",\ncountOperator=").append(countOperator)
        .append(",\ncountValue=").append(countValue)
        .append(",\nsourceCriteria=").append(sourceCriteria)
        .append(",\ncriteriaCaseSensitive=").append(criteriaCaseSensitive)
        .append(",\ncriteriaMultiLine=").append(criteriaMultiLine)
        .append("\n]");
    return builder.toString();
  }


}
