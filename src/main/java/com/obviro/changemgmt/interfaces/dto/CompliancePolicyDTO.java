/*
 * Carries a compliance policy: its identity, name and description, the label and target oids it
 * applies to, whether it is enabled, an icon, its check type, the criteria the check evaluates and
 * an owner. Plain getters and setters expose every field. Only getCriteria adds behavior: it
 * creates an empty PolicyCriteriaDTO on first read, so callers can add terms without a null check.
 */
package com.obviro.changemgmt.interfaces.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CompliancePolicyDTO implements Serializable {
  private static final long serialVersionUID = -5995986059817351633L;

  String oid;
  String name;
  String description;
  Date configDate;

  String labelOid;
  /**
   * targetOids and inheritedTargetOids are kept as separate lists, and both stay null until they
   * are set, unlike criteria.
   */
  List<String> targetOids;
  List<String> inheritedTargetOids;
  
  boolean enabled;
  String  icon;
  String  ACLIOID;

  PolicyCheckType     type;
  PolicyCriteriaDTO   criteria;
  
  String owner;

  public String getOid() {
    return oid;
  }

  public void setOid(String oid) {
    this.oid = oid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Date getConfigDate() {
    return configDate;
  }

  public void setConfigDate(Date configDate) {
    this.configDate = configDate;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getACLIOID() {
    return ACLIOID;
  }

  /**
   * The parameter name differs from the field name, so the assignment reaches the field without
   * needing this.
   */
  public void setACLIOID(String aCLIOID) {
    ACLIOID = aCLIOID;
  }

  public String getLabelOid() {
    return labelOid;
  }

  public void setLabelOid(String labelOid) {
    this.labelOid = labelOid;
  }

  public PolicyCheckType getType() {
    return type;
  }

  public void setType(PolicyCheckType type) {
    this.type = type;
  }

  public PolicyCriteriaDTO getCriteria() {
    // Reading criteria on a policy where it is unset stores a new empty object, so every later
    // call returns that same instance.
    if(null == criteria) criteria = new PolicyCriteriaDTO();
    return criteria;
  }

  public void setCriteria(PolicyCriteriaDTO criteria) {
    this.criteria = criteria;
  }

  public List<String> getTargetOids() {
    return targetOids;
  }

  public void setTargetOids(List<String> targetOids) {
    this.targetOids = targetOids;
  }

  public List<String> getInheritedTargetOids() {
    return inheritedTargetOids;
  }

  public void setInheritedTargetOids(List<String> inheritedTargetOids) {
    this.inheritedTargetOids = inheritedTargetOids;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }
}
