/*
 * Describes a range within an input source as a start constraint and an optional end constraint,
 * each with a flag for whether that bound itself is included. Instances come only from the static
 * create factory, because the constructor is private, yet every field can still be changed through
 * its setter. hasEnd tells callers whether an end bound was given at all.
 */
package com.obviro.changemgmt.interfaces.dto;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class InputSourceCriteriaDTO implements Serializable {
  private static final long serialVersionUID = -6586115743501837758L;
  private boolean startInclusive;
  private String startConstraints;
  private boolean endInclusive;
  private String endConstraints;
  
  private InputSourceCriteriaDTO(boolean isStartInclusive, String start, boolean isEndInclusive, String end){
    this.startInclusive = isStartInclusive;
    this.startConstraints = start;
    this.endInclusive = isEndInclusive;
    this.endConstraints = end;
  }
  
  /**
   * Arguments run in the order start flag, start text, end flag, end text, which matches the
   * private constructor.
   */
  public static InputSourceCriteriaDTO create( boolean isStartInclusive,String start,  boolean isEndInclusive,String end){
    return new InputSourceCriteriaDTO(isStartInclusive, start, isEndInclusive, end);
  }
  
  public boolean isStartInclusive() {
    return startInclusive;
  }

  public void setStartInclusive(boolean startInclusive) {
    this.startInclusive = startInclusive;
  }

  public String getStartConstraints() {
    return startConstraints;
  }

  public void setStartConstraints(String startConstraints) {
    this.startConstraints = startConstraints;
  }

  public boolean isEndInclusive() {
    return endInclusive;
  }

  public void setEndInclusive(boolean endInclusive) {
    this.endInclusive = endInclusive;
  }

  public String getEndConstraints() {
    return endConstraints;
  }

  public void setEndConstraints(String endConstraints) {
    this.endConstraints = endConstraints;
  }
  
  /**
   * An end that is null or empty counts as absent. A non-empty blank value such as a single space
   * counts as present, because isNotEmpty does not trim.
   */
  public boolean hasEnd(){
    return StringUtils.isNotEmpty(this.endConstraints);
  }

  @Override
  public String toString() {
    // Puts each field on its own line.
    StringBuilder builder = new StringBuilder();
    builder.append("InputSourceCriteriaDTO \n[startInclusive=");
    builder.append(startInclusive);
    builder.append(", \nstartConstraints=");
    builder.append(startConstraints);
    builder.append(", \nendInclusive=");
    builder.append(endInclusive);
    builder.append(", \nendConstraints=");
    builder.append(endConstraints);
    builder.append("\n]");
    return builder.toString();
  }
  
  
}
